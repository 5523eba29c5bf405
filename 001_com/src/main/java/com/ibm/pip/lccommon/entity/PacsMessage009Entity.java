/*
 * Builds a flat record of one financial-institution credit transfer by reading fixed paths out of
 * a parsed MsgObject and copying each value into a field. Most values stay as strings, but the
 * amount becomes a BigDecimal and the creation timestamp becomes a Date. The parsing constructor
 * is the only code that reads the message. For several bank fields it tries a group-header path
 * first and falls back to the transaction-level path when that value is null or empty. Fields the
 * message does not supply stay null until a caller fills them through setters, and the no-argument
 * constructor leaves every field null.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import com.ibm.pip.util.PacsTools;
import com.ibm.pip.util.log.Log;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Field names use rem_ for the paying side and ben_ for the receiving side, matching the debtor
 * and creditor paths each one is read from in the parsing constructor.
 */
public class PacsMessage009Entity {

	/**
	 * Reads every message-derived field in one pass and validates no formats. interfaceid is
	 * stored twice, as interface_id and as cls_id, so both getters return the same value until a
	 * setter changes one of them.
	 */
	public PacsMessage009Entity(MsgObject mo, String interfaceid){
       
        try{
        	// new BigDecimal throws a RuntimeException both when the parameter is null and when
        	// the text is not a plain decimal such as "1,000.50". The catch logs it under
        	// "AmountError" and sets amount to null instead of aborting the constructor, so
        	// callers must null-check getAmount. A value such as "1000.50" parses to 1000.50 with
        	// scale 2, keeping the trailing zero.
        	amount= new BigDecimal(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt));//交易金额
        }
        catch(RuntimeException ex){Log.getInstance().bizError(ex, "AmountError");
        	amount=null;
        }
        
        // Kept as the raw message text; unlike transdate it is not converted, so its format is
        // whatever the message carries.
        valuedate = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);//起息日 
        interface_id = interfaceid;
        // Taken from the group-header settlement reimbursement agent, not from the transaction's
        // debtor agent that feeds rem_bank below.
        rem_agt_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);//付款方开户行
        rem_agt_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);//付款方开户行（中文）
        cls_sn = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId);//报文标识号 
        cls_id = interfaceid;//接口编号
        ben_name = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm);//收款人名字
        // The creditor account is looked up as an IBAN first, and a null or empty IBAN falls
        // through to the Othr/Id path. If both are missing, ben_act holds whatever the second
        // lookup returns.
        ben_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);//收款人账号
        if(ben_act == null || "".equals(ben_act)){
        	ben_act= mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
        }
        ben_addr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);//收款人地址
        rem_name = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm);//付款人名字
        rem_act = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);//付款人账号
        // Same IBAN-then-Othr/Id fallback as ben_act, applied to the debtor account.
        if(rem_act == null || "".equals(rem_act)){
        	rem_act= mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);//付款人账号
        }
        rem_addr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);//付款人地址

        // The group-header instructed agent takes precedence over the transaction's creditor
        // agent; only an empty or null header BIC selects the creditor agent. For example, if both
        // BICs are present, ben_bank gets the header BIC. The same rule is applied separately to
        // the clearing member id and the name below. So when only some header values are filled,
        // ben_bank, benbankCode and ben_bank_nm can come from different agents.
        if("".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC))||  mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC)==null   ){
        	ben_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);//收款方开户行
		}else{
			ben_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);//收款方开户行
		}
        if("".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId))||  mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)==null   ){
    		benbankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId);//收款方开户行
		}else{
    		benbankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);//收款方开户行
		}
        if("".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm))||  mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm)==null   ){
    		ben_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm);//收款方开户行（中文）
		}else{
    		ben_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);//收款方开户行（中文）
		}
        // Read only from the debtor agent, with no group-header instructing-agent alternative,
        // unlike rem_bank_nm and rembankCode. The three paying-bank fields may therefore describe
        // different agents.
        rem_bank = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);//付款方开户行
        
        // Instructing agent in the group header first, debtor agent as fallback, mirroring the
        // precedence used for the receiving bank.
        if("".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm))||  mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm)==null   ){
    		rem_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);//付款方开户行（中文）
		}else{
    		rem_bank_nm = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);//付款方开户行（中文）
		}
        if("".equals(mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId))||  mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)==null   ){
    		rembankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);//付款方开户行
    		
		}else{
    		rembankCode = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);//付款方开户行
    		
		}
        gpp_mid = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);//报文标识号
        // The suffix addresses the Ccy attribute of the settlement amount element, so currency and
        // amount come from the same node.
        currency = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt+"/@Ccy");//货币种类
        tran_code = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId);//交易标识号
        remark_to_ben = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd);//备注信息
        
        // The creation date-time string is converted by PacsTools.pacsMsgDate2Date without a try
        // block. Any runtime exception from that call therefore leaves the constructor, unlike an
        // amount failure, which is caught.
        String datestr = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm);
        transdate =  PacsTools.pacsMsgDate2Date(datestr);
               // The first intermediary agent fills the receiving agent-bank fields with no
               // fallback, so they keep whatever was read when the message names no intermediary.
               ben_agt_bank= mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
               ben_agt_bank_nm=mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);  
               // The charge bearer code is copied as text without any mapping.
               fee_flag = mo.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_ChrgBr); 
        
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
	 * Leaves every field null, interface_id and cls_id included, for callers that populate the
	 * entity entirely through setters.
	 */
	public PacsMessage009Entity(){
    	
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
	 * The fields the parsing constructor never assigns are file_name, pip_sn, office,
	 * remark_to_bank, status, sts_dsc, ext_fields, iso_msg, source, gppmessagestatus, transType,
	 * debitcredit_flag and text_code. They can only be set through setters.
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
    /**
     * Null when the message amount was missing or unparsable; otherwise the exact decimal from the
     * message.
     */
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
	 * Derived from the group-header creation time, not from valuedate.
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
	 * Clearing-system member ids, chosen by the same header-first precedence as the bank names.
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
