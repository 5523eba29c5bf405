/*
 * Holds one financial institution credit transfer as a flat record of bank, party, amount, date
 * and status fields. The two-argument constructor reads each value from a parsed MsgObject by
 * element path. Some paths come from Pacs009Constant keys and some are literal. For several agents
 * it falls back from the name to the BIC when the name is empty or missing. Fields the constructor
 * never touches, such as file name, status and source, stay null until a caller uses the setters.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs009Constant;
import com.ibm.pip.util.PacsTools;
import com.ibm.pip.util.log.Log;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PacsMessage0094FXYCSEntity {

	private String file_name;//文件名称
	private String cls_id;//清算系统菜单号(由G007维护)   
	private String gpp_mid;//GPP消息号       
	/* PIP报文种类（由G006维护）：把MT、电子报、国际卡、到账通知、主动退款、查询查复、报错、回执、通知、投诉 */
	private String pip_sn;
	private String cls_sn;//清算系统流水号 
	private String office;//营业网点号 
	private String rem_bank;// 汇款行（行编码） 
	private String rem_bank_nm;// 汇款行（行名） 
	private String ben_bank;// 收款行（行编码）  
	private String ben_bank_nm;// 收款行（行名） 
	private String rem_agt_bank;// 汇款行委托行（行编码）  
	private String rem_agt_bank_nm;// 汇款行委托行（行名）
	private String ben_agt_bank;// 收款行委托行（行编码）
	private String ben_agt_bank_nm;// 收款行委托行（行名）
	private String currency;// 币种（存的是前三位字母代码）
	/**
	 * Null when the settlement amount element is missing or not a number, so callers must check it
	 * before doing arithmetic.
	 */
	private BigDecimal amount;//金额
	private String valuedate;//起息日
	private String rem_name;// 汇款人姓名
	private String rem_addr;// 汇款人地址
	/* 汇款人账号/证件/身份/机构代码（选项）*/
	private String rem_act;
	private String ben_name;// 收款人姓名
	private String ben_addr;// 收款人地址
	private String ben_act;// 收款人账号（卡号）
	private String tran_code;// 交易编码（由G011维护）
	private String remark_to_bank;// 对银行附言（对银行指示）
	private String remark_to_ben;// 对受益人附言（对受益人指示）
	private String fee_flag;// 银行费用及其承担方，字典表N201
	private String status;// 汇总国结状态，由G008定义
	private String sts_dsc;// 状态描述（报错）
	private String interface_id;//外围系统发过来的文件来源标识
	private String ext_fields;//扩展字段
	private String iso_msg;//原始报文信息
	private Date transdate;//日期时间
	private String source;//directin
	private String gppmessagestatus;//GPP与PIP的biz消息主动方索引

	/**
	 * Neither constructor fills this; only setTransType assigns it.
	 */
	private String transType;//交易类型

	
	/**
	 * The message constructor never sets this, so it stays null unless setDebitcredit_flag is
	 * called.
	 */
	private String debitcredit_flag;
	/**
	 * "1" when the proprietary purpose code is "01", otherwise "2"; see the constructor.
	 */
	private String msg_type;
	private String ac_with_bk_ac_no;
	/**
	 * Creditor agent name, or its BIC when the name is empty or absent.
	 */
	private String ac_whit_bk;
	private String order_bk_ac_no;
	/**
	 * Debtor agent name, or its BIC when the name is empty or absent.
	 */
	private String order_bk;

	/**
	 * Fills the fields it needs from pm in one pass and copies interfaceid into both interface_id
	 * and cls_id. When a path does not resolve, the field keeps whatever getRequestParameter
	 * returned, so null or empty strings can reach the getters.
	 */
	public PacsMessage0094FXYCSEntity(MsgObject pm, String interfaceid) {
		// new BigDecimal throws NullPointerException when the element is absent and
		// NumberFormatException for text such as "12,50". Both are RuntimeExceptions, so either
		// one is logged under "AmountError" and leaves the amount null instead of failing the
		// whole entity. A value of "100.50" becomes a BigDecimal of scale 2.
		try {
			amount = new BigDecimal(pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt));
		} catch(RuntimeException rte) {
			Log.getInstance().bizError(rte, "AmountError");
			amount = null;
		}

		// The literal comes first, so a missing Purp/Prtry value (null) gives false and msg_type
		// "2" instead of throwing. "01" in any letter case gives "1".
		if("01".equalsIgnoreCase(pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Purp/Prtry")))
			msg_type = "1";
		else
			msg_type = "2";
		
		ac_with_bk_ac_no = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id");
		
		// 行名为空时取BIC
		ac_whit_bk = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
		// The empty test is called on the literal and so cannot throw on null; the null check then
		// covers a missing element. In either case the BIC replaces the name, and if the BIC is
		// absent too the field holds that lookup's result.
		if("".equalsIgnoreCase(ac_whit_bk) || ac_whit_bk==null)
			ac_whit_bk = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BIC");
		
		order_bk_ac_no = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id/Othr/Id");
		
		order_bk = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm");
		// Applies the same name-then-BIC rule as the creditor agent, here to the debtor agent.
		if("".equalsIgnoreCase(order_bk) || order_bk==null)
			order_bk = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BIC");
		
		// The interbank settlement date is kept as the raw message string and is not converted to
		// a Date.
		valuedate = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		interface_id = interfaceid;
		cls_sn = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		// cls_id repeats the interface identifier instead of reading anything from the message.
		cls_id = interfaceid;
		ben_act = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/CdtrAcct/Id/Othr/Id");   
		ben_addr = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Cdtr/Nm");                   
		rem_act = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/DbtrAcct/Id/Othr/Id"); 
		rem_addr = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/UndrlygCstmrCdtTrf/Dbtr/Nm");                  
		ben_bank = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id"); 
		ben_bank_nm = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm"); 
		// Applies the same fallback to the creditor institution: its BIC stands in when its name
		// is empty or absent.
		if("".equalsIgnoreCase(ben_bank_nm) || ben_bank_nm==null)
			ben_bank_nm = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/BIC");
		// Remitting bank code and name both come from the group header's instructing agent, not
		// from the transaction block.
		rem_bank = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);               
		rem_bank_nm = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);     
		gpp_mid = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_MsgId);  
		// Currency is the Ccy attribute of the same settlement amount node, so amount and currency
		// are read from one element.
		currency = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt + "/@Ccy");  
		tran_code = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId);   
		remark_to_ben = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_RmtInf_Ustrd);               
		remark_to_bank = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");  
		// The group header creation date-time is turned into a Date by PacsTools, and the accepted
		// formats are defined there.
		String datestr = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_GrpHdr_CreDtTm);
		transdate = PacsTools.pacsMsgDate2Date(datestr);  
		ben_agt_bank = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id/Othr/Id");                                                                            
		ben_agt_bank_nm = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1/Nm");
		// Applies the same fallback to the first intermediary agent, replacing an empty or missing
		// name with its BIC.
		if("".equalsIgnoreCase(ben_agt_bank_nm) || ben_agt_bank_nm==null)
			ben_agt_bank_nm = pm.getRequestParameter("PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1/BIC");
		fee_flag = pm.getRequestParameter(Pacs009Constant.Document_FinInstnCdtTrf_CdtTrfTxInf_ChrgBr);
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
	 * Leaves every field null, including amount and transdate, for callers that build the record
	 * through setters.
	 */
	public PacsMessage0094FXYCSEntity() {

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
	 * Returns null when the message constructor could not parse the settlement amount.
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
	 * Holds whatever PacsTools produced from the creation timestamp, or what a setter stored.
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
	public String getDebitcredit_flag() {
		return debitcredit_flag;
	}
	public void setDebitcredit_flag(String debitcreditFlag) {
		debitcredit_flag = debitcreditFlag;
	}
	public String getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(String msgType) {
		msg_type = msgType;
	}
	public String getAc_with_bk_ac_no() {
		return ac_with_bk_ac_no;
	}
	public void setAc_with_bk_ac_no(String acWithBkAcNo) {
		ac_with_bk_ac_no = acWithBkAcNo;
	}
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
	public String getOrder_bk() {
		return order_bk;
	}
	public void setOrder_bk(String orderBk) {
		order_bk = orderBk;
	}
	/**
	 * Replaces the "T" separator with a space so the pattern yyyy-MM-dd HH:mm:ss matches, turning
	 * the sample ending "T06:19:06" into one ending " 06:19:06". Parsing uses the default time
	 * zone and locale. A string without seconds would make parse throw ParseException, which main
	 * declares.
	 */
	public static void main(String[] args) throws Exception {
		String s="2011-10-17T06:19:06";
		// Prints an empty line before the parsed Date.
		System.out.println();
		Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T", " "));
		System.out.println(d);
	}
	
}
