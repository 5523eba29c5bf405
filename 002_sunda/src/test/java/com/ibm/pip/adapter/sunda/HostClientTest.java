package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/hostclient.xml, started from the command line in its own JVM: requests
 * posted to the fast-channel HTTP receivers go through the handler pool to the CICS ECI, CICS EPI
 * and Tuxedo connections and come back with the answer of the called program, transaction or
 * service; a failing service call answers an empty body.
 */
public class HostClientTest {

	static Process adapter;

	@BeforeClass
	public static void start() throws Exception {
		adapter = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ConfigManager.class.getName(), "001_com/config/hostclient.xml")
				.directory(new File("..")).redirectErrorStream(true)
				.redirectOutput(new File("target/hostclient.log")).start();
		for (int i = 0; i < 60; i++) {
			try {
				new Socket("localhost", 18191).close();
				return;
			} catch (Exception e) {
				Thread.sleep(500);
			}
		}
	}

	@AfterClass
	public static void stop() {
		adapter.destroy();
	}

	private static String post(int port, String body) throws Exception {
		return SundaTestAdapter.post("http://localhost:" + port + "/pay", body, 20000);
	}

	@Test
	public void eciEpiAndTuxedoAnswerThroughTheAdapter() throws Exception {
		// ECI: 3 bytes the call drops, an 8-byte header, the reply length (counts itself and the data)
		assertEquals("HEADER01\0\nACCT0001", post(18189, "XYZHEADER01\0\nACCT0001"));
		assertEquals("INQ ACCT0001", post(18190, "INQ ACCT0001"));
		assertEquals("ACCT0002", post(18191, "ACCT0002"));
		assertEquals("", post(18191, ""));
	}
}
