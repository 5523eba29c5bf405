/*
 * Integration tests that run the payment tooling against a live PostgreSQL database. start writes
 * a one-element schema file, registers it in the schema rule table, writes an XML configuration
 * and hands it to ConfigManager.testmain; every test depends on that loaded state. The tests build
 * entities from pacs, camt, MT and fed messages, store them through CommonDao or CommonUtils, and
 * read them back by filter or by plain JDBC. Each stored row carries MSGID, or a value starting
 * with it, which is how clean finds and deletes the rows after the class.
 */
package com.ibm.pip.lccommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.db.i.ICommonDao;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.lccommon.constant.Pacs002Constant;
import com.ibm.pip.lccommon.constant.Pacs004Constant;
import com.ibm.pip.lccommon.constant.PacsCommonConstant;
import com.ibm.pip.lccommon.entity.CamtMessage056Entity;
import com.ibm.pip.lccommon.entity.FedRequestMessageEntity;
import com.ibm.pip.lccommon.entity.FileInComingRecordEntity;
import com.ibm.pip.lccommon.entity.Pacs002Entity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.lccommon.entity.SwiftMessageEntity;
import com.ibm.pip.lccommon.repeat.RepeatQuery;
import com.ibm.pip.util.BanceTools;
import com.ibm.pip.util.CommonUtils;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.OdbcUtil;
import com.ibm.pip.util.PacsTools;
import com.ibm.pip.util.ReceiptMsgUtil;
import com.ibm.pip.util.SwiftMessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import com.prowidesoftware.swift.io.parser.SwiftParser;

import org.dom4j.DocumentException;
import org.junit.rules.TemporaryFolder;

/**
 * A pacs.008 read by PacsTools is stored through CommonDao (Spring, iBatis, DynamicDataSource
 * on PostgreSQL, tables of 001_com/sql/payment.sql) and read back; a malformed one is refused.
 * pacs.003, pacs.007, camt.056 and camt.029 are read from SOAP messages, stored and read back; the
 * repeat query, the schema rules (SchemaRuleFile component, OdbcUtil) and the receipt header.
 */
public class PacsPersistenceTest {

	/**
	 * Database URL used both by the direct JDBC calls and by the pool configuration; the
	 * pip.db.url system property overrides the local default.
	 */
	static final String URL = System.getProperty("pip.db.url", "jdbc:postgresql://localhost:5432/pip");
	/**
	 * System.nanoTime makes the value different on each run, so rows left by an earlier run cannot
	 * match. Every key the tests write starts with this value, which the like 'TESTMSG%' deletes
	 * in clean rely on.
	 */
	static final String MSGID = "TESTMSG" + System.nanoTime();

	/**
	 * Class-level rule: the folder lives until all tests have finished, so the schema folder and
	 * the configuration file stay readable while the loaded components use them.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs once before any test. The rule row must exist and the configuration must be loaded
	 * before OdbcUtil, CommonDao or the schema rule component are used.
	 */
	@BeforeClass
	public static void start() throws Exception {
		// The schema rule component reads rule files from this folder. The file name matches the
		// one stored for TESTRULE in the table, which schemaRuleIsFoundThroughItsTableAndFile
		// reads back.
		File rules = tmp.newFolder("schema");
		FileOutputStream rule = new FileOutputStream(new File(rules, "pacs008.xsd"));
		rule.write("<xs:schema/>".getBytes("UTF-8"));
		rule.close();
		Connection c = DriverManager.getConnection(URL, "pip", "pip");
		// The row is deleted before the insert so that one left by an aborted run cannot cause a
		// duplicate key failure or a second match.
		c.createStatement().executeUpdate("delete from schmea_rule where schemaid = 'TESTRULE'");
		c.createStatement().executeUpdate("insert into schmea_rule values ('TESTRULE', 'pacs008.xsd')");
		c.close();
		// LoadSequence order matters: logging comes first, then the pool that Spring and the
		// schema rule component draw on. DBURL1 with its user and password points a second pool
		// entry at the same database.
		String xml = "<Config><Common><LoadSequence>Log,DBPool,ESBSpring,SchemaRule</LoadSequence></Common>"
				+ "<Adapter><SYSID>PIP01</SYSID><INSTID>1</INSTID></Adapter>"
				+ "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
				+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
				+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
				+ "<Encoding>UTF-8</Encoding><Logger>std</Logger></Log>"
				+ "<DBPool><ClassName>com.ibm.pip.framework.cache.dbi.ConnectionPool</ClassName><DriverType>1</DriverType>"
				+ "<TestTableName>meta_data</TestTableName><InitNum>1</InitNum><MaxNum>2</MaxNum><Driver>org.postgresql.Driver</Driver><DBURL>" + URL + "</DBURL><User>pip</User><PWD>pip</PWD>"
				+ "<DBURL1>" + URL + "</DBURL1><User1>pip</User1><PWD1>pip</PWD1></DBPool>"
				+ "<ESBSpring><ClassName>com.ibm.pip.framework.spring.EsbSpring</ClassName><Switch>ON</Switch></ESBSpring>"
				+ "<SchemaRule><ClassName>com.ibm.pip.util.SchemaRuleFile</ClassName><path>" + rules.getPath() + "</path></SchemaRule>"
				+ "</Config>";
		File f = tmp.newFile("payment.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		// Loads each component named in LoadSequence from the written file; the DAO singletons
		// used by the tests rely on this.
		ConfigManager.testmain(new String[] { f.getPath() });
	}

	/**
	 * Removes the rows the tests wrote: by prefix in tables keyed on values derived from MSGID,
	 * and by exact value for the incoming file records.
	 */
	@AfterClass
	public static void clean() throws Exception {
		Connection c = DriverManager.getConnection(URL, "pip", "pip");
		c.createStatement().executeUpdate("delete from pacs_message where gpp_mid like 'TESTMSG%'");
		c.createStatement().executeUpdate("delete from swift_message where field20 like 'TESTMSG%'");
		c.createStatement().executeUpdate("delete from file_incoming_record where pipfileid = '" + MSGID + "'");
		c.createStatement().executeUpdate("delete from pacs003_message where pip_sn like 'TESTMSG%'");
		c.createStatement().executeUpdate("delete from schmea_rule where schemaid = 'TESTRULE'");
		c.close();
	}

	/**
	 * A message as the handler path holds it: the PMT_MSG document in a SOAP request, one element a
	 * line as the tools write them (the type checks look for text under the message's root element).
	 */
	private static MsgObject soap(String document) throws Exception {
		// The replace puts a line break between each pair of adjacent tags, so "<a><b>" becomes
		// "<a>\n<b>" before the text is wrapped in the SOAP envelope and parsed.
		return new MsgObject(("<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Header/><SOAP:Body>"
				+ "<ext_attributes/><request><PMT_MSG><Document>" + document.replace("><", ">\n<") + "</Document></PMT_MSG></request>"
				+ "</SOAP:Body></SOAP:Envelope>").getBytes("UTF-8"), MsgObject.initSR);
	}

	/**
	 * A complete pacs.008 with one transaction for generatePacs008Entity. The amount is the only
	 * variable part, and the group message id is MSGID so that clean removes the stored row.
	 */
	private static String pacs008(String amount) {
		return "<PMT_MSG><Document><FIToFICstmrCdtTrf><GrpHdr><MsgId>" + MSGID + "</MsgId>"
				+ "<CreDtTm>2026-12-17T10:00:00</CreDtTm><NbOfTxs>1</NbOfTxs></GrpHdr>"
				+ "<CdtTrfTxInf><PmtId><InstrId>I1</InstrId><EndToEndId>E1</EndToEndId><TxId>T1</TxId></PmtId>"
				+ "<IntrBkSttlmAmt Ccy=\"USD\">" + amount + "</IntrBkSttlmAmt><IntrBkSttlmDt>2026-12-17</IntrBkSttlmDt>"
				+ "<Dbtr><Nm>ACME LTD</Nm></Dbtr><DbtrAcct><Id><IBAN>DE44500105175407324931</IBAN></Id></DbtrAcct>"
				+ "</CdtTrfTxInf></FIToFICstmrCdtTrf></Document></PMT_MSG>";
	}

	@Test
	public void pacs008IsStoredAndReadBack() throws Exception {
		// generatePacs008Entity maps the XML text into an entity. Interface id and status are set
		// afterwards, and the interface id is checked after the round trip.
		PacsMessageEntity in = PacsTools.generatePacs008Entity(pacs008("1500.00"));
		in.setInterface_id("TEST");
		in.setStatus("00");
		ICommonDao dao = CommonDao.getInstance();
		dao.insertPacsMessage(in);

		PacsMessageEntity filter = new PacsMessageEntity();
		filter.setGpp_mid(MSGID);
		// Filtering on gpp_mid alone must match exactly one row; the per-run MSGID ensures that.
		List<PacsMessageEntity> rows = dao.loadPacsMessageByProperty(filter);
		assertEquals(1, rows.size());
		PacsMessageEntity row = rows.get(0);
		// compareTo is used instead of equals because BigDecimal equals also compares scale, and
		// the stored amount may come back with a different scale.
		assertEquals(0, new BigDecimal("1500.00").compareTo(row.getAmount()));
		assertEquals("USD", row.getCurrency());
		// These assertions pin the mapping generatePacs008Entity produces: the debtor's name and
		// IBAN are read into ben_bank_nm and ben_bank.
		assertEquals("ACME LTD", row.getBen_bank_nm());
		assertEquals("DE44500105175407324931", row.getBen_bank());
		assertEquals("TEST", row.getInterface_id());
	}

	@Test
	public void malformedPacs008IsRefused() throws Exception {
		try {
			// An unclosed document. The failure must surface as an EsbException whose text carries
			// ECOMM004, not as the parser's own exception.
			PacsTools.generatePacs008Entity("<PMT_MSG><Document>");
			fail("malformed message accepted");
		} catch (EsbException e) {
			assertTrue(e.toString().contains("ECOMM004"));
		}
	}

	@Test
	public void pacs009IsReadFromItsDocumentRoot() throws Exception {
		// Unlike the pacs.008 path, the input starts at Document with no PMT_MSG wrapper.
		PacsMessageEntity e = PacsTools.generatePacs009Entity("<Document><FinInstnCdtTrf><GrpHdr><MsgId>M9</MsgId></GrpHdr>"
				+ "<CdtTrfTxInf><IntrBkSttlmAmt Ccy=\"EUR\">250.5</IntrBkSttlmAmt><Dbtr><Nm>BANK A</Nm></Dbtr>"
				+ "</CdtTrfTxInf></FinInstnCdtTrf></Document>");
		assertEquals("M9", e.getGpp_mid());
		assertEquals(0, new BigDecimal("250.5").compareTo(e.getAmount()));
		assertEquals("BANK A", e.getBen_bank_nm());
		try {
			// pacs.009 lets the dom4j DocumentException through, in contrast to the EsbException
			// wrap checked for pacs.008.
			PacsTools.generatePacs009Entity("<Document>");
			fail("malformed message accepted");
		} catch (DocumentException expected) {
			// pacs.009 hands the parser error on unchanged
		}
	}

	@Test
	public void pacs002StatusReportIsBuilt() throws Exception {
		// Eleven constructor arguments, the last two null; the third is the original message id
		// checked below.
		String xml = PacsTools.generatePacs002(new Pacs002Entity("S1", "2026-12-17T10:00:00", MSGID, "pacs.008.001.02",
				"ST1", "I1", "RJCT", "AC01", "bad account", null, null));
		assertTrue(xml, xml.contains("<OrgnlMsgId>" + MSGID + "</OrgnlMsgId>"));
		assertTrue(xml, xml.contains("<TxSts>RJCT</TxSts>"));
		// An empty reference may be written either as an open and close pair or as a self-closing
		// tag, so both forms are accepted.
		assertTrue(xml, xml.contains("<AcctSvcrRef></AcctSvcrRef>") || xml.contains("<AcctSvcrRef/>"));
	}

	@Test
	public void mt103IsStoredAndFoundByField20() throws Exception {
		// Keeps the seven-character TESTMSG prefix and the last nine characters of MSGID: 7 + 9
		// gives a 16-character reference, the most field 20 allows, while the prefix still lets
		// clean delete the row.
		String ref = MSGID.substring(0, 7) + MSGID.substring(MSGID.length() - 9);
		// Blocks 1, 2 and 4 of a FIN MT103. Lines in block 4 are separated by CRLF and the block
		// is closed by -}.
		String fin = "{1:F01BANKDEFFAXXX0000000000}{2:I103BANKUS33XXXXN}{4:\r\n:20:" + ref
				+ "\r\n:23B:CRED\r\n:32A:261217USD1500,00\r\n:50K:/123456\r\nACME LTD\r\n"
				+ ":59:/987654\r\nJOHN DOE\r\n:71A:SHA\r\n-}";
		// The Prowide SwiftParser produces the message object from which the entity constructor
		// reads the type and currency.
		SwiftMessageEntity e = new SwiftMessageEntity(new SwiftParser(fin).message());
		assertEquals("103", e.getMessagetype());
		assertEquals("USD", e.getCurrency());
		CommonDao.getInstance().saveSwiftMessage(e);
		// getSwiftMessageBy20 returns the stored message text, so the checks are substring checks
		// on the field lines.
		String stored = CommonDao.getInstance().getSwiftMessageBy20(ref);
		assertTrue(stored, stored.contains(":20:" + ref));
		assertTrue(stored, stored.contains(":32A:261217USD1500,00"));
	}

	@Test
	public void mt103WithoutBlock3Or33BPassesTheRuleCheck() throws Exception {
		// An empty string from ruleCheck means no rule was broken; this message has no block 3 and
		// no 33B field.
		assertEquals("", SwiftMessageUtils.ruleCheck(new SwiftParser("{1:F01BANKDEFFAXXX0000000000}"
				+ "{2:I103BANKUS33XXXXN}{4:\r\n:20:REF1\r\n:23B:CRED\r\n:32A:261217USD1500,00\r\n-}").message()));
	}

	/**
	 * Builds an incoming record from a message for interface IF01 and the given type and stores it
	 * at once. It is given MSGID as its file id and MSGID-seq as its record id. The assertions in
	 * incomingRecordIsReadPerMessageType expect the rows back in recseq order 1 to 5.
	 */
	private static FileInComingRecordEntity record(MsgObject mo, String type, int seq) throws Exception {
		FileInComingRecordEntity e = new FileInComingRecordEntity(mo, "IF01", type);
		e.setPipfileid(MSGID);
		e.setPiprecordid(MSGID + "-" + seq);
		e.setRecseq(seq);
		CommonDao.getInstance().insertRecordDetail(e);
		return e;
	}

	@Test
	public void incomingRecordIsReadPerMessageType() throws Exception {
		// The pacs.004 and pacs.002 records are built by setting fields on an empty request
		// through the constant paths. pacs.007, camt.056 and camt.029 are parsed from SOAP text,
		// and camt.029 passes its type as a literal string.
		MsgObject pacs004 = new MsgObject(MsgObject.initSR);
		pacs004.setRequestParameter(Pacs004Constant.Document_PmtRtr_TxInf_RtrdIntrBkSttlmAmt, "75.25", new Properties());
		pacs004.setRequestParameter(Pacs004Constant.Document_PmtRtr_TxInf_OrgnlTxId, "TX-RETURNED", new Properties());
		record(pacs004, PacsCommonConstant.pacs004_type, 1);
		MsgObject pacs002 = new MsgObject(MsgObject.initSR);
		pacs002.setRequestParameter(Pacs002Constant.Document_FIToFIPmtStsRpt_TxInfAndSts_OrgnlTxId, "TX-REPORTED", new Properties());
		record(pacs002, PacsCommonConstant.pacs002_type, 2);
		record(soap("<FIToFIPmtRvsl><TxInf><OrgnlTxId>TX-REVERSED</OrgnlTxId>"
				+ "<RvsdIntrBkSttlmAmt Ccy=\"AUD\">12.50</RvsdIntrBkSttlmAmt></TxInf></FIToFIPmtRvsl>"), PacsCommonConstant.pacs007_type, 3);
		record(soap("<FIToFIPmtCxlReq><Undrlyg><TxInf><OrgnlTxId>TX-CANCEL</OrgnlTxId></TxInf></Undrlyg></FIToFIPmtCxlReq>"),
				PacsCommonConstant.camt056c_type, 4);
		record(soap("<RsltnOfInvstgtn><CxlDtls><TxInfAndSts><OrgnlTxId>TX-RESOLVED</OrgnlTxId></TxInfAndSts></CxlDtls>"
				+ "</RsltnOfInvstgtn>"), "CAMT029C", 5);

		// All five records share one file id. Each record's transtype and sender reference must
		// come from its own type's fields.
		List<FileInComingRecordEntity> rows = CommonDao.getInstance().loadByPipfileId(MSGID);
		assertEquals(5, rows.size());
		assertEquals("PACS.004", rows.get(0).getTranstype());
		assertEquals("TX-RETURNED", rows.get(0).getSenderrefno());
		assertEquals(0, new BigDecimal("75.25").compareTo(rows.get(0).getTransamount()));
		assertEquals("PACS.002", rows.get(1).getTranstype());
		assertEquals("TX-REPORTED", rows.get(1).getSenderrefno());
		// A pacs.002 carries no settlement amount, so transamount stays null.
		assertEquals(null, rows.get(1).getTransamount());
		assertEquals("PACS.007", rows.get(2).getTranstype());
		assertEquals("TX-REVERSED", rows.get(2).getSenderrefno());
		assertEquals(0, new BigDecimal("12.50").compareTo(rows.get(2).getTransamount()));
		assertEquals("CAMT.056", rows.get(3).getTranstype());
		assertEquals("TX-CANCEL", rows.get(3).getSenderrefno());
		assertEquals("CAMT.029", rows.get(4).getTranstype());
		assertEquals("TX-RESOLVED", rows.get(4).getSenderrefno());
	}

	@Test
	public void camt056IsReadFromTheCancellationRequest() throws Exception {
		// The assigner agent's BIC and name become the remitting agent bank fields, and the
		// original instruction id becomes cls_sn.
		CamtMessage056Entity e = new CamtMessage056Entity(soap("<FIToFIPmtCxlReq><Assgnmt><Assgnr><Agt><FinInstnId>"
				+ "<BIC>BKCHHKHHXXX</BIC><Nm>BANK OF HK</Nm></FinInstnId></Agt></Assgnr></Assgnmt>"
				+ "<Undrlyg><TxInf><OrgnlInstrId>I56</OrgnlInstrId></TxInf></Undrlyg></FIToFIPmtCxlReq>"), "IF01");
		assertEquals("BKCHHKHHXXX", e.getRem_agt_bank());
		assertEquals("BANK OF HK", e.getRem_agt_bank_nm());
		assertEquals("I56", e.getCls_sn());
	}

	/**
	 * A minimal pacs.008 whose message, instruction and transaction ids all equal instrId. The MID
	 * ext attribute carries the same value for the storage and lookup code.
	 */
	private static MsgObject pacs008Mo(String instrId) throws Exception {
		MsgObject mo = soap("<FIToFICstmrCdtTrf><GrpHdr><MsgId>" + instrId + "</MsgId></GrpHdr><CdtTrfTxInf>"
				+ "<PmtId><InstrId>" + instrId + "</InstrId><TxId>" + instrId + "</TxId></PmtId>"
				+ "<IntrBkSttlmAmt Ccy=\"USD\">90.00</IntrBkSttlmAmt><IntrBkSttlmDt>2026-12-17</IntrBkSttlmDt>"
				+ "<Dbtr><Nm>ACME LTD</Nm></Dbtr><Cdtr><Nm>JOHN DOE</Nm></Cdtr></CdtTrfTxInf></FIToFICstmrCdtTrf>");
		mo.setReqExtAttribute("MID", instrId);
		return mo;
	}

	@Test
	public void repeatQueryFindsAStoredPacs008ByItsInstructionId() throws Exception {
		// findRepeat is false before the message is stored and true after addPacsMessage4Input
		// writes it. A message with another instruction id is still not a repeat.
		MsgObject mo = pacs008Mo(MSGID + "R1");
		assertEquals("pacs008", PacsTools.checkPacsType(mo));
		assertFalse(RepeatQuery.findRepeat(mo, true));
		CommonUtils.addPacsMessage4Input(mo, "DE", "T", MSGID + "R1", "001");
		assertTrue(RepeatQuery.findRepeat(mo, true));
		assertFalse(RepeatQuery.findRepeat(pacs008Mo(MSGID + "R2"), true));

		PacsMessageEntity note = new PacsMessageEntity();
		note.setPip_sn(MSGID + "R1");
		note.setIso_msg("checked");
		// Updates the row whose pip_sn matches, here setting iso_msg, and the row is then read
		// back by the same key.
		CommonUtils.updatePacsCommentsWherePipfileId(note);
		PacsMessageEntity filter = new PacsMessageEntity();
		filter.setPip_sn(MSGID + "R1");
		PacsMessageEntity row = CommonDao.getInstance().loadPacsMessageByProperty(filter).get(0);
		assertEquals("checked", row.getIso_msg());
		assertEquals("AUD", row.getCurrency());
		assertEquals("JOHN DOE", row.getBen_name());
	}

	@Test
	public void sepaRepeatCheckThatFindsNoRowPutsTheDataSourceBack() throws Exception {
		// Starts with no data source selected, and after a lookup that finds nothing the holder
		// must be back at null. The finally resets the holder so later tests do not run against
		// another data source.
		CustomerContextHolder.setCustomerType(null);
		try {
			assertFalse(RepeatQuery.findRepeatSEPA(pacs008Mo(MSGID + "S"), true));
			assertNull(CustomerContextHolder.getCustomerType());
		} finally {
			CustomerContextHolder.setCustomerType(null);
		}
	}

	@Test
	public void fedRequestIsReadFromItsRequestElement() throws Exception {
		MsgObject mo = new MsgObject(MsgObject.initSR);
		// Plain request parameters; soap2Fed turns the request's text into the fed layout that the
		// entity generator reads.
		mo.setRequestParameter("recaccount", "6222021234");
		mo.setRequestParameter("rmtamount", "100.50");
		mo.setRequestParameter("Bizno", "B1");
		FedRequestMessageEntity e = BanceTools.generateFedRequestMessageEntity(BanceTools.soap2Fed(mo.toString()));
		assertEquals("6222021234", e.getBenificiaryAccount());
		assertEquals(0, new BigDecimal("100.50").compareTo(e.getBenificiaryAmount()));
		assertEquals("B1", e.getBizno());
	}

	@Test
	public void fedResponseCarriesTheCodeAndDescription() throws Exception {
		// Of the three strings given after the message, the assertions show that "0000" goes into
		// Returncode and "done" into Desc.
		String reply = BanceTools.generateFedResponse(new MsgObject(MsgObject.initSR), "0", "0000", "done").toString();
		assertTrue(reply, reply.contains("<urn:Returncode>0000</urn:Returncode>"));
		assertTrue(reply, reply.contains("<urn:Desc>done</urn:Desc>"));
	}

	@Test
	public void pacs003IsStoredAndTurnedIntoAPacs008Credit() throws Exception {
		// A pacs.003 direct debit whose instructing and instructed agents are given by clearing
		// member id, with one transaction whose instruction id is MSGID followed by D.
		MsgObject mo = soap("<FIToFICstmrDrctDbt><GrpHdr><MsgId>D1</MsgId>"
				+ "<InstgAgt><FinInstnId><ClrSysMmbId><MmbId>111111</MmbId></ClrSysMmbId></FinInstnId></InstgAgt>"
				+ "<InstdAgt><FinInstnId><ClrSysMmbId><MmbId>222222</MmbId></ClrSysMmbId></FinInstnId></InstdAgt></GrpHdr>"
				+ "<DrctDbtTxInf><PmtId><InstrId>" + MSGID + "D</InstrId></PmtId>"
				+ "<IntrBkSttlmAmt Ccy=\"AUD\">42.10</IntrBkSttlmAmt><IntrBkSttlmDt>2026-12-17</IntrBkSttlmDt>"
				+ "<Cdtr><Nm>POWER CO</Nm></Cdtr><Dbtr><Nm>JANE ROE</Nm></Dbtr>"
				+ "<DbtrAcct><Id><Othr><Id>12345678</Id></Othr></Id></DbtrAcct></DrctDbtTxInf></FIToFICstmrDrctDbt>");
		mo.setReqExtAttribute("MID", MSGID + "D");
		// For a direct debit document, checkPacs008or003Type gives the element name
		// FIToFICstmrDrctDbt.
		assertEquals("FIToFICstmrDrctDbt", PacsTools.checkPacs008or003Type(mo));
		CommonUtils.addPacsMessage003Input(mo, "DE", "T", MSGID + "D", "001");
		// Read back with plain JDBC. The row keeps the instruction id as cls_sn, the creditor in
		// the ben columns, the debtor in the rem columns and PACS003 as its type.
		Connection c = DriverManager.getConnection(URL, "pip", "pip");
		ResultSet rs = c.createStatement().executeQuery("select cls_sn, ben_name, rem_name, rem_act, currency, msg_type"
				+ " from pacs003_message where pip_sn = '" + MSGID + "D'");
		assertTrue(rs.next());
		assertEquals(MSGID + "D", rs.getString(1));
		assertEquals("POWER CO", rs.getString(2));
		assertEquals("JANE ROE", rs.getString(3));
		assertEquals("12345678", rs.getString(4));
		assertEquals("AUD", rs.getString(5));
		assertEquals("PACS003", rs.getString(6));
		c.close();

		// Builds a credit transfer from the debit. The agent check strips all whitespace first, so
		// indentation and line breaks in the output cannot break the match.
		String xml = PacsTools.generatePacs008FromPacs003(mo, "U1", "TC");
		assertTrue(xml, xml.contains("<SttlmMtd>CLRG</SttlmMtd>"));
		assertTrue(xml, xml.contains("<Prtry>DE</Prtry>"));
		assertTrue(xml, xml.contains("<IntrBkSttlmAmt>42.10</IntrBkSttlmAmt>"));
		// the agents change roles: the debit's instructed agent instructs the credit
		assertTrue(xml, xml.replaceAll("\\s", "").contains("<InstgAgt><FinInstnId><BIC>222222</BIC>"));
	}

	@Test
	public void pacs003CreditorBankIsTheCreditorAgentBic() throws Exception {
		// No agents in the group header; the creditor agent's BIC and the creditor's IBAN must end
		// up in ben_bank and ben_act.
		MsgObject mo = soap("<FIToFICstmrDrctDbt><GrpHdr><MsgId>D2</MsgId></GrpHdr>"
				+ "<DrctDbtTxInf><PmtId><InstrId>" + MSGID + "B</InstrId></PmtId>"
				+ "<CdtrAgt><FinInstnId><BIC>BKCHHKHHXXX</BIC></FinInstnId></CdtrAgt>"
				+ "<CdtrAcct><Id><IBAN>DE44500105175407324931</IBAN></Id></CdtrAcct></DrctDbtTxInf></FIToFICstmrDrctDbt>");
		CommonUtils.addPacsMessage003Input(mo, "DE", "T", MSGID + "B", "001");
		Connection c = DriverManager.getConnection(URL, "pip", "pip");
		ResultSet rs = c.createStatement().executeQuery("select ben_bank, ben_act from pacs003_message where pip_sn = '" + MSGID + "B'");
		assertTrue(rs.next());
		assertEquals("BKCHHKHHXXX", rs.getString(1));
		assertEquals("DE44500105175407324931", rs.getString(2));
		c.close();
	}

	@Test
	public void incomingPacs008IsAnsweredWithAPacs002() throws Exception {
		ServiceRequest sr = new ServiceRequest();
		sr.setMo(pacs008Mo(MSGID + "A"));
		// The FLAG attribute RF is set on the request. The assertions show the reply, written into
		// the same message object, rejects the original message id and leaves an empty request
		// element.
		sr.getMo().setReqExtAttribute("FLAG", "RF");
		new PacsTools().generateACKNACKResponse(sr);
		String reply = sr.getMo().toString();
		assertTrue(reply, reply.contains("<OrgnlMsgId>" + MSGID + "A</OrgnlMsgId>"));
		assertTrue(reply, reply.contains("<TxSts>RJCT</TxSts>"));
		assertTrue(reply, reply.contains("<request/>"));
	}

	@Test
	public void schemaRuleIsFoundThroughItsTableAndFile() throws Exception {
		// getRule finds TESTRULE in the table row written by start, then reads the named file from
		// the configured folder, whose content is the one-element schema.
		assertEquals("<xs:schema/>", OdbcUtil.getInstance().getRule("TESTRULE"));
	}

	@Test
	public void bankLookupsThatFindNoBankGiveTheirConnectionsBack() throws Exception {
		// the pool holds 2 connections; each lookup tries the sender's and the receiver's BIC
		for (int i = 0; i < 3; i++) {
			// Three rounds need more connections than the pool's two, so the later rounds depend
			// on earlier lookups having given theirs back. A null result means no bank matched
			// either BIC.
			assertNull(OdbcUtil.getInstance().getPipBankBranchConfig("NOBANK01XXX", "NOBANK02XXX"));
		}
	}

	@Test
	public void receiptHeaderIsBuiltFromAnMtOrAnAck() throws Exception {
		// An output MT103. The receiver is taken from block 1 and the sender from block 2, each
		// with the ninth, logical terminal character dropped, so BANKUS33AXXX becomes BANKUS33XXX.
		// The 1200 in block 2 gives the send time 12:00:00, and the type becomes TGT103.
		MsgObject mt = ReceiptMsgUtil.generateReceiptHeader(new SwiftParser("{1:F01BANKDEFFAXXX0000000000}"
				+ "{2:O1031200261217BANKUS33AXXX00000000002612171200U}{4:\r\n:20:REF1\r\n-}").message(),
				null, new Date(), "M1", "XPIP", "IF01", "103");
		assertEquals("BANKDEFFXXX", mt.getRequestParameter("PMT_MSG/Header/Receiver"));
		assertEquals("BANKUS33XXX", mt.getRequestParameter("PMT_MSG/Header/Sender"));
		assertEquals("2026-12-17", mt.getRequestParameter("PMT_MSG/Header/SendDate"));
		assertEquals("12:00:00", mt.getRequestParameter("PMT_MSG/Header/SendTime"));
		assertEquals("2", mt.getRequestParameter("PMT_MSG/Header/MesgPriority"));
		assertEquals("TGT103", mt.getRequestParameter("PMT_MSG/Header/MesgType"));
		// An ACK (block 1 application id F21) with no block 2. The header gets fixed Receiver and
		// Sender values, and the last four digits of field 177, 1030, give the send time 10:30:00.
		MsgObject ack = ReceiptMsgUtil.generateReceiptHeader(new SwiftParser("{1:F21BANKDEFFAXXX0000000000}"
				+ "{4:{177:2612171030}{451:0}}").message(), null, new Date(), "M2", "XPIP", "IF01", "ACK");
		assertEquals("CCF", ack.getRequestParameter("PMT_MSG/Header/Receiver"));
		assertEquals("TIP", ack.getRequestParameter("PMT_MSG/Header/Sender"));
		assertEquals("10:30:00", ack.getRequestParameter("PMT_MSG/Header/SendTime"));
	}
}
