/*
 * Key-value store that holds objects in a local ConcurrentHashMap or, when Redis is configured,
 * through a RedisClient. get, getAndRemove and set each choose the backend by whether client is
 * null.
 */
package com.ibm.pip.adapter.connection.redisclient;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.concurrent.ConcurrentHashMap;

public class SessionMap {

	private ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
	private RedisClient client = null;
	private boolean useRedis = false;
	
	/**
	 * Leaves client null, so every call uses the local map.
	 */
	public SessionMap() {
	}
	
	/**
	 * Redis is used only when HOST, PORT and TYPE are all configured under the prefix, which
	 * defaults to SessionMap. If any is missing, or ConfigManager is unavailable, the local map is
	 * used.
	 */
	public SessionMap(String prefix) throws EsbException {
		if (prefix == null || "".equals(prefix.trim())) {
			prefix = "SessionMap";
		}
		ConfigManager cm = null;
		try {
			cm = ConfigManager.getInstance();
			if (cm == null) {
				Log.getInstance().stdError(
						HttpParameter.class
								+ " Can not get ConfigManager instance");
				return;
			}
		} catch (Exception ex) {
			Log.getInstance().stdError(
					HttpParameter.class + " Can not get ConfigManager instance"
							+ ex);
			return;
		}
		String hostname = (String) cm.get(prefix + ".HOST");
		String tmp_port = (String) cm.get(prefix + ".PORT");
		String tmp_type = (String) cm.get(prefix + ".TYPE");
		if (hostname == null || tmp_port == null || tmp_type == null) {
			Log.getInstance().stdDebug(
					"SessionMap init not used redis" + " hostname = "
							+ hostname + " port = " + tmp_port,
					" type = " + tmp_type);
		} else {
			int port = Integer.valueOf(tmp_port);
			int type = 1;
			if (tmp_type != null) {
				type = Integer.valueOf(tmp_type);
			}
			client = new RedisClient(hostname, port, type);
		}
	}
	
	public Object get(String key) {
		if (client == null) {
			return map.get(key);
		}
		return client.getObject(key);
	}
	
	public Object getAndRemove(String key) {
		if (client == null) {
			return map.remove(key);
		}
		return client.getAndRemoveObject(key);
	}

	/**
	 * In map mode, a null key or value makes ConcurrentHashMap throw NullPointerException. In
	 * Redis mode, RedisClient stores a placeholder for a null value instead.
	 */
	public void set(String key, Object obj) {
		if(client == null){
			map.put(key, obj);
		}else{
			client.setObject(key, obj);
		}
	}
}
