/*
 * Sends a DataBean's message over HTTPS with a client certificate, and stores the reply or a
 * failure status in the bean. init loads a key store from a file and builds key and trust managers
 * from that same store, then an SSLContext and the socket factory that execute attaches to each
 * connection. All of these objects are built first and only copied into fields at the end, so a
 * failed refresh keeps the previous setup. execute runs under the lock obj, builds an https URL,
 * sends GET parameters in the query or POST parameters plus the message in the body, reads the
 * reply through HttpResponse, and disconnects.
 */
package com.ibm.pip.framework.connection.client.http;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.connection.para.http.HttpResponse;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public abstract class BaseClientHttpSslConnection implements IClientCon,IConfigurable{
	private HttpParameter cfgData = null;
	private Object obj = new Object();
	private String prefix = "BaseClientHttpSslConnection";
	private KeyStore keyStore = null;
	private KeyManagerFactory keyManagerFactory = null;
	private TrustManagerFactory trustManagerFactory = null;
	private SSLContext sslContext = null;
	/**
	 * Built from sslContext in init, and set on every HttpsURLConnection that execute opens.
	 */
	private SSLSocketFactory factory = null;
	/**
	 * Kept as a field rather than a local variable, and written and read only inside execute while
	 * obj is held.
	 */
	private HttpsURLConnection urlConnection = null;
	
	/**
	 * Do not use this empty constructor.
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private BaseClientHttpSslConnection() throws Exception {
	}

	/**
	 * 
	 * @param prefix 配置参数的前缀
	 * @throws EsbException
	 */
	public BaseClientHttpSslConnection(String prefix) throws EsbException {
		
		// A null or blank prefix falls back to the class's default name, which is also the field's
		// initial value.
		if (prefix != null && !"".equals(prefix.trim()))
			this.prefix = prefix;
		else
			this.prefix = "BaseClientHttpSslConnection";
		
		// init receives the defaulted this.prefix, as refresh does.
		boolean ret = init(this.prefix);
		if(ret)
		{
			Log.getInstance().stdDebug(this.getClass().getSimpleName()+" init complete");
		}
		else
		{
			Log.getInstance().stdDebug(this.getClass().getSimpleName()+" init failed");
			throw new EsbException("E000A701");
		}
	}
	
	private boolean init(String prefix)
	{
		try {
			// Built into local variables first. The fields are assigned only after every step
			// below succeeds, so any exception leaves the previous configuration untouched.
			HttpParameter cfgData = initCfgData(prefix);
			// keyStoreType must be a type name that KeyStore.getInstance accepts, or init returns
			// false.
			KeyStore keyStore = KeyStore.getInstance(cfgData.keyStoreType);
			FileInputStream keyIn = new FileInputStream(cfgData.authKeyFile);
			try {
				keyStore.load(keyIn, cfgData.authKeyPwd.toCharArray());
			} finally {
				// The key file is closed even when load throws because of a wrong password or a
				// bad format.
				keyIn.close();
			}
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(cfgData.algorithms);
			// The same password unlocks both the store and its private keys.
			keyManagerFactory.init(keyStore, cfgData.authKeyPwd.toCharArray());
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(cfgData.algorithms);
			// Trust is taken from the same store as the client key, so the server's certificate
			// must chain to an entry in that store.
			trustManagerFactory.init(keyStore);
			SSLContext sslContext = SSLContext.getInstance(cfgData.sslVersion);
			// A null SecureRandom lets SSLContext use its default source of randomness.
			sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
			SSLSocketFactory factory = sslContext.getSocketFactory();
			this.cfgData = cfgData;
			this.keyStore = keyStore;
			this.keyManagerFactory = keyManagerFactory;
			this.trustManagerFactory = trustManagerFactory;
			this.sslContext = sslContext;
			this.factory = factory;
		} catch (Exception e) {
			// The stack trace goes only to standard error; the caller sees only false.
			e.printStackTrace();
			return false;
		} 
		return true;
	}

	/**
	 * Public execute implementation.
	 * 
	 * @param mo
	 * @param databean 
	 */
	@Override
	public void execute(MsgObject mo, DataBean databean) {
		synchronized (obj) {
			// Read under the lock, so refresh cannot swap the parameters in the middle of a
			// request.
			HttpParameter para = cfgData;
			byte[] reply = null;
			String urlString = null;
			DataOutputStream out = null;
			InputStream in = null;
			HttpResponse response = null;

			urlString = prepareUrlString(para.urlString, para.host, para.port,
					para.absPath);
			if (urlString == null || "".equals(urlString.trim())) {
				databean.setSendMsgInfo(DataBean.STATUS_FAIL_SENDMSG,
						"No urlString content".getBytes());
				return;
			}

			// Get the HTTP Method
			String method = para.method;
			// Only the exact strings "GET" and "POST" select the branches below, so the case of
			// the configured method matters.
			if (method != null)
				method = method.trim();
			else
				// Default: GET
				method = "GET";

			// Fill in the URL Parameter from map
			StringBuffer urlParameter = new StringBuffer();
			Map<String,String> parameterMap = para.parameter;
			if (parameterMap != null && parameterMap.size() > 0) 
			{
				// Each entry is added as "&key=value" with no encoding, for example "&a=1&b=2".
				for (String key: parameterMap.keySet()){
					urlParameter.append("&");
					urlParameter.append(key);
					urlParameter.append("=");
					urlParameter.append(parameterMap.get(key));
				}
			}

			try {
				// A null message throws here, outside the inner try blocks, and is recorded as a
				// receive failure.
				Log.getInstance().stdInfo("Request: "+new String(databean.getSendMsg()));

				// Send URLParameter / Msg
				try {
					if ("GET".equals(method)) {
						// Append it to URL as parameter
						if (urlParameter != null && urlParameter.length() > 0
								&& urlParameter.charAt(0) != '?') {
							// Turns "&a=1&b=2" into "?a=1&b=2", giving a URL such as
							// ".../api/?a=1&b=2".
							urlParameter.setCharAt(0, '?');
						}
						urlString = urlString + urlParameter;
					}

					URL url = new URL(urlString);
					// The logged URL includes any GET query string.
					Log.getInstance().stdInfo("**** "+urlString+" ****");
					urlConnection = (HttpsURLConnection) url.openConnection();
					// Do POST, GET
		            urlConnection.setSSLSocketFactory(this.factory);
					urlConnection.setRequestMethod(method);
					urlConnection.setConnectTimeout(para.connectTimeout);
					urlConnection.setReadTimeout(para.readTimeout);

					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);

					urlConnection.setDefaultUseCaches(false);
					urlConnection.setUseCaches(para.useCaches);

					if ("POST".equals(method)) {
						// input parameter
						out = new DataOutputStream(urlConnection.getOutputStream());
						// The POST body is the parameter string, including its leading "&",
						// followed by the message bytes.
						out.write(urlParameter.toString().getBytes());
						// input msg
						out.write(databean.getSendMsg());

						out.flush();
					}

				} catch (Exception ex) {
					Log.getInstance().stdError(ex);
					handleSendMsgException(databean, ex);
					return;
				}

				// Process URLConnection Response Msg
				try{
					// For GET, this call sends the request. Error statuses make getInputStream
					// throw, and that is handled as a receive failure.
					int responseCode = urlConnection.getResponseCode();
					String responseMsg = urlConnection.getResponseMessage();

					Log.getInstance().stdInfo(
							prefix + " Response : " + "[" + responseCode + "] "
									+ responseMsg);

					in = urlConnection.getInputStream();
					// Get response object
					response = HttpResponse.readInputStream(in);				
					if(response !=null){
							reply = response.body;
					}
					// A null reply is not logged. Success is still recorded below, with a null
					// body.
					if (reply != null)
						Log.getInstance().stdInfo(new String(reply));
				}catch (Exception ex) {
					Log.getInstance().stdError(ex);
					handleReceiveMsgException(databean, ex);
					return;
				}
			} catch (Exception ex) {
				Log.getInstance().stdError(ex);
				handleReceiveMsgException(databean, ex);
				return;
			} finally {
				// The finally block also runs on early returns, so every call ends with the
				// streams closed and the connection disconnected.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e1) {
						// Do nothing.
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception e1) {
						// Do nothing.
					}
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			
			databean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, reply);
		}
	}


	
	/**
	 * 是否有效，只是简单判断是否存在参数，不判断其它
	 * 
	 * @return
	 */
	@Override
	public boolean isValid() {
		// Becomes true after the first successful init and stays true, because a failed refresh
		// keeps the old cfgData.
		if (cfgData == null)
			return false;
		return true;
	}

	/**
	 * 是否已经关闭
	 * @return 是否已经关闭
	 */
	public boolean isClosed(){
		// Always returns false.
		return false;
	}
	
	/**
	 * 关闭方法
	 */
	@Override
	public void close() {
	
	}
	
	abstract protected HttpParameter initCfgData(String prefix);

	/**
	 * @throws EsbException 
	 */
	@Override
	public void refresh() throws EsbException {
		synchronized (obj) {
			this.release();
			// release does nothing here, so refresh simply rebuilds all the SSL objects. If the
			// rebuild fails, the previous objects remain in use.
			boolean ret = this.init(this.prefix);
			if(ret)
			{
				Log.getInstance().stdDebug(this.getClass().getSimpleName()+" refresh complete");
			}
			else
			{
				Log.getInstance().stdError(this.getClass().getSimpleName()+" refresh failed");
				throw new EsbException("E000A701");
			}
		}
	}

	@Override
	public IStatus checkStatus() throws EsbException {
		// Always reports the connection as usable, without contacting the server.
		return new BasicStatus(true,this.getClass().getSimpleName()+"200");
	}

	@Override
	public void compensate() throws EsbException {
		
		
	}
	@Override
	public void release() {
		
		
	}
	/**
	 * 失败信息写入DataBean
	 * @param databean
	 * @param ex
	 */
	@Override
	public void handleSendMsgException(DataBean databean, Exception ex)
	{
		String errDesc = null;
		if (ex != null && ex.getMessage() != null)
			errDesc = ex.getMessage();
		else
			errDesc = "HTTP Connection Err";
		
		// Writes the send-failure status through setReceiveMsgInfo; the error text becomes bytes
		// in the default charset.
		databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}

	/**
	 * 失败信息写入DataBean
	 * @param databean
	 * @param ex
	 */
	@Override
	public void handleReceiveMsgException(DataBean databean, Exception ex)
	{
		String errDesc = null;
		if (ex != null && ex.getMessage() != null)
			errDesc = ex.getMessage();
		else
			errDesc = "HTTP Connection Err";
		
		databean.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
	
	private String prepareUrlString(String url, String host, int port,
			String absPath) {
		String urlString = url;
	
		if (urlString == null || "".equals(urlString.trim())) {
			StringBuffer urlSb = new StringBuffer();
			String hostString = host;
	
			if (hostString == null || "".equals(hostString.trim()))
				return null;
	
			urlSb.append(hostString.trim());
			if (port != 0) {
				// default port(80) no need concern.
				urlSb.append(":" + port);
			}
	
			if (absPath != null) {
				// Get path from abs_path
				if (!absPath.startsWith("/")) {
					urlSb.append("/");
				}
				urlSb.append(absPath);
			}
	
			urlString = urlSb.toString();
		}
	
		urlString = urlString.trim();
		// The connection is cast to HttpsURLConnection, so the scheme must be https
		if (!urlString.toLowerCase().startsWith("https://")) {
			urlString = "https://" + urlString;
		}
	
		// A trailing "/" is always added, so GET parameters come after it as "/?a=1".
		if (!urlString.toLowerCase().endsWith("/")) {
			urlString = urlString + "/";
		}
		return urlString;
	}
}
