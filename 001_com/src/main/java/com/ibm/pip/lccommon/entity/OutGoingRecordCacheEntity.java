/*
 * Holds one cached outgoing record as a mutable bean: record and message ids, branch and
 * interface, received and output dates, original and output content as text and as bytes, status,
 * output file id and sequence, amount, currency and type, bank and value-date fields, and a long
 * run of message reference and BIC strings with the spare slots bk1 to bk3 and extent1. An
 * instance comes either from the 35-argument constructor or from the empty constructor followed by
 * setters. Of the 44 fields, the full constructor sets 35 and leaves nine null, so code that
 * builds records through it must set those nine separately.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;
import java.util.Date;

public class OutGoingRecordCacheEntity {

	private String piprecordid;
	private String gppmessageid;
	private String branchid;
	private String localinterfaceid;
	private Date receivedate;
	private String orignialcontent;
	private String outputcontent;
	private String status;
	private Date outputdate;
	private String outputfileid;
	/**
	 * Integer, so an unset sequence is null rather than 0; any arithmetic or comparison that
	 * unboxes it must check for null first.
	 */
	private Integer outputfileseq;
	
	/**
	 * Amount is kept as the given BigDecimal with its scale unchanged; 10.0 and 10.00 are not
	 * equal by equals though compareTo returns 0.
	 */
	private BigDecimal transamount;
	private String transcurrency;
	private String transtype;
	
	private String rem_bank;
	private String ben_bank;
	/**
	 * valuedate is a String, unlike the Date fields around it, and the full constructor never sets
	 * it; it is filled only through setValuedate.
	 */
	private String valuedate;
	
	/**
	 * Not a constructor argument; stays null until setCreatedate runs, whose parameter is named
	 * date.
	 */
	private Date createdate;
	
	private String packageid;
	
	/**
	 * Byte form of the output content, held beside the outputcontent String; the two are set
	 * independently and neither setter updates the other. The full constructor leaves it null.
	 */
	private byte[] outputcontentByte;
	
	/**
	 * msgid, messageid, gppmessageid and mesgrefid are four separate fields. The constructor fills
	 * msgid, gppmessageid and mesgrefid, while messageid, like mur and packageid, can only be set
	 * through its setter.
	 */
	private String msgid;
	
	private String mur;
	
	private String messageid;
	
	/**
	 * Never set by the constructor; stays null until setErrorInfo is called, so readers must allow
	 * for null on records that had no error written.
	 */
	private String errorInfo;
	
	private String txid;
	private String instrid;
	private String endtoendid;
	private String instgagtbic;
	private String orgnlmsgid;
	private String orgnlinstrid;
	private String orgnlendtoendid;
	private String orgnltxid;
	private String orgdbtragtbic;
	private String orgcdtragtbic;
	private String lclinstrmcd;
	private String seqtp;
	private String mesgrefid;
	private String instdagtbic;
	private String bk1;
	private String bk2;
	private String bk3;
	private String extent1;
	
	/**
	 * fileCtrDate and fileSerialNo are Strings set only by their own setters; the full constructor
	 * leaves both null.
	 */
	private String fileCtrDate;
	private String fileSerialNo;
	
	
	public String getFileCtrDate() {
		return fileCtrDate;
	}

	public void setFileCtrDate(String fileCtrDate) {
		this.fileCtrDate = fileCtrDate;
	}

	public String getFileSerialNo() {
		return fileSerialNo;
	}

	public void setFileSerialNo(String fileSerialNo) {
		this.fileSerialNo = fileSerialNo;
	}

	/**
	 * Arguments are positional and 31 of the 35 are String; only receivedate, outputdate,
	 * outputfileseq and transamount have other types. The parameter order differs from the field
	 * order: txid and msgid follow transtype, then rem_bank and ben_bank, then instrid onward.
	 * Callers must match this list, not the field list, because passing msgid in the txid slot
	 * compiles and silently stores each value in the other's field. valuedate, createdate,
	 * packageid, outputcontentByte, mur, messageid, errorInfo, fileCtrDate and fileSerialNo are
	 * not parameters.
	 */
	public OutGoingRecordCacheEntity(String piprecordid, String gppmessageid, String branchid,
			String localinterfaceid, Date receivedate, String orignialcontent, String outputcontent, String status,
			Date outputdate, String outputfileid, Integer outputfileseq,BigDecimal transamount,
			String transcurrency, String transtype,String txid,String msgid,
			String rem_bank, String ben_bank, String instrid, String endtoendid,
			String instgagtbic, String orgnlmsgid, String orgnlinstrid,
			String orgnlendtoendid, String orgnltxid, String orgdbtragtbic,
			String orgcdtragtbic, String lclinstrmcd, String seqtp,
			String mesgrefid, String instdagtbic, String bk1, String bk2,
			String bk3, String extent1) {
		super();
		this.piprecordid = piprecordid;
		this.gppmessageid = gppmessageid;
		this.branchid = branchid;
		this.localinterfaceid = localinterfaceid;
		this.receivedate = receivedate;
		this.orignialcontent = orignialcontent;
		this.outputcontent = outputcontent;
		this.status = status;
		this.outputdate = outputdate;
		this.outputfileid = outputfileid;
		this.outputfileseq = outputfileseq;
		
		this.transamount = transamount;
		this.transcurrency = transcurrency;
		this.transtype = transtype;
		
		this.txid = txid;
		this.msgid =msgid;
		
		this.rem_bank = rem_bank;
		this.ben_bank = ben_bank;
		
		this.instrid = instrid;
		this.endtoendid = endtoendid;
		this.instgagtbic = instgagtbic;
		this.orgnlmsgid = orgnlmsgid;
		this.orgnlinstrid = orgnlinstrid;
		this.orgnlendtoendid = orgnlendtoendid;
		this.orgnltxid = orgnltxid;
		this.orgdbtragtbic = orgdbtragtbic;
		this.orgcdtragtbic = orgcdtragtbic;
		this.lclinstrmcd = lclinstrmcd;
		this.seqtp = seqtp;
		this.mesgrefid = mesgrefid;
		this.instdagtbic = instdagtbic;
		this.bk1 = bk1;
		this.bk2 = bk2;
		this.bk3 = bk3;
		this.extent1 = extent1;
	}
	
	public String getInstdagtbic() {
		return instdagtbic;
	}

	public void setInstdagtbic(String instdagtbic) {
		this.instdagtbic = instdagtbic;
	}

	public String getBk1() {
		return bk1;
	}

	public void setBk1(String bk1) {
		this.bk1 = bk1;
	}

	public String getBk2() {
		return bk2;
	}

	public void setBk2(String bk2) {
		this.bk2 = bk2;
	}

	public String getBk3() {
		return bk3;
	}

	public void setBk3(String bk3) {
		this.bk3 = bk3;
	}

	public String getExtent1() {
		return extent1;
	}

	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}

	public String getMesgrefid() {
		return mesgrefid;
	}

	public void setMesgrefid(String mesgrefid) {
		this.mesgrefid = mesgrefid;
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

	public String getInstgagtbic() {
		return instgagtbic;
	}

	public void setInstgagtbic(String instgagtbic) {
		this.instgagtbic = instgagtbic;
	}

	public String getOrgnlmsgid() {
		return orgnlmsgid;
	}

	public void setOrgnlmsgid(String orgnlmsgid) {
		this.orgnlmsgid = orgnlmsgid;
	}

	public String getOrgnlinstrid() {
		return orgnlinstrid;
	}

	public void setOrgnlinstrid(String orgnlinstrid) {
		this.orgnlinstrid = orgnlinstrid;
	}

	public String getOrgnlendtoendid() {
		return orgnlendtoendid;
	}

	public void setOrgnlendtoendid(String orgnlendtoendid) {
		this.orgnlendtoendid = orgnlendtoendid;
	}

	public String getOrgnltxid() {
		return orgnltxid;
	}

	public void setOrgnltxid(String orgnltxid) {
		this.orgnltxid = orgnltxid;
	}

	public String getOrgdbtragtbic() {
		return orgdbtragtbic;
	}

	public void setOrgdbtragtbic(String orgdbtragtbic) {
		this.orgdbtragtbic = orgdbtragtbic;
	}

	public String getOrgcdtragtbic() {
		return orgcdtragtbic;
	}

	public void setOrgcdtragtbic(String orgcdtragtbic) {
		this.orgcdtragtbic = orgcdtragtbic;
	}

	public String getLclinstrmcd() {
		return lclinstrmcd;
	}

	public void setLclinstrmcd(String lclinstrmcd) {
		this.lclinstrmcd = lclinstrmcd;
	}

	public String getSeqtp() {
		return seqtp;
	}

	public void setSeqtp(String seqtp) {
		this.seqtp = seqtp;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	/**
	 * Leaves all 44 fields null, so records built this way depend entirely on the setters.
	 */
	public OutGoingRecordCacheEntity() {}
	
	public String getPiprecordid() {
		return piprecordid;
	}

	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
	}

	public String getGppmessageid() {
		return gppmessageid;
	}

	public void setGppmessageid(String gppmessageid) {
		this.gppmessageid = gppmessageid;
	}

	public String getBranchid() {
		return branchid;
	}

	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}

	public String getLocalinterfaceid() {
		return localinterfaceid;
	}

	public void setLocalinterfaceid(String localinterfaceid) {
		this.localinterfaceid = localinterfaceid;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it changes this record;
	 * the same applies to getOutputdate, getCreatedate and the matching setters.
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

	public Date getOutputdate() {
		return outputdate;
	}

	public void setOutputdate(Date outputdate) {
		this.outputdate = outputdate;
	}

	public String getOutputfileid() {
		return outputfileid;
	}

	public void setOutputfileid(String outputfileid) {
		this.outputfileid = outputfileid;
	}

	public Integer getOutputfileseq() {
		return outputfileseq;
	}

	public void setOutputfileseq(Integer outputfileseq) {
		this.outputfileseq = outputfileseq;
	}

	public BigDecimal getTransamount() {
		return transamount;
	}

	public void setTransamount(BigDecimal transamount) {
		this.transamount = transamount;
	}

	public String getTranscurrency() {
		return transcurrency;
	}

	public void setTranscurrency(String transcurrency) {
		this.transcurrency = transcurrency;
	}

	public String getTranstype() {
		return transtype;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}

	/**
	 * Bean property names taken from these accessors keep the underscore, as rem_bank and
	 * ben_bank, so any mapping keyed on property names must use those spellings.
	 */
	public String getRem_bank() {
		return rem_bank;
	}

	public void setRem_bank(String rem_bank) {
		this.rem_bank = rem_bank;
	}

	public void setBen_bank(String ben_bank) {
		this.ben_bank = ben_bank;
	}

	public String getBen_bank() {
		return ben_bank;
	}

	public String getValuedate() {
		return valuedate;
	}

	public void setValuedate(String valuedate) {
		this.valuedate = valuedate;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date date) {
		this.createdate = date;
	}

	/**
	 * Returns the stored array itself; writes by the caller change the bytes held here, and
	 * setOutputcontentByte keeps the caller's array the same way.
	 */
	public byte[] getOutputcontentByte() {
		return outputcontentByte;
	}

	public void setOutputcontentByte(byte[] outputcontentByte) {
		this.outputcontentByte = outputcontentByte;
	}

	public String getPackageid() {
		return packageid;
	}

	public void setPackageid(String packageid) {
		this.packageid = packageid;
	}

	public String getMur() {
		return mur;
	}

	public void setMur(String mur) {
		this.mur = mur;
	}

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getTxid() {
		return txid;
	}

	public void setTxid(String txid) {
		this.txid = txid;
	}
	
	
}
