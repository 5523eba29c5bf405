package com.ibm.pip.framework.connection.para.http;

/**
 * One HTTP request as HttpRequestDecoder reads it: its path and body bytes.
 */
public class HttpRequestMessage {
	private String context;
	private byte[] body;

	public HttpRequestMessage(String context, byte[] body) {
		this.context = context;
		this.body = body;
	}

	/**
	 * The request path without its leading "/" and without the query string: "/pay?id=1" gives
	 * "pay".
	 */
	public String getContext() {
		return context;
	}

	public byte[] getBody() {
		return body;
	}
}
