/*
 * Collects one HTTP reply for HttpResponseEncoder; until set, it is status 200, text/plain and an
 * empty body.
 */
package com.ibm.pip.framework.connection.para.http;

import java.io.ByteArrayOutputStream;

/**
 * One HTTP reply for HttpResponseEncoder: status code, content type and body.
 */
public class HttpResponseMessage {
	private int responseCode = 200;
	private String contentType = "text/plain";
	private ByteArrayOutputStream body = new ByteArrayOutputStream();

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Bytes accumulate in call order across appends.
	 */
	public void appendBody(byte[] b) {
		body.write(b, 0, b.length);
	}

	/**
	 * Returns a fresh copy of the bytes so far, so later appends don't change it.
	 */
	public byte[] getBody() {
		return body.toByteArray();
	}
}
