/*
 * Keeps one TCP connection open and reuses it for successive request and reply exchanges. init
 * loads the subclass configuration from initCfgData and opens the socket, so construction fails if
 * the server cannot be reached. Under a lock, execute reconnects if the socket is closed, writes
 * the request, retries once on a fresh socket if the write fails, and reads the reply with
 * NioSocketConnection.readResponse. A receive error closes the socket so the next call reconnects.
 * refresh reopens it under the same lock, and release closes it and drops the configuration.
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
import java.io.IOException;
import java.net.Socket;

public abstract class BaseClientSocketPersistConnection implements IClientCon, IConfigurable {
    
	protected String LOG_PREFIX = "BaseClientSocketPersistConnection";
	protected NioParameter cfgData = null;
	protected ICacheManager cache = null; // 缓存
	/**
	 * Shared across calls and replaced by init, execute and release. It is touched outside the obj
	 * lock only in the constructors, checkStatus and release.
	 */
	protected Socket client = null;
	private Object obj = new Object();
	
	protected String prefix = null;

	public BaseClientSocketPersistConnection() throws EsbException {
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
	
	public BaseClientSocketPersistConnection(String prefix) throws EsbException {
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

	protected boolean init()  {
		try {
			cfgData = initCfgData();
			if (cfgData.className != null) 
				LOG_PREFIX = cfgData.className;
			// Closes any previous socket, so refresh does not leave the old connection open when
			// it opens a new one.
			if (client != null && !client.isClosed()) {
				try {
					client.close();
				} catch (Exception e) {
				}
			}
			
			// Opening the socket is part of init, so an unreachable server makes the constructor
			// or refresh throw EsbException.
			client = new Socket(cfgData.ip, cfgData.port);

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
			byte[] reply = null; //响应
			DataOutputStream out = null;
			DataInputStream in = null;
			try {
				Log.getInstance().bizInfo("Request: "+new String(bean.getSendMsg()),mo);
				
				//2:发送消息
				try {
					// The socket may already be closed here, after a receive error or release, so
					// it is reopened before writing.
					if (client==null || client.isClosed()) {
						client = new Socket(cfgData.ip, cfgData.port);
					}
										   
					out = new DataOutputStream(client.getOutputStream());
					out.write(bean.getSendMsg());
					// The output is flushed but not shut down, since a half-closed socket could
					// not carry the next request.
					out.flush();
				} catch (Exception ex) {
					// in is still null at this point. The cleanup closes the output and the socket
					// so that the retry starts on a new connection.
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
					//再次尝试
					try {
						// Only one retry is made. A second failure is reported as a send failure
						// and the call returns.
						client = new Socket(cfgData.ip, cfgData.port);
						out = new DataOutputStream(client.getOutputStream());
						out.write(bean.getSendMsg());
						out.flush();
					} catch (Exception ex1) {
						Log.getInstance().bizError(ex1,mo);
						// 连接故障处理
						handleSendMsgException(bean, ex1);
						in = null;
						out = null;
						return;
					}
				}
				
				//3:接收消息
				try
				{
					in = new DataInputStream(client.getInputStream());
					reply = NioSocketConnection.readResponse(in, 0);
					// A null reply is reported as a receive failure, but the socket is kept open
					// for the next call.
					if (reply == null) {
						Log.getInstance().bizError(LOG_PREFIX + "GeneralSocketConnection连接失败 result is null",mo);
						bean.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, null); //返回错误码2
						in = null;
						out = null;
						return;
					}
				}catch(Exception ex) {
					Log.getInstance().bizError(ex,mo);
					// 连接故障处理
					handleReceiveMsgException(bean, ex);
					// The socket may still carry an unread reply, so it is dropped and reopened on the next call.
					try {
						client.close();
					} catch (Exception e) {
					}
					in = null;
					out = null;
					return;
				}
				Log.getInstance().bizInfo("Response: "+new String(reply),mo);

			} catch (Exception e) {
				Log.getInstance().bizError(e,mo);
			} finally {
				in = null;
				out = null;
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
		release();
	}

	public void refresh() throws EsbException {
		synchronized (obj) {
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
		// isClosed only reflects a close on this side. A connection dropped by the server still
		// reports as valid until a write or read fails.
		if ( client != null && !client.isClosed()) {
			return new BasicStatus(true, LOG_PREFIX+"socket同步长连接当前有效");
		}
		else {
			return new BasicStatus(false, LOG_PREFIX+"socket同步长连接当前无效");
		}
	}

	public void compensate() throws EsbException {
		//提供冲正补偿接口
	}

	public void release() {
		if (cfgData != null) {
			cfgData.release();
			cfgData = null;
		}
		// Closes the socket if it is open, then clears it. Later calls cannot reconnect until
		// refresh loads a configuration again.
		if (client!=null && !client.isClosed()) {
			try {
				client.close();
			} catch (IOException e) {
				Log.getInstance().stdError(e);
			}
		}
		client = null;
	}
	
	public void handleSendMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		//接收错误结果集，发送返回码为1
		if (ex!=null && ex.getMessage()!=null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "Socket Connection Err";
		}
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
