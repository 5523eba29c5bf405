/*
 * Loads a full adapter config for each test (log, database pool, cache manager and teller manager)
 * from a temporary file, then checks teller assignment against rows in soa_virtualteller. Each
 * test builds requests for requester CH01 on channel C and asks processVt for a teller. It checks
 * the teller id that processVt returns or writes to the INM-TELLER-ID attribute, and releaseVt
 * returns a teller to its pool. The After method stops the config so the next test can load a new
 * one, and a test deletes the rows it added in its finally block.
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tellers of the pool the cache manager reads from soa_virtualteller (PostgreSQL) for a
 * request's branch are assigned one at a time,
 * a request waits for a free one until its timeout, and a released teller is assigned again.
 */
public class VirtualTellerManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	private VirtualTellerManager manager() throws Exception {
		// Log is added to the load sequence only when no Log instance exists yet, so a log already
		// started in this JVM is not loaded twice. The ${...} placeholders are filled from the
		// constants file named in Common.
		String xml = "<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "")
				+ "DBPool,CacheManager,VirtualTellerManager</LoadSequence>"
				+ "<ConstantDefinitionFile>" + new File("config/constants.properties").getAbsolutePath()
				+ "</ConstantDefinitionFile></Common>"
				+ "<Adapter><SYSID>CBS</SYSID><INSTID>1</INSTID></Adapter>"
				+ AdapterTestSupport.LOG
				+ "<DBPool><ClassName>com.ibm.pip.framework.cache.dbi.ConnectionPool</ClassName>"
				+ "<Driver>org.postgresql.Driver</Driver><DBURL>${DBURL}</DBURL><User>${DBUser}</User><PWD>${DBPassword}</PWD>"
				+ "<DBURL1>${DBURL}</DBURL1><User1>${DBUser}</User1><PWD1>${DBPassword}</PWD1>"
				+ "<InitNum>1</InitNum><MaxNum>2</MaxNum></DBPool>"
				+ "<CacheManager><ClassName>com.ibm.pip.framework.cache.BaseCacheManager</ClassName><LoadMode>0</LoadMode>"
				+ "<DBPool><DEFAULT>DBPool</DEFAULT></DBPool></CacheManager>"
				+ "<VirtualTellerManager><ClassName>" + VirtualTellerManager.class.getName() + "</ClassName>"
				+ "<ApplyVTTimeout>300</ApplyVTTimeout><Interval>10</Interval>"
				+ "<vtEnabled>ON</vtEnabled><mode>0</mode></VirtualTellerManager></Config>";
		File f = tmp.newFile("vt.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		ConfigManager.testmain(new String[] { f.getPath() });
		// the tellers of requester CH01, branch 001 (VT0001 to VT0002) come from soa_virtualteller
		return (VirtualTellerManager) ConfigManager.getInstance().get("VirtualTellerManager.Instance");
	}

	private static MsgObject request(String branch) throws Exception {
		MsgObject mo = new MsgObject(MsgObject.initSR);
		mo.setRequesterID("CH01");
		mo.setBranchID("CBS", branch);
		mo.setChannelID("C");
		return mo;
	}

	/**
	 * Opens its own JDBC connection outside the adapter's pool, so test rows are written without
	 * taking a pool connection.
	 */
	private static void sql(String sql) throws Exception {
		Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/pip", "pip", "pip");
		try {
			c.createStatement().executeUpdate(sql);
		} finally {
			c.close();
		}
	}

	@Test
	public void reversalOfADefaultBranchTellerTakesItFromTheDefaultPool() throws Exception {
		// Adds teller 101 under the default branch '*' for the same requester and channel. The
		// finally block removes it so other tests see only the branch 001 tellers.
		sql("insert into soa_virtualteller values ('1', 'CH01', '*', 'C', '101', '101')");
		try {
			VirtualTellerManager vtm = manager();
			MsgObject mo = request("001");
			// With BRANCHID-IDENTIFY set to 1, the branch 001 request is expected to get teller
			// 101 of branch '*', recorded as 001101 in INM-TELLER-ID. A call with true returns the
			// id with the '*' prefix instead.
			mo.setReqExtAttribute("BRANCHID-IDENTIFY", "1");
			vtm.releaseVt(vtm.processVt(mo, false));
			assertEquals("001101", mo.getReqExtAttribute("INM-TELLER-ID"));
			assertEquals("*101", vtm.processVt(mo, true).tellerID);
		} finally {
			sql("delete from soa_virtualteller where branch_id = '*'");
		}
	}

	@Test
	public void assignsWaitsAndReleasesPerPool() throws Exception {
		VirtualTellerManager vtm = manager();
		MsgObject mo = request("001");
		VirtualTeller first = vtm.processVt(mo, false);
		assertEquals("001VT0001", mo.getReqExtAttribute("INM-TELLER-ID"));
		assertEquals("001VT0002", vtm.processVt(request("001"), false).tellerID);
		long start = System.currentTimeMillis();
		try {
			// Both tellers of branch 001 are taken, so this call waits and is expected to fail no
			// sooner than 300 ms, the ApplyVTTimeout of the config.
			vtm.processVt(request("001"), false);
			fail("pool is empty");
		} catch (EsbException e) {
			assertTrue(System.currentTimeMillis() - start >= 300);
		}
		vtm.releaseVt(first);
		assertEquals("001VT0001", vtm.processVt(request("001"), false).tellerID);
		try {
			vtm.processVt(request("002"), false);
			fail("no tellers for branch 002");
		} catch (EsbException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("002"));
		}
	}
}
