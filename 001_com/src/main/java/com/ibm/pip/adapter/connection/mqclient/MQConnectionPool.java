/*
 * Maps pool settings to property names: capability from "<prefix>ConnectionPool.Capability" and
 * the pooled connection's class from "<prefix>Connection.ClassName". That second name is the one
 * the MQ connection classes read as CLASS_NAME; the default prefix is "MQ".
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.BaseClientConPool;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class MQConnectionPool extends BaseClientConPool {

	public MQConnectionPool() throws EsbException {
		super("MQ");
	}
	
	public MQConnectionPool(String prefix) throws EsbException {
		super(prefix);
	}

	@Override
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("CLIENT_CONNECTION_POOL_CAPABILITY", this.prefix+"ConnectionPool.Capability");
		ht.put("CLIENT_CONNECTION_CLASSNAME", this.prefix+"Connection.ClassName");
		return ht;
	}

}
