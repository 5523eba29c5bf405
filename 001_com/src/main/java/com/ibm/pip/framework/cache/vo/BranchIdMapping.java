/*
 * Bean pairing dccBranchId with a target application system id and the branch id used in that
 * target.
 */
package com.ibm.pip.framework.cache.vo;

public class BranchIdMapping {
	
	private String dccBranchId;
	private String targetAppsSysId;
	private String targetBranchId;
	
	/**
	 * The constructor is package-private, so only code in this package (or reflection) can create
	 * instances; the setters then fill the fields.
	 */
	BranchIdMapping(){}
	
	public String getDccBranchId() {
		 return dccBranchId;
	 }
	/**
	 * @return Returns the targetAppsSysId.
	 */
	public String getTargetAppsSysId() {
		return targetAppsSysId;
	}
	public String getTargetBranchId() {
		return targetBranchId;
	}
	
	public void setDccBranchId(String string) {
		dccBranchId = string;
	}	
		
	/**
	 * @param targetAppsSysId The targetAppsSysId to set.
	 */
	public void setTargetAppsSysId(String targetAppsSysId) {
		this.targetAppsSysId = targetAppsSysId;
	}
	
	public void setTargetBranchId(String string) {
		targetBranchId = string;
	}
}
