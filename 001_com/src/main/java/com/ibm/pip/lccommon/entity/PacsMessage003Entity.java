/*
 * Builds a flat record of one customer direct-debit payment message and exposes every field
 * through a getter and setter pair. The main constructor pulls each value out of a MsgObject using
 * path constants from Pacs003Constant and reads two extension attributes. For accounts and for the
 * remitter and beneficiary banks it tries a preferred path first and uses a second path when the
 * first yields null or an empty string. Fields the message does not supply, such as amount,
 * status, file name and processing date, stay null until a caller sets them. A small main method
 * only exercises date-string parsing.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs003Constant;
import com.ibm.pip.util.PacsTools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PacsMessage003Entity {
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
	private String rem_agt_bank;
	private String rem_agt_bank_nm;
	private String ben_agt_bank;
	private String ben_agt_bank_nm;
	private String currency;
	/**
	 * Neither message-reading constructor fills this. The constructor reads only the currency
	 * attribute of the settlement amount element, so the amount itself must come through
	 * setAmount.
	 */
	private BigDecimal amount;
	/**
	 * Kept as the raw settlement-date string from the message, unlike transdate, which the
	 * constructor converts to a Date.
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
	private Date transdate;
	private String source;
	private String gppmessagestatus;
	private String transType;
	/**
	 * Filled from the DE_DC_FLAG extension attribute rather than from a document path.
	 */
	private String debitcredit_flag;
	private String rembankCode;
	private String benbankCode;
	private String text_code;
	//消息类型识别码
	private String msg_type;
	private String extent1;
	
	/**
	 * Not touched by any constructor, so it stays null unless setProcessdate is called.
	 */
	private java.util.Date processdate;

	public java.util.Date getProcessdate() {
		return processdate;
	}
	public void setProcessdate(java.util.Date processdate) {
		this.processdate = processdate;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msgType) {
		msg_type = msgType;
	}
	
	/**
	 * Stores each value exactly as the message object returns it, with no trimming or validation,
	 * so whatever comes back for a missing path, null included, lands in the field. Only the
	 * account and bank fields get a fallback; every other field has a single source path.
	 */
	public PacsMessage003Entity(MsgObject mo, String interfaceid) {
		// Extension attributes are read with getReqExtAttribute, while every other field comes
		// from getRequestParameter with a document path.
		this.debitcredit_flag=mo.getReqExtAttribute("DE_DC_FLAG");
		
		this.text_code=mo.getReqExtAttribute("TEXTCODE");
		this.valuedate = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmDt);
		this.interface_id = interfaceid;
		this.rem_agt_bank = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		this.rem_agt_bank_nm = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		this.cls_sn = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId);
		// cls_id and interface_id both receive the same interfaceid argument, so they start out
		// equal; either can diverge later through its own setter.
		this.cls_id = interfaceid;
		this.ben_name = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm);
		this.ben_act = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_IBAN);
		// If the creditor account has no IBAN (null or empty), the Othr/Id path is used instead.
		// That second value is stored as is, even when it is also null or empty.
		if(this.ben_act==null||"".equals(this.ben_act)){
			this.ben_act=mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_Othr_Id);
		}
		this.ben_addr = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_PstlAdr_AdrLine);
		this.rem_name = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm);
		this.rem_act = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_IBAN);
		// Same IBAN-first rule for the debtor account, falling back to its Othr/Id.
		if(this.rem_act==null||"".equals(this.rem_act)){
			this.rem_act = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_Othr_Id);
		}
		this.rem_addr = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine);
		// Group-header agent values take precedence; fall back to the transaction-level agents
		if("".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC))||mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC)==null){
			// For example, when the group-header instructed-agent BIC comes back as an empty
			// string, ben_bank takes the transaction-level agent BIC instead. A non-empty header
			// BIC is kept even if the transaction carries a different one.
			this.ben_bank = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CbtrAgt_FinInstnId_BIC);
		}else{
			this.ben_bank = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC);
		}
		// Header-first choice for the beneficiary clearing-system member id: the instructed agent
		// in the group header, else the creditor agent member id in the transaction. The
		// empty-string test comes first, and "".equals(null) is simply false, so a null header
		// value falls through to the null test without error.
		if("".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId))||mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)==null){
			this.benbankCode = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		}else{
			this.benbankCode = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		}
		// The beneficiary bank name follows the same header-first rule as the BIC above.
		if("".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm))||mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm)==null){
			this.ben_bank_nm = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CbtrAgt_FinInstnId_Nm);
		}else{
			this.ben_bank_nm = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm);
		}
		// The remitter side mirrors the beneficiary side, with the instructing agent in the group
		// header as first choice and the debtor agent in the transaction as fallback. The same
		// rule covers the BIC here and the member id and name below.
		if("".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC))||mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC)==null){
			this.rem_bank = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC);
		}else{
			this.rem_bank = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC);
		}
		if("".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId))||mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)==null){
			this.rembankCode=mo
			.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		}else{
			this.rembankCode=mo
			.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		}
		if("".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm))||mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm)==null){
			this.rem_bank_nm = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_Nm);
		}else{
			this.rem_bank_nm = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm);
		}
		
		// gpp_mid is the group-header message id, so every transaction built from the same message
		// shares it.
		this.gpp_mid = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_MsgId);
		// Appending "/@Ccy" addresses the currency attribute of the settlement amount element
		// rather than the element's text.
		this.currency = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt
						+ "/@Ccy");
		this.tran_code = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId);
		this.remark_to_ben = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_RmtInf_Ustrd);
		
		String datestr = mo
		.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm);
		// The group-header creation timestamp string is converted by PacsTools.pacsMsgDate2Date,
		// so its format handling and behaviour on a missing value belong to that helper.
		this.transdate = PacsTools.pacsMsgDate2Date(datestr);
		// The intermediary agent fills ben_agt_bank and its name directly, with no header fallback
		// unlike the agent fields above.
		this.ben_agt_bank = mo
		.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_BIC);
		this.ben_agt_bank_nm =mo
		.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_Nm);
		// The charge-bearer code is stored raw as fee_flag, without any mapping.
		this.fee_flag=mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_ChrgBr);
		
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
	 * Leaves every field null, for callers that fill the record entirely through setters.
	 */
	public PacsMessage003Entity() {
		
	}
	
	// Sets only the interface ids; the message and flag are not read
	public PacsMessage003Entity(MsgObject mo, String interfaceid,Boolean flag) {
		this.interface_id = interfaceid;
		this.cls_id = interfaceid;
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
	public String getExtent1() {
		return extent1;
	}
	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}
	/**
	 * Standalone check of timestamp parsing, separate from the entity's own use. It prints an
	 * empty line, then the parsed Date. A ParseException from the parse propagates out through the
	 * throws clause.
	 */
	public static void main(String[] args) throws Exception {
		// The sample has a 'T' between date and time, as message timestamps do, which the pattern
		// below cannot match directly.
		String s="2011-10-17T06:19:06";
		System.out.println("");
	    // Replacing 'T' with a space lets the "yyyy-MM-dd HH:mm:ss" pattern match. Without it the
	    // parse fails at the separator and throws ParseException. The printed Date uses the JVM
	    // default time zone.
	    System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T", " ")));	
	}
}
