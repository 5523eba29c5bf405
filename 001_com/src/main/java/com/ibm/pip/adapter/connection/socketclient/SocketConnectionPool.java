/*
 * Connection pool for socket clients whose only addition to its base class is the table of
 * configuration keys it supplies. The default instance name is Socket.
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class SocketConnectionPool extends BaseClientConPool {

	public SocketConnectionPool() throws EsbException {
		super("Socket");
	}

	public SocketConnectionPool(String instance) throws EsbException {
		super(instance);
	}

	/**
	 * Supplies two key names, for pool capability and connection class name. Each is the inherited
	 * prefix plus a fixed suffix.
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> h = new Hashtable<String, Object>();
		h.put("CLIENT_CONNECTION_POOL_CAPABILITY", prefix
				+ "ConnectionPool.Capability");
		h.put("CLIENT_CONNECTION_CLASSNAME", prefix + "Connection.ClassName");
		return h;
	}

}
