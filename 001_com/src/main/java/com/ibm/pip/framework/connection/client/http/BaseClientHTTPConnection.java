/*
 * Sends a DataBean's message to an HTTP endpoint and stores the reply back in the bean. A subclass
 * supplies an HttpParameter through initCfgData, which the constructor calls once and refresh
 * calls again; an exception from it becomes an EsbException. execute runs under the lock obj: it
 * builds the URL, adds map parameters to the query for GET or writes them before the body for
 * POST, then reads the reply through HttpResponse. It records success, a send failure or a receive
 * failure in the bean. A new connection is opened and disconnected on every call, and release,
 * close and compensate do nothing.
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class  BaseClientHTTPConnection implements IClientCon,IConfigurable {
	protected String prefix;
	/**
	 * Replaced only when initCfgData returns normally. If it throws, the assignment is skipped, so
	 * a failed refresh leaves the previous parameters in use.
	 */
	private HttpParameter cfgData = null;
	/**
	 * Lock shared by execute and refresh, so a request never runs while the parameters are being
	 * replaced.
	 */
	private Object obj = new Object();
	
	public BaseClientHTTPConnection(String prefix) throws EsbException{
		// A null or blank prefix falls back to the class's default name.
		if (prefix != null && !"".equals(prefix.trim()))
			this.prefix = prefix;
		else
			this.prefix = "BaseClientHttpConnection";
		
		// init receives the defaulted this.prefix, so initCfgData is never given null or a blank
		// string.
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
	
	private boolean init(String prefix) {
		try {
			// Any exception is caught, including runtime ones, and turned into false. The subclass
			// method is also called from the constructor, before subclass field initializers have
			// run.
			cfgData = initCfgData(prefix);
		}
		catch (Exception ex) {
			return false;
		}
		return true;
	}
	/**
	 * Method initialize the cfgData.
	 * @param prefix
	 * @return
	 */
	protected abstract HttpParameter initCfgData(String prefix);

	/**
	 * Do not use this empty constructor.
	 * @throws EsbException
	 */
	private BaseClientHTTPConnection() throws EsbException{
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
				urlSb.append(":" + port);
			}
	
			if (absPath != null) {
				if (!absPath.startsWith("/")) {
					urlSb.append("/");
				}
				urlSb.append(absPath);
			}
	
			urlString = urlSb.toString();
		}
	
		urlString = urlString.trim();
		if (!urlString.toLowerCase().startsWith("http://")) {
			urlString = "http://" + urlString;
		}
	
		if (!urlString.toLowerCase().endsWith("/")) {
			urlString = urlString + "/";
		}
		return urlString;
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
			HttpParameter para = cfgData;
			byte[] reply = null;
	
			HttpURLConnection urlConnection = null;
			String urlString = null;
			DataOutputStream out = null;
			InputStream in = null;
			HttpResponse response = null;
	
			urlString = prepareUrlString(para.urlString, para.host, para.port,
					para.absPath);
			// A missing URL is recorded through setSendMsgInfo, unlike the later failures, which
			// all go through setReceiveMsgInfo.
			if (urlString == null || "".equals(urlString.trim())) {
				databean.setSendMsgInfo(DataBean.STATUS_FAIL_SENDMSG,
						"No urlString content".getBytes());
				return;
			}
	
			// Get the HTTP Method
			String method = para.method;
			// The method name is trimmed but its case is kept. Only the exact strings "GET" and
			// "POST" reach the query-string and body branches below; "post", for example, sends
			// neither the parameters nor the message.
			if (method != null)
				method = method.trim();
			else
				// Default: GET
				method = "GET";
	
			// Fill in the URL Parameter from map
			StringBuffer urlParameter = new StringBuffer();
			
			Map<String,String> parameterMap = para.parameter;
			// Each entry is written as "&key=value" with no URL encoding, in the map's own
			// iteration order. For example, {a=1, b=2} gives "&a=1&b=2".
			if (parameterMap != null && parameterMap.size() > 0) {
				for (String key: parameterMap.keySet()){
					urlParameter.append("&");
					urlParameter.append(key);
					urlParameter.append("=");
					urlParameter.append(parameterMap.get(key));
				}
			}
	
			try {
				// A null message throws here, outside the inner try blocks, so the outer catch
				// records it as a receive failure.
				Log.getInstance().stdInfo("Request: "+new String(databean.getSendMsg()));
	
				// Send URLParameter / Msg
				try {
					if ("GET".equals(method)) {
						// Append it to URL as parameter
						if (urlParameter != null && urlParameter.length() > 0
								&& urlParameter.charAt(0) != '?') {
							// The leading "&" becomes "?", so "&a=1&b=2" becomes "?a=1&b=2".
							// Because the URL already ends in "/", the result looks like
							// ".../svc/?a=1&b=2".
							urlParameter.setCharAt(0, '?');
						}
						urlString = urlString + urlParameter;
					}
	
					URL url = new URL(urlString);
	
					urlConnection = (HttpURLConnection) url.openConnection();
					// Do POST, GET
					urlConnection.setRequestMethod(method);
					// Set the Content-Type of URLConnection
					if (para.type != null) {
						urlConnection.setRequestProperty("Content-Type", para.type);
					}
					// HttpURLConnection takes both timeouts in milliseconds, and 0 means wait with
					// no limit.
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
						// followed directly by the message bytes, for example "&a=1" then "hello".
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
	
					// For GET, this call is the point where the request is actually sent.
					// getInputStream below throws on error statuses such as 404, and that lands in
					// the receive-failure catch.
					int responseCode = urlConnection.getResponseCode();
					String responseMsg = urlConnection.getResponseMessage();
	
					Log.getInstance().stdInfo(
							prefix + " Response : " + "[" + responseCode + "] "
									+ responseMsg);
	
					in = urlConnection.getInputStream();
					// Get response object
					response = HttpResponse.readInputStream(in);				
					// If HttpResponse returns null, reply stays null and success is still
					// recorded, with a null body.
					if(response !=null){
							reply = response.body;
					}
					Log.getInstance().stdInfo(">>收到响应消息:");
					Log.getInstance().stdInfo(reply);
				}catch (Exception ex) {
					Log.getInstance().stdError(ex);
					handleReceiveMsgException(databean, ex);
					return;
				}
			} catch (Exception e) {
				Log.getInstance().stdError(e);
				handleReceiveMsgException(databean, e);
				return;
			} finally {
				// The finally block also runs on each early return, so the streams are closed and
				// the connection dropped whether the call succeeds or fails.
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
			
			// Reached only when neither the send stage nor the receive stage returned early.
			databean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, reply);
		}
	}
	
	@Override
	public boolean isValid() {
		if (cfgData == null)
			return false;
		return true;
	}

	public boolean isClosed() {
		return false;
	}
	
	/**
	 * Close logic.
	 */
	@Override
	public void close() {
		// Do Nothing.
	}
	@Override
	public IStatus checkStatus() throws EsbException
	{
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
		
		// Writes the send-failure status through setReceiveMsgInfo, with the error text as bytes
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

	@Override
	public void refresh() throws EsbException {
		synchronized (obj) {
			// release does nothing here, so the only effect is re-running initCfgData. If that
			// fails, the earlier cfgData stays in place.
			release();
			boolean ret = init(prefix);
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
	

}
