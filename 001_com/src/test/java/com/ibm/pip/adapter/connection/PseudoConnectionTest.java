/*
 * Sends requests through the Pseudo manager loaded from the pseudo settings and checks the canned
 * answers, which are chosen by the first eight bytes of each request. A request whose key has no
 * entry is answered with a single space byte.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pseudo backend through its manager and pool, from config/pseudo.xml.
 */
public class PseudoConnectionTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		AdapterTestSupport.start("pseudo");
	}

	static DataBean call(String request) throws Exception {
		IClientConMng mng = (IClientConMng) ConfigManager.getInstance().get("Pseudo.Instance");
		DataBean bean = new DataBean();
		// Encoded with the platform default charset, which matches how the answers are decoded
		// below.
		bean.setSendMsgInfo(0, request.getBytes());
		mng.processConnection(null, bean);
		return bean;
	}

	@Test
	public void answersFromTheFileByTheFirstEightBytes() throws Exception {
		// The key QRYBAL01 is the first eight bytes of QRYBAL01ACCT0001, and the rest of the
		// request plays no part in the lookup; likewise TRANSFER00042 gives the key TRANSFER.
		DataBean bean = call("QRYBAL01ACCT0001");
		assertEquals(0, bean.getStatus());
		assertEquals("0000 balance 1024.50", new String(bean.getReceiveMsg()));
		assertEquals("0000 transfer accepted", new String(call("TRANSFER00042").getReceiveMsg()));
	}

	@Test
	public void unknownRequestGetsTheDefaultAnswer() throws Exception {
		// UNKNOWN1 is exactly eight bytes long, so the whole request is the key, and it matches no
		// entry.
		assertArrayEquals(new byte[] { 0x20 }, call("UNKNOWN1").getReceiveMsg());
	}
}
