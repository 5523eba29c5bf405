/*
 * Holds the ISO 20022 namespace strings for camt.029.001.03 and the element paths, each rooted at
 * PMT_MSG/Document/RsltnOfInvstgtn, for that message's fields. Most paths lead into
 * CxlDtls/TxInfAndSts and its OrgnlTxRef block, and a few lead into the Assgnmt header. Several
 * names leave out steps that their path contains, and some constants hold identical strings, so
 * choose a constant by its value rather than by its name.
 */
package com.ibm.pip.lccommon.constant;

public class Camt029Constant {
	/**
	 * Standard W3C XML Schema instance namespace, the one usually bound to the xsi prefix.
	 */
	public static String CAMT_029_XMLNS_XSI="http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * ISO 20022 namespace URN for camt.029.001.03; none of the element paths below carries a
	 * namespace prefix.
	 */
	public static String CAME_029_XMLNS="urn:iso:std:iso:20022:tech:xsd:camt.029.001.03";
	
	/**
	 * Despite the shorter name, this path runs through CxlDtls/TxInfAndSts and is the same string
	 * as Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlGrpInf_OrgnlMsgId.
	 */
	public static String Document_RsltnOfInvstgtn_OrgnlGrpInf_OrgnlMsgId = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlGrpInf/OrgnlMsgId";
	public static String Document_RsltnOfInvstgtn_TxInfAndSts_CxlStsId = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/CxlStsId";
	/**
	 * The creation timestamp sits under Assgnmt, not under CxlDtls like most other paths here.
	 */
	public static String Document_RsltnOfInvstgtn_Assgnmt_CreDtTm = "PMT_MSG/Document/RsltnOfInvstgtn/Assgnmt/CreDtTm";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/IntrBkSttlmAmt";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_IntrBkSttlmAmt_Ccy = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/IntrBkSttlmAmt/@Ccy";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_CxlStsRsnInf_Rsn_Cd = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/CxlStsRsnInf/Rsn/Cd";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_SttlmInf_SttlmMtd = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/SttlmInf/SttlmMtd";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_SttlmInf_ClrSys_Prtry = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/SttlmInf/ClrSys/Prtry";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_DbtrAgt_FinInstnId_BIC = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	/**
	 * This Assgnr is the one inside TxInfAndSts; the Assgnmt-level Assgnr and Assgne paths are at
	 * the end of the class.
	 */
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_Assgnr_Agt_FinInstnId_BIC = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/Assgnr/Agt/FinInstnId/BIC";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_CdtrAgt_FinInstnId_BIC = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/CdtrAgt/FinInstnId/BIC";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlGrpInf_OrgnlMsgId = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlGrpInf/OrgnlMsgId";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlInstrId = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlInstrId";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlEndToEndId = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlEndToEndId";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxId = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxId";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_PmtTpInf_SvcLvl_Cd = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/PmtTpInf/SvcLvl/Cd";
	/**
	 * The name stops at OrgnlTxRef, but the path selects the IntrBkSttlmDt child beneath it.
	 */
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/IntrBkSttlmDt";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_Dbtr_Nm = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/Dbtr/Nm";
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_DbtrAcct_Id_IBAN="PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/DbtrAcct/Id/IBAN";
	/**
	 * The BICOrBEI leaf sits under an OrgId step that the name leaves out.
	 */
	public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_CxlStsRsnInf_Orgtr_Id_BICOrBEI = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/CxlStsRsnInf/Orgtr/Id/OrgId/BICOrBEI";
    public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_Cdtr_Nm = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/Cdtr/Nm";
    public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_CdtrAcct_Id_IBAN = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/CdtrAcct/Id/IBAN";
    public static String Document_RsltnOfInvstgtn_CxlDtls_TxInfAndSts_OrgnlTxRef_RmtInf_Ustrd = "PMT_MSG/Document/RsltnOfInvstgtn/CxlDtls/TxInfAndSts/OrgnlTxRef/RmtInf/Ustrd";
	public static String Document_RsltnOfInvstgtn_Assgnmt_Assgne_Agt_FinInstnId_BIC = "PMT_MSG/Document/RsltnOfInvstgtn/Assgnmt/Assgne/Agt/FinInstnId/BIC";
    /**
     * Holds the same Assgnmt/Assgnr/Agt path as the next constant, and no InstgRmbrsmntAgt step
     * appears in it.
     */
    public static String Document_RsltnOfInvstgtn_Assgnmt_Assgnr_InstgRmbrsmntAgt_FinInstnId_BIC = "PMT_MSG/Document/RsltnOfInvstgtn/Assgnmt/Assgnr/Agt/FinInstnId/BIC";
    public static String Document_RsltnOfInvstgtn_Assgnmt_Assgnr_Agt_FinInstnId_BIC = "PMT_MSG/Document/RsltnOfInvstgtn/Assgnmt/Assgnr/Agt/FinInstnId/BIC";
}
