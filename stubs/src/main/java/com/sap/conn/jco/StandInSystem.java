/*
 * Stand-in for the SAP system behind a destination (a host, not rebuilt). It knows the function
 * modules listed in functions.properties beside this class, answers each call with TYPE and
 * MESSAGE computed from what it received, and appends every call to the record file named by
 * the system property jco.standin.record (default jco-standin-calls.log).
 */
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Definitions are read on first use and cached, and a function exists only with a NAME.return
 * entry. A call checks the NAME.required paths in order: PARAM.FIELD is a column that must be
 * filled in every row of a table parameter, or a field of an import structure, and a plain name is
 * an import value. The first empty path, or a table without rows, gives TYPE E. Otherwise TYPE S
 * quotes the first required value and the row counts of the other NAME.tables tables. The result
 * fills one appended row of a return table, or else the export structure, and then the call is
 * recorded.
 */
final class StandInSystem {

	static final String RECORD_PROPERTY = "jco.standin.record";

	private static Map<String, String> definition;

	private StandInSystem() {
	}

	static synchronized Map<String, String> definition() throws JCoException {
		if (definition == null) {
			Properties p = new Properties();
			InputStream in = StandInSystem.class.getResourceAsStream("functions.properties");
			if (in == null) {
				throw new JCoException("function definitions functions.properties not found");
			}
			try {
				p.load(in);
				in.close();
			} catch (IOException e) {
				throw new JCoException("function definitions unreadable: " + e.getMessage());
			}
			Map<String, String> m = new HashMap<String, String>();
			for (String key : p.stringPropertyNames()) {
				m.put(key, p.getProperty(key).trim());
			}
			definition = m;
		}
		return definition;
	}

	static List<String> list(String value) {
		List<String> names = new ArrayList<String>();
		if (value != null) {
			for (String s : value.split(",")) {
				if (!s.trim().isEmpty()) {
					names.add(s.trim());
				}
			}
		}
		return names;
	}

	static JCoFunctionTemplate template(String name) throws JCoException {
		Map<String, String> d = definition();
		if (name == null || !d.containsKey(name + ".return")) {
			return null;
		}
		return new JCoFunctionTemplate(name, d);
	}

	static void execute(JCoDestination destination, JCoFunction function) throws JCoException {
		if (destination == null) {
			throw new JCoException("no destination");
		}
		String name = function.getName();
		Map<String, String> d = function.template.definition;
		String missing = firstEmpty(function, list(d.get(name + ".required")));
		String type;
		String message;
		if (missing != null) {
			type = "E";
			message = name + ": " + missing;
		} else {
			type = "S";
			StringBuilder sb = new StringBuilder(name).append(" accepted");
			List<String> required = list(d.get(name + ".required"));
			if (!required.isEmpty()) {
				sb.append(' ').append(required.get(0)).append('=').append(value(function, required.get(0)));
			}
			String ret = d.get(name + ".return");
			for (String table : list(d.get(name + ".tables"))) {
				if (!table.equals(ret)) {
					sb.append(", ").append(table).append(' ')
							.append(function.getTableParameterList().getTable(table).getNumRows()).append(" rows");
				}
			}
			message = sb.toString();
		}
		answer(function, d.get(name + ".return"), type, message);
		record(destination, function, type, message);
	}

	/** Text telling what is empty, or null when every required value is there. */
	private static String firstEmpty(JCoFunction function, List<String> required) {
		for (String path : required) {
			int dot = path.indexOf('.');
			if (dot > 0 && isTable(function, path.substring(0, dot))) {
				JCoTable table = function.getTableParameterList().getTable(path.substring(0, dot));
				if (table.getNumRows() == 0) {
					return path.substring(0, dot) + " has no rows";
				}
				String field = path.substring(dot + 1);
				for (int i = 0; i < table.getNumRows(); i++) {
					if (JCoRecord.text(table.rows().get(i).get(field)).trim().isEmpty()) {
						return path + " is empty in row " + (i + 1);
					}
				}
			} else if (value(function, path).trim().isEmpty()) {
				return path + " is empty";
			}
		}
		return null;
	}

	private static boolean isTable(JCoFunction function, String parameter) {
		return function.getTableParameterList().values.containsKey(parameter);
	}

	private static String value(JCoFunction function, String path) {
		int dot = path.indexOf('.');
		if (dot > 0) {
			JCoStructure st = (JCoStructure) function.getImportParameterList().getValue(path.substring(0, dot));
			return JCoRecord.text(st.getValue(path.substring(dot + 1)));
		}
		return JCoRecord.text(function.getImportParameterList().getValue(path));
	}

	private static void answer(JCoFunction function, String ret, String type, String message) {
		if (isTable(function, ret)) {
			JCoTable table = function.getTableParameterList().getTable(ret);
			table.appendRow();
			table.setValue("TYPE", type);
			table.setValue("MESSAGE", message);
			table.setRow(0);
		} else {
			JCoStructure st = (JCoStructure) function.getExportParameterList().getValue(ret);
			st.setValue("TYPE", type);
			st.setValue("MESSAGE", message);
		}
	}

	private static synchronized void record(JCoDestination destination, JCoFunction function, String type,
			String message) throws JCoException {
		Properties p = destination.properties;
		StringBuilder sb = new StringBuilder();
		sb.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()));
		sb.append(" destination=").append(destination.getDestinationName());
		sb.append(" host=").append(p.getProperty(DestinationDataProvider.JCO_ASHOST));
		sb.append(" client=").append(p.getProperty(DestinationDataProvider.JCO_CLIENT));
		sb.append(" user=").append(p.getProperty(DestinationDataProvider.JCO_USER));
		sb.append(' ').append(function.getName());
		sb.append(" import=").append(function.getImportParameterList());
		sb.append(" tables=").append(function.getTableParameterList());
		sb.append(" -> TYPE=").append(type).append(" MESSAGE=").append(message);
		sb.append(System.getProperty("line.separator"));
		String file = System.getProperty(RECORD_PROPERTY, "jco-standin-calls.log");
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			try {
				w.write(sb.toString());
			} finally {
				w.close();
			}
		} catch (IOException e) {
			throw new JCoException("cannot write the call record " + file + ": " + e.getMessage());
		}
	}
}
