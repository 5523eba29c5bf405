/*
 * Carries summary data for one message package: file, package and message ids, the instructing and
 * instructed agents, a date string, a transaction count and a total amount. All fields are set and
 * read through plain accessors. getAmount is the only method with logic, rounding the total on
 * each read.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;

public class PacsPackageInfo {
	private String fileid;
	private String packageid; // 包序列号
	private String msgid;
	private String tracdate;
	private String instgAgt;
	private String instdAgt;
	private BigDecimal amount;
	private String packagetype;
	private String interfaceid;
	private String info;
	/**
	 * The transaction count is kept as text, so this class applies no numeric check to it.
	 */
	private String nboftxs;
	
	public String getNboftxs() {
		return nboftxs;
	}
	public void setNboftxs(String nboftxs) {
		this.nboftxs = nboftxs;
	}
	public String getPackagetype() {
		return packagetype;
	}
	public void setPackagetype(String packagetype) {
		this.packagetype = packagetype;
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
	public String getTracdate() {
		return tracdate;
	}
	public void setTracdate(String tracdate) {
		this.tracdate = tracdate;
	}
	public String getInstgAgt() {
		return instgAgt;
	}
	public void setInstgAgt(String instgAgt) {
		this.instgAgt = instgAgt;
	}
	public String getInstdAgt() {
		return instdAgt;
	}
	public void setInstdAgt(String instdAgt) {
		this.instdAgt = instdAgt;
	}
	/**
	 * Rounds to two decimals with ROUND_HALF_UP on every read and leaves the stored value
	 * unscaled. For example, 12.345 reads as 12.35, 12.344 as 12.34 and 5 as 5.00. A null amount
	 * is returned as null.
	 */
	public BigDecimal getAmount() {
		if (this.amount!=null){
			return this.amount.setScale(2,BigDecimal.ROUND_HALF_UP);
		}
		return this.amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getInfo() {
		return info;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getInterfaceid() {
		return interfaceid;
	}
	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}
}
