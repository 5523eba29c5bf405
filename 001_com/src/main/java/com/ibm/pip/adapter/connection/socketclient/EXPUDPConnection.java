/*
 * UDP client connection whose only addition to its base class is the table of configuration keys
 * it reads. The default instance name is EXPUDP.
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.socket.BaseClientUDPConnection;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class EXPUDPConnection extends BaseClientUDPConnection {

	public EXPUDPConnection() throws EsbException {
		super("EXPUDP");
	}

	public EXPUDPConnection(String instance) throws EsbException {
		super(instance);
	}
	
	/**
	 * Maps six parameter names, from CLASS_NAME to ISUSESERVICEIDTIMEOUT, to key names formed from
	 * the prefix. NioParameter.initCfgData builds the parameters from this table, and the table is
	 * cleared only after that call returns.
	 */
	protected NioParameter initCfgData() {
		Hashtable<String, Object> h = new Hashtable<String, Object>();
		h.put("CLASS_NAME", prefix + "Connection.ClassName");
		h.put("IP", prefix + "Connection.IP");
		h.put("PORT", prefix + "Connection.Port");
		h.put("TIMEOUT", prefix + "Connection.Timeout");
		h.put("MSGTIMEOUTGAP", prefix + "Connection.MessageTimeOutGap");
		h.put("ISUSESERVICEIDTIMEOUT", prefix + "Connection.IsUsingServiceTimeOut");
		NioParameter udpPara = NioParameter.initCfgData(h);
		h.clear();
		return udpPara;
	}

}
