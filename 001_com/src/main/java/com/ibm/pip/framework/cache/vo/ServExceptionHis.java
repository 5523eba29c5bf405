package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe服务异常日志
 *
 */
public class ServExceptionHis{
	/**
	 * There is only the default constructor, so every field, err_time included, stays null until
	 * its setter is called. There is no toString override, so printing an instance shows the class
	 * name and hash code, not field values.
	 */
	private String servSN;
	private String adapter_name;
	private String sysID;
	private String instID;
	private String err_type;
	private String err_code;
	/**
	 * err_time is the only field that is not a String.
	 */
	private java.util.Date err_time;
	private String err_level;
	private String servID;
	private String requesterID;
	private String branchID;
	private String tellerID;
	private String trace;
	private String other;
	/**
	 * @return the servSN
	 */
	public String getServSN() {
		return servSN;
	}
	/**
	 * @param servSN the servSN to set
	 */
	public void setServSN(String servSN) {
		this.servSN = servSN;
	}
	/**
	 * @return the adapter_name
	 */
	public String getAdapter_name() {
		return adapter_name;
	}
	/**
	 * @param adapter_name the adapter_name to set
	 */
	public void setAdapter_name(String adapter_name) {
		this.adapter_name = adapter_name;
	}
	/**
	 * @return the sysID
	 */
	public String getSysID() {
		return sysID;
	}
	/**
	 * @param sysID the sysID to set
	 */
	public void setSysID(String sysID) {
		this.sysID = sysID;
	}
	/**
	 * @return the instID
	 */
	public String getInstID() {
		return instID;
	}
	/**
	 * @param instID the instID to set
	 */
	public void setInstID(String instID) {
		this.instID = instID;
	}
	/**
	 * @return the err_type
	 */
	public String getErr_type() {
		return err_type;
	}
	/**
	 * @param err_type the err_type to set
	 */
	public void setErr_type(String err_type) {
		this.err_type = err_type;
	}
	/**
	 * @return the err_code
	 */
	public String getErr_code() {
		return err_code;
	}
	/**
	 * @param err_code the err_code to set
	 */
	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}
	/**
	 * @return the err_time
	 */
	public java.util.Date getErr_time() {
		// Returns the stored Date itself, so changes made through it alter this record.
		return err_time;
	}
	/**
	 * @param err_time the err_time to set
	 */
	public void setErr_time(java.util.Date err_time) {
		// The Date is stored as passed, not copied. A caller that later changes the same Date
		// object changes this record's err_time too.
		this.err_time = err_time;
	}
	/**
	 * @return the err_level
	 */
	public String getErr_level() {
		return err_level;
	}
	/**
	 * @param err_level the err_level to set
	 */
	public void setErr_level(String err_level) {
		this.err_level = err_level;
	}
	/**
	 * @return the servID
	 */
	public String getServID() {
		return servID;
	}
	/**
	 * @param servID the servID to set
	 */
	public void setServID(String servID) {
		this.servID = servID;
	}
	/**
	 * @return the requesterID
	 */
	public String getRequesterID() {
		return requesterID;
	}
	/**
	 * @param requesterID the requesterID to set
	 */
	public void setRequesterID(String requesterID) {
		this.requesterID = requesterID;
	}
	/**
	 * @return the branchID
	 */
	public String getBranchID() {
		return branchID;
	}
	/**
	 * @param branchID the branchID to set
	 */
	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}
	/**
	 * @return the tellerID
	 */
	public String getTellerID() {
		return tellerID;
	}
	/**
	 * @param tellerID the tellerID to set
	 */
	public void setTellerID(String tellerID) {
		this.tellerID = tellerID;
	}
	/**
	 * @return the trace
	 */
	public String getTrace() {
		return trace;
	}
	/**
	 * @param trace the trace to set
	 */
	public void setTrace(String trace) {
		this.trace = trace;
	}
	/**
	 * @return the other
	 */
	public String getOther() {
		return other;
	}
	/**
	 * @param other the other to set
	 */
	public void setOther(String other) {
		this.other = other;
	}
	
	
}
