/*
 * Checks that HttpRequest.parseInputStream assembles a request whose header and body arrive in
 * separate reads, after a class setup that starts an adapter with only the Log component.
 */
package com.ibm.pip.framework.connection.para.http;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpRequestTest {

	@BeforeClass
	public static void log() throws Exception {
		File xml = File.createTempFile("log", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<Config><Common><LoadSequence>Log</LoadSequence></Common>"
				+ AdapterTestSupport.LOG + "</Config>").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { xml.getPath() });
	}

	@Test
	public void requestArrivingInTwoReadsIsReadWhole() throws Exception {
		// SequenceInputStream never returns bytes from both streams in one read, so the header and
		// the 11-byte body "TRANSFER100" arrive apart and the parser must keep reading up to
		// Content-Length.
		InputStream in = new SequenceInputStream(
				new ByteArrayInputStream("POST /pay HTTP/1.1\r\nContent-Length: 11\r\n\r\n".getBytes()),
				new ByteArrayInputStream("TRANSFER100".getBytes()));
		HttpRequest request = HttpRequest.parseInputStream(in);
		assertEquals("/pay", request.requestUri);
		assertEquals("TRANSFER100", request.bodyString);
	}
}
