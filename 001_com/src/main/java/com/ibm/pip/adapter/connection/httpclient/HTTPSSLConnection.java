package com.ibm.pip.adapter.connection.httpclient;

import com.ibm.pip.framework.connection.client.http.BaseClientHttpSslConnection;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * 
 * Wrap the HTTP/HTTPS connection.
 *
 */
public class HTTPSSLConnection extends BaseClientHttpSslConnection {
	
	public HTTPSSLConnection(String prefix) throws EsbException {
		super(prefix);
	}

	public HTTPSSLConnection() throws EsbException {
		super("HTTP");
	}

	/**
	 * Uses the prefix argument with no dot, so the default "HTTP" gives names like
	 * "HTTPConnection.AuthKeyFile".
	 */
	@Override
	protected HttpParameter initCfgData(String prefix) {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		// Shares the default prefix with HTTPConnection, so both read the same "HTTPConnection"
		// names unless given different prefixes.
		props.put("CLASS_NAME", prefix+"Connection.ClassName");
		// Read properties "UrlString"
		props.put("UrlString", prefix+"Connection.Url");
		// Read properties "Method"
		props.put("Method", prefix+"Connection.Method");
		// Read properties "ConnectTimeOut"
		props.put("ConnectTimeOut", prefix+"Connection.ConnectTimeOut");
		// Read properties "ReadTimeOut"
		props.put("ReadTimeOut", prefix+"Connection.ReadTimeOut");
		// Read properties "AuthKeyFile"
		props.put("AuthKeyFile", prefix+"Connection.AuthKeyFile");
		// Read properties "AuthKeyPwd"
		props.put("AuthKeyPwd", prefix+"Connection.AuthKeyPwd");
		// Read properties "AuthKeyAliasPwd"
		props.put("AuthKeyAliasPwd", prefix+"Connection.AuthKeyAliasPwd");
		// Read properties "Algorithms"
		props.put("Algorithms", prefix+"Connection.Algorithms");
		// Read properties "SslVersion"
		props.put("SslVersion", prefix+"Connection.SslVersion");
		// Read properties "KeyStoreType"
		props.put("KeyStoreType", prefix+"Connection.KeyStoreType");
		// Read properties "HeartPort"
		props.put("HeartPort", prefix+"Connection.HeartPort");
		
		// Besides the plain HTTP entries, this map adds keystore, password, algorithm, SSL version
		// and heart port names; it has no Content-Type entry.
		return HttpParameter.initCfgData(props);
	}

}
