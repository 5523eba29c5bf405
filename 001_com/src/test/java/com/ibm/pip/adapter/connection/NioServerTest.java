package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J8: NioServer from config/nioserver.xml, requests with a 4-digit decimal length header.
 */
public class NioServerTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		AdapterTestSupport.start("nioserver");
	}

	/** Sends a request, answers what the server buffered, and reads until the server closes. */
	static String exchange(String request, ServiceRequest[] seen) throws Exception {
		Socket s = new Socket("127.0.0.1", 18072);
		s.setSoTimeout(5000);
		s.getOutputStream().write(request.getBytes());
		seen[0] = AdapterTestSupport.nextRequest();
		if (seen[0] != null) {
			AdapterTestSupport.reply(seen[0], "0002ok".getBytes());
		}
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
		ServiceRequest[] seen = new ServiceRequest[1];
		assertEquals("0002ok", exchange("0005hello", seen));
		assertEquals("0005hello", new String(seen[0].getRequest()));
		assertEquals("NIO", seen[0].getOrginalCon());
	}

	@Test
	public void headerThatIsNoNumberDropsTheConnection() throws Exception {
		ServiceRequest[] seen = new ServiceRequest[1];
		assertEquals("", exchange("00x5hello", seen));
		assertNull(seen[0]);
	}

	@Test
	public void negativeLengthDropsTheConnection() throws Exception {
		ServiceRequest[] seen = new ServiceRequest[1];
		assertEquals("", exchange("-001hello", seen));
		assertNull(seen[0]);
	}
}
