/*
 * Input to native generatepinoffset: pan, pvka and pvkb strings.
 */
package com.ibm.pip.framework.security.jnicity;

public class VoGeneratePinOffset {
	public String pan;
	public String pvka;
	public String pvkb;
}
