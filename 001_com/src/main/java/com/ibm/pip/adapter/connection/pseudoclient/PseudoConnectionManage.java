/*
 * Connection manager for the pseudo client. Its only addition to the base class is the table of
 * configuration keys it supplies. The default constructor passes the instance name Pseudo.
 */
package com.ibm.pip.adapter.connection.pseudoclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class PseudoConnectionManage extends BaseClientConMng {

	public PseudoConnectionManage() throws EsbException {
		super("Pseudo");
	}

	public PseudoConnectionManage(String instance) throws EsbException {
		super(instance);
	}

	/**
	 * Pairs three manager setting names with configuration key names. Each key name is the
	 * inherited prefix plus a fixed suffix, such as Connection.Mode. The values are key names, not
	 * the configured settings.
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> h = new Hashtable<String, Object>();
		h.put("CLIENT_CONNECTION_MODE", prefix + "Connection.Mode");
		h.put("CLIENT_CONNECTION_POOL_INSTANCE", prefix
				+ "ConnectionPool.Instance");
		h.put("CLIENT_CONNECTION_INSTANCE", prefix + "Connection.Instance");
		return h;
	}

}
