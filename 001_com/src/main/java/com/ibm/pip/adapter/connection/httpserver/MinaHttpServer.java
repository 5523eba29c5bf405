/*
 * Builds the settings map for an HTTP server whose configuration is grouped under a caller-given
 * prefix. The constructor passes the prefix to BaseMinaHttpServer. initCfgData maps each internal
 * key to a property name formed as the prefix, a dot and a suffix, then hands the whole table to
 * HttpParameter.initCfgData. The keys cover the class name, port, encoding, buffers, certificate
 * paths, heartbeat port and path, permits, SSL type and others.
 */
package com.ibm.pip.adapter.connection.httpserver;

import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.connection.server.http.BaseMinaHttpServer;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class MinaHttpServer extends BaseMinaHttpServer{

	public MinaHttpServer(String prefix) throws EsbException {
		super(prefix);
	}

	/**
	 * The table holds property names, not their values; for prefix "HttpServer1" the Port entry
	 * becomes "HttpServer1.Port".
	 */
	@Override
	protected HttpParameter initCfgData(String prefix) throws EsbException {
		//从配置文件中获取某一组合httpServer配置信息
		Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
		
		hashtable.put("CLASS_NAME", prefix + ".ClassName"); // http处理类
		hashtable.put("Port", prefix + ".Port");// http 端口
		hashtable.put("ContextEncoding", prefix + ".ContextEncoding");	//http 编码
		
		hashtable.put("ServiceRequest.MessageType", prefix + ".ServiceRequest.MessageType");
		hashtable.put("ServiceRequest.OrginalCon", prefix + ".ServiceRequest.OrginalCon");
		hashtable.put("ServiceRequest.TargetCon", prefix + ".ServiceRequest.TargetCon");
		
		//收发缓冲区
		hashtable.put("MSGRECEIVEBUFFERINSTANCE", prefix + ".ReceiveBuffer");
		hashtable.put("MSGSENDBUFFERINSTANCE", prefix + ".SendBuffer");
		
		hashtable.put("CertPath", prefix + ".CertPath");
		// The key privateKeyPath and the suffix .PrivatekeyPath differ in letter case, so both
		// must be kept exactly as written when editing.
		hashtable.put("privateKeyPath", prefix + ".PrivatekeyPath");
		
		hashtable.put("servUrl",prefix + ".ServUrl");
		
		//心跳处理属性 端口,接口路径
		hashtable.put("HeartPort", prefix + ".HeartPort");
		hashtable.put("HeartPath", prefix + ".HeartPath");
		
		hashtable.put("Forward.MessageType", prefix + ".Forward.MessageType");
		hashtable.put("Forward.OrginalCon", prefix + ".Forward.OrginalCon");

		hashtable.put("PERMITS", prefix + ".Permits");
		
		hashtable.put("SslType", prefix + ".SslType");
		return HttpParameter.initCfgData(hashtable); //初始化参数
	}
}
