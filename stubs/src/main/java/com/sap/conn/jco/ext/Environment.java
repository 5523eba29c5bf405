/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco.ext;

/**
 * Holds the one destination data provider of the process.
 */
public class Environment {

	private static DestinationDataProvider provider;

	/** Only one provider may be registered; a second registration throws IllegalStateException. */
	public static synchronized void registerDestinationDataProvider(DestinationDataProvider p) {
		if (provider != null) {
			throw new IllegalStateException("a DestinationDataProvider is already registered");
		}
		provider = p;
	}

	/** Read by the stand-in's destination manager. */
	public static synchronized DestinationDataProvider getDestinationDataProvider() {
		return provider;
	}
}
