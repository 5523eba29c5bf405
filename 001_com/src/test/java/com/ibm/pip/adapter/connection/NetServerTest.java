package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J7: NetServer from config/netserver.xml connects to this test's peer socket, reads requests
 * with a 4-digit decimal length header and writes the replies back.
 */
public class NetServerTest {
	static ServerSocket peer;
	static Socket con;

	@BeforeClass
	public static void startAdapter() throws Exception {
		peer = new ServerSocket(18071);
		peer.setSoTimeout(10000);
		AdapterTestSupport.start("netserver");
		con = peer.accept();
		con.setSoTimeout(5000);
	}

	@AfterClass
	public static void closePeer() throws Exception {
		peer.close();
	}

	@Test
	public void requestIsReadAndAnswered() throws Exception {
		con.getOutputStream().write("0005hello".getBytes());
		ServiceRequest req = AdapterTestSupport.nextRequest();
		assertEquals("0005hello", new String(req.getRequest()));
		assertEquals("NET", req.getOrginalCon());
		AdapterTestSupport.reply(req, "0002ok".getBytes());
		byte[] answer = new byte[6];
		new DataInputStream(con.getInputStream()).readFully(answer);
		assertEquals("0002ok", new String(answer));
	}

	@Test
	public void headerThatIsNoNumberMakesItReconnect() throws Exception {
		con.getOutputStream().write("00x5hello".getBytes());
		assertNull(AdapterTestSupport.nextRequest());
		con = peer.accept();
		con.setSoTimeout(5000);
		con.getOutputStream().write("0003abc".getBytes());
		assertEquals("0003abc", new String(AdapterTestSupport.nextRequest().getRequest()));
	}
}
