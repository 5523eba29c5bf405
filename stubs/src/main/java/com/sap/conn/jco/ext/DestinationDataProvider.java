/*
 * Stand-in for the SAP connector (no registry serves it): written from the callers in 002_sunda.
 */
package com.sap.conn.jco.ext;

import java.util.Properties;

/**
 * Supplies the logon properties of a named destination.
 */
public interface DestinationDataProvider {

	String JCO_USER = "jco.user";
	String JCO_PASSWD = "jco.passwd";
	String JCO_LANG = "jco.lang";
	String JCO_CLIENT = "jco.client";
	String JCO_SYSNR = "jco.sysnr";
	String JCO_ASHOST = "jco.ashost";
	String JCO_PEAK_LIMIT = "jco.peak_limit";
	String JCO_POOL_CAPACITY = "jco.pool_capacity";

	/** The properties of the destination, or null when the provider does not know it. */
	Properties getDestinationProperties(String destinationName);
}
