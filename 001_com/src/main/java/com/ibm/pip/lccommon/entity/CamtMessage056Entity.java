/*
 * Holds one camt.056 FI-to-FI payment cancellation request as a flat record, with the same field
 * set as CamtMessage029Entity. The two-argument constructor copies values out of a parsed
 * MsgObject, using paths from Camt056Constant under the underlying transaction information plus
 * two extended attributes, and puts msgfile into interface_id and cls_id. Unlike the camt.029
 * record, it fills the remitter-agent pair and cls_sn, and it leaves rem_bank and ben_bank null.
 * The no-argument constructor leaves everything null for setter-driven use. The static main is a
 * separate timestamp-parsing demonstration.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Camt056Constant;
import com.ibm.pip.util.PacsTools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CamtMessage056Entity {

	/**
	 * Only the fields assigned in the parsing constructor are filled from the message. file_name,
	 * pip_sn, office, rem_bank, ben_bank, the names of those banks, the addresses, status fields
	 * and amount stay null until set.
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
	private String rem_agt_bank;
	private String rem_agt_bank_nm;
	private String ben_agt_bank;
	private String ben_agt_bank_nm;
	/**
	 * Filled from the Ccy attribute of the original interbank settlement amount, while amount
	 * itself is left unset.
	 */
	private String currency;
	/**
	 * Never assigned by either constructor, so a record built from a message carries a currency
	 * but a null amount.
	 */
	private BigDecimal amount;
	private String valuedate;
	private String rem_name;
	private String rem_addr;
	private String rem_act;
	/**
	 * Creditor and debtor data come from the original transaction reference (OrgnlTxRef) of the
	 * underlying transaction.
	 */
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
	 * Converted by PacsTools.pacsMsgDate2Date from the assignment creation time (CreDtTm), not
	 * from the original settlement date held in valuedate.
	 */
	private Date transdate;
	private String source;
	private String gppmessagestatus;
	private String transType;
	/**
	 * Read from the extended attribute DE_DC_FLAG, outside the message body; text_code likewise
	 * comes from TEXTCODE.
	 */
	private String debitcredit_flag;
	private String rembankCode;
	private String benbankCode;
  private String text_code;
  private String msg_type;
  private String extent1;
  private String msgsize;
  /**
   * Neither constructor assigns this; only setProcessdate does.
   */
  private Date processdate;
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

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getExtent1() {
		return extent1;
	}

	public void setExtent1(String extent1) {
		this.extent1 = extent1;
	}

	/**
	 * Each assignment is a single lookup whose result is stored unchanged, with no check for
	 * absent elements. No assignment reads another field, so their order here carries no meaning.
	 */
	public CamtMessage056Entity(MsgObject messageObject, String msgfile) {
		super();
		debitcredit_flag = messageObject.getReqExtAttribute("DE_DC_FLAG");
		text_code = messageObject.getReqExtAttribute("TEXTCODE");
		// Holds the original interbank settlement date as text. transdate, set at the end, is the
		// one converted to a Date.
		valuedate = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlIntrBkSttlmDt);
		interface_id = msgfile;
		// The remitter-agent pair comes from the assigner in the assignment block. The BIC is read
		// under InstgRmbrsmntAgt and the name under Agt.
		rem_agt_bank = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Assgnmt_Assgnr_InstgRmbrsmntAgt_FinInstnId_BIC);
		rem_agt_bank_nm = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Assgnmt_Assgnr_Agt_FinInstnId_Nm);
		// cls_sn receives the original instruction id, while cls_id, set next, receives msgfile.
		cls_sn = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlInstrId);
		cls_id = msgfile;
		ben_name = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_Cdtr_Nm);
		ben_act = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_CdtrAcct_Id_IBAN);
		rem_name = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_Dbtr_Nm);
		rem_act = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_DbtrAcct_Id_IBAN);
		// gpp_mid holds the original message id and tran_code, set below, the original transaction
		// id.
		gpp_mid = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlMsgId);
		// Appending /@Ccy addresses the Ccy attribute of the amount element. An amount tagged
		// Ccy="USD" gives currency USD.
		currency = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlIntrBkSttlmAmt+"/@Ccy");
		tran_code = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxId);
		remark_to_ben = messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_RmtInf_Ustrd);
		// The creation timestamp goes through PacsTools, so the formats accepted are those that
		// helper handles.
		String datestr=messageObject.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Assgnmt_CreDtTm);
		transdate = PacsTools.pacsMsgDate2Date(datestr);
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
	 * Leaves all fields null for records assembled through setters.
	 */
	public CamtMessage056Entity() {
		super();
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
	 * Returns null for records from either constructor until setAmount has run.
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

	public void setIso_msg(String iso_msg) {
		this.iso_msg = iso_msg;
	}

	public String getIso_msg() {
		return iso_msg;
	}

	/**
	 * Returns the value converted from CreDtTm at construction unless setTransdate replaced it.
	 */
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

	public void setText_code(String text_code) {
		this.text_code = text_code;
	}

	/**
	 * Standalone demonstration that uses none of the entity's fields. It reshapes an ISO-style
	 * timestamp for the space-separated pattern and prints the parsed Date.
	 */
	public static void main(String[] args) throws Exception{
		
		String datestr="2011-10-17T06:19:06";
		System.out.println();
		SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Every T is replaced, and this input shape has only the one between date and time.
		// Without the swap, parse would reach T where a space is expected and throw
		// ParseException.
		datestr=datestr.replace("T", " ");
		
		// Output is Date.toString in the JVM's default time zone, and the text is parsed in that
		// zone too because f has no zone set.
		System.out.println(f.parse(datestr));
		
	}

}
