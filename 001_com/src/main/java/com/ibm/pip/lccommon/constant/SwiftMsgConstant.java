/*
 * Holds the string paths that address SWIFT-message data inside a larger message tree. Each is a
 * slash-separated route that starts at PMT_MSG/ExternalSysFields/SwiftMsg and then names a header
 * block, a Field leaf or the MsgInf node. The class has no methods and builds no objects: code
 * reads the constants by class name, so the path text is what ties the writer and the reader of
 * the tree together. Every field is static but not final, so each value is computed once when the
 * class initialises, and any later assignment is seen by every reader. The four MIR child entries
 * are the only values built from another constant, which is why their declaration order matters.
 */
package com.ibm.pip.lccommon.constant;

public class SwiftMsgConstant {

	/*SwiftMsg->BasicHeaderBlock*/
	public static String ExternalSysFields_SwiftMsg_BasicHeaderBlock_ApplicationIdentifier = "PMT_MSG/ExternalSysFields/SwiftMsg/BasicHeaderBlock/ApplicationIdentifier";
	/**
	 * Each BasicHeaderBlock entry ends its path in the same segment as its Java name. A new
	 * sibling follows that pattern by appending one node under
	 * PMT_MSG/ExternalSysFields/SwiftMsg/BasicHeaderBlock.
	 */
	public static String ExternalSysFields_SwiftMsg_BasicHeaderBlock_APDU = "PMT_MSG/ExternalSysFields/SwiftMsg/BasicHeaderBlock/APDU"; 
	public static String ExternalSysFields_SwiftMsg_BasicHeaderBlock_BICFI = "PMT_MSG/ExternalSysFields/SwiftMsg/BasicHeaderBlock/BICFI"; 
	public static String ExternalSysFields_SwiftMsg_BasicHeaderBlock_SessionNumber = "PMT_MSG/ExternalSysFields/SwiftMsg/BasicHeaderBlock/SessionNumber";
	public static String ExternalSysFields_SwiftMsg_BasicHeaderBlock_ISNorOSN = "PMT_MSG/ExternalSysFields/SwiftMsg/BasicHeaderBlock/ISNorOSN";
	 
	/*SwiftMsg->InputMsgAppHeaderBlock*/
	public static String ExternalSysFields_SwiftMsg_InputMsgAppHeaderBlock_BICFI = "PMT_MSG/ExternalSysFields/SwiftMsg/InputMsgAppHeaderBlock/BICFI"; 
	/**
	 * BICFI also appears under BasicHeaderBlock above, but the parent node differs, so the two
	 * constants address distinct leaves. A value written through one path is not returned by a
	 * lookup on the other.
	 */
	public static String ExternalSysFields_SwiftMsg_InputMsgAppHeaderBlock_TransferMonitoring = "PMT_MSG/ExternalSysFields/SwiftMsg/InputMsgAppHeaderBlock/TransferMonitoring"; 
	public static String ExternalSysFields_SwiftMsg_InputMsgAppHeaderBlock_ObsolescencePeriod = "PMT_MSG/ExternalSysFields/SwiftMsg/InputMsgAppHeaderBlock/ObsolescencePeriod"; 
	
	/*SwiftMsg->OutMsgAppHeaderBlockk*/
	public static String ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR = "PMT_MSG/ExternalSysFields/SwiftMsg/OutMsgAppHeaderBlock/MIR";
	/**
	 * Built by concatenation during static initialisation. MIR holds
	 * PMT_MSG/ExternalSysFields/SwiftMsg/OutMsgAppHeaderBlock/MIR, so this becomes that path plus
	 * /Dt. Moving MIR below these four lines makes the compiler reject the simple-name reference
	 * as an illegal forward reference. Reassigning MIR after the class has initialised leaves
	 * these already-built strings unchanged. The Java names spell OutMsgAppHeaderBlockk with a
	 * doubled k, but the path segment is OutMsgAppHeaderBlock: callers use the Java spelling,
	 * while the tree sees the single-k one.
	 */
	public static String ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR_Dt = ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR+"/Dt";
	public static String ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR_BICFI = ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR+"/BICFI";
	public static String ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR_SessionNumber = ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR+"/SessionNumber";
	public static String ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR_SequenceNumber = ExternalSysFields_SwiftMsg_OutMsgAppHeaderBlockk_MIR+"/SequenceNumber";
	
	/*SwiftMsg->UserHeaderBlock*/
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_MUR = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/MUR";
	/**
	 * These leaf names match the UserHeaderBlock group in SwiftMsgHeaderConstant, but here they
	 * sit under the PMT_MSG/.../SwiftMsg root. The two sets therefore address different subtrees.
	 * OtherInf1 to OtherInf4 are four separate leaves, not one repeating element.
	 */
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_BANKINGPRIORITY = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/BANKINGPRIORITY"; 
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_ValidationFlag = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/ValidationFlag";
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_OtherInf1 = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/OtherInf1";
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_OtherInf2 = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/OtherInf2";
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_OtherInf3 = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/OtherInf3";
	public static String ExternalSysFields_SwiftMsg_UserHeaderBlock_OtherInf4 = "PMT_MSG/ExternalSysFields/SwiftMsg/UserHeaderBlock/OtherInf4";
	
	/*SwiftMsg->Field*/
	public static String ExternalSysFields_SwiftMsg_Field_Field20 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field20";
	/**
	 * Each body field is its own leaf, named Field plus its tag, under
	 * PMT_MSG/ExternalSysFields/SwiftMsg/Field. Letter variants of one tag, such as 50A, 50F and
	 * 50K, are separate nodes. A value stored under Field50K is therefore not found by a lookup on
	 * Field50A or Field50F.
	 */
	public static String ExternalSysFields_SwiftMsg_Field_Field21 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field21";
	public static String ExternalSysFields_SwiftMsg_Field_Field25 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field25";
	public static String ExternalSysFields_SwiftMsg_Field_Field13C = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field13C";
	public static String ExternalSysFields_SwiftMsg_Field_Field13D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field13D";
	public static String ExternalSysFields_SwiftMsg_Field_Field23B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field23B";
	public static String ExternalSysFields_SwiftMsg_Field_Field23E = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field23E";
	public static String ExternalSysFields_SwiftMsg_Field_Field26T = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field26T";
	/**
	 * Unlike its siblings, this Java name starts with a lower-case e, and references must use that
	 * exact spelling. The path itself follows the common pattern, ending in Field/Field32A.
	 */
	public static String externalSysFields_SwiftMsg_Field_Field32A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field32A";
	public static String ExternalSysFields_SwiftMsg_Field_Field33B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field33B";
	public static String ExternalSysFields_SwiftMsg_Field_Field36 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field36";
	public static String ExternalSysFields_SwiftMsg_Field_Field50A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field50A";
	public static String ExternalSysFields_SwiftMsg_Field_Field50F = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field50F";
	public static String ExternalSysFields_SwiftMsg_Field_Field50K = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field50K";
	public static String ExternalSysFields_SwiftMsg_Field_Field51A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field51A";
	public static String ExternalSysFields_SwiftMsg_Field_Field52A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field52A";
	public static String ExternalSysFields_SwiftMsg_Field_Field52D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field52D";
	public static String ExternalSysFields_SwiftMsg_Field_Field53A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field53A";
	public static String ExternalSysFields_SwiftMsg_Field_Field53B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field53B";
	public static String ExternalSysFields_SwiftMsg_Field_Field53D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field53D";
	public static String ExternalSysFields_SwiftMsg_Field_Field54A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field54A";
	public static String ExternalSysFields_SwiftMsg_Field_Field54B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field54B";
	public static String ExternalSysFields_SwiftMsg_Field_Field54D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field54D";
	public static String ExternalSysFields_SwiftMsg_Field_Field55A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field55A";
	public static String ExternalSysFields_SwiftMsg_Field_Field55B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field55B";
	public static String ExternalSysFields_SwiftMsg_Field_Field55D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field55D";
	public static String ExternalSysFields_SwiftMsg_Field_Field56A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field56A";
	public static String ExternalSysFields_SwiftMsg_Field_Field56C = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field56C";
	public static String ExternalSysFields_SwiftMsg_Field_Field56D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field56D";
	public static String ExternalSysFields_SwiftMsg_Field_Field57A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field57A";
	public static String ExternalSysFields_SwiftMsg_Field_Field57B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field57B";
	public static String ExternalSysFields_SwiftMsg_Field_Field57C = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field57C";
	public static String ExternalSysFields_SwiftMsg_Field_Field57D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field57D";
	public static String ExternalSysFields_SwiftMsg_Field_Field58A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field58A";
	public static String ExternalSysFields_SwiftMsg_Field_Field58D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field58D";
	public static String ExternalSysFields_SwiftMsg_Field_Field59 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field59";
	public static String ExternalSysFields_SwiftMsg_Field_Field59A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field59A";
	public static String ExternalSysFields_SwiftMsg_Field_Field59F = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field59F";
	public static String ExternalSysFields_SwiftMsg_Field_Field70 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field70";
	public static String ExternalSysFields_SwiftMsg_Field_Field71A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field71A";
	public static String ExternalSysFields_SwiftMsg_Field_Field71F = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field71F";
	public static String ExternalSysFields_SwiftMsg_Field_Field71G = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field71G";
	public static String ExternalSysFields_SwiftMsg_Field_Field72 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field72";
	public static String ExternalSysFields_SwiftMsg_Field_Field77B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/Field77B";
	
	/**
	 * These 18 leaves sit under the same Field node with the prefix CovField. They repeat tags
	 * from the list above: 50A/F/K, 52A/D, 56A/C/D, 57A/B/C/D, 59/59A/59F, 70, 72 and 33B. Because
	 * CovField50A and Field50A are distinct paths, values under one prefix never overwrite the
	 * other. Tags such as 20, 51A, 53x, 54x, 55x and 58x have no CovField counterpart here.
	 */
	public static String ExternalSysFields_SwiftMsg_Field_CovField50A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField50A";
	public static String ExternalSysFields_SwiftMsg_Field_CovField50F = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField50F";
	public static String ExternalSysFields_SwiftMsg_Field_CovField50K = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField50K";
	public static String ExternalSysFields_SwiftMsg_Field_CovField52A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField52A";
	public static String ExternalSysFields_SwiftMsg_Field_CovField52D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField52D";
	public static String ExternalSysFields_SwiftMsg_Field_CovField56A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField56A";
	public static String ExternalSysFields_SwiftMsg_Field_CovField56C = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField56C";
	public static String ExternalSysFields_SwiftMsg_Field_CovField56D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField56D";
	public static String ExternalSysFields_SwiftMsg_Field_CovField57A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField57A";
	public static String ExternalSysFields_SwiftMsg_Field_CovField57B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField57B";
	public static String ExternalSysFields_SwiftMsg_Field_CovField57C = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField57C";
	public static String ExternalSysFields_SwiftMsg_Field_CovField57D = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField57D";
	public static String ExternalSysFields_SwiftMsg_Field_CovField59 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField59";
	public static String ExternalSysFields_SwiftMsg_Field_CovField59A = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField59A";
	public static String ExternalSysFields_SwiftMsg_Field_CovField59F = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField59F";
	public static String ExternalSysFields_SwiftMsg_Field_CovField70 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField70";
	public static String ExternalSysFields_SwiftMsg_Field_CovField72 = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField72";
	public static String ExternalSysFields_SwiftMsg_Field_CovField33B = "PMT_MSG/ExternalSysFields/SwiftMsg/Field/CovField33B";
	
	
	/**
	 * MsgInf hangs directly under SwiftMsg, as a sibling of the header blocks and of Field, rather
	 * than as a Field leaf.
	 */
	public static String ExternalSysFields_SwiftMsg_MsgInf = "PMT_MSG/ExternalSysFields/SwiftMsg/MsgInf";
	
}
