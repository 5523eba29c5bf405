package com.ibm.pip.util;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import java.util.Properties;

/**
 * Static helpers for message objects. trim, setRequestParameter and setRequestParameterByAmount
 * are inherited from StringUtil, since this class neither defines nor imports them.
 */
public class CommonUtils extends StringUtil{

	/**
	 * Reads the direct debit fields of the message, trims them and writes them back.
	 * @param mo MsgObject
	 * @return MsgObject
	 */
	public static MsgObject transferPacsMessageDebit008Sequence(MsgObject mo)
	{
		// Reads use the same paths that the writes below use, so each trimmed value goes back to
		// the place it came from.
		String hd_MsgId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/MsgId");
		String hd_CreDtTm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/CreDtTm");
		String hd_NbOfTxs = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/NbOfTxs");
		String hd_InitgPty_Nm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/InitgPty/Nm");
		String cf_PmtInfId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtInfId");
		String cf_PmtMtd = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtMtd");
		String cf_ReqdColltnDt = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/ReqdColltnDt");
		String cf_Cdtr_Nm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/Cdtr/Nm");
		String cf_CdtrAcct = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAcct/Id/Othr/Id");
		String cf_CdtrAgt_FinInstnId_Cd = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd");
		String cf_CdtrAgt_MmbId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_DrctDbtTxInf_PmtId_EndToEndId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/EndToEndId");
		String cf_DrctDbtTxInf_PmtId_InstdAmt = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/InstdAmt");
		String cf_IntrBkSttlmAmt_Ccy = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/InstdAmt/@Ccy");
		String cf_ChrgBr = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/ChrgBr");
		String cf_DbtrAgt_Cd = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd");
		String cf_DbtrAgt_MmbId = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId");
		String cf_Dbtr_Nm = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/Dbtr/Nm");
		String cf_DbtrAcct_Id = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAcct/Id/Othr/Id");
		String cf_DrctDbtTxInf_RmtInf = mo.getRequestParameter("PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/RmtInf");		
		// All fields are read into locals before the request node is reset. The writes below take
		// their values only from these locals, so a field not read here is not written back.
		mo.resetRequestNode();
		// The currency reaches setRequestParameterByAmount only through this Properties object,
		// under the key "Ccy".
		Properties pro = new Properties();
		pro.setProperty("Ccy", cf_IntrBkSttlmAmt_Ccy);
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/MsgId",trim(hd_MsgId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/CreDtTm",trim(hd_CreDtTm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/NbOfTxs",trim(hd_NbOfTxs));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/InitgPty/Nm",trim(hd_InitgPty_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtInfId",trim(cf_PmtInfId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/PmtMtd",trim(cf_PmtMtd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/ReqdColltnDt",trim(cf_ReqdColltnDt));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/Cdtr/Nm",trim(cf_Cdtr_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAcct/Id/Othr/Id",trim(cf_CdtrAcct));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/GrpHdr/InitgPty/Nm",trim(cf_CdtrAgt_FinInstnId_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd",trim(cf_CdtrAgt_FinInstnId_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/EndToEndId",trim(cf_DrctDbtTxInf_PmtId_EndToEndId));
		// without a currency the amount is written as it is
		if("".equals(cf_IntrBkSttlmAmt_Ccy) || cf_IntrBkSttlmAmt_Ccy == null)
			setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/InstdAmt",trim(cf_DrctDbtTxInf_PmtId_InstdAmt));
		else
			setRequestParameterByAmount(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/PmtId/InstdAmt",trim(cf_DrctDbtTxInf_PmtId_InstdAmt),pro);
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/ChrgBr",trim(cf_ChrgBr));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd",trim(cf_DbtrAgt_Cd));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId",trim(cf_DbtrAgt_MmbId));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/Dbtr/Nm",trim(cf_Dbtr_Nm));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/DbtrAcct/Id/Othr/Id",trim(cf_DbtrAcct_Id));
		setRequestParameter(mo,"PMT_MSG/Document/CstmrDrctDbtInitn/PmtInf/DrctDbtTxInf/RmtInf",trim(cf_DrctDbtTxInf_RmtInf));
		// This is the same object that was passed in, changed in place, so a caller that ignores
		// the return value still sees the changes.
		return mo;
	}

}
