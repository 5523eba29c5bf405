/*
 * Holds one package-level record as a mutable, serializable bean of fifteen private fields. Each
 * field is read and written only through its own getter and setter, with no validation, defaults
 * or derived values, so every field is null until a caller sets it.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * ACH库的数据库实体
 */
public class AchPackageEntity implements Serializable{
	/**
	 * Pinned to 1L so serialized instances keep the same stream id when the class is recompiled;
	 * without it Java would compute one from the class shape, and any field change would stop
	 * older data from being read.
	 */
	private static final long serialVersionUID = 1L;
	private String piprecordid;
	private String fileid;
	private String packageid;
	private String msgid;
	/**
	 * Kept as a raw String, unlike tracdate below, so no date parsing or format check happens
	 * here.
	 */
	private String  intrbksttlmdt;
	private Date tracdate;
	private BigDecimal amount;
	private String sec;
	private String serclasscd;
	private String filerefcd;
	private String batchno;
	private String transtype;
	private String interfaceid;
	private String nboftxs;
	private String info;
	
	public String getPiprecordid() {
		return piprecordid;
	}
	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getPackageid() {
		return packageid;
	}
	public void setPackageid(String packageid) {
		this.packageid = packageid;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getIntrbksttlmdt() {
		return intrbksttlmdt;
	}
	public void setIntrbksttlmdt(String intrbksttlmdt) {
		this.intrbksttlmdt = intrbksttlmdt;
	}
	public Date getTracdate() {
		return tracdate;
	}
	/**
	 * Stores the caller's Date object itself rather than a copy, so changing that object later
	 * also changes what getTracdate returns.
	 */
	public void setTracdate(Date tracdate) {
		this.tracdate = tracdate;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public String getSec() {
		return sec;
	}
	public void setSec(String sec) {
		this.sec = sec;
	}
	public String getSerclasscd() {
		return serclasscd;
	}
	public void setSerclasscd(String serclasscd) {
		this.serclasscd = serclasscd;
	}
	public String getFilerefcd() {
		return filerefcd;
	}
	public void setFilerefcd(String filerefcd) {
		this.filerefcd = filerefcd;
	}
	public String getBatchno() {
		return batchno;
	}
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
	public String getTranstype() {
		return transtype;
	}
	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}
	public String getInterfaceid() {
		return interfaceid;
	}
	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}
	public String getNboftxs() {
		return nboftxs;
	}
	public void setNboftxs(String nboftxs) {
		this.nboftxs = nboftxs;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	
}
