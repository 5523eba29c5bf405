/*
 * Loads a configuration with Log (when absent) and MsgReceiveBuffer, registers a stub cache
 * manager, and runs a TuxedoConnection built directly by the test. The Tuxedo section carries the
 * address and timeouts but is not in LoadSequence. One empty request must end on the receive-error
 * status, with the received text holding the mapped failure marker.
 */
package com.ibm.pip.adapter.connection.tuxedoclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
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
 * (The request through a running adapter: 002_sunda HostClientTest.) A service failure of the
 * Tuxedo connection takes the receive-error path with the mapped error text.
 */
public class TuxedoConnectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	private TuxedoConnection connection() throws Exception {
		// LoadSequence names only Log and MsgReceiveBuffer; the TuxedoConnection section is
		// present but is not loaded by the framework.
		String xml = "<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "")
				+ "MsgReceiveBuffer</LoadSequence></Common>"
				+ "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
				+ AdapterTestSupport.LOG
				+ "<TuxedoConnection><ClassName>" + TuxedoConnection.class.getName() + "</ClassName>"
				+ "<AppAddress>//localhost:7001</AppAddress><ServerId>ACCTINQ</ServerId>"
				+ "<IdleTimeOut>60</IdleTimeOut><SendTimeOut>10</SendTimeOut><RecvTimeOut>10</RecvTimeOut>"
				+ "</TuxedoConnection></Config>";
		File f = tmp.newFile("tuxedo.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		ConfigManager.testmain(new String[] { f.getPath() });
		// The connection only asks that a cache manager is loaded; the database one is not needed.
		Field instances = ConfigManager.class.getDeclaredField("instances");
		instances.setAccessible(true);
		((Properties) instances.get(ConfigManager.getInstance())).put("CacheManager.Instance",
				Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ICacheManager.class },
						new InvocationHandler() {
							public Object invoke(Object p, Method m, Object[] a) {
								return null;
							}
						}));
		// The connection is created only after the configuration and the stub are in place.
		return new TuxedoConnection();
	}

	private static DataBean call(TuxedoConnection con, byte[] request) throws Exception {
		DataBean bean = new DataBean();
		bean.setSendMsgInfo(DataBean.STATUS_SUCCESS, request);
		// execute is called on the connection itself, with no connection manager in between.
		con.execute(new MsgObject(MsgObject.initSR), bean);
		return bean;
	}

	@Test
	public void failedServiceTakesTheErrorPath() throws Exception {
		TuxedoConnection con = connection();
		// An empty request is sent. The assertion below passes the received text as its failure
		// message, so a missing [TSFAIL] marker shows what actually came back.
		DataBean bean = call(con, new byte[0]);
		assertEquals(DataBean.STATUS_FAIL_RECEIVEMSG, bean.getStatus());
		assertTrue(new String(bean.getReceiveMsg(), "UTF-8"), new String(bean.getReceiveMsg(), "UTF-8").contains("[TSFAIL]"));
	}
}
