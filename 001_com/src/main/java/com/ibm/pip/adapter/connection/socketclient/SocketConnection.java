/*
 * Socket client connection that only supplies its configuration keys to the base class. Its
 * default instance name, Socket, is shared by the persistent and publish socket connections in
 * this package.
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.socket.BaseClientSocketConnection;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class SocketConnection extends BaseClientSocketConnection {

	public SocketConnection() throws EsbException {
		super("Socket");
	}

	public SocketConnection(String instance) throws EsbException {
		super(instance);
	}
	
	/**
	 * Supplies the same six keys as the UDP connection to NioParameter.initCfgData. The table is
	 * cleared after the parameters are built, and the built parameters are returned.
	 */
	protected NioParameter initCfgData() {
		Hashtable<String, Object> h = new Hashtable<String, Object>();
		h.put("CLASS_NAME", prefix + "Connection.ClassName");
		h.put("IP", prefix + "Connection.IP");
		h.put("PORT", prefix + "Connection.Port");
		h.put("TIMEOUT", prefix + "Connection.Timeout");
		h.put("MSGTIMEOUTGAP", prefix + "Connection.MessageTimeOutGap");
		h.put("ISUSESERVICEIDTIMEOUT", prefix + "Connection.IsUsingServiceTimeOut");
		NioParameter socketPara = NioParameter.initCfgData(h);
		h.clear();
		return socketPara;
	}
}
