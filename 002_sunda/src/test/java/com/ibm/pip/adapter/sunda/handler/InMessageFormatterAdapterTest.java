/*
 * Seeds a pacs_message row in the local PostgreSQL database, keyed by a per-run end-to-end id,
 * then starts a TCP peer and a framework built from inmessageformatter.xml with the formatter's
 * encoding changed to GB18030. Each test posts a pacs document over HTTP and takes one message
 * from the shared peer queue, checking the added clearing-system fields and the reordering. The
 * pacs.008 test also reads the row back to see that the formatted message was stored. The seeded
 * row is deleted after the class.
 */
package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.FrameworkConfig;
import com.ibm.pip.adapter.sunda.TcpPeer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/inmessageformatter.xml: a pacs.008 through InMessageFormatter (request
 * service id of system PAY01's empty code) is reordered, gets the office, department and method of
 * its clearing-system code, reaches the TCP peer, and is written to its stored pacs_message row.
 */
public class InMessageFormatterAdapterTest {

	/**
	 * The nanoTime suffix makes the id unique per run, so repeated runs never collide on pip_sn
	 * and the cleanup deletes only this run's row. The pacs.009 and encoding tests append "9" and
	 * "2" to it, so their ids match no seeded row.
	 */
	private static final String E2E = "H18E2E" + System.nanoTime();

	private static BlockingQueue<String> peer;

	/**
	 * Opens a new connection on each call; the caller must close it.
	 */
	private static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/pip", "pip", "pip");
	}

	/**
	 * Binds each value as a string in order, at index i + 1 because JDBC parameters count from 1.
	 */
	private static void update(String sql, String... values) throws Exception {
		Connection c = db();
		PreparedStatement st = c.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			st.setString(i + 1, values[i]);
		}
		st.executeUpdate();
		c.close();
	}

	@BeforeClass
	public static void start() throws Exception {
		// The row is inserted before the framework starts, so the pacs.008 run finds a row with
		// this pip_sn whose iso_msg can be replaced.
		update("insert into pacs_message (pip_sn, status, iso_msg) values (?, '00', 'stored')", E2E);
		// The peer listens on 28214, the last port passed to FrameworkConfig.start.
		peer = TcpPeer.start(28214);
		// the formatter reads its payloads in another charset than the platform's (UTF-8)
		FrameworkConfig.start("inmessageformatter.xml", "18204", "28204", "18214", "28214",
				"InMessageFormatter</ClassName>\n\t\t<Encoding>UTF-8", "InMessageFormatter</ClassName>\n\t\t<Encoding>GB18030");
	}

	@AfterClass
	public static void clean() throws Exception {
		// Deletes by the same id, which removes only the row seeded in start.
		update("delete from pacs_message where pip_sn = ?", E2E);
	}

	@Test
	public void pacs008IsReorderedGetsItsClearingSystemsAttributesAndUpdatesItsRow() throws Exception {
		// The document sends CdtTrfTxInf before GrpHdr and EndToEndId before InstrId, and carries
		// no namespace. The assertions below therefore prove that the formatter reordered both
		// pairs and added the pacs.008 namespace.
		TcpPeer.post("http://localhost:28204/pacs", "<Document>\n<FIToFICstmrCdtTrf>\n<CdtTrfTxInf>\n<PmtId>\n<EndToEndId>"
				+ E2E + "</EndToEndId>\n<InstrId>I1</InstrId>\n</PmtId>\n</CdtTrfTxInf>\n<GrpHdr>\n<SttlmInf>\n<ClrSys>\n"
				+ "<Prtry>VCBVND</Prtry>\n</ClrSys>\n</SttlmInf>\n<MsgId>M1</MsgId>\n</GrpHdr>\n</FIToFICstmrCdtTrf>\n</Document>");
		String got = peer.poll(10, TimeUnit.SECONDS);
		assertTrue(got, got.contains("<req_service_id>P008</req_service_id>"));
		assertTrue(got, got.contains("<P_OFFICE>VN1</P_OFFICE>"));
		assertTrue(got, got.contains("<P_DEPARTMENT>VNR</P_DEPARTMENT>"));
		assertTrue(got, got.contains("<P_DBT_MOP>VCBVND</P_DBT_MOP>"));
		assertTrue(got, got.contains("<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:pacs.008.001.02\">"));
		assertTrue(got, got.indexOf("<GrpHdr>") < got.indexOf("<CdtTrfTxInf>"));
		assertTrue(got, got.indexOf("<InstrId>") < got.indexOf("<EndToEndId>"));

		Connection c = db();
		PreparedStatement st = c.prepareStatement("select iso_msg from pacs_message where pip_sn = ?");
		st.setString(1, E2E);
		ResultSet rs = st.executeQuery();
		// The seeded row must still exist for the read-back to mean anything.
		assertTrue(rs.next());
		String row = rs.getString(1);
		c.close();
		assertTrue(row, row.contains("<P_DBT_MOP>VCBVND</P_DBT_MOP>"));
		// The stored message must show the same reordering as the one sent to the peer.
		assertTrue(row, row.indexOf("<GrpHdr>") < row.indexOf("<CdtTrfTxInf>"));
	}

	@Test
	public void pacs009GetsTheAttributesOfItsClearingSystem() throws Exception {
		// The code here is VCB rather than VCBVND, yet it must map to the same office, VN1.
		TcpPeer.post("http://localhost:28204/pacs", "<Document>\n<FinInstnCdtTrf>\n<GrpHdr>\n<MsgId>M9</MsgId>\n<SttlmInf>\n<ClrSys>\n"
				+ "<Prtry>VCB</Prtry>\n</ClrSys>\n</SttlmInf>\n</GrpHdr>\n<CdtTrfTxInf>\n<PmtId>\n<EndToEndId>" + E2E
				+ "9</EndToEndId>\n</PmtId>\n</CdtTrfTxInf>\n</FinInstnCdtTrf>\n</Document>");
		String got = peer.poll(10, TimeUnit.SECONDS);
		assertTrue(got, got.contains("<P_OFFICE>VN1</P_OFFICE>"));
		assertTrue(got, got.contains("<P_DBT_MOP>VCB</P_DBT_MOP>"));
	}

	@Test
	public void payloadIsReadInTheConfiguredEncoding() throws Exception {
		// The body is written as raw GB18030 bytes through a plain connection, matching the
		// Encoding set in start, so the formatter's decoding is tested directly.
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:28204/pacs").openConnection();
		con.setDoOutput(true);
		con.setReadTimeout(1000);
		con.getOutputStream().write(("<Document>\n<FIToFICstmrCdtTrf>\n<GrpHdr>\n<MsgId>M2</MsgId>\n</GrpHdr>\n<CdtTrfTxInf>\n"
				+ "<PmtId>\n<InstrId>付款</InstrId>\n<EndToEndId>" + E2E + "2</EndToEndId>\n</PmtId>\n</CdtTrfTxInf>\n"
				+ "</FIToFICstmrCdtTrf>\n</Document>").getBytes("GB18030"));
		try {
			// No HTTP answer is expected; the 1 s read timeout ends the wait, and the timeout is
			// ignored.
			con.getInputStream();
		} catch (SocketTimeoutException noAnswer) {
		}
		String got = peer.poll(10, TimeUnit.SECONDS);
		// The Chinese InstrId arrives intact only if the payload was decoded as GB18030.
		assertTrue(got, got.contains("<InstrId>付款</InstrId>"));
	}
}
