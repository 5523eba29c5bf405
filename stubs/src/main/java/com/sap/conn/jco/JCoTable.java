/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table parameter: rows of the same named fields and a cursor on the current row. appendRow
 * adds a row and moves the cursor to it; setValue and getValue work on the current row.
 */
public class JCoTable {

	private final String name;

	private final List<String> fields;

	private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	private int row = -1;

	JCoTable(String name, List<String> fields) {
		this.name = name;
		this.fields = fields;
	}

	public void appendRow() {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String field : fields) {
			r.put(field, null);
		}
		rows.add(r);
		row = rows.size() - 1;
	}

	public void setRow(int pos) {
		if (pos < 0 || pos >= rows.size()) {
			throw new IllegalArgumentException("row " + pos + " out of range for table " + name + " with " + rows.size() + " rows");
		}
		row = pos;
	}

	public void setValue(String field, Object value) {
		current(field).put(field, value);
	}

	public Object getValue(String field) {
		return current(field).get(field);
	}

	int getNumRows() {
		return rows.size();
	}

	List<Map<String, Object>> rows() {
		return rows;
	}

	private Map<String, Object> current(String field) {
		if (!fields.contains(field)) {
			throw new IllegalArgumentException("field " + field + " is not a member of table " + name);
		}
		if (row < 0) {
			throw new IllegalStateException("table " + name + " has no rows");
		}
		return rows.get(row);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, Object> r : rows) {
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(JCoRecord.text(r));
		}
		return sb.append(']').toString();
	}
}
