/*
 * Starts one adapter config for the whole class, with a log, a three-connection database pool and
 * a cache manager that loads host PIP01's tables, then checks cache lookups against rows in the
 * mapping tables. A test that changes a row does so through its own JDBC connection. It restores
 * the row in a finally block followed by REFRESHCACHE, so the shared cache is back at its starting
 * values for the other tests. The last test drains the pool to check that a refresh with no free
 * connection fails and leaves the connections in use open.
 */
package com.ibm.pip.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CacheManager component of a config loads the mapping tables of 001_com/sql/ from
 * PostgreSQL at start (.ci/run starts the server and loads the tables), answers lookups and
 * reloads on REFRESHCACHE.
 */
public class CacheManagerTest {

	/**
	 * Can be overridden with the pip.db.url system property. The pool config and the sql helper
	 * both use this same URL.
	 */
	static final String URL = System.getProperty("pip.db.url", "jdbc:postgresql://localhost:5432/pip");

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static ConfigManager cm;
	static ICacheManager cache;

	@BeforeClass
	public static void start() throws Exception {
		String xml = "<Config><Common><LoadSequence>Log,DBPool,CacheManager</LoadSequence></Common>"
				+ "<Adapter><SYSID>PIP01</SYSID><INSTID>1</INSTID></Adapter>"
				+ AdapterTestSupport.LOG
				+ "<DBPool><ClassName>com.ibm.pip.framework.cache.dbi.ConnectionPool</ClassName>"
				+ "<Driver>org.postgresql.Driver</Driver><DBURL>" + URL + "</DBURL><User>pip</User><PWD>pip</PWD>"
				+ "<DBURL1>" + URL + "</DBURL1><User1>pip</User1><PWD1>pip</PWD1>"
				+ "<InitNum>1</InitNum><MaxNum>3</MaxNum></DBPool>"
				+ "<CacheManager><ClassName>com.ibm.pip.framework.cache.BaseCacheManager</ClassName>"
				+ "<LoadMode>1</LoadMode><Host>PIP01</Host><DBPool><DEFAULT>DBPool</DEFAULT></DBPool></CacheManager>"
				+ "</Config>";
		File f = tmp.newFile("cache.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		// testmain loads the config file, and each component is then fetched by its name plus
		// .Instance.
		ConfigManager.testmain(new String[] { f.getPath() });
		cm = ConfigManager.getInstance();
		cache = (ICacheManager) cm.get("CacheManager.Instance");
		assertNotNull("CacheManager did not start", cache);
	}

	/**
	 * Binds each argument by position, first argument to parameter 1, on a connection opened
	 * outside the pool, so the pool's connection count is not touched.
	 */
	private static void sql(String sql, Object... args) throws Exception {
		Connection c = DriverManager.getConnection(URL, "pip", "pip");
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
			ps.close();
		} finally {
			c.close();
		}
	}

	@Test
	public void loadsAtStartAndReloadsOnRefreshCache() throws Exception {
		// The starting value is 10. The finally block writes 10 back and refreshes so other tests
		// see that value.
		assertEquals(10, cache.getMetaData(1).length);
		sql("update meta_data set meta_length = ? where meta_id = ?", 30, 1);
		try {
			// loaded at start: the changed row is not seen until the cache is refreshed
			assertEquals(10, cache.getMetaData(1).length);
			cm.execute(new ConfigCommand("REFRESHCACHE"));
			assertEquals(30, cache.getMetaData(1).length);
		} finally {
			sql("update meta_data set meta_length = ? where meta_id = ?", 10, 1);
			cm.execute(new ConfigCommand("REFRESHCACHE"));
		}
	}

	@Test
	public void eagerLoadKeepsTheMacFlagOfExtensionFields() throws Exception {
		sql("update soa_message_control set field_mac_type = ? where apps_sys_id = ? and message_cont_type = ? and apps_sys_type = ?",
				"1", "PIP01", "I", 0);
		try {
			// the refresh loads the host's tables again (LoadMode 1) after REFRESHCACHE cleared them
			cm.execute(new ConfigCommand("REFRESHCACHE"));
			((IConfigurable) cache).refresh();
			// A field_mac_type of 1 on PIP01's type-0 control row must show as req_ext_needMac
			// after the reload.
			assertTrue(cache.getExtensionMsg("PIP01", 0).req_ext_needMac);
		} finally {
			sql("update soa_message_control set field_mac_type = ? where apps_sys_id = ? and message_cont_type = ? and apps_sys_type = ?",
					"0", "PIP01", "I", 0);
			cm.execute(new ConfigCommand("REFRESHCACHE"));
		}
	}

	@Test
	public void messageStructureByRequesterOrProviderSide() {
		// provider side (type 1) is matched on serv_id, requester side (type 0) on req_serv_id
		MessageStructure provider = cache.getMsgStructure("S0001", "PIP01", 1);
		assertEquals(101, provider.reqMsgId);
		assertEquals(102, provider.resMsgId);
		assertEquals(2, provider.reqTotalFields.size());
		assertEquals("AcctNo", provider.reqTotalFields.get(0).res_field_name);
		MessageStructure requester = cache.getMsgStructure("T100", "CH01", 0);
		assertEquals(201, requester.reqMsgId);
		assertEquals("S0001", requester.servId);
		// With no service id, the lookup returns null rather than failing.
		assertNull(cache.getMsgStructure(null, "PIP01", 1));
	}

	@Test
	public void serviceIdAndReturnCodeMappings() {
		assertEquals("S0001", cache.getServIDMapping("CH01", "T100").reqServID);
		// Unknown service ids and return codes are expected to map to null, not to a default.
		assertNull(cache.getServIDMapping("CH01", "NOSUCH"));
		assertEquals("AAAAAAA", cache.getRtnCodeMapping("HOST", "0000", "CH01"));
		assertNull(cache.getRtnCodeMapping("HOST", "1234", "CH01"));
		assertEquals("TranCode", cache.getExtensionMsg("PIP01", 0).req_ext.get(0).res_field_name);
	}

	private static void assertOpen(Connection[] used) throws Exception {
		for (Connection c : used) {
			assertFalse("a connection in use was closed", c.isClosed());
		}
	}

	@Test
	public void aFullPoolKeepsTheConnectionsInUse() throws Exception {
		IDBPool pool = (IDBPool) cm.get("DBPool.Instance");
		// Takes all three connections allowed by MaxNum, so every further request finds the pool
		// empty.
		Connection[] used = { pool.getConnection(), pool.getConnection(), pool.getConnection() };
		try {
			// MaxNum 3: a fourth request, of the pool or of a refresh, finds no free connection
			assertNull(pool.getConnection());
			assertOpen(used);
			try {
				// Expected to fail with EsbException E000A408 instead of returning. assertOpen
				// then checks that the failed refresh closed none of the three held connections.
				cache.refreshAll("PIP01");
				assertTrue("refreshAll ran without a connection", false);
			} catch (EsbException e) {
				assertEquals("E000A408", e.getReturnCode());
			}
			assertOpen(used);
		} finally {
			// Returning every connection keeps the shared pool usable by the later tests of the
			// class.
			for (Connection c : used) {
				pool.releaseConnection(c);
			}
		}
	}
}
