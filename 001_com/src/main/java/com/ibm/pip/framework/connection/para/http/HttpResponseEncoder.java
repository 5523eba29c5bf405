package com.ibm.pip.framework.connection.para.http;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Writes an HttpResponseMessage as an HTTP/1.1 reply with Content-Type, Content-Length and
 * Connection: close, since the server closes each connection after its reply.
 */
public class HttpResponseEncoder extends ProtocolEncoderAdapter {

	/**
	 * Charset named in the Content-Type header.
	 */
	public static String defaultEncoding = "UTF-8";

	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		HttpResponseMessage response = (HttpResponseMessage) message;
		byte[] body = response.getBody();
		int code = response.getResponseCode();
		String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "";
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n");
		head.append("Content-Type: ").append(response.getContentType()).append("; charset=")
				.append(defaultEncoding).append("\r\n");
		head.append("Content-Length: ").append(body.length).append("\r\n");
		head.append("Connection: close\r\n\r\n");
		byte[] headBytes = head.toString().getBytes("ISO-8859-1");
		IoBuffer buf = IoBuffer.allocate(headBytes.length + body.length);
		buf.put(headBytes);
		buf.put(body);
		buf.flip();
		out.write(buf);
	}
}
