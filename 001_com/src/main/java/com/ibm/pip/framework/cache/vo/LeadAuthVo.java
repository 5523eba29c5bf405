package com.ibm.pip.framework.cache.vo;

/**
 * The Class LeadAuthVo holds a teller and its supervisors.
 */

public class LeadAuthVo {
  
  /**  Teller ID */
  public String tellerID;		
  
  /** Level A Supervisor ID */
  public String spvA;  
  
  /** Level B Supervisor ID */
  public String spvB;
	
	/**
	 * The fields are public, so callers may bypass these accessors. The accessors add no check.
	 */
	public String getTellerID() {
		return tellerID;
	}
	public void setTellerID(String val) {
		this.tellerID = val;
	}
	
	public String getSpvA() {
		return spvA;
	}
	public void setSpvA(String val) {
		this.spvA = val;
	}
	
	public String getSpvB() {
		return spvB;
	}
	public void setSpvB(String val) {
		this.spvB = val;
	}

}
