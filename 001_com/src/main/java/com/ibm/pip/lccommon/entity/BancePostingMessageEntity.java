/*
 * Describes one posting message as a mutable bean of twenty-two fields covering the Dt and Cr
 * account fields, the amount, status, response date and message texts. Callers either fill every
 * field at once through the long constructor or start from the empty one and use setters. Getters
 * and setters do nothing beyond storing and returning values, and the class is not Serializable.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;
import java.util.Date;

public class BancePostingMessageEntity {
		private String Id;
		private String PIPRecordID;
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
		 * DtAmount is the only numeric field and uses BigDecimal for exact decimals; a null means
		 * no amount was supplied.
		 */
		private BigDecimal DtAmount;
		private String TransactionNumber;
		private String Status;
		/**
		 * Only ResponseDate is typed as Date; the stored instance is the caller's own object, not
		 * a copy.
		 */
		private Date ResponseDate;
		private String ErrorDescription;
		private String XmlMsg;
		private String UpdateDescription;
		private String PipStatus;
		
		
		/**
		 * Assigns each of the twenty-two parameters to its same-named field, in a different order
		 * than declared, which is harmless because the assignments are independent. Twenty of the
		 * parameters are Strings, so swapping two adjacent arguments, say dtAccount and dtName,
		 * compiles and silently puts the values in the wrong fields.
		 */
		public BancePostingMessageEntity(String id, String pIPRecordID, String debit_credit, String channelId,
				String bankCode, String institutionId, String businessType, String dtAccountType, String dtAccount,
				String dtName, String crAccountType, String crAccount, String crName, String dtCurrency,
				BigDecimal dtAmount, String transactionNumber, String status, Date responseDate,
				String errorDescription,String xmlMsg,String updateDescription, String pipStatus) {
			super();
			Id = id;
			PIPRecordID = pIPRecordID;
			Debit_credit = debit_credit;
			ChannelId = channelId;
			BankCode = bankCode;
			InstitutionId = institutionId;
			BusinessType = businessType;
			DtAccountType = dtAccountType;
			DtAccount = dtAccount;
			CrAccountType = crAccountType;
			CrAccount = crAccount;
			DtCurrency = dtCurrency;
			DtAmount = dtAmount;
			TransactionNumber = transactionNumber;
			Status = status;
			ResponseDate = responseDate;
			ErrorDescription = errorDescription;
			// DtName and CrName are set here, after the fields around them, so check this whole
			// block when adding a field to be sure it is assigned.
			DtName = dtName;
			CrName = crName;
			UpdateDescription = updateDescription;
			XmlMsg = xmlMsg;
			PipStatus = pipStatus;
		}
		
		/**
		 * Leaves all fields null; use this with the setters when only some values are known.
		 */
		public BancePostingMessageEntity() {
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			// Field names are capitalized, so Id = id needs no this.; a field renamed to match its
			// parameter would make this assignment do nothing.
			Id = id;
		}
		
		public String getChannelId() {
			return ChannelId;
		}

		public void setChannelId(String channelId) {
			ChannelId = channelId;
		}

		public String getBankCode() {
			return BankCode;
		}

		public void setBankCode(String bankCode) {
			BankCode = bankCode;
		}

		public String getInstitutionId() {
			return InstitutionId;
		}

		public void setInstitutionId(String institutionId) {
			InstitutionId = institutionId;
		}

		public String getBusinessType() {
			return BusinessType;
		}

		public void setBusinessType(String businessType) {
			BusinessType = businessType;
		}

		public String getDtAccountType() {
			return DtAccountType;
		}

		public void setDtAccountType(String dtAccountType) {
			DtAccountType = dtAccountType;
		}

		public String getDtAccount() {
			return DtAccount;
		}

		public void setDtAccount(String dtAccount) {
			DtAccount = dtAccount;
		}
		
		public String getCrAccountType() {
			return CrAccountType;
		}

		public void setCrAccountType(String crAccountType) {
			CrAccountType = crAccountType;
		}

		public String getCrAccount() {
			return CrAccount;
		}

		public void setCrAccount(String crAccount) {
			CrAccount = crAccount;
		}

		public String getDtCurrency() {
			return DtCurrency;
		}

		public void setDtCurrency(String dtCurrency) {
			DtCurrency = dtCurrency;
		}

		public BigDecimal getDtAmount() {
			return DtAmount;
		}

		public void setDtAmount(BigDecimal dtAmount) {
			DtAmount = dtAmount;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String status) {
			Status = status;
		}

		public Date getResponseDate() {
			return ResponseDate;
		}

		public void setResponseDate(Date responseDate) {
			ResponseDate = responseDate;
		}

		public String getErrorDescription() {
			return ErrorDescription;
		}

		public void setErrorDescription(String errorDescription) {
			ErrorDescription = errorDescription;
		}

		public String getPIPRecordID() {
			return PIPRecordID;
		}

		public void setPIPRecordID(String pIPRecordID) {
			PIPRecordID = pIPRecordID;
		}

		public String getDebit_credit() {
			return Debit_credit;
		}

		/**
		 * The underscore carries into the accessor names, so bean introspection sees a property
		 * called debit_credit.
		 */
		public void setDebit_credit(String debit_credit) {
			Debit_credit = debit_credit;
		}

		public String getTransactionNumber() {
			return TransactionNumber;
		}

		public void setTransactionNumber(String transactionNumber) {
			TransactionNumber = transactionNumber;
		}

		public String getDtName() {
			return DtName;
		}

		public void setDtName(String dtName) {
			DtName = dtName;
		}

		public String getCrName() {
			return CrName;
		}

		public void setCrName(String crName) {
			CrName = crName;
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

		public String getPipStatus() {
			return PipStatus;
		}

		/**
		 * Overwrites any earlier status, including one set through the constructor; null is
		 * accepted.
		 */
		public void setPipStatus(String pipStatus) {
			PipStatus = pipStatus;
		}

}
