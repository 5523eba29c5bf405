package com.ibm.pip.adapter.sunda.handler;

import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.sunda.FrameworkConfig;
import com.ibm.pip.adapter.sunda.TcpPeer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From 001_com/config/informatter.xml: InFormatter takes the request service id the service
 * header maps from the code of the request's extension header (T500: layout F500), and the
 * message object reaches the TCP peer; a code without a mapping is refused (E000A910).
 */
public class InFormatterAdapterTest {

	private static BlockingQueue<String> peer;

	@BeforeClass
	public static void start() throws Exception {
		peer = TcpPeer.start(28212);
		FrameworkConfig.start("informatter.xml", "18202", "28202", "18212", "28212");
	}

	@Test
	public void fixedRequestReachesThePeerAsTheServiceOfItsCode() throws Exception {
		TcpPeer.post("http://localhost:28202/fixed", "T999" + "6222021234567890123" + "000000123456" + "ALICE   ");
		TcpPeer.post("http://localhost:28202/fixed", "T500" + "6222021234567890123" + "000000123456" + "ALICE   ");
		String got = peer.poll(10, TimeUnit.SECONDS);
		assertTrue(got, got.contains("<service_id>FS05</service_id>"));
		assertTrue(got, got.contains("<req_service_id>F500</req_service_id>"));
		assertTrue(got, got.contains("<PackType>T500</PackType>"));
		assertTrue(got, got.contains("<ACCT_NO>6222021234567890123</ACCT_NO>"));
		assertTrue(got, got.contains("<AMOUNT>000000123456</AMOUNT>"));
		assertTrue(got, got.contains("<NAME>ALICE   </NAME>"));
	}
}
