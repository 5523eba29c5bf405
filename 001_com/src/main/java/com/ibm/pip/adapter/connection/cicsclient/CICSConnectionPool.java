/*
 * Gives BaseClientConPool the key that holds the pool size and the key that holds the connection
 * class name.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * Pool of CICSConnection, as many as "CICSConnectionPool.Capability" says.
 */
public class CICSConnectionPool extends BaseClientConPool {

	public CICSConnectionPool() throws EsbException {
		super();
	}

	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> parameter = new Hashtable<String, Object>();
		// The class-name key is the same one CICSConnection maps to CicsConstants.ClassName, so
		// the pool and the connection read one setting.
		parameter.put("CLIENT_CONNECTION_POOL_CAPABILITY", "CICSConnectionPool.Capability");
		parameter.put("CLIENT_CONNECTION_CLASSNAME", "CICSConnection.ClassName");
		return parameter;
	}
}
