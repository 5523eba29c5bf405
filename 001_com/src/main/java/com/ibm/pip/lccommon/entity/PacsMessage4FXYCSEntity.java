/*
 * Maps one parsed credit-transfer message (a MsgObject whose paths follow FIToFICstmrCdtTrf) into
 * a flat record of strings, one BigDecimal and one Date, which callers then read and fill further
 * through plain getters and setters. The two-argument constructor does all extraction: it pulls
 * each field by path, parses the settlement amount and converts the creation timestamp through
 * PacsTools. For three bank-name fields it falls back from the name element to the BIC element.
 * The no-argument constructor builds an empty record for callers that set every field themselves.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import com.ibm.pip.util.PacsTools;
import com.ibm.pip.util.log.Log;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Most fields mirror message elements, but about half of them are never touched by the message
 * constructor and stay null until a caller sets them.
 */
public class PacsMessage4FXYCSEntity {
	private String file_name ;//非pacs消息字段，需手工添加
	private String cls_id;//非pacs消息字段，需手工添加
	private String gpp_mid;
	private String pip_sn ;//非pacs消息字段，需手工添加
	private String cls_sn;
	private String office;//非pacs消息字段，需手工添加
	private String rem_bank ;
	private String rem_bank_nm ;
	private String ben_bank ;
	private String ben_bank_nm ;
	private String rem_agt_bank ;
	private String rem_agt_bank_nm ;
	private String ben_agt_bank ;
	private String ben_agt_bank_nm ;
	private String currency;
	/**
	 * Null when the settlement amount could not be parsed, so readers of getAmount must handle
	 * null.
	 */
	private BigDecimal amount;
	private String valuedate;
	private String rem_name ;//非pacs消息字段，需手工添加
	private String rem_addr;
	private String rem_act ;
	private String ben_name;//非pacs消息字段，需手工添加
	private String ben_addr ;
	private String ben_act ;
	private String tran_code ;
	private String remark_to_bank ;
	private String remark_to_ben ;
	private String fee_flag;
	private String status;
	private String sts_dsc;//非pacs消息字段，需手工添加
	private String interface_id;//非pacs消息字段，需手工添加
	private String ext_fields;//非pacs消息字段，需手工添加
	private String iso_msg;//非pacs消息字段，需手工添加
	/**
	 * Filled from the group header creation time, not from the settlement date, which stays a raw
	 * string in valuedate.
	 */
	private Date transdate;
	private String source;//非pacs消息字段，需手工添加
	private String gppmessagestatus;//非pacs消息字段，需手工添加
	
	private String transType;//非pacs消息字段，需手工添加,消息的含义
	/**
	 * Not filled by either constructor; only setDebitcredit_flag gives it a value.
	 */
	private String debitcredit_flag;
	private String msg_type;//非pacs消息字段，需手工添加,待确认
	private String ac_with_bk_ac_no;//收款人账号
	private String ac_whit_bk;//收款人开户行名称
	private String order_bk_ac_no;//付款人账号
	private String order_bk;//付款人开户行
	
	/**
	 * Reads every path from mo in the order below; interfaceid is copied unchanged into both
	 * interface_id and cls_id.
	 */
	public PacsMessage4FXYCSEntity(MsgObject mo,String interfaceid){
		try{
			// new BigDecimal(String) throws NumberFormatException for text such as "12,00" and
			// NullPointerException for null, and both are RuntimeExceptions caught below;
			// "1500.25" gives 1500.25 with scale 2.
			amount =new BigDecimal(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt));
		}catch(RuntimeException e){
			Log.getInstance().bizError(e, "AmountError");
			// Construction goes on after a bad amount, so the rest of the record is still filled
			// and only amount is left null.
			amount = null;
		}
		// Every message-built record gets msg_type "0"; the no-argument constructor leaves it
		// null.
		this.msg_type = "0";
		this.ac_with_bk_ac_no = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id");
		
		this.ac_whit_bk = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
		// The empty-string test is safe on null because the literal is the receiver, and the null
		// test then catches a missing name, so an empty or absent Nm switches to the creditor
		// agent BIC.
		if("".equalsIgnoreCase(this.ac_whit_bk)||this.ac_whit_bk==null){
			this.ac_whit_bk=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BIC");
		}
		
		this.order_bk_ac_no = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id/Othr/Id");
		this.order_bk = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm");
		// Same fallback for the debtor agent: an empty or null name is replaced by the debtor
		// agent BIC, which may itself be empty or null.
		if("".equalsIgnoreCase(this.order_bk)||this.order_bk==null){
			this.order_bk=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BIC");
		}
		
		valuedate= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		interface_id=interfaceid;
		// cls_sn takes the instruction id while tran_code below takes the transaction id, two
		// separate elements of the same payment.
		cls_sn =mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		cls_id = interfaceid;
		ben_act = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
		// ben_addr and rem_addr are taken from the path constants named for creditor and debtor
		// names; ben_name and rem_name are left for callers to set.
		ben_addr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		
		rem_act= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
		rem_addr =mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		// ben_bank and rem_bank come from the group header instructed and instructing agent member
		// ids, not from the per-transaction agents used for ac_whit_bk and order_bk.
		ben_bank =mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		
		ben_bank_nm =mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
		rem_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		rem_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		
		gpp_mid=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		// The currency is the Ccy attribute of the same element whose text gives amount, so the
		// two stay paired.
		currency=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt+"/@Ccy");
		
		tran_code = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
		remark_to_ben= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
		
		// Taken by literal path rather than a PacsMessagePaths constant, like the other agent and
		// account paths here.
		remark_to_bank=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
		String datestr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
		// The timestamp string is handed to PacsTools unchanged; how a missing or badly formed
		// value is handled depends on that helper.
		this.transdate = PacsTools.pacsMsgDate2Date(datestr);
		// The account id comes from IntrmyAgt1Acct while the name below comes from IntrmyAgt1, so
		// the two can be filled independently of each other.
		ben_agt_bank =mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id/Othr/Id");
		ben_agt_bank_nm =mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm");
		// Intermediary agent name falls back to its BIC when empty or null, as for the creditor
		// and debtor agents.
		if("".equalsIgnoreCase(this.ben_agt_bank_nm)||this.ben_agt_bank_nm==null){
			this.ben_agt_bank_nm=mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BIC");
		}
		
		// The charge-bearer code is stored as read, with no mapping to another value.
		fee_flag = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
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
	 * Leaves every field null, including msg_type and amount, for callers that build the record
	 * field by field.
	 */
	public PacsMessage4FXYCSEntity() {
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
	 * Returns null when the message amount failed to parse.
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
	public String getDebitcredit_flag() {
		return debitcredit_flag;
	}
	public void setDebitcredit_flag(String debitcredit_flag) {
		this.debitcredit_flag = debitcredit_flag;
	}

	public String getMsg_type() {
		return msg_type;
	}

	/**
	 * Assigns without this. because the parameter name differs from the field name.
	 */
	public void setMsg_type(String msgType) {
		msg_type = msgType;
	}

	public String getAc_with_bk_ac_no() {
		return ac_with_bk_ac_no;
	}

	public void setAc_with_bk_ac_no(String acWithBkAcNo) {
		ac_with_bk_ac_no = acWithBkAcNo;
	}

	/**
	 * Holds the creditor agent name, or its BIC when the name was empty or null at construction.
	 */
	public String getAc_whit_bk() {
		return ac_whit_bk;
	}

	public void setAc_whit_bk(String acWhitBk) {
		ac_whit_bk = acWhitBk;
	}

	public String getOrder_bk_ac_no() {
		return order_bk_ac_no;
	}

	public void setOrder_bk_ac_no(String orderBkAcNo) {
		order_bk_ac_no = orderBkAcNo;
	}

	/**
	 * Holds the debtor agent name, or its BIC when the name was empty or null at construction.
	 */
	public String getOrder_bk() {
		return order_bk;
	}

	public void setOrder_bk(String orderBk) {
		order_bk = orderBk;
	}
	/**
	 * Standalone check of timestamp parsing, not used by the constructor, which relies on
	 * PacsTools instead.
	 */
	public static void main(String[] args) throws Exception {
		String s="2011-10-17T06:19:06";
		System.out.println();
		// Replacing the T separator with a space makes the string match the "yyyy-MM-dd HH:mm:ss"
		// pattern; without it parse throws ParseException, which main declares.
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T", " ")));
	}
}
