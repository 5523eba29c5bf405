package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import java.util.List;
import java.util.Properties;

/**
 * 封装基础通用方法 .
 */
public class CommonUtils extends StringUtil {

	/**
	 * 读取 pacs.008 报文各字段后重置请求节点，再按固定顺序去空格写回。
	 * 
	 * @param mo 报文对象
	 * @return MsgObject
	 */
	public static MsgObject transferFxycsPacsMessage008Sequence (MsgObject mo) {
		// The message object is changed in place and the same instance is returned. A null mo
		// throws NullPointerException on this first call.
		String hd_MsgId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		String hd_CreDtTm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
		String hd_NbOfTxs = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs);
		String hd_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt);
		
		String hd_SttlmMtd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd);
		String hd_Prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
		String hd_InstgRmbrsmntAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		String hd_InstgRmbrsmntAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		String hd_InstrPrty = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty);
		
		String hd_InstgAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
		String hd_InstgAgt_MmbId= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstgAgt= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstgAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		
		String hd_InstdAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		String hd_InstdAgt_MmbId= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstdAgt= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstdAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);
		
		
		String cf_InstrId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		String cf_EndToEndId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
		String cf_TxId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
		
		String cf_SvcLvl = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);
		String cf_IntrBkSttlmAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
		// The currency is the Ccy attribute of the settlement amount element, reached by appending
		// "/@Ccy" to the amount path.
		String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt + "/@Ccy");
		String cf_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		String cf_InstdAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
		String cf_ChrgBr= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);

		String cf_IntrmyAgt1_BIC= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		String cf_IntrmyAgt1_Nm= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		String cf_IntrmyAgt1_Id = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");
		String cf_Dbtr_NM= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrAcct= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
		
		String cf_DbtrAgt= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		String cf_DbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_DbtrAgt_Nm= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
		String cf_CdtrAgt_BIC= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
		String cf_CdtrAgt_Nm= mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
		String cf_CbtrAgt_ClrSysId_Cd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		
		
		String cf_Cdtr_NM= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		String cf_Cdtr_AdrLine= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		String cf_CdtrAcct= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);
		String cf_Ustrd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);
		
		String cf_InstrForCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
		// This stays empty unless the InstrForNxtAgt loop assigns it.
		String cf_InstrForNxtAgt = "";
		
		// The group records are fetched before the reset, like the single fields.
		List ls = mo.getRequestGroupRecord("InstrForNxtAgt");
		String cf_DbtrAdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);
		String cf_CdtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		String cf_IntrmyAgt1  = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1");
		String cf_FinInstnIdCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_FinInstnIdDdtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);
		
		String Purp_Prtry = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry");
		
		// Every field must be read above this line, because the request node is reset here and
		// only the values held in local variables are written back. A new field needs both a read
		// above and a write below, or it is dropped from the message.
		mo.resetRequestNode();
		// The write sequence from here on sets the element order of the rebuilt message, so moving
		// a call moves that element. Each value is trimmed before it is written.
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId,trim(hd_MsgId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm,trim(hd_CreDtTm));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs,trim(hd_NbOfTxs));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt,trim(hd_IntrBkSttlmDt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd,trim(hd_SttlmMtd));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry,trim(hd_Prtry));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC,trim(hd_InstgRmbrsmntAgt_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm,trim(hd_InstgRmbrsmntAgt_Nm));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty,trim(hd_InstrPrty));
		
		
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC,trim(hd_InstgAgt_BIC));
		// Cd is written before MmbId, the reverse of the read order, and the write order is the
		// one that reaches the message. The same applies to the instructed agent and to the debtor
		// and creditor agents below.
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(hd_InstgAgt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId,trim(hd_InstgAgt_MmbId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm,trim(hd_InstgAgt_Nm));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC,trim(hd_InstdAgt_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(hd_InstdAgt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId,trim(hd_InstdAgt_MmbId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm,trim(hd_InstdAgt_Nm));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId,trim(cf_InstrId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId,trim(cf_EndToEndId));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId,trim(cf_TxId));
		// The purpose code is placed right after the payment identifiers and before the service
		// level.
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry",trim(Purp_Prtry));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd,trim(cf_SvcLvl));
		
		// The amount goes through setRequestParameterByAmount with a Ccy property only when a
		// currency was found. Otherwise the amount is written without a currency attribute. The
		// null check runs second, but "".equals(null) is false, so a null currency still goes to
		// the else branch.
		if (!"".equals(cf_IntrBkSttlmAmt_Ccy) && cf_IntrBkSttlmAmt_Ccy != null) {
			Properties pro = new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,trim(cf_IntrBkSttlmAmt), pro);
		} else {
			setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,trim(cf_IntrBkSttlmAmt));
		}
		// The settlement date is trimmed first and then passed through getValueDate, unlike the
		// other fields, which are written as trimmed.
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt,getValueDate(trim(cf_IntrBkSttlmDt)));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt,trim(cf_InstdAmt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr,trim(cf_ChrgBr));
		// The IntrmyAgt1 element itself is written before its BIC, name and Othr/Id children.
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1",trim(cf_IntrmyAgt1));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC,trim(cf_IntrmyAgt1_BIC));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm,trim(cf_IntrmyAgt1_Nm));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id",trim(cf_IntrmyAgt1_Id));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm,trim(cf_Dbtr_NM));
		// The debtor address comes from the second read of this path further above.
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine,trim(cf_DbtrAdrLine));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN,trim(cf_DbtrIBAN));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id,trim(cf_DbtrAcct));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC,trim(cf_DbtrAgt));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm,trim(cf_DbtrAgt_Nm));
		
		// The debtor agent's clearing system code and member id follow its BIC and name.
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(cf_DbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId,trim(cf_FinInstnIdDdtrAgt));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC,trim(cf_CdtrAgt_BIC));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm",trim(cf_CdtrAgt_Nm));
		
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd,trim(cf_CbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId",trim(cf_FinInstnIdCdtrAgt));
		
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm,trim(cf_Cdtr_NM));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine,trim(cf_Cdtr_AdrLine));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN,trim(cf_CdtrIBAN));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id,trim(cf_CdtrAcct));
		setRequestParameter(mo, PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd,trim(cf_Ustrd));
		
		setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf",trim(cf_InstrForCdtrAgt));
		// Without an InstrForNxtAgt group the method returns here, after every other field has
		// been written. Both branches return the same object.
		if (ls != null) {
			// 每条记录形如 key=value，取等号后的值写回
			for (int i = 0; i < ls.size(); i++) {
				// Only the part between the first and a second "=" is kept. Every record needs at
				// least one "=" to give a second element.
				String[] aa = ls.get(i).toString().split("=");
				cf_InstrForNxtAgt = aa[1];
				// Each record is written to the same InstrInf path, one call per record, in list
				// order.
				setRequestParameter(mo, "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf",trim(cf_InstrForNxtAgt));
			}
		} else {
			return mo;
		}

		return mo;
	}
	
	
}
