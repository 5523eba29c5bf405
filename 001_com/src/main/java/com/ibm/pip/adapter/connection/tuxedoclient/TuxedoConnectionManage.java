/*
 * Supplies the configuration map for the Tuxedo client connection manager. It maps the mode,
 * pool-instance and connection-instance keys to fixed Tuxedo property names, with no prefix.
 */
package com.ibm.pip.adapter.connection.tuxedoclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class TuxedoConnectionManage extends BaseClientConMng{
	
	/**
	 * just used in tuxedoClient, default is for tuxedoClient
	 * @throws EsbException
	 */
	public TuxedoConnectionManage() throws EsbException{
		super();
	}
	
	/**
	 * The keys match the ones UDPConnectionManage uses, so the base manager reads both maps the
	 * same way, and only the property names differ.
	 */
	protected Hashtable<String,Object> initCfgData() {
		Hashtable<String,Object> parameter = new Hashtable<String,Object>();
		parameter.put("CLIENT_CONNECTION_MODE","TuxedoConnection.Mode");
		parameter.put("CLIENT_CONNECTION_POOL_INSTANCE","TuxedoConnectionPool.Instance");
		parameter.put("CLIENT_CONNECTION_INSTANCE","TuxedoConnection.Instance");
		return parameter;
	}
}
