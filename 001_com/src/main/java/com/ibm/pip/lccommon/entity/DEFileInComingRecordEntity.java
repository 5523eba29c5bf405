package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One record of an incoming file: file and record identifiers, debit and credit parties, the
 * amount, and the statuses and messages collected while it is processed. pipDate and ResponseDate
 * are Dates, yet processDate is a String.
 */
public class DEFileInComingRecordEntity {
	private String PIPFileID;
	private String PIPRecordID;
	/**
	 * Integer rather than int, so it can be null, and unboxing it in a caller then throws
	 * NullPointerException.
	 */
	private Integer RecSeq;
	private Date pipDate;
	private String PIPStatus;
	private String PIPMessage;
	private String Debit_credit;
	private String ChannelId;
	private String BankCode;
	private String InstitutionId;
	private String BusinessType;
	private String DtAccountType;
	private String DtAccount;
	private String DtName;
	private String CrAccountType;
	private String CrAccount;
	private String CrName;
	private String DtCurrency;
	/**
	 * Stored as a BigDecimal, so equals also compares scale: 10.0 and 10.00 are unequal there,
	 * while compareTo treats them as equal.
	 */
	private BigDecimal DtAmount;
	private String TransactionNumber;
	private String banceStatus;
	private Date ResponseDate;
	private String banceDescription;
	private String bancePostingMsg;
	private String accountLookupMsg;
	/**
	 * @return the accountLookupMsg
	 */
	public String getAccountLookupMsg() {
		return accountLookupMsg;
	}
	/**
	 * @param accountLookupMsg the accountLookupMsg to set
	 */
	public void setAccountLookupMsg(String accountLookupMsg) {
		this.accountLookupMsg = accountLookupMsg;
	}
	/**
	 * @return the bancePostingMsg
	 */
	public String getBancePostingMsg() {
		return bancePostingMsg;
	}
	/**
	 * @param bancePostingMsg the bancePostingMsg to set
	 */
	public void setBancePostingMsg(String bancePostingMsg) {
		this.bancePostingMsg = bancePostingMsg;
	}
	/**
	 * The setter stores this array and the getter returns the same reference, never a copy.
	 * Writing into the returned bytes changes this record.
	 */
	private byte[] recordinfo;
	private String INputer;
	private String processDate;
	/**
	 * @return the pIPFileID
	 */
	public String getPIPFileID() {
		return PIPFileID;
	}
	/**
	 * @param pIPFileID the pIPFileID to set
	 */
	public void setPIPFileID(String pIPFileID) {
		// The parameter differs from the field only in case, which is why "this." is not needed.
		// Giving it the field's exact name would make this line assign the parameter to itself and
		// leave the field unchanged.
		PIPFileID = pIPFileID;
	}
	/**
	 * @return the pIPRecordID
	 */
	public String getPIPRecordID() {
		return PIPRecordID;
	}
	/**
	 * @param pIPRecordID the pIPRecordID to set
	 */
	public void setPIPRecordID(String pIPRecordID) {
		PIPRecordID = pIPRecordID;
	}
	/**
	 * @return the recSeq
	 */
	public Integer getRecSeq() {
		return RecSeq;
	}
	/**
	 * @param recSeq the recSeq to set
	 */
	public void setRecSeq(Integer recSeq) {
		RecSeq = recSeq;
	}
	/**
	 * @return the pipDate
	 */
	public Date getPipDate() {
		return pipDate;
	}
	/**
	 * @param pipDate the pipDate to set
	 */
	public void setPipDate(Date pipDate) {
		this.pipDate = pipDate;
	}
	/**
	 * @return the pIPStatus
	 */
	public String getPIPStatus() {
		return PIPStatus;
	}
	/**
	 * @param pIPStatus the pIPStatus to set
	 */
	public void setPIPStatus(String pIPStatus) {
		PIPStatus = pIPStatus;
	}
	/**
	 * @return the pIPMessage
	 */
	public String getPIPMessage() {
		return PIPMessage;
	}
	/**
	 * @param pIPMessage the pIPMessage to set
	 */
	public void setPIPMessage(String pIPMessage) {
		PIPMessage = pIPMessage;
	}
	/**
	 * @return the debit_credit
	 */
	public String getDebit_credit() {
		return Debit_credit;
	}
	/**
	 * @param debitCredit the debit_credit to set
	 */
	public void setDebit_credit(String debitCredit) {
		Debit_credit = debitCredit;
	}
	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return ChannelId;
	}
	/**
	 * @param channelId the channelId to set
	 */
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}
	/**
	 * @return the bankCode
	 */
	public String getBankCode() {
		return BankCode;
	}
	/**
	 * @param bankCode the bankCode to set
	 */
	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}
	/**
	 * @return the institutionId
	 */
	public String getInstitutionId() {
		return InstitutionId;
	}
	/**
	 * @param institutionId the institutionId to set
	 */
	public void setInstitutionId(String institutionId) {
		InstitutionId = institutionId;
	}
	/**
	 * @return the businessType
	 */
	public String getBusinessType() {
		return BusinessType;
	}
	/**
	 * @param businessType the businessType to set
	 */
	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}
	/**
	 * @return the dtAccountType
	 */
	public String getDtAccountType() {
		return DtAccountType;
	}
	/**
	 * @param dtAccountType the dtAccountType to set
	 */
	public void setDtAccountType(String dtAccountType) {
		DtAccountType = dtAccountType;
	}
	/**
	 * @return the dtAccount
	 */
	public String getDtAccount() {
		return DtAccount;
	}
	/**
	 * @param dtAccount the dtAccount to set
	 */
	public void setDtAccount(String dtAccount) {
		DtAccount = dtAccount;
	}
	/**
	 * @return the dtName
	 */
	public String getDtName() {
		return DtName;
	}
	/**
	 * @param dtName the dtName to set
	 */
	public void setDtName(String dtName) {
		DtName = dtName;
	}
	/**
	 * @return the crAccountType
	 */
	public String getCrAccountType() {
		return CrAccountType;
	}
	/**
	 * @param crAccountType the crAccountType to set
	 */
	public void setCrAccountType(String crAccountType) {
		CrAccountType = crAccountType;
	}
	/**
	 * @return the crAccount
	 */
	public String getCrAccount() {
		return CrAccount;
	}
	/**
	 * @param crAccount the crAccount to set
	 */
	public void setCrAccount(String crAccount) {
		CrAccount = crAccount;
	}
	/**
	 * @return the crName
	 */
	public String getCrName() {
		return CrName;
	}
	/**
	 * @param crName the crName to set
	 */
	public void setCrName(String crName) {
		CrName = crName;
	}
	/**
	 * @return the dtCurrency
	 */
	public String getDtCurrency() {
		return DtCurrency;
	}
	/**
	 * @param dtCurrency the dtCurrency to set
	 */
	public void setDtCurrency(String dtCurrency) {
		DtCurrency = dtCurrency;
	}
	/**
	 * @return the dtAmount
	 */
	public BigDecimal getDtAmount() {
		return DtAmount;
	}
	/**
	 * @param dtAmount the dtAmount to set
	 */
	public void setDtAmount(BigDecimal dtAmount) {
		DtAmount = dtAmount;
	}
	/**
	 * @return the transactionNumber
	 */
	public String getTransactionNumber() {
		return TransactionNumber;
	}
	/**
	 * @param transactionNumber the transactionNumber to set
	 */
	public void setTransactionNumber(String transactionNumber) {
		TransactionNumber = transactionNumber;
	}
	/**
	 * @return the banceStatus
	 */
	public String getBanceStatus() {
		return banceStatus;
	}
	/**
	 * @param banceStatus the banceStatus to set
	 */
	public void setBanceStatus(String banceStatus) {
		this.banceStatus = banceStatus;
	}
	/**
	 * @return the responseDate
	 */
	public Date getResponseDate() {
		return ResponseDate;
	}
	/**
	 * @param responseDate the responseDate to set
	 */
	public void setResponseDate(Date responseDate) {
		ResponseDate = responseDate;
	}
	/**
	 * @return the banceDescription
	 */
	public String getBanceDescription() {
		return banceDescription;
	}
	/**
	 * @param banceDescription the banceDescription to set
	 */
	public void setBanceDescription(String banceDescription) {
		this.banceDescription = banceDescription;
	}
	/**
	 * @return the recordinfo
	 */
	public byte[] getRecordinfo() {
		return recordinfo;
	}
	/**
	 * @param recordinfo the recordinfo to set
	 */
	public void setRecordinfo(byte[] recordinfo) {
		this.recordinfo = recordinfo;
	}
	/**
	 * @return the iNputer
	 */
	public String getINputer() {
		return INputer;
	}
	/**
	 * @param iNputer the iNputer to set
	 */
	public void setINputer(String iNputer) {
		INputer = iNputer;
	}
	/**
	 * @return the processDate
	 */
	public String getProcessDate() {
		return processDate;
	}
	/**
	 * @param processDate the processDate to set
	 */
	public void setProcessDate(String processDate) {
		this.processDate = processDate;
	}
}
