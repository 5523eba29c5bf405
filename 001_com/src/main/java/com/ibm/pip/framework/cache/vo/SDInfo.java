package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe平台节点信息
 *
 */
public class SDInfo{
	
	//节点类型
	private String sd_type;
	//节点编号
	private int sd_code;
	//节点 名称
	private String unit;
	//所属机构号
	private String org_code;
	//所属分行
	private String org_name;
	//状态
	private String reject_code;
	//ip地址
	private String ip_address;
	//启用时间
	private String start_date;
	//终端号
	private String sterminalid;
	//终端所属行
	private String branch_id;
	//终端管理员操作员号
	private String oper_no;
	//节点地址
	private String sd_address;
	//渠道ID
	private String channel_id;
	//管理员操作员卡号
	private String admin_crd_no;
	
	/**
	 * Arguments are assigned by position in field declaration order. All but sd_code are Strings,
	 * so swapping two string arguments still compiles and silently stores data in the wrong field.
	 * No argument is checked, so any String field may be null.
	 */
	public SDInfo(String sd_type,int sd_code,String unit,String org_code,String org_name,
			String reject_code,String ip_address,String start_date,String sterminalid,
			String branch_id,String oper_no,String sd_address,String channel_id,String admin_crd_no){
		this.sd_type = sd_type;
		// sd_code is a primitive int, so unlike every other field it can never be null and has no
		// unset state apart from a number.
		this.sd_code = sd_code;
		this.unit = unit;
		this.org_code = org_code;
		this.org_name = org_name;
		this.reject_code = reject_code;
		this.ip_address = ip_address;
		this.start_date = start_date;
		this.sterminalid = sterminalid;
		this.branch_id = branch_id;
		this.oper_no = oper_no;
		this.sd_address = sd_address;
		this.channel_id = channel_id;
		this.admin_crd_no = admin_crd_no;
	}


	/**
	 * @return the sd_type
	 */
	public String getSd_type() {
		return sd_type;
	}

	/**
	 * @param sd_type the sd_type to set
	 */
	public void setSd_type(String sd_type) {
		this.sd_type = sd_type;
	}

	/**
	 * @return the sd_code
	 */
	public int getSd_code() {
		return sd_code;
	}

	/**
	 * @param sd_code the sd_code to set
	 */
	public void setSd_code(int sd_code) {
		// No range check: any int, including zero and negatives, is stored as given.
		this.sd_code = sd_code;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the org_code
	 */
	public String getOrg_code() {
		return org_code;
	}

	/**
	 * @param org_code the org_code to set
	 */
	public void setOrg_code(String org_code) {
		this.org_code = org_code;
	}

	/**
	 * @return the org_name
	 */
	public String getOrg_name() {
		return org_name;
	}

	/**
	 * @param org_name the org_name to set
	 */
	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	/**
	 * @return the reject_code
	 */
	public String getReject_code() {
		return reject_code;
	}

	/**
	 * @param reject_code the reject_code to set
	 */
	public void setReject_code(String reject_code) {
		this.reject_code = reject_code;
	}

	/**
	 * @return the ip_address
	 */
	public String getIp_address() {
		return ip_address;
	}

	/**
	 * @param ip_address the ip_address to set
	 */
	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}

	/**
	 * @return the start_date
	 */
	public String getStart_date() {
		return start_date;
	}

	/**
	 * @param start_date the start_date to set
	 */
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	/**
	 * @return the sterminalid
	 */
	public String getSterminalid() {
		return sterminalid;
	}

	/**
	 * @param sterminalid the sterminalid to set
	 */
	public void setSterminalid(String sterminalid) {
		this.sterminalid = sterminalid;
	}

	/**
	 * @return the branch_id
	 */
	public String getBranch_id() {
		return branch_id;
	}

	/**
	 * @param branch_id the branch_id to set
	 */
	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}

	/**
	 * @return the oper_no
	 */
	public String getOper_no() {
		return oper_no;
	}

	/**
	 * @param oper_no the oper_no to set
	 */
	public void setOper_no(String oper_no) {
		this.oper_no = oper_no;
	}

	/**
	 * @return the sd_address
	 */
	public String getSd_address() {
		return sd_address;
	}

	/**
	 * @param sd_address the sd_address to set
	 */
	public void setSd_address(String sd_address) {
		this.sd_address = sd_address;
	}

	/**
	 * @return the channel_id
	 */
	public String getChannel_id() {
		return channel_id;
	}

	/**
	 * @param channel_id the channel_id to set
	 */
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	/**
	 * @return the admin_crd_no
	 */
	public String getAdmin_crd_no() {
		return admin_crd_no;
	}

	/**
	 * @param admin_crd_no the admin_crd_no to set
	 */
	public void setAdmin_crd_no(String admin_crd_no) {
		this.admin_crd_no = admin_crd_no;
	}
	
	/**
	 * The output looks like "SDInfo{|sd_type=...|sd_code=...}" with every field listed. Each
	 * field, the first one included, is preceded by "|", so the text right after "{" starts with a
	 * separator.
	 */
	public	 String	toString(){
    	final	String prefix = "|";
    	StringBuffer	msg	= new StringBuffer("SDInfo{");
    	// A null field prints as the word "null" through string concatenation; nothing here throws
    	// on null.
    	msg.append(prefix + "sd_type=" + this.sd_type)
    	   .append(prefix + "sd_code=" + this.sd_code)
    	   .append(prefix + "unit=" + this.unit)
    	   .append(prefix + "org_code=" + this.org_code)
    	   .append(prefix + "org_name=" + this.org_name)
    	   .append(prefix + "reject_code=" +this.reject_code)
    	   .append(prefix + "ip_address=" + this.ip_address)
    	   .append(prefix + "start_date=" + this.start_date)
    	   .append(prefix + "sterminalid=" + this.sterminalid)
    	   .append(prefix + "branch_id=" + this.branch_id)
    	   .append(prefix + "oper_no=" + this.oper_no)
    	   .append(prefix + "sd_address=" + this.sd_address)
    	   .append(prefix + "channel_id=" + this.channel_id)
    	   .append(prefix + "admin_crd_no=" + this.admin_crd_no);
    	msg.append("}");
    	return	msg.toString();
    	
    }
	
}
