/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import java.util.Properties;

/**
 * A named logon to the system, with the properties its provider gave.
 */
public class JCoDestination {

	private final String name;

	final Properties properties;

	private final JCoRepository repository = new JCoRepository();

	JCoDestination(String name, Properties properties) {
		this.name = name;
		this.properties = properties;
	}

	public String getDestinationName() {
		return name;
	}

	public JCoRepository getRepository() throws JCoException {
		return repository;
	}
}
