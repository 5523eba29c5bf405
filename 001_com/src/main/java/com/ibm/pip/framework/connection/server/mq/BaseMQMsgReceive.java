/*
 * Runs a daemon thread that takes messages from an MQ queue and stores each one as a
 * ServiceRequest in a shared message buffer. The constructor calls init, which gets the queue
 * parameters from the subclass through initCfgData, connects to MQ and looks up the buffer. If the
 * configuration key Adapter.TransClear equals Y (ignoring case), the constructor then drains old
 * messages from the queue. run loops while the status is 2, and the subclass fills in each request
 * through initServReqData. Both refresh and the per-message handling in run lock obj, so the
 * buffer is not replaced while a message is being stored.
 */
package com.ibm.pip.framework.connection.server.mq;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.common.TimeLogger;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.connection.server.IMsgReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

public abstract class BaseMQMsgReceive extends AbstractMultiThread implements
		IConfigurable, IMsgReceive {
	protected String LOG_PREFIX = "BaseMQMsgReceive";
	/**
	 * Passed unchanged as the type argument to every MQQueueAccesser call in this class.
	 */
	protected static final int type = 0;

	protected MsgBuffer receiveBuffer = null;
	protected TimeLogger timeLogger = null;
	/**
	 * init replaces this instance, and getMessage replaces it again before every read.
	 */
	protected MQGetMessageOptions gmo = new MQGetMessageOptions();
	protected MQCParameter cfgReceiveData = null;
	/**
	 * Lock shared by the message handling in run and by refresh.
	 */
	protected Object obj = new Object();

	/**
	 * Wait argument given to getGMOFromPara while draining old messages, used in place of the
	 * configured options that getMessage uses.
	 */
	private static final int CLEAN_OLD_MSG_WAIT_TIME = 1;

	private static String clearYes = "Y";

	protected String prefix = null;

	/**
	 * Because init runs inside the superclass constructor, initCfgData runs before any subclass
	 * field initializers or constructor body. A failed init throws, so no unconnected instance is
	 * returned.
	 */
	public BaseMQMsgReceive() throws EsbException {
		boolean ret = false;
		ret = init();
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon init complete");
			String clear = (String) ConfigManager.getInstance().get(
					"Adapter.TransClear");
			// Calling equalsIgnoreCase on the constant means a missing key (null) counts as no
			// instead of throwing.
			if (clearYes.equalsIgnoreCase(clear)) {
				Log.getInstance().stdDebug("TransClear excute.");
				cleanOldMsg();
			}else{
				Log.getInstance().stdDebug("TransClear not excute");
			}
		} else {
			Log.getInstance().stdError(
					LOG_PREFIX + " daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	/**
	 * Reads and discards messages until the queue returns none, a read fails with something other
	 * than EsbException, or more than 20000 ms have passed. The time check only happens after a
	 * successful read, so the message that crosses the limit is still counted. For example, if a
	 * read at 20001 ms returns the fifth message, i ends at 5.
	 */
	private void cleanOldMsg() throws EsbException {
		Log.getInstance().stdDebug("cleanTransMQMsg begin");
		MQMessage msg = null;
		int i = 0;
		boolean status = true;
		long sstime = System.currentTimeMillis();
		long eetime = sstime;
		long excutetime = 20000;
		while (status) {
			try {
				msg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData,
						MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME),
						type);
				if (msg != null) {
					eetime = System.currentTimeMillis();
					// A clock that moves backwards aborts the drain, and the constructor fails
					// with it.
					if (eetime < sstime) {
						Log.getInstance().stdInfo(
								"系统时间获取异常," + "sstime=" + sstime + ","
										+ "eetime=" + eetime);
						throw new EsbException("E000A802", "系统时间获取异常");
					}
					if (eetime - sstime > excutetime) {
						// 超过指定时间，终止查询
						status = false;
					}
					i++;
				} else {
					// 没有消息了
					status = false;
				}
			} catch (EsbException ex) {
				// EsbException reaches the constructor, while any other failure only ends the
				// drain.
				throw ex;
			} catch (Exception ex) {
				Log.getInstance().stdInfo(ex);
				break;
			}
		}
		Log.getInstance().stdDebug(
				"Has cleaned [" + i + "] old transaction messages");
		Log.getInstance().stdDebug("cleanTransMQMsg end");
	}

	/**
	 * Sets prefix before init so that initCfgData can read it.
	 */
	public BaseMQMsgReceive(String prefix) throws EsbException {
		boolean ret = false;
		this.prefix = prefix;
		ret = init();
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon init complete");
			String clear = (String) ConfigManager.getInstance().get(
					"Adapter.TransClear");
			if (clearYes.equalsIgnoreCase(clear)) {
				Log.getInstance().stdDebug("TransClear excute.");
				cleanOldMsg();
			}else{
				Log.getInstance().stdDebug("TransClear not excute");
			}
		} else {
			Log.getInstance().stdError(
					LOG_PREFIX + " daemon init failed");
			throw new EsbException("E000A802");
		}

	}

	/**
	 * Returns false on a failed connect or any exception. By that point cfgReceiveData and gmo are
	 * already replaced, and receiveBuffer is assigned only as the last step.
	 */
	protected boolean init() {
		isDaemon = true;
		boolean ret = false;
		try {
			cfgReceiveData = initCfgData();
			MQCParameter para = cfgReceiveData;
			gmo = MQQueueAccesser.getGMOFromPara(para);
			if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
				Log.getInstance().stdError(
						LOG_PREFIX
								+ " daemon 请求分派守护线程初始化错误");
				return false;
			}
			// On refresh the existing TimeLogger is refreshed instead of replaced, so the thread
			// that run started keeps the same object.
			if (timeLogger == null) {
				timeLogger = new TimeLogger(this, LOG_PREFIX);
			} else {
				timeLogger.refresh();
			}

			receiveBuffer = AbstractMsgReceiveSend
					.getMsgBufferInstance(cfgReceiveData.msgReceiveBufferInstance);

			ret = true;
		} catch (Exception e) {
			Log.getInstance().stdError(
					LOG_PREFIX + " daemon 请求分派守护线程初始化错误："
							+ e.getMessage());
			Log.getInstance().stdError(e);
		}
		return ret;
	}

	/**
	 * Starts a new TimeLogger thread on each call. Exceptions from getMessage are dropped and the
	 * loop reads again at once.
	 */
	public void run() {
		setStatus(2);
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();
		Log.getInstance().stdInfo(
				LOG_PREFIX + " daemon begin to run");
		MQMsgRef mr = null;
		while (getStatus() == 2) {
			mr = null;
			try {
				mr = getMessage();
			} catch (Exception e) {
				// 取消息时的异常忽略，继续下一次读取
			}
			synchronized (obj) {
				// A null reference or a null message id skips storing the message.
				if (mr != null && mr.MQMsgId != null) {
					Log.getInstance().stdDebug(
							LOG_PREFIX + " daemon msgId="
									+ new String(mr.MQMsgId)
									+ " receive msg success");
					Log.getInstance().stdDebug(
							LOG_PREFIX + " daemon msgBody=");
					Log.getInstance().stdDebug(mr.MQMsgBody);

					if (Log.getInstance().isDebugEnabled()) {
						Log.getInstance().stdDebug(
								"Receive Message from Queue = "
										+ mr.MQMsgBody.length);
						PublicPrint.printBuffer(null, mr.MQMsgBody,
								mr.MQMsgBody.length);
					}

					ServiceRequest servReq = new ServiceRequest();
					servReq.setMsgId(mr.MQMsgId);
					servReq.setRequest(mr.MQMsgBody);
					// The subclass completes the request before it becomes visible to buffer
					// consumers.
					initServReqData(servReq);
					receiveBuffer.put(servReq);
					Log.getInstance().stdInfo(
							LOG_PREFIX
									+ " daemon receiveBuffer Size reach "
									+ receiveBuffer.getNum());
				}
			}
		}
		Log.getInstance().stdInfo(
				LOG_PREFIX + " daemon stopped");
		if (stopReason != null)
			Log.getInstance().stdInfo(
					LOG_PREFIX + " daemon stop reason is: " + stopReason);
		// Reached only after something else changes the status away from 2.
		setStatus(0);
	}

	/**
	 * Rebuilds the get options from the current parameters on every call, so parameters replaced
	 * by refresh apply to the next read without restarting run.
	 */
	public MQMsgRef getMessage() {
		gmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);
		MQMessage reqMsg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData, gmo,
				type);
		return MQQueueAccesser.getMrFromMQMessage(reqMsg);
	}

	/**
	 * Unlike release, this also tells the TimeLogger to stop.
	 */
	protected void stop() {
		MQCParameter para = cfgReceiveData;
		if (para != null) {
			para.release();
		}
		timeLogger.askStop();
	}

	public void refresh() throws EsbException {
		synchronized (obj) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon refresh begin");
			// 释放开始申请的资源
			if (cfgReceiveData != null) {
				cfgReceiveData.release();
			}
			if (timeLogger != null) {
				timeLogger.release();
			}
			// Keeps the old buffer so that a failed init can put it back.
			MsgBuffer oldBuffer = receiveBuffer;
			if (receiveBuffer != null) {
				receiveBuffer = null;
			}
			// 重新初始化此组件
			boolean ret = init();
			// Only the buffer is restored here; the parameters and TimeLogger released above stay
			// released.
			if (!ret) {
				if (receiveBuffer == null) {
					receiveBuffer = oldBuffer;
				}
				Log.getInstance().stdError(
						LOG_PREFIX
								+ " daemon 请求分派守护线程刷新错误");
				throw new EsbException("E000A803");
			}
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon refresh end");
		}
	}

	/**
	 * Releases only the queue parameters, and the TimeLogger keeps running.
	 */
	public void release() {
		MQCParameter para = cfgReceiveData;
		if (para != null) {
			para.release();
		}
	}

	protected abstract MQCParameter initCfgData() throws EsbException;

	protected abstract void initServReqData(ServiceRequest servReq);

	/**
	 * The connection check runs first. If it throws, the result reports an unusable connection and
	 * adds the thread state; otherwise the status alone decides the result. Only status 2 with a
	 * working connection gives a healthy BasicStatus.
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(
				LOG_PREFIX + " daemon checkStatus begin");
		try {
			MQQueueAccesser.checkMQConnection(cfgReceiveData, type);
			if (getStatus() == 2) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(true, LOG_PREFIX
						+ "组件(请求分派守护线程)" + "运行良好" + "," + "MQ连接有效！");

			} else if (getStatus() == 1) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "组件(请求分派守护线程)" + "正在被停止");
			} else {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "组件(请求分派守护线程)" + "已经被停止");
			}
		} catch (Exception e) {

			if (getStatus() == 2) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "MQ连接不可用，使用当前参数无法连接到MQ队列");
			} else if (getStatus() == 1) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "MQ连接不可用，使用当前参数无法连接到MQ队列" + ","
						+ LOG_PREFIX + "组件(请求分派守护线程)" + "正在被停止");
			} else {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "MQ连接不可用，使用当前参数无法连接到MQ队列" + ","
						+ LOG_PREFIX + "组件(请求分派守护线程)" + "已经被停止");
			}
		}
	}

	/**
	 * This receiver does nothing on compensation, and the call returns at once.
	 */
	public void compensate() throws EsbException {
	}

}
