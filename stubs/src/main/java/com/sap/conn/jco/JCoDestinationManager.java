/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

/**
 * Looks a destination up through the registered DestinationDataProvider.
 */
public class JCoDestinationManager {

	public static JCoDestination getDestination(String name) throws JCoException {
		DestinationDataProvider provider = Environment.getDestinationDataProvider();
		if (provider == null) {
			throw new JCoException("no destination data provider registered");
		}
		Properties properties = provider.getDestinationProperties(name);
		if (properties == null) {
			throw new JCoException("destination " + name + " is not known to the provider");
		}
		String host = properties.getProperty(DestinationDataProvider.JCO_ASHOST);
		if (host == null || host.trim().isEmpty()) {
			throw new JCoException("destination " + name + " has no application server host");
		}
		return new JCoDestination(name, properties);
	}
}
