/*
 * Configures one HTTP client connection by mapping the names HttpParameter.initCfgData expects to
 * prefix-plus-suffix property keys such as "HTTPConnection.Url".
 */
package com.ibm.pip.adapter.connection.httpclient;

import com.ibm.pip.framework.connection.client.http.BaseClientHTTPConnection;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class HTTPConnection extends BaseClientHTTPConnection {

	public HTTPConnection(String prefix) throws EsbException {
		super(prefix);
	}

	public HTTPConnection() throws EsbException {
		super("HTTP");
	}

	@Override
	protected HttpParameter initCfgData(String prefix) {
		// Uses the prefix argument, which shadows any inherited prefix field, so the keys follow
		// whatever the caller passes here.
		Hashtable<String,Object>props = new Hashtable<String, Object>();
		
		props.put("CLASS_NAME", prefix+"Connection.ClassName");	
		
		props.put("UrlString", prefix+"Connection.Url");
		props.put("Method", prefix+"Connection.Method");
		props.put("ConnectTimeOut", prefix+"Connection.ConnectTimeOut");
		props.put("ReadTimeOut", prefix+"Connection.ReadTimeOut");
		// Content-Type is read from the "Connection.Type" key.
		props.put("Content-Type", prefix+"Connection.Type");
		
		return HttpParameter.initCfgData(props);
	}

}
