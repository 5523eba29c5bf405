/*
 * Holds the same set of transfer fields as PacsMessage009Entity, each with a plain getter and
 * setter, but its parsing constructor reads nothing from the message object. On construction it
 * fills only interface_id and cls_id, both from the interface id argument. Every other field, the
 * amount and transaction date included, stays null until a caller sets it. Callers must therefore
 * populate the message content through setters after construction.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Field names follow the same convention as PacsMessage009Entity, rem_ for the paying side and
 * ben_ for the receiving side, though this class assigns none of them from a message.
 */
public class PacsMessage010Entity {

	/**
	 * The mo parameter is never read, so this constructor does not dereference it. The resulting
	 * entity differs from the no-argument one only in interface_id and cls_id.
	 */
	public PacsMessage010Entity(MsgObject mo, String interfaceid){
       
        // interface_id and cls_id start equal, but they are separate fields, so a later setter
        // call on either does not update the other.
        interface_id = interfaceid;
   
        cls_id = interfaceid;

	}    
	
	public String getValuedate() {
		return valuedate;
	}

	public void setValuedate(String valuedate) {
		this.valuedate = valuedate;
	}
	
	//转出系统
	private String source;

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}
	
	
	//接口编号
	private String interface_id;

		public void setInterface_id(String interface_id) {
			this.interface_id = interface_id;
		}

		public String getInterface_id() {
			return interface_id;
		}

	/**
	 * Leaves interface_id and cls_id null too, unlike the two-argument constructor.
	 */
	public PacsMessage010Entity(){
    	
    }
     
	 
    
    public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getCls_id() {
		return cls_id;
	}

	public void setCls_id(String cls_id) {
		this.cls_id = cls_id;
	}

	public String getGpp_mid() {
		return gpp_mid;
	}

	public void setGpp_mid(String gpp_mid) {
		this.gpp_mid = gpp_mid;
	}

	public String getPip_sn() {
		return pip_sn;
	}

	public void setPip_sn(String pip_sn) {
		this.pip_sn = pip_sn;
	}

	public String getCls_sn() {
		return cls_sn;
	}

	public void setCls_sn(String cls_sn) {
		this.cls_sn = cls_sn;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getRem_bank() {
		return rem_bank;
	}

	public void setRem_bank(String rem_bank) {
		this.rem_bank = rem_bank;
	}

	public String getRem_bank_nm() {
		return rem_bank_nm;
	}

	public void setRem_bank_nm(String rem_bank_nm) {
		this.rem_bank_nm = rem_bank_nm;
	}

	public String getBen_bank() {
		return ben_bank;
	}

	public void setBen_bank(String ben_bank) {
		this.ben_bank = ben_bank;
	}

	public String getBen_bank_nm() {
		return ben_bank_nm;
	}

	public void setBen_bank_nm(String ben_bank_nm) {
		this.ben_bank_nm = ben_bank_nm;
	}

	public String getRem_agt_bank() {
		return rem_agt_bank;
	}

	public void setRem_agt_bank(String rem_agt_bank) {
		this.rem_agt_bank = rem_agt_bank;
	}

	public String getRem_agt_bank_nm() {
		return rem_agt_bank_nm;
	}

	public void setRem_agt_bank_nm(String rem_agt_bank_nm) {
		this.rem_agt_bank_nm = rem_agt_bank_nm;
	}

	public String getBen_agt_bank() {
		return ben_agt_bank;
	}

	public void setBen_agt_bank(String ben_agt_bank) {
		this.ben_agt_bank = ben_agt_bank;
	}

	public String getBen_agt_bank_nm() {
		return ben_agt_bank_nm;
	}

	public void setBen_agt_bank_nm(String ben_agt_bank_nm) {
		this.ben_agt_bank_nm = ben_agt_bank_nm;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Returns null unless setAmount was called, since neither constructor assigns amount.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	
	public String getRem_name() {
		return rem_name;
	}

	public void setRem_name(String rem_name) {
		this.rem_name = rem_name;
	}

	public String getRem_addr() {
		return rem_addr;
	}

	public void setRem_addr(String rem_addr) {
		this.rem_addr = rem_addr;
	}

	public String getRem_act() {
		return rem_act;
	}

	public void setRem_act(String rem_act) {
		this.rem_act = rem_act;
	}

	public String getBen_name() {
		return ben_name;
	}

	public void setBen_name(String ben_name) {
		this.ben_name = ben_name;
	}

	public String getBen_addr() {
		return ben_addr;
	}

	public void setBen_addr(String ben_addr) {
		this.ben_addr = ben_addr;
	}

	public String getBen_act() {
		return ben_act;
	}

	public void setBen_act(String ben_act) {
		this.ben_act = ben_act;
	}

	public String getTran_code() {
		return tran_code;
	}

	public void setTran_code(String tran_code) {
		this.tran_code = tran_code;
	}

	public String getRemark_to_bank() {
		return remark_to_bank;
	}

	public void setRemark_to_bank(String remark_to_bank) {
		this.remark_to_bank = remark_to_bank;
	}

	public String getRemark_to_ben() {
		return remark_to_ben;
	}

	public void setRemark_to_ben(String remark_to_ben) {
		this.remark_to_ben = remark_to_ben;
	}

	public String getFee_flag() {
		return fee_flag;
	}

	public void setFee_flag(String fee_flag) {
		this.fee_flag = fee_flag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSts_dsc() {
		return sts_dsc;
	}

	public void setSts_dsc(String sts_dsc) {
		this.sts_dsc = sts_dsc;
	}

	public String getExt_fields() {
		return ext_fields;
	}

	public void setExt_fields(String ext_fields) {
		this.ext_fields = ext_fields;
	}
	/**
	 * Among the fields declared here, only cls_id is assigned by a constructor; every other value
	 * arrives through setters.
	 */
	private String file_name;
    private String cls_id;
    private String gpp_mid; 
    private String pip_sn;  
    private String cls_sn; 
    
    private String office;
    private String rem_bank;
    private String rem_bank_nm;
    private String ben_bank;
    private String ben_bank_nm;
    private String rem_agt_bank;//付款方开户行
    private String rem_agt_bank_nm;//付款方开户行（中文）
    private String ben_agt_bank;//收款方开户行
    private String ben_agt_bank_nm;//收款方开户行（中文）
    private String currency; 
    private BigDecimal amount; 
    private String valuedate; 
    private String rem_name;
    private String rem_addr;
    private String rem_act;

    private String ben_name;
    private String ben_addr;
    private String ben_act;
    
    private String tran_code;
    private String remark_to_bank;
    private String remark_to_ben;
    private String fee_flag;

    private String status;
    private String sts_dsc;
    
    private String ext_fields;
    private String iso_msg;	   
	/**
	 * Stays null until setTransdate is called, since this class parses no message date.
	 */
	private Date transdate;


	public void setIso_msg(String iso_msg) {
		this.iso_msg = iso_msg;
	}

	public String getIso_msg() {
		return iso_msg;
	}

	public Date getTransdate() {
		return transdate;
	}

	public void setTransdate(Date transdate) {
		this.transdate = transdate;
	}

	private String gppmessagestatus;
	
	private String transType;
	/**
	 * Both bank codes stay null until set, as neither constructor fills them.
	 */
	private String rembankCode;
	private String benbankCode;
	private String debitcredit_flag;
	private String text_code;
	
	public void setGppmessagestatus(String gppmessagestatus) {
		this.gppmessagestatus = gppmessagestatus;
	}

	public String getGppmessagestatus() {
		return gppmessagestatus;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getRembankCode() {
		return rembankCode;
	}

	public void setRembankCode(String rembankCode) {
		this.rembankCode = rembankCode;
	}

	public String getBenbankCode() {
		return benbankCode;
	}

	public void setBenbankCode(String benbankCode) {
		this.benbankCode = benbankCode;
	}

	public String getDebitcredit_flag() {
		return debitcredit_flag;
	}

	public void setDebitcredit_flag(String debitcreditFlag) {
		debitcredit_flag = debitcreditFlag;
	}

	public String getText_code() {
		return text_code;
	}

	public void setText_code(String textCode) {
		text_code = textCode;
	}
}
