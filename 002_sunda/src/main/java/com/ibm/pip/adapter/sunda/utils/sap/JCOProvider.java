package com.ibm.pip.adapter.sunda.utils.sap;

import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Destination data provider registered by RfcManager: holds the logon properties of each named
 * SAP destination.
 */
public class JCOProvider implements DestinationDataProvider
{
	private Hashtable<String, Properties> destinations = new Hashtable<String, Properties>();

	/**
	 * Sets (or replaces) the properties of the destination.
	 */
	public void changePropertiesForABAP_AS(String destinationName, Properties properties)
	{
		destinations.put(destinationName, properties);
	}

	public Properties getDestinationProperties(String destinationName)
	{
		return destinations.get(destinationName);
	}
}
