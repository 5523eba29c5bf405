/*
 * Writes a minimal configuration with a log and a receive buffer, loads it with
 * ConfigManager.testmain, registers a cache manager by hand, and runs CDConnection.execute twice
 * on the same two files. The first send must succeed and place the files in the temporary upload
 * folder. The second must fail with STATUS_FAIL_SENDMSG because the files are already there. After
 * each test the STOP command shuts the loaded configuration down.
 */
package com.ibm.pip.adapter.connection.cdclient;

import static org.junit.Assert.assertEquals;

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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file-transfer node client connection uploads the files of a request to the node's upload
 * folder; with cover type "new" a file already there makes the send fail.
 */
public class CDConnectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		// Sends STOP after each test, even a failed one, so the loaded instances are shut down
		// before the next test loads its own.
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	/**
	 * Writes the text as UTF-8, closes the stream and returns the file, so the call can be used
	 * inline.
	 */
	private static File write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void uploadsTheRequestFilesAndRefusesToOverwrite() throws Exception {
		File upload = tmp.newFolder("upload");
		// Log joins the load sequence only when no Log instance exists yet, since an earlier test
		// in the same JVM may already have started one; AdapterTestSupport.LOG supplies its
		// settings.
		File xml = write(tmp.newFile("cd.xml"), "<Config><Common><LoadSequence>"
				+ (Log.getInstance() == null ? "Log," : "") + "MsgReceiveBuffer</LoadSequence></Common>"
				+ AdapterTestSupport.LOG
				+ "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
				+ "<CDConnection><ClassName>" + CDConnection.class.getName() + "</ClassName>"
				+ "<HostName>localhost</HostName><Port>1363</Port><UserName>cd</UserName><PassWord>pw</PassWord>"
				+ "<PNODE>local</PNODE><SNODE>remote</SNODE><CoverType>1</CoverType><TargetOs>UNIX</TargetOs>"
				+ "<UploadPath>" + upload + "</UploadPath></CDConnection></Config>");
		ConfigManager.testmain(new String[] { xml.getPath() });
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
		// Created after the proxy is registered, so any lookup the connection makes already finds
		// CacheManager.Instance.
		CDConnection con = new CDConnection();
		List<File> files = Arrays.asList(write(tmp.newFile("a.txt"), "one"), write(tmp.newFile("b.txt"), "two"));

		DataBean bean = new DataBean();
		// The same file list is sent both times; b.txt holds "two", so reading it back from the
		// upload folder checks its content, not just its presence.
		bean.setSendFile(DataBean.STATUS_SUCCESS, files);
		con.execute(new MsgObject(MsgObject.initSR), bean);
		assertEquals(DataBean.STATUS_SUCCESS, bean.getStatus());
		assertEquals("two", new String(Files.readAllBytes(new File(upload, "b.txt").toPath()), "UTF-8"));

		bean = new DataBean();
		bean.setSendFile(DataBean.STATUS_SUCCESS, files);
		con.execute(new MsgObject(MsgObject.initSR), bean);
		// The second send finds a.txt and b.txt already in the upload folder and must report
		// STATUS_FAIL_SENDMSG.
		assertEquals(DataBean.STATUS_FAIL_SENDMSG, bean.getStatus());
	}
}
