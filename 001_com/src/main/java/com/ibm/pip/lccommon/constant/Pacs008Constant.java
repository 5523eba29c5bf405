/*
 * Holds fixed path strings into a pacs.008 message tree and has no methods, so the strings are
 * only data for code that resolves paths against the message. Each path starts at PMT_MSG, then
 * Document, then FIToFICstmrCdtTrf. From there it goes into CdtTrfTxInf for the one transaction's
 * parties, agents, accounts, amounts and ids, or into GrpHdr/SttlmInf for settlement data that
 * covers the whole message. Segments are element names split by slashes, and a last segment that
 * begins with @ names an attribute rather than a child element.
 */
package com.ibm.pip.lccommon.constant;

/**
 * Paths into a pacs.008.001.08 customer credit transfer (root FIToFICstmrCdtTrf, agents named by
 * BICFI) as the MsgObject holds it under PMT_MSG. A name ending in _Ccy reads the currency attribute
 * of the amount; an account Id reads its Othr/Id.
 */
public class Pacs008Constant {
	/**
	 * Account paths in this class end in Id/Othr/Id, so none of them reaches an account that the
	 * message gives only as an IBAN.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id";
	/**
	 * CdtrAgtAcct is the account of the creditor's agent, a separate element from CdtrAcct above
	 * even though both paths end the same way.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgtAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id";
	/**
	 * The creditor agent can be identified by this BICFI path or by the clearing member id in the
	 * next two paths; all three sit side by side under FinInstnId.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BICFI";
	/**
	 * The clearing system is read in its proprietary form (ClrSysId/Prtry), not as a Cd code, and
	 * the member id sits beside ClrSysId under ClrSysMmbId.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Prtry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	/**
	 * Agent name and address lines sit under FinInstnId, while the creditor party's own name and
	 * address further down sit directly under Cdtr.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm";
	/**
	 * The path puts no index on AdrLine, so which of several address lines it yields depends on
	 * the code that resolves it.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/PstlAdr/AdrLine";
	/**
	 * The creditor has only an organisation BIC path; the private-id branch is given only for the
	 * debtor.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Id_OrgId_AnyBIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Id/OrgId/AnyBIC";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_Ctry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/Ctry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_TwnNm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/TwnNm";
	/**
	 * ChrgBr holds one code per transaction that says which side bears the charges.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgtAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgtAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BICFI";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Prtry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Prtry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/PstlAdr/AdrLine";
	/**
	 * Debtor identification comes in two branches, OrgId/AnyBIC for an organisation and PrvtId for
	 * a person, and in ISO 20022 a message fills only one of them.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_OrgId_AnyBIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/OrgId/AnyBIC";
	/**
	 * Birth date, city of birth and country of birth are three siblings under
	 * PrvtId/DtAndPlcOfBirth and are read separately.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_DtAndPlcOfBirth_BirthDt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/BirthDt";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_DtAndPlcOfBirth_CityOfBirth = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CityOfBirth";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_DtAndPlcOfBirth_CtryOfBirth = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/DtAndPlcOfBirth/CtryOfBirth";
	/**
	 * The other private id is read in three parts: the id itself, its issuer and the scheme code
	 * under SchmeNm/Cd.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_Othr_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_Othr_Issr = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/Issr";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Id_PrvtId_Othr_SchmeNm_Cd = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Id/PrvtId/Othr/SchmeNm/Cd";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_Ctry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/Ctry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_TwnNm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/TwnNm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt_Ccy = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt/@Ccy";
	/**
	 * IntrBkSttlmAmt is the amount settled between banks and can differ from InstdAmt, for example
	 * after an exchange at the rate held in XchgRate.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt_Ccy = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt/@Ccy";
	/**
	 * In this layout the settlement date is read at transaction level under CdtTrfTxInf; this
	 * class has no settlement date path in the group header.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt";
	/**
	 * Only the first intermediary agent has paths: its account and identifiers here, and its name
	 * and address at the end of the class.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1Acct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1Acct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BICFI";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_ClrSysMmbId_ClrSysId_Prtry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/ClrSysId/Prtry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/ClrSysMmbId/MmbId";
	/**
	 * InstrId is the only payment id path in this class; it gives no EndToEndId or TxId path.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId";
	/**
	 * The local instrument and the purpose are both read in their proprietary form (Prtry), not as
	 * codes.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_LclInstrm_Prtry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/LclInstrm/Prtry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Purp_Prtry = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Purp/Prtry";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_RgltryRptg_Dtls_Inf = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RgltryRptg/Dtls/Inf";
	/**
	 * Ustrd is free-text remittance information, and the path carries no index for repeated lines.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_RmtInf_Ustrd = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_XchgRate = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/XchgRate";
	/**
	 * These paths run under GrpHdr/SttlmInf rather than CdtTrfTxInf, so they apply to the whole
	 * message; each reimbursement agent (instructing, instructed, third) has an account path plus
	 * BIC, name and address paths.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgtAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgtAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/BICFI";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstdRmbrsmntAgt_FinInstnId_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgtAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgtAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BICFI";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine";
	/**
	 * SttlmAcct is the settlement account itself, separate from the accounts of the reimbursement
	 * agents.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgtAcct_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgtAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/BICFI";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ThrdRmbrsmntAgt_FinInstnId_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ThrdRmbrsmntAgt/FinInstnId/PstlAdr/AdrLine";
	/**
	 * The name leaves out CdtTrfTxInf, yet the path still runs through it, to the same place as
	 * the other IntrmyAgt1 paths.
	 */
	public static String Document_FIToFICstmrCdtTrf_IntrmyAgt1_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm";
	/**
	 * Like the other agent address paths, this one points at AdrLine under FinInstnId/PstlAdr
	 * without an index.
	 */
	public static String Document_FIToFICstmrCdtTrf_IntrmyAgt1_FinInstnId_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/PstlAdr/AdrLine";
}
