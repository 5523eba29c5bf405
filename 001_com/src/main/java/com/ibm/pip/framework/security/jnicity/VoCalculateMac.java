/*
 * Carries a MAC key and the data text into native computeMac.
 */
package com.ibm.pip.framework.security.jnicity;

public class VoCalculateMac {
	public String mac_key;
	public String mac_data;
}
