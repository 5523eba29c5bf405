package com.ibm.pip.lccommon.entity;

/**
 * Mutable holder for one account lookup message: thirteen String fields, including balance and
 * status, each set and read through a plain getter and setter, with only the default constructor.
 * Unlike the ACH entities it does not implement Serializable.
 */
public class BanceLookUpMessageEntity {
			private String Id;
			private String PIPRecordID;
			private String AccountNumber;
			private String BacksAccountNumber;
			private String AccountName;
			private String AccountType;
			private String BankCode;
			private String AccountCurrencyType;
			private String AccountBalance;
			private String AccountStatus;
			private String RespStatus;
			private String XmlMsg;
			private String PipStatus;
			
	public String getId() {
		return Id;
	}
	/**
	 * Fields start with a capital letter, so Id = id assigns the field without this.; renaming the
	 * field to lowercase would turn every such setter into a self-assignment.
	 */
	public void setId(String id) {
		Id = id;
	}
	/**
	 * JavaBeans introspection reports this property as PIPRecordID, not pIPRecordID, because its
	 * first two letters are capitals.
	 */
	public String getPIPRecordID() {
		return PIPRecordID;
	}
	public void setPIPRecordID(String pIPRecordID) {
		PIPRecordID = pIPRecordID;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	
	public String getBacksAccountNumber() {
		return BacksAccountNumber;
	}
	public void setBacksAccountNumber(String backsAccountNumber) {
		BacksAccountNumber = backsAccountNumber;
	}
	public String getAccountName() {
		return AccountName;
	}
	public void setAccountName(String accountName) {
		AccountName = accountName;
	}
	public String getAccountType() {
		return AccountType;
	}
	public void setAccountType(String accountType) {
		AccountType = accountType;
	}
	public String getBankCode() {
		return BankCode;
	}
	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}
	public String getAccountCurrencyType() {
		return AccountCurrencyType;
	}
	public void setAccountCurrencyType(String accountCurrencyType) {
		AccountCurrencyType = accountCurrencyType;
	}
	public String getAccountBalance() {
		return AccountBalance;
	}
	/**
	 * Balance is kept as text; no numeric parsing or rounding happens here.
	 */
	public void setAccountBalance(String accountBalance) {
		AccountBalance = accountBalance;
	}
	public String getAccountStatus() {
		return AccountStatus;
	}
	public void setAccountStatus(String accountStatus) {
		AccountStatus = accountStatus;
	}
	public String getRespStatus() {
		return RespStatus;
	}
	public void setRespStatus(String respStatus) {
		RespStatus = respStatus;
	}
	public String getXmlMsg() {
		return XmlMsg;
	}
	public void setXmlMsg(String xmlMsg) {
		XmlMsg = xmlMsg;
	}
	public String getPipStatus() {
		return PipStatus;
	}
	public void setPipStatus(String pipStatus) {
		PipStatus = pipStatus;
	}
	

}
