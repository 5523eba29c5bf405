/*
 * Publish-style socket client connection whose only addition to its base class is the table of
 * configuration keys it supplies. The default instance name is Socket.
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.socket.BaseClientSocketPubConnection;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class SocketPubConnection extends BaseClientSocketPubConnection {

	public SocketPubConnection() throws EsbException {
		super("Socket");
	}

	public SocketPubConnection(String instance) throws EsbException {
		super(instance);
	}
	
	/**
	 * Supplies only four keys: class name, IP, port and timeout. Unlike SocketConnection, it has
	 * no message timeout gap or service timeout flag.
	 */
	protected NioParameter initCfgData() {
		Hashtable<String, Object> h = new Hashtable<String, Object>();
		h.put("CLASS_NAME", prefix + "Connection.ClassName");
		h.put("IP", prefix + "Connection.IP");
		h.put("PORT", prefix + "Connection.Port");
		h.put("TIMEOUT", prefix + "Connection.Timeout");
		NioParameter socketPara = NioParameter.initCfgData(h);
		h.clear();
		return socketPara;
	}

}
