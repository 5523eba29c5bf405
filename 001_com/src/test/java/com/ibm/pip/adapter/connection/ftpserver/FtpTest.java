package com.ibm.pip.adapter.connection.ftpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.pip.adapter.connection.ftpclient.FTPConnection;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J14: the FTP receiver downloads the server folder's files, removes them there and queues those
 * matching its filter; the FTP connection uploads a request's files, and a missing file fails the send.
 */
public class FtpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FtpServer ftp;

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
		ftp.stop();
	}

	private static File write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void receivesAndSendsFiles() throws Exception {
		File root = tmp.newFolder("ftp");
		File remote = new File(root, "in");
		File upload = new File(root, "out");
		remote.mkdir();
		upload.mkdir();
		write(new File(remote, "a.txt"), "first");
		write(new File(remote, "b.tmp"), "not queued");
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		ftp = LocalFtpServer.start(root, port);
		File save = tmp.newFolder("save");
		File backup = new File(tmp.getRoot(), "backup");
		String server = "<HostName>localhost</HostName><Port>" + port + "</Port><UserName>pip</UserName>";
		File xml = write(tmp.newFile("ftp.xml"), "<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "")
				+ "MsgReceiveBuffer,FTPReceive</LoadSequence></Common>"
				+ "<Heart><LogInterval>60</LogInterval><LogContent>alive</LogContent></Heart>"
				+ "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
				+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
				+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
				+ "<Encoding>UTF-8</Encoding><Logger>std</Logger><AdapterSysLogger>sys</AdapterSysLogger></Log>"
				+ "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
				+ "<FTPReceive><ClassName>" + FTPMsgReceive.class.getName() + "</ClassName>" + server
				+ "<PassWord>pip</PassWord><DownloadPath>/in</DownloadPath><SavePath>" + save + "</SavePath>"
				+ "<FileFilter>txt</FileFilter><BackupDir>" + backup + "</BackupDir><DownloadType>2</DownloadType>"
				+ "<MilliSeconds>200</MilliSeconds><ConnectFTPTryCount>1</ConnectFTPTryCount><Buffer>MsgReceiveBuffer</Buffer>"
				+ "<ServiceRequest><MessageType>0</MessageType><OrginalCon>FTP</OrginalCon><TargetCon>BACKEND</TargetCon>"
				+ "</ServiceRequest></FTPReceive>"
				+ "<FTPConnection><ClassName>" + FTPConnection.class.getName() + "</ClassName>" + server
				+ "<PassWord>pip</PassWord><UploadPath>/out</UploadPath><UploadType>2</UploadType></FTPConnection>"
				+ "</Config>");
		ConfigManager.testmain(new String[] { xml.getPath() });

		MsgBuffer buffer = AbstractMsgReceiveSend.getMsgBufferInstance("MsgReceiveBuffer.Instance");
		ServiceRequest req = (ServiceRequest) buffer.get(10000);
		assertEquals("first", new String(req.getRequest(), "UTF-8"));
		assertEquals("FTP", req.getOrginalCon());
		assertArrayEquals(new String[0], remote.list());
		assertArrayEquals(new String[] { "b.tmp" }, save.list());
		assertEquals(1, backup.list().length);

		// the connection only asks that a cache manager is loaded
		Field instances = ConfigManager.class.getDeclaredField("instances");
		instances.setAccessible(true);
		((Properties) instances.get(ConfigManager.getInstance())).put("CacheManager.Instance",
				Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ICacheManager.class },
						new InvocationHandler() {
							public Object invoke(Object p, Method m, Object[] a) {
								return null;
							}
						}));
		DataBean bean = new DataBean();
		bean.setSendFile(DataBean.STATUS_SUCCESS, Arrays.asList(write(tmp.newFile("r1.txt"), "one"),
				write(tmp.newFile("r2.txt"), "two")));
		new FTPConnection().execute(new MsgObject(MsgObject.initSR), bean);
		assertEquals(DataBean.STATUS_SUCCESS, bean.getStatus());
		assertEquals("two", new String(Files.readAllBytes(new File(upload, "r2.txt").toPath()), "UTF-8"));

		bean = new DataBean();
		bean.setSendFile(DataBean.STATUS_SUCCESS, Arrays.asList(new File(tmp.getRoot(), "missing.txt")));
		new FTPConnection().execute(new MsgObject(MsgObject.initSR), bean);
		assertEquals(DataBean.STATUS_FAIL_SENDMSG, bean.getStatus());
	}
}
