package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.FrameworkConfig;
import com.ibm.pip.adapter.sunda.SundaTestAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/xmlformatter.xml: an XML request becomes a message object with a service
 * number (sequence of the pip database), goes to the pseudo backend and its reply comes back as
 * XML; a field of the wrong width gets an XML error reply.
 */
public class XMLFormatterAdapterTest {

	@BeforeClass
	public static void start() throws Exception {
		FrameworkConfig.start("xmlformatter.xml", "18201", "28201");
	}

	private static String post(String body) throws Exception {
		return SundaTestAdapter.post("http://localhost:28201/xml", body, 20000);
	}

	@Test
	public void xmlRequestGetsXmlReply() throws Exception {
		String reply = post("<ACCT_NO>6222021234567890123</ACCT_NO><AMOUNT>000000010000</AMOUNT>");
		assertTrue(reply, reply.startsWith("\u0001\u0001\u0001\u0001<?xml"));
		assertTrue(reply, reply.contains("<msgcde>S000A000</msgcde>"));
		assertTrue(reply, reply.contains("<BALANCE>000001024.50</BALANCE>"));

		reply = post("<ACCT_NO>6222021234567890123</ACCT_NO><AMOUNT>100</AMOUNT>");
		assertTrue(reply, reply.contains("<msgcde>E000</msgcde>"));
		assertTrue(reply, !reply.contains("BALANCE"));
	}
}
