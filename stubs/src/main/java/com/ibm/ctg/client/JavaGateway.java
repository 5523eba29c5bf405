/*
 * Stand-in for the transaction gateway client: no host region is run here. The gateway
 * "connection" only checks its address and hands each request to the request's own stand-in
 * program (see ECIRequest and EPIRequest). Only the members the adapter calls.
 */
package com.ibm.ctg.client;

import java.io.IOException;

public class JavaGateway {

	private String url;

	private int port;

	private boolean open;

	public JavaGateway() {
	}

	/** Opens at once, as a gateway given its address does. */
	public JavaGateway(String url, int port) throws IOException {
		setURL(url);
		setPort(port);
		open();
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void open() throws IOException {
		String host = url == null ? "" : url.replaceFirst("^[a-z]+://", "");
		if (host.trim().length() == 0 || port <= 0 || port > 65535) {
			throw new IOException("Cannot open gateway at " + url + ":" + port);
		}
		open = true;
	}

	public int flow(ECIRequest request) throws IOException {
		checkOpen();
		return request.run();
	}

	public int flow(EPIRequest request) throws IOException {
		checkOpen();
		return request.run();
	}

	public void close() throws IOException {
		open = false;
	}

	private void checkOpen() throws IOException {
		if (!open) {
			throw new IOException("Gateway is not open");
		}
	}
}
