/*
 * Holds one account bin record: the bin key, whether it names a card or an account, whether it
 * goes to settlement, and the city and institution codes tied to it. Instances are built either
 * empty and filled through setters, or in one step by the full constructor. The constants give the
 * code values for actType and actFlag listed in the field comments.
 */
package com.ibm.pip.framework.cache.vo;

public class ActBinInfo {
	//实体定义
	private String actBin; //主键，卡Bin
	private String actType; //账户类型，1为卡，2为账户
	private String actFlag; //是否上送结算状标，1为不上送，2为上送
	private String cityCode; //城市代码
	private String branchId; //营销机构号
	private String ibsOrg; //核心机构号
	private String cupOrg; //CUP机构号
	private String rem; //说明
	
	//卡类型
	public static final String cardType = "1";
	//账户类型
	public static final String acctType = "2";
	//不上结算
	public static final String InnerFlag = "1";
	//上结算
	public static final String OuterFlag = "2";
	
	/**
	 * The no-argument constructor plus the setters lets the class be filled as a bean, field by
	 * field; any field not set stays null.
	 */
	public ActBinInfo(){}
	
	public ActBinInfo(String actBin, String actType, String actFlag, String cityCode
			, String branchId, String ibsOrg, String cupOrg, String rem){
		this.actBin = actBin;
		this.actType = actType;
		this.actFlag = actFlag;
		this.cityCode = cityCode;
		this.branchId = branchId;
		this.ibsOrg = ibsOrg;
		this.cupOrg = cupOrg;
		this.rem = rem;
	}

	public String getActBin() {
		return actBin;
	}

	public void setActBin(String actBin) {
		this.actBin = actBin;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getActFlag() {
		return actFlag;
	}

	public void setActFlag(String actFlag) {
		this.actFlag = actFlag;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getIbsOrg() {
		return ibsOrg;
	}

	public void setIbsOrg(String ibsOrg) {
		this.ibsOrg = ibsOrg;
	}

	public String getCupOrg() {
		return cupOrg;
	}

	public void setCupOrg(String cupOrg) {
		this.cupOrg = cupOrg;
	}

	public String getRem() {
		return rem;
	}

	public void setRem(String rem) {
		this.rem = rem;
	}
	
	/**
	 * Renders all eight fields as |name=value pairs inside ActBinInfo{...}; null fields print as
	 * the text null.
	 */
	public String toString() {
		StringBuffer msg = new StringBuffer("ActBinInfo{");
		msg.append("|actBin=" + actBin).append("|actType=" + actType)
				.append("|actFlag=" + actFlag).append("|cityCode=" + cityCode)
				.append("|branchId=" + branchId).append("|ibsOrg=" + ibsOrg)
				.append("|cupOrg=" + cupOrg).append("|rem=" + rem);
		msg.append("}");
		return msg.toString();
	}
	
	
}
