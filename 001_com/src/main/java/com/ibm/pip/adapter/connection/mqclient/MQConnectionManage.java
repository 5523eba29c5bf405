/*
 * Maps the manager's settings to property names under a prefix: connection mode, pool instance and
 * connection instance, e.g. "MQConnection.Mode" with the default prefix "MQ". initCfgData returns
 * this name table itself rather than a parameter object.
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.BaseClientConMng;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class MQConnectionManage extends BaseClientConMng {

	public MQConnectionManage(String prefix) throws EsbException {
		super(prefix);
	}
	
	public MQConnectionManage() throws EsbException {
		super("MQ");
	}


	@Override
	protected Hashtable<String, Object> initCfgData() {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("CLIENT_CONNECTION_MODE", this.prefix+"Connection.Mode");
		ht.put("CLIENT_CONNECTION_POOL_INSTANCE", this.prefix+"ConnectionPool.Instance");
		ht.put("CLIENT_CONNECTION_INSTANCE", this.prefix+"Connection.Instance");
		return ht;
	}

}
