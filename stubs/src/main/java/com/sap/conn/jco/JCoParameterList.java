/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import java.util.ArrayList;

/**
 * Import, export or table parameters of one function. A structure or table parameter is read
 * with getValue / getTable and then filled in place.
 */
public class JCoParameterList extends JCoRecord {

	JCoParameterList(String name) {
		super(name, new ArrayList<String>());
	}

	void add(String parameter, Object initial) {
		values.put(parameter, initial);
	}

	public void setValue(String field, Object value) {
		check(field);
		if (values.get(field) instanceof JCoStructure || values.get(field) instanceof JCoTable) {
			throw new IllegalArgumentException("parameter " + field + " of " + name + " is not a simple field");
		}
		values.put(field, value);
	}

	public JCoTable getTable(String parameter) {
		Object value = getValue(parameter);
		if (!(value instanceof JCoTable)) {
			throw new IllegalArgumentException("parameter " + parameter + " of " + name + " is not a table");
		}
		return (JCoTable) value;
	}
}
