/*
 * Holds the ErrorHandler MQ settings read from ConfigManager, together with the queue manager and
 * output queue opened from them, as one shared instance. getInstance runs the first init lazily.
 * refreshInstance releases the current connection and runs init again on the same object, so
 * callers that hold the instance see the new queue afterwards. init reads every setting and then
 * calls connectToMQ, which retries at a fixed interval, while release closes whatever was opened.
 */
package com.ibm.pip.framework.errorhandler;

import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

public class ErrorHandlerParameter {

	private String hostName;

	private String channel;

	private String resQueueName;

	private String qManagerName;

	private int port;

	private int ccsid;

	private MQQueueManager qManager = null;

	private MQQueue resQueue = null;

	private int conMQTryCount;

	private int conMQTryInterval;
	
	/**
	 * Read by connectToMQ: while it is true, failures after the first attempt do not advance the
	 * attempt counter.
	 */
	public static boolean isReconnecting = false;
	
	private int msgExpiry;
	
	/**
	 * 86400 * 10 = 864000 tenths of a second, one day. It is used when the configured expiry is
	 * zero or negative.
	 */
	public static final int DEF_MSG_EXPIRY = 86400 * 10;
	
	public static final String KEY_HOSTNAME = "ErrorHandler.HostName";

	public static final String KEY_PORT = "ErrorHandler.Port";

	public static final String KEY_CHANNEL = "ErrorHandler.Channel";

	public static final String KEY_CCSID = "ErrorHandler.CCSID";

	public static final String KEY_RESQUEUENAME = "ErrorHandler.ErrorMessageQueue";

	public static final String KEY_QMANAGERNAME = "ErrorHandler.QueueManager";

	public static final String KEY_CONMQTRYCOUNT = "ErrorHandler.ConnectMQTryCount";

	public static final String KEY_CONMQTRYINTERVAL = "ErrorHandler.ConnectMQTryInterval";

	public static final String KEY_GETMQMSGTIMEOUT = "ErrorHandler.GetMQMessageTimeout";
	
	public static final String KEY_MSG_EXPIRY = "ErrorHandler.MsgExpiry";
	
	/**
	 * Volatile so that the unlocked first check in getInstance sees the write made inside the
	 * lock.
	 */
	private static volatile boolean hasInitialized = false;

	private static ErrorHandlerParameter toUseErrorHandlerParameter = new ErrorHandlerParameter();

	/**
	 * The flag is set only after init succeeds, so if init throws, the next call retries. Only
	 * refreshInstance reconnects an initialized instance. Only the first init takes the class lock,
	 * so later calls do not wait for a refreshInstance that is still reconnecting.
	 */
	public static ErrorHandlerParameter getInstance() throws EsbException {
		if (!hasInitialized) {
			synchronized (ErrorHandlerParameter.class) {
				if (!hasInitialized) {
					toUseErrorHandlerParameter.init();
					hasInitialized = true;
				}
			}
		}
		return toUseErrorHandlerParameter;
	}

	/**
	 * Takes the class lock, the same one the first getInstance init uses. Because release runs
	 * first, a failed init here leaves resQueue and qManager null.
	 */
	public static synchronized void refreshInstance() throws EsbException {
		toUseErrorHandlerParameter.release();
		toUseErrorHandlerParameter.init();
		hasInitialized = true;
	}

	private ErrorHandlerParameter() {
	}

	/**
	 * Settings are assigned in order before connecting, so a missing or non-numeric entry
	 * (parseInt on null or text) stops init partway. Every exception, including a connect failure,
	 * is wrapped as E000A012. Example: a MsgExpiry of "3600" gives 36000, while "0" falls back to
	 * DEF_MSG_EXPIRY.
	 */
	public void init() throws EsbException {
		try {
			ConfigManager cm = ConfigManager.getInstance();
			this.hostName = (String) cm.get(KEY_HOSTNAME);
			this.port = Integer.parseInt((String) cm.get(KEY_PORT));
			this.channel = (String) cm.get(KEY_CHANNEL);
			this.ccsid = Integer.parseInt((String) cm.get(KEY_CCSID));
			this.qManagerName = (String) cm.get(KEY_QMANAGERNAME);
			this.resQueueName = (String) cm.get(KEY_RESQUEUENAME);
			this.conMQTryCount = Integer.parseInt((String) cm
					.get(KEY_CONMQTRYCOUNT));
			this.conMQTryInterval = Integer.parseInt((String) cm
					.get(KEY_CONMQTRYINTERVAL));
			// configured value is in seconds, MQ expiry is in tenths of a second
			this.msgExpiry = 10 * Integer.parseInt((String) cm
					.get(KEY_MSG_EXPIRY));
			if (msgExpiry <= 0) {
				msgExpiry = DEF_MSG_EXPIRY;
			}
			connectToMQ();
		} catch (Exception e) {
			Log.getInstance().stdError("适配器监控错误处理对象配置参数初始化异常！");
			throw new EsbException("E000A012", e);
		}
	}

	/**
	 * Tries up to conMQTryCount times and breaks on the first success. After each MQException it
	 * releases partial state, then either throws E000A014 on the last attempt or waits before the
	 * next. Example with a count of 3 and an interval of 2, not reconnecting: attempts 0 and 1
	 * fail and each wait 2000 ms, then attempt 2 fails and throws. A count of zero or less skips
	 * the loop without connecting.
	 */
	private void connectToMQ() throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("hostname", this.hostName);
		ht.put("port", new Integer(this.port));
		ht.put("channel", this.channel);
		ht.put("CCSID", new Integer(this.ccsid));

		for (int i = 0; i < this.conMQTryCount; i++) {
			try {
				this.qManager = new MQQueueManager(this.qManagerName, ht);
				// 16 = open for output
				resQueue = this.qManager.accessQueue(resQueueName,
						16);
			} catch (MQException mqe) {
				Log.getInstance().stdWarn(
						"ErrorHandler：连接到MQ Server失败，尝试次数：" + i + "，  准备下一次尝试！");
				this.release();
				
				// At i of 1 or more this steps i back. With a count of 2 or more, the last attempt
				// is then never reached, and connecting continues until it succeeds or the thread
				// is interrupted. With a count of 1 the first failure still throws.
				if (isReconnecting && i > 0) {
					i--;
					Log.getInstance()
							.stdError(
									"与ESB的请求输出队列失去连接，且尝试重新连接失败，请检查网络或配置参数！");
				}

				if (i == this.conMQTryCount - 1) {
					this.release();
					Log
							.getInstance()
							.stdError(
									"ErrorHandler：不能连接到错误示警的MQ队列，已经做了" + this.conMQTryCount + "次尝试！");
					throw new EsbException("E000A014", mqe);
				}

				try {
					if (this.conMQTryInterval == 0) {
						this.conMQTryInterval = 1;
					}
					// Joining the current thread cannot end early, so this is a timed wait of the
					// interval in seconds times 1000 ms. A zero interval has just been raised to
					// one second and stored.
					Thread.currentThread().join(this.conMQTryInterval * 1000);
				} catch (InterruptedException e1) {
					Log.getInstance().stdDebug(
							"In ErrorHandler, connect to mq has been interrupted");
					// An interrupt ends the retries with E000A014 and keeps the interrupt status.
					Thread.currentThread().interrupt();
					throw new EsbException("E000A014", e1);
				}
				continue;
			}
			break;
		}
	}

	public void setHostName(String name) {
		this.hostName = name;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setPort(int p) {
		this.port = p;
	}

	public int getPort() {
		return this.port;
	}

	public void setCcsid(int id) {
		this.ccsid = id;
	}

	public int getCcsid() {
		return this.ccsid;
	}

	public void setResQueueName(String resQName) {
		this.resQueueName = resQName;
	}

	public String getResQueueName() {
		return this.resQueueName;
	}

	public void setQManagerName(String qMName) {
		this.qManagerName = qMName;
	}

	public String getQManagerName() {
		return this.qManagerName;
	}

	public void setChannel(String c) {
		this.channel = c;
	}

	public String getChannel() {
		return this.channel;
	}

	public MQQueue getResQueue() {
		return this.resQueue;
	}

	public MQQueueManager getQManager() {
		return this.qManager;
	}

	public void setConMQTryCount(int count) {
		this.conMQTryCount = count;
	}

	public int getConMQTryCount() {
		return this.conMQTryCount;
	}

	public void setConMQTryInterval(int interval) {
		this.conMQTryInterval = interval;
	}

	public int getConMQTryInterval() {
		return this.conMQTryInterval;
	}

	/**
	 * Each close step has its own catch, so one failure still lets the rest run. The fields are
	 * nulled, so a second release does nothing.
	 */
	public void release() {
		if (this.resQueue != null) {
			try {
				this.resQueue.close();
			} catch (Exception e) {
				Log.getInstance().stdError(
						"In ErrorHandler, close ErrorMessageQueue error");
				Log.getInstance().stdError(e);
			}
			this.resQueue = null;
		}

		if (this.qManager != null) {
			try {
				this.qManager.disconnect();
			} catch (Exception e) {
				Log.getInstance().stdError(
						"In ErrorHandler, disconnect QueueManager error");
				Log.getInstance().stdError(e);
			}
			try {
				this.qManager.close();
			} catch (Exception e) {
				Log.getInstance().stdError(
						"In ErrorHandler, close QueueManager error");
				Log.getInstance().stdError(e);
			}
			this.qManager = null;
		}
	}

	protected void finalize() {
	}

	public int getMsgExpiry() {
		return msgExpiry;
	}
	
}
