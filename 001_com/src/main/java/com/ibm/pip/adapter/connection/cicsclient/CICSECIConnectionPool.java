/*
 * Gives BaseClientConPool the ECI pool-size key and the ECI connection class-name key.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * Pool of CICSECIConnection, as many as "CICSECIConnectionPool.Capability" says.
 */
public class CICSECIConnectionPool extends BaseClientConPool {

	public CICSECIConnectionPool() throws EsbException {
		super();
	}

	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> parameter = new Hashtable<String, Object>();
		// The class-name key matches the one CICSECIConnection maps to CicsConstants.ClassName, so
		// the pool and the connection share that setting.
		parameter.put("CLIENT_CONNECTION_POOL_CAPABILITY", "CICSECIConnectionPool.Capability");
		parameter.put("CLIENT_CONNECTION_CLASSNAME", "CICSECIConnection.ClassName");
		return parameter;
	}
}
