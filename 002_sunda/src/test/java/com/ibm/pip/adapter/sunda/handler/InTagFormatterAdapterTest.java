package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.FrameworkConfig;
import com.ibm.pip.adapter.sunda.TcpPeer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/intagformatter.xml: InTagFormatter takes the request service id from the
 * code of the extension header before the first tag (T200: layout F200), reads each segment by
 * its tag, and the message object, with a service number, reaches the TCP peer; a header too short
 * for its fields is refused (E000A323).
 */
public class InTagFormatterAdapterTest {

	private static BlockingQueue<String> peer;

	@BeforeClass
	public static void start() throws Exception {
		peer = TcpPeer.start(28213);
		FrameworkConfig.start("intagformatter.xml", "18203", "28203", "18213", "28213");
	}

	@Test
	public void taggedRequestReachesThePeerAsTheServiceOfItsCode() throws Exception {
		TcpPeer.post("http://localhost:28203/tag", "{A01ALICE   X001{B02000000001250");
		TcpPeer.post("http://localhost:28203/tag", "T200" + "6222021234567890123" + "000000001250" + "{A01ALICE   X001{B02000000001250");
		String got = peer.poll(10, TimeUnit.SECONDS);
		assertTrue(got, got.contains("<service_id>FS02</service_id>"));
		assertTrue(got, got.contains("<req_service_id>F200</req_service_id>"));
		assertTrue(got, got.matches("(?s).*<service_sn>171FMT01000\\d{2}9\\d{6}</service_sn>.*"));
		assertTrue(got, got.contains("<NAME>ALICE   </NAME>"));
		assertTrue(got, got.contains("<CODE>X001</CODE>"));
		assertTrue(got, got.contains("<AMOUNT>000000001250</AMOUNT>"));
	}
}
