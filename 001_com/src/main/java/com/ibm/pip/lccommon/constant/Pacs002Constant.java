/*
 * Holds slash-separated path strings. Each one names an element or attribute in a payment status
 * report whose Document sits under a PMT_MSG root. There are two parallel sets: one for a
 * FIToFIPmtStsRptSCL body and one for a FIToFIPmtStsRpt body, so a caller must use the set that
 * matches the body it holds. The fields are public static but not final, so an assignment at run
 * time changes the path for every later reader.
 */
package com.ibm.pip.lccommon.constant;

public class Pacs002Constant {
	public static String Document_FIToFIPmtStsRptSCL_GrpHdr_MsgId = "PMT_MSG/Document/FIToFIPmtStsRptSCL/GrpHdr/MsgId";
	public static String Document_FIToFIPmtStsRptSCL_GrpHdr_CreDtTm = "PMT_MSG/Document/FIToFIPmtStsRptSCL/GrpHdr/CreDtTm";

	/**
	 * Amount and currency are separate entries. The element path reads the amount text, and the
	 * path below addresses an attribute of that same element.
	 */
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlTxRef/IntrBkSttlmAmt";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt_Ccy = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlTxRef/IntrBkSttlmAmt/@*";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_IntrBkSttlmDt = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlTxRef/IntrBkSttlmDt";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_DbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxRef_CdtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlTxRef/CdtrAgt/FinInstnId/BIC";

	/**
	 * In this set the instructing agent is read at transaction level, under TxInfAndSts, not from
	 * a group header.
	 */
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/InstgAgt/FinInstnId/BIC";

	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_StsId = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/StsId";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlEndToEndId = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlEndToEndId";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_OrgnlTxId = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/OrgnlTxId";
	public static String Document_FIToFIPmtStsRptSCL_TxInfAndSts_TxSts = "PMT_MSG/Document/FIToFIPmtStsRptSCL/TxInfAndSts/TxSts";

	/**
	 * These original group fields refer back to the reported message: its id, message name id,
	 * transaction count and control sum.
	 */
	public static String Document_FIToFIPmtStsRptSCL_OrgnlGrpInfAndSts_OrgnlMsgId = "PMT_MSG/Document/FIToFIPmtStsRptSCL/OrgnlGrpInfAndSts/OrgnlMsgId";
	public static String Document_FIToFIPmtStsRptSCL_OrgnlGrpInfAndSts_OrgnlMsgNmId = "PMT_MSG/Document/FIToFIPmtStsRptSCL/OrgnlGrpInfAndSts/OrgnlMsgNmId";
	public static String Document_FIToFIPmtStsRptSCL_OrgnlGrpInfAndSts_OrgnlNbOfTxs = "PMT_MSG/Document/FIToFIPmtStsRptSCL/OrgnlGrpInfAndSts/OrgnlNbOfTxs";
	public static String Document_FIToFIPmtStsRptSCL_OrgnlGrpInfAndSts_OrgnlCtrlSum = "PMT_MSG/Document/FIToFIPmtStsRptSCL/OrgnlGrpInfAndSts/OrgnlCtrlSum";
	/**
	 * The constant name ends in GrpStst while the path ends at the GrpSts element, so the element
	 * actually read is GrpSts.
	 */
	public static String Document_FIToFIPmtStsRptSCL_OrgnlGrpInfAndSts_GrpStst = "PMT_MSG/Document/FIToFIPmtStsRptSCL/OrgnlGrpInfAndSts/GrpSts";

	/**
	 * The FIToFIPmtStsRpt set also names instructed and instructing agents in the group header,
	 * which the SCL set does not.
	 */
	public static String Document_FIToFIPmtStsRpt_GrpHdr_MsgId = "PMT_MSG/Document/FIToFIPmtStsRpt/GrpHdr/MsgId";;
	public static String Document_FIToFIPmtStsRpt_GrpHdr_CreDtTm = "PMT_MSG/Document/FIToFIPmtStsRpt/GrpHdr/CreDtTm";

	public static String Document_FIToFIPmtStsRpt_GrpHdr_InstdAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRpt/GrpHdr/InstdAgt/FinInstnId/BIC";
	public static String Document_FIToFIPmtStsRpt_GrpHdr_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRpt/GrpHdr/InstgAgt/FinInstnId/BIC";

	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/IntrBkSttlmAmt";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt_Ccy = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/IntrBkSttlmAmt/@Ccy";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_IntrBkSttlmDt = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/IntrBkSttlmDt";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_DbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_CdtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/CdtrAgt/FinInstnId/BIC";
	/**
	 * Local instrument code and sequence type are defined only for the FIToFIPmtStsRpt body and
	 * have no SCL counterpart.
	 */
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_PmtTpInf_LclInstrm_Cd = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/PmtTpInf/LclInstrm/Cd";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxRef_PmtTpInf_SeqTp = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxRef/PmtTpInf/SeqTp";

	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_StsId = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/StsId";
	/**
	 * Only this set carries OrgnlInstrId alongside the end-to-end and transaction ids.
	 */
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlInstrId = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlInstrId";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlEndToEndId = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlEndToEndId";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxId = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/OrgnlTxId";
	public static String Document_FIToFIPmtStsRpt_TxInfAndSts_TxSts = "PMT_MSG/Document/FIToFIPmtStsRpt/TxInfAndSts/TxSts";

	public static String Document_FIToFIPmtStsRpt_OrgnlGrpInfAndSts_OrgnlMsgId = "PMT_MSG/Document/FIToFIPmtStsRpt/OrgnlGrpInfAndSts/OrgnlMsgId";
	public static String Document_FIToFIPmtStsRpt_OrgnlGrpInfAndSts_OrgnlMsgNmId = "PMT_MSG/Document/FIToFIPmtStsRpt/OrgnlGrpInfAndSts/OrgnlMsgNmId";
	public static String Document_FIToFIPmtStsRpt_OrgnlGrpInfAndSts_OrgnlNbOfTxs = "PMT_MSG/Document/FIToFIPmtStsRpt/OrgnlGrpInfAndSts/OrgnlNbOfTxs";
	public static String Document_FIToFIPmtStsRpt_OrgnlGrpInfAndSts_OrgnlCtrlSum = "PMT_MSG/Document/FIToFIPmtStsRpt/OrgnlGrpInfAndSts/OrgnlCtrlSum";
	/**
	 * As in the SCL set, the name says GrpStst and the path ends at GrpSts.
	 */
	public static String Document_FIToFIPmtStsRpt_OrgnlGrpInfAndSts_GrpStst = "PMT_MSG/Document/FIToFIPmtStsRpt/OrgnlGrpInfAndSts/GrpSts";


	/**
	 * The name says TxInf, but the value points into GrpHdr. It is identical to
	 * Document_FIToFIPmtStsRpt_GrpHdr_InstgAgt_FinInstnId_BIC, so both constants read the same
	 * element.
	 */
	public static String Document_FIToFIPmtStsRpt_TxInf_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtStsRpt/GrpHdr/InstgAgt/FinInstnId/BIC";
}
