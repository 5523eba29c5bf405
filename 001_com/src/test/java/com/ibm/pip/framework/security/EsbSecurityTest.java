/*
 * Starts one adapter for the class with EncryMachine 0, a database pool, a cache manager and an
 * HSM socket connection to an HsmSocketServer on a local port. It then checks MAC and PIN through
 * the EsbSecurityCity instance, and MAC through SocketSecurityImp. EsbSecurityProvinceTest also
 * uses the static start and request helpers to build its own adapter and message.
 */
package com.ibm.pip.framework.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.security.socket.SocketSecurityImp;
import com.ibm.pip.framework.security.socket.VoCalculateMac;
import com.ibm.pip.framework.security.socket.VoCheckCUPMac;
import com.ibm.pip.framework.security.socket.VoReturn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.hsm.HsmSocketServer;

/**
 * MAC and PIN through EsbSecurityFactory on the city machine (JNI, the HSM stand-in library
 * of stubs), and SocketSecurityImp over the "HSM" socket connection to the HSM stand-in server.
 */
public class EsbSecurityTest {

	@BeforeClass
	public static void startCity() throws Exception {
		// Port 0 lets the server take any free port; getPort then feeds that port into the
		// HSMConnectionConnection section.
		server = new HsmSocketServer(0).start();
		// The load string begins with a comma because start appends it directly after Log; the HSM
		// entry under ConnectionManage names the connection manager class for the HSM connection.
		start("0", ",DBPool,CacheManager,HSMConnection", DB + "<ConnectionManage><HSM>com.ibm.pip.adapter.connection.socketclient.SocketConnectionManage</HSM></ConnectionManage>"
				+ "<HSMConnection><ClassName>com.ibm.pip.adapter.connection.socketclient.SocketConnection</ClassName><Mode>1</Mode></HSMConnection>"
				+ "<HSMConnectionConnection><IP>127.0.0.1</IP><Port>" + server.getPort() + "</Port><Timeout>5</Timeout></HSMConnectionConnection>");
	}

	@AfterClass
	public static void stopHsm() throws Exception {
		server.close();
	}

	static HsmSocketServer server;
	static final String PAN = "6222021234567890123";

	/**
	 * The pip.db.url system property overrides the default local database URL.
	 */
	static final String URL = System.getProperty("pip.db.url", "jdbc:postgresql://localhost:5432/pip");

	/** The database pool and the cache manager on the tables of 001_com/sql/ (.ci/run loads them). */
	public static final String DB = "<Adapter><SYSID>PIP01</SYSID><INSTID>1</INSTID></Adapter>"
			+ "<DBPool><ClassName>com.ibm.pip.framework.cache.dbi.ConnectionPool</ClassName>"
			+ "<Driver>org.postgresql.Driver</Driver><DBURL>" + URL + "</DBURL><User>pip</User><PWD>pip</PWD>"
			+ "<DBURL1>" + URL + "</DBURL1><User1>pip</User1><PWD1>pip</PWD1>"
			+ "<InitNum>1</InitNum><MaxNum>3</MaxNum></DBPool>"
			+ "<CacheManager><ClassName>com.ibm.pip.framework.cache.BaseCacheManager</ClassName>"
			+ "<LoadMode>1</LoadMode><Host>PIP01</Host><DBPool><DEFAULT>DBPool</DEFAULT></DBPool></CacheManager>";

	/** Starts an adapter whose config holds the log, the machine setting and extra XML. */
	public static void start(String machine, String load, String extra) throws Exception {
		// The log paths are made absolute against the test's working directory, which must hold
		// config/log4j.properties and config/errmsg.properties.
		String xml = "<Config><Common><LoadSequence>Log" + load + "</LoadSequence></Common>"
				+ "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
				+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
				+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
				+ "<Encoding>UTF-8</Encoding><Logger>std</Logger><AdapterSysLogger>sys</AdapterSysLogger>"
				+ "<BizLogger>biz</BizLogger></Log>"
				+ "<EsbSecurity><EncryMachine>" + machine + "</EncryMachine></EsbSecurity>" + extra + "</Config>";
		File f = File.createTempFile("security", ".xml");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		ConfigManager.testmain(new String[] { f.getPath() });
	}

	static byte[] request() throws Exception {
		// The text is ASCII only and well under 512 bytes, so MAC mode FIRST512BYTES has to fill
		// the rest.
		return "MIF037002008050610027847905001000   905001000002200010000000000011.11".getBytes("GB18030");
	}

	@Test
	public void cityMachineMacAndPin() throws Exception {
		IEsbSecurity sec = EsbSecurityFactory.getSecurityInstance();
		assertTrue(sec instanceof EsbSecurityCity);

		WorkKey key = sec.generateWorkKey(null, "PG99");
		byte[] msg = request();
		// FIRST512BYTES: the MAC covers the first 512 bytes, zero filled
		String mac = sec.computeMac(null, "PG99", Arrays.copyOf(msg, 512), key.getMacKey());
		// checkMac receives the unpadded message and must apply the same zero fill to reach the
		// MAC computed above.
		assertTrue(sec.checkMac(null, "PG99", key.getMacKey(), msg, mac, null, IEsbSecurity.MAC_CAL_FIRST512BYTES));
		byte[] changed = request();
		// This turns the trailing "11.11" into "11.12", so the same MAC must no longer verify.
		changed[changed.length - 1] = '2';
		assertFalse(sec.checkMac(null, "PG99", key.getMacKey(), changed, mac, null, IEsbSecurity.MAC_CAL_FIRST512BYTES));

		String block = sec.encryPin(null, "A1", "123456", PAN);
		// Translating from key A1 to B2 must change the block, and translating back must restore
		// it.
		String moved = sec.transEncodedPin(null, "A1", "B2", block, PAN, PAN);
		assertNotEquals(block, moved);
		assertEquals(block, sec.transEncodedPin(null, "B2", "A1", moved, PAN, PAN));
		try {
			// The block is under B2, so naming C3 as its source key must fail with E000A508.
			sec.transEncodedPin(null, "C3", "A1", moved, PAN, PAN);
			fail("a PIN block under another key translated");
		} catch (EsbException e) {
			assertEquals("E000A508", e.getReturnCode());
		}
	}

	@Test
	public void socketMachineOverTheHsmConnection() throws Exception {
		{
			SocketSecurityImp sec = new SocketSecurityImp();
			VoCalculateMac vo = new VoCalculateMac();
			// Sixteen hex characters of MAC data for branch 1001, matching the macdatalen of 16
			// that the check passes.
			vo.brhid = "1001";
			vo.mac_data = "7486852463418aef";
			VoReturn r = sec.computeMac(vo);
			assertEquals(0, r.retInt);
			// A return code of 0 with a 16-character MAC is the success that the check below then
			// accepts.
			assertEquals(16, r.retStr.length());

			VoCheckCUPMac check = new VoCheckCUPMac();
			check.brhid = "1001";
			check.macdatalen = "16";
			check.mac_data = vo.mac_data;
			check.mac = r.retStr;
			assertEquals(0, sec.checkCUPMac(check).retInt);
			check.mac = "0000000000000000";
			// A MAC of zeros must give a nonzero return code.
			assertNotEquals(0, sec.checkCUPMac(check).retInt);
		}
	}
}
