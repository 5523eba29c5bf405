/*
 * Starts the shared adapter and builds FS03 provider requests that carry a PIN block and name
 * SUNDA_TKEY as the requester's key. A block encrypted under SUNDA_TKEY is posted to port 28095,
 * and the PIN from the reply is translated back from SUNDA_KEY to SUNDA_TKEY so that it can be
 * compared with the block that was sent. A block encrypted under OTHER must get a FAIL reply with
 * code E000A508.
 */
package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.SundaTestAdapter;
import com.ibm.pip.framework.security.EsbSecurityFactory;
import com.ibm.pip.framework.security.IEsbSecurity;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Through the running adapter: a provider request (port 28095) of layout FS03 carries a PIN
 * block under the requester's key T_KEY_LABEL; the provider formatter has the security machine
 * (EsbSecurity.EncryMachine 0) translate it to the handler's KEY_LABEL before the backend call.
 */
public class ProviderPinTest {

	private static final String ACCT = "6222021234567890123";

	@BeforeClass
	public static void start() throws Exception {
		SundaTestAdapter.start();
	}

	private static String request(String pinBlock) {
		return "<SOAP:Envelope xmlns:SOAP=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP:Header><service_response/>"
				+ "<service_id>FS03</service_id><requester_id>POS</requester_id></SOAP:Header><SOAP:Body><ext_attributes>"
				+ "<req_service_id>FS03</req_service_id><service_id>FS01</service_id><T_KEY_LABEL>SUNDA_TKEY</T_KEY_LABEL>"
				+ "</ext_attributes><request><ACCT_NO>" + ACCT + "</ACCT_NO><PIN>" + pinBlock + "</PIN></request>"
				+ "<response/></SOAP:Body></SOAP:Envelope>";
	}

	@Test
	public void pinIsTranslatedToTheAdapterKeyAndABlockUnderAnotherKeyRefused() throws Exception {
		IEsbSecurity sec = EsbSecurityFactory.getSecurityInstance();
		String block = sec.encryPin(null, "SUNDA_TKEY", "123456", ACCT);
		String reply = SundaTestAdapter.post(28095, request(block), 20000);
		assertTrue(reply, reply.contains("<status>COMPLETE</status>"));
		// Captures the text of the reply's PIN element; if the reply has no PIN element, the whole
		// reply is left unchanged.
		String moved = reply.replaceAll("(?s).*<PIN>([^<]*)</PIN>.*", "$1");
		// Translating the returned block from SUNDA_KEY back to SUNDA_TKEY must give the original
		// block, which shows the reply held the same PIN under SUNDA_KEY.
		assertEquals(block, sec.transEncodedPin(null, "SUNDA_KEY", "SUNDA_TKEY", moved, ACCT, ACCT));

		reply = SundaTestAdapter.post(28095, request(sec.encryPin(null, "OTHER", "123456", ACCT)), 20000);
		assertTrue(reply, reply.contains("<status>FAIL</status>"));
		assertTrue(reply, reply.contains("<code>E000A508</code>"));
	}
}
