/*
 * Collects the tree paths for the header and trailer blocks of a SWIFT message, grouped as basic
 * header, input application header, user header and trailer. Most start at
 * EXT-MSG/ExternalSysFields and name a block and a leaf directly, without the SwiftMsg level used
 * in SwiftMsgConstant, so equal leaf names in the two classes address different subtrees. Three
 * entries instead point into PMT_MSG/Document/FIToFICstmrCdtTrf and sit among the header groups
 * beside the EXT-MSG leaves. Every field is static, not final and initialised from a literal.
 */
package com.ibm.pip.lccommon.constant;

public class SwiftMsgHeaderConstant {

	/*SwiftMsgHeader->BasicHeaderBlock*/
	public static String ExternalSysFields_BasicHeaderBlock_Sign = "EXT-MSG/ExternalSysFields/BasicHeaderBlock/Sign";
	public static String ExternalSysFields_BasicHeaderBlock_ApplicationIdentifier = "EXT-MSG/ExternalSysFields/BasicHeaderBlock/ApplicationIdentifier";
	public static String ExternalSysFields_BasicHeaderBlock_APDU = "EXT-MSG/ExternalSysFields/BasicHeaderBlock/APDU";
	/**
	 * Despite its place in the BasicHeaderBlock group, this path leads into the PMT_MSG document,
	 * ending at GrpHdr/InstgAgt/FinInstnId/BICFI. Its Java name mirrors that path rather than the
	 * group.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstgAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstgAgt/FinInstnId/BICFI";
	public static String ExternalSysFields_BasicHeaderBlock_SessionNumber = "EXT-MSG/ExternalSysFields/BasicHeaderBlock/SessionNumber";
	/**
	 * This SessionNumber is a node directly under ExternalSysFields, not the
	 * BasicHeaderBlock/SessionNumber leaf above. The full path is
	 * EXT-MSG/ExternalSysFields/SessionNumber/SequenceNumber.
	 */
	public static String ExternalSysFields_SessionNumber_SequenceNumber = "EXT-MSG/ExternalSysFields/SessionNumber/SequenceNumber";
	
	
	
	/*SwiftMsgHeader->InputMessageApplicationHeaderBlock*/
	public static String ExternalSysFields_InputMessageApplicationHeaderBlock_Sign = "EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/Sign";
	/**
	 * InputDataBlockSign is a leaf separate from the group's Sign leaf, so the two can hold
	 * different values.
	 */
	public static String ExternalSysFields_InputMessageApplicationHeaderBlock_InputDataBlockSign = "EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/InputDataBlockSign";
	public static String ExternalSysFields_InputMessageApplicationHeaderBlock_MessageType = "EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/MessageType";
	/**
	 * Paired with the InstgAgt path in the basic header group, this one reads the InstdAgt branch
	 * of the same GrpHdr.
	 */
	public static String Document_FIToFICstmrCdtTrf_GrpHdr_InstdAgt_FinInstnId_BICFI = "PMT_MSG/Document/FIToFICstmrCdtTrf/GrpHdr/InstdAgt/FinInstnId/BICFI"; 
	/**
	 * Unlike the two BICFI paths, this one sits under CdtTrfTxInf rather than GrpHdr.
	 */
	public static String Document_FIToFICstmrCdtTrf_CdtTrfTxInf_SttlmPrty = "PMT_MSG/Document/FIToFICstmrCdtTrf/CdtTrfTxInf/SttlmPrty";
	public static String ExternalSysFields_InputMessageApplicationHeaderBlock_TransferMonitoring = "EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/TransferMonitoring";
	public static String ExternalSysFields_InputMessageApplicationHeaderBlock_ObsolescencePeriod = "EXT-MSG/ExternalSysFields/InputMessageApplicationHeaderBlock/ObsolescencePeriod";
	
	
	/*SwiftMsgHeader->UserHeaderBlock*/
	public static String ExternalSysFields_UserHeaderBlock_Sign = "EXT-MSG/ExternalSysFields/UserHeaderBlock/Sign";
	public static String ExternalSysFields_UserHeaderBlock_FINSign = "EXT-MSG/ExternalSysFields/UserHeaderBlock/FINSign";
	public static String ExternalSysFields_UserHeaderBlock_MUR = "EXT-MSG/ExternalSysFields/UserHeaderBlock/MUR";
	public static String ExternalSysFields_UserHeaderBlock_BANKINGPRIORITY = "EXT-MSG/ExternalSysFields/UserHeaderBlock/BANKINGPRIORITY";
	public static String ExternalSysFields_UserHeaderBlock_ValidationFlag = "EXT-MSG/ExternalSysFields/UserHeaderBlock/ValidationFlag";
	public static String ExternalSysFields_UserHeaderBlock_OtherInf1 = "EXT-MSG/ExternalSysFields/UserHeaderBlock/OtherInf1";
	public static String ExternalSysFields_UserHeaderBlock_OtherInf2 = "EXT-MSG/ExternalSysFields/UserHeaderBlock/OtherInf2";
	public static String ExternalSysFields_UserHeaderBlock_OtherInf3 = "EXT-MSG/ExternalSysFields/UserHeaderBlock/OtherInf3";
	public static String ExternalSysFields_UserHeaderBlock_OtherInf4 = "EXT-MSG/ExternalSysFields/UserHeaderBlock/OtherInf4";
	
	/*SwiftMsgHeader->TrailerBlock*/
	public static String ExternalSysFields_TrailerBlock_Info = "EXT-MSG/ExternalSysFields/TrailerBlock/Info";
	/**
	 * After Info and Sign, the trailer group has eight leaves named by three letters. Each is its
	 * own path under TrailerBlock, so a reader looks each one up separately.
	 */
	public static String ExternalSysFields_TrailerBlock_Sign = "EXT-MSG/ExternalSysFields/TrailerBlock/Sign";
	public static String ExternalSysFields_TrailerBlock_MAC = "EXT-MSG/ExternalSysFields/TrailerBlock/MAC";
	public static String ExternalSysFields_TrailerBlock_ENC = "EXT-MSG/ExternalSysFields/TrailerBlock/ENC";
	public static String ExternalSysFields_TrailerBlock_CHK = "EXT-MSG/ExternalSysFields/TrailerBlock/CHK";
	public static String ExternalSysFields_TrailerBlock_TNG = "EXT-MSG/ExternalSysFields/TrailerBlock/TNG";
	public static String ExternalSysFields_TrailerBlock_PDE = "EXT-MSG/ExternalSysFields/TrailerBlock/PDE";
	public static String ExternalSysFields_TrailerBlock_SYS = "EXT-MSG/ExternalSysFields/TrailerBlock/SYS";
	public static String ExternalSysFields_TrailerBlock_PDM = "EXT-MSG/ExternalSysFields/TrailerBlock/PDM";
	public static String ExternalSysFields_TrailerBlock_DLM = "EXT-MSG/ExternalSysFields/TrailerBlock/DLM";

}
