/*
 * Input to native computePin: pik, pin and acct_num strings.
 */
package com.ibm.pip.framework.security.jnicity;

public class VoCalculatePin {
	public String pik;
	public String pin;
	public String acct_num;
}
