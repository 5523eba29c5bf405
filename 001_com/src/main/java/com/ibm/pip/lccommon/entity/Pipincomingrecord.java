/*
 * Carries one incoming record as plain fields, each with one getter and one setter. No method
 * checks or converts a value, so every field stays null until it is set. It implements
 * Serializable, so an instance can be written out and read back as a whole.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One incoming message record of the record cache: who sent it, its references, amount and
 * value date, and the original message text (see CommonDao.insertInComingRecordDetail).
 */
public class Pipincomingrecord implements Serializable {

	/**
	 * The id is fixed at 1, so Java serialization does not reject streams written before a field
	 * change on the grounds of a changed id.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Record key; nothing in the class generates or checks it, so the caller has to set it.
	 */
	private String pipRecordId;
	private String bankCode;
	private String interfaceID;
	private String msgType;
	private String instrid;
	private String endtoendid;
	private String mur;
	private String messageid;
	private String pipStatus;
	/**
	 * transDate is held as a Date, while valueDate below is kept as text, so the two are read and
	 * compared in different ways.
	 */
	private Date transDate;
	private String senderBankId;
	private String receiverBankID;
	private String transCurrency;
	/**
	 * The amount is a BigDecimal, which keeps the exact decimal digits of the message amount
	 * rather than a binary floating value.
	 */
	private BigDecimal transAmount;
	private String valueDate;
	/**
	 * orignialInfo and outputInfo are two independent text fields; setting one does not touch the
	 * other.
	 */
	private String orignialInfo;
	private String outputInfo;

	public String getPipRecordId() {
		return pipRecordId;
	}

	public void setPipRecordId(String pipRecordId) {
		this.pipRecordId = pipRecordId;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getInterfaceID() {
		return interfaceID;
	}

	public void setInterfaceID(String interfaceID) {
		this.interfaceID = interfaceID;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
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

	public String getPipStatus() {
		return pipStatus;
	}

	public void setPipStatus(String pipStatus) {
		this.pipStatus = pipStatus;
	}

	public Date getTransDate() {
		return transDate;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}

	public String getSenderBankId() {
		return senderBankId;
	}

	public void setSenderBankId(String senderBankId) {
		this.senderBankId = senderBankId;
	}

	public String getReceiverBankID() {
		return receiverBankID;
	}

	public void setReceiverBankID(String receiverBankID) {
		this.receiverBankID = receiverBankID;
	}

	public String getTransCurrency() {
		return transCurrency;
	}

	public void setTransCurrency(String transCurrency) {
		this.transCurrency = transCurrency;
	}

	public BigDecimal getTransAmount() {
		return transAmount;
	}

	public void setTransAmount(BigDecimal transAmount) {
		this.transAmount = transAmount;
	}

	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public String getOrignialInfo() {
		return orignialInfo;
	}

	public void setOrignialInfo(String orignialInfo) {
		this.orignialInfo = orignialInfo;
	}

	public String getOutputInfo() {
		return outputInfo;
	}

	public void setOutputInfo(String outputInfo) {
		this.outputInfo = outputInfo;
	}
}
