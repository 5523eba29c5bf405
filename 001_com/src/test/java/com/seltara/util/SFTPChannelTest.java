/*
 * Starts an Apache MINA SSH server on localhost, rooted at a temporary folder and accepting
 * password login. Each test writes a configuration with an SFTP section pointing at that server
 * and loads it through ConfigManager.testmain before building SFTPChannel from that section. The
 * first test uploads to ServiceRePath and downloads the files of ServicePath into ClientPath; the
 * downloaded remote file gains .end while an existing .end file is skipped. The second checks that
 * a failed download still ends the SSH session, and stop shuts down the configuration and the
 * server after each test.
 */
package com.seltara.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.util.log.Log;
import com.jcraft.jsch.SftpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SFTPChannel, set up from a config, uploads a file to an SSH server on this machine and
 * downloads the finished files of a folder (marking them .end there); .end files are not taken again.
 */
public class SFTPChannelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Created in startServer for each test; stop expects startServer to have run.
	 */
	private SshServer sshd;

	@After
	public void stop() throws Exception {
		// Stopping the configuration after each test lets the next test load its own file through
		// testmain.
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
		sshd.stop(true);
	}

	private void startServer(File root) throws Exception {
		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("localhost");
		// Port 0 lets the operating system choose a free port, which getPort reads back when the
		// configuration is written.
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(tmp.getRoot(), "host.key").toPath()));
		sshd.setPasswordAuthenticator((user, password, session) -> "pip".equals(user) && "pip".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// The virtual file system makes root the server's /, so /in and /up map to its subfolders.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.start();
	}

	@Test
	public void uploadsAndDownloads() throws Exception {
		File root = tmp.newFolder("sftp");
		new File(root, "in").mkdir();
		new File(root, "up").mkdir();
		Files.write(new File(root, "in/a.txt").toPath(), "remote a".getBytes("UTF-8"));
		// A file already marked .end must be left in place and not downloaded.
		Files.write(new File(root, "in/old.txt.end").toPath(), "taken before".getBytes("UTF-8"));
		startServer(root);

		File local = tmp.newFolder("local");
		File xml = tmp.newFile("sftp.xml");
		// Log is added to the load sequence only when no Log instance exists yet, so a log left by
		// an earlier test is not loaded a second time.
		Files.write(xml.toPath(), ("<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log" : "")
				+ "</LoadSequence></Common>"
				+ AdapterTestSupport.LOG
				+ "<SFTP><HOST>localhost</HOST><PORT>" + sshd.getPort() + "</PORT><USERNAME>pip</USERNAME>"
				+ "<PASSWORD>pip</PASSWORD><TIMEOUT>10000</TIMEOUT><Mode>0</Mode><System>1</System>"
				+ "<ServicePath>/in/*.*</ServicePath><ClientPath>" + local + "</ClientPath>"
				+ "<ServiceRePath>/up</ServiceRePath></SFTP></Config>").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { xml.getPath() });

		SFTPChannel channel = new SFTPChannel("SFTP");
		File send = tmp.newFile("send.txt");
		Files.write(send.toPath(), "local send".getBytes("UTF-8"));
		// putFilebyPath puts the local file under ServiceRePath, keeping its own name.
		assertTrue(channel.putFilebyPath(send.getPath()));
		assertEquals("local send", new String(Files.readAllBytes(new File(root, "up/send.txt").toPath()), "UTF-8"));

		// Afterwards the local folder holds only a.txt, and the remote folder holds a.txt renamed
		// to a.txt.end next to the old file. The remote listing is sorted because File.list
		// returns names in no fixed order.
		assertTrue(channel.getFilebyFilePath());
		assertArrayEquals(new String[] { "a.txt" }, local.list());
		assertEquals("remote a", new String(Files.readAllBytes(new File(local, "a.txt").toPath()), "UTF-8"));
		String[] remote = new File(root, "in").list();
		Arrays.sort(remote);
		assertArrayEquals(new String[] { "a.txt.end", "old.txt.end" }, remote);

		// A section name absent from the configuration gives false rather than an exception.
		assertFalse(new SFTPChannel("NoSuch").putFilebyPath(send.getPath()));
	}

	@Test
	public void closesSessionWhenRemoteFileIsMissing() throws Exception {
		File root = tmp.newFolder("sftp");
		startServer(root);
		File xml = tmp.newFile("sftp.xml");
		Files.write(xml.toPath(), ("<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log" : "")
				+ "</LoadSequence></Common>" + AdapterTestSupport.LOG
				+ "<SFTP><HOST>localhost</HOST><PORT>" + sshd.getPort() + "</PORT><USERNAME>pip</USERNAME>"
				+ "<PASSWORD>pip</PASSWORD><TIMEOUT>10000</TIMEOUT></SFTP></Config>").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { xml.getPath() });

		try {
			// Reading a missing path raises the JSch SftpException.
			new SFTPChannel("SFTP").getFilebyStream("/missing.txt", new ByteArrayOutputStream());
			fail("a missing remote file was read");
		} catch (SftpException e) {
			// the file is not there yet
		}
		// The server closes sessions asynchronously, so the loop polls up to 50 times at 100 ms,
		// about five seconds, before asserting that none remain.
		for (int i = 0; i < 50 && !sshd.getActiveSessions().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(0, sshd.getActiveSessions().size());
	}
}
