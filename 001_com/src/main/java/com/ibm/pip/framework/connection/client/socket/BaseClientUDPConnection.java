/*
 * Sends each request as a single UDP datagram to the configured host and port, opening a new
 * datagram socket per call and reading no reply. init loads configuration from the subclass's
 * initCfgData, from both constructors and from refresh. execute and refresh serialize on obj. When
 * service timeouts are enabled, execute also derives a per-service timeout in seconds from the
 * cache manager.
 */
package com.ibm.pip.framework.connection.client.socket;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.niosocket.NioParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 基于UDP的单向发送客户端.
 */
public abstract class BaseClientUDPConnection implements IClientCon,IConfigurable{
	/**
	 * Replaced by the configured className during init when that is non-null.
	 */
	protected String LOG_PREFIX = "BaseClientUDPConnection";

	protected com.ibm.pip.framework.connection.para.niosocket.NioParameter cfgData = null;

	protected ICacheManager cache = null;
	protected Object obj = new Object();

	protected String prefix = null;

	public BaseClientUDPConnection() throws EsbException {
		boolean ret = init();
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}
	
	public BaseClientUDPConnection(String prefix)
		throws EsbException {
		// Assigned before init so the subclass's initCfgData can already read it.
		this.prefix = prefix;
		boolean ret = init();
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		// The cache check comes before the init result, so when both fail, E000A401 is thrown
		// rather than E000A701.
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
}
	/**
	 * load the configuration
	 * 
	 * @return boolean true->initialize successfully;false->failed
	 *  
	 */
	private boolean init() {
		// Returns false only if initCfgData throws or returns null, because reading className then
		// fails.
		try {
			cfgData = initCfgData();
            if(cfgData.className != null)
            	LOG_PREFIX = cfgData.className;
		} catch (Exception ex) {
			
			return false;
		}
		return true;
	}

	protected abstract NioParameter initCfgData();

	@Override
	public void execute(MsgObject mo,DataBean bean) {
		
		synchronized (obj) {
			// With a null bean nothing can be recorded; with a null payload the bean is marked as
			// a send failure and nothing is sent.
			if (bean == null || bean.getSendMsg() == null){
				//when request is null or request's content is null
				//set receive msg
				if (bean != null) bean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,null);
				return;
			}

			NioParameter para = cfgData;
			DatagramSocket dsocket = null;
			byte []message = null;
			try {

				// The payload is decoded as GBK only for this log line; the bytes sent are the
				// bean's payload unchanged.
				Log.getInstance().bizInfo("Request: "+new String(bean.getSendMsg(), "GBK"),mo);
				try {
					//计算基于服务id的超时时间
					String serv_id = null;
					Integer servTimeOut = null;
					// Starts from the configured value in seconds and is replaced only when the
					// cache has a timeout for the service.
					int iSocketTimeOut = para.timeOut;
					if(mo != null && para.isUsingServiceTimeOut){
						// The current process property takes precedence, and the message's own
						// service ID is the fallback.
						serv_id = mo.getCurrentProcessProperty("service_id");
						Log.getInstance().bizDebug("当前服务id是:"+serv_id,mo);
						
						if(serv_id == null){
							serv_id = mo.getServiceID();
						}
						
						Log.getInstance().bizDebug("服务id是:"+serv_id,mo);
						if(serv_id != null){
							// The cache is non-null here, because both constructors and refresh
							// throw when it is missing.
							servTimeOut = cache.getServTimeOut(serv_id);
							if(servTimeOut != null){
								Log.getInstance().bizDebug("iSocketTimeOut time (second):"+iSocketTimeOut,mo);
								// servTimeOut is divided by 1000 and then reduced by the gap; for
								// example, 30000 with a gap of 5 gives 25 seconds.
								iSocketTimeOut = servTimeOut.intValue()/1000-para.iMessageTimeOutGap;
								Log.getInstance().bizDebug("Revised iSocketTimeOut time (second):"+iSocketTimeOut,mo);
							}
						}
					}
					String host = para.ip;
					int port = para.port;
					message = bean.getSendMsg();	

					// Resolves either a host name or a literal address; a lookup failure is caught
					// below and reported as a send failure.
					InetAddress address = InetAddress.getByName(host);      
					// The whole payload goes into one datagram, so a payload larger than a UDP
					// datagram can carry makes send throw.
					DatagramPacket packet = 
					   new DatagramPacket(message, message.length, address, port);
 
					//create client socket and send packet
					dsocket = new DatagramSocket();
					dsocket.send(packet);

				} catch (Exception ex) {
					// Any failure up to and including the send marks the bean as a send failure
					// and returns; finally still closes the socket.
					Log.getInstance().bizError(ex, mo);
					handleSendMsgException(bean, ex);
					return;
				}
				

			} catch (Exception e) {
				Log.getInstance().bizError(e, mo);
			} finally {
				if(dsocket != null) try { dsocket.close(); } catch (Exception ex) { ex.printStackTrace(); } 
			}
		}
	}

	@Override
	public boolean isValid() {
		if (cfgData == null) {
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		release();
	}

	/**
	 * reload the cache manager and the configuration
	 *  
	 */
	@Override
	public void refresh() throws EsbException {

		synchronized (obj) {
			cache = (ICacheManager) ConfigManager.getInstance().get(
					"CacheManager.Instance");
			if (cache == null) {
				throw new EsbException("E000A401");
			}

			boolean ret = init();
			if (!ret) {
				Log.getInstance().stdError(
						LOG_PREFIX + " refresh failed");

				throw new EsbException("E000A701");
			}
			Log.getInstance().stdDebug(LOG_PREFIX + " refresh complete");
		}
	}

	@Override
	public IStatus checkStatus() throws EsbException {
		// Always reports healthy, since no connection is kept between sends.
		Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus");
		return new BasicStatus(true, LOG_PREFIX
				+ "socket同步短连接当前有效");
	}

	@Override
	public void compensate() throws EsbException {
		
	}

	@Override
	public void release() {
		// Only configuration is held between sends, so releasing it is the whole teardown; isValid
		// then returns false.
		if (cfgData != null) {
			cfgData.release();
			cfgData = null;
		}
	}

	@Override
	public void handleSendMsgException(DataBean request, Exception ex) {
		String errDesc = null;

		// Falls back to a fixed text when the exception or its message is null; the text is
		// encoded with the platform default charset.
		if (ex != null && ex.getMessage() != null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "Socket Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc
				.getBytes());

	}

	@Override
	public void handleReceiveMsgException(DataBean request, Exception ex) {
		String errDesc = null;

		// Uses a UDP-specific fallback text, unlike handleSendMsgException, and records a
		// receive-failure status.
		if (ex != null && ex.getMessage() != null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "UDP Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG,
				errDesc.getBytes());
	}
}
