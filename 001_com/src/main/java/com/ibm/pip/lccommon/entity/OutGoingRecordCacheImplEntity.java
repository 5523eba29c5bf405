/*
 * Holds one cache record as a mutable bean: pipreocrdid and gppmid, rembank and benbank, a
 * valitedate string, branch and interface ids, received and output dates, original and output
 * content, status, output file id and sequence, amount, type and currency, and startDate, endDate
 * and filesize as Strings. It declares no constructor, so Java's default one leaves every field
 * null and values arrive only through the setters. Nothing is validated or derived, so a getter
 * returns exactly what the last setter stored.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;
import java.util.Date;

//PIP CACHE
public class OutGoingRecordCacheImplEntity{

	/**
	 * Field names here differ in spelling and case from OutGoingRecordCacheEntity, for example
	 * pipreocrdid against piprecordid and branchID against branchid, so any copying between the
	 * two classes by name would miss these fields.
	 */
	private String pipreocrdid;
	private String gppmid;
	private String rembank;
	private String benbank;
	private String valitedate;
	private String branchID;
	private String localInterfaceID;
	private Date receiveDate;
	private String orignialContent;
	private String outputContent;
	private String status;
	private Date outputDate;
	private String outputFileID;
	/**
	 * Integer, so an unset sequence is null; unboxing it to int before a null check throws
	 * NullPointerException.
	 */
	private Integer outputFileSeq;
	/**
	 * Amount is stored as the given BigDecimal with its scale unchanged; 5.0 and 5.00 differ by
	 * equals but compareTo gives 0.
	 */
	private BigDecimal transAmount;
	private String transType;
	private String transCurrency;
	/**
	 * startDate and endDate are plain Strings with no format check, so any range test on them is a
	 * text comparison unless the caller parses them; as text, "10" sorts before "9".
	 */
	private String startDate;
	private String endDate;
	/**
	 * Size is kept as text, so summing or comparing sizes needs parsing first, and a non-numeric
	 * value fails only at that point.
	 */
	private String filesize;
	
	public String getPipreocrdid() {
		return pipreocrdid;
	}
	public void setPipreocrdid(String pipreocrdid) {
		this.pipreocrdid = pipreocrdid;
	}
	public String getGppmid() {
		return gppmid;
	}
	public void setGppmid(String gppmid) {
		this.gppmid = gppmid;
	}
	public String getRembank() {
		return rembank;
	}
	public void setRembank(String rembank) {
		this.rembank = rembank;
	}
	public String getBenbank() {
		return benbank;
	}
	public void setBenbank(String benbank) {
		this.benbank = benbank;
	}
	public String getValitedate() {
		return valitedate;
	}
	public void setValitedate(String valitedate) {
		this.valitedate = valitedate;
	}
	public String getBranchID() {
		return branchID;
	}
	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}
	public String getLocalInterfaceID() {
		return localInterfaceID;
	}
	public void setLocalInterfaceID(String localInterfaceID) {
		this.localInterfaceID = localInterfaceID;
	}
	/**
	 * Returns the stored Date itself rather than a copy, so a caller that changes it changes this
	 * record; getOutputDate and both Date setters behave the same way.
	 */
	public Date getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}
	public String getOrignialContent() {
		return orignialContent;
	}
	public void setOrignialContent(String orignialContent) {
		this.orignialContent = orignialContent;
	}
	public String getOutputContent() {
		return outputContent;
	}
	public void setOutputContent(String outputContent) {
		this.outputContent = outputContent;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Date getOutputDate() {
		return outputDate;
	}
	public void setOutputDate(Date outputDate) {
		this.outputDate = outputDate;
	}
	public String getOutputFileID() {
		return outputFileID;
	}
	public void setOutputFileID(String outputFileID) {
		this.outputFileID = outputFileID;
	}
	public Integer getOutputFileSeq() {
		return outputFileSeq;
	}
	public void setOutputFileSeq(Integer outputFileSeq) {
		this.outputFileSeq = outputFileSeq;
	}
	public BigDecimal getTransAmount() {
		return transAmount;
	}
	public void setTransAmount(BigDecimal transAmount) {
		this.transAmount = transAmount;
	}
	public String getTransType() {
		return transType;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	public String getTransCurrency() {
		return transCurrency;
	}
	public void setTransCurrency(String transCurrency) {
		this.transCurrency = transCurrency;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	
}
