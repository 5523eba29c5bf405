package com.ibm.pip.framework.connection.para.http;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Reads HTTP requests from the byte stream: the head up to the empty line, then Content-Length
 * bytes of body. Waits for more bytes until both are complete. A request line without method,
 * path and version, a header line without ':' or a Content-Length that is not a number of zero or
 * more is a ProtocolDecoderException.
 */
public class HttpRequestDecoder extends CumulativeProtocolDecoder {

	/**
	 * Charset of the %-escapes in the request path.
	 */
	public static String defaultEncoding = "UTF-8";

	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		int start = in.position();
		int headEnd = -1;
		for (int i = start; i + 3 < in.limit(); i++) {
			if (in.get(i) == '\r' && in.get(i + 1) == '\n' && in.get(i + 2) == '\r' && in.get(i + 3) == '\n') {
				headEnd = i;
				break;
			}
		}
		if (headEnd < 0) {
			return false;
		}
		byte[] head = new byte[headEnd - start];
		in.get(head);
		String[] lines = new String(head, "ISO-8859-1").split("\r\n");
		String[] requestLine = lines[0].trim().split(" +");
		if (requestLine.length != 3) {
			in.position(in.limit());
			throw new ProtocolDecoderException("Bad request line: " + lines[0]);
		}
		Map<String, String> headers = new LinkedHashMap<String, String>();
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon <= 0) {
				in.position(in.limit());
				throw new ProtocolDecoderException("Bad header line: " + lines[i]);
			}
			headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
		}
		int length = 0;
		String contentLength = headers.get("content-length");
		if (contentLength != null) {
			try {
				length = Integer.parseInt(contentLength);
			} catch (NumberFormatException e) {
				length = -1;
			}
			if (length < 0) {
				in.position(in.limit());
				throw new ProtocolDecoderException("Bad Content-Length: " + contentLength);
			}
		}
		if (in.limit() - (headEnd + 4) < length) {
			in.position(start);
			return false;
		}
		in.position(headEnd + 4);
		byte[] body = new byte[length];
		in.get(body);

		String path = requestLine[1];
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		path = URLDecoder.decode(path, defaultEncoding);
		out.write(new HttpRequestMessage(path, body));
		return true;
	}
}
