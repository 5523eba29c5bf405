/*
 * Prepares a local FTP tree, listener folders and a DE file with two header/footer blocks, then
 * starts config/file.xml, whose Spring schedules do the downloading, splitting and forwarding. The
 * test checks the three requests that reach the receive buffer and waits for the RTGS file to be
 * uploaded back. It also checks the backup and listener folders and the rows written to the pip
 * database. It depends on a local PostgreSQL pip database and on port 21 being free.
 */
package com.ibm.pip.adapter.filein;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.ftpserver.LocalFtpServer;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Test;

/**
 * config/file.xml's Spring schedules download RTGS and SKN files from the FTP server, split
 * the DE file into its blocks, filter, check, back up, register and forward the files; the
 * registered RTGS file becomes an outgoing file that is sent back to the FTP server (status 42).
 * A file of a listener directory without a backup directory is kept.
 * Needs the pip database of 001_com/sql and port 21 free.
 */
public class FileTimersTest {

	private FtpServer ftp;

	@After
	public void stop() {
		if (ftp != null) {
			ftp.stop();
		}
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void scansDownloadsSplitsRegistersAndSendsFiles() throws Exception {
		Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/pip", "pip", "pip");
		// Both tables are cleared so the row checks at the end see only this run's registrations.
		db.createStatement().execute("delete from pip_local_incoming_info; delete from pip_local_inf_file_sub");
		File work = new File("target/filein");
		FileUtils.deleteDirectory(work);
		FileUtils.deleteDirectory(new File("target/fileout"));
		for (String d : new String[] { "in/RTGS", "in/SKN", "in/DE", "backup/RTGS", "backup/SKN", "backup/DE", "before/DE" }) {
			new File(work, d).mkdirs();
		}
		File root = new File(work, "ftp");
		// The second line holds Chinese characters; the uploaded copy checked later keeps only the
		// first line.
		write(new File(root, "download/RTGS/IN20261217.txt"), "RTGS0001,IDR,1000.00\nRTGS0002,\u4e2d\u6587\n");
		// A name the RTGS rules reject; it is expected later in backup/RTGS/DELETE with an .end
		// suffix.
		write(new File(root, "download/RTGS/OUT_wrongname.txt"), "RTGS0009,IDR,1\n");
		write(new File(root, "download/SKN/SKN20261217.txt"), "1,SKN0001,100\n2,summary\n");
		// Outside the RTGS and SKN folders: the server copy must be gone afterwards, yet it must
		// not show up in either input folder.
		write(new File(root, "download/OTHER/other.txt"), "not ours\n");
		new File(root, "upload/RTGS").mkdirs();
		// Two header/detail/footer blocks with a junk line in the first; each block is later
		// forwarded separately, junk removed and lines ended by CRLF.
		write(new File(work, "before/DE/DE20261217.txt"), "0DEHEADER20261217\n1DE0001,100\nxx junk\n9DEFOOTER0001\n"
				+ "0DEHEADER20261217\n1DE0002,200\n9DEFOOTER0001\n");
		// in/XX is added to the listener directories below but has no backup directory; its file
		// must stay, renamed to x.txt.end.
		write(new File(work, "in/XX/x.txt"), "no backup directory\n");
		ftp = LocalFtpServer.start(root, 21);

		// the Spring context of config/spring/file is found with 001_com on the class path
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { new File(".").toURI().toURL() },
				getClass().getClassLoader()));
		String xml = new String(Files.readAllBytes(new File("config/file.xml").toPath()), "UTF-8")
				.replace("001_com/config/", new File("config").getAbsolutePath() + "/")
				.replace("in/DE</listenerDir>", "in/DE,target/filein/in/XX</listenerDir>");
		File config = new File(work, "file.xml");
		write(config, xml);
		ConfigManager.testmain(new String[] { config.getPath() });

		MsgBuffer buffer = AbstractMsgReceiveSend.getMsgBufferInstance("MsgReceiveBuffer.Instance");
		List<String> sent = new ArrayList<String>();
		// Three requests are expected, the SKN file and the two DE blocks. Each waits with a
		// timeout of 20000, and all must target FILE.
		for (int i = 0; i < 3; i++) {
			ServiceRequest req = (ServiceRequest) buffer.get(20000);
			assertEquals("FILE", req.getTargetCon());
			String body = new String(req.getRequest(), "UTF-8");
			// Drops everything up to and including the first CRLF so only the file content is
			// compared.
			sent.add(body.substring(body.indexOf("\r\n") + 2));
		}
		assertTrue(sent.toString(), sent.contains("1,SKN0001,100\n"));
		assertTrue(sent.toString(), sent.contains("0DEHEADER20261217\r\n1DE0001,100\r\n9DEFOOTER0001\r\n"));
		assertTrue(sent.toString(), sent.contains("0DEHEADER20261217\r\n1DE0002,200\r\n9DEFOOTER0001\r\n"));

		File uploaded = new File(root, "upload/RTGS/IN20261217.txt");
		// Polls up to 100 times at 200 ms, about 20 seconds, for the upload. The extra second lets
		// the file finish writing before it is read.
		for (int i = 0; i < 100 && !uploaded.exists(); i++) {
			Thread.sleep(200);
		}
		Thread.sleep(1000);
		assertEquals("RTGS0001,IDR,1000.00\n", new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
		assertArrayEquals(new String[] { "OUT_wrongname.txt.end" }, new File(work, "backup/RTGS/DELETE").list());
		assertArrayEquals(new String[0], new File(root, "download/OTHER").list());
		assertFalse(new File(work, "in/SKN/other.txt").exists() || new File(work, "in/RTGS/other.txt").exists());
		assertArrayEquals(new String[] { "x.txt.end" }, new File(work, "in/XX").list());

		ResultSet rs = db.createStatement().executeQuery("select interfaceid || fileinouttype || filestatus from "
				+ "pip_local_incoming_info order by 1");
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			rows.add(rs.getString(1));
		}
		// Each row joins interface id, in/out type and status. For example, the outgoing RTGS file
		// with status 42 gives RTGSO42. The rows are sorted.
		assertEquals("[DEI01, RTGSI02, RTGSO42, SKNI00]", rows.toString());
		rs = db.createStatement().executeQuery("select count(*) from pip_local_inf_file_sub");
		rs.next();
		assertEquals(2, rs.getInt(1));
		db.close();
	}
}
