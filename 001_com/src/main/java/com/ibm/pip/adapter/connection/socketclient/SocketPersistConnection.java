/*
 * Persistent socket client connection whose only addition to its base class is the table of
 * configuration keys it supplies. Its default instance name is Socket, the same as the plain
 * socket connection.
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.socket.BaseClientSocketPersistConnection;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class SocketPersistConnection extends BaseClientSocketPersistConnection {

	public SocketPersistConnection() throws EsbException {
		super("Socket");
	}

	public SocketPersistConnection(String instance) throws EsbException {
		super(instance);
	}
	
	/**
	 * Supplies the same six keys as SocketConnection, including the message timeout gap and the
	 * service timeout flag. NioParameter.initCfgData builds the parameters, and the table is
	 * cleared only afterwards.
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
