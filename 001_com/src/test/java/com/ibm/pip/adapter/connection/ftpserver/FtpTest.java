/*
 * Runs an embedded FTP server on a free port over a temporary folder and loads config/ftp.xml,
 * rewritten to point at that server. It then checks both directions. On receive, the downloaded
 * file reaches the receive buffer while the server folder empties. On send, the FTP manager's
 * uploads set the DataBean status to success or to the send-failure status. The server and the
 * configuration stay up for the single test and are both stopped in stop.
 */
package com.ibm.pip.adapter.connection.ftpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From config/ftp.xml (needs the pip database for its cache manager): the FTP receiver downloads the server folder's files, removes them there and queues those
 * matching its filter; the FTP manager's pooled connection uploads a request's files, and a missing file fails the send.
 */
public class FtpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FtpServer ftp;

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
		// The configuration is stopped first, so its connections close while the server is still
		// listening.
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
		// Binding port 0 lets the OS choose a free port; the socket is closed so the FTP server
		// can bind the same number.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		ftp = LocalFtpServer.start(root, port);
		// The work folder is deleted first so the save and backup listings checked below hold only
		// this run's files.
		File work = new File("target/ftp");
		FileUtils.deleteDirectory(work);
		File save = new File(work, "save");
		save.mkdirs();
		File backup = new File(work, "backup");
		// Config paths become absolute and the fixed port 21 is replaced by the chosen free port.
		String xml = new String(Files.readAllBytes(new File("config/ftp.xml").toPath()), "UTF-8")
				.replace("001_com/config/", new File("config").getAbsolutePath() + "/")
				.replace("<Port>21</Port>", "<Port>" + port + "</Port>");
		// Log is dropped from LoadSequence when an earlier test already created it.
		if (Log.getInstance() != null) {
			xml = xml.replace("<LoadSequence>Log,", "<LoadSequence>");
		}
		File config = write(tmp.newFile("ftp.xml"), xml);
		ConfigManager.testmain(new String[] { config.getPath() });

		MsgBuffer buffer = AbstractMsgReceiveSend.getMsgBufferInstance("MsgReceiveBuffer.Instance");
		// Blocks for the queued request with a timeout of 10000; only a.txt is expected, since
		// b.tmp does not pass the filter.
		ServiceRequest req = (ServiceRequest) buffer.get(10000);
		assertEquals("first", new String(req.getRequest(), "UTF-8"));
		assertEquals("FTP", req.getOrginalCon());
		// After the receive, the server's in folder is empty, the unqueued b.tmp sits in save, and
		// exactly one file is in backup.
		assertArrayEquals(new String[0], remote.list());
		assertArrayEquals(new String[] { "b.tmp" }, save.list());
		assertEquals(1, backup.list().length);

		IClientConMng manager = (IClientConMng) ConfigManager.getInstance().get("FTP.Instance");
		DataBean bean = new DataBean();
		// Two local files are uploaded in one call; r2.txt then appears in the server's out
		// folder.
		bean.setSendFile(DataBean.STATUS_SUCCESS, Arrays.asList(write(tmp.newFile("r1.txt"), "one"),
				write(tmp.newFile("r2.txt"), "two")));
		manager.processConnection(new MsgObject(MsgObject.initSR), bean);
		assertEquals(DataBean.STATUS_SUCCESS, bean.getStatus());
		assertEquals("two", new String(Files.readAllBytes(new File(upload, "r2.txt").toPath()), "UTF-8"));

		bean = new DataBean();
		// A file that does not exist locally turns the status into STATUS_FAIL_SENDMSG.
		bean.setSendFile(DataBean.STATUS_SUCCESS, Arrays.asList(new File(tmp.getRoot(), "missing.txt")));
		manager.processConnection(new MsgObject(MsgObject.initSR), bean);
		assertEquals(DataBean.STATUS_FAIL_SENDMSG, bean.getStatus());

		// the server refuses the upload (its folder is gone): the send fails
		FileUtils.deleteDirectory(upload);
		bean = new DataBean();
		bean.setSendFile(DataBean.STATUS_SUCCESS, Arrays.asList(write(tmp.newFile("r3.txt"), "three")));
		manager.processConnection(new MsgObject(MsgObject.initSR), bean);
		assertEquals(DataBean.STATUS_FAIL_SENDMSG, bean.getStatus());
	}
}
