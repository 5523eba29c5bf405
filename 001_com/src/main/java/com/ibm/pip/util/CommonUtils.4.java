package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.PacsMessagePaths;
import java.util.Properties;

/**
 * Helpers for pacs.008 messages. transferPacsMessage008Sequence rebuilds the request of the given
 * MsgObject from a fixed list of fields, trimming each value, and changes that object in place.
 * trim, setRequestParameter, setRequestParameterByAmount and getValueDate are inherited, not
 * declared here.
 */
public class CommonUtils extends StringUtil{

	//pacs008
	public static MsgObject transferPacsMessage008Sequence(MsgObject mo){
		// GrpHdr
		String hd_MsgId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId);
		// Every value is read into a local before resetRequestNode is called. A read placed after
		// the reset would see the request only as it is after the reset.
		String hd_CreDtTm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm);
		String hd_NbOfTxs = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs);
		String hd_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt);
		String hd_SttlmMtd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd);
		String hd_Prtry = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry);
		String hd_InstgRmbrsmntAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC);
		String hd_InstgRmbrsmntAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm);
		String hd_InstrPrty = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty);
		String hd_InstgAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC);
		String hd_InstgAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId);
		// hd_InstgAgt and hd_InstdAgt hold the clearing system code, not the agent itself. The
		// member id and name are in the matching _MmbId and _Nm locals.
		String hd_InstgAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstgAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm);
		String hd_InstdAgt_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC);
		String hd_InstdAgt_MmbId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId);
		String hd_InstdAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String hd_InstdAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm);

		// Table: 下层电文节点
		// PmtId
		String cf_InstrId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId);
		String cf_EndToEndId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId);
		String cf_TxId = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId);
		// PmtTpInf
		String cf_SvcLvl = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd);
		//IntrBkSttlmAmt
		String cf_IntrBkSttlmAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt);
		// The currency is the Ccy attribute of the settlement amount element, addressed by
		// appending "/@Ccy" to the amount path.
		String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt + "/@Ccy");
		String cf_IntrBkSttlmDt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt);
		//dbtr
		String cf_DbtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id);
		// InstdAmt
		String cf_InstdAmt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt);
		// ChrgBr
		String cf_ChrgBr = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr);
		// Table: 上层电文节点
		// IntrmyAgt1
		String cf_IntrmyAgt1 = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1");
		String cf_IntrmyAgt1_BIC = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC);
		String cf_IntrmyAgt1_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm);
		// Paths given as string literals here are repeated verbatim in the writes below. A change
		// to one copy must be made to the other too, or the value is read from one node and
		// written to another.
		String cf_IntrmyAgt1_Id = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id");

		// DbtrAgt
		String cf_Dbtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm);
		mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC);
		String cf_DbtrAgt_ClrSysId_Cd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_DbtrAgt_Nm = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm);
		String cf_DbtrAdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine);
		String cf_DbtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN);

		// CdtrAgt
		String cf_CdtrAgt_BIC= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC);
		String cf_CdtrAgt_Nm = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm");
		String cf_CbtrAgt_ClrSysId_Cd= mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd);
		String cf_Cdtr_NM = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm);
		String cf_Cdtr_AdrLine = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine);
		String cf_CdtrIBAN = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN);
		String cf_CdtrAcct = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id);

		// RmtInf
		String cf_Ustrd = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd);

		// Purp
		String Purp_Prtry = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry");

		String cf_InstrForNxtAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf");
		String cf_InstrForCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf");
		String cf_FinInstnIdCdtrAgt = mo.getRequestParameter("PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		// cf_FinInstnIdCdtrAgt and cf_FinInstnIdDdtrAgt carry the creditor agent and debtor agent
		// member ids respectively.
		String cf_FinInstnIdDdtrAgt = mo.getRequestParameter(PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId);

		// Only fields captured above are written back below. Anything else the request held before
		// this call is not restored by this method.
		mo.resetRequestNode();
		// The writes below run in a fixed order, and it differs from the read order above; for
		// example, Purp/Prtry follows the PmtId fields. Keep that order when adding fields, since
		// it is the order in which values are set on the rebuilt request.
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_MsgId, trim(hd_MsgId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm, trim(hd_CreDtTm));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs, trim(hd_NbOfTxs));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt, trim(hd_IntrBkSttlmDt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd, trim(hd_SttlmMtd));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry, trim(hd_Prtry));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC, trim(hd_InstgRmbrsmntAgt_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm, trim(hd_InstgRmbrsmntAgt_Nm));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty, trim(hd_InstrPrty));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC, trim(hd_InstgAgt_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstgAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstgAgt_MmbId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm, trim(hd_InstgAgt_Nm));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC, trim(hd_InstdAgt_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(hd_InstdAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId, trim(hd_InstdAgt_MmbId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm, trim(hd_InstdAgt_Nm));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId, trim(cf_InstrId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId, trim(cf_EndToEndId));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId, trim(cf_TxId));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry", trim(Purp_Prtry));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd, trim(cf_SvcLvl));
		// The attribute form is used only when Ccy is present and non-empty. Because
		// "".equals(null) is false, a null Ccy also falls through to the plain write. Example:
		// amount " 100.00 " with Ccy "EUR" is written as "100.00" with property Ccy=EUR.
		if(!"".equals(cf_IntrBkSttlmAmt_Ccy) && cf_IntrBkSttlmAmt_Ccy != null){
			Properties pro  = new Properties();
			pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
			setRequestParameterByAmount(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt,
					trim(cf_IntrBkSttlmAmt),pro);
		}else{
			setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt, trim(cf_IntrBkSttlmAmt));
		}
		// Only the transaction-level settlement date passes through getValueDate. The group header
		// date is written back only trimmed.
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt, getValueDate(trim(cf_IntrBkSttlmDt)));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt, trim(cf_InstdAmt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr, trim(cf_ChrgBr));

		// The IntrmyAgt1 element itself is set before its child BIC, name and id nodes.
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1", trim(cf_IntrmyAgt1));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC, trim(cf_IntrmyAgt1_BIC));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm, trim(cf_IntrmyAgt1_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Id/Othr/Id",  trim(cf_IntrmyAgt1_Id));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm, trim(cf_Dbtr_NM));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine, trim(cf_DbtrAdrLine));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN, trim(cf_DbtrIBAN));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id, trim(cf_DbtrAcct));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC, trim(cf_DbtrAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm, trim(cf_DbtrAgt_Nm));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_DbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId, trim(cf_FinInstnIdDdtrAgt));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC, trim(cf_CdtrAgt_BIC));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm", trim(cf_CdtrAgt_Nm));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd, trim(cf_CbtrAgt_ClrSysId_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId", trim(cf_FinInstnIdCdtrAgt));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm, trim(cf_Cdtr_NM));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine, trim(cf_Cdtr_AdrLine));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN, trim(cf_CdtrIBAN));
		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id, trim(cf_CdtrAcct));

		setRequestParameter(mo,PacsMessagePaths.Document_FIToFICstmrCdtTrf_RmtInf_Ustrd, trim(cf_Ustrd));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForCdtrAgt/InstrInf", trim(cf_InstrForCdtrAgt));
		setRequestParameter(mo,"PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstrForNxtAgt/InstrInf", trim(cf_InstrForNxtAgt));

		// The returned object is the argument itself, not a copy.
		return mo;
	}
}
