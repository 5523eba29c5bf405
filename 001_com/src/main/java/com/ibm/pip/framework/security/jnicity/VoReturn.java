package com.ibm.pip.framework.security.jnicity;

/**
 * Output of every native method: int status, string result, plus key and offset strings.
 */
public class VoReturn {
	public int retInt;
	public String retStr;
	public String dPik;
	public String pikCkv;
	public String dMak;
	public String makCkv;
	public String offset;
}
