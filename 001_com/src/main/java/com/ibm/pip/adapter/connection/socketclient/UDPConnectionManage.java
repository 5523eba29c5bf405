/*
 * Supplies the configuration map for the UDP client connection manager. It pairs the mode,
 * pool-instance and connection-instance keys with property names built from the inherited prefix,
 * which the no-argument constructor gives as "UDP".
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class UDPConnectionManage extends BaseClientConMng {

	public UDPConnectionManage() throws EsbException{
		super("UDP");
	}
	
	public UDPConnectionManage(String commonPrefix) throws EsbException{
		super(commonPrefix);
	}
	
	/**
	 * Unlike UDPConnection, this method returns the map without clearing it, so the caller gets
	 * every entry.
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String,Object> parameter = new Hashtable<String,Object>();
		parameter.put("CLIENT_CONNECTION_MODE",prefix+"Connection.Mode");
		parameter.put("CLIENT_CONNECTION_POOL_INSTANCE",prefix+"ConnectionPool.Instance");
		parameter.put("CLIENT_CONNECTION_INSTANCE",prefix+"Connection.Instance");	
		return parameter;
	}
}
