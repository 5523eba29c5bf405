package com.ibm.pip.framework.security.jnicity;

/**
 * Input to native transPinWithPan: two keys, the pin and two account numbers.
 */
public class VoTransPin {
	public String pik1;
	public String pik2;
	public String pin;
	public String acct_num1;
	public String acct_num2;
}
