/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco.ext;

/**
 * Identifies the stateful context several calls share.
 */
public interface JCoSessionReference {

	void contextStarted();

	void contextFinished();

	String getID();
}
