package com.ibm.pip.framework.security.jnicity;

/**
 * Input to native verifyPin: pik, pin, pan, pvka, pvkb and offset strings.
 */
public class VoVerifyPin {
	public String pik;
	public String pin;
	public String pan;
	public String pvka;
	public String pvkb;
	public String offset;
}
