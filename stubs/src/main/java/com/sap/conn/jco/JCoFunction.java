/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

/**
 * One call of a function module: the caller fills the import and table parameters, execute
 * sends it to the system behind the destination, which fills the export and return parameters.
 */
public class JCoFunction {

	private final String name;

	private final JCoParameterList imports;

	private final JCoParameterList exports;

	private final JCoParameterList tables;

	final JCoFunctionTemplate template;

	JCoFunction(String name, JCoParameterList imports, JCoParameterList exports, JCoParameterList tables,
			JCoFunctionTemplate template) {
		this.name = name;
		this.imports = imports;
		this.exports = exports;
		this.tables = tables;
		this.template = template;
	}

	public String getName() {
		return name;
	}

	public JCoParameterList getImportParameterList() {
		return imports;
	}

	public JCoParameterList getExportParameterList() {
		return exports;
	}

	public JCoParameterList getTableParameterList() {
		return tables;
	}

	public void execute(JCoDestination destination) throws JCoException {
		StandInSystem.execute(destination, this);
	}
}
