/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named fields of a parameter list or structure. Only the fields the function definition names
 * can be set or read; any other name is refused, as the system behind a destination would.
 */
public abstract class JCoRecord {

	protected final String name;

	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

	JCoRecord(String name, List<String> fields) {
		this.name = name;
		for (String field : fields) {
			values.put(field, null);
		}
	}

	public void setValue(String field, Object value) {
		check(field);
		values.put(field, value);
	}

	public Object getValue(String field) {
		check(field);
		return values.get(field);
	}

	void check(String field) {
		if (!values.containsKey(field)) {
			throw new IllegalArgumentException("field " + field + " is not a member of " + name);
		}
	}

	/** Value as the record file shows it: dates as yyyyMMdd, null as an empty string. */
	static String text(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Date) {
			return new SimpleDateFormat("yyyyMMdd").format((Date) value);
		}
		if (value instanceof JCoRecord || value instanceof JCoTable) {
			return value.toString();
		}
		return String.valueOf(value);
	}

	static String text(Map<String, Object> fields) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : fields.entrySet()) {
			if (sb.length() > 1) {
				sb.append(", ");
			}
			sb.append(e.getKey()).append('=').append(text(e.getValue()));
		}
		return sb.append('}').toString();
	}

	public String toString() {
		return text(values);
	}
}
