/*
 * Collects the settings for one HTTP connection into a public-field HttpParameter through the
 * static initCfgData. Each setting is looked up in two steps: the constant key from HttpConstants
 * selects an entry of the passed Hashtable, and that entry is then the key into the ConfigManager
 * singleton, whose result is cast to String. A field whose lookup yields null keeps its
 * initializer value or gets an explicit default. If no ConfigManager can be obtained, the whole
 * call returns null.
 */
package com.ibm.pip.framework.connection.para.http;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParameter {
	public String className;

	/**
	 * Copied as text from the SslType key; nothing in this class interprets it.
	 */
	public String ssltype;
	/** 报文实例名称 */
	public String receiveBufferName;
	public String sendBufferName;

	/** 服务器地址 */
	public String host;
	public String urlString;

	/** 服务端的IP 端口 服务器URI */
	public int port;
	public String absPath;

	/**
	 * Service URLs split from one ';'-separated setting; stays null when that setting has no
	 * value.
	 */
	public String[] servUrl;

	/** 连接超时的时间，单位:ms **/
	public int connectTimeout = 3000;
	/** 读取超时时间：单位：ms **/
	public int readTimeout = 3000;

	/** POST或GET请求 **/
	public String method = "GET";
	/** 设置数据的输出编码 **/
	public String contextEncoding = "UTF-8";
	/** connection设置 **/
	public boolean useCaches = false;
	/** 请求参数 **/
	public Map<String, String> parameter = new LinkedHashMap<>();
	/**
	 * serverInstance, serverTimeOut and connectionClassName are not filled by initCfgData, so an
	 * object built there leaves them at null and 0.
	 */
	public String serverInstance;
	public int serverTimeOut;
	public String connectionClassName;
	/**
	 * initCfgData always sets this, either to the parsed ProcNum or to DEFAULT_PROC_NUM (10) when
	 * the value is missing or not a number.
	 */
	public int procNum;
	/** ReaderBuffer实例名称 */
	public String readerBuffer;

	/**
	 * Like readerBuffer, this holds the configured name with ".Instance" appended.
	 */
	public String writerBuffer;

	/** 报文类型 **/
	public String messageType;

	public String orginalCon;

	public String targetCon;

	// ssl 属性
	public String authKeyFile;
	public String authKeyPwd;
	public String authKeyAliasPwd;
	public String algorithms;
	public String sslVersion;
	public String keyStoreType;
	/** 数据类型 */
	public String type;

	// 证书地址
	public String certPath;
	// 密钥地址
	public String privateKeyPath;
	// 是否使用SSL
	public boolean isSSL = false;
	// 心跳端口号
	public int heartport;
	// 心跳地址
	public String heartpath;
	// 进行转发的时候需要报文类型
	public String forwardmessagetype;
	// 进行转发的时候需要源业务名称
	public String forwardorginalCon;
	/**
	 * Rate setting parsed with Double.valueOf; stays 0.0 when no PERMITS value is configured.
	 */
	public Double Permits = 0.0;// 速率控制器参数
	/**
	 * Not assigned by initCfgData; stays null unless a caller sets it.
	 */
	public Object limiterOn = null;

	/**
	 * 获取配置参数
	 */
	public static HttpParameter initCfgData(Hashtable<String, Object> props) {
		// Without a ConfigManager nothing can be looked up, so a null instance and an exception
		// from getInstance are both logged and both give a null result, which callers have to
		// check for.
		ConfigManager cm = null;
		try {
			cm = ConfigManager.getInstance();
			if (null == cm) {
				Log.getInstance().stdError(HttpParameter.class + " Can not get ConfigManager instance");
				return null;
			}
		} catch (Exception ex) {
			Log.getInstance().stdError(HttpParameter.class + " Can not get ConfigManager instance" + ex);
			return null;
		}

		HttpParameter para = new HttpParameter();

		// props maps each HttpConstants key to the name actually looked up in ConfigManager; the
		// value found there is cast to String, so a value of any other type ends the method with
		// ClassCastException.
		Object tmp = cm.get(props.get(HttpConstants.CLASSNAME));
		if (tmp != null)
			para.className = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.HOST));
		if (tmp != null)
			para.host = (String) tmp;

		// Port, both timeouts and HeartPort are parsed with Integer.parseInt and no catch, so text
		// such as "80a" throws NumberFormatException out of initCfgData instead of falling back.
		tmp = cm.get(props.get(HttpConstants.PORT));
		if (tmp != null)
			para.port = Integer.parseInt((String) tmp);

		tmp = cm.get(props.get(HttpConstants.ABS_PATH));
		if (tmp != null)
			para.absPath = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.URL));
		if (tmp != null)
			para.urlString = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.CONNECT_TIME_OUT));
		if (tmp != null)
			para.connectTimeout = Integer.parseInt((String) tmp);
		/** 读取超时时间 */
		tmp = cm.get(props.get(HttpConstants.READ_TIME_OUT));
		if (tmp != null)
			para.readTimeout = Integer.parseInt((String) tmp);

		// A missing encoding is reset to UTF-8 explicitly, which gives the same value as the field
		// initializer.
		tmp = cm.get(props.get(HttpConstants.CONTEXT_ENCODING));
		if (tmp != null)
			para.contextEncoding = (String) tmp;
		else
			para.contextEncoding = "UTF-8";

		tmp = cm.get(props.get(HttpConstants.METHOD));
		if (tmp != null)
			para.method = (String) tmp;

		// ProcNum is the only integer setting with a fallback on bad input: both "abc" and a
		// missing value give 10.
		tmp = cm.get(props.get(HttpConstants.SERVER_PROC_NUM));
		if (tmp != null) {
			try {
				para.procNum = Integer.parseInt((String) tmp);
			} catch (Exception e) {
				para.procNum = HttpConstants.DEFAULT_PROC_NUM;
			}
		} else
			para.procNum = HttpConstants.DEFAULT_PROC_NUM;

		tmp = cm.get(props.get(HttpConstants.MESSAGE_TYPE));
		if (tmp != null)
			para.messageType = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.ORGINAL_CON));
		if (tmp != null)
			para.orginalCon = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.TARGET_CON));
		if (tmp != null)
			para.targetCon = (String) tmp;

		// Buffer names get ".Instance" appended, so a configured "Out" becomes "Out.Instance";
		// when the key has no value the field stays null and no suffix is added.
		tmp = cm.get(props.get(HttpConstants.WRITE_BUFFER_NAME));
		if (tmp != null)
			para.writerBuffer = ((String) tmp) + ".Instance";

		tmp = cm.get(props.get(HttpConstants.READ_BUFFER_NAME));
		if (tmp != null)
			para.readerBuffer = ((String) tmp) + ".Instance";

		// ssl认证要素
		tmp = cm.get(props.get(HttpConstants.HTTPS_AUTH_KEY_FILE));
		if (tmp != null)
			para.authKeyFile = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.HTTPS_AUTH_KEY_PWD));
		if (tmp != null)
			para.authKeyPwd = (String) tmp;

		tmp = cm.get(props.get(HttpConstants.HTTPS_AUTH_KEY_ALIAS_PWD));
		if (tmp != null)
			para.authKeyAliasPwd = (String) tmp;

		// The SSL defaults SunX509, TLS and JKS are filled in even when no certificate path is
		// configured.
		tmp = cm.get(props.get(HttpConstants.HTTPS_AUTH_ALGORITHMS));
		if (tmp != null)
			para.algorithms = (String) tmp;
		else
			para.algorithms = HttpConstants.DEFAULT_AUTH_ALGORITHMS_SUNX509;

		tmp = cm.get(props.get(HttpConstants.HTTPS_SSL_VERSION));
		if (tmp != null)
			para.sslVersion = (String) tmp;
		else
			para.sslVersion = HttpConstants.DEFAULT_SSL_VERSION_V3;

		tmp = cm.get(props.get(HttpConstants.HTTPS_KEY_STORE_TYPE));
		if (tmp != null)
			para.keyStoreType = (String) tmp;
		else
			para.keyStoreType = HttpConstants.DEFAULT_KEY_STORE_TYPE;

		// The Content-Type header name also serves as a configuration key here, and its value goes
		// into type.
		tmp = cm.get(props.get(HttpConstants.HTTP_HEADER_CONTENT_TYPE));
		if (tmp != null) {
			para.type = (String) tmp;
		}

		tmp = cm.get(props.get(HttpConstants.MSGRECEIVEBUFFERINSTANCE));
		if (tmp != null) {
			para.receiveBufferName = (String) tmp;
		}

		tmp = cm.get(props.get(HttpConstants.MSGSENDEBUFFERINSTANCE));
		if (tmp != null) {
			para.sendBufferName = (String) tmp;
		}

		// isSSL depends on the order of these two blocks: CertPath sets it to true, then a missing
		// privateKeyPath forces it back to false, so it ends true only when both paths are
		// configured. A private key path without a certificate path leaves it at its false
		// default.
		tmp = cm.get(props.get(HttpConstants.CERT_PATH));
		if (tmp != null) {
			para.certPath = (String) tmp;
			// 如果有证书配置路径，那么方式使用ssl
			para.isSSL = true;
		}

		tmp = cm.get(props.get(HttpConstants.PRIVATEKEY_PATH));
		if (tmp != null) {
			para.privateKeyPath = (String) tmp;
		} else {
			// 证书和密钥是一起配置的 不配置密钥那么就不去使用ssl
			para.isSSL = false;
		}

		tmp = cm.get(props.get(HttpConstants.SSL_TYPE));
		if (tmp != null) {
			para.ssltype = (String) tmp;

		}

		// String.split keeps empty parts between separators but drops trailing ones, so "a;;b"
		// yields three entries while "a;b;" yields two.
		tmp = cm.get(props.get(HttpConstants.SERV_URLS));
		if (tmp != null) {
			para.servUrl = ((String) tmp).split(";");

		}

		tmp = cm.get(props.get(HttpConstants.HEART_PORT));
		if (tmp != null) {
			para.heartport = Integer.parseInt((String) tmp);

		}

		tmp = cm.get(props.get(HttpConstants.HEART_PATH));
		if (tmp != null) {
			para.heartpath = (String) tmp;

		}

		tmp = cm.get(props.get(HttpConstants.FORWARD_MESSAGE_TYPE));
		if (tmp != null) {
			para.forwardmessagetype = (String) tmp;
		}

		tmp = cm.get(props.get(HttpConstants.FORWARD_ORGINAL_CON));
		if (tmp != null) {
			para.forwardorginalCon = (String) tmp;
		}
		// Text that Double.valueOf cannot parse throws NumberFormatException here; zero and
		// negative rates are accepted without checks.
		tmp = cm.get(props.get(HttpConstants.PERMITS));
		if (tmp != null) {
			para.Permits = Double.valueOf((String) tmp);
		}

		// A new object is built on each call, so separate callers never share one parameter
		// instance through this method.
		return para;
	}
}
