/*
 * Holds one incoming payment-message record as a mutable bean: record keys, processing and
 * downstream status, sending and receiving bank, amount, currency, and references to an original
 * transaction. The constructors read party, amount and reference values from a parsed MsgObject by
 * path constants, picking the path set by overload or by a message-type string. Every other field
 * is left null for callers to fill through setters. Currency is never read from the message; it
 * always comes from CommonUtils.getCurrcyByInterfaceId for the given interface id. Amounts are
 * built with new BigDecimal from the raw text, so an absent or non-numeric amount makes
 * construction throw.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Camt029Constant;
import com.ibm.pip.lccommon.constant.Camt056Constant;
import com.ibm.pip.lccommon.constant.Pacs002Constant;
import com.ibm.pip.lccommon.constant.Pacs003Constant;
import com.ibm.pip.lccommon.constant.Pacs004Constant;
import com.ibm.pip.lccommon.constant.Pacs007Constant;
import com.ibm.pip.lccommon.constant.PacsCommonConstant;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import com.ibm.pip.util.CommonUtils;

import java.math.BigDecimal;
import java.util.Date;

public class FileInComingRecordEntity {

	// 主鍵
	private String pipfileid;// PIP文件ID
	private String piprecordid;// PIP文件记录ID
	/**
	 * Boxed Integer, so it stays null until setRecseq is called; no constructor assigns it.
	 */
	private Integer recseq;// PIP记录频次

	// 存储状态
	private Date transdate;// 报文传输日期
	private String pipstatus;// PIP状态
	private String pipmessage;// 记录错误信息

	// GPP信息
	private String gppmessageid;// GPP转换后的报文内部ID
	private String gppmessagestatus;// GPP状态
	private String messagetype;// 報文類型

	// 收發行信息
	private String senderbankid;// 發起行識別碼
	private String senderbankname;// 發起行名字
	private String receiverbankid;// 接收行識別碼
	private String receiverbankname;// 接收名字

	// 交易信息
	private String senderrefno;// 發起行參考號碼
	/**
	 * Stays null for the pacs.002 and camt branches of the message-type constructor, which never
	 * read an amount, so readers must handle null.
	 */
	private BigDecimal transamount;// 交易金額
	/**
	 * Derived only from the interface id, never from a currency attribute in the message.
	 */
	private String transcurrency;// 交易幣別

	private String recordinfo;// pip记录错误信息

	private String gppmsginfo;// GPP 错误信息

	/**
	 * Assigned by every constructor except the no-argument one, including when the message type
	 * matches no branch.
	 */
	private String interfaceid; // 收发报文的接口ID

	/**
	 * Filled only by the message-type constructor, with an upper-case label such as "PACS.008";
	 * the other constructors leave it null.
	 */
	private String transtype; // 交易类型

	/**
	 * Not set by any constructor; callers assign it through setPackageid.
	 */
	private String packageid;

	// 存储原始报文里面的消息流水
	private String txid;

	// 存储pip超时重推记录
	private String retrycount;

	// 其它业务字段
	private String instrid;
	private String endtoendid; // EndToEndId
	private String instgagtbic; // InstgAgt_BIC
	private String orgnlmsgid; // OrgnlMsgId
	private String orgnlinstrid; // OrgnlInstrId
	private String orgnlendtoendid; // OrgnlEndToEndId
	private String orgnltxid; // OrgnlTxId
	private String orgdbtragtbic; // OrgnlTxd_DbtrAgt_BIC
	private String orgcdtragtbic; // OrgnlTxd_CdtrAgt_BIC
	private String lclinstrmcd;
	private String seqtp; // sequence type
	/**
	 * Kept as text, unlike transdate, which is a java.util.Date.
	 */
	private String valueDate;

	public String getInstrid() {
		return instrid;
	}

	public void setInstrid(String instrid) {
		this.instrid = instrid;
	}

	public String getEndtoendid() {
		return endtoendid;
	}

	public void setEndtoendid(String endtoendid) {
		this.endtoendid = endtoendid;
	}

	public String getInstgagtbic() {
		return instgagtbic;
	}

	public void setInstgagtbic(String instgagtbic) {
		this.instgagtbic = instgagtbic;
	}

	public String getOrgnlmsgid() {
		return orgnlmsgid;
	}

	public void setOrgnlmsgid(String orgnlmsgid) {
		this.orgnlmsgid = orgnlmsgid;
	}

	public String getOrgnlinstrid() {
		return orgnlinstrid;
	}

	public void setOrgnlinstrid(String orgnlinstrid) {
		this.orgnlinstrid = orgnlinstrid;
	}

	public String getOrgnlendtoendid() {
		return orgnlendtoendid;
	}

	public void setOrgnlendtoendid(String orgnlendtoendid) {
		this.orgnlendtoendid = orgnlendtoendid;
	}

	public String getOrgnltxid() {
		return orgnltxid;
	}

	public void setOrgnltxid(String orgnltxid) {
		this.orgnltxid = orgnltxid;
	}

	public String getOrgdbtragtbic() {
		return orgdbtragtbic;
	}

	public void setOrgdbtragtbic(String orgdbtragtbic) {
		this.orgdbtragtbic = orgdbtragtbic;
	}

	public String getOrgcdtragtbic() {
		return orgcdtragtbic;
	}

	public void setOrgcdtragtbic(String orgcdtragtbic) {
		this.orgcdtragtbic = orgcdtragtbic;
	}

	public String getLclinstrmcd() {
		return lclinstrmcd;
	}

	public void setLclinstrmcd(String lclinstrmcd) {
		this.lclinstrmcd = lclinstrmcd;
	}

	public String getSeqtp() {
		return seqtp;
	}

	public void setSeqtp(String seqtp) {
		this.seqtp = seqtp;
	}

	public String getRetrycount() {
		return retrycount;
	}

	public void setRetrycount(String retrycount) {
		this.retrycount = retrycount;
	}

	public String getTxid() {
		return txid;
	}

	public void setTxid(String txid) {
		this.txid = txid;
	}

	public String getPackageid() {
		return packageid;
	}

	public void setPackageid(String packageid) {
		this.packageid = packageid;
	}

	// 構造方法初始化各項參數
	public FileInComingRecordEntity(MsgObject mo, String interfaceid) {

		// Throws NullPointerException when the amount path is absent and NumberFormatException
		// when its text is not numeric; "1500.00" gives a value with scale 2, so the trailing
		// zeros are kept.
		this.transamount = new BigDecimal(
				mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt));
		this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
		this.interfaceid = interfaceid;
		// 獲取接收行機構BICCode InstdAgt -> CbtrAgt
		if ("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC))
				|| mo.getRequestParameter(
						PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC) == null) {
			// The group-header instructed-agent BIC counts as blank when it is either "" or null;
			// in that case the transaction-level creditor-agent BIC is used instead.
			this.receiverbankid = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC);
		} else {
			this.receiverbankid = mo
					.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		}
		// BIC 為空時改用清算系統成員號
		if (receiverbankid == null || "".equals(receiverbankid)) {
			// Runs after the choice above, so the order is header BIC, then transaction-level BIC,
			// then header clearing-system member id; for example a null header BIC and an empty
			// transaction-level BIC end with the member id, which may itself be null.
			this.receiverbankid = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		}
		// 獲取接收行機構名稱 InstdAgt -> CbtrAgt
		if ("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm))
				|| mo.getRequestParameter(
						PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC) == null) {
			// Taken when the header name is empty or the header BIC is null; otherwise the header
			// name below is used, which can be null when the name element is missing.
			this.receiverbankname = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm);
		} else {
			this.receiverbankname = mo
					.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
		}
		// 獲取發起行機構BICCode InstgAgt -> DbtrAgt
		if ("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC))
				|| mo.getRequestParameter(
						PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC) == null) {
			// Same fallback as the receiver: a blank instructing-agent BIC in the group header
			// switches to the transaction-level debtor-agent BIC.
			this.senderbankid = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		} else {
			this.senderbankid = mo
					.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
		}
		// BIC 為空時改用清算系統成員號
		if (this.senderbankid == null || "".equals(this.senderbankid)) {
			// The member-id fallback is checked on the field itself, so it also covers a null or
			// empty debtor-agent BIC chosen just above.
			this.senderbankid = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		}
		// 獲取發起行機構名稱 InstgAgt -> DbtrAgt
		if ("".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm))
				|| mo.getRequestParameter(
						PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC) == null) {
			// The header name is used only when it is non-empty and the header BIC is present;
			// otherwise the debtor-agent name from the transaction is used.
			this.senderbankname = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
		} else {
			this.senderbankname = mo
					.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		}

		// 獲取發起參考號碼
		this.senderrefno = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
	}

	// pacs.003 報文，從 Pacs003Constant 的 xpath 取出各項參數
	public FileInComingRecordEntity(MsgObject mo, String interfaceid, int variant) {

		// Reads the direct-debit settlement amount; the same NullPointerException or
		// NumberFormatException applies when the value is missing or not numeric.
		this.transamount = new BigDecimal(
				mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt));
		this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
		this.interfaceid = interfaceid;
		// 獲取接收行機構BICCode InstdAgt
		if (!"".equals(
				mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC))
				&& mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC) != null) {
			// Unlike the credit-transfer constructor, there is no transaction-level fallback here:
			// when the header BIC is blank, receiverbankid stays null until the member-id check
			// below.
			this.receiverbankid = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC);

		}
		// BIC 為空時改用清算系統成員號
		if (receiverbankid == null || "".equals(receiverbankid)) {
			// Whatever the header gives, an empty or null result is replaced by the header
			// clearing-system member id.
			this.receiverbankid = mo.getRequestParameter(
					Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		}
		// 獲取接收行機構名稱 InstdAgt
		if (!"".equals(
				mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm))
				&& mo.getRequestParameter(
						Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC) != null) {
			// Without an else branch, receiverbankname stays null whenever the header name is
			// empty or the header BIC is absent.
			this.receiverbankname = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm);
		}
		// 獲取發起行機構BICCode InstgAgt -> DbtrAgt
		if (!"".equals(
				mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC))
				&& mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC) != null) {
			this.senderbankid = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC);
		} else {
			// For the sender a transaction-level fallback exists: a blank header BIC switches to
			// the direct-debit debtor-agent BIC.
			this.senderbankid = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC);
		}
		// BIC 為空時改用清算系統成員號
		if (this.senderbankid == null || "".equals(this.senderbankid)) {
			// Applied after the header and debtor-agent choice, so the member id is reached only
			// when both are blank.
			this.senderbankid = mo.getRequestParameter(
					Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		}
		// 獲取發起行機構名稱 InstgAgt -> DbtrAgt
		if (!"".equals(mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm))
				&& mo.getRequestParameter(
						Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC) != null) {
			// Header name only when it is non-empty and the header BIC is present; otherwise the
			// debtor-agent name.
			this.senderbankname = mo.getRequestParameter(
					Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm);
		} else {
			this.senderbankname = mo.getRequestParameter(
					Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_Nm);
		}

		// 獲取發起參考號碼
		this.senderrefno = mo
				.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId);
	}

	// 透過constant變量識別不同報文，從不同xpath取出各項參數
	public FileInComingRecordEntity(MsgObject mo, String interfaceid, String messagetype) {

		// Branches are tested in order, and a messagetype that matches none leaves every field
		// except interfaceid null, transcurrency included. pacs.002 reads no amount or banks, only
		// the original transaction id as reference.
		if (PacsCommonConstant.pacs002_type.equals(messagetype)) {
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.senderrefno = mo.getRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxId);
			this.transtype = "PACS.002";

		} else if (PacsCommonConstant.pacs003_type.equals(messagetype)) {
			// The direct-debit branch throws on a missing or non-numeric amount, just as the
			// int-variant constructor does.
			this.transamount = new BigDecimal(
					mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt));
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.interfaceid = interfaceid;
			// 獲取接收行機構名稱 InstdAgt
			if (!"".equals(mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm))
					&& mo.getRequestParameter(
							Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC) != null) {
				// No else branch, so the receiver name remains null when the header name is empty
				// or the header BIC is absent.
				this.receiverbankname = mo
						.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm);
			}
			// 獲取發起行機構名稱 InstgAgt -> DbtrAgt
			if (!"".equals(mo.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm))
					&& mo.getRequestParameter(
							Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC) != null) {
				this.senderbankname = mo
						.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm);
			} else {
				this.senderbankname = mo
						.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_Nm);
			}
			// Bank ids in this branch come straight from the transaction-level creditor and debtor
			// agent BICs, with no header lookup and no member-id fallback, so either may be null.
			this.receiverbankid = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC);
			this.senderbankid = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC);
			// 獲取發起參考號碼
			this.senderrefno = mo
					.getRequestParameter(Pacs003Constant.Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId);
			// The label is written after all reads succeed; an exception from the BigDecimal above
			// leaves no object at all.
			this.transtype = "PACS.003";

		} else if (PacsCommonConstant.pacs004_type.equals(messagetype)) {
			// The returned amount is read instead of the interbank settlement amount, and the
			// reference is the original transaction id.
			this.transamount = new BigDecimal(
					mo.getRequestParameter(Pacs004Constant.Document_PmtRtr_TxInf_RtrdIntrBkSttlmAmt));
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.senderrefno = mo.getRequestParameter(Pacs004Constant.Document_PmtRtr_TxInf_OrgnlTxId);
			this.transtype = "PACS.004";

		} else if (PacsCommonConstant.pacs008_type.equals(messagetype)) {
			// Credit-transfer branch: the amount is read first, so a missing amount fails before
			// any bank fields are resolved.
			this.transamount = new BigDecimal(
					mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt));
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.interfaceid = interfaceid;
			// 獲取接收行機構名稱 InstdAgt -> CbtrAgt
			if (!"".equals(mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm))
					&& mo.getRequestParameter(
							PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC) != null) {
				this.receiverbankname = mo
						.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
			} else {
				// Reads the transaction-level agent name through the CbtrAgt path constant, while
				// the id below uses the CdtrAgt constant.
				this.receiverbankname = mo.getRequestParameter(
						PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm);
			}
			// 獲取發起行機構名稱 InstgAgt -> DbtrAgt
			if (!"".equals(
					mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm))
					&& mo.getRequestParameter(
							PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC) != null) {
				this.senderbankname = mo
						.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
			} else {
				this.senderbankname = mo.getRequestParameter(
						PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
			}
			// Ids are taken only from the transaction-level agents here; unlike the two-argument
			// constructor, header BICs and member ids are never consulted.
			this.receiverbankid = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
			this.senderbankid = mo.getRequestParameter(
					PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
			// 獲取發起參考號碼
			this.senderrefno = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
			this.transtype = "PACS.008";

		} else if (PacsCommonConstant.pacs007_type.equals(messagetype)) {
			// The reversed settlement amount is read, so the stored amount is the reversed value,
			// and the reference is the original transaction id.
			this.transamount = new BigDecimal(
					mo.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_TxInf_RvsdIntrBkSttlmAmt));
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.senderrefno = mo.getRequestParameter(Pacs007Constant.Document_FIToFIPmtRvsl_TxInf_OrgnlTxId);
			this.transtype = "PACS.007";
		} else if (PacsCommonConstant.camt056c_type.equals(messagetype)) {
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.senderrefno = mo.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxId);
			this.transtype = "CAMT.056";

		} else if (PacsCommonConstant.camt056d_type.equals(messagetype)) {
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.senderrefno = mo.getRequestParameter(Camt056Constant.Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxId);
			this.transtype = "CAMT.056";

		} else if (PacsCommonConstant.camt029c_type.equalsIgnoreCase(messagetype)) {
			this.transcurrency = CommonUtils.getCurrcyByInterfaceId(interfaceid);
			this.senderrefno = mo
					.getRequestParameter(Camt029Constant.Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxId);
			this.transtype = "CAMT.029";
		}

		// Runs for every branch and for an unmatched type, which is why interfaceid is always set
		// even when the other fields are not.
		this.interfaceid = interfaceid;
	}

	/**
	 * Only the interface id is stored; the message object and the flag are not read, so all
	 * message-derived fields stay null.
	 */
	public FileInComingRecordEntity(MsgObject mo, String interfaceid, Boolean flag) {
		this.interfaceid = interfaceid;
	}

	/**
	 * Leaves every field null, interfaceid included; callers fill the record entirely through
	 * setters.
	 */
	public FileInComingRecordEntity() {
		super();
	}

	public String getPipfileid() {

		return pipfileid;
	}

	public void setPipfileid(String pipfileid) {
		this.pipfileid = pipfileid;
	}

	public String getPiprecordid() {
		return piprecordid;
	}

	public void setPiprecordid(String piprecordid) {
		this.piprecordid = piprecordid;
	}

	/**
	 * May return null, since only setRecseq assigns this value.
	 */
	public Integer getRecseq() {
		return recseq;
	}

	public void setRecseq(Integer recseq) {
		this.recseq = recseq;
	}

	public Date getTransdate() {
		return transdate;
	}

	public void setTransdate(Date transdate) {
		this.transdate = transdate;
	}

	public String getPipstatus() {
		return pipstatus;
	}

	public void setPipstatus(String pipstatus) {
		this.pipstatus = pipstatus;
	}

	public String getPipmessage() {
		return pipmessage;
	}

	public void setPipmessage(String pipmessage) {
		this.pipmessage = pipmessage;
	}

	public String getGppmessageid() {
		return gppmessageid;
	}

	public void setGppmessageid(String gppmessageid) {
		this.gppmessageid = gppmessageid;
	}

	public String getGppmessagestatus() {
		return gppmessagestatus;
	}

	public void setGppmessagestatus(String gppmessagestatus) {
		this.gppmessagestatus = gppmessagestatus;
	}

	/**
	 * Filled only through setMessagetype; the constructors record the type in transtype instead.
	 */
	public String getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}

	public String getSenderbankid() {
		return senderbankid;
	}

	public void setSenderbankid(String senderbankid) {
		this.senderbankid = senderbankid;
	}

	public String getSenderbankname() {
		return senderbankname;
	}

	public void setSenderbankname(String senderbankname) {
		this.senderbankname = senderbankname;
	}

	public String getReceiverbankid() {
		return receiverbankid;
	}

	public void setReceiverbankid(String receiverbankid) {
		this.receiverbankid = receiverbankid;
	}

	public String getReceiverbankname() {
		return receiverbankname;
	}

	public void setReceiverbankname(String receiverbankname) {
		this.receiverbankname = receiverbankname;
	}

	public String getSenderrefno() {
		return senderrefno;
	}

	public void setSenderrefno(String senderrefno) {
		this.senderrefno = senderrefno;
	}

	/**
	 * Null for records built from pacs.002 or camt messages, from the flag or no-argument
	 * constructors, or from an unmatched message type.
	 */
	public BigDecimal getTransamount() {
		return transamount;
	}

	public void setTransamount(BigDecimal transamount) {
		this.transamount = transamount;
	}

	/**
	 * Null only when the record did not pass through a constructor branch that calls the currency
	 * lookup.
	 */
	public String getTranscurrency() {
		return transcurrency;
	}

	public void setTranscurrency(String transcurrency) {
		this.transcurrency = transcurrency;
	}

	public String getGppmsginfo() {
		return gppmsginfo;
	}

	public String getRecordinfo() {
		return recordinfo;
	}

	public void setGppmsginfo(String gppmsginfo) {
		this.gppmsginfo = gppmsginfo;
	}

	public void setRecordinfo(String recordinfo) {
		this.recordinfo = recordinfo;
	}

	public String getInterfaceid() {
		return interfaceid;
	}

	/**
	 * Non-null only after the message-type constructor matched a branch or after setTranstype.
	 */
	public String getTranstype() {
		return transtype;
	}

	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}

	/**
	 * Only set through setValueDate; no constructor reads a value date from the message.
	 */
	public String getValueDate() {
		return valueDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

}
