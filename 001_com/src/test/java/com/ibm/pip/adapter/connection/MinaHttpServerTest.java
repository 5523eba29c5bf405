package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J9: HTTP requests to the Mina HTTP server started from config/minahttp.xml.
 */
public class MinaHttpServerTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		AdapterTestSupport.start("minahttp");
	}

	/** Sends raw bytes and reads until the server closes the connection. */
	static String exchange(String raw, ServiceRequest[] seen) throws Exception {
		Socket s = new Socket("127.0.0.1", 18080);
		s.setSoTimeout(5000);
		OutputStream out = s.getOutputStream();
		out.write(raw.getBytes("UTF-8"));
		out.flush();
		if (seen != null) {
			seen[0] = AdapterTestSupport.nextRequest();
			if (seen[0] != null) {
				AdapterTestSupport.reply(seen[0], ("answer:" + new String(seen[0].getRequest(), "UTF-8")).getBytes("UTF-8"));
			}
		}
		InputStream in = s.getInputStream();
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		byte[] b = new byte[512];
		for (int r; (r = in.read(b)) > 0;) {
			got.write(b, 0, r);
		}
		s.close();
		return got.toString("UTF-8");
	}

	static String post(String path, String body) {
		return "POST " + path + " HTTP/1.1\r\nHost: localhost\r\nContent-Length: " + body.getBytes().length + "\r\n\r\n" + body;
	}

	@Test
	public void postIsQueuedAndAnswered() throws Exception {
		ServiceRequest[] seen = new ServiceRequest[1];
		String answer = exchange(post("/query?x=1", "{\"id\":7}"), seen);
		assertEquals("{\"id\":7}", new String(seen[0].getRequest(), "UTF-8"));
		assertEquals("HTTP2", seen[0].getOrginalCon());
		assertEquals(1, seen[0].getMessageType());
		assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(answer, answer.endsWith("\r\n\r\nanswer:{\"id\":7}"));
	}

	@Test
	public void unknownPathGets404() throws Exception {
		ServiceRequest[] seen = new ServiceRequest[1];
		String answer = exchange(post("/other", "x"), seen);
		assertNull(seen[0]);
		assertTrue(answer, answer.startsWith("HTTP/1.1 404 Not Found\r\n"));
	}

	@Test
	public void heartbeatAnswersAtOnceAndIsForwarded() throws Exception {
		String answer = exchange(post("/heart", "ping"), null);
		assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(answer, answer.contains("Content-Length: 0\r\n"));
		ServiceRequest fwd = AdapterTestSupport.nextRequest();
		assertEquals(9, fwd.getMessageType());
	}

	@Test
	public void wrongContentLengthClosesWithoutRequest() throws Exception {
		ServiceRequest[] seen = new ServiceRequest[1];
		String answer = exchange("POST /pay HTTP/1.1\r\nContent-Length: 1x\r\n\r\nabc", seen);
		assertNull(seen[0]);
		assertEquals("", answer);
	}

	@Test
	public void bodyArrivingInPiecesIsWaitedFor() throws Exception {
		Socket s = new Socket("127.0.0.1", 18080);
		OutputStream out = s.getOutputStream();
		out.write("POST /pay HTTP/1.1\r\nContent-Length: 10\r\n\r\n01234".getBytes());
		out.flush();
		Thread.sleep(300);
		out.write("56789".getBytes());
		out.flush();
		ServiceRequest req = AdapterTestSupport.nextRequest();
		s.close();
		assertEquals("0123456789", new String(req.getRequest()));
		assertEquals("HTTP1", req.getOrginalCon());
	}
}
