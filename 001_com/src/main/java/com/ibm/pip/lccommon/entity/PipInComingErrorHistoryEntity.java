/*
 * Holds one error-history row as a mutable bean whose accessors store and return values unchanged,
 * with no validation or defaults. Unlike the two emzcheck entities, it does not implement
 * Serializable.
 */
package com.ibm.pip.lccommon.entity;

import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and is filled
 * through setters. With no equals or hashCode, instances compare by identity.
 */
public class PipInComingErrorHistoryEntity {
	private String historyid;
	private String pipfileid;
	private String branchid;
	private String piprecordid;
	/**
	 * recseq is a boxed Integer and may be null. Unboxing it to int without a null check throws
	 * NullPointerException.
	 */
	private Integer recseq;
	private Date pipdate;
	private String pipstatus;
	private String pipmessage;
	private String gppmessageid;
	private String gppmessagestatus;
	private String recordinfo;
	/**
	 * This field is spelled interfaceId in camel case, and its accessors expose the bean property
	 * interfaceId. The other entities here use interfaceid.
	 */
	private String interfaceId;
	
	public String getInterfaceId() {
		return interfaceId;
	}
	public void setInterfaceId(String interfaceId) {
		this.interfaceId = interfaceId;
	}
	public String getHistoryid() {
		return historyid;
	}
	public void setHistoryid(String historyid) {
		this.historyid = historyid;
	}
	public String getPipfileid() {
		return pipfileid;
	}
	public void setPipfileid(String pipfileid) {
		this.pipfileid = pipfileid;
	}
	public String getBranchid() {
		return branchid;
	}
	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}
	public String getPiprecordid() {
		return piprecordid;
	}
	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
	}
	public Integer getRecseq() {
		return recseq;
	}
	public void setRecseq(Integer recseq) {
		this.recseq = recseq;
	}
	public Date getPipdate() {
		return pipdate;
	}
	/**
	 * Keeps the caller's Date object itself rather than a copy. Later changes made to that Date
	 * through the caller's reference therefore show up in pipdate.
	 */
	public void setPipdate(Date pipdate) {
		this.pipdate = pipdate;
	}
	public String getPipstatus() {
		return pipstatus;
	}
	public void setPipstatus(String pipstatus) {
		this.pipstatus = pipstatus;
	}
	public String getPipmessage() {
		return pipmessage;
	}
	public void setPipmessage(String pipmessage) {
		this.pipmessage = pipmessage;
	}
	public String getGppmessageid() {
		return gppmessageid;
	}
	public void setGppmessageid(String gppmessageid) {
		this.gppmessageid = gppmessageid;
	}
	public String getGppmessagestatus() {
		return gppmessagestatus;
	}
	public void setGppmessagestatus(String gppmessagestatus) {
		this.gppmessagestatus = gppmessagestatus;
	}
	public String getRecordinfo() {
		return recordinfo;
	}
	public void setRecordinfo(String recordinfo) {
		this.recordinfo = recordinfo;
	}
	
}
