/*
 * Gives the HTTP client connection manager the property names for its mode and for its pool and
 * connection instances, formed as prefix plus suffix with no dot.
 */
package com.ibm.pip.adapter.connection.httpclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class HTTPConnectionManage extends BaseClientConMng {

	public HTTPConnectionManage() throws EsbException {
		super("HTTP");
	}

	public HTTPConnectionManage(String prefix) throws EsbException {
		super(prefix);
	}

	@Override
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		// Read properties "CLIENT_CONNECTION_MODE"
		props.put("CLIENT_CONNECTION_MODE",prefix+"Connection.Mode");			
		// Read properties "CLIENT_CONNECTION_POOL_INSTANCE"
		props.put("CLIENT_CONNECTION_POOL_INSTANCE",prefix+"ConnectionPool.Instance");			
		// Read properties "CLIENT_CONNECTION_INSTANCE"
		props.put("CLIENT_CONNECTION_INSTANCE",prefix+"Connection.Instance");			

		// Returns names, not values. Under the default prefix the pool instance is read from
		// "HTTPConnectionPool.Instance", the same key family that HTTPConnectionPool uses.
		return props;
	}

}
