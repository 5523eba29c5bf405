/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

/**
 * Function interfaces known to the system behind a destination.
 */
public class JCoRepository {

	/** Returns null for a function the system does not know. */
	public JCoFunctionTemplate getFunctionTemplate(String functionName) throws JCoException {
		return StandInSystem.template(functionName);
	}
}
