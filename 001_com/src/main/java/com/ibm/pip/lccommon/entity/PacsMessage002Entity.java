/*
 * Maps an incoming pacs.002 payment status report onto a flat record of strings, a BigDecimal and
 * two Dates. The MsgObject constructor reads each value from the SCL form of the report path first
 * and falls back to the plain FIToFIPmtStsRpt path when that returns null, so either report form
 * fills the same fields. It also copies two extended request attributes and the caller's interface
 * id, and parses the group header creation time into transdate. Amount, names, addresses, status
 * and the other remaining fields are left null by that constructor and change only through the
 * setters. The main method is a standalone check of the date pattern.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs002Constant;
import com.ibm.pip.util.PacsTools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PacsMessage002Entity {
	private String file_name;				//文件名
	private String cls_id;				//报文接收实例标识符
	private String gpp_mid;				//报文编号
	private String pip_sn;
	private String cls_sn;				//业务流水号
	private String office;
	private String rem_bank;			//原汇出行的bic
	private String rem_bank_nm;
	private String ben_bank;			//原汇入行bic
	private String ben_bank_nm;
	private String rem_agt_bank;
	private String rem_agt_bank_nm;
	private String ben_agt_bank;
	private String ben_agt_bank_nm;
	private String currency;
	/**
	 * The MsgObject constructor reads the currency but not the amount, so this stays null until
	 * setAmount is called.
	 */
	private BigDecimal amount;
	/**
	 * Holds the interbank settlement date as the raw string from the report; unlike transdate, it
	 * is never parsed.
	 */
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
	private String interface_id;	
	private String ext_fields;
	private String iso_msg;
	/**
	 * Group header creation time of the report, parsed by PacsTools.pacsMsgDate2Date in the
	 * MsgObject constructor.
	 */
	private Date transdate;
	private String source;
	private String gppmessagestatus;
	private String transType;	
	private String debitcredit_flag;
	
	
	private String rembankCode;//汇出行编码
	private String benbankCode;//汇入行编码
	private String text_code; //测试标识
	private String msg_type; //报文类型
	private String extent1; // 拓展字段
	/**
	 * processdate, msgsize, msg_type and extent1 are not filled by the MsgObject constructor; they
	 * change only through their setters.
	 */
	private Date processdate;//报文处理日期
	private String msgsize;//报文字节数

	public String getMsgsize() {
		return msgsize;
	}

	public void setMsgsize(String msgsize) {
		this.msgsize = msgsize;
	}

	public Date getProcessdate() {
		return processdate;
	}

	public void setProcessdate(Date processdate) {
		this.processdate = processdate;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msgType) {
		msg_type = msgType;
	}

	public String getExtent1() {
		return extent1;
	}

	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}

	/**
	 * Each lookup below tests the SCL path for null and reads the FIToFIPmtStsRpt path only when
	 * it is null, so an SCL value wins whenever both are present. A field is left null when
	 * neither path exists. The SCL path is queried twice per field, once for the test and once for
	 * the value.
	 */
	public PacsMessage002Entity(MsgObject mo, String interfaceid) {
		// DE_DC_FLAG and TEXTCODE come from the request's extended attributes rather than from the
		// report body, so they depend on what the caller attached to mo.
		this.debitcredit_flag = mo.getReqExtAttribute("DE_DC_FLAG");
		this.text_code = mo.getReqExtAttribute("TEXTCODE");
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmDt)!=null)
			this.valuedate = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmDt);
		else
			this.valuedate = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_IntrBkSttlmDt);
		// The same interfaceid fills both interface_id and cls_id.
		this.interface_id = interfaceid;
		// cls_sn here and gpp_mid below are read from the same GrpHdr MsgId paths with the same
		// SCL-first rule, so after construction they hold the same value.
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_GrpHdr_MsgId)!=null)
			this.cls_sn = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_GrpHdr_MsgId);
		else
			this.cls_sn = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_GrpHdr_MsgId);
		this.cls_id = interfaceid;
		// rem_bank takes the debtor agent BIC of the original transaction reference, and ben_bank
		// below takes the creditor agent BIC.
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_DbtrAgt_FinInstnId_BIC)!=null)
			this.rem_bank =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_DbtrAgt_FinInstnId_BIC);
		else
			this.rem_bank =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_DbtrAgt_FinInstnId_BIC);
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_CdtrAgt_FinInstnId_BIC)!=null)
		  this.ben_bank =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_CdtrAgt_FinInstnId_BIC);
		else
		  this.ben_bank =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_CdtrAgt_FinInstnId_BIC);
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_GrpHdr_MsgId)!=null)
		  this.gpp_mid =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_GrpHdr_MsgId);
		else
		  this.gpp_mid =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_GrpHdr_MsgId);
		// Appending /@Ccy addresses the currency attribute of the settlement amount element; the
		// amount value itself is not read.
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt+"/@Ccy")!=null)
		  this.currency =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt+"/@Ccy");
		else
		  this.currency =mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt+"/@Ccy");
		// tran_code takes the original transaction id of the reported transaction.
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxId)!=null)
		
		   this.tran_code = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxId);
		else
			this.tran_code = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxId);
		// One of the two branches always overwrites the empty default, so datestr is null when
		// neither creation time path exists. What pacsMsgDate2Date returns in that case is up to
		// PacsTools.
		String datestr="";
		if(mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_GrpHdr_CreDtTm)!=null)
		   datestr = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRptSCL_GrpHdr_CreDtTm);
		else
		   datestr = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_GrpHdr_CreDtTm);
		this.transdate = PacsTools.pacsMsgDate2Date(datestr);

	}
	
	public void setDebitcredit_flag(String debitcredit_flag) {
		this.debitcredit_flag = debitcredit_flag;
	}

	public String getDebitcredit_flag() {
		return debitcredit_flag;
	}
	public String getValuedate() {
		return valuedate;
	}

	public void setValuedate(String valuedate) {
		this.valuedate = valuedate;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setInterface_id(String interface_id) {
		this.interface_id = interface_id;
	}

	public String getInterface_id() {
		return interface_id;
	}

	/**
	 * Leaves every field null, for callers that fill the record through the setters.
	 */
	public PacsMessage002Entity() {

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

	public String getText_code() {
		return text_code;
	}

	public void setText_code(String textCode) {
		text_code = textCode;
	}

	/**
	 * Standalone check of the date pattern. "2011-10-17T06:19:06" becomes "2011-10-17 06:19:06"
	 * once the T is replaced, and is then parsed with yyyy-MM-dd HH:mm:ss.
	 */
	public static void main(String[] args) throws Exception{
		String s = "2011-10-17T06:19:06";
		System.out.println( );
		// parse throws ParseException when the text does not match the pattern, and the throws
		// clause passes it on. It reads the text in the JVM's default time zone, and the printed
		// Date is shown in that zone as well.
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T", " ")));
	}
}
