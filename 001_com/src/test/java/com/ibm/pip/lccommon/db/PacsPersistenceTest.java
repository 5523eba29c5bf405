package com.ibm.pip.lccommon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.db.i.ICommonDao;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.util.PacsTools;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J27: a pacs.008 read by PacsTools is stored through CommonDao (Spring, iBatis, DynamicDataSource
 * on PostgreSQL, tables of 001_com/sql/payment.sql) and read back; a malformed one is refused.
 */
public class PacsPersistenceTest {

	static final String URL = System.getProperty("pip.db.url", "jdbc:postgresql://localhost:5432/pip");
	static final String MSGID = "TESTMSG" + System.nanoTime();

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		String xml = "<Config><Common><LoadSequence>Log,ESBSpring</LoadSequence></Common>"
				+ "<Adapter><SYSID>PIP01</SYSID><INSTID>1</INSTID></Adapter>"
				+ "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
				+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
				+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
				+ "<Encoding>UTF-8</Encoding><Logger>std</Logger></Log>"
				+ "<DBPool><Driver>org.postgresql.Driver</Driver><DBURL>" + URL + "</DBURL><User>pip</User><PWD>pip</PWD>"
				+ "<DBURL1>" + URL + "</DBURL1><User1>pip</User1><PWD1>pip</PWD1></DBPool>"
				+ "<ESBSpring><ClassName>com.ibm.pip.framework.spring.EsbSpring</ClassName><Switch>ON</Switch></ESBSpring>"
				+ "</Config>";
		File f = tmp.newFile("payment.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		ConfigManager.testmain(new String[] { f.getPath() });
	}

	@AfterClass
	public static void clean() throws Exception {
		Connection c = DriverManager.getConnection(URL, "pip", "pip");
		c.createStatement().executeUpdate("delete from pacs_message where gpp_mid like 'TESTMSG%'");
		c.close();
	}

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
		PacsMessageEntity in = PacsTools.generatePacs008Entity(pacs008("1500.00"));
		in.setInterface_id("TEST");
		in.setStatus("00");
		ICommonDao dao = CommonDao.getInstance();
		dao.insertPacsMessage(in);

		PacsMessageEntity filter = new PacsMessageEntity();
		filter.setGpp_mid(MSGID);
		List<PacsMessageEntity> rows = dao.loadPacsMessageByProperty(filter);
		assertEquals(1, rows.size());
		PacsMessageEntity row = rows.get(0);
		assertEquals(0, new BigDecimal("1500.00").compareTo(row.getAmount()));
		assertEquals("USD", row.getCurrency());
		assertEquals("ACME LTD", row.getBen_bank_nm());
		assertEquals("DE44500105175407324931", row.getBen_bank());
		assertEquals("TEST", row.getInterface_id());
	}

	@Test
	public void malformedPacs008IsRefused() throws Exception {
		try {
			PacsTools.generatePacs008Entity("<PMT_MSG><Document>");
			fail("malformed message accepted");
		} catch (EsbException e) {
			assertTrue(e.toString().contains("ECOMM004"));
		}
	}
}
