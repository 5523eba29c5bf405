/*
 * Tells BaseClientConMng which keys to use for the ECI client: the mode key chooses between a
 * single connection and a pool, and the two instance keys name each object.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * Hands requests to CICSECIConnection, single or from CICSECIConnectionPool, as "CICSECIConnection.Mode" says.
 */
public class CICSECIConnectionManage extends BaseClientConMng {

	public CICSECIConnectionManage() throws EsbException {
		super();
	}

	/**
	 * The keys are the same fixed names CICSConnectionManage uses; only the ECI key names differ.
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> parameter = new Hashtable<String, Object>();
		parameter.put("CLIENT_CONNECTION_MODE", "CICSECIConnection.Mode");
		parameter.put("CLIENT_CONNECTION_POOL_INSTANCE", "CICSECIConnectionPool.Instance");
		parameter.put("CLIENT_CONNECTION_INSTANCE", "CICSECIConnection.Instance");
		return parameter;
	}
}
