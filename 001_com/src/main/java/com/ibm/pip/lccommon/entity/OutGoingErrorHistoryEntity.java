/*
 * Records one error-history entry for a message: the entry id, the message id, branch and
 * interface ids, when it was received, the original and checked content, a status, and who handled
 * it, when, what was done and the error reason. It is a plain mutable bean with only the default
 * constructor, so every field is null until its setter runs.
 */
package com.ibm.pip.lccommon.entity;

import java.util.Date;

public class OutGoingErrorHistoryEntity {
	private String historyid; //错误流水ID
	private String pipmessageid; //报文ID
	private String branchid; //分行id
	private String interfaceId; //接口ID
	/**
	 * receivedate and processdate are separate fields; nothing here requires processdate to be set
	 * or to come after receivedate.
	 */
	private Date receivedate; //接收时间
	private String orignialcontent; //原始报文
	private String outputcontent; //校验报文
	private String status; //状态
	private String processstaff; //处理人员
	private Date processdate; //处理时间
	private String processdesc; //处理内容
	private String errorreason; //错误原因
	public String getHistoryid() {
		return historyid;
	}
	public void setHistoryid(String historyid) {
		this.historyid = historyid;
	}
	public String getPipmessageid() {
		return pipmessageid;
	}
	public void setPipmessageid(String pipmessageid) {
		this.pipmessageid = pipmessageid;
	}
	public String getBranchid() {
		return branchid;
	}
	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}
	public String getInterfaceId() {
		return interfaceId;
	}
	public void setInterfaceId(String interfaceId) {
		this.interfaceId = interfaceId;
	}
	/**
	 * Returns the stored Date itself rather than a copy, so changing it from outside changes this
	 * entry; setReceivedate and setProcessdate keep the caller's object the same way.
	 */
	public Date getReceivedate() {
		return receivedate;
	}
	public void setReceivedate(Date receivedate) {
		this.receivedate = receivedate;
	}
	public String getOrignialcontent() {
		return orignialcontent;
	}
	public void setOrignialcontent(String orignialcontent) {
		this.orignialcontent = orignialcontent;
	}
	public String getOutputcontent() {
		return outputcontent;
	}
	public void setOutputcontent(String outputcontent) {
		this.outputcontent = outputcontent;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getProcessstaff() {
		return processstaff;
	}
	public void setProcessstaff(String processstaff) {
		this.processstaff = processstaff;
	}
	public Date getProcessdate() {
		return processdate;
	}
	public void setProcessdate(Date processdate) {
		this.processdate = processdate;
	}
	public String getProcessdesc() {
		return processdesc;
	}
	public void setProcessdesc(String processdesc) {
		this.processdesc = processdesc;
	}
	public String getErrorreason() {
		return errorreason;
	}
	public void setErrorreason(String errorreason) {
		this.errorreason = errorreason;
	}
}
