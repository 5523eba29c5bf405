/*
 * Holds one credit-transfer record taken from a parsed FIToFICstmrCdtTrf message, along with
 * processing fields that callers fill in later through setters. The MsgObject constructor reads
 * each value with getRequestParameter and a path constant from PacsMessagePaths, or with
 * getReqExtAttribute. It prefers IBAN accounts and group-header agent data, and falls back to Othr
 * ids and transaction-level agent data when the first lookup is null or empty. The other two
 * constructors set at most the interface id, so every other field comes from the setters. Every
 * field is a per-instance value with a plain getter and setter.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import com.ibm.pip.util.PacsTools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PacsMessageEntity {

	private String file_name; //文件名
	/**
	 * Both id-taking constructors set this to the same interface id as interface_id; the two
	 * setters change them independently afterwards.
	 */
	private String cls_id;
	/**
	 * The message constructor fills this from the group header MsgId.
	 */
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
	 * No constructor reads this from the message, so it stays null until setAmount is called.
	 */
	private BigDecimal amount;
	/**
	 * Kept as the raw settlement-date string, while transdate is converted to a Date.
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
	 * The message constructor converts the header CreDtTm string with PacsTools.pacsMsgDate2Date.
	 */
	private Date transdate;
	private String source;
	private String gppmessagestatus;
	private String transType;//交易边
	/**
	 * Read from the request's extended attribute DE_DC_FLAG, not from a message path.
	 */
	private String debitcredit_flag;
	private String rembankCode;
	private String benbankCode;
	
	/**
	 * Read from the request's extended attribute TEXTCODE.
	 */
	private String text_code;
	private String msg_type;
	
	private String extent1;
	
	//报文大小
		private String msgsize;
		/**
		 * Held as a String like the size above; no constructor sets either of them.
		 */
		private Date processdate;

	public String getMsgsize() {
			return msgsize;
		}

		public void setMsgsize(String msgsize) {
			this.msgsize = msgsize;
		}

		/**
		 * Returns the stored Date object itself, so a caller that mutates it also changes this
		 * record.
		 */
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

	/**
	 * Needs a non-null mo, since every line calls a method on it. For each agent BIC, code and
	 * name, a group-header value that is neither null nor empty wins. Otherwise the
	 * transaction-level value is taken as returned, even if it is itself null or empty. For
	 * example, an empty InstgAgt BIC with a DbtrAgt BIC of X gives rem_bank X. ben_bank and
	 * ben_bank_nm fall back to CbtrAgt paths, while benbankCode falls back to a CdtrAgt path. The
	 * amount, status, office, pip_sn, file_name, source, transType, msg_type and remark_to_bank
	 * are not set here.
	 */
	public PacsMessageEntity(MsgObject mo,String interfaceid) {

		// The two extended attributes come from the request rather than from the message body.
		debitcredit_flag=mo.getReqExtAttribute("DE_DC_FLAG");
		this.text_code=mo.getReqExtAttribute("TEXTCODE");
		this.valuedate=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);// 清算日期，映射为<IntrBkSttlmDt>
		this.interface_id=interfaceid;
		
		this.rem_agt_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);//偿付行BiC码
		this.rem_agt_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);//偿付行名称
		// cls_sn takes the instruction id (InstrId), while tran_code further down takes the
		// transaction id (TxId).
		this.cls_sn=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		// cls_id mirrors interface_id, as in the one-argument constructor.
		this.cls_id=interfaceid;
		
		// 收款人全名，映射为<Cdtr><Nm>
		this.ben_name=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		// 收款人账号,以解析IBAN元素为主，无则采用解析Othr元素
		this.ben_act=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		// A null or empty IBAN falls back to the Othr Id, which may itself be null.
		if(this.ben_act==null || "".equals(this.ben_act)) {
			this.ben_act=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
		}
		// 收款人地址，映射为<Cdtr><PstlAdr><AdrLine>
		this.ben_addr=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		// 付款人全名，映射为<Dbtr><Nm>
		this.rem_name=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		// 付款人账号,以解析IBAN元素为主，无则采用解析Othr元素
		this.rem_act=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		// Same IBAN-then-Othr fallback as for the creditor account, applied to the debtor account.
		if(this.rem_act==null || "".equals(this.rem_act)) {
			this.rem_act=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
		}
		// 付款人地址，映射为<Dbtr><PstlAdr><AdrLine>
		this.rem_addr=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		// 收款行BIC码，
		if(!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC))&&mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC)!=null) {  this.ben_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC); }
		else {  this.ben_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC);}
		// 收款行代码
		if(!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId))&&mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId)!=null) {this.benbankCode=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);}
		else {this.benbankCode=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId);}
		// 收款行名称，
		if(!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm))&&mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm)!=null) {this.ben_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);}
		else {this.ben_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm);}
		// 付款行BIC码，
		if(!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC))&&mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC)!=null) {this.rem_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);}
		else {this.rem_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);}
		// 付款行代码
		if(!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId))&&mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId)!=null) {this.rembankCode=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);}
		else {this.rembankCode=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);}
		// 付款行名称，
		if(!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm))&&mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm)!=null) {this.rem_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);}
		else {this.rem_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);}
		// GPP的MID号，由报文的<MsgId>提供
		this.gpp_mid=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		// 币种，取<IntrBkSttlmAmt>的Ccy属性
		this.currency=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt+"/@Ccy");
		this.tran_code=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);// 交易编号，映射为<PmtId><TxId>
		// 汇款附言,
		this.remark_to_ben=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
		// 交易日期，映射为<CreDtTm>
		String datestr=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
		// What transdate holds for a missing or malformed CreDtTm depends on pacsMsgDate2Date. The
		// main method below parses a sample of the same shape by swapping T for a space.
		this.transdate=PacsTools.pacsMsgDate2Date(datestr);
		// 中间行BIC码，映射为<IntrmyAgt1>
		this.ben_agt_bank=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		// 中间行名称，映射为<IntrmyAgt1>
		this.ben_agt_bank_nm=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		// 费用承担方式<ChrgBr>
		this.fee_flag=mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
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
	/**
	 * Changes interface_id only; cls_id keeps whatever value it was given.
	 */
	public void setInterface_id(String interface_id) {
		this.interface_id = interface_id;
	}
	public String getInterface_id() {
		return interface_id;
	}
	/**
	 * Leaves every field null; the record is then built entirely through the setters.
	 */
	public PacsMessageEntity() {
		
	}
	/**
	 * Sets interface_id and cls_id to the same id and leaves all message fields null.
	 */
	public PacsMessageEntity(String interfaceid) {
		this.interface_id=interfaceid;
		this.cls_id=interfaceid;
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
	 * Returns the stored value unrounded, unlike PacsPackageInfo.getAmount, which scales to two
	 * decimals.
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
	 * Returns the stored Date object itself, so mutating it changes this record's transaction
	 * date.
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
	 * Prints a blank line, then the Date parsed from a sample CreDtTm-style string. Replacing T
	 * with a space makes the text match the yyyy-MM-dd HH:mm:ss pattern. A string that does not
	 * match raises ParseException, which the throws clause passes on. Parsing and printing both
	 * use the JVM default time zone.
	 */
	public static void main(String[] args) throws Exception {
		
		String s="2011-10-17T06:19:06";
		System.out.println();
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T", " ")));
		
			
	}

}
