/*
 * Starts an HTTP and an HTTPS echo server on localhost, then loads the httpclient settings and
 * sends requests through the configured client managers and through SyncHTTPConnection. Both
 * servers share one handler that answers with "ECHO:" plus the request body, so each test can
 * check the exact round trip. The servers are started before the adapter is loaded and are stopped
 * once after all tests.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.connection.client.http.SyncHTTPConnection;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HTTP and HTTPS client connections from config/httpclient.xml, and SyncHTTPConnection,
 * against peers on localhost that answer "ECHO:" and the request body.
 */
public class HttpClientTest {
	static HttpServer http;
	static HttpsServer https;

	/**
	 * Reads the whole request body in 256-byte chunks until read returns no more data. It then
	 * sends status 200 with the exact length of the answer, so the client gets a fixed
	 * Content-Length. For example, the body "QRY-1" gives the 10-byte answer "ECHO:QRY-1".
	 */
	static final HttpHandler ECHO = new HttpHandler() {
		public void handle(HttpExchange ex) throws java.io.IOException {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] b = new byte[256];
			for (int r; (r = in.read(b)) > 0;) {
				body.write(b, 0, r);
			}
			byte[] answer = ("ECHO:" + body.toString("UTF-8")).getBytes("UTF-8");
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		}
	};

	@BeforeClass
	public static void startPeersAndAdapter() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18081), 0);
		http.createContext("/pay", ECHO);
		http.start();
		// The HTTPS server needs a key from the local keystore file; if the file is absent, setup
		// throws and every test in the class fails.
		KeyStore ks = KeyStore.getInstance("JKS");
		ks.load(new FileInputStream("config/localhost.jks"), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLSv1.2");
		// No trust managers or random source are passed, so the JSSE defaults apply; only the
		// server's own key is set.
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 18443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/pay", ECHO);
		https.start();
		// Loaded last, so both peers on ports 18081 and 18443 are already listening before any
		// configured connection is used.
		AdapterTestSupport.start("httpclient");
	}

	@AfterClass
	public static void stopPeers() {
		http.stop(0);
		https.stop(0);
	}

	/**
	 * Looks up the client manager stored under "<manager>.Instance", puts the UTF-8 request into a
	 * fresh DataBean and runs it with no message object; the status and reply are then read back
	 * from the same bean.
	 */
	static DataBean call(String manager, String request) throws Exception {
		IClientConMng mng = (IClientConMng) ConfigManager.getInstance().get(manager + ".Instance");
		DataBean bean = new DataBean();
		bean.setSendMsgInfo(0, request.getBytes("UTF-8"));
		mng.processConnection(null, bean);
		return bean;
	}

	@Test
	public void postsOverHttp() throws Exception {
		DataBean bean = call("HTTP", "QRY-1");
		assertEquals(0, bean.getStatus());
		assertEquals("ECHO:QRY-1", new String(bean.getReceiveMsg(), "UTF-8"));
	}

	@Test
	public void postsOverHttps() throws Exception {
		DataBean bean = call("HTTPS", "QRY-2");
		assertEquals(0, bean.getStatus());
		assertEquals("ECHO:QRY-2", new String(bean.getReceiveMsg(), "UTF-8"));
	}

	@Test
	public void syncConnectionReturnsTheStatus() throws Exception {
		// Expects status 200 for the echo context and 404 for a path no context serves; "pay"
		// without a leading slash is expected to reach /pay.
		assertEquals(200, new SyncHTTPConnection("127.0.0.1", 18081, "pay").execute("X".getBytes()));
		assertEquals(404, new SyncHTTPConnection("127.0.0.1", 18081, "/nothing").execute("X".getBytes()));
	}
}
