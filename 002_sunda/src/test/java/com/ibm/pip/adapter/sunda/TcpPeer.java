package com.ibm.pip.adapter.sunda;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * The TCP peer of a requester handler's socket connection: it keeps each message object it gets
 * and sends it back as the answer.
 */
public class TcpPeer {

	public static BlockingQueue<String> start(int port) throws Exception {
		final BlockingQueue<String> got = new ArrayBlockingQueue<String>(10);
		final ServerSocket server = new ServerSocket(port);
		Thread peer = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = server.accept();
						InputStream in = s.getInputStream();
						ByteArrayOutputStream mo = new ByteArrayOutputStream();
						byte[] b = new byte[4096];
						try {
							for (int n; (n = in.read(b)) > 0;) {
								s.setSoTimeout(300);
								mo.write(b, 0, n);
							}
						} catch (SocketTimeoutException quiet) {
						}
						got.add(mo.toString("UTF-8"));
						s.getOutputStream().write(mo.toByteArray());
						s.close();
					}
				} catch (Exception e) {
				}
			}
		};
		peer.setDaemon(true);
		peer.start();
		return got;
	}

	/** POSTs the body to the receiver, which sends no answer (the requester formatters write none). */
	public static void post(String url, String body) throws Exception {
		try {
			SundaTestAdapter.post(url, body, 1000);
		} catch (SocketTimeoutException noAnswer) {
		}
	}
}
