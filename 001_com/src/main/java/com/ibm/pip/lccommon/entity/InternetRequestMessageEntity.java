/*
 * Holds one request record as plain mutable state: identifiers, a beneficiary bank code, account,
 * account name and amount, a remark, two status strings, a bank code, a system id, the raw XML
 * message and an update description. Values go in either all at once through the fourteen-argument
 * constructor or one at a time through setters on an empty instance, and come back out through the
 * getters. Nothing is checked, derived or converted along the way, so a value read back is the one
 * last written.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;

public class InternetRequestMessageEntity {
	private String Id;
	private String TransactionSeq;
	private String RequestId;
	private String BenificiaryBankCode;
	private String BenificiaryAccount;
	private String BenificiaryAccountName;
	private BigDecimal BenificiaryAmount;
	private String Remark;
	private String PipStatus;
	/**
	 * The constructor parameter of the same name hides this field, so the constructor and
	 * setRespStatus must assign through this; the capitalised fields are not hidden by their
	 * lower-case parameters and can be assigned bare.
	 */
	private String respStatus;
	private String BankCode;
	private String SystemId;
	private String XmlMsg;
	private String UpdateDescription;
	/**
	 * Arguments are matched by position, and thirteen of the fourteen are String. Swapping two
	 * neighbours such as xmlMsg and updateDescription still compiles but stores each in the
	 * other's field; only benificiaryAmount is kept apart by its type.
	 */
	public InternetRequestMessageEntity(String id, String transactionSeq,
			String requestId, String benificiaryBankCode,
			String benificiaryAccount, String benificiaryAccountName,
			BigDecimal benificiaryAmount, String remark, String pipStatus,
			String respStatus, String bankCode, String systemId, String xmlMsg,
			String updateDescription) {
		
		Id = id;
		TransactionSeq = transactionSeq;
		RequestId = requestId;
		BenificiaryBankCode = benificiaryBankCode;
		BenificiaryAccount = benificiaryAccount;
		BenificiaryAccountName = benificiaryAccountName;
		BenificiaryAmount = benificiaryAmount;
		Remark = remark;
		PipStatus = pipStatus;
		this.respStatus = respStatus;
		BankCode = bankCode;
		SystemId = systemId;
		// These two assignments run in a different order from the parameter list, which has no
		// effect because each field is written once from its own parameter.
		UpdateDescription = updateDescription;
		XmlMsg = xmlMsg;
	}
	/**
	 * Leaves every field null, so any reader must allow for unset values until the matching
	 * setters have run.
	 */
	public InternetRequestMessageEntity() {
		super();
	}
	public String getRequestId() {
		return RequestId;
	}
	public void setRequestId(String requestId) {
		RequestId = requestId;
	}

	public String getBenificiaryBankCode() {
		return BenificiaryBankCode;
	}
	public void setBenificiaryBankCode(String benificiaryBankCode) {
		BenificiaryBankCode = benificiaryBankCode;
	}
	
	public String getBenificiaryAccount() {
		return BenificiaryAccount;
	}
	public void setBenificiaryAccount(String benificiaryAccount) {
		BenificiaryAccount = benificiaryAccount;
	}

	public String getBenificiaryAccountName() {
		return BenificiaryAccountName;
	}
	public void setBenificiaryAccountName(String benificiaryAccountName) {
		BenificiaryAccountName = benificiaryAccountName;
	}

	/**
	 * Returns the BigDecimal exactly as stored, scale included; for example 100.50 and 100.5 give
	 * false from equals but 0 from compareTo.
	 */
	public BigDecimal getBenificiaryAmount() {
		return BenificiaryAmount;
	}
	public void setBenificiaryAmount(BigDecimal benificiaryAmount) {
		BenificiaryAmount = benificiaryAmount;
	}
	
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
	public String getPipStatus() {
		return PipStatus;
	}
	public void setPipStatus(String pipStatus) {
		PipStatus = pipStatus;
	}

	public String getRespStatus() {
		return respStatus;
	}
	public void setRespStatus(String respStatus) {
		this.respStatus = respStatus;
	}
	
	public String getXmlMsg() {
		return XmlMsg;
	}
	public void setXmlMsg(String xmlMsg) {
		XmlMsg = xmlMsg;
	}
	public String getUpdateDescription() {
		return UpdateDescription;
	}
	public void setUpdateDescription(String updateDescription) {
		UpdateDescription = updateDescription;
	}
	public String getTransactionSeq() {
		return TransactionSeq;
	}
	public void setTransactionSeq(String transactionSeq) {
		TransactionSeq = transactionSeq;
	}
	public String getBankCode() {
		return BankCode;
	}
	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}
	public String getSystemId() {
		return SystemId;
	}
	public void setSystemId(String systemId) {
		SystemId = systemId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	
}
