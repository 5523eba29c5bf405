package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From 001_com/config/nnioserver.xml, the newniosocket server (port 28273 here): what the
 * client sends before it shuts down its output goes through the handler pool to the pseudo
 * backend, and the answer comes back on the connection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NNioServerTest {

	@BeforeClass
	public static void start() throws Exception {
		FrameworkConfig.start("nnioserver.xml", "18073", "28273");
	}

	@Test
	public void requestIsAnsweredOnItsConnection() throws Exception {
		Socket s = new Socket("127.0.0.1", 28273);
		s.setSoTimeout(10000);
		s.getOutputStream().write("QRYBAL01 acct 6222".getBytes());
		s.shutdownOutput();
		InputStream in = s.getInputStream();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		byte[] b = new byte[64];
		try {
			for (int r; (r = in.read(b)) > 0;) {
				got.write(b, 0, r);
			}
		} catch (IOException reset) {
			// the server may close the connection right after its reply
		}
		s.close();
		assertEquals("0000 balance 1024.50", got.toString());
	}

	/** Runs last (name order): STOP releases the server, which lets go of its port. */
	@Test
	public void stopReleasesThePort() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
		for (int i = 0;; i++) {
			try {
				new ServerSocket(28273).close();
				return;
			} catch (IOException stillBound) {
				if (i == 50) {
					throw stillBound;
				}
				Thread.sleep(100);
			}
		}
	}
}
