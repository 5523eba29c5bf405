package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.pip.adapter.sunda.SundaTestAdapter;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;

import java.net.SocketTimeoutException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J4: the Sunda handlers in local and provider mode (message objects through their own HTTP
 * receivers), and pause/resume by the BIZSTOP / BIZOPEN commands.
 */
public class HandlerModesTest {

	private static final String MO = "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<SOAP:Header><service_response/><service_id>1001</service_id><requester_id>POS</requester_id></SOAP:Header>"
			+ "<SOAP:Body><ext_attributes/><request><docno>A1</docno></request><response/></SOAP:Body></SOAP:Envelope>";

	@BeforeClass
	public static void start() throws Exception {
		SundaTestAdapter.start();
	}

	@Test
	public void localRequestIsAnsweredAndProviderFailureIsReported() throws Exception {
		String reply = SundaTestAdapter.post(18091, MO, 20000);
		assertTrue(reply, reply.contains("<status>COMPLETE</status>"));
		assertTrue(reply, reply.contains("<T_KEY_LABEL>SUNDA_TKEY</T_KEY_LABEL>"));

		reply = SundaTestAdapter.post(18095, MO, 20000);
		assertTrue(reply, reply.contains("<status>FAIL</status>"));
		assertTrue(reply, reply.contains("<code>E000A702</code>"));
	}

	@Test
	public void pausedHandlersTakeNoRequestUntilResumed() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("BIZSTOP"));
		try {
			SundaTestAdapter.post(18091, MO, 1500);
			fail("answered while paused");
		} catch (SocketTimeoutException expected) {
		} finally {
			ConfigManager.getInstance().execute(new ConfigCommand("BIZOPEN"));
		}
		assertTrue(SundaTestAdapter.post(18091, MO, 20000).contains("<status>COMPLETE</status>"));
	}
}
