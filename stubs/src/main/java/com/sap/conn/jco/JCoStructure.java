/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import java.util.List;

/**
 * One structured parameter (a single row of named fields).
 */
public class JCoStructure extends JCoRecord {

	JCoStructure(String name, List<String> fields) {
		super(name, fields);
	}
}
