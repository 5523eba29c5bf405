package com.ibm.pip.framework.security.jnicity;

/**
 * Holds the password passed to native getmadecardright.
 */
public class VoGetRight {
	public String password;
}
