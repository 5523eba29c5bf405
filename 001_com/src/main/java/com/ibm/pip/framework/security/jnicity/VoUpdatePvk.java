package com.ibm.pip.framework.security.jnicity;

/**
 * Input to native updatePvk: pik, pin, pan, two pvka/pvkb pairs and offset1.
 */
public class VoUpdatePvk {
	
	public String pik;
	public String pin;
	public String pan;
	public String pvka1;
	public String pvkb1;
	public String pvka2;
	public String pvkb2;
	public String offset1;
}
