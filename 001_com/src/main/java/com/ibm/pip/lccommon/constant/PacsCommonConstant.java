package com.ibm.pip.lccommon.constant;

/**
 * Message type names that pick the layout an incoming record is read with (see
 * FileInComingRecordEntity). The pacs names follow PacsTools.checkPacsType; camt.056 and camt.029
 * carry c (credit) or d (debit).
 */
public class PacsCommonConstant {
	public static String pacs002_type = "pacs002";
	public static String pacs003_type = "pacs003";
	public static String pacs004_type = "pacs004";
	public static String pacs007_type = "pacs007";
	public static String pacs008_type = "pacs008";
	public static String camt056c_type = "camt056c";
	public static String camt056d_type = "camt056d";
	public static String camt029c_type = "camt029c";
}
