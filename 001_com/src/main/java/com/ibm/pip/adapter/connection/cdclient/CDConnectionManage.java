/*
 * Connection manager for CD clients that supplies the configuration keys for the connection mode,
 * the pool instance and the connection instance. The base manager reads the returned table to
 * decide how client connections are obtained.
 */
package com.ibm.pip.adapter.connection.cdclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class CDConnectionManage extends BaseClientConMng{


	public CDConnectionManage() throws EsbException {
		super("CD");
	}

	public CDConnectionManage(String prefix) throws  EsbException {
        super(prefix);
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.BaseClientConMng#initCfgData()
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> cid = new Hashtable<String, Object>();
	    // With the default prefix "CD" these keys are "CDConnection.Mode",
	    // "CDConnectionPool.Instance" and "CDConnection.Instance".
	    cid.put("CLIENT_CONNECTION_MODE",   prefix+"Connection.Mode");
	    cid.put("CLIENT_CONNECTION_POOL_INSTANCE",prefix+"ConnectionPool.Instance");
	    cid.put("CLIENT_CONNECTION_INSTANCE", prefix+"Connection.Instance");
		return cid;		
	}

}
