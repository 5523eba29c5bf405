package com.ibm.pip.cbsadapter.function.virtualteller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J29: tellers of the pool the cache names for a request's branch are assigned one at a time,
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
		String xml = "<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "")
				+ "MsgReceiveBuffer</LoadSequence></Common>"
				+ "<Adapter><SYSID>CBS</SYSID><INSTID>1</INSTID></Adapter>"
				+ "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
				+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
				+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
				+ "<Encoding>UTF-8</Encoding><Logger>std</Logger><AdapterSysLogger>sys</AdapterSysLogger></Log>"
				+ "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
				+ "<VirtualTellerManager><ApplyVTTimeout>300</ApplyVTTimeout><Interval>10</Interval>"
				+ "<vtEnabled>ON</vtEnabled><mode>0</mode></VirtualTellerManager></Config>";
		File f = tmp.newFile("vt.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		ConfigManager.testmain(new String[] { f.getPath() });
		// The cache answers the teller range of branch 0101 (A01 to A02), as its table would.
		Field instances = ConfigManager.class.getDeclaredField("instances");
		instances.setAccessible(true);
		((Properties) instances.get(ConfigManager.getInstance())).put("CacheManager.Instance",
				Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ICacheManager.class },
						new InvocationHandler() {
							public Object invoke(Object p, Method m, Object[] a) {
								if ("getEsbVirtualTeller".equals(m.getName()) && "0101".equals(a[2])) {
									return new EsbVirtualTeller("1", "REQ", "CH", "0101", "A01", "A02");
								}
								return null;
							}
						}));
		return new VirtualTellerManager();
	}

	private static MsgObject request(String branch) throws Exception {
		MsgObject mo = new MsgObject(MsgObject.initSR);
		mo.setRequesterID("REQ");
		mo.setBranchID("CBS", branch);
		mo.setChannelID("CH");
		return mo;
	}

	@Test
	public void assignsWaitsAndReleasesPerPool() throws Exception {
		VirtualTellerManager vtm = manager();
		MsgObject mo = request("0101");
		VirtualTeller first = vtm.processVt(mo, false);
		assertEquals("0101A01", mo.getReqExtAttribute("INM-TELLER-ID"));
		assertEquals("0101A02", vtm.processVt(request("0101"), false).tellerID);
		long start = System.currentTimeMillis();
		try {
			vtm.processVt(request("0101"), false);
			fail("pool is empty");
		} catch (EsbException e) {
			assertTrue(System.currentTimeMillis() - start >= 300);
		}
		vtm.releaseVt(first);
		assertEquals("0101A01", vtm.processVt(request("0101"), false).tellerID);
		try {
			vtm.processVt(request("0202"), false);
			fail("no tellers for branch 0202");
		} catch (EsbException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("0202"));
		}
	}
}
