package com.ibm.pip.framework.security.jnicity;

/**
 * Input to native updatePin: pik, pin1, pin2, pan, pvka, pvkb and offset1.
 */
public class VoUpdatePin {
	public String pik;
	public String pin1;
	public String pin2;
	public String pan;
	public String pvka;
	public String pvkb;
	public String offset1;
}
