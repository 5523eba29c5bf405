/*
 * Supplies the configuration map for the Tuxedo client connection pool. It maps the pool
 * capability and the connection class name to fixed Tuxedo property names.
 */
package com.ibm.pip.adapter.connection.tuxedoclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class TuxedoConnectionPool extends BaseClientConPool{
	
	/**
	 * just used in tuxedoClient, default is for tuxedoClient
	 * @throws EsbException
	 */
	public TuxedoConnectionPool() throws EsbException{
		super();
	}
	
	protected Hashtable<String,Object> initCfgData() {
		Hashtable<String,Object> parameter = new Hashtable<String,Object>();
		parameter.put("CLIENT_CONNECTION_POOL_CAPABILITY","TuxedoConnectionPool.Capability");
		// This is the same property that TuxedoConnection reads under its ClassName key.
		parameter.put("CLIENT_CONNECTION_CLASSNAME","TuxedoConnection.ClassName");
		return parameter;
	}
}
