/*
 * Gives the client connection manager the property names for its mode and for its pool and
 * connection instances, built as prefix plus suffix with no dot, e.g. "FTPConnection.Mode" under
 * the default prefix.
 */
package com.ibm.pip.adapter.connection.ftpclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class FTPConnectionManage extends BaseClientConMng {

	public FTPConnectionManage() throws EsbException {
		super("FTP");
	}

	public FTPConnectionManage(String prefix) throws EsbException {
		super(prefix);
	}

	@Override
	protected Hashtable<String, Object> initCfgData() {
		// Hashtable rejects null values, but string concatenation never yields null: a null prefix
		// just gives "nullConnection.Mode".
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		// Read properties "CLIENT_CONNECTION_MODE"
		props.put("CLIENT_CONNECTION_MODE",prefix+"Connection.Mode");			
		// Read properties "CLIENT_CONNECTION_POOL_INSTANCE"
		props.put("CLIENT_CONNECTION_POOL_INSTANCE",prefix+"ConnectionPool.Instance");			
		// Read properties "CLIENT_CONNECTION_INSTANCE"
		props.put("CLIENT_CONNECTION_INSTANCE",prefix+"Connection.Instance");			

		return props;
	}

}
