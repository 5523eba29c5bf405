/*
 * Sends each request over a new TCP connection and reads one reply. A subclass supplies host, port
 * and timeouts through initCfgData. The constructors throw EsbException if that fails or if no
 * cache manager is registered. execute holds a lock for the whole exchange: it opens the socket,
 * writes the request, half-closes the output, reads the response through
 * NioSocketConnection.readResponse, then closes everything. refresh reloads the configuration
 * under the same lock, and release drops it, after which isValid reports false.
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
import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public abstract class BaseClientSocketConnection implements IClientCon, IConfigurable {
    
    protected String LOG_PREFIX = "BaseClientSocketConnection";
    protected NioParameter cfgData = null;
	protected ICacheManager cache = null; // 缓存
    /**
     * Lock shared by execute and refresh, so the configuration cannot be swapped while a request
     * is in flight. It also serialises all requests on one instance.
     */
    protected Object obj = new Object();
    
    protected String prefix = null;

	public BaseClientSocketConnection() throws EsbException {
		// init runs before the cache lookup, but its result is checked afterwards, so a missing
		// cache is the error reported first.
		boolean ret = init();
		
		// 初始化内部属性
		cache = (ICacheManager)ConfigManager.getInstance().get("CacheManager.Instance");
		if(cache==null) {
			throw new EsbException("E000A401");
		}
		if(ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		}
		else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}
	
	public BaseClientSocketConnection(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		
		// 初始化内部属性
		cache = (ICacheManager)ConfigManager.getInstance().get("CacheManager.Instance");
		if(cache==null) {
			throw new EsbException("E000A401");
		}
		if(ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		}
		else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}

	/**
	 * Turns any failure in initCfgData into false for the caller to raise as EsbException. This
	 * includes a null result, which makes the className access throw.
	 */
	private boolean init() {
		try {
			cfgData = initCfgData();
			// When configured, the class name replaces the default log prefix in every later log
			// line.
			if (cfgData.className != null)
				LOG_PREFIX = cfgData.className;
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	//用户自定义初始化业务参数
	protected abstract NioParameter initCfgData();
  
	public void execute(MsgObject mo, DataBean bean) {
		synchronized (obj) {
			//检查请求消息
			if (bean == null || bean.getSendMsg() == null) {
				if (bean != null) {
					bean.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, null); //返回错误码1
				}
				return;
			}
			
			NioParameter para = cfgData;
			Socket client = null;
			DataOutputStream out = null;
			DataInputStream in = null;

			byte[] reply = null; //响应
			try {
				Log.getInstance().bizInfo("Request: "+new String(bean.getSendMsg()),mo);
				
				//2:发送消息
				try {
					// 根据服务ID获取对应的超时时间
					String serv_id = null;
					Integer servTimeOut = null;
					int iSocketTimeOut = para.timeOut;
					// The per-service timeout applies only when it is enabled and a message object
					// exists. The service id comes from the current process property, or else from
					// the message itself.
					if (mo != null && para.isUsingServiceTimeOut)
					{
						serv_id = mo.getCurrentProcessProperty("service_id");
						Log.getInstance().bizDebug("当前服务id是:" + serv_id, mo);
						if (serv_id == null) {
							serv_id = mo.getServiceID();
						}						
						Log.getInstance().bizDebug("服务id是:" + serv_id, mo);
						if (serv_id != null) {
							servTimeOut = cache.getServTimeOut(serv_id); //获取交易超时时间
							if (servTimeOut != null) {
								Log.getInstance().bizDebug("iSocketTimeOut time (second):" + iSocketTimeOut, mo);
								// The cached service timeout is in milliseconds and the gap is in
								// seconds. For example, 30000 ms with a gap of 5 gives 25 seconds.
								iSocketTimeOut =  servTimeOut / 1000 - para.iMessageTimeOutGap;
								Log.getInstance().bizDebug("Revised iSocketTimeOut time (second):" + iSocketTimeOut, mo);
							}
						}
					}
					client = new Socket(para.ip, para.port);
					// A non-positive result falls back to the configured timeout. For example,
					// 3000 ms minus a gap of 5 gives -2, so para.timeOut is used. The chosen value
					// is then converted to milliseconds.
					client.setSoTimeout((iSocketTimeOut > 0 ? iSocketTimeOut : para.timeOut) * 1000);  
										 
					out = new DataOutputStream(client.getOutputStream());
					out.write(bean.getSendMsg());
					out.flush();
					// Half-closing the output tells the server the request is complete, while the
					// input stays open for the reply.
					client.shutdownOutput();
				}catch (Exception ex) {
					Log.getInstance().bizError(ex, mo);
					// 连接故障处理
					handleSendMsgException(bean, ex);
					return;
				}
				//3:接收消息
				try {
					in = new DataInputStream(client.getInputStream());
					reply = NioSocketConnection.readResponse(in, 0);
					// A null reply is recorded as a receive failure with no message body.
					if (reply == null) {
						Log.getInstance().bizError(LOG_PREFIX + "GeneralSocketConnection连接失败 result is null",mo);
						bean.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, null); //返回错误码2
						return;
					}
				} catch (Exception ex) {
					Log.getInstance().bizError(ex, mo);
					// 连接故障处理
					handleReceiveMsgException(bean, ex);
					return;
				}

				Log.getInstance().bizInfo("Response: "+new String(reply),mo);
				
				in.close();
				out.close();
				client.close();
			} catch (Exception e) {
				Log.getInstance().bizError(e, mo);
			} finally {
				// Closes each resource separately and swallows errors, so one failed close does
				// not stop the others. This also runs on the early-return paths.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
					}
				}
				if (client != null) {
					try {
						client.close();
					} catch (Exception e) {
					}
				}
			}
			
			//设置结果
			bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, reply);
			return;
		}
	}

	public boolean isValid() {
		if (cfgData == null) {
			return false;
		} else {
			return true;
		}
	}

	public void close() {
		// Closing only releases the configuration, because no socket is held between calls.
		release();
	}

	public void refresh() throws EsbException {
		synchronized (obj) {
			// Reloads the cache before the configuration, so a missing cache aborts the refresh
			// without touching cfgData.
			cache = (ICacheManager)ConfigManager.getInstance().get("CacheManager.Instance");
			if(cache==null) {
				throw new EsbException("E000A401");
			}
			boolean ret = init();
			if(!ret) {
				Log.getInstance().stdError(LOG_PREFIX+" refresh failed");
				throw new EsbException("E000A701");
			}
			else {
				Log.getInstance().stdDebug(LOG_PREFIX+" refresh complete");
			}
		}
	}

	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus");
		// Always reports healthy, because the connection is opened per request and there is
		// nothing to check between calls.
		return new BasicStatus(true, LOG_PREFIX+"socket同步短连接当前有效");
	}

	public void compensate() throws EsbException {
		//提供冲正补偿接口
	}

	public void release() {
		// After this, isValid returns false until refresh loads a new configuration.
		if (cfgData != null) {
			cfgData.release();
			cfgData = null;
		}
	}
	
	public void handleSendMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		// The exception message, or a fixed fallback text, becomes the reply body in the platform
		// charset, with a send-stage status.
		if (ex!=null && ex.getMessage()!=null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "Socket Connection Err";
		}
		//接收错误结果集，发送返回码为1
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}
	
	public void handleReceiveMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		//接收错误结果集，发送返回码为2
		if (ex!=null && ex.getMessage()!=null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "Socket Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
}
