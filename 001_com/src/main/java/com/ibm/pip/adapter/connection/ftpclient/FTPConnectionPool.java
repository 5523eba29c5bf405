/*
 * Names the property keys for the FTP pool's capability and for the class of connection it
 * creates, returning the raw map for the base pool to read.
 */
package com.ibm.pip.adapter.connection.ftpclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * 
 * To wrap the connection pool of FTP client.
 *
 */
public class FTPConnectionPool extends BaseClientConPool {

	public FTPConnectionPool(String prefix) throws EsbException {
		super(prefix);
	}
	
	public FTPConnectionPool() throws EsbException {
		super("FTP");
	}

	@Override
	protected Hashtable<String,Object> initCfgData() {
		Hashtable<String,Object> props = new Hashtable<String, Object>();
		// Read properties "CLIENT_CONNECTION_POOL_CAPABILITY"
		props.put("CLIENT_CONNECTION_POOL_CAPABILITY", prefix+"ConnectionPool.Capability");
		// Read properties "CLIENT_CONNECTION_CLASSNAME"
		props.put("CLIENT_CONNECTION_CLASSNAME", prefix+"Connection.ClassName");
		// The class-name key equals the one FTPConnection maps as CLASS_NAME, so pool and
		// connection read the same "FTPConnection.ClassName" setting.
		return props;
	}

}
