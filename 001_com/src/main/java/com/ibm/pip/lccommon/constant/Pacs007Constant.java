/*
 * Holds the locations used for a payment reversal message: two namespace URIs plus slash-separated
 * paths rooted at PMT_MSG/Document/FIToFIPmtRvsl. The paths fall into a group header part
 * (GrpHdr), one original-group path, and a per-transaction part (TxInf). Within TxInf, the
 * OrgnlTxRef fields carry details of the reversed transaction. There are no methods, so callers
 * use the public static String fields directly. None of the fields is final, so an assignment
 * anywhere changes the value for every later reader.
 */
package com.ibm.pip.lccommon.constant;

public class Pacs007Constant {

	/**
	 * Unlike every other field here, this field and the next are namespace URIs rather than paths
	 * under PMT_MSG. The first is the standard XML Schema instance namespace, and the second names
	 * the pacs.007.001.02 schema.
	 */
	public static String PACS_007_XMLNS_XSI = "http://www.w3.org/2001/XMLSchema-instance";		
	
	public static String PACS_007_XMLNS = "urn:iso:std:iso:20022:tech:xsd:sdd:pacs.007.001.02";
	
	public static String Document_FIToFIPmtRvsl_GrpHdr_MsgId = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/MsgId";
	
	public static String Document_FIToFIPmtRvsl_GrpHdr_CreDtTm = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/CreDtTm";

	/**
	 * Only the reversal layout has a transaction count path; the return constants have no NbOfTxs
	 * entry.
	 */
	public static String Document_FIToFIPmtRvsl_GrpHdr_NbOfTxs = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/NbOfTxs";
	
	/**
	 * No path in this class ends in /@*, so none of the reversal amounts has a field that selects
	 * its attributes.
	 */
	public static String Document_FIToFIPmtRvsl_GrpHdr_TtlRvsdIntrBkSttlmAmt = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/TtlRvsdIntrBkSttlmAmt";
	
	public static String Document_FIToFIPmtRvsl_GrpHdr_IntrBkSttlmDt = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/IntrBkSttlmDt";

	/**
	 * OrgnlGrpInf sits directly under FIToFIPmtRvsl rather than under TxInf, so this is a single
	 * group-level element, not one per transaction as in the return layout.
	 */
	public static String Document_FIToFIPmtRvsl_OrgnlGrpInf_OrgnlMsgId = "PMT_MSG/Document/FIToFIPmtRvsl/OrgnlGrpInf/OrgnlMsgId";
	
	
	/**
	 * The name skips a level: the path runs through RvslRsnInf before reaching Rsn/Cd.
	 */
	public static String Document_FIToFIPmtRvsl_TxInf_Rsn_Cd = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/RvslRsnInf/Rsn/Cd";
	
	/**
	 * Settlement information is under GrpHdr here, whereas the return constants place SttlmMtd
	 * under TxInf/OrgnlTxRef.
	 */
	public static String Document_FIToFIPmtRvsl_GrpHdr_SttlmInf_SttlmMtd = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/SttlmInf/SttlmMtd";
	
	/**
	 * Ends at the ClrSys element itself, not at a child of it.
	 */
	public static String Document_FIToFIPmtRvsl_GrpHdr_SttlmInf_ClrSys = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/SttlmInf/ClrSys";
	
	public static String Document_FIToFIPmtRvsl_TxInf_RvslId = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/RvslId";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlInstrId = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlInstrId";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlEndToEndId = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlEndToEndId";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxId = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxId";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlIntrBkSttlmAmt = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlIntrBkSttlmAmt";
	
	public static String Document_FIToFIPmtRvsl_TxInf_RvsdIntrBkSttlmAmt = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/RvsdIntrBkSttlmAmt";
	
	public static String Document_FIToFIPmtRvsl_TxInf_ChrgBr = "PMT_MSG/Document/FIToFIPmtRvsl/TxInf/ChrgBr";
	
	public static String Document_FIToFIPmtRvsl_TxInf_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtRvsl/TxInf/InstgAgt/FinInstnId/BIC";
	
	/**
	 * The path steps from Orgtr straight to OrgId with no Id level between them. This differs from
	 * the Orgtr/Id/OrgId route used for returns, so a node found with one path will not be found
	 * with the other.
	 */
	public static String Document_FIToFIPmtRvsl_TxInf_RvslRsnInf_Orgtr_OrgId_BICOrBEI = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/RvslRsnInf/Orgtr/OrgId/BICOrBEI";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_IntrBkSttlmDt = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/IntrBkSttlmDt";
	
	/**
	 * The requested collection date and the settlement date above are sibling elements under
	 * OrgnlTxRef.
	 */
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_ReqdColltnDt = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/ReqdColltnDt";
	
	/**
	 * This field and the next share the CdtrSchmeId/Id/PrvtId/Othr prefix: one selects the
	 * identifier, the other its scheme name under SchmeNm/Prtry.
	 */
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_CdtrSchmeId_Id_PrvtId_Othr_Id = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/CdtrSchmeId/Id/PrvtId/Othr/Id";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_CdtrSchmeId_Id_PrvtId_Othr_SchmeNm_Prtry = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/CdtrSchmeId/Id/PrvtId/Othr/SchmeNm/Prtry";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_PmtTpInf_SvcLvl_Cd = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/PmtTpInf/SvcLvl/Cd";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_PmtTpInf_LclInstrm_Cd = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/PmtTpInf/LclInstrm/Cd";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_PmtTpInf_SeqTp = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/PmtTpInf/SeqTp";
	
	/**
	 * The three mandate fields share the MndtRltdInf parent inside OrgnlTxRef.
	 */
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_MndtRltdInf_MndtId = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/MndtRltdInf/MndtId";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_MndtRltdInf_DtOfSgntr = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/MndtRltdInf/DtOfSgntr";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_MndtRltdInf_AmdmntInd = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/MndtRltdInf/AmdmntInd";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_RmtInf_Ustrd = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/RmtInf/Ustrd";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_UltmtDbtr_Nm = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/UltmtDbtr/Nm";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_Dbtr_Nm = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/Dbtr/Nm";
	
	/**
	 * Stops at PstlAdr, so it selects the whole debtor address element, while the creditor address
	 * uses separate Ctry and AdrLine paths below.
	 */
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_Dbtr_PstlAdr = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/Dbtr/PstlAdr";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_DbtrAcct_Id_IBAN = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/DbtrAcct/Id/IBAN";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_DbtrAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_CdtrAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/CdtrAgt/FinInstnId/BIC";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_Cdtr_Nm = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/Cdtr/Nm";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_Cdtr_PstlAdr_Ctry = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/Cdtr/PstlAdr/Ctry";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_Cdtr_PstlAdr_AdrLine = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/Cdtr/PstlAdr/AdrLine";
	
	public static String Document_FIToFIPmtRvsl_TxInf_OrgnlTxRef_CdtrAcct_Id_IBAN = 
			"PMT_MSG/Document/FIToFIPmtRvsl/TxInf/OrgnlTxRef/CdtrAcct/Id/IBAN";
	
	/**
	 * Both agent BICs of the reversal header are taken from GrpHdr; the instructing agent path
	 * earlier in the class sits under TxInf and names a different node.
	 */
	public static String Document_FIToFIPmtRvsl_GrpHdr_InstgAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/InstgAgt/FinInstnId/BIC";
	
	public static String Document_FIToFIPmtRvsl_GrpHdr_InstdAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/FIToFIPmtRvsl/GrpHdr/InstdAgt/FinInstnId/BIC";
	
	
}
