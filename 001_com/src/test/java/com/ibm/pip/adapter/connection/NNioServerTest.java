package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J8: the newniosocket server NNioServer from config/nnioserver.xml.
 */
public class NNioServerTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		AdapterTestSupport.start("nnioserver");
	}

	@Test
	public void requestIsAnsweredOnItsConnection() throws Exception {
		Socket s = new Socket("127.0.0.1", 18073);
		s.setSoTimeout(5000);
		s.getOutputStream().write("hello".getBytes());
		s.shutdownOutput();
		ServiceRequest req = AdapterTestSupport.nextRequest();
		assertEquals("hello", new String(req.getRequest()));
		assertEquals("NNIO", req.getOrginalCon());
		// The server drops the connection right after its reply (linger 0), so the client is
		// already waiting in read when the reply comes.
		final InputStream in = s.getInputStream();
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		Thread client = new Thread() {
			public void run() {
				byte[] b = new byte[64];
				try {
					for (int r; (r = in.read(b)) > 0;) {
						got.write(b, 0, r);
					}
				} catch (IOException reset) {
				}
			}
		};
		client.start();
		Thread.sleep(200);
		AdapterTestSupport.reply(req, "HELLO".getBytes());
		client.join(5000);
		s.close();
		assertEquals("HELLO", got.toString());
	}
}
