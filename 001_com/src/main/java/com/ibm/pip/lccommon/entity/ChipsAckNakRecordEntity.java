/*
 * Holds one record's values as a mutable bean whose fields are all strings except processdate,
 * which is a Date. An instance can be built in one step through a thirty-argument constructor, or
 * created empty and filled by setters. Neither path validates or converts anything, so each value
 * is stored exactly as passed, nulls included. Nine numbered error-code slots sit beside a
 * separate count, and nothing in the class ties that count to how many slots are filled. Unlike
 * CheckRecordCacheEntity, it does not implement Serializable.
 */
package com.ibm.pip.lccommon.entity;

import java.util.Date;

public class ChipsAckNakRecordEntity {
	private String recordid;
	private String piprecordid;
	private String msgnum;
	private String credt;
	private String cretime;
	private String responsecode;
	private String intrbksttlmdt;
	private String sendncc;
	/**
	 * Stored as a string and never compared with the syserrorcode slots, so a value of "3" is
	 * accepted even when five slots are set.
	 */
	private String syserrorcount;
	/**
	 * Nine fixed slots rather than a collection, so this class has room for at most nine codes,
	 * and an unused slot stays null.
	 */
	private String syserrorcode1;
	private String syserrorcode2;
	private String syserrorcode3;
	private String syserrorcode4;
	private String syserrorcode5;
	private String syserrorcode6;
	private String syserrorcode7;
	private String syserrorcode8; 
	private String syserrorcode9;
	private String opsn;
	private String ossn;
	private String syntaxerrorreport;
	private String inputmsg;
	private String outputmsg;
	/**
	 * The one non-string field. Both the constructor and the setter keep the caller's Date
	 * instance, so later changes to that object show through getProcessdate.
	 */
	private Date processdate;
	
	private String mid;
	
	private String status;
	
	private String extent1;
	
	private String orgmid;
	/**
	 * A count held as text; nothing here increments or parses it, so callers convert it before
	 * doing arithmetic.
	 */
	private String retrycount;
	private String cycledt;

	/**
	 * Parameters map one-to-one onto fields in declaration order. Twenty-nine of the thirty are
	 * Strings, so passing two of them in swapped positions still compiles and stores each value in
	 * the other's field. Adding a field to the constructor changes its signature, and every
	 * existing call must then be updated.
	 */
	public ChipsAckNakRecordEntity(String recordid, String piprecordid,
			String msgnum, String credt, String cretime, String responsecode,
			String intrbksttlmdt, String sendncc, String syserrorcount,
			String syserrorcode1, String syserrorcode2, String syserrorcode3,
			String syserrorcode4, String syserrorcode5, String syserrorcode6,
			String syserrorcode7, String syserrorcode8, String syserrorcode9,
			String opsn, String ossn, String syntaxerrorreport,
			String inputmsg, String outputmsg, Date processdate, String mid,
			String status, String extent1, String orgmid, String retrycount,
			String cycledt) {
		// Calls Object's constructor, which the compiler would insert anyway. The assignments
		// below are plain copies with no checks or defaults.
		super();
		this.recordid = recordid;
		this.piprecordid = piprecordid;
		this.msgnum = msgnum;
		this.credt = credt;
		this.cretime = cretime;
		this.responsecode = responsecode;
		this.intrbksttlmdt = intrbksttlmdt;
		this.sendncc = sendncc;
		this.syserrorcount = syserrorcount;
		this.syserrorcode1 = syserrorcode1;
		this.syserrorcode2 = syserrorcode2;
		this.syserrorcode3 = syserrorcode3;
		this.syserrorcode4 = syserrorcode4;
		this.syserrorcode5 = syserrorcode5;
		this.syserrorcode6 = syserrorcode6;
		this.syserrorcode7 = syserrorcode7;
		this.syserrorcode8 = syserrorcode8;
		this.syserrorcode9 = syserrorcode9;
		this.opsn = opsn;
		this.ossn = ossn;
		this.syntaxerrorreport = syntaxerrorreport;
		this.inputmsg = inputmsg;
		this.outputmsg = outputmsg;
		this.processdate = processdate;
		this.mid = mid;
		this.status = status;
		this.extent1 = extent1;
		this.orgmid = orgmid;
		this.retrycount = retrycount;
		this.cycledt = cycledt;
	}
	/**
	 * Leaves every field null, for code that builds the record field by field through setters.
	 */
	public ChipsAckNakRecordEntity(){
		
	}
	
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getPiprecordid() {
		return piprecordid;
	}
	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
	}
	public String getMsgnum() {
		return msgnum;
	}
	public void setMsgnum(String msgnum) {
		this.msgnum = msgnum;
	}
	public String getCredt() {
		return credt;
	}
	public void setCredt(String credt) {
		this.credt = credt;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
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
	public String getSendncc() {
		return sendncc;
	}
	public void setSendncc(String sendncc) {
		this.sendncc = sendncc;
	}
	public String getSyserrorcount() {
		return syserrorcount;
	}
	public void setSyserrorcount(String syserrorcount) {
		this.syserrorcount = syserrorcount;
	}
	public String getSyserrorcode1() {
		return syserrorcode1;
	}
	public void setSyserrorcode1(String syserrorcode1) {
		this.syserrorcode1 = syserrorcode1;
	}
	public String getSyserrorcode2() {
		return syserrorcode2;
	}
	public void setSyserrorcode2(String syserrorcode2) {
		this.syserrorcode2 = syserrorcode2;
	}
	public String getSyserrorcode3() {
		return syserrorcode3;
	}
	public void setSyserrorcode3(String syserrorcode3) {
		this.syserrorcode3 = syserrorcode3;
	}
	public String getSyserrorcode4() {
		return syserrorcode4;
	}
	public void setSyserrorcode4(String syserrorcode4) {
		this.syserrorcode4 = syserrorcode4;
	}
	public String getSyserrorcode5() {
		return syserrorcode5;
	}
	public void setSyserrorcode5(String syserrorcode5) {
		this.syserrorcode5 = syserrorcode5;
	}
	public String getSyserrorcode6() {
		return syserrorcode6;
	}
	public void setSyserrorcode6(String syserrorcode6) {
		this.syserrorcode6 = syserrorcode6;
	}
	public String getSyserrorcode7() {
		return syserrorcode7;
	}
	public void setSyserrorcode7(String syserrorcode7) {
		this.syserrorcode7 = syserrorcode7;
	}
	public String getSyserrorcode8() {
		return syserrorcode8;
	}
	public void setSyserrorcode8(String syserrorcode8) {
		this.syserrorcode8 = syserrorcode8;
	}
	public String getSyserrorcode9() {
		return syserrorcode9;
	}
	public void setSyserrorcode9(String syserrorcode9) {
		this.syserrorcode9 = syserrorcode9;
	}
	public String getOpsn() {
		return opsn;
	}
	public void setOpsn(String opsn) {
		this.opsn = opsn;
	}
	public String getOssn() {
		return ossn;
	}
	public void setOssn(String ossn) {
		this.ossn = ossn;
	}
	public String getSyntaxerrorreport() {
		return syntaxerrorreport;
	}
	public void setSyntaxerrorreport(String syntaxerrorreport) {
		this.syntaxerrorreport = syntaxerrorreport;
	}
	public String getInputmsg() {
		return inputmsg;
	}
	public void setInputmsg(String inputmsg) {
		this.inputmsg = inputmsg;
	}
	public String getOutputmsg() {
		return outputmsg;
	}
	public void setOutputmsg(String outputmsg) {
		this.outputmsg = outputmsg;
	}
	public Date getProcessdate() {
		return processdate;
	}
	public void setProcessdate(Date processdate) {
		this.processdate = processdate;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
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
	public String getOrgmid() {
		return orgmid;
	}
	public void setOrgmid(String orgmid) {
		this.orgmid = orgmid;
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
