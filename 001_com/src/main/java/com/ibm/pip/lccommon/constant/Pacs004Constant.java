/*
 * Holds slash-separated paths, each rooted at PMT_MSG/Document/PmtRtr, that name elements of a
 * payment return message. The paths split into a group header part (GrpHdr) and a per-transaction
 * part (TxInf). The class has no methods, so callers read the public static String fields directly
 * and pass the text to whatever lookup takes such paths. Paths ending in /@* use the XPath
 * attribute wildcard, so they select every attribute of the element before them rather than its
 * text. No field is final, so assigning one anywhere changes the path that every later reader
 * sees.
 */
package com.ibm.pip.lccommon.constant;

public class Pacs004Constant {

	/**
	 * Paths in this block sit one level under GrpHdr, while the fields from RtrId onward sit under
	 * TxInf and describe a single returned transaction.
	 */
	public static String Document_PmtRtr_GrpHdr_MsgId = "PMT_MSG/Document/PmtRtr/GrpHdr/MsgId";
	
	public static String Document_PmtRtr_GrpHdr_CreDtTm = "PMT_MSG/Document/PmtRtr/GrpHdr/CreDtTm";
	
	public static String Document_PmtRtr_GrpHdr_TtlRtrdIntrBkSttlmAmt = "PMT_MSG/Document/PmtRtr/GrpHdr/TtlRtrdIntrBkSttlmAmt";
	
	/**
	 * Pairs with the total amount path above: it names the same element, but the /@* step moves
	 * selection to its attributes.
	 */
	public static String Document_PmtRtr_GrpHdr_TtlRtrdIntrBkSttlmAmt_Ccy = "PMT_MSG/Document/PmtRtr/GrpHdr/TtlRtrdIntrBkSttlmAmt/@*";
	
	public static String Document_PmtRtr_GrpHdr_IntrBkSttlmDt = "PMT_MSG/Document/PmtRtr/GrpHdr/IntrBkSttlmDt";
	
	/**
	 * The three fields spelled Docurment must be referenced by that spelling, yet their paths
	 * still start at PMT_MSG/Document like the rest.
	 */
	public static String Docurment_PmtRtr_GrpHdr_InstdAgt_FinInstnId_BIC = "PMT_MSG/Document/PmtRtr/GrpHdr/InstdAgt/FinInstnId/BIC";
	
	public static String Docurment_PmtRtr_GrpHdr_InstgAgt_FinInstnId_BIC = "PMT_MSG/Document/PmtRtr/GrpHdr/InstgAgt/FinInstnId/BIC";
	
	public static String Docurment_Pmtrtr_Txinf_Rtrid = "PMT_MSG/Document/PmtRtr/TxInf/RtrId";
	
	public static String Document_PmtRtr_TxInf_OrgnlIntrBkSttlmAmt = "PMT_MSG/Document/PmtRtr/TxInf/OrgnlIntrBkSttlmAmt";
	
	public static String Document_PmtRtr_TxInf_RtrdIntrBkSttlmAmt = "PMT_MSG/Document/PmtRtr/TxInf/RtrdIntrBkSttlmAmt";
	
	public static String Document_PmtRtr_TxInf_RtrdIntrBkSttlmAmt_Ccy = "PMT_MSG/Document/PmtRtr/TxInf/RtrdIntrBkSttlmAmt/@*";
	
	public static String Document_PmtRtr_TxInf_ChrgBr  = "PMT_MSG/Document/PmtRtr/TxInf/ChrgBr";
	
	public static String Document_PmtRtr_TxInf_OrgnlIntrBkSttlmAmt_Ccy = "PMT_MSG/Document/PmtRtr/TxInf/OrgnlIntrBkSttlmAmt/@*";
	
	/**
	 * Although the name mentions the original amount, the path goes through OrgnlTxRef to
	 * IntrBkSttlmDt and never touches OrgnlIntrBkSttlmAmt.
	 */
	public static String Document_PmtRtr_TxInf_OrgnlIntrBkSttlmAmt_IntrBkSttlmDt = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/IntrBkSttlmDt";
	
	/**
	 * This agent path sits under TxInf, so it names a different node from the GrpHdr InstgAgt path
	 * in the Docurment field above, and the two can yield different values.
	 */
	public static String Document_PmtRtr_TxInf_InstgAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/PmtRtr/TxInf/InstgAgt/FinInstnId/BIC";
	
	public static String Document_PmtRtr_TxInf_RtrRsnInf_Orgtr_Id_OrgId_BICOrBEI = 
			"PMT_MSG/Document/PmtRtr/TxInf/RtrRsnInf/Orgtr/Id/OrgId/BICOrBEI";
	
	public static String Document_PmtRtr_TxInf_RtrRsnInf_Rsn_Cd = 
			"PMT_MSG/Document/PmtRtr/TxInf/RtrRsnInf/Rsn/Cd";
	
	/**
	 * Holds exactly the same string as Documen_PmtRtr__TxInf_OrgnlTxRef_DbtrAgt_Id_BIC further
	 * down, so either field selects the same node.
	 */
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_DbtrAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_SttlmInf_SttlmMtd = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/SttlmInf/SttlmMtd";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_PmtTpInf_SvcLvl_Cd = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/PmtTpInf/SvcLvl/Cd";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_RmtInf_Ustrd = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/RmtInf/Ustrd";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_Dbtr_Nm = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/Dbtr/Nm";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_Dbtr_PstlAdr_Ctry = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/Dbtr/PstlAdr/Ctry";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_Dbtr_PstlAdr_AdrLine = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/Dbtr/PstlAdr/AdrLine";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_DbtrAcct_Id_IBAN = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/DbtrAcct/Id/IBAN";
	
	/**
	 * Despite the Id in its name, the path goes through FinInstnId, which matches the DbtrAgt
	 * field above.
	 */
	public static String Documen_PmtRtr__TxInf_OrgnlTxRef_DbtrAgt_Id_BIC = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_CdtrAgt_FinInstnId_BIC = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/CdtrAgt/FinInstnId/BIC";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_PmtTpInf_LclInstrm_Cd = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/PmtTpInf/LclInstrm/Cd";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_PmtTpInf_SeqTp = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/PmtTpInf/SeqTp";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_Cdtr_Nm = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/Cdtr/Nm";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxRef_CdtrAcct_Id_IBAN = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxRef/CdtrAcct/Id/IBAN";
	
	public static String Document_PmtRtr_TxInf_OrgnlInstrId = "PMT_MSG/Document/PmtRtr/TxInf/OrgnlInstrId";
	
	public static String Document_PmtRtr_TxInf_OrgnlEndToEndId = "PMT_MSG/Document/PmtRtr/TxInf/OrgnlEndToEndId";
	
	public static String Document_PmtRtr_TxInf_OrgnlTxId = "PMT_MSG/Document/PmtRtr/TxInf/OrgnlTxId";
	
	/**
	 * Original group information is read from inside TxInf here, so each returned transaction
	 * carries its own original message reference.
	 */
	public static String Document_PmtRtr_TxInf_OrgnlGrpInf_OrgnlMsgId = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlGrpInf/OrgnlMsgId";
	
	public static String Document_PmtRtr_TxInf_OrgnlGrpInf_OrgnlMsgNmId = 
			"PMT_MSG/Document/PmtRtr/TxInf/OrgnlGrpInf/OrgnlMsgNmId";
	
	
	
}
