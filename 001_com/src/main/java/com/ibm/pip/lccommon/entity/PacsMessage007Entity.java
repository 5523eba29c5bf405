/*
 * Holds the fields of one payment reversal message in the same flat layout as
 * PacsMessage004Entity. The two-argument constructor copies selected values from a parsed
 * MsgObject using paths from Pacs007Constant, plus two extension attributes. The creation time is
 * converted to a Date; everything else is kept as text. Any field the constructor leaves out stays
 * null until its setter is called, and no accessor validates or copies its value.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.lccommon.constant.Pacs007Constant;

import java.text.SimpleDateFormat;

/**
 * No locking or immutability; each setter overwrites its field in place.
 */
public class PacsMessage007Entity {
	private String file_name = null;
	private String cls_id = null;
	private String gpp_mid = null;
	private String pip_sn = null;
	private String cls_sn = null;
	private String office = null;
	private String rem_bank = null;
	private String rem_bank_nm = null;
	private String ben_bank = null;
	private String ben_bank_nm = null;
	private String rem_agt_bank = null;
	private String rem_agt_bank_nm = null;
	private String ben_agt_bank = null;
	private String ben_agt_bank_nm = null;
	private String currency = null;
	/**
	 * The constructor never assigns this, so it is null unless setAmount is called, even though
	 * the currency is read.
	 */
	private java.math.BigDecimal amount;
	/**
	 * Stored as the text found at the group header settlement date path, unparsed.
	 */
	private String valuedate = null;
	private String rem_name = null;
	private String rem_addr = null;
	private String rem_act = null;
	private String ben_name = null;
	private String ben_addr = null;
	private String ben_act = null;
	private String tran_code = null;
	private String remark_to_bank = null;
	private String remark_to_ben = null;
	private String fee_flag = null;
	private String status = null;
	private String sts_dsc = null;
	private String interface_id = null;
	private String ext_fields = null;
	private String iso_msg = null;
	/**
	 * The only value the constructor converts, taken from the group header CreDtTm. getTransdate
	 * hands out this Date object itself, so changes made by a caller show up in the entity.
	 */
	private java.util.Date transdate;
	private String source = null;
	private String gppmessagestatus = null;
	private String transType = null;
	/**
	 * Filled from the DE_DC_FLAG extension attribute, not from a document path.
	 */
	private String debitcredit_flag;
	/**
	 * Left null by the constructor, like benbankCode. The BICs read from the message go into
	 * rem_bank and ben_bank instead.
	 */
	private String rembankCode;
	private String benbankCode;
	private String text_code;
	private String msg_type;
	private String extent1;
	private String msgsize;
	/**
	 * Set only through setProcessdate; no constructor touches it.
	 */
	private java.util.Date processdate;
	
	/**
	 * @return the msgsize
	 */
	public String getMsgsize() {
		return msgsize;
	}

	/**
	 * @param msgsize the msgsize to set
	 */
	public void setMsgsize(String msgsize) {
		this.msgsize = msgsize;
	}

	/**
	 * @return the processdate
	 */
	public java.util.Date getProcessdate() {
		return processdate;
	}

	/**
	 * @param processdate the processdate to set
	 */
	public void setProcessdate(java.util.Date processdate) {
		this.processdate = processdate;
	}

	/**
	 * @return the msg_type
	 */
	public String getMsg_type() {
		return msg_type;
	}

	/**
	 * @param msgType the msg_type to set
	 */
	public void setMsg_type(String msgType) {
		msg_type = msgType;
	}

	/**
	 * @return the extent1
	 */
	public String getExtent1() {
		return extent1;
	}

	/**
	 * @param extent1 the extent1 to set
	 */
	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}

	/**
	 * Fills the fields from a parsed message. Each request parameter is looked up by a path key,
	 * and each extension attribute by a fixed name.
	 */
	public PacsMessage007Entity(com.ibm.pip.framework.messageobject.domparser.MsgObject msg,String interfaceid){
		// DE_DC_FLAG and TEXTCODE come from extension attributes via getReqExtAttribute, separate
		// from the document values read below.
		this.debitcredit_flag=msg.getReqExtAttribute("DE_DC_FLAG");
		this.text_code = msg.getReqExtAttribute("TEXTCODE");
		// The settlement date here comes from the group header, and it stays a String.
		this.valuedate = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_GrpHdr_IntrBkSttlmDt);
		
		
		// The same interfaceid goes into interface_id and cls_id, so both match until one setter
		// changes it.
		this.interface_id = interfaceid;
		// cls_sn and gpp_mid both come from the group header MsgId, so they start out identical.
		this.cls_sn = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_GrpHdr_MsgId);
		this.cls_id=interfaceid;
		// Party roles are swapped relative to the original transaction. Its debtor agent BIC
		// becomes ben_bank, and its creditor agent BIC, on the next line, becomes rem_bank.
		this.ben_bank = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_DbtrAgt_FinInstnId_BIC);
		this.rem_bank = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_CdtrAgt_FinInstnId_BIC);
		
		this.gpp_mid = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_GrpHdr_MsgId);
		// The key is built by appending /@Ccy to the total reversed amount path. If that constant
		// were P, the lookup key would be P/@Ccy, which addresses the currency attribute of that
		// element rather than the element itself.
		this.currency = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_GrpHdr_TtlRvsdIntrBkSttlmAmt+"/"+"@Ccy");
		// tran_code holds the original transaction id carried in the reversal, not the reversal's
		// own id.
		this.tran_code = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_TxInf_OrgnlTxId);
		String datestr = msg.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_GrpHdr_CreDtTm);
		// How a missing or badly formed CreDtTm is handled depends on PacsTools.pacsMsgDate2Date.
		transdate=com.ibm.pip.util.PacsTools.pacsMsgDate2Date(datestr);

	}
	
	
	/**
	 * @param debitcredit_flag the debitcredit_flag to set
	 */
	public void setDebitcredit_flag(String debitcredit_flag) {
		this.debitcredit_flag = debitcredit_flag;
	}

	/**
	 * @return the debitcredit_flag
	 */
	public String getDebitcredit_flag() {
		return debitcredit_flag;
	}
	/**
	 * @return the valuedate
	 */
	public String getValuedate() {
		return valuedate;
	}

	/**
	 * @param valuedate the valuedate to set
	 */
	public void setValuedate(String valuedate) {
		this.valuedate = valuedate;
	}


	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}


	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}


	/**
	 * @param interface_id the interface_id to set
	 */
	public void setInterface_id(String interface_id) {
		this.interface_id = interface_id;
	}


	/**
	 * @return the interface_id
	 */
	public String getInterface_id() {
		return interface_id;
	}


	/**
	 * Creates an empty entity with all fields null, to be filled through setters.
	 */
	public PacsMessage007Entity() {
		super();
	}
	/**
	 * From here on the getters and setters pass references straight through, with no checks.
	 */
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
	public java.math.BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(java.math.BigDecimal amount) {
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
	 * @param iso_msg the iso_msg to set
	 */
	public void setIso_msg(String iso_msg) {
		this.iso_msg = iso_msg;
	}
	/**
	 * @return the iso_msg
	 */
	public String getIso_msg() {
		return iso_msg;
	}

	/**
	 * @return the transdate
	 */
	public java.util.Date getTransdate() {
		return transdate;
	}

	/**
	 * @param transdate the transdate to set
	 */
	public void setTransdate(java.util.Date transdate) {
		this.transdate = transdate;
	}

	/**
	 * @param gppmessagestatus the gppmessagestatus to set
	 */
	public void setGppmessagestatus(String gppmessagestatus) {
		this.gppmessagestatus = gppmessagestatus;
	}

	/**
	 * @return the gppmessagestatus
	 */
	public String getGppmessagestatus() {
		return gppmessagestatus;
	}

	/**
	 * @return the transType
	 */
	public String getTransType() {
		return transType;
	}

	/**
	 * @param transType the transType to set
	 */
	public void setTransType(String transType) {
		this.transType = transType;
	}

	/**
	 * @return the rembankCode
	 */
	public String getRembankCode() {
		return rembankCode;
	}

	/**
	 * @param rembankCode the rembankCode to set
	 */
	public void setRembankCode(String rembankCode) {
		this.rembankCode = rembankCode;
	}

	/**
	 * @return the benbankCode
	 */
	public String getBenbankCode() {
		return benbankCode;
	}

	/**
	 * @param benbankCode the benbankCode to set
	 */
	public void setBenbankCode(String benbankCode) {
		this.benbankCode = benbankCode;
	}

	/**
	 * @return the text_code
	 */
	public String getText_code() {
		return text_code;
	}

	/**
	 * @param textCode the text_code to set
	 */
	public void setText_code(String textCode) {
		text_code = textCode;
	}

	/**
	 * A standalone run of the timestamp parsing idea; nothing in the entity or PacsTools is used.
	 */
	public static void main(String[] args) throws Exception{
		String s = "2011-10-17T06:19:06";
		System.out.println();
		// After T becomes a space, 2011-10-17T06:19:06 reads as 2011-10-17 06:19:06, which fits
		// yyyy-MM-dd HH:mm:ss. Parsing and printing use the default time zone, and text that does
		// not begin in that form throws ParseException.
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T"," ")));
	}
}
