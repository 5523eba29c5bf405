/*
 * Holds fixed path strings into a pacs.008.001.02 message tree and has no methods. Each path
 * starts at PMT_MSG/Document/FIToFICstmrCdtTrf. It then goes into GrpHdr for message ids, agents
 * and settlement data, or into CdtTrfTxInf for the transaction's parties, accounts, amounts and
 * ids. Agents are named by BIC and clearing system ids are read as codes (ClrSysId/Cd), which sets
 * these paths apart from the BICFI and Prtry paths of Pacs008Constant.
 */
package com.ibm.pip.lccommon.constant;

/**
 * Paths into a pacs.008.001.02 customer credit transfer (root FIToFICstmrCdtTrf) as the MsgObject
 * holds it under PMT_MSG, plus the namespace of that message. A name ending in _Ccy reads the
 * currency attribute of the amount.
 */
public class PacsMessagePaths {
	/** Default namespace of the Document element of a pacs.008. */
	public static String PACS_008_XMLNS = "urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02";

	/**
	 * The name spells CbtrAgt, yet the path is CdtrAgt/FinInstnId/BIC, the same string as the
	 * CdtrAgt BIC path below; the two are separate fields, so changing one leaves the other as it
	 * was.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BIC";
	/**
	 * This is the only creditor agent name path in the class, despite the CbtrAgt spelling.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CbtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/Nm";
	/**
	 * An account Id in ISO 20022 is either an IBAN or Othr/Id, so a message fills only one path of
	 * each such pair.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_IBAN = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id/IBAN";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAcct_Id_Othr_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	/**
	 * Creditor and debtor here are customers, so their name and address sit directly under Cdtr
	 * and Dbtr, not under FinInstnId as in a pacs.009.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/Nm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Cdtr_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Cdtr/PstlAdr/AdrLine";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_ChrgBr = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/ChrgBr";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_IBAN = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id/IBAN";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAcct_Id_Othr_Id = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAcct/Id/Othr/Id";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_DbtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/DbtrAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/Nm";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_Dbtr_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/Dbtr/PstlAdr/AdrLine";
	/**
	 * Both amount paths yield the element text only; no path in this class reaches the Ccy
	 * attribute.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_InstdAmt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/InstdAmt";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmAmt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmAmt";
	/**
	 * This class has two settlement date paths, this one under CdtTrfTxInf and another under
	 * GrpHdr; they are different elements, and one does not stand in for the other.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrBkSttlmDt = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrBkSttlmDt";
	/**
	 * Only the first intermediary agent has paths, for its BIC and its name.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/BIC";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_IntrmyAgt1_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/IntrmyAgt1/FinInstnId/Nm";
	/**
	 * EndToEndId, InstrId and TxId are separate elements under PmtId, each with its own path.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_EndToEndId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/EndToEndId";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_InstrId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/InstrId";
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtId_TxId = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtId/TxId";
	/**
	 * The service level is read per transaction, while the instruction priority is read from
	 * GrpHdr/PmtTpInf.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_PmtTpInf_SvcLvl_Cd = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/PmtTpInf/SvcLvl/Cd";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_CreDtTm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/CreDtTm";
	/**
	 * The instructed and instructing agents sit in the group header, each with BIC, clearing
	 * member id and name paths, apart from the transaction's debtor and creditor agents.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_IntrBkSttlmDt = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/IntrBkSttlmDt";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_MsgId = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/MsgId";
	/**
	 * NbOfTxs is the transaction count as the message states it, read as a text value.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_NbOfTxs = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/NbOfTxs";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_PmtTpInf_InstrPrty = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/PmtTpInf/InstrPrty";
	/**
	 * The clearing system, the instructing reimbursement agent and the settlement method all come
	 * from GrpHdr/SttlmInf.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_ClrSys_Prtry = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/ClrSys/Prtry";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_SttlmInf_SttlmMtd = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/SttlmInf/SttlmMtd";
	/**
	 * The name leaves out CdtTrfTxInf, but the path reads the unstructured remittance text under
	 * CdtTrfTxInf.
	 */
	public static String Document_FIToFICstmrCdtTrf_RmtInf_Ustrd = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/RmtInf/Ustrd";
}
