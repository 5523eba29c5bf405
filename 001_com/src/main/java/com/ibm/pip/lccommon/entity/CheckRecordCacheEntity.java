/*
 * Holds one record's values as a plain mutable bean. Identifiers, dates and times are kept as
 * text, money totals as BigDecimal, counts as text, plus one process Date, five extent slots and
 * an input and output message. Callers create it through the implicit no-argument constructor,
 * fill it through setters and read the same values back. No setter checks or converts what it
 * gets, so every field is null until set and any string, including a non-numeric count, is stored
 * as given. It implements Serializable, so its set of fields is part of its serialized form.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Only the compiler-supplied no-argument constructor exists, so every instance field starts null
 * and must be filled one setter at a time.
 */
public class CheckRecordCacheEntity implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats older and newer layouts of this class as
	 * compatible. A stream missing a newly added field still reads, with that field left null. A
	 * field whose type changed between writer and reader makes deserialization fail.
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
	/**
	 * Held as text, unlike processdate, and no format is enforced, so whatever string the setter
	 * receives is kept.
	 */
	private String intrbksttlmdt;
	private String senderncc;
	private String credt;
	private String cretm;
	/**
	 * The only Date field. getProcessdate returns this same instance rather than a copy, so
	 * changing the returned object changes the entity.
	 */
	private Date processdate;
	private String receiverncc;
	private String settlementccy;
	/**
	 * Amounts keep whatever scale the caller supplies because nothing here rounds them, so 10.5
	 * and 10.50 stay unequal under BigDecimal.equals.
	 */
	private BigDecimal intrbksttlmamt;
	private String instrid;
	private String bundleid;
	private String cashletterid;
	/**
	 * Counts are strings, so a value such as "12" is never parsed or range-checked, and any
	 * arithmetic needs the caller to convert it first.
	 */
	private String bundlecount;
	private BigDecimal bundletotalamt;
	private String bundlecntcashletter;
	/**
	 * The getter and setter use this exact spelling, so any code matching on the property name
	 * must use it as written.
	 */
	private String itemsincacshlettercnt;
	private BigDecimal cashlettertotalamt;
	private String cashlettercnt;
	private String totalrecordcnt;
	private String totalitemcnt;
	private BigDecimal filetotalamt;
	private String status;
	/**
	 * The five extent fields carry no type or rule in this class; each is an independent free-text
	 * slot.
	 */
	private String extent1;
	private String extent2;
	private String extent3;
	private String extent4;
	private String extent5;
	/**
	 * Whole message texts sit alongside the parsed fields, so the size of a serialized instance
	 * grows with these strings.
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
	public Date getProcessdate() {
		return processdate;
	}
	public void setProcessdate(Date processdate) {
		this.processdate = processdate;
	}
	public String getReceiverncc() {
		return receiverncc;
	}
	public void setReceiverncc(String receiverncc) {
		this.receiverncc = receiverncc;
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
	public String getInstrid() {
		return instrid;
	}
	public void setInstrid(String instrid) {
		this.instrid = instrid;
	}
	public String getBundleid() {
		return bundleid;
	}
	public void setBundleid(String bundleid) {
		this.bundleid = bundleid;
	}
	public String getCashletterid() {
		return cashletterid;
	}
	public void setCashletterid(String cashletterid) {
		this.cashletterid = cashletterid;
	}
	public String getBundlecount() {
		return bundlecount;
	}
	public void setBundlecount(String bundlecount) {
		this.bundlecount = bundlecount;
	}
	public BigDecimal getBundletotalamt() {
		return bundletotalamt;
	}
	public void setBundletotalamt(BigDecimal bundletotalamt) {
		this.bundletotalamt = bundletotalamt;
	}
	public String getBundlecntcashletter() {
		return bundlecntcashletter;
	}
	public void setBundlecntcashletter(String bundlecntcashletter) {
		this.bundlecntcashletter = bundlecntcashletter;
	}
	public String getItemsincacshlettercnt() {
		return itemsincacshlettercnt;
	}
	public void setItemsincacshlettercnt(String itemsincacshlettercnt) {
		this.itemsincacshlettercnt = itemsincacshlettercnt;
	}
	public BigDecimal getCashlettertotalamt() {
		return cashlettertotalamt;
	}
	public void setCashlettertotalamt(BigDecimal cashlettertotalamt) {
		this.cashlettertotalamt = cashlettertotalamt;
	}
	public String getCashlettercnt() {
		return cashlettercnt;
	}
	public void setCashlettercnt(String cashlettercnt) {
		this.cashlettercnt = cashlettercnt;
	}
	public String getTotalrecordcnt() {
		return totalrecordcnt;
	}
	public void setTotalrecordcnt(String totalrecordcnt) {
		this.totalrecordcnt = totalrecordcnt;
	}
	public String getTotalitemcnt() {
		return totalitemcnt;
	}
	public void setTotalitemcnt(String totalitemcnt) {
		this.totalitemcnt = totalitemcnt;
	}
	public BigDecimal getFiletotalamt() {
		return filetotalamt;
	}
	public void setFiletotalamt(BigDecimal filetotalamt) {
		this.filetotalamt = filetotalamt;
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
	public void setOutmsg(String outmsg) {
		this.outmsg = outmsg;
	}
	
	
	
}
