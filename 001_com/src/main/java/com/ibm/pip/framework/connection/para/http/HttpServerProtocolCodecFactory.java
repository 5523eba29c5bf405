package com.ibm.pip.framework.connection.para.http;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The HTTP server codec: requests in through HttpRequestDecoder, replies out through
 * HttpResponseEncoder. The decoder keeps its partial input in the session, so one pair serves all
 * sessions.
 */
public class HttpServerProtocolCodecFactory implements ProtocolCodecFactory {
	private ProtocolDecoder decoder = new HttpRequestDecoder();
	private ProtocolEncoder encoder = new HttpResponseEncoder();

	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return decoder;
	}

	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}
}
