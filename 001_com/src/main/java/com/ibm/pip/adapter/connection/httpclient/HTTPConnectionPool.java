/*
 * Names the property keys for the HTTP pool's capability and connection class, returned as a raw
 * map for the base pool.
 */
package com.ibm.pip.adapter.connection.httpclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class HTTPConnectionPool extends BaseClientConPool {

	public HTTPConnectionPool(String prefix) throws EsbException {
		super(prefix);
	}
	
	public HTTPConnectionPool() throws EsbException {
		super("HTTP");
	}

	@Override
	protected Hashtable<String,Object>initCfgData(){
		Hashtable<String,Object>props = new Hashtable<String, Object>();
		// Read properties "CLIENT_CONNECTION_POOL_CAPABILITY"
		props.put("CLIENT_CONNECTION_POOL_CAPABILITY", prefix+"ConnectionPool.Capability");
		// Read properties "CLIENT_CONNECTION_CLASSNAME"
		props.put("CLIENT_CONNECTION_CLASSNAME", prefix+"Connection.ClassName");
		// The class-name key matches HTTPConnection's CLASS_NAME key, so both read
		// "HTTPConnection.ClassName" when they share a prefix.
		return props;
	}

}
