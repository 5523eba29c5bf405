/*
 * Creates a client connection manager once for each connection key and caches it for later calls.
 * The class name comes from configuration under "ConnectionManage." plus the key. Instances live
 * in a static table shared by all callers until refresh clears it, and after that the next request
 * builds a new instance.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * 对应service级别的Client链接管理的引用
 */
public class ServiceConnectionMapping {
	
	/**
	 * Values are the created manager objects, stored as Object and cast to IClientConMng when
	 * read.
	 */
	protected static Hashtable<String, Object> connectionMapping = new Hashtable<String, Object>();

	/**
	 * 获得Client的Connection Instance；
	 * 初始化使用的是配置文件或新的spring配置。
	 * 
	 * @param key 非service_id，为connection程序标识
	 * @return
	 */
	public static IClientConMng getClientConMngInstance(String key, ConfigManager cm) {
		IClientConMng clientConMng = null;		
		Log.getInstance().stdDebug("ServiceConnectionMapping-getClientConMngInstance-Entry:" + key);
		// A null key returns null before the table is used.
		if(key == null){
			return null;
		}
		if(!connectionMapping.containsKey(key)){
			String className = (String)(cm.get("ConnectionManage." + key));
			try {
				Object instance = null;
				//==================尝试检查是否存在"一个参数的构造函数": String
				Constructor c = null;
				try{
					try{
						// A public constructor taking a String is preferred so the instance
						// receives its key; if there is none, the lookup throws, the exception is
						// ignored and the no-argument constructor is used.
						c = Class.forName(className).getConstructor(new Class[]{String.class});
					}catch(Exception ex){
						//ignore;
					}
					if(c != null){
						instance = c.newInstance(new Object[]{key});				
					}else{
						instance = Class.forName(className).newInstance();				
					}
				}catch(Exception ex){
					Log.getInstance().stdError(ex);
				}
				//-----------------------------------------------------------------
				if(instance == null)
					return null;
				
				// A class that does not implement IClientConMng fails here, and the outer catch
				// logs it and returns null.
				clientConMng = (IClientConMng)instance;
				connectionMapping.put(key, instance);
				
			} catch (Exception ex) {
				Log.getInstance().stdError("缺少ClientConMng的定义: " + key + ":" + ex);
				Log.getInstance().stdError(ex);
				return null;
			}
		}else{
			clientConMng = (IClientConMng)connectionMapping.get(key);
		}
		Log.getInstance().stdDebug("ServiceConnectionMapping-getClientConMngInstance-Successful:" + key);
		return clientConMng;
	}

	public static void refresh() throws EsbException{
		connectionMapping.clear();		
	}
	
}
