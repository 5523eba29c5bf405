/*
 * Holds one record as a mutable bean of twenty-five String fields and a single Date. It is filled
 * either all at once through the positional constructor or field by field through the setters, and
 * read back through matching getters. No method checks, converts or derives a value. Each accessor
 * reads or writes exactly one field, so whatever a caller stores, including null, comes back
 * unchanged. Equality is plain Object identity, because equals and hashCode are not overridden.
 */
package com.ibm.pip.lccommon.entity;

import java.util.Date;

public class ChipsServicesRecordEntity {
	private String piprecordid;
	private String interfaceid;
	private String transtype;
	private String status;
	private String mesgtype;
	/**
	 * The only field that is not a String. The constructor and setter keep the caller's Date
	 * reference itself rather than a copy, so later changes the caller makes to that Date object
	 * show up here, and the getter hands out that same object.
	 */
	private Date processdate;
	private String responsecode;
	private String intrbksttlmdt;
	private String senderncc;
	private String credt;
	private String cretm;
	private String msgnum;
	private String outputmsg;
	private String outputbody;
	private String inputmsg;
	private String errorinfo;
	private String mid;
	private String mesgrefid;
	private String extent1;
	private String bankcode;
	/**
	 * Kept as text, not a number, so any counting or comparison must parse it first; a null or
	 * non-numeric value is not rejected here.
	 */
	private String retrycount;
	private String sosn;
	private String sisn;
	private String ossn;
	private String opsn;
	private String cycledt;
	/**
	 * Arguments are positional, and all but the sixth (processdate) are Strings, so the compiler
	 * cannot catch two swapped values. The order must follow the field order exactly: for example,
	 * bankcode is the twentieth argument and cycledt the last of twenty-six.
	 */
	public ChipsServicesRecordEntity(String piprecordid, String interfaceid,
			String transtype, String status, String mesgtype,
			Date processdate, String responsecode, String intrbksttlmdt,
			String senderncc, String credt, String cretm, String msgnum,
			String outputmsg, String outputbody, String inputmsg,
			String errorinfo, String mid, String mesgrefid, String extent1,String bankcode,String retrycount,
			String sosn,String sisn,String ossn,String opsn,String cycledt) {
		super();
		this.piprecordid = piprecordid;
		this.interfaceid = interfaceid;
		this.transtype = transtype;
		this.status = status;
		this.mesgtype = mesgtype;
		this.processdate = processdate;
		this.responsecode = responsecode;
		this.intrbksttlmdt = intrbksttlmdt;
		this.senderncc = senderncc;
		this.credt = credt;
		this.cretm = cretm;
		this.msgnum = msgnum;
		this.outputmsg = outputmsg;
		this.outputbody = outputbody;
		this.inputmsg = inputmsg;
		this.errorinfo = errorinfo;
		this.mid = mid;
		this.mesgrefid = mesgrefid;
		this.extent1 = extent1;
		this.bankcode = bankcode;
		this.retrycount = retrycount;
		this.sosn = sosn;
		this.sisn = sisn;
		this.ossn = ossn;
		this.opsn = opsn;
		this.cycledt = cycledt;
	}
	/**
	 * Leaves every field null, so a record built this way must be filled through the setters
	 * before it is read; the getters supply no defaults.
	 */
	public ChipsServicesRecordEntity() {
		
	}
	public String getPiprecordid() {
		return piprecordid;
	}
	/**
	 * Each setter writes only its own field and can be called in any order, so a record built with
	 * the no-argument constructor may legitimately be only partly filled.
	 */
	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMesgtype() {
		return mesgtype;
	}
	public void setMesgtype(String mesgtype) {
		this.mesgtype = mesgtype;
	}
	public Date getProcessdate() {
		return processdate;
	}
	public void setProcessdate(Date processdate) {
		this.processdate = processdate;
	}
	public String getResponsecode() {
		return responsecode;
	}
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}
	public String getIntrbksttlmdt() {
		return intrbksttlmdt;
	}
	public void setIntrbksttlmdt(String intrbksttlmdt) {
		this.intrbksttlmdt = intrbksttlmdt;
	}
	public String getSenderncc() {
		return senderncc;
	}
	public void setSenderncc(String senderncc) {
		this.senderncc = senderncc;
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
	public String getMsgnum() {
		return msgnum;
	}
	public void setMsgnum(String msgnum) {
		this.msgnum = msgnum;
	}
	public String getOutputmsg() {
		return outputmsg;
	}
	public void setOutputmsg(String outputmsg) {
		this.outputmsg = outputmsg;
	}
	public String getOutputbody() {
		return outputbody;
	}
	public void setOutputbody(String outputbody) {
		this.outputbody = outputbody;
	}
	public String getInputmsg() {
		return inputmsg;
	}
	public void setInputmsg(String inputmsg) {
		this.inputmsg = inputmsg;
	}
	public String getErrorinfo() {
		return errorinfo;
	}
	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getMesgrefid() {
		return mesgrefid;
	}
	public void setMesgrefid(String mesgrefid) {
		this.mesgrefid = mesgrefid;
	}
	public String getExtent1() {
		return extent1;
	}
	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}
	public String getBankcode() {
		return bankcode;
	}
	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}
	public String getRetrycount() {
		return retrycount;
	}
	public void setRetrycount(String retrycount) {
		this.retrycount = retrycount;
	}
	public String getSosn() {
		return sosn;
	}
	public void setSosn(String sosn) {
		this.sosn = sosn;
	}
	public String getSisn() {
		return sisn;
	}
	public void setSisn(String sisn) {
		this.sisn = sisn;
	}
	public String getOssn() {
		return ossn;
	}
	public void setOssn(String ossn) {
		this.ossn = ossn;
	}
	public String getOpsn() {
		return opsn;
	}
	public void setOpsn(String opsn) {
		this.opsn = opsn;
	}
	public String getCycledt() {
		return cycledt;
	}
	/**
	 * Like every setter here, it accepts null and does no format check, so a cycledt string of any
	 * shape is kept exactly as given.
	 */
	public void setCycledt(String cycledt) {
		this.cycledt = cycledt;
	}
	
	
}
