/*
 * Starts the security test configuration with a database cache, the byte formatters In and Out, a
 * provider formatter and a tag formatter, all for system FMT01 in GB18030. The tests then cover
 * full request/reply round trips and single data types read and written on BaseVO values. They
 * also cover the amount and rate layout, fix rules, length fields, PIN translation and MAC checks.
 * in and out are looked up once in start and shared by every test.
 */
package com.ibm.pip.adapter.formatter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.ibm.pip.adapter.formatter.datatype.BinaryLenDataType;
import com.ibm.pip.adapter.formatter.datatype.CharDataType;
import com.ibm.pip.adapter.formatter.datatype.CharDataTypeCutOut;
import com.ibm.pip.adapter.formatter.datatype.CharDataTypeFloat;
import com.ibm.pip.adapter.formatter.datatype.DecimalUtil;
import com.ibm.pip.cbsadapter.formatter.datatype.LLNVDataType;
import com.ibm.pip.cbsadapter.formatter.datatype.LLVDataType;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.GroupRecord;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.security.EsbSecurityFactory;
import com.ibm.pip.framework.security.EsbSecurityTest;
import com.ibm.pip.framework.security.IEsbSecurity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A fixed-length request of system FMT01 (layouts in 001_com/sql/formatter.sql) becomes a
 * MsgObject through the byte formatter In and the reply goes back as bytes through Out, by the
 * data types, fill types and fix rules the config names.
 */
public class FormatterTest {

	/**
	 * 19 characters, the full width of the ACCT_NO field, so requests and replies need no padding
	 * for it.
	 */
	static final String ACCT = "6222021234567890123";

	static IDataFormatter in;
	static IDataFormatter out;

	/**
	 * Builds the opening of a formatter section: codes mapped to data type, fill type, fix rule
	 * and length-count classes, the header class for SFMT01, the system id and encoding. The
	 * caller appends its ClassName and the closing tag.
	 */
	static String components(String name) {
		return "<" + name + "><DataType><C>com.ibm.pip.adapter.formatter.datatype.CharDataType</C>"
				+ "<N>com.ibm.pip.adapter.formatter.datatype.NumberDataType</N>"
				+ "<TAG>com.ibm.pip.adapter.formatter.datatype.TagDataType</TAG></DataType>"
				+ "<FillType><E>com.ibm.pip.adapter.formatter.filltype.EFillType</E>"
				+ "<D>com.ibm.pip.adapter.formatter.filltype.DFillType</D></FillType>"
				+ "<FixRule><MUL>com.ibm.pip.adapter.formatter.fixrule.MULRule</MUL>"
				+ "<IF>com.ibm.pip.adapter.formatter.fixrule.IfRule</IF></FixRule>"
				+ "<LengthCount><BELOW>com.ibm.pip.adapter.formatter.lengthcount.BelowLengthCount</BELOW>"
				+ "<ALL>com.ibm.pip.adapter.formatter.lengthcount.ALLLengthCount</ALL></LengthCount>"
				+ "<ESBServiceOrg><SFMT01>com.ibm.pip.lccommon.formatter.EsbServiceHeader</SFMT01></ESBServiceOrg>"
				+ "<SystemID>FMT01</SystemID><Encoding>GB18030</Encoding>";
	}

	@BeforeClass
	public static void start() throws Exception {
		// The shared DB config is renamed from PIP01 to FMT01 and its institution gets a name,
		// city code and channel TAG. In reads bytes into a MsgObject for request service F100; Out
		// writes replies of service FS01.
		EsbSecurityTest.start("0", ",DBPool,CacheManager,In,Out,Provider,Tag", EsbSecurityTest.DB.replace("PIP01", "FMT01")
				.replace("<INSTID>1</INSTID>", "<INSTID>1</INSTID><Name>FMT</Name><CityCode>0471</CityCode><CHANNELID>TAG</CHANNELID>")
				+ "<Provider><ClassName>com.ibm.pip.lccommon.formatter.OutFormatter</ClassName></Provider>"
				+ "<Tag><ClassName>com.ibm.pip.lccommon.formatter.InTagFormatter</ClassName></Tag>"
				+ components("In") + "<ClassName>com.ibm.pip.adapter.formatter.bytemo.Byte2MoFormatter</ClassName>"
				+ "<MessageType>I</MessageType><RequestServiceID>F100</RequestServiceID></In>"
				+ components("Out") + "<ClassName>com.ibm.pip.adapter.formatter.bytemo.Mo2ByteFormatter</ClassName>"
				+ "<MessageType>O</MessageType><ServiceID>FS01</ServiceID></Out>"
				+ components("Formatter") + "<BeginPos>2</BeginPos></Formatter>");
		in = (IDataFormatter) ConfigManager.getInstance().get("In.Instance");
		out = (IDataFormatter) ConfigManager.getInstance().get("Out.Instance");
		new DataTypeProcess(); // names the Formatter settings for the rules and length counts
	}

	@Test
	public void fixedRequestBecomesMoAndTheReplyGoesBackFixed() throws Exception {
		// The request is ACCT_NO (19), AMOUNT (12) and PIN (16) bytes back to back, 47 in all.
		MsgObject mo = in.format((ACCT + "000000123456" + "00D266E4F3AD0CE7").getBytes("GB18030"),
				new HashMap<String, Object>());
		assertEquals("FS01", mo.getServiceID());
		assertEquals(ACCT, mo.getRequestParameter("ACCT_NO"));
		assertEquals("000000123456", mo.getRequestParameter("AMOUNT"));
		assertEquals("00D266E4F3AD0CE7", mo.getRequestParameter("PIN"));

		mo.setResponseParameter("RTN_CODE", "0000");
		mo.setResponseParameter("ACCT_NO", ACCT);
		mo.setResponseParameter("AMOUNT", "1234.5");
		// RTN_MSG is empty: null policy 2 gives its default; E pads with spaces, D with zeros
		assertEquals("0000" + "success             " + ACCT + "0000001234.5", new String(out.format(mo), "GB18030"));
	}

	/** A message of double-byte characters longer than its field keeps whole characters that fit. */
	@Test
	public void longChineseMessageIsCutToItsFieldBytes() throws Exception {
		// A 31-byte request without the PIN is still read.
		MsgObject mo = in.format((ACCT + "000000123456").getBytes("GB18030"), new HashMap<String, Object>());
		mo.setResponseParameter("RTN_CODE", "0000");
		mo.setResponseParameter("RTN_MSG", "余额不足请稍后再试谢谢您");
		mo.setResponseParameter("ACCT_NO", ACCT);
		mo.setResponseParameter("AMOUNT", "1234.5");
		// Each Chinese character is 2 bytes in GB18030. The 12-character message needs 24 bytes,
		// so only the first 10 characters, 20 bytes, fit RTN_MSG.
		assertEquals("0000" + "余额不足请稍后再试谢" + ACCT + "0000001234.5", new String(out.format(mo), "GB18030"));
	}

	/** The length prefixes of LLV and LLNV fields count the bytes written, so they read back whole. */
	@Test
	public void lengthPrefixedFieldsReadBackWhole() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		FieldProperty name = new FieldProperty(1, 905, "NAME", "NAME", "1", "E", false, null, 0, null, "N", "", 0, false);
		for (IDataType type : new IDataType[] { new LLVDataType(), new LLNVDataType() }) {
			// In GB18030 "张三ABC" is 2×2 + 3 = 7 bytes, so the prefix must hold 7, not the 5
			// characters.
			BaseVO written = new BaseVO(name, cache.getMetaData(905), "张三ABC");
			type.writeValueToByte(null, written);
			BaseVO read = new BaseVO(name, cache.getMetaData(905));
			// Reading from offset 0 returns the offset just past the field, which must equal the
			// whole written length, prefix included.
			assertEquals(written.getVal().length, type.readValueFromByte(null, read, written.getVal(), 0));
			assertEquals("张三ABC", read.getValue());
		}
	}

	/** A short little-endian hex value fills the high bytes with zeros and reads back with leading zeros. */
	@Test
	public void shortReversedHexValueIsPaddedAtItsHighEnd() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		FieldProperty code = new FieldProperty(1, 904, "CODE", "CODE", "1", "E", false, null, 0, null, "N", "", 0, false);
		BaseVO written = new BaseVO(code, cache.getMetaData(904), "0A1B");
		new BinaryLenDataType().writeValueToByte(null, written);
		// The two hex bytes 0A and 1B are stored lowest first, then zero-filled to four bytes.
		assertArrayEquals(new byte[] { 0x1B, 0x0A, 0, 0 }, written.getVal());
		BaseVO read = new BaseVO(code, cache.getMetaData(904));
		new BinaryLenDataType().readValueFromByte(null, read, written.getVal(), 0);
		// Reading reverses the bytes back and gives eight lowercase hex digits, the zeros leading.
		assertEquals("00000a1b", read.getValue());
	}

	/** A cut-out field reads its length from a longer reply and stops at the end of a shorter one. */
	@Test
	public void cutOutFieldReadsItsLengthOrTheRestOfAShorterReply() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		FieldProperty name = new FieldProperty(1, 905, "NAME", "NAME", "1", "E", false, null, 0, null, "N", "", 0, false);
		BaseVO read = new BaseVO(name, cache.getMetaData(905));
		// Field 905 is 20 bytes: from a 26-letter reply the read stops at 20 and takes the first
		// 20 letters.
		assertEquals(20, new CharDataTypeCutOut().readValueFromByte(null, read, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".getBytes(), 0));
		assertEquals("ABCDEFGHIJKLMNOPQRST", read.getValue());
		// A 3-byte reply yields all 3 bytes instead of failing on the missing rest.
		assertEquals(3, new CharDataTypeCutOut().readValueFromByte(null, read, "ABC".getBytes(), 0));
		assertEquals("ABC", read.getValue());
	}

	/** Fields ended by '*' read back as written, each taking its marker, an empty one included. */
	@Test
	public void starEndedFieldsReadBackWithTheirMarkers() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		FieldProperty name = new FieldProperty(1, 905, "NAME", "NAME", "1", "E", false, null, 0, null, "N", "", 0, false);
		byte[] reply = "AB*CD**".getBytes();
		BaseVO read = new BaseVO(name, cache.getMetaData(905));
		CharDataTypeFloat type = new CharDataTypeFloat();
		// Each call returns the offset after the '*'. "AB*" ends at 3, "CD*" from 3 ends at 6, and
		// the lone '*' at 6 gives an empty value ending at 7.
		assertEquals(3, type.readValueFromByte(null, read, reply, 0));
		assertEquals("AB", read.getValue());
		assertEquals(6, type.readValueFromByte(null, read, reply, 3));
		assertEquals("CD", read.getValue());
		assertEquals(7, type.readValueFromByte(null, read, reply, 6));
		assertEquals("", read.getValue());
	}

	/** Amounts and rates go out at a fixed width, the sign in their last place. */
	@Test
	public void amountsAndRatesGoOutAtTheirWidth() throws Exception {
		// AMOUNT keeps three decimals in 17 digits plus a sign: 3.833 becomes 3833, right-aligned.
		assertEquals("00000000000003833+", DecimalUtil.unformatAmountAndRate("AMOUNT", "3.833"));
		// BUY_RATE_UNIT keeps four decimals in 10 digits: 1.5 becomes 15000. EXCH_RATE keeps six
		// decimals in 14 digits: 1.5 becomes 1500000.
		assertEquals("0000015000+", DecimalUtil.unformatAmountAndRate("BUY_RATE_UNIT", "1.5"));
		assertEquals("00000001500000+", DecimalUtil.unformatAmountAndRate("EXCH_RATE", "1.5"));
		assertEquals("00000000000003833-", DecimalUtil.unformatAmountAndRate("AMOUNT", "-3.833"));
		// A trailing minus is accepted as well as a leading one. The names amount1 and FEE_COUNT
		// also take the AMOUNT layout.
		assertEquals("00000000000003833-", DecimalUtil.unformatAmountAndRate("AMOUNT", "3.833-"));
		assertEquals("00000000000003833-", DecimalUtil.unformatAmountAndRate("amount1", "-3.833"));
		assertEquals("00000000000003833-", DecimalUtil.unformatAmountAndRate("FEE_COUNT", "-3.833"));
		assertEquals("0000015000-", DecimalUtil.unformatAmountAndRate("BUY_RATE_UNIT", "-1.5"));
		assertEquals("00000001500000-", DecimalUtil.unformatAmountAndRate("EXCH_RATE", "-1.5"));
	}

	/** The XML process reads a request's group (layout F600) from the request section. */
	@Test
	public void xmlProcessReadsARequestGroupFromTheRequest() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		MsgObject mo = new MsgObject(0);
		GroupRecord line = new GroupRecord();
		line.setName("LINES");
		line.setValue("NAME", "PEN");
		mo.setRequestGroupArrayParameters("LINES", new ArrayList<GroupRecord>(Arrays.asList(line)));
		DataProcParameter read = new DataProcParameter();
		read.setPara(0, 0, 0);
		HashMap<String, Object> fields = new HashMap<String, Object>();
		new XMLDataTypeProcess().retrieveMONode(mo, cache.getMsgStructure("F600", "FMT01", 0).reqTotalFields, fields,
				"BODY_REQ", read, "GB18030");
		// Group entries are keyed by group name, 1-based index and field, with the entry count
		// under LINES#COUNT#.
		assertEquals(1, fields.get("LINES#COUNT#"));
		// The value comes back padded with spaces to the 8-byte width of NAME in layout F600.
		assertEquals("PEN     ", ((BaseVO) fields.get("LINES#1#NAME")).getValue());
	}

	/** An XML reply, declaration and header included, is read back by the same class. */
	@Test
	public void xmlReplyIsReadBack() throws Exception {
		XMLMsgObjectProcess reply = new XMLMsgObjectProcess();
		reply.setHeadParameter("msgcde", "S000");
		reply.addDataParameter("ACCT_NO", ACCT);
		// The reply is written to bytes and parsed again by the byte-array constructor.
		XMLMsgObjectProcess read = new XMLMsgObjectProcess(reply.write2Bytes());
		assertEquals("S000", read.getHeadParameter("msgcde"));
		assertEquals(ACCT, read.getDataParameter("ACCT_NO"));
	}

	@Test
	public void shortRequestAndBadNumberAreRefused() throws Exception {
		try {
			// Eight bytes cannot hold the required fields, so In refuses the request with
			// E000A323.
			in.format("62220212".getBytes(), new HashMap<String, Object>());
			fail("a request without its required fields was read");
		} catch (EsbException e) {
			assertEquals("E000A323", e.getReturnCode());
		}
		MsgObject mo = in.format((ACCT + "000000000100").getBytes(), new HashMap<String, Object>());
		mo.setResponseParameter("RTN_CODE", "0000");
		mo.setResponseParameter("ACCT_NO", ACCT);
		// A non-numeric amount is refused on the way out with E000A318.
		mo.setResponseParameter("AMOUNT", "12x4.5");
		try {
			out.format(mo);
			fail("a non-numeric amount was written");
		} catch (EsbException e) {
			assertEquals("E000A318", e.getReturnCode());
		}
	}

	@Test
	public void pinFieldIsTranslatedThroughTheSecurityFactory() throws Exception {
		IEsbSecurity sec = EsbSecurityFactory.getSecurityInstance();
		// A PIN block is made under key label T1 for the account and placed where the PIN field
		// sits in the request.
		String block = sec.encryPin(null, "T1", "123456", ACCT);
		MsgObject mo = in.format((ACCT + "000000123456" + block).getBytes(), new HashMap<String, Object>());
		// T_KEY_LABEL and the KEY_LABEL extension attribute give the two labels the translation
		// works with.
		mo.setRequestParameter("T_KEY_LABEL", "T1");
		mo.setReqExtAttribute("KEY_LABEL", "K2");
		DataProcParameter read = new DataProcParameter();
		read.setPara(0, 0, 0);
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		new DataTypeProcess().transPinMONode(mo, cache.getMsgStructure("F100", "FMT01", 0).reqTotalFields,
				"BODY_REQ", read, "GB18030");
		String moved = mo.getRequestParameter("PIN");
		assertNotEquals(block, moved);
		// Translating the moved block with K2 and T1 gives back the original block.
		assertEquals(block, sec.transEncodedPin(null, "K2", "T1", moved, ACCT, ACCT));
	}

	@Test
	public void fixRulesTakeTheirBranches() throws Exception {
		HashMap<String, Object> fields = new HashMap<String, Object>();
		// MUL multiplies its arguments, 2 × 50 = 100. IF picks its second or third argument by the
		// first. A non-numeric factor ends in E000A322.
		assertEquals("100", DataProcUtil.ruleParser("", fields, "MUL(2,50)"));
		assertEquals("A", DataProcUtil.ruleParser("", fields, "IF(TRUE,A,B)"));
		assertEquals("B", DataProcUtil.ruleParser("", fields, "IF(FALSE,A,B)"));
		try {
			DataProcUtil.ruleParser("", fields, "MUL(2,x)");
			fail("a non-numeric factor was multiplied");
		} catch (EsbException e) {
			assertEquals("E000A322", e.getReturnCode());
		}
	}

	/** A length field (contType L) counts the fields after it, or all fields, plus the body. */
	@Test
	public void lengthFieldsCountTheirFields() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		// contType L marks LEN as a length field, BELOW makes it count only the fields after it,
		// and D fill pads it.
		FieldProperty len = new FieldProperty(1, 902, "LEN", "LEN", "1", "D", false, null, 0, null, "L", "BELOW", 0, false);
		FieldProperty acct = new FieldProperty(2, 901, "ACCT_NO", "ACCT_NO", "1", "E", false, null, 0, null, "N", "", 0, false);
		FieldProperty code = new FieldProperty(3, 904, "RTN_CODE", "RTN_CODE", "1", "E", false, null, 0, null, "N", "", 0, false);
		List<FieldProperty> header = Arrays.asList(len, acct, code);
		HashMap<String, Object> fields = new HashMap<String, Object>();
		fields.put("LEN", new BaseVO(len, cache.getMetaData(902), "000000000000"));
		fields.put("ACCT_NO", new BaseVO(acct, cache.getMetaData(901), ACCT));
		fields.put("RTN_CODE", new BaseVO(code, cache.getMetaData(904), "0000"));
		MsgObject mo = new MsgObject(0);

		DataProcUtil.processLength(mo, header, fields, 100);
		// BELOW counts ACCT_NO 19 + RTN_CODE 4 + body 100 = 123.
		assertEquals("123", ((BaseVO) fields.get("LEN")).getValue());

		len.lengthContType = "ALL";
		((BaseVO) fields.get("LEN")).setValue("000000000000");
		DataProcUtil.processLength(mo, header, fields, 100);
		assertEquals("135", ((BaseVO) fields.get("LEN")).getValue());
	}

	/** The page start key of a first-page request is short: it goes out as plain text. */
	@Test
	public void shortPageStartKeyIsWrittenAsText() throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		FieldProperty key = new FieldProperty(1, 901, "INM-PAGE-STA-KEY", "INM-PAGE-STA-KEY", "1", "E", false, null, 0, null, "N", "", 0, false);
		BaseVO vo = new BaseVO(key, cache.getMetaData(901), "K0001");
		// A five-character key is written as it stands, without padding to the field width.
		new CharDataType().writeValueToByte(new MsgObject(0), vo);
		assertEquals("K0001", new String(vo.getVal(), "GB18030"));
	}

	/** The MAC data the processor collects from the needMac fields is checked by the machine. */
	@Test
	public void macOfTheRequestFieldsIsCheckedAndAChangedRequestRefused() throws Exception {
		IEsbSecurity sec = EsbSecurityFactory.getSecurityInstance();
		String macKey = sec.generateWorkKey(null, "FMT01").getMacKey();
		byte[] macData = macData(ACCT + "000000123456");
		String mac = sec.computeMac(null, "FMT01", macData, macKey);
		// The same MAC data checks against its MAC; changing the amount to 923456 makes the check
		// fail.
		assertEquals(true, sec.checkMac(null, "FMT01", macKey, macData, mac, null, IEsbSecurity.MAC_CAL_FIRST512BYTES));
		assertEquals(false, sec.checkMac(null, "FMT01", macKey, macData(ACCT + "000000923456"), mac, null,
				IEsbSecurity.MAC_CAL_FIRST512BYTES));
	}

	/**
	 * Reads the request through layout F100 into a field map and returns the MAC data collected
	 * there.
	 */
	private static byte[] macData(String request) throws Exception {
		ICacheManager cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
		DataProcParameter read = new DataProcParameter();
		read.setPara(0, 0, 0);
		HashMap<String, Object> fields = new HashMap<String, Object>();
		new DataTypeProcess().retrieveData(new MsgObject(0),
				DataProcUtil.getFieldPropertyList(cache.getMsgStructure("F100", "FMT01", 0), 0), fields, request.getBytes("GB18030"), 0, read, "GB18030");
		// The data stops at offset 31, the 19 account bytes plus the 12 amount bytes.
		assertEquals(31, ((Integer) fields.get(IEsbSecurity.ESB_MAC_DATA4CHECK_POS)).intValue());
		return (byte[]) fields.get(IEsbSecurity.ESB_MAC_DATA4CHECK);
	}

	/** The provider formatter writes the request to the backend and reads the backend reply. */
	@Test
	public void providerFormatterWritesTheBackendRequestAndReadsItsReply() throws Exception {
		IDataFormatter provider = (IDataFormatter) ConfigManager.getInstance().get("Provider.Instance");
		MsgObject mo = new MsgObject(0);
		mo.setReqExtAttribute("req_service_id", "FS01");
		mo.setReqExtAttribute("service_id", "FS01");
		mo.setRequestParameter("ACCT_NO", "62220212345");
		// The 11-character account is padded with 8 spaces to the 19-byte field.
		assertEquals("62220212345        ", new String(provider.format(mo), "GB18030"));
		// The backend reply has the same 55-byte layout as Out's reply, and its fields land in the
		// response parameters.
		provider.unformat(mo, ("0000" + "paid                " + ACCT + "000000001250").getBytes("GB18030"));
		assertEquals("0000", mo.getResponseParameter("RTN_CODE"));
		assertEquals(ACCT, mo.getResponseParameter("ACCT_NO"));
		assertEquals("000000001250", mo.getResponseParameter("AMOUNT"));
	}

	/** IBS strategy: the MAC covers the header fields marked for MAC only; ATM has no input rule. */
	@Test
	public void ibsMacCoversTheMarkedHeaderFields() throws Exception {
		IEsbSecurity sec = EsbSecurityFactory.getSecurityInstance();
		String macKey = sec.generateWorkKey(null, "FMT01").getMacKey();
		// The MAC is computed over "T100" followed by the amount only, without the account.
		String mac = sec.computeMac(null, "FMT01", "T100000000123456".getBytes("GB18030"), macKey);
		int ibs = IEsbSecurity.MAC_CAL_EXTERNAL_SYS_IBS;
		assertEquals(true, sec.checkMac(null, "FMT01", macKey, ("T100" + ACCT + "000000123456").getBytes("GB18030"), mac, null, ibs));
		// Under IBS a different account still passes, since the account is not part of the MAC. A
		// changed amount fails, and the ATM strategy is refused with E000A511.
		assertEquals(true, sec.checkMac(null, "FMT01", macKey, ("T100" + "6222029999999999999" + "000000123456").getBytes("GB18030"), mac, null, ibs));
		assertEquals(false, sec.checkMac(null, "FMT01", macKey, ("T100" + ACCT + "000000923456").getBytes("GB18030"), mac, null, ibs));
		try {
			sec.checkMac(null, "FMT01", macKey, ("T100" + ACCT + "000000123456").getBytes("GB18030"), mac, null,
					IEsbSecurity.MAC_CAL_EXTERNAL_SYS_ATM);
			fail("a MAC was checked under the ATM strategy");
		} catch (EsbException e) {
			assertEquals("E000A511", e.getReturnCode());
		}
	}

	/**
	 * Tagged request F200 without the extension header (Formatter.Ext unset): the request carries
	 * no service id, and the map the handler passes is not where one is looked for.
	 */
	@Test
	public void taggedRequestReadWithoutItsHeaderHasNoServiceId() throws Exception {
		IDataFormatter tag = (IDataFormatter) ConfigManager.getInstance().get("Tag.Instance");
		HashMap<String, Object> param = new HashMap<String, Object>();
		// This req_service_id sits in the map passed to format, yet the read still fails for lack
		// of a service id.
		param.put("req_service_id", "F200");
		try {
			tag.format("HEAD{A01ALICE   X001{B02000000001250".getBytes("GB18030"), param);
			fail("a tagged request without a service id was read");
		} catch (EsbException e) {
			assertEquals("E000A601", e.getReturnCode());
		}
	}
}
