/*
 * Builds the settings of a UDP client connection. It maps six fixed keys, such as IP, PORT and
 * TIMEOUT, to property names made of the inherited prefix plus a Connection suffix. Both
 * constructors pass the prefix to BaseClientUDPConnection, and the no-argument one passes "UDP".
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.socket.BaseClientUDPConnection;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class UDPConnection extends BaseClientUDPConnection {

	/**
	 * @异常：EsbException:
	 * @说明： 默认构造函数，必须有此函数。使用默认的前缀UDP
	 */
	public UDPConnection() throws EsbException {
		super("UDP");
	}
	
	/**
	 * @异常：EsbException:
	 * @说明： 自定义的单一结点前缀构造函数，必须有此函数。
	 */
	public UDPConnection(String commonPrefix) throws EsbException {
		super(commonPrefix);
	}
	
	protected NioParameter initCfgData() {
		Hashtable<String,Object> parameter = new Hashtable<String,Object>();
		parameter.put("CLASS_NAME",prefix+"Connection.ClassName");
		parameter.put("IP",prefix+"Connection.IP");
		parameter.put("PORT",prefix+"Connection.Port");
		parameter.put("TIMEOUT",prefix+"Connection.Timeout");
		parameter.put("MSGTIMEOUTGAP",prefix+"Connection.MessageTimeOutGap");
		parameter.put("ISUSESERVICEIDTIMEOUT",prefix+"Connection.IsUsingServiceTimeOut");
		// The map values are property names, not the settings themselves, and
		// NioParameter.initCfgData builds the returned object from them.
		NioParameter parameterPropty = NioParameter.initCfgData(parameter);
		// The map is local and is emptied only after NioParameter.initCfgData has returned, so
		// nothing here reads it again.
		parameter.clear();
		return parameterPropty;
	}

}
