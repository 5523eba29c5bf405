/*
 * Starts four TCP peers and two UDP peers on localhost ports 18091 to 18096 before loading the
 * socketclient settings. It then sends through each configured manager and checks both the bean
 * and what the peer received. Every peer runs on a daemon thread and records each request in its
 * own blocking queue, which next polls for up to five seconds. Answering peers write back "ACK:"
 * plus the request and close the socket; pub peers only record.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The TCP and UDP client connections from config/socketclient.xml against peers on
 * localhost. A TCP peer answers "ACK:" and the request unless it only listens (pub).
 */
public class SocketClientTest {

	/** A TCP peer: one request a connection, read until end or until no more comes for 300 ms. */
	static BlockingQueue<String> tcpPeer(int port, final boolean answer) throws Exception {
		// The port is bound here on the caller's thread, so the peer is already listening before
		// the adapter starts; a port in use makes setup fail at once.
		final ServerSocket server = new ServerSocket(port);
		final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(10);
		Thread t = new Thread() {
			public void run() {
				// Serves connections one at a time; any exception, including one from accept, ends
				// the thread.
				while (true) {
					try {
						Socket s = server.accept();
						InputStream in = s.getInputStream();
						ByteArrayOutputStream got = new ByteArrayOutputStream();
						byte[] b = new byte[256];
						try {
							for (int r; (r = in.read(b)) > 0;) {
								// The 300 ms timeout is set only after the first chunk arrives.
								// The first read therefore waits without limit, while later reads
								// end once the sender goes quiet, which is how a client that keeps
								// its socket open is still read to the end of its request.
								s.setSoTimeout(300);
								got.write(b, 0, r);
							}
						} catch (java.net.SocketTimeoutException quiet) {
						}
						// add throws IllegalStateException once 10 requests are left unread, and
						// the outer catch then ends the thread.
						seen.add(got.toString());
						if (answer) {
							s.getOutputStream().write(("ACK:" + got).getBytes());
						}
						// Each socket is closed after a single request, so a client must connect
						// again for its next one.
						s.close();
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return seen;
	}

	static BlockingQueue<String> udpPeer(int port) throws Exception {
		final DatagramSocket socket = new DatagramSocket(port);
		final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(10);
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						// Each datagram gets a 512-byte buffer; a longer datagram is cut to 512
						// bytes.
						DatagramPacket p = new DatagramPacket(new byte[512], 512);
						socket.receive(p);
						// Only the received length is decoded, not the whole buffer.
						seen.add(new String(p.getData(), 0, p.getLength()));
					}
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return seen;
	}

	/**
	 * One queue per peer, filled by that peer's thread and read by the tests through next.
	 */
	static BlockingQueue<String> shortPeer, persistPeer, pubPeer, pubPersistPeer, udp, expUdp;

	@BeforeClass
	public static void startPeersAndAdapter() throws Exception {
		shortPeer = tcpPeer(18091, true);
		persistPeer = tcpPeer(18092, true);
		pubPeer = tcpPeer(18093, false);
		pubPersistPeer = tcpPeer(18094, false);
		udp = udpPeer(18095);
		expUdp = udpPeer(18096);
		// Loaded after every peer is bound, since the persistent connections open their sockets at
		// start.
		AdapterTestSupport.start("socketclient");
	}

	static DataBean call(String manager, String request) throws Exception {
		IClientConMng mng = (IClientConMng) ConfigManager.getInstance().get(manager + ".Instance");
		DataBean bean = new DataBean();
		bean.setSendMsgInfo(0, request.getBytes());
		mng.processConnection(null, bean);
		return bean;
	}

	/**
	 * Returns null when nothing arrives within 5 s, so a missed send fails as an assertEquals
	 * against null instead of hanging the test.
	 */
	static String next(BlockingQueue<String> q) throws Exception {
		return q.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void shortConnectionSendsAndReadsTheAnswer() throws Exception {
		DataBean bean = call("Socket", "0004ping");
		assertEquals(0, bean.getStatus());
		assertEquals("ACK:0004ping", new String(bean.getReceiveMsg()));
		assertEquals("0004ping", next(shortPeer));
	}

	@Test
	public void persistentConnectionSendsOnTheSocketOpenedAtStart() throws Exception {
		DataBean bean = call("SocketPersist", "0004keep");
		assertEquals(0, bean.getStatus());
		assertEquals("ACK:0004keep", new String(bean.getReceiveMsg()));
	}

	@Test
	public void pubConnectionsOnlySend() throws Exception {
		DataBean bean = call("SocketPub", "0003pub");
		assertEquals(0, bean.getStatus());
		// A pub manager reads no answer, so the bean's receive message stays null.
		assertNull(bean.getReceiveMsg());
		assertEquals("0003pub", next(pubPeer));
		assertEquals(0, call("SocketPubPersist", "0004pub2").getStatus());
		assertEquals("0004pub2", next(pubPersistPeer));
	}

	@Test
	public void udpConnectionsSendOneDatagram() throws Exception {
		// The bean returned by call is not checked for UDP; only the datagram's arrival at the
		// peer is.
		call("UDP", "datagram-1");
		assertEquals("datagram-1", next(udp));
		call("EXPUDP", "datagram-2");
		assertEquals("datagram-2", next(expUdp));
	}
}
