/*
 * Stand-in for the Tuxedo Jolt client: a call of a service of the stand-in domain. Every named
 * service answers by handing REQUEST_BUF back in RESPONSE_BUF (an echo). An empty service name
 * fails with TPENOENT, an empty request with TPESVCFAIL, an ended session as not available. Only
 * the members the adapter calls.
 */
package bea.jolt;

import java.util.HashMap;
import java.util.Map;

public class JoltRemoteService {

	private final String name;

	private final JoltSession session;

	private final Map<String, byte[]> buffers = new HashMap<String, byte[]>();

	public JoltRemoteService(String name, JoltSession session) {
		if (name == null || name.trim().length() == 0) {
			throw new IllegalArgumentException("TPENOENT - no entry found for service " + name);
		}
		this.name = name;
		this.session = session;
	}

	public void setBytes(String field, byte[] value, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(value, 0, copy, 0, length);
		buffers.put(field, copy);
	}

	public void call(Object transaction) {
		if (session == null || !session.isAlive()) {
			throw new IllegalStateException("Service is not available: " + name);
		}
		byte[] request = buffers.get("REQUEST_BUF");
		if (request == null || request.length == 0) {
			throw new IllegalStateException("TPESVCFAIL - application level service failure: " + name);
		}
		buffers.put("RESPONSE_BUF", request);
	}

	public byte[] getBytesDef(String field, byte[] def) {
		byte[] v = buffers.get(field);
		return v == null ? def : v;
	}

	public void done() {
		buffers.clear();
	}
}
