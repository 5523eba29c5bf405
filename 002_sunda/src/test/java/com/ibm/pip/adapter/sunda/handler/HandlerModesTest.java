/*
 * Exercises the Sunda handler receivers end to end against one shared adapter, started once before
 * any test. Each test posts a SOAP or plain body to a handler's HTTP port with
 * SundaTestAdapter.post and checks the reply text for a status, an error code or fields. For
 * one-way handlers, which give no HTTP answer, it instead reads the datagram that arrives at a UDP
 * peer on port 28098. The pause test changes process-wide state through ConfigManager, so it
 * restores that state before the class goes on.
 */
package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.adapter.sunda.SundaTestAdapter;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Sunda handlers in local, event, provider, provider-pub and fast-channel mode (through their own
 * HTTP receivers), and pause/resume by the BIZSTOP / BIZOPEN commands.
 */
public class HandlerModesTest {

	/**
	 * The ext_attributes element is empty, so this request carries no req_service_id; it serves
	 * both as the answered local request and as the provider request that gets refused.
	 */
	private static final String MO = "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<SOAP:Header><service_response/><service_id>1001</service_id><requester_id>POS</requester_id></SOAP:Header>"
			+ "<SOAP:Body><ext_attributes/><request><docno>A1</docno></request><response/></SOAP:Body></SOAP:Envelope>";

	/** A provider request for service FS01 (layouts of 001_com/sql/formatter.sql). */
	private static final String PROVIDER_MO = "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<SOAP:Header><service_response/><service_id>FS01</service_id><requester_id>POS</requester_id></SOAP:Header>"
			+ "<SOAP:Body><ext_attributes><req_service_id>FS01</req_service_id><service_id>FS01</service_id></ext_attributes>"
			+ "<request><ACCT_NO>62220212345</ACCT_NO></request><response/></SOAP:Body></SOAP:Envelope>";

	@BeforeClass
	public static void start() throws Exception {
		// Runs once for the class, so every test shares the same running adapter and its ports.
		SundaTestAdapter.start();
	}

	@Test
	public void localRequestIsAnsweredAndProviderRequestGetsTheBackendAnswer() throws Exception {
		String reply = SundaTestAdapter.post(28091, MO, 20000);
		assertTrue(reply, reply.contains("<status>COMPLETE</status>"));
		assertTrue(reply, reply.contains("<T_KEY_LABEL>SUNDA_TKEY</T_KEY_LABEL>"));

		reply = SundaTestAdapter.post(28095, PROVIDER_MO, 20000);
		assertTrue(reply, reply.contains("<status>COMPLETE</status>"));
		// Only the start of RTN_MSG is matched, so any backend text after "paid " passes.
		assertTrue(reply, reply.contains("<RTN_MSG>paid "));

		// no req_service_id: the provider formatter refuses it
		reply = SundaTestAdapter.post(28095, MO, 20000);
		assertTrue(reply, reply.contains("<status>FAIL</status>"));
		assertTrue(reply, reply.contains("<code>E000A602</code>"));
	}

	@Test
	public void eventProviderAnswersWithTheBackendReplyAndAMissingConnectionIsReported() throws Exception {
		String reply = SundaTestAdapter.post(28094, MO, 20000);
		assertTrue(reply, reply.contains("<status>COMPLETE</status>"));
		assertTrue(reply, reply.contains("<ANSWER>event received</ANSWER>"));

		reply = SundaTestAdapter.post(28093, MO, 20000);
		assertTrue(reply, reply.contains("<status>FAIL</status>"));
		assertTrue(reply, reply.contains("<code>E000A702</code>"));
	}

	@Test
	public void providerPubAndFastChannelRequestsAreSentOneWay() throws Exception {
		// The peer is bound before anything is posted so the one-way datagrams have somewhere to
		// land; the 10 s timeout makes receive throw SocketTimeoutException instead of hanging the
		// test.
		DatagramSocket peer = new DatagramSocket(28098);
		try {
			peer.setSoTimeout(10000);
			// The account "62220212345" is 11 digits followed by 8 spaces, so the datagram starts
			// with the account as a 19-character field.
			assertTrue(received(peer, 28096, PROVIDER_MO).startsWith("62220212345        "));
			// The fast channel must pass the body through unchanged.
			assertTrue(received(peer, 28097, "ping-fast").equals("ping-fast"));
		} finally {
			peer.close();
		}
	}

	/** Posts the body, which gets no HTTP answer, and returns the datagram the peer receives. */
	private static String received(DatagramSocket peer, int port, String body) throws Exception {
		try {
			// A short 500 ms wait is enough because no answer is expected; only the timeout is
			// swallowed, and any other failure propagates.
			SundaTestAdapter.post(port, body, 500);
		} catch (SocketTimeoutException noAnswer) {
		}
		// A datagram longer than 512 bytes would be cut to 512; getLength limits the decoded
		// string to the bytes actually received.
		DatagramPacket p = new DatagramPacket(new byte[512], 512);
		peer.receive(p);
		return new String(p.getData(), 0, p.getLength(), "UTF-8");
	}

	@Test
	public void pausedHandlersTakeNoRequestUntilResumed() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("BIZSTOP"));
		try {
			SundaTestAdapter.post(28091, MO, 1500);
			// The AssertionError from fail is not caught by the SocketTimeoutException clause, so
			// an answer while paused fails the test after the finally block has run.
			fail("answered while paused");
		} catch (SocketTimeoutException expected) {
		} finally {
			// BIZOPEN sits in finally so the handlers are resumed even when the assertion fails,
			// leaving later tests a working adapter.
			ConfigManager.getInstance().execute(new ConfigCommand("BIZOPEN"));
		}
		assertTrue(SundaTestAdapter.post(28091, MO, 20000).contains("<status>COMPLETE</status>"));
	}
}
