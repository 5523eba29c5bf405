/*
 * Holds one request and its response state as a mutable bean of fourteen String fields and one
 * BigDecimal amount. Values come either from the fifteen-argument constructor, which copies each
 * argument into its field, or from the no-argument constructor followed by setters. Getters return
 * what was stored, with no conversion or validation.
 */
package com.ibm.pip.lccommon.entity;

import java.math.BigDecimal;

public class FedRequestMessageEntity {
	private String service_sn;
	private String RequestId;
	/**
	 * The time is kept as a String, and no parsing or format check happens here.
	 */
	private String service_time;
	private String BenificiaryBankCode;
	private String BenificiaryAccount;
	private String BenificiaryAccountName;
	/**
	 * BigDecimal values are immutable, so keeping the caller's reference cannot let later changes
	 * leak in; null is accepted, and no scale or sign is enforced.
	 */
	private BigDecimal BenificiaryAmount;
	private String Remark;
	private String PipStatus;
	private String respStatus;
	private String returncode;
	private String DEUID;
	private String Bizno;
	private String XmlMsg;
	private String UpdateDescription;
	/**
	 * Parameter names match the field names, so every assignment needs the this. prefix; without
	 * it a parameter would be assigned to itself and the field would stay null. XmlMsg is the
	 * fourteenth argument and UpdateDescription the fifteenth, although the body assigns them in
	 * the opposite order; that order does not matter because each assignment stands alone.
	 */
	public FedRequestMessageEntity(String service_sn, String RequestId,
			String service_time, String BenificiaryBankCode,
			String BenificiaryAccount, String BenificiaryAccountName,
			BigDecimal BenificiaryAmount, String Remark, String PipStatus,
			String respStatus,String returncode,String DEUID,String Bizno,String XmlMsg,String UpdateDescription) {
		super();
		this.service_sn = service_sn;
		this.RequestId = RequestId;
		this.service_time = service_time;
		this.BenificiaryBankCode = BenificiaryBankCode;
		this.BenificiaryAccount = BenificiaryAccount;
		this.BenificiaryAccountName = BenificiaryAccountName;
		this.BenificiaryAmount = BenificiaryAmount;
		this.Remark = Remark;
		this.PipStatus = PipStatus;
		this.respStatus = respStatus;
		this.returncode = returncode;
		this.DEUID = DEUID;
		this.Bizno = Bizno;
		this.UpdateDescription = UpdateDescription;
		this.XmlMsg = XmlMsg;
	}
	/**
	 * Leaves all fifteen fields null until the setters are called.
	 */
	public FedRequestMessageEntity() {
		super();
	}
	public String getService_sn() {
		return service_sn;
	}
	/**
	 * The parameter name differs from the field, so the bare assignment writes service_sn
	 * directly. Most setters follow this pattern; setRespStatus and setReturncode reuse the field
	 * name and therefore use the this. prefix.
	 */
	public void setService_sn(String serviceSn) {
		service_sn = serviceSn;
	}
	public String getRequestId() {
		return RequestId;
	}
	public void setRequestId(String requestId) {
		RequestId = requestId;
	}
	public String getService_time() {
		return service_time;
	}
	public void setService_time(String serviceTime) {
		service_time = serviceTime;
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
	/**
	 * @return the returncode
	 */
	public String getReturncode() {
		return returncode;
	}
	/**
	 * @param returncode the returncode to set
	 */
	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}
	/**
	 * @return the dEUID
	 */
	public String getDEUID() {
		return DEUID;
	}
	/**
	 * @param dEUID the dEUID to set
	 */
	public void setDEUID(String dEUID) {
		DEUID = dEUID;
	}
	/**
	 * @return the bizno
	 */
	public String getBizno() {
		return Bizno;
	}
	/**
	 * @param bizno the bizno to set
	 */
	public void setBizno(String bizno) {
		Bizno = bizno;
	}
	/**
	 * @return the xmlMsg
	 */
	public String getXmlMsg() {
		return XmlMsg;
	}
	/**
	 * @param xmlMsg the xmlMsg to set
	 */
	public void setXmlMsg(String xmlMsg) {
		XmlMsg = xmlMsg;
	}
	/**
	 * @return the updateDescription
	 */
	public String getUpdateDescription() {
		return UpdateDescription;
	}
	/**
	 * @param updateDescription the updateDescription to set
	 */
	public void setUpdateDescription(String updateDescription) {
		// Overwrites any earlier description, including one supplied through the constructor, and
		// stores the value as given.
		UpdateDescription = updateDescription;
	}
	
}
