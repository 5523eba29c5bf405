package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/nioserver.xml (port 28272 here): requests with a 4-digit decimal length
 * header go through the handler pool to the pseudo backend; the answer comes back on the
 * connection, which the server then closes.
 */
public class NioServerTest {

	@BeforeClass
	public static void start() throws Exception {
		FrameworkConfig.start("nioserver.xml", "18072", "28272");
	}

	/** Sends a request and reads until the server closes. */
	static String exchange(String request) throws Exception {
		Socket s = new Socket("127.0.0.1", 28272);
		s.setSoTimeout(10000);
		s.getOutputStream().write(request.getBytes());
		InputStream in = s.getInputStream();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		byte[] b = new byte[64];
		try {
			for (int r; (r = in.read(b)) > 0;) {
				got.write(b, 0, r);
			}
		} catch (IOException reset) {
			// a connection the server drops is reset
		}
		s.close();
		return got.toString();
	}

	@Test
	public void requestWithLengthHeaderIsAnswered() throws Exception {
		assertEquals("0015balance 1024.50", exchange("0012QRYBAL016222"));
		assertEquals("0017transfer accepted", exchange("0011TRANSFER100"));
	}

	@Test
	public void headerThatIsNoNumberDropsTheConnection() throws Exception {
		assertEquals("", exchange("00x5hello"));
	}

	@Test
	public void negativeLengthDropsTheConnection() throws Exception {
		assertEquals("", exchange("-001hello"));
	}
}
