/*
 * Connection pool for CD clients whose initCfgData names the configuration keys for the pool's
 * capacity and for the connection class it creates.
 */
package com.ibm.pip.adapter.connection.cdclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class CDConnectionPool extends BaseClientConPool {

	public CDConnectionPool() throws EsbException {
		super("CD");
	}

	public CDConnectionPool(String prefix) throws  EsbException {
        super(prefix);
    }

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.BaseClientConPool#initCfgData()
	 */
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> cid = new Hashtable<String, Object>();
	    // For prefix "CD" the keys are "CDConnectionPool.Capability" and "CDConnection.ClassName",
	    // matching the class-name key CDConnection reads.
	    cid.put("CLIENT_CONNECTION_POOL_CAPABILITY",   prefix+"ConnectionPool.Capability");
	    cid.put("CLIENT_CONNECTION_CLASSNAME",prefix+"Connection.ClassName");
	    return cid;
	}

}
