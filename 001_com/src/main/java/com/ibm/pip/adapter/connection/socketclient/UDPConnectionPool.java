/*
 * Supplies the configuration map for the UDP client connection pool: its capability and the
 * connection class name. Property names are built from the prefix, which defaults to "UDP".
 */
package com.ibm.pip.adapter.connection.socketclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class UDPConnectionPool extends BaseClientConPool {

	public UDPConnectionPool() throws EsbException{
		super("UDP");
	}
	
	public UDPConnectionPool(String commonPrefix) throws EsbException{
		super(commonPrefix);
	}
	
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String,Object> parameter = new Hashtable<String,Object>();
		parameter.put("CLIENT_CONNECTION_POOL_CAPABILITY",prefix+"ConnectionPool.Capability");
		// This uses the same Connection.ClassName suffix that UDPConnection reads as CLASS_NAME,
		// so with one prefix the pool and the connection share that property.
		parameter.put("CLIENT_CONNECTION_CLASSNAME",prefix+"Connection.ClassName");
		return parameter;
	}
}
