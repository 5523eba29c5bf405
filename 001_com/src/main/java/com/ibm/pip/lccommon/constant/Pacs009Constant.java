/*
 * Holds fixed path strings into a pacs.009 message tree and has no methods. Each path starts at
 * PMT_MSG/Document/FinInstnCdtTrf. It then goes into GrpHdr for message-level ids, agents and
 * settlement data, or into CdtTrfTxInf for the one transaction's parties, accounts, amounts and
 * ids. Agents here are named by BIC, not BICFI, and clearing system ids are read as codes
 * (ClrSysId/Cd).
 */
package com.ibm.pip.lccommon.constant;

/**
 * Paths into a pacs.009.001.02 financial institution credit transfer (root FinInstnCdtTrf) as the
 * MsgObject holds it under PMT_MSG, plus the namespace of that message. Debtor and creditor of a
 * pacs.009 are institutions, so their name and address sit under FinInstnId.
 */
public class Pacs009Constant {
	/** Default namespace of the Document element of a pacs.009. */
	public static String PACS_009_XMLNS = "urn:iso:std:iso:20022:tech:xsd:pacs.009.001.02";

	/**
	 * In ISO 20022 an account Id is either an IBAN or Othr/Id, so a message fills only one path of
	 * each IBAN/Othr pair in this class.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAcct/Id/IBAN";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id";
	/**
	 * The name drops FinInstnId, but the path goes through CdtrAgt/FinInstnId like the other
	 * creditor agent paths.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_ClrSysMmbId_MmbId = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BIC";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm";
	/**
	 * Despite the name, this path reads the creditor agent's account (CdtrAgtAcct), not an id of
	 * the agent itself.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_CdtrAgt_Id_Othr_Id = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/CdtrAgtAcct/Id/Othr/Id";
	/**
	 * The creditor institution has its own clearing member id, apart from the one of the creditor
	 * agent above.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_Nm = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/Nm";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Cdtr/FinInstnId/PstlAdr/AdrLine";
	/**
	 * ChrgBr is a single code per transaction that tells which side bears the charges.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_ChrgBr = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/ChrgBr";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAcct/Id/IBAN";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAcct/Id/Othr/Id";
	/**
	 * Unlike the creditor side, the debtor institution has name and address paths here but no
	 * clearing member id path.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BIC";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_Nm = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/Nm";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/Dbtr/FinInstnId/PstlAdr/AdrLine";
	/**
	 * Both amount paths yield element text only; this class gives no path to their Ccy attribute.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_InstdAmt = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/InstdAmt";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt";
	/**
	 * The settlement date is read at transaction level, while CreDtTm in the group header is the
	 * time the message was created.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_IntrBkSttlmDt = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrBkSttlmDt";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BIC";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm";
	/**
	 * The transaction has three separate ids, EndToEndId, InstrId and TxId, and each has its own
	 * path.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_EndToEndId = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/EndToEndId";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_InstrId = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/InstrId";
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_PmtId_TxId = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/PmtId/TxId";
	/**
	 * The service level is read at transaction level (CdtTrfTxInf/PmtTpInf), while the instruction
	 * priority further down is read from the group header.
	 */
	public static String Document_FinInstnCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd";
	public static String Document_FinInstnCdtTrf_GrpHdr_CreDtTm = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/CreDtTm";
	/**
	 * The instructed and instructing agents sit in the group header, each with BIC, clearing
	 * member id and name paths.
	 */
	public static String Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstdAgt/FinInstnId/BIC";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstdAgt/FinInstnId/Nm";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstgAgt/FinInstnId/BIC";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FinInstnCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/InstgAgt/FinInstnId/Nm";
	public static String Document_FinInstnCdtTrf_GrpHdr_MsgId = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/MsgId";
	/**
	 * NbOfTxs is the transaction count as the message states it, read as a text value.
	 */
	public static String Document_FinInstnCdtTrf_GrpHdr_NbOfTxs = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/NbOfTxs";
	public static String Document_FinInstnCdtTrf_GrpHdr_PmtTpInf_InstrPrty = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/PmtTpInf/InstrPrty";
	/**
	 * The clearing system, the instructing reimbursement agent and the settlement method are all
	 * read from GrpHdr/SttlmInf.
	 */
	public static String Document_FinInstnCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/SttlmInf/ClrSys/Prtry";
	public static String Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BIC";
	public static String Document_FinInstnCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm";
	public static String Document_FinInstnCdtTrf_GrpHdr_SttlmInf_SttlmMtd = "PMT_MSG/Document/FinInstnCdtTrf/GrpHdr/SttlmInf/SttlmMtd";
	/**
	 * The name leaves out CdtTrfTxInf, but the path reads the remittance text under CdtTrfTxInf.
	 */
	public static String Document_FinInstnCdtTrf_RmtInf_Ustrd = "PMT_MSG/Document/FinInstnCdtTrf/CdtTrfTxInf/RmtInf/Ustrd";
}
