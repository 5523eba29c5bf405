/*
 * Holds namespace strings and element paths, each rooted at PMT_MSG/Document/FIToFIPmtCxlReq, for
 * fields of an ISO 20022 camt.056 message in the namespace on the CAME_056_XMLNS line. Most paths
 * lead into Undrlyg/TxInf and its OrgnlTxRef block, and a few lead into CtrlData or the Assgnmt
 * header. One path uses a namespace wildcard step, and some constants share a string, so choose a
 * constant by its value.
 */
package com.ibm.pip.lccommon.constant;

public class Camt056Constant {
	/**
	 * Despite the name, this is the W3C XML Schema instance namespace; the message namespace is on
	 * the next line.
	 */
	public static String CAMT_056_XMLNS = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Unlike the camt.029 and camt.054 URNs in this package, this one has an extra sct segment
	 * before the message name.
	 */
	public static String CAME_056_XMLNS = "urn:iso:std:iso:20022:tech:xsd:sct:camt.056.001.01";
	
	/**
	 * Points at OrgnlMsgId directly under TxInf, while the next constant points at the one nested
	 * inside OrgnlGrpInf.
	 */
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlMsgId = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlMsgId";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlGrpInf_OrgnlMsgId = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlGrpInf/OrgnlMsgId";
	public static String Document_FIToFIPmtCxlReq_Assgnmt_CreDtTm = "PMT_MSG/Document/FIToFIPmtCxlReq/Assgnmt/CreDtTm";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_CxlId = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/CxlId";
	/**
	 * CtrlData/NbOfTxs is the only path here that lies outside both Undrlyg and Assgnmt.
	 */
	public static String Document_FIToFIPmtCxlReq_CtrlData_NbOfTxs = "PMT_MSG/Document/FIToFIPmtCxlReq/CtrlData/NbOfTxs";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlIntrBkSttlmAmt = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlIntrBkSttlmAmt";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlIntrBkSttlmAmt_Ccy = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/*:OrgnlIntrBkSttlmAmt/@Ccy";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_Rsn_Cd = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/Rsn/Cd";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_SttlmInf_SttlmMtd = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/SttlmInf/SttlmMtd";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_SttlmInf_ClrSys_Prtry="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/SttlmInf/ClrSys/Prtry";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_DbtrAgt_FinInstnId_BIC="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/DbtrAgt/FinInstnId/BIC";
	/**
	 * Here Assgnr sits directly under TxInf with no Agt step, unlike the Assgnmt/Assgnr/Agt paths
	 * further down.
	 */
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_Assigner_FinInstnId_BIC="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/Assgnr/FinInstnId/BIC";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_CdtrAgt_FinInstnId_BIC="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/CdtrAgt/FinInstnId/BIC";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_PmtTpInf_LclInstrm_Cd="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/PmtTpInf/LclInstrm/Cd";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_PmtTpInf_SeqTp="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/PmtTpInf/SeqTp";	
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlInstrId = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlInstrId";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlEndToEndId = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlEndToEndId";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxId = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxId";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_PmtTpInf_SvcLvl_Cd = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/PmtTpInf/SvcLvl/Cd";
	/**
	 * The settlement date is read from TxInf itself, not from inside OrgnlTxRef.
	 */
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlIntrBkSttlmDt = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlIntrBkSttlmDt";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_Dbtr_Nm="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/Dbtr/Nm";
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_DbtrAcct_Id_IBAN="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/DbtrAcct/Id/IBAN";
	/**
	 * The name mentions Dbtr, but the path goes through CxlRsnInf/Orgtr/Id/OrgId with no Dbtr
	 * step.
	 */
	public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_CxlRsnInf_Orgtr_Dbtr_Id_OrgId_BICOrBEI="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/CxlRsnInf/Orgtr/Id/OrgId/BICOrBEI";
    public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_Cdtr_Nm = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/Cdtr/Nm";
    public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_CdtrAcct_Id_IBAN = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/CdtrAcct/Id/IBAN";
    public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlTxRef_RmtInf_Ustrd = "PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlTxRef/RmtInf/Ustrd";
    
	public static String Document_FIToFIPmtCxlReq_Assgnmt_Assgne_Agt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtCxlReq/Assgnmt/Assgne/Agt/FinInstnId/BIC";
    /**
     * Same string as the next constant, Assgnmt/Assgnr/Agt/FinInstnId/BIC.
     */
    public static String Document_FIToFIPmtCxlReq_Assgnmt_Assgnr_InstgRmbrsmntAgt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtCxlReq/Assgnmt/Assgnr/Agt/FinInstnId/BIC";
    public static String Document_FIToFIPmtCxlReq_Assgnmt_Assgnr_Agt_FinInstnId_BIC = "PMT_MSG/Document/FIToFIPmtCxlReq/Assgnmt/Assgnr/Agt/FinInstnId/BIC";
    /**
     * Nm leaf beside the BIC of the same Assgnr/Agt/FinInstnId element.
     */
    public static String Document_FIToFIPmtCxlReq_Assgnmt_Assgnr_Agt_FinInstnId_Nm = "PMT_MSG/Document/FIToFIPmtCxlReq/Assgnmt/Assgnr/Agt/FinInstnId/Nm";
	
    /**
     * OrgnlMsgNmId sits in OrgnlGrpInf next to the OrgnlMsgId path above.
     */
    public static String Document_FIToFIPmtCxlReq_Undrlyg_TxInf_OrgnlGrpInf_OrgnlMsgNmId="PMT_MSG/Document/FIToFIPmtCxlReq/Undrlyg/TxInf/OrgnlGrpInf/OrgnlMsgNmId";

}
