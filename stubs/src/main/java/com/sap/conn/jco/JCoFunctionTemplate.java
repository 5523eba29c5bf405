/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import java.util.List;
import java.util.Map;

/**
 * Interface of one function module as the definitions file gives it; getFunction makes a new,
 * empty call object.
 */
public class JCoFunctionTemplate {

	final String name;

	final Map<String, String> definition;

	JCoFunctionTemplate(String name, Map<String, String> definition) {
		this.name = name;
		this.definition = definition;
	}

	public JCoFunction getFunction() {
		JCoParameterList imports = new JCoParameterList(name + " import");
		JCoParameterList exports = new JCoParameterList(name + " export");
		JCoParameterList tables = new JCoParameterList(name + " tables");
		fill(imports, "import");
		fill(exports, "export");
		for (String table : StandInSystem.list(definition.get(name + ".tables"))) {
			tables.add(table, new JCoTable(table, StandInSystem.list(definition.get(name + "." + table))));
		}
		return new JCoFunction(name, imports, exports, tables, this);
	}

	/** A parameter with its own field list is a structure; any other is a simple field. */
	private void fill(JCoParameterList list, String kind) {
		for (String parameter : StandInSystem.list(definition.get(name + "." + kind))) {
			String fields = definition.get(name + "." + parameter);
			if (fields == null) {
				list.add(parameter, null);
			} else {
				List<String> names = StandInSystem.list(fields);
				list.add(parameter, new JCoStructure(parameter, names));
			}
		}
	}
}
