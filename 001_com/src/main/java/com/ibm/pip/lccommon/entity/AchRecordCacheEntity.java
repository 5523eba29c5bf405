/*
 * Carries one cached transaction record as a mutable, serializable bean of twenty-six private
 * fields, each paired with a plain getter and setter that store and return the value unchanged. It
 * shares piprecordid, fileid, packageid, interfaceid, transtype and intrbksttlmdt with
 * AchPackageEntity, but nothing here keeps the two in step.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 数据库实体
 */
public class AchRecordCacheEntity implements Serializable{
	
	/**
	 * Fixed serial id: the serialized form stays readable across recompiles only while field names
	 * and types stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String piprecordid;
	private String fileid;
	private String packageid;
	private String mid;
	private String bankcode;
	private String mesgrefid;
	private String interfaceid;
	private String transtype;
	private String senderbank;
	private String receiverbank;
	private String mesgtype;
	/**
	 * credt and cretm are separate free-form Strings, unlike processdate, which is typed as Date;
	 * nothing here parses or checks them.
	 */
	private String credt;
	private String cretm;
	private Date processdate;
	private String settlementccy;
	/**
	 * BigDecimal keeps the exact decimal amount; a null here means unset, not zero.
	 */
	private BigDecimal intrbksttlmamt;
	private String transactioncode;
	private String traceno;
	private String intrbksttlmdt;
	private String status;
	/**
	 * extent1 to extent5 are five interchangeable String slots with no meaning fixed by this
	 * class; what each carries is up to the code that fills them.
	 */
	private String extent1;
	private String extent2;
	private String extent3;
	private String extent4;
	private String extent5;
	/**
	 * inputmsg and outmsg take whole message texts as plain Strings, with no size limit or
	 * encoding handling here.
	 */
	private String inputmsg;
	private String outmsg;
	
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
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getBankcode() {
		return bankcode;
	}
	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}
	public String getMesgrefid() {
		return mesgrefid;
	}
	public void setMesgrefid(String mesgrefid) {
		this.mesgrefid = mesgrefid;
	}
	public String getInterfaceid() {
		return interfaceid;
	}
	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}
	public String getTranstype() {
		return transtype;
	}
	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}
	public String getSenderbank() {
		return senderbank;
	}
	public void setSenderbank(String senderbank) {
		this.senderbank = senderbank;
	}
	public String getReceiverbank() {
		return receiverbank;
	}
	public void setReceiverbank(String receiverbank) {
		this.receiverbank = receiverbank;
	}
	public String getMesgtype() {
		return mesgtype;
	}
	public void setMesgtype(String mesgtype) {
		this.mesgtype = mesgtype;
	}
	public String getCredt() {
		return credt;
	}
	public void setCredt(String credt) {
		this.credt = credt;
	}
	public String getCretm() {
		return cretm;
	}
	public void setCretm(String cretm) {
		this.cretm = cretm;
	}
	public Date getProcessdate() {
		return processdate;
	}
	/**
	 * Keeps the caller's Date instance, not a copy, so later mutation of that object shows through
	 * getProcessdate.
	 */
	public void setProcessdate(Date processdate) {
		this.processdate = processdate;
	}
	public String getSettlementccy() {
		return settlementccy;
	}
	public void setSettlementccy(String settlementccy) {
		this.settlementccy = settlementccy;
	}
	public BigDecimal getIntrbksttlmamt() {
		return intrbksttlmamt;
	}
	public void setIntrbksttlmamt(BigDecimal intrbksttlmamt) {
		this.intrbksttlmamt = intrbksttlmamt;
	}
	public String getTransactioncode() {
		return transactioncode;
	}
	public void setTransactioncode(String transactioncode) {
		this.transactioncode = transactioncode;
	}
	public String getTraceno() {
		return traceno;
	}
	public void setTraceno(String traceno) {
		this.traceno = traceno;
	}
	public String getIntrbksttlmdt() {
		return intrbksttlmdt;
	}
	public void setIntrbksttlmdt(String intrbksttlmdt) {
		this.intrbksttlmdt = intrbksttlmdt;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getExtent1() {
		return extent1;
	}
	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}
	public String getExtent2() {
		return extent2;
	}
	public void setExtent2(String extent2) {
		this.extent2 = extent2;
	}
	public String getExtent3() {
		return extent3;
	}
	public void setExtent3(String extent3) {
		this.extent3 = extent3;
	}
	public String getExtent4() {
		return extent4;
	}
	public void setExtent4(String extent4) {
		this.extent4 = extent4;
	}
	public String getExtent5() {
		return extent5;
	}
	public void setExtent5(String extent5) {
		this.extent5 = extent5;
	}
	public String getInputmsg() {
		return inputmsg;
	}
	public void setInputmsg(String inputmsg) {
		this.inputmsg = inputmsg;
	}
	public String getOutmsg() {
		return outmsg;
	}
	/**
	 * Last of the plain setters; like the rest it accepts null and overwrites any earlier value.
	 */
	public void setOutmsg(String outmsg) {
		this.outmsg = outmsg;
	}
	

}
