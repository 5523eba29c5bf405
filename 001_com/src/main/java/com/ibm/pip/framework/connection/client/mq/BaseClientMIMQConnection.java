/*
 * An abstract request/reply client over IBM MQ that keeps one active send queue manager and one
 * active receive queue manager, each chosen from a main and a backup configuration supplied by
 * subclasses. The constructors run init, which connects the send side and then the receive side,
 * trying main before backup. execute holds the lock obj while it puts the request and then gets
 * the reply by passing the request's messageId; after a failed put or a lost receive connection it
 * reconnects once and retries. The outcome is written into the DataBean. release, refresh and
 * checkStatus act on whichever configs cfgSendData and cfgReceiveData currently point to.
 */
package com.ibm.pip.framework.connection.client.mq;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.io.IOException;
import java.util.List;

/**
 * Subclasses supply the two parameter lists. init reads index 0 as main and index 1 as backup, so
 * a list with fewer than two entries throws inside init, which turns it into a false result and a
 * constructor EsbException.
 */
public abstract class BaseClientMIMQConnection implements IClientCon, IConfigurable {

	protected String INIT_LOG_PREFIX = "BaseClientMQConnection";
	protected String LOG_PREFIX = "";

	/**
	 * Static counter shared by all instances and bumped on every init, refresh included, so each
	 * connection attempt gets its own log prefix number.
	 */
	protected static long idSeq = 0;

	//发送队列管理器选项
	protected MQPutMessageOptions pmo = null;
	//接收队列管理器选项
	protected MQGetMessageOptions gmo = null;

	/**
	 * Points at whichever of cfgSendMain or cfgSendBackup is currently connected, and is null
	 * after releaseSendData.
	 */
	protected MQCParameter cfgSendData = null;
	//主用发送队列管理器参数
	protected MQCParameter cfgSendMain = null;
	//备用发送队列管理器参数
	protected MQCParameter cfgSendBackup = null;
	/**
	 * Points at whichever of cfgReceiveMain or cfgReceiveBackup is currently connected, and is
	 * null after releaseReceiveData.
	 */
	protected MQCParameter cfgReceiveData = null;
	//主用接收队列管理器参数
	protected MQCParameter cfgReceiveMain = null;
	//备用接收队列管理器参数
	protected MQCParameter cfgReceiveBackup = null;
	protected String prefix = null;
	//用作synchronize 的锁
	protected Object obj = new Object();
	/**
	 * Looked up in init and used by execute to find a per-service timeout for the current service
	 * id.
	 */
	protected ICacheManager cache = null;

	/**
	 * 返回发送队列管理器参数信息（主用、备用）
	 * @return
	 * @throws EsbException
	 */
	protected abstract List<MQCParameter> initMsgPutCfgData() throws EsbException;

	/**
	 * 返回接收队列管理器参数信息（主用、备用）
	 * @return
	 * @throws EsbException
	 */
	protected abstract List<MQCParameter> initMsgGetCfgData() throws EsbException;

	/**
	 * Because init runs from here, the subclass's initMsgPutCfgData and initMsgGetCfgData are
	 * called before the subclass's own field initializers and constructor body have run.
	 */
	public BaseClientMIMQConnection() throws EsbException {
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}

	public BaseClientMIMQConnection(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}

	/**
	 * 初始化MQClient
	 * @return
	 */
	private boolean init() {
		try {
			cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
			if (cache == null) {
				throw new EsbException("E000A401");
			}

			// For example, the first instance gets "BaseClientMQConnection-0 " and the next gets
			// "-1".
			LOG_PREFIX = INIT_LOG_PREFIX + "-" + (idSeq++) + " ";

			List<MQCParameter> list = initMsgPutCfgData();
			cfgSendMain = list.get(0);
			cfgSendBackup = list.get(1);

			//进入发送配置信息
			Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送主队列管理器连接");
			cfgSendData = cfgSendMain;
			MQCParameter paraSend = cfgSendData;
			pmo = MQQueueAccesser.getPMOFromPara(paraSend);
			// The send side passes 1 and the receive side passes 0 as the last argument.
			// releaseSendData nulls cfgSendData before the switch to the backup config.
			if (MQQueueAccesser.connectMQ(paraSend, paraSend.checkCount(), 1) == false) {
				Log.getInstance().stdError(LOG_PREFIX + " MultiInstance发送主队列管理器连接错误");
				this.releaseSendData();

				Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送备用队列管理器连接");
				cfgSendData = cfgSendBackup;
				paraSend = cfgSendData;
				pmo = MQQueueAccesser.getPMOFromPara(paraSend);
				if (MQQueueAccesser.connectMQ(paraSend, paraSend.checkCount(), 1) == false) {
					Log.getInstance().stdError(LOG_PREFIX + " MultiInstance发送备用队列管理器连接错误");
					// Both sides are released, even though only the send side was attempted, and
					// the false result makes the constructor or refresh throw E000A701.
					this.release();
					return false;
				}
				Log.getInstance().stdInfo(LOG_PREFIX + " 发送备用队列管理器连接成功");
			} else {
				Log.getInstance().stdInfo(LOG_PREFIX + " 发送主队列管理器连接成功");
			}

			//进入接收配置信息
			list = initMsgGetCfgData();
			cfgReceiveMain = list.get(0);
			cfgReceiveBackup = list.get(1);
			Log.getInstance().stdInfo(LOG_PREFIX + " 尝试接收主队列管理器连接");
			cfgReceiveData = cfgReceiveMain;

			MQCParameter paraReceive = cfgReceiveData;
			gmo = MQQueueAccesser.getGMOFromPara(paraReceive);
			if (MQQueueAccesser.connectMQ(paraReceive, paraReceive.checkCount(), 0) == false) {
				Log.getInstance().stdError(LOG_PREFIX + " MultiInstance接收主队列管理器连接错误");
				this.releaseReceiveData();

				Log.getInstance().stdInfo(LOG_PREFIX + " 尝试接收备用队列管理器连接");
				cfgReceiveData = cfgReceiveBackup;
				paraReceive = cfgReceiveData;
				gmo = MQQueueAccesser.getGMOFromPara(paraReceive);
				if (MQQueueAccesser.connectMQ(paraReceive, paraReceive.checkCount(), 0) == false) {
					Log.getInstance().stdError(LOG_PREFIX + " MultiInstance接收备用队列管理器连接错误");
					this.release();
					return false;
				}
				Log.getInstance().stdInfo(LOG_PREFIX + " 接收备用队列管理器连接成功");
			} else {
				Log.getInstance().stdInfo(LOG_PREFIX + " 接收主队列管理器连接成功");
			}

			//设置message超时时间
			paraSend.msgExpiry = paraReceive.getMQMsgTimeout * paraReceive.conMQTryCount * 10;
			Log.getInstance().stdDebug(LOG_PREFIX + " MQClient消息失效时间重新设定," + paraSend.msgExpiry);
			return true;
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			this.release();
			return false;
		}
	}

	/**
	 * 主要处理过程
	 * @param mo 消息对象
	 * @param bean 数据对象
	 */
	public void execute(MsgObject mo, DataBean bean) {
		// The same lock is taken by refresh, so the active configs cannot be swapped or released
		// by refresh in the middle of a request.
		synchronized (obj) {
			MQMessage reqMsg = null;
			MQMessage resMsg = null;
			boolean retbool = true;
			try {
				// With a null bean or a null send message the method does nothing and leaves the
				// bean untouched.
				if (bean != null && bean.getSendMsg() != null) {
					Log.getInstance().bizInfo("Request: " + new String(bean.getSendMsg()), mo);
					MQCParameter paraS = cfgSendData;
					reqMsg = MQQueueAccesser.getMQMessageFromBytes(bean.getSendMsg());
					// A charset or encoding of 0, or a priority below 0, keeps the value set by
					// getMQMessageFromBytes.
					if (bean.getCharset() != 0) {
						reqMsg.characterSet = bean.getCharset();
					}
					if (bean.getEncode() != 0) {
						reqMsg.encoding = bean.getEncode();
					}
					if (bean.getPriority() > -1) {
						reqMsg.priority = bean.getPriority();
					}

					String serv_id = null;
					Integer servTimeOut = null;
					// The reset makes a service timeout from an earlier request not carry over to
					// a request with no service timeout.
					paraS.msgExpiry = paraS.bakmsgExpiry;//恢复原始参数设定
					if (mo != null && paraS.isUsingServiceTimeOut) {
						// The current process property wins, and mo.getServiceID is the fallback.
						serv_id = mo.getCurrentProcessProperty("service_id");
						if (serv_id == null) {
							serv_id = mo.getServiceID();
						}

						Log.getInstance().bizDebug("当前服务id是:" + serv_id, mo);
						if (serv_id != null) {
							servTimeOut = cache.getServTimeOut(serv_id);
							if (servTimeOut != null) {
								Log.getInstance().bizDebug("msgExpiry time (second/10):" + paraS.msgExpiry, mo);
								// The timeout is read as milliseconds and turned into tenths of a
								// second after the gap is subtracted. For example, servTimeOut
								// 30500 and iMessageTimeOutGap 5 give 10*(30-5) = 250, since the
								// integer division drops the 500.
								paraS.msgExpiry = 10 * (servTimeOut / 1000 - paraS.iMessageTimeOutGap);
								Log.getInstance().bizDebug("Revised msgExpiry time (second/10):" + paraS.msgExpiry, mo);
							}
						}
					}

					// A null or empty reply-to queue or queue manager name leaves the message's
					// own value in place.
					if (cfgSendData.getReplyToQueueName() != null && !"".equals(cfgSendData.getReplyToQueueName())) {

						reqMsg.replyToQueueName = cfgSendData.getReplyToQueueName();
					}
					if (cfgSendData.getReplyToQueueManagerName() != null && !"".equals(cfgSendData.getReplyToQueueManagerName())) {
						reqMsg.replyToQueueManagerName = cfgSendData.getReplyToQueueManagerName();
					}
					pmo = MQQueueAccesser.getPMOFromPara(paraS);
					retbool = MQQueueAccesser.putMsgToMIQueue(paraS, pmo, reqMsg, 1);
					if (retbool) {
						Log.getInstance().stdDebug(LOG_PREFIX + " 消息发送成功");
					} else {
						// A failed put is handled by one reconnect, main first and then backup,
						// followed by a single resend. retbool is reset so the reconnect below can
						// record a failure.
						retbool = true;
						// Carry this request's expiry over to whichever config is used for the resend.
						cfgSendMain.msgExpiry = paraS.msgExpiry;
						cfgSendBackup.msgExpiry = paraS.msgExpiry;
						//重新连接主用、备用发送队列管理器后重发
						Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送主队列管理器连接");
						cfgSendData = cfgSendMain;
						paraS = cfgSendData;
						pmo = MQQueueAccesser.getPMOFromPara(paraS);
						if (MQQueueAccesser.connectMQ(paraS, paraS.checkCount(), 1) == false) {
							Log.getInstance().stdError(LOG_PREFIX + " MultiInstance发送主队列管理器连接错误");
							this.releaseSendData();

							Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送备用队列管理器连接");
							cfgSendData = cfgSendBackup;
							paraS = cfgSendData;
							pmo = MQQueueAccesser.getPMOFromPara(paraS);
							if (MQQueueAccesser.connectMQ(paraS, paraS.checkCount(), 1) == false) {
								Log.getInstance().stdError(LOG_PREFIX + " MultiInstance发送备用队列管理器连接错误");
								// When both reconnects fail, both sides are released and the
								// request is reported as STATUS_FAIL_SENDMSG through
								// handleSendMsgException.
								this.release();
								retbool = false;
							}
							Log.getInstance().stdInfo(LOG_PREFIX + " 发送备用队列管理器连接成功");
						} else {
							Log.getInstance().stdInfo(LOG_PREFIX + " 发送主队列管理器连接成功");
						}

						if (retbool == false) {
							Log.getInstance().stdError(LOG_PREFIX + " 消息发送失败");
							handleSendMsgException(bean, new Exception("Put Message Fail"));
							return;
						}

						retbool = MQQueueAccesser.putMsgToMIQueue(paraS, pmo, reqMsg, 1);
						if (retbool == false) {
							Log.getInstance().stdError(LOG_PREFIX + " 消息发送失败");
							handleSendMsgException(bean, new Exception("Put Message Fail"));
							return;
						}
						Log.getInstance().stdDebug(LOG_PREFIX + " 消息发送成功");
					}

					// The messageId is logged in several formats. The same ID is used below to
					// select the reply.
					Log.getInstance().bizInfo("send message Id", mo);
					Log.getInstance().bizInfo(PublicPrint.formatBinaryString(reqMsg.messageId, 16), mo);
					PublicPrint.printBuffer(mo, reqMsg.messageId, reqMsg.messageId.length);
					Log.getInstance().bizInfo("send message Id", mo);
					Log.getInstance().stdInfo("send message Id", mo);
					Log.getInstance().stdInfo(CommonUtil.byteToHexString(reqMsg.messageId));
					Log.getInstance().stdInfo(PublicPrint.formatBinaryString(reqMsg.messageId, 16), mo);
					Log.getInstance().stdInfo("send message Id", mo);

					MQCParameter paraR = cfgReceiveData;
					MQGetMessageOptions tmpGmo = null;
					// tmpGmo is built only when a service timeout was found above. The time left
					// after the gap is split across conMQTryCount. For example, 30000 ms, a gap of
					// 5 and a try count of 5 give (30-5)*1000/5 = 5000 ms.
					if (mo != null && paraR.isUsingServiceTimeOut && serv_id != null && servTimeOut != null) {
						tmpGmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);
						Log.getInstance().bizDebug("tmpGmo.waitInterval (mileseconds):" + tmpGmo.waitInterval, mo);
						tmpGmo.waitInterval = (servTimeOut / 1000 - paraR.iMessageTimeOutGap) * 1000 / paraR.conMQTryCount;
						Log.getInstance().bizDebug("Revised tmpGmo.waitInterval (mileseconds):" + tmpGmo.waitInterval, mo);
					}

					// gmo is rebuilt for every request and is used only when no service-specific
					// tmpGmo exists.
					gmo = MQQueueAccesser.getGMOFromPara(paraR);

					if (tmpGmo == null) {
						resMsg = MQQueueAccesser.getMsgFromMIQueue(reqMsg.messageId, paraR, gmo, 0);
					} else {
						resMsg = MQQueueAccesser.getMsgFromMIQueue(reqMsg.messageId, paraR, tmpGmo, 0);
					}

					// The receive side is reconnected and the get retried only when there is no
					// reply and the receive config's qManager or queue is null. A null reply with
					// both still set goes straight to receive-failure handling.
					if (resMsg == null && ((paraR.qManager == null) || (paraR.queue == null))) {
						retbool = true;
						Log.getInstance().stdInfo(LOG_PREFIX + " 尝试接收主队列管理器连接");
						cfgReceiveData = cfgReceiveMain;
						paraR = cfgReceiveData;
						gmo = MQQueueAccesser.getGMOFromPara(paraR);
						if (MQQueueAccesser.connectMQ(paraR, paraR.checkCount(), 0) == false) {
							Log.getInstance().stdError(LOG_PREFIX + " MultiInstance接收主队列管理器连接错误");
							this.releaseReceiveData();

							Log.getInstance().stdInfo(LOG_PREFIX + " 尝试接收备用队列管理器连接");
							cfgReceiveData = cfgReceiveBackup;
							paraR = cfgReceiveData;
							gmo = MQQueueAccesser.getGMOFromPara(paraR);
							if (MQQueueAccesser.connectMQ(paraR, paraR.checkCount(), 0) == false) {
								Log.getInstance().stdError(LOG_PREFIX + " MultiInstance接收备用队列管理器连接错误");
								this.release();
								retbool = false;
							}
							Log.getInstance().stdInfo(LOG_PREFIX + " 接收备用队列管理器连接成功");
						} else {
							Log.getInstance().stdInfo(LOG_PREFIX + " 接收主队列管理器连接成功");
						}

						// If the receive reconnect failed, no second get is made and resMsg stays
						// null.
						if (retbool) {
							if (tmpGmo == null) {
								resMsg = MQQueueAccesser.getMsgFromMIQueue(reqMsg.messageId, paraR, gmo, 0);
							} else {
								resMsg = MQQueueAccesser.getMsgFromMIQueue(reqMsg.messageId, paraR, tmpGmo, 0);
							}
						}
					}

					// Content is reported as STATUS_SUCCESS. Null content is reported as
					// STATUS_FAIL_RECEIVEMSG.
					byte[] msgContent = MQQueueAccesser.getBytesFromMQMessage(resMsg);
					if (msgContent != null) {
						bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, msgContent);
						Log.getInstance().bizInfo("Response: " + new String(msgContent), mo);
						Log.getInstance().bizDebug(LOG_PREFIX + "读MQ消息成功.", mo);
					} else {
						handleReceiveMsgException(bean, new Exception("Get Message Fail"));
						Log.getInstance().bizError(LOG_PREFIX + "读MQ消息失败.", mo);
					}
				}
			} catch (Exception ex) {
				// Any exception releases both sides and is reported as a send failure, even if it
				// came from the receive step. refresh is what rebuilds the connections afterwards.
				Log.getInstance().bizError(ex, mo);
				this.release();
				if (bean != null) {
					handleSendMsgException(bean, ex);
				}
			} finally {
				// Both messages are cleared in every path once created. An IOException from
				// clearing is only logged.
				try {
					if (reqMsg != null) {
						reqMsg.clearMessage();
					} else {
						Log.getInstance().stdDebug(LOG_PREFIX + "error      reqMsg == null");
					}

					if (resMsg != null) {
						resMsg.clearMessage();
					}
				} catch (IOException e) {
					Log.getInstance().bizError(e, mo);
				}

			}
		}
	}

	/**
	 * Only the active configs are checked, so after release nulls them this returns false until
	 * refresh succeeds.
	 */
	public boolean isValid() {
		if (cfgReceiveData == null || cfgReceiveData.hostName == null || cfgReceiveData.port == 0 || cfgReceiveData.channel == null
				|| cfgReceiveData.ccsid == 0 || cfgReceiveData.qManagerName == null || cfgReceiveData.queueName == null) {
			return false;
		} else if (cfgSendData == null || cfgSendData.hostName == null || cfgSendData.port == 0 || cfgSendData.channel == null
				|| cfgSendData.ccsid == 0 || cfgSendData.qManagerName == null || cfgSendData.queueName == null ) {
			return false;
		} else {
			return true;
		}
	}

	public void close() {
		this.release();
	}

	/**
	 * Releasing before init drops the old connections. The new init takes a new idSeq number, and
	 * failure leaves both sides released.
	 */
	public void refresh() throws EsbException {
		synchronized (obj) {
			this.release();
			boolean ret = init();
			if (ret == false) {
				Log.getInstance().stdError(LOG_PREFIX + " refresh failed");
				throw new EsbException("E000A701");
			} else {
				Log.getInstance().stdDebug(LOG_PREFIX + " refresh complete");
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Send is released first and then receive. Each step is a no-op for a side that is already
		// null.
		this.releaseSendData();
		this.releaseReceiveData();
	}

	/**
	 * 释放指定发送队列管理器资源
	 */
	public void releaseSendData() {
		// Only the active pointer is cleared. cfgSendMain and cfgSendBackup keep their references,
		// so execute can reconnect with them later.
		if (cfgSendData != null) {
			cfgSendData.release();
			cfgSendData = null;
		}
		pmo = null;
	}

	/**
	 * 释放指定接收队列管理器资源
	 */
	public void releaseReceiveData() {
		if (cfgReceiveData != null) {
			cfgReceiveData.release();
			cfgReceiveData = null;
		}
		gmo = null;
	}

	/**
	 * The receive side is checked before the send side. Any exception from either check becomes a
	 * false status carrying that exception's message.
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus begin");

		try {
			//检查接收队列
			MQQueueAccesser.checkMQConnection(cfgReceiveData, 0);
			//检查发送队列
			MQQueueAccesser.checkMQConnection(cfgSendData, 1);
			Log.getInstance().stdDebug(LOG_PREFIX + " daemon checkStatus end");
			return new BasicStatus(true, LOG_PREFIX + "MQ连接有效！");
		} catch (Exception e) {
			return new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列" + e.getMessage());
		}

	}

	public void compensate() throws EsbException {
	}

	/**
	 * A null exception or one with no message is reported as "MQ Connection Err". The text is
	 * encoded with the platform default charset, and request must be non-null.
	 */
	public void handleSendMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		if (ex != null && ex.getMessage() != null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "MQ Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}

	/**
	 * Same as handleSendMsgException, except the status recorded is STATUS_FAIL_RECEIVEMSG.
	 */
	public void handleReceiveMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		if (ex != null && ex.getMessage() != null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "MQ Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}

}
