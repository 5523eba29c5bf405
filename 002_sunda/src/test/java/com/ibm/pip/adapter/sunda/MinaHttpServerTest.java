/*
 * Starts the minahttp.xml adapter inside the test JVM on port 28280 and speaks raw HTTP to it over
 * sockets, so tests can send malformed or split requests. Each exchange opens its own connection
 * and ends when the server closes it, and the refresh test sends its command straight to the
 * in-process ConfigManager.
 */
package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/minahttp.xml (port 28280 here): POSTs go through the handler pool to the
 * pseudo backend and its answer comes back as the HTTP reply.
 */
public class MinaHttpServerTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		FrameworkConfig.start("minahttp.xml", "18080", "28280");
	}

	/** Sends the request in pieces and reads until the server closes the connection. */
	static String exchange(String... pieces) throws Exception {
		Socket s = new Socket("127.0.0.1", 28280);
		// A server that neither answers nor closes fails the test with a read timeout after 10
		// seconds instead of hanging.
		s.setSoTimeout(10000);
		OutputStream out = s.getOutputStream();
		for (String piece : pieces) {
			out.write(piece.getBytes("UTF-8"));
			out.flush();
			// The pause makes each piece arrive at the server as a separate read.
			Thread.sleep(300);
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
		// Content-Length counts bytes in the platform charset, which equals the character count
		// for these ASCII bodies.
		return "POST " + path + " HTTP/1.1\r\nHost: localhost\r\nContent-Length: " + body.getBytes().length + "\r\n\r\n" + body;
	}

	@Test
	public void postIsAnsweredByTheBackend() throws Exception {
		String answer = exchange(post("/pay", "QRYBAL016222"));
		assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(answer, answer.endsWith("\r\n\r\n0000 balance 1024.50"));
		assertTrue(answer, exchange(post("/query?x=1", "TRANSFER100")).endsWith("\r\n\r\n0000 transfer accepted"));
	}

	@Test
	public void refreshedServerKeepsAnswering() throws Exception {
		// After the MinaHttpServer config is refreshed, the two exchanges check that the server
		// still takes new connections.
		ConfigManager.getInstance().execute(new ConfigCommand("REFRESHCONFIGURE|MinaHttpServer|ALL"));
		for (int i = 0; i < 2; i++) {
			assertTrue(exchange(post("/pay", "QRYBAL016222")).endsWith("\r\n\r\n0000 balance 1024.50"));
		}
	}

	@Test
	public void unknownPathGets404() throws Exception {
		String answer = exchange(post("/other", "QRYBAL016222"));
		assertTrue(answer, answer.startsWith("HTTP/1.1 404 Not Found\r\n"));
	}

	@Test
	public void heartbeatAnswersAtOnce() throws Exception {
		String answer = exchange(post("/heart", "ping"));
		assertTrue(answer, answer.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(answer, answer.contains("Content-Length: 0\r\n"));
	}

	@Test
	public void wrongContentLengthClosesWithoutAnswer() throws Exception {
		// The length "1x" is no number, so the server closes the connection without writing
		// anything and the read loop returns an empty string.
		assertEquals("", exchange("POST /pay HTTP/1.1\r\nContent-Length: 1x\r\n\r\nabc"));
	}

	@Test
	public void bodyArrivingInPiecesIsWaitedFor() throws Exception {
		// Content-Length 11 is the 5 bytes of TRANS plus the 6 of FER100, so the answer can only
		// come after the second piece arrives.
		String answer = exchange("POST /pay HTTP/1.1\r\nContent-Length: 11\r\n\r\nTRANS", "FER100");
		assertTrue(answer, answer.endsWith("\r\n\r\n0000 transfer accepted"));
	}
}
