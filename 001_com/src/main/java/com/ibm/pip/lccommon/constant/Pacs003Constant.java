/*
 * Holds slash-separated path strings for the elements of a FIToFICstmrDrctDbt direct debit body
 * under a PMT_MSG root, plus three namespace strings for writing the Document element.
 * Group-header paths cover the whole message, and DrctDbtTxInf paths are read per transaction.
 * Agents often have several identifiers listed together: a BIC, a name, and a clearing-system
 * member id with its system code. All fields are public static and not final, so a reassignment is
 * visible to every reader.
 */
package com.ibm.pip.lccommon.constant;

public class Pacs003Constant {
	/**
	 * This is the standard XML Schema instance namespace, bound to the xsi prefix so that an
	 * xsi:schemaLocation attribute can be written.
	 */
	public static String PACS_008_XMLNS_XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * The value follows the xsi:schemaLocation form: a namespace URI, a space, then a schema file
	 * name. The URI part must stay equal to PACS_003_XMLNS for a validator to pair them.
	 */
	public static String PACS_008_XSI_SCHEMALOCATION = "urn:iso:std:iso:20022:tech:xsd:pacs.003.001.02 pacs.003.001.02.xsd";
	/**
	 * Default namespace of the Document element. The version segment here and the one in the
	 * schema location must change together.
	 */
	public static String PACS_003_XMLNS = "urn:iso:std:iso:20022:tech:xsd:pacs.003.001.02";
	
	/**
	 * Group header fields describe the whole message: id, creation time, transaction count and
	 * total settlement amount.
	 */
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_MsgId = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/MsgId";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_CreDtTm = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/CreDtTm";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_NbOfTxs = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/NbOfTxs";
	/**
	 * The amount path stops at the element, so its text is the number. No currency attribute path
	 * is defined in this class.
	 */
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_TtlIntrBkSttlmAmt = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/TtlIntrBkSttlmAmt";
	/**
	 * Clearing-system membership is read as a pair, the system code and the member id, so both
	 * paths are needed to identify an agent that way.
	 */
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_IntrBkSttlmDt = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/IntrBkSttlmDt";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_SttlmMtd = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/SttlmInf/SttlmMtd";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_ClrSys_Prtry = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/SttlmInf/ClrSys/Prtry";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_PmtTpInf_InstrPrty = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/PmtTpInf/InstrPrty";
	/**
	 * The instructing agent BIC appears at two levels: this group-header path and the
	 * transaction-level path below. They are separate elements and can hold different values.
	 */
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/InstgAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/BIC";
	/**
	 * The instruction, end-to-end and transaction ids sit under PmtId of each transaction.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_InstrId = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtId/InstrId";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_EndToEndId = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtId/EndToEndId";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtId_TxId = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtId/TxId";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_SvcLvl_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtTpInf/SvcLvl/Cd";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_LclInstrm_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtTpInf/LclInstrm/Cd";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_PmtTpInf_SeqTp = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/PmtTpInf/SeqTp";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmAmt = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrBkSttlmAmt";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrBkSttlmDt = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrBkSttlmDt";
	/**
	 * The instructed amount and the interbank settlement amount are distinct elements, each with
	 * its own path.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_InstdAmt = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/InstdAmt";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_ChrgBr = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/ChrgBr";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Dbtr/Nm";
	/**
	 * The debtor account has both an IBAN path and an Othr/Id path, one for each form the account
	 * id can take.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_IBAN = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAcct/Id/IBAN";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAcct_Id_Othr_Id = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAcct/Id/Othr/Id";
	/**
	 * This path has no position predicate, so it addresses every AdrLine under the debtor's postal
	 * address rather than a single line.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Dbtr/PstlAdr/AdrLine";
	/**
	 * Ends at OrgId itself rather than at a child element, so it selects the whole organisation
	 * identification group.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Dbtr_Id_OrgId = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Dbtr/Id/OrgId";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstgAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstgAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_DbtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/DbtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	/**
	 * The name spells Cbtr, but the path is under CdtrAgt. The value equals
	 * Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC, so either constant reads
	 * the same element.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/BIC";	
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CbtrAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_InstdAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/InstdAgt/FinInstnId/Nm";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_ClrSysId_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/ClrSysId/Cd";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_ClrSysMmbId_MmbId = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/ClrSysMmbId/MmbId";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Cdtr/Nm";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_Cdtr_PstlAdr_AdrLine = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/Cdtr/PstlAdr/AdrLine";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_IBAN = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAcct/Id/IBAN";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAcct_Id_Othr_Id = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAcct/Id/Othr/Id";
	/**
	 * These names omit DrctDbtTxInf, yet both remittance paths sit under DrctDbtTxInf, so they are
	 * read per transaction.
	 */
	public static String Document_FIToFICstmrDrctDbt_RmtInf_Strd_RfrdDocInf_Tp_CdOrPrtry_Cd = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/RmtInf/Strd/RfrdDocInf/Tp/CdOrPrtry/Cd";
	public static String Document_FIToFICstmrDrctDbt_RmtInf_Ustrd = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/RmtInf/Ustrd";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_CdtrAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/CdtrAgt/FinInstnId/BIC";
	/**
	 * The first intermediary agent is identified by BIC and name only.
	 */
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1/FinInstnId/BIC";
	public static String Document_FIToFICstmrDrctDbt_DrctDbtTxInf_IntrmyAgt1_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/DrctDbtTxInf/IntrmyAgt1/FinInstnId/Nm";
	/**
	 * The reimbursement agent sits under the group header's settlement information, so it applies
	 * to the whole message rather than to one transaction.
	 */
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/BIC";
	public static String Document_FIToFICstmrDrctDbt_GrpHdr_SttlmInf_InstgRmbrsmntAgt_FinInstnId_Nm = "PMT_MSG/Document/FIToFICstmrDrctDbt/GrpHdr/SttlmInf/InstgRmbrsmntAgt/FinInstnId/Nm";
}
