package com.ibm.pip.framework.security.jnicity;

/**
 * Key record for the work-key native calls, selected by brhID.
 */
public class VoWkKey {
	public String brhID;
	public String dPik;
	public String pikCkv;
	public String dMak;
	public String makCkv;
}
