/*
 * Starts a TCP peer on 28103 and a UDP socket on 28104, then starts the framework from a copy of
 * handler-requester.xml with its ports moved into the 281xx range. It also captures the "biz"
 * logger's output. Fixed-width requests are posted to the requester port 28101 and the publication
 * port 28102, whose handlers send no HTTP answer. The tests then check the message object that
 * reaches the TCP peer or arrives as a UDP datagram, and that the event hook logged its start.
 */
package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.FrameworkConfig;
import com.ibm.pip.adapter.sunda.SundaTestAdapter;
import com.ibm.pip.adapter.sunda.TcpPeer;
import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Sunda handlers in requester (0) and publication (3) mode (config/handler-requester.xml on ports 281xx):
 * a fixed request becomes a message object that reaches the backend, through the event hook of
 * its service (EventAppsExec.SF100).
 */
public class RequesterModesTest {

	/**
	 * 19 account digits followed by a 12-digit amount, 31 characters in all.
	 */
	private static final String REQUEST = "6222021234567890123" + "000000123456";

	private static BlockingQueue<String> tcp;

	private static DatagramSocket udp;

	/**
	 * Collects everything logged to "biz" so the test can look for the event hook's log line.
	 */
	private static final StringWriter bizLog = new StringWriter();

	@BeforeClass
	public static void start() throws Exception {
		tcp = TcpPeer.start(28103);
		udp = new DatagramSocket(28104);
		udp.setSoTimeout(10000);
		// The copy replaces "<Port>810" with "<Port>2810", so a configured port 8101 becomes
		// 28101.
		ConfigManager.testmain(new String[] { FrameworkConfig.copy(new File("config"), "handler-requester.xml", "<Port>810", "<Port>2810") });
		Logger.getLogger("biz").addAppender(new WriterAppender(new SimpleLayout(), bizLog));
	}

	/**
	 * Neither mode answers over HTTP, so the 1 s timeout is expected and ignored.
	 */
	private static void post(int port, String body) throws Exception {
		try {
			SundaTestAdapter.post(port, body, 1000);
		} catch (SocketTimeoutException noAnswer) {
		}
	}

	@Test
	public void requesterSendsTheFormattedRequestAndRefusesAShortOne() throws Exception {
		// The 8-character body is too short for the layout. The first message polled must be the
		// full request, which shows the short one produced nothing.
		post(28101, "62220212");
		post(28101, REQUEST);
		String got = tcp.poll(10, TimeUnit.SECONDS);
		assertTrue(got, got.contains("<ACCT_NO>6222021234567890123</ACCT_NO>"));
		assertTrue(got, got.contains("<AMOUNT>000000123456</AMOUNT>"));
		assertTrue(got, got.contains("<T_KEY_LABEL>SUNDA_TKEY</T_KEY_LABEL>"));
		assertTrue(bizLog.toString(), bizLog.toString().contains("DefaultEventAppsExec executeBeforeSend Start!"));
	}

	@Test
	public void publicationIsSentOneWay() throws Exception {
		post(28102, REQUEST);
		// A datagram longer than 8192 bytes would be cut to that size.
		DatagramPacket p = new DatagramPacket(new byte[8192], 8192);
		udp.receive(p);
		String got = new String(p.getData(), 0, p.getLength(), "UTF-8");
		assertTrue(got, got.contains("<ACCT_NO>6222021234567890123</ACCT_NO>"));
	}
}
