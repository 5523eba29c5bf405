/*
 * Holds the configuration of one bank branch: id, code, English and Chinese names, creation date
 * and creator, time zone, language, an active flag and a BIC. Three constructors fill different
 * subsets of these fields, and setters fill the rest. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.ibm.pip.lccommon.entity;

import java.io.Serializable;
import java.util.Date;

public class PipBankBranchConfig implements Serializable {

	/**
	 * Starts bankId at "999" instead of null; every other field stays null.
	 */
	public PipBankBranchConfig() {
		super();
		bankId = "999";
	}
	/**
	 * Sets only the id, code and names; createDate, creator, timezoneId, languageId, active and
	 * bankBic stay null.
	 */
	public PipBankBranchConfig(String bankId, String bankCode, String bankNameEN,
			String bankNameZH) {
		super();
		this.bankId = bankId;
		this.bankCode = bankCode;
		this.bankNameEN = bankNameEN;
		this.bankNameZH = bankNameZH;
	}
	/**
	 * Sets every field except bankBic, which no constructor takes and only setBankBic fills.
	 */
	public PipBankBranchConfig(String bankId, String bankCode, String bankNameEN,
			String bankNameZH, Date createDate, String creator,
			String timezoneId, String languageId, String active) {
		super();
		this.bankId = bankId;
		this.bankCode = bankCode;
		this.bankNameEN = bankNameEN;
		this.bankNameZH = bankNameZH;
		this.createDate = createDate;
		this.creator = creator;
		this.timezoneId = timezoneId;
		this.languageId = languageId;
		this.active = active;
	}
	/**
	 * Fixed at 1L, so serialized instances still deserialize after compatible field changes.
	 * Changing the value makes older serialized forms fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * None of these fields has an initializer, so declaring them after the constructors does not
	 * overwrite what the constructors assign.
	 */
	private String bankId;
	private String bankCode;
	private String bankNameEN;
	private String bankNameZH;
	private Date createDate;
	private String creator;
	private String timezoneId;
	private String languageId;
	/**
	 * Kept as a String flag; this class does not check its value.
	 */
	private String active;
	private String bankBic;
	
	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankNameEN() {
		return bankNameEN;
	}
	public void setBankNameEN(String bankNameEN) {
		this.bankNameEN = bankNameEN;
	}
	public String getBankNameZH() {
		return bankNameZH;
	}
	public void setBankNameZH(String bankNameZH) {
		this.bankNameZH = bankNameZH;
	}
	/**
	 * Returns the stored Date object itself, so a caller's mutation also changes this record.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getTimezoneId() {
		return timezoneId;
	}
	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}
	public String getLanguageId() {
		return languageId;
	}
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getBankBic() {
		return bankBic;
	}
	public void setBankBic(String bankBic) {
		this.bankBic = bankBic;
	}
	

}
