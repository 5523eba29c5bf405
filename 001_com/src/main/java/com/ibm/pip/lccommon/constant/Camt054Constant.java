/*
 * Holds namespace strings and element paths, each rooted at
 * PMT_MSG/Document/BkToCstmrDbtCdtNtfctn, for fields of an ISO 20022 camt.054.001.06 message. The
 * paths go from GrpHdr down through Ntfctn, its Acct, a Ntry and that entry's NtryDtls/TxDtls.
 * Because of this, leaves such as Amt and CdtDbtInd appear at both entry level and transaction
 * level.
 */
package com.ibm.pip.lccommon.constant;

public class Camt054Constant {
	/**
	 * Despite the _XMLNS name, this is the W3C XML Schema instance namespace; the message
	 * namespace is on the next line.
	 */
	public static String CAMT_054_XMLNS="http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * ISO 20022 namespace URN for camt.054.001.06; no path below carries a namespace prefix.
	 */
	public static String CAME_054_XMLNS="urn:iso:std:iso:20022:tech:xsd:camt.054.001.06";
	
	public static String Document_BkToCstmrDbtCdtNtfctn_GrpHdr_MsgId="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/MsgId";
	/**
	 * Two creation timestamps exist: this one in GrpHdr and another in Ntfctn a few lines below.
	 */
	public static String Document_BkToCstmrDbtCdtNtfctn_GrpHdr_CreDtTm="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/GrpHdr/CreDtTm";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Id="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Id";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_CreDtTm="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/CreDtTm";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Acct_Id_Othr_Id="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Acct/Id/Othr/Id";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Acct_Tp_Cd="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Acct/Tp/Cd";	
	/**
	 * Entry-level amount; the TxDtls amount is a separate path, and neither has a currency
	 * attribute path in this class.
	 */
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_Amt="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/Amt";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_CdtDbtInd="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/CdtDbtInd";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_Sts="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/Sts";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_BkTxCd_Prtry_Cd="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/BkTxCd/Prtry/Cd";
	/**
	 * EndToEndId, TxId and ClrSysRef all share the TxDtls/Refs parent.
	 */
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_Refs_EndToEndId="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/Refs/EndToEndId";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_Refs_TxId="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/Refs/TxId";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_Refs_ClrSysRef="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/Refs/ClrSysRef";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_Amt="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/Amt";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_CdtDbtInd="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/CdtDbtInd";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_RltdPties_Dbtr_Nm="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/Dbtr/Nm";
	/**
	 * DbtrAcct is identified through Othr/Id, with its SchmeNm/Prtry on the next path, not through
	 * an IBAN.
	 */
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_RltdPties_DbtrAcct_Id_Othr_Id="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/Id";
	public static String Document_BkToCstmrDbtCdtNtfctn_Ntfctn_Ntry_NtryDtls_TxDtls_RltdPties_DbtrAcct_Id_Othr_SchmeNm_Prtry="PMT_MSG/Document/BkToCstmrDbtCdtNtfctn/Ntfctn/Ntry/NtryDtls/TxDtls/RltdPties/DbtrAcct/Id/Othr/SchmeNm/Prtry";
}
