/*
 * Holds shared text and number constants as public static final fields of one class, which has no
 * methods and no state that changes. String and int fields set from literals are compile-time
 * constants, so the compiler copies their values into each class that reads them, and a changed
 * value here reaches those classes only after they are recompiled. Several fields hold the same
 * value, so code that compares values cannot tell them apart.
 */
package com.ibm.pip.lccommon.dict;

/**
 * Every member is static, so callers write IBMDict.NAME and never need an instance.
 */
public class IBMDict {
	public static final String COMMPUB = "COMMPUB";

	/**
	 * Each Adapter.* value is the text Adapter. followed by a name that mostly repeats the field
	 * name, e.g. ADAPTER_BACSP3_QUESERID holds "Adapter.BACSP3_QUESERID"; renaming the field
	 * leaves the value alone, while editing the text changes what every caller receives.
	 */
	public static final String ADAPTER_BACSP3_QUESERID = "Adapter.BACSP3_QUESERID";

	public static final String ADAPTER_BACSP8_QUESERID = "Adapter.BACSP8_QUESERID";

	public static final String ADAPTER_CITADP8_QUESERID = "Adapter.CITADP8_QUESERID";

	public static final String ADAPTER_RTGSP8_QUESERID = "Adapter.RTGSP8_QUESERID";

	public static final String ADAPTER_RTGSP2_QUESERID = "Adapter.RTGSP2_QUESERID";

	public static final String ADAPTER_DEP8_QUESERID = "Adapter.DEP8_QUESERID";

	public static final String ADAPTER_DEP8_DEBITQUESERID = "Adapter.DEP8_DEBITQUESERID";

	public static final String ADAPTER_CITAD_REQID = "Adapter.CITAD_REQID";
	
	public static final String ADAPTER_RTGS_REQID = "Adapter.RTGS_REQID";
	
	public static final String ADAPTER_DE_REQID = "Adapter.DE_REQID";
	
	public static final String ADAPTER_VBANK_REQID = "Adapter.VBANK_REQID";
	
	public static final String ADAPTER_VBANK_REQIDPACS003 = "Adapter.VBANK_REQIDPACS003";
	
	public static final String ADAPTER_VCB_IN_REQID = "Adapter.VCB_IN_REQID";
	
	public static final String ADAPTER_VCB_OUT_REQID = "Adapter.VCB_OUT_REQID";

	public static final String ADAPTER_ZBRTGS_OUT_REQID = "Adapter.ZBRTGS_OUT_REQID";
		 
	public static final String ADAPTER_ZBRTGS_IN_REQID = "Adapter.ZBRTGS_IN_REQID";
	
	public static final String ADAPTER_EFT_OUT_REQID = "Adapter.EFT_OUT_REQID";
		 
	public static final String ADAPTER_EFT_IN_REQID = "Adapter.EFT_IN_REQID";
	
	public static final String ADAPTER_BOJNET_OUT_REQID = "Adapter.BOJNET_OUT_REQID";
 
	public static final String ADAPTER_BOJNET_IN_REQID = "Adapter.BOJNET_IN_REQID";
	
	/**
	 * The value keeps the mixed-case spelling BOKWire while the field name is all capitals;
	 * String.equals is case-sensitive, so "Adapter.BOKWIRE_OUT_REQID" would not match it.
	 */
	public static final String ADAPTER_BOKWIRE_OUT_REQID = "Adapter.BOKWire_OUT_REQID";
 
	public static final String ADAPTER_BOKWIRE_IN_REQID = "Adapter.BOKWire_IN_REQID";
	
	public static final String ADAPTER_PHILLPASS_OUT_REQID = "Adapter.PHILLPASS_OUT_REQID";
	
	public static final String ADAPTER_PHILLPASS_IN_REQID = "Adapter.PHILLPASS_IN_REQID";
	
	public static final String ADAPTER_RENTAS_OUT_REQID = "Adapter.RENTAS_OUT_REQID";
	
	public static final String ADAPTER_RENTAS_IN_REQID = "Adapter.RENTAS_IN_REQID";
	
	public static final String ADAPTER_PDDTS_OUT_REQID = "Adapter.PDDTS_OUT_REQID";
	
	public static final String ADAPTER_PDDTS_IN_REQID = "Adapter.PDDTS_IN_REQID";
	
    public static final String ADAPTER_ISSCHEMA = "Adapter.ISSCHEMA";
	public static final String ADAPTER_ISSTRICT = "Adapter.ISSTRICT";

	public static final String ADAPTER_FXYCS_MT103_25101 = "Adapter.FXYCS_MT103_25101";  
	public static final String ADAPTER_FXYCS_MT103_25301 = "Adapter.FXYCS_MT103_25301";

	/**
	 * Java names cannot contain a hyphen, so the field name uses an underscore where the value has
	 * one: A25_001 in the name becomes A25-001 in the text, while the 25101 and 25301 forms above
	 * have neither.
	 */
	public static final String ADAPTER_FXYCS_MT103_A25_001 = "Adapter.FXYCS_MT103_A25-001";
	
	public static final String ADAPTER_FXYCS_MT103ACK_A25_000 = "Adapter.FXYCS_MT103ACK_A25-000";

	public static final String ADAPTER_FXYCS_MT202_A25_003 = "Adapter.FXYCS_MT202_A25-003";
	
	public static final String ADAPTER_FXYCS_MT202COV_A25_003 = "Adapter.FXYCS_MT202COV_A25-003";
	
	public static final String ADAPTER_FXYCS_MT202_25102 = "Adapter.FXYCS_MT202_25102";
	
	public static final String ADAPTER_FXYCS_MT202_25302 = "Adapter.FXYCS_MT202_25302";
	
	public static final String ADAPTER_FXYCS_MT202COV_25102 = "Adapter.FXYCS_MT202COV_25102";
	
	public static final String ADAPTER_FXYCS_MT202COV_25302 = "Adapter.FXYCS_MT202COV_25302";
	
	public static final String ADAPTER_FXYCS_MT103ACK_A25_300 = "Adapter.FXYCS_MT103ACK_A25-300";
	
	public static final String ADAPTER_FXYCS_MT103_A25_302 = "Adapter.FXYCS_MT103_A25-302";
	
	public static final String ADAPTER_FXYCS_MT202_A25_307 = "Adapter.FXYCS_MT202_A25-307";
	
	public static final String ADAPTER_FXYCS_MT202COV_A25_307 = "Adapter.FXYCS_MT202COV_A25-307";
	
	public static final String ADAPTER_FXYCS_MT202ACK_A25_002 = "Adapter.FXYCS_MT202ACK_A25-002";
	
	public static final String ADAPTER_FXYCS_MT202ACK_A25_306 = "Adapter.FXYCS_MT202ACK_A25-306";
	
	public static final String ADAPTER_FXYCS_MT202ACK_A25_305 = "Adapter.FXYCS_MT202ACK_A25-305";
	
	public static final String ADAPTER_FXYCS_MT202ACK_A25_301 = "Adapter.FXYCS_MT202ACK_A25-301";
	
	public static final String ADAPTER_FXYCS_MT202COVACK_A25_002 = "Adapter.FXYCS_MT202COVACK_A25-002";
	
	public static final String ADAPTER_FXYCS_MT202COVACK_A25_305 = "Adapter.FXYCS_MT202COVACK_A25-305";
	
	public static final String ADAPTER_FXYCS_MT202COVACK_A25_306 = "Adapter.FXYCS_MT202COVACK_A25-306";
	
	
 //IBG
	public static final String IBG = "IBG";
	
	/**
	 * IBG_BANKID, SKN_BANKID, BG_BANKID and RTGS_BANKID all hold "4", so a check against the text
	 * "4" alone cannot tell these four apart.
	 */
	public static final String IBG_BANKID = "4";
	
	/**
	 * The max-length fields are plain int, unlike the String codes, and the values differ by
	 * field: 94 here, 282 for SKN and BG, 1031 for RTGS, 120 for DE, 106 for BACS, 722 for CITAD
	 * and 320 for ITMXB.
	 */
	public static final int IBG_MAX_LENGTH = 94;
	
	/**
	 * Not every Adapter.* value sits in a field named ADAPTER_*: IBGCAMT, IBGRSID, BGCAMT, BGRSID,
	 * SKNCAMT, SKNRSID, ITMXB_008_ID and ITMXB_002_ID also hold such text, so searching for the
	 * name prefix alone misses them.
	 */
	public static final String IBGCAMT = "Adapter.IBG_CAMTID";
	
	public static final String IBGRSID = "Adapter.IBG_QUESERID";
	
	//MT 
	public static final String BEF ="BEF";
	/**
	 * Three-letter codes whose value is the same as the field name, e.g. BND holds "BND"; more
	 * codes of this form are declared further down (AED, INR, HUF, MYR, ZAR and others), not only
	 * in this block.
	 */
	public static final String BND = "BND";
	public static final String	CAD ="CAD";
	public static final String CHF = "CHF";
	public static final String CNY = "CNY";
	public static final String CLS = "CLS";
	public static final String DEM = "DEM";
	public static final String DKK ="DKK";
	public static final String EGP = "EGP"; 
	public static final String EUR ="EUR"; 
	public static final String FIM = "FIM";
	public static final String FRF = "FRF";
	public static final String GBP = "GBP";
	public static final String GLD = "GLD";
	public static final String HKD = "HKD";
	public static final String ITL = "ITL";
	public static final String JOD = "JOD";
	public static final String	JPY = "JPY";
	public static final String KRW =  "KRW";
	public static final String KZT = "KZT";
	public static final String	MNT = "MNT";
	public static final String NLG = "NLG";
	public static final String NOK = "NOK";
	public static final String NZD = "NZD";
	public static final String ROL = "ROL";
	public static final String SEK = "SEK";
	public static final String SGD = "SGD";
	public static final String THB = "THB";
	public static final String TRL = "TRL";
	public static final String USD = "USD";
	public static final String	RUB = "RUB";
	public static final String KHR = "KHR";
	public static final String	MOP = "MOP";
	public static final String	AUD = "AUD";

	public static final String	XAG = "XAG";
	public static final String	BRL = "BRL";
	public static final String	NGN = "NGN";
	public static final String XAU = "XAU";
	public static final String XPT = "XPT";
	
	
	public static final String SKN = "SKN";

	/**
	 * Same length as BG_MAX_LENGTH; changing one leaves the other at 282.
	 */
	public static final int SKN_MAX_LENGTH = 282;

	public static final String SKN_BANKID = "4";

	public static final String BG = "BG";

	public static final int BG_MAX_LENGTH = 282;

	public static final String BG_BANKID = "4";

	public static final String BGCAMT = "Adapter.BG_CAMTID";

	public static final String BGRSID = "Adapter.BG_QUESERID";

	public static final String RTGS = "RTGS";

	public static final String SKNCAMT = "Adapter.SKN_CAMTID";

	public static final String SKNRSID = "Adapter.SKN_QUESERID";

	public static final int RTGS_MAX_LENGTH = 1031;

	public static final String RTGS_BANKID = "4";

	public static final String DE = "DE";

	public static final String DE_BANKID = "1";

	public static final int DE_MAX_LENGTH = 120;

	public static final String DE_DC_FLAG = "DE_DC_FLAG";

	public static final String FLAG = "FLAG";

	public static final String BACS = "BACS";

	public static final int BACS_MAX_LENGTH = 106;

	/**
	 * Bank ids are kept as text, so "16" and "016" are different values to String.equals even
	 * though both parse to the number 16.
	 */
	public static final String BACS_BANKID = "16";
	
	public static final String VBANK = "VBANK";
	
	public static final String VBANK_BANKID = "17";
	
	public static final String VND = "VND";
	
	public static final String PRANGFTS = "PrangFTS";	//register Name
	
	public static final String CITAD = "CITAD";

	public static final String CITAD_BANKID = "3";

	public static final int CITAD_MAX_LENGTH = 722;

	/**
	 * G3, G3CAMT, G3RSID, PACS_003_XMLNS and ABORTREASON all hold "432"; two of them used as case
	 * labels in one string switch fail to compile as duplicate labels.
	 */
	public static final String G3 = "432";

	public static final String G3CAMT = "432";

	public static final String G3RSID = "432";

	/**
	 * Declared as Integer, not int, so it is not a compile-time constant: it cannot be a switch
	 * case label, and it is unboxed wherever it is used in arithmetic or in a comparison with an
	 * int.
	 */
	public static final Integer G3_MAX_LENGTH = 999;

	public static final String PACS_003_XMLNS = "432";

	public static final String P_DEPARTMENT = "P_DEPARTMENT";

	public static final String P_OFFICE = "P_OFFICE";

	public static final String SERVICECODE = "103";

	public static final String FXYCS = "FXYCS";

	public static final String ABORTREASON = "432";

	public static final String TIME = "175";

	public static final String SWIFTADDRESS = "102";

	public static final String PIPSN = "pipsn";

	/**
	 * Message-type codes are kept as text so the leading zero stays: "012" and "12" differ under
	 * String.equals, but Integer.parseInt turns both into 12.
	 */
	public static final String MT012 = "012";

	public static final String MT900 = "900";

	public static final String MT910 = "910";

	public static final String MT298 = "298";

	public static final String MT198 = "198";

	public static final String MT019 = "019";

	public static final String MIR = "106";

	public static final String MOR = "107";

	public static final String MUR = "108";

	/**
	 * TRANSTYPEOUT and OUTPUTMESSAGE both hold "O", and INPUTMESSAGE holds "I", so a single-letter
	 * check cannot tell which field a value came from.
	 */
	public static final String TRANSTYPE = "T";

	public static final String TRANSTYPEOUT = "O";

	public static final String ATRANSTYPE = "A";

	public static final String	NF ="NF";

	public static final String ACTC = "ACTC";

	public static final String RJCT = "RJCT";

	public static final String	RS ="RS";

	/**
	 * R0 to R3 hold "0" to "3"; R1 has the same value as DE_BANKID, R2 as FXYCS_BANKID and R3 as
	 * CITAD_BANKID.
	 */
	public static final String R0 = "0";

	public static final String R1 = "1";

	public static final String R2 = "2";

	public static final String R3 = "3";

	public static final String FXYCS_BANKID = "2";

	public static final String AED = "AED";

	public static final String ATS = "ATS";

	public static final String BWP = "BWP";

	public static final String INR = "INR";

	public static final String INFORMATION = "608";

	/**
	 * The value mixes digits and a letter, so it must stay a String; Integer.parseInt("32A")
	 * throws NumberFormatException.
	 */
	public static final String VALUECURRENCYAMOUNT = "32A";

	public static final String INPUTMESSAGE = "I";

	public static final String OUTPUTMESSAGE = "O";

	/**
	 * HANDMESSAGE ("HANDLER") and HAND ("hand") differ in case and length, so neither matches the
	 * other under equals or equalsIgnoreCase.
	 */
	public static final String HANDMESSAGE = "HANDLER";

	public static final String HAND = "hand";

	public static final String BATCHMESSAGE = "AUTO";

	public static final String SWIFTMESSAGE = "SWIFT-MSG";
	
	public static final String ERRORBACK = "ERRORBACK";	

	public static final String VCB = "VCB";	

	public static final String VERSION_ID = "01";	
	
	public static final String SEPA = "SEPA";
	
	/**
	 * A fixed 16-character text; kept as a String, so its leading zeros stay part of the value and
	 * its length stays 16.
	 */
	public static final String CAMTMESSAGE = "0000000000000002";
	
	public static final String SINGLE_REPORT = "607";
	
	public static final String MULTITUDE_REPORT = "617";

	/**
	 * F10 to F34 are numeric-looking texts; String.compareTo orders them by characters, which
	 * agrees with their number order only because all four are two digits.
	 */
	public static final String F10 =	"10";
	
	public static final String F20 =	"20";
	
	public static final String F30 = "30";
	
	public static final String	F34 = "34";

	public static final String HUF = "HUF";

	public static final String	IDR = "IDR";

								//外系建立Bean时，消息中的唯一标志,本地处理时的标志位
	public static final String MSG_PACKTYPE = "PackType";
	
	public static final String PAYMENTRELEASEINFORMATIONSENDER = "114";

	public static final String	PHP = "PHP";
	
	public static final String VASCODE = "619";
	
	public static final String	ZAR = "ZAR";
	
	public static final String ITMXB = "ITMXB";

	public static final String ITMXB_008_ID = "Adapter.ITMXB_PACS_008";
	
	public static final String ITMXB_002_ID = "Adapter.ITMXB_PACS_002";

	public static final String ZBRTGS = "ZBRTGS";
	
	public static final String EFT = "EFT";

	public static final String MYR = "MYR";
	
	public static final String ZMK = "ZMK";

	/**
	 * RUR and RUB are separate fields with different values, so a check for one does not match the
	 * other.
	 */
	public static final String RUR = "RUR";

	public static final String SLV = "SLV";

	public static final String	UAH = "UAH";
	
	public static final String ZZZ = "ZZZ";
	
	public static final String RF = "RF";

	public static final String BOJNET = "BOJNET";

	/**
	 * The field name is all capitals but the value is "BOKWire", the same mixed case as in the
	 * BOKWire adapter keys above.
	 */
	public static final String BOKWIRE = "BOKWire";

	public static final String PHILLPASS = "PHILLPASS";
	
	public static final String RENTAS = "RENTAS";

	public static final String RENTASPUB = "RENTASPUB";

	public static final String PDDTS = "PDDTS";

	public static final String	NS = "NS";

	public static final String	ARP = "ARP";
	
	/**
	 * Declared apart from the other max-length fields but has the same int type, so it is a
	 * compile-time constant like them.
	 */
	public static final int ITMXB_MAX_LENGTH = 320;
	
	public static final String ADAPTER_CHANNEL_ID = "Adapter.CHANNELID";
	
	/**
	 * Like ITMXB_008_ID, its value begins with Adapter. although its field name does not begin
	 * with ADAPTER_.
	 */
	public static final String ITMXB_OUT_008 = "Adapter.ITMXB_OUT_008";
}
