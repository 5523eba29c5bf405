/*
 * Tells BaseClientConMng which keys to use for the EPI client: the mode key chooses between a
 * single connection and a pool, and the two instance keys name each object.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * Hands requests to CICSConnection, single or from CICSConnectionPool, as "CICSConnection.Mode" says.
 */
public class CICSConnectionManage extends BaseClientConMng {

	public CICSConnectionManage() throws EsbException {
		super();
	}

	/**
	 * The keys are the fixed CLIENT_CONNECTION_* names. CICSECIConnectionManage maps the same
	 * names to its ECI keys.
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> parameter = new Hashtable<String, Object>();
		parameter.put("CLIENT_CONNECTION_MODE", "CICSConnection.Mode");
		parameter.put("CLIENT_CONNECTION_POOL_INSTANCE", "CICSConnectionPool.Instance");
		parameter.put("CLIENT_CONNECTION_INSTANCE", "CICSConnection.Instance");
		return parameter;
	}
}
