/*
 * Holds one record's values as a mutable bean of mostly strings, with a Date processdate and a
 * BigDecimal amount. It is built either by a forty-argument constructor or created empty and
 * filled by setters. The amount is the one field with logic: its setter rounds to two decimal
 * places, and its getter rounds again on the way out. As a result, readers see scale 2 for any
 * non-null amount, whichever path stored it. Every other accessor stores and returns its value
 * untouched, nulls included, and the class does not implement Serializable.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;
import java.util.Date;

public class ChipsRecordCacheEntity {

	private String piprecordid;
	private String mid;
	private String bankcode;
	private String mesgrefid;
	private String interfaceid;
	private String transtype;
	private String status;
	private String origmesgtype;
	private String mesgtype;
	private Date processdate;
	private String responsecode;
	private String intrbksttlmdt;
	private String senderncc;
	private String credt;
	private String cretm;
	/**
	 * Sequence numbers are kept as strings, so leading zeros are preserved and no numeric ordering
	 * or range applies.
	 */
	private String sysseqno;
	private String inputseqno;
	/**
	 * Its accessors sit here among the field declarations rather than with the others, but they
	 * behave the same: a plain store and return.
	 */
	private String outPutSeqNo;
	public String getOutPutSeqNo() {
		return outPutSeqNo;
	}

	public void setOutPutSeqNo(String outPutSeqNo) {
		this.outPutSeqNo = outPutSeqNo;
	}

	private String receiverncc;
	private String beneficiarytype;
	private String settlementccy;
	/**
	 * Can hold any scale when set through the constructor, which assigns it without rounding. Only
	 * setIntrbksttlmamt normalizes the stored value, and getIntrbksttlmamt rounds every read.
	 */
	private BigDecimal intrbksttlmamt;
	private String psn;
	private String rsn;
	private String instrid;
	private String endtoendid;
	private String instrprty;
	private String msgnum;
	private String outmsg;
	private String inputmsg;
	/**
	 * The six time fields are plain strings with no format check, kept separately from the Date
	 * processdate.
	 */
	private String storedtime;
	private String releasedtime;
	private String deletedtime;
	private String expiredtime;
	private String inactivetime;
	private String cancelledtime;
	private String errorinfo;
	private String extent1;
	/**
	 * Held as text, as in ChipsAckNakRecordEntity, so counting retries needs the caller to parse
	 * it first.
	 */
	private String retrycount;
	private String cycledt;

	
	
	
	
	/**
	 * Assigns every parameter directly, including intrbksttlmamt, so an amount of 1.005 is stored
	 * with scale 3, yet getIntrbksttlmamt still returns 1.01. Thirty-eight of the forty parameters
	 * are Strings, so swapped arguments compile and land in the wrong fields. The parameter order
	 * follows the field declarations, with outPutSeqNo right after inputseqno.
	 */
	public ChipsRecordCacheEntity(String piprecordid, String mid,
			String bankcode, String mesgrefid, String interfaceid,
			String transtype, String status, String origmesgtype,
			String mesgtype, Date processdate, String responsecode,
			String intrbksttlmdt, String senderncc, String credt, String cretm,
			String sysseqno, String inputseqno, String outPutSeqNo,
			String receiverncc, String beneficiarytype, String settlementccy,
			BigDecimal intrbksttlmamt, String psn, String rsn, String instrid,
			String endtoendid, String instrprty, String msgnum, String outmsg,
			String inputmsg, String storedtime, String releasedtime,
			String deletedtime, String expiredtime, String inactivetime,
			String cancelledtime, String errorinfo, String extent1,
			String retrycount, String cycledt) {
		// Calls Object's constructor, which the compiler would add anyway. The assignments that
		// follow perform no validation.
		super();
		this.piprecordid = piprecordid;
		this.mid = mid;
		this.bankcode = bankcode;
		this.mesgrefid = mesgrefid;
		this.interfaceid = interfaceid;
		this.transtype = transtype;
		this.status = status;
		this.origmesgtype = origmesgtype;
		this.mesgtype = mesgtype;
		this.processdate = processdate;
		this.responsecode = responsecode;
		this.intrbksttlmdt = intrbksttlmdt;
		this.senderncc = senderncc;
		this.credt = credt;
		this.cretm = cretm;
		this.sysseqno = sysseqno;
		this.inputseqno = inputseqno;
		this.outPutSeqNo = outPutSeqNo;
		this.receiverncc = receiverncc;
		this.beneficiarytype = beneficiarytype;
		this.settlementccy = settlementccy;
		this.intrbksttlmamt = intrbksttlmamt;
		this.psn = psn;
		this.rsn = rsn;
		this.instrid = instrid;
		this.endtoendid = endtoendid;
		this.instrprty = instrprty;
		this.msgnum = msgnum;
		this.outmsg = outmsg;
		this.inputmsg = inputmsg;
		this.storedtime = storedtime;
		this.releasedtime = releasedtime;
		this.deletedtime = deletedtime;
		this.expiredtime = expiredtime;
		this.inactivetime = inactivetime;
		this.cancelledtime = cancelledtime;
		this.errorinfo = errorinfo;
		this.extent1 = extent1;
		this.retrycount = retrycount;
		this.cycledt = cycledt;
	}

	/**
	 * Leaves every field null, including intrbksttlmamt, for which the getter then returns null.
	 */
	public ChipsRecordCacheEntity(){
		    
	}
	

	public String getPiprecordid() {
		return piprecordid;
	}

	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrigmesgtype() {
		return origmesgtype;
	}

	public void setOrigmesgtype(String origmesgtype) {
		this.origmesgtype = origmesgtype;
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

	public String getSysseqno() {
		return sysseqno;
	}

	public void setSysseqno(String sysseqno) {
		this.sysseqno = sysseqno;
	}

	public String getInputseqno() {
		return inputseqno;
	}

	public void setInputseqno(String inputseqno) {
		this.inputseqno = inputseqno;
	}

	public String getReceiverncc() {
		return receiverncc;
	}

	public void setReceiverncc(String receiverncc) {
		this.receiverncc = receiverncc;
	}

	public String getBeneficiarytype() {
		return beneficiarytype;
	}

	public void setBeneficiarytype(String beneficiarytype) {
		this.beneficiarytype = beneficiarytype;
	}

	public String getSettlementccy() {
		return settlementccy;
	}

	public void setSettlementccy(String settlementccy) {
		this.settlementccy = settlementccy;
	}

	/**
	 * Rounds on each read rather than trusting the stored scale, because the constructor path can
	 * store an unrounded amount. The result is a new BigDecimal, and the field itself is left
	 * unchanged.
	 */
	public BigDecimal getIntrbksttlmamt() {
		if (this.intrbksttlmamt != null) {
			// ROUND_HALF_UP rounds ties away from zero. For example, 12.345 becomes 12.35, -12.345
			// becomes -12.35 and 12.344 becomes 12.34, while 5 is widened to 5.00.
			return this.intrbksttlmamt.setScale(2,BigDecimal.ROUND_HALF_UP);
		}else{
		return null;
		}	
	}

	/**
	 * Rounds before storing, so after any non-null call the field holds scale 2. A null argument
	 * is ignored and the previous amount stays, so this setter never sets the field back to null.
	 */
	public void setIntrbksttlmamt(BigDecimal intrbksttlmamt) {
		if (intrbksttlmamt != null) {
			// Because of this rounding, a value read back can differ from the one passed in:
			// setting 0.125 stores and returns 0.13, and setting 7 returns 7.00.
			this.intrbksttlmamt = intrbksttlmamt.setScale(2,BigDecimal.ROUND_HALF_UP);
		}
	}

	public String getPsn() {
		return psn;
	}

	public void setPsn(String psn) {
		this.psn = psn;
	}

	public String getRsn() {
		return rsn;
	}

	public void setRsn(String rsn) {
		this.rsn = rsn;
	}

	public String getInstrid() {
		return instrid;
	}

	public void setInstrid(String instrid) {
		this.instrid = instrid;
	}

	public String getEndtoendid() {
		return endtoendid;
	}

	public void setEndtoendid(String endtoendid) {
		this.endtoendid = endtoendid;
	}

	public String getInstrprty() {
		return instrprty;
	}

	public void setInstrprty(String instrprty) {
		this.instrprty = instrprty;
	}

	public String getMsgnum() {
		return msgnum;
	}

	public void setMsgnum(String msgnum) {
		this.msgnum = msgnum;
	}

	public String getOutmsg() {
		return outmsg;
	}

	public void setOutmsg(String outmsg) {
		this.outmsg = outmsg;
	}

	public String getInputmsg() {
		return inputmsg;
	}

	public void setInputmsg(String inputmsg) {
		this.inputmsg = inputmsg;
	}

	public String getStoredtime() {
		return storedtime;
	}

	public void setStoredtime(String storedtime) {
		this.storedtime = storedtime;
	}

	public String getReleasedtime() {
		return releasedtime;
	}

	public void setReleasedtime(String releasedtime) {
		this.releasedtime = releasedtime;
	}

	public String getDeletedtime() {
		return deletedtime;
	}

	public void setDeletedtime(String deletedtime) {
		this.deletedtime = deletedtime;
	}

	public String getExpiredtime() {
		return expiredtime;
	}

	public void setExpiredtime(String expiredtime) {
		this.expiredtime = expiredtime;
	}

	public String getInactivetime() {
		return inactivetime;
	}

	public void setInactivetime(String inactivetime) {
		this.inactivetime = inactivetime;
	}

	public String getCancelledtime() {
		return cancelledtime;
	}

	public void setCancelledtime(String cancelledtime) {
		this.cancelledtime = cancelledtime;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public String getExtent1() {
		return extent1;
	}

	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}

	public String getRetrycount() {
		return retrycount;
	}

	public void setRetrycount(String retrycount) {
		this.retrycount = retrycount;
	}

	public String getCycledt() {
		return cycledt;
	}

	public void setCycledt(String cycledt) {
		this.cycledt = cycledt;
	}

}
