/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

/**
 * Checked failure of a destination lookup or of a remote function call.
 */
public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	public JCoException(String message) {
		super(message);
	}
}
