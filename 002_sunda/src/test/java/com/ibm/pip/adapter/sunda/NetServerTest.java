package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/netserver.xml (peer port 28271 here): NetServer connects to this test's
 * peer, reads requests with a 4-digit decimal length header, the handler pool hands them to the
 * pseudo backend and NetWriter writes the answers back.
 */
public class NetServerTest {
	static ServerSocket peer;
	static Socket con;

	@BeforeClass
	public static void start() throws Exception {
		peer = new ServerSocket(28271);
		peer.setSoTimeout(20000);
		FrameworkConfig.start("netserver.xml", "18071", "28271");
		con = peer.accept();
		con.setSoTimeout(10000);
	}

	@AfterClass
	public static void closePeer() throws Exception {
		peer.close();
	}

	static String exchange(String request, int answerLength) throws Exception {
		con.getOutputStream().write(request.getBytes());
		byte[] answer = new byte[answerLength];
		new DataInputStream(con.getInputStream()).readFully(answer);
		return new String(answer);
	}

	@Test
	public void requestsAreAnsweredThroughTheHandler() throws Exception {
		assertEquals("0015balance 1024.50", exchange("0012QRYBAL016222", 19));
		assertEquals("0017transfer accepted", exchange("0011TRANSFER100", 21));
	}

	@Test
	public void headerThatIsNoNumberMakesItReconnect() throws Exception {
		con.getOutputStream().write("00x5hello".getBytes());
		con = peer.accept();
		con.setSoTimeout(10000);
		assertEquals("0015balance 1024.50", exchange("0012QRYBAL016222", 19));
	}
}
