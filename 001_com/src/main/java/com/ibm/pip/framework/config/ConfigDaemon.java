/*
 * Listens on an IBM MQ command queue for messages whose correlation id matches a configured value.
 * Each command goes to ConfigManager, or to the local execute() for DEBUG, and the result is put
 * on a result queue with the request's message and correlation ids. The constructor loads settings
 * from ConfigManager, connects with up to five attempts and drains old matching messages, and only
 * then registers the single instance; a second construction is rejected. run() loops while the
 * status is 2 and reconnects through _initMQResource(-1) when the handles are null or MQ reports a
 * reconnectable error. The shouldRelease flag keeps release() from closing the connection while a
 * stop or shutdown command is processed and answered.
 */
package com.ibm.pip.framework.config;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.CMQC;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;
import java.util.Vector;

public class ConfigDaemon extends AbstractMultiThread implements IConfigurable {
	// singleton
	private static ConfigDaemon IBMConfigDaemon = null;

	/**
	 * Status texts returned by checkStatus; the MQ texts are joined to the
	 * running/stopping/stopped texts with a comma, depending on which checks failed.
	 */
	public static final String CHECK_RUN_SUCCESS = "ConfigDaemon组件(管理守护线程)运行良好";
	public static final String CHECK_STOPPING_ERROR = "ConfigDaemon组件(管理守护线程)正在被停止";
	public static final String CHECK_STOPPED_ERROR = "ConfigDaemon组件(管理守护线程)已经被停止";
	public static final String CHECK_MQ_ERROR = "适配器内部队列长连接不可用，使用当前参数无法连接到适配器内部队列";
	public static final String CHECK_MQ_SUCCESS = "内部队列的长连接有效！";

	/**
	 * Connection settings, all set by _loadConfiguration from ConfigDaemon.* keys; numeric keys go
	 * through Integer.parseInt, so a missing or non-numeric value makes loading fail with an
	 * exception.
	 */
	private String hostname = null;
	private int port = 0;
	private String channel = null;
	private int CCSID = 0;
	private String qMgrName = null;
	private String qName = null;
	private String rqName = null;
	/**
	 * Seconds between connection attempts; _initMQResource multiplies it by 1000 for Thread.sleep.
	 */
	private int retryInterval = 0;
	private int openOptions = 0;
	private int openOptionsResult = 0;
	private int options = 0;
	/**
	 * Seconds to wait for a message; converted to milliseconds for gmo and passed unconverted to
	 * MQQueueAccesser.getGMOFromPara.
	 */
	private int waitInterval = 0;

	/**
	 * Live handles, replaced together by _initMQResource and nulled by release(); run() treats a
	 * null queueManager or queue as a reason to reconnect.
	 */
	private MQQueueManager queueManager = null;
	private MQQueue queue = null;
	private MQGetMessageOptions gmo = null;
	private MQQueue resultQueue = null;
	private MQPutMessageOptions pmo = null;
	/**
	 * True by default; run() sets it false only from the moment a stop-type command is taken until
	 * its reply has been put.
	 */
	private boolean shouldRelease = true;
	/**
	 * Only messages whose correlation id equals these bytes (platform default charset) are read.
	 */
	private String correlationId = null;
	/**
	 * A blank or missing correlation id is rejected with E000A003 before any MQ options are set.
	 */
	private void _loadConfiguration() throws Exception {
		// load MQ configuration
		hostname = (String) ConfigManager.getInstance()
				.get("ConfigDaemon.HostName");
		port = Integer.parseInt((String) ConfigManager.getInstance().get(
				"ConfigDaemon.Port"));
		channel = (String) ConfigManager.getInstance().get(
				"ConfigDaemon.Channel");
		CCSID = Integer.parseInt((String) ConfigManager.getInstance().get(
				"ConfigDaemon.CCSID"));
		qMgrName = (String) ConfigManager.getInstance().get(
				"ConfigDaemon.QueueManager");
		qName = (String) ConfigManager.getInstance().get(
				"ConfigDaemon.CommandQueue");
		rqName = (String) ConfigManager.getInstance().get(
				"ConfigDaemon.ResultQueue");
		correlationId=(String) ConfigManager.getInstance().get(
				"ConfigDaemon.CorrelationId");
		if(correlationId==null||"".equals(correlationId.trim())){
			throw new EsbException("E000A003","correlationId illegal : "+correlationId);
		}
		// input as queue default
		openOptions = CMQC.MQOO_INPUT_AS_Q_DEF;
		// output
		openOptionsResult = CMQC.MQOO_OUTPUT;
		// wait for message
		options=CMQC.MQGMO_WAIT;
		// retry interval
		retryInterval = Integer.parseInt((String) ConfigManager.getInstance()
				.get("ConfigDaemon.ConnectMQTryInterval"));
		// wait for getting a message
		waitInterval = Integer.parseInt((String) ConfigManager.getInstance()
				.get("ConfigDaemon.GetMQMessageTimeout"));
	}

	/**
	 * 
	 * constructor of ConfigDaemon
	 * 
	 */
	public ConfigDaemon() throws EsbException {
		// singleton
		if (IBMConfigDaemon != null)
			throw new EsbException("E000A003");

		// Order matters: settings must be loaded before connecting, and the queue must be open
		// before old messages are drained; any failure releases what was opened and rethrows,
		// leaving the singleton unset so construction can be tried again.
		try {
			isDaemon = true;
			_loadConfiguration();
			// Five attempts at most, so construction fails after about five retry intervals
			// instead of blocking forever.
			_initMQResource(5);
			cleanOldMonitorMsg();
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			// de-allocate the resources
			release();

			if (e instanceof EsbException) {
				throw (EsbException) e;
			} else {
				throw new EsbException("E000A003");
			}
		}
		// The instance is published only after every setup step has succeeded.
		IBMConfigDaemon = this;

	}
	/**
	 * Discards leftover command messages with the configured correlation id so a restart does not
	 * replay them; each read that returns counts once, and the loop ends at the first EsbException
	 * from the read.
	 */
	private void cleanOldMonitorMsg(){
		Log.getInstance().stdInfo("cleanConfigMsg begin");
		int i=0;
		while(true){
			try{
				MQQueueAccesser.getMsgUseCIDFromQueue(
						MQQueueAccesser.getGMOFromPara(waitInterval), queue,
						correlationId.getBytes());
				i++;
			}catch(EsbException e){
				break;
			}
		}	
		Log.getInstance().stdInfo("Has cleaned ["+i+"] old monitor messages");
		Log.getInstance().stdInfo("cleanConfigMsg end");
	}

	/**
	 * initilization of MQ resources
	 * 
	 */
	private void _initMQResource(int retryCount) throws Exception {
		// connect to MQ
		Hashtable ht = new Hashtable();
		ht.put("hostname", hostname);
		ht.put("port", new Integer(port));
		ht.put("channel", channel);
		ht.put("CCSID", new Integer(CCSID));

		// Attempt counter; with retryCount 5 there are five attempts, while with -1 the counter
		// never equals it, so attempts continue until one succeeds or the sleep is interrupted.
		int i = 0;
		MQQueue newQueue = null;
		MQQueue newRQueue = null;
		MQQueueManager newQManager = null;

		while (true) {
			i++;
			try {
				newQManager = new MQQueueManager(qMgrName, ht);
				newQueue = newQManager.accessQueue(qName, openOptions);
				newRQueue = newQManager
						.accessQueue(rqName, openOptionsResult);

				// de-allocate old resources
				release();

				queueManager = newQManager;
				queue = newQueue;
				resultQueue = newRQueue;

				gmo = new MQGetMessageOptions();
				gmo.options = options;
				// 设定接收消息的等待时间(m秒)
				gmo.waitInterval = waitInterval * 1000;

				pmo = new MQPutMessageOptions();

				// success
				break;
			} catch (Exception ex) {
				// Closes what this attempt opened; the comparison with queueManager keeps the live
				// connection from being torn down.
				if (newQManager != null && newQManager != queueManager) {
					if (newQueue != null) {
						try {
							newQueue.close();
						} catch (Exception e) {
							Log.getInstance().stdError(e);
						}
					}
					try {
						newQManager.disconnect();
						newQManager.close();
					} catch (Exception e) {
						Log.getInstance().stdError(e);
					}
				}
				newQueue = null;
				newQManager = null;
				Log.getInstance().stdError(ex);
				// fail to connect to MQ Server
				if (i == retryCount) {
					Log.getInstance().stdError("不能连接到MQ Server，已经做了" + i + "次尝试！");
					throw ex;
				} else {
					// sleep to wait for a while, then retry
					try {

						// A zero interval is raised to one second so failed attempts are spaced
						// out.
						if (retryInterval == 0) {
							retryInterval = 1;
						}
						Thread.sleep(retryInterval * 1000);
						Log.getInstance().stdError("ConfigDeamon 不能连接到MQ Server，已经做了" + i + "次尝试！");
					} catch (InterruptedException e) {
						Log.getInstance().stdError(e);
						// An interrupt ends the loop without throwing, so the caller returns
						// normally with whatever handles were already set.
						break;
					}
				}
			}
		}

	}

	/**
	 * 
	 * get the singleton instance
	 * 
	 */
	public static ConfigDaemon getInstance() {
		return IBMConfigDaemon;
	}

	/**
	 * 
	 * stop ConfigDaemon
	 * 
	 */
	protected void stop() {
		// Status 0 means stopped; stopping an already stopped daemon does nothing.
		if (getStatus() == 0)
			return;

		// release the MQ resources
		release();

		// reset singleton
		IBMConfigDaemon = null;

		setStatus(0);
	}

	/**
	 * 
	 * entrance of monitoring thread
	 * 
	 */
	public void run() {
		Log.getInstance().stdInfo(
				"com.ibm.adapter.config.ConfigDaemon.run() - begin");
		// Status 2 means running; the loop ends when stop(), a stop-type command or a processing
		// error sets another status.
		setStatus(2);
		while (getStatus() == 2) {
			// start monitoring
			MQMessage message = null;
			boolean read = false;
			// Inner loop keeps reading until a message arrives or the status leaves 2.
			while (!read && getStatus() == 2) {
				try {
					// retry to connect MQ if necessary
					if (queueManager == null || queue == null) {
						_initMQResource(-1);
					}
					message = MQQueueAccesser
							.getMsgUseCIDFromQueue(MQQueueAccesser
									.getGMOFromPara(waitInterval), queue,
									correlationId.getBytes());
					if (message != null) {
						read = true;

					}
				} catch (MQException mqex) {
					// MQ 连接错误
					Log.getInstance().stdError(mqex);
					// A return of 2 means the connection must be rebuilt; any other value just
					// retries the read.
					int ret = MQQueueAccesser.handleMQException(mqex);
					if (2 == ret) {
						// 可以继续运行，但需要重新连接MQ
						try {
							_initMQResource(-1);
						} catch (Exception e) {
							Log.getInstance().stdError(e);
						}
					}
				} catch (EsbException ex) {
					// Only E000A807 triggers a reconnect; other EsbExceptions from the read lead
					// straight to another read.
					if ("E000A807".equals(ex.getReturnCode())) {
						Log.getInstance().stdError(ex);
						try {
							_initMQResource(-1);
						} catch (Exception e) {
							Log.getInstance().stdError(e);
						}
					}
				} catch (Exception npex) {
					// like null exception which is caused by queue is null
					// and initMQResource error
					Log.getInstance().stdError(npex);
					// Leaves the inner loop with read still false; the outer loop repeats while
					// the status stays 2.
					break;
				}
			}

			// handle command
			if (read) {
				try {
					// The whole body is decoded with the platform default charset and parsed by
					// ConfigCommand.
					byte[] b = new byte[message.getMessageLength()];
					message.readFully(b);
					String command = new String(b);
					ConfigCommand commands = new ConfigCommand(command);

					// process command
					ConfigCommandResult result = null;

					Log.getInstance()
							.stdInfo(
									"com.ibm.adapter.config.ConfigDaemon.run() - receive keyboard command "
											+ commands.getCommand());

					// For stop-type commands the status is set to 0 first so the outer loop ends
					// after the reply, and shouldRelease is cleared so a release() reached while
					// ConfigManager executes the command leaves the result queue open for the
					// reply.
					if ("STOP".equals(commands.getCommand())
							|| "SHUTDOWN".equals(commands.getCommand())
							|| "SIGNSHUTDOWN".equals(commands.getCommand())) {

						// "重启或停止适配器"类参数的处理
						// exit the monitoring loop
						setStatus(0);
						shouldRelease = false;
						result = ConfigManager.getInstance()
								.execute(commands);
					} else if ("DEBUG".equals(commands.getCommand())) {
						// 用于DEBUG 检验单元代码使用
						result = execute(commands);
					} else {
						result = ConfigManager.getInstance()
								.execute(commands);
					}

					// responding the result message
					MQMessage resultMessage = new MQMessage();
					byte[] rb = result.toBytes();
					resultMessage.write(rb);
					// correlationId 保持一致
					resultMessage.correlationId = message.correlationId;
					// msgId 保持一致
					resultMessage.messageId = message.messageId;
					resultQueue.put(resultMessage, pmo);
					resultMessage.clearMessage();

					if ("STOP".equals(commands.getCommand())
							|| "SHUTDOWN".equals(commands.getCommand())
							|| "SIGNSHUTDOWN".equals(commands.getCommand())) {
						// Restored so the final release() at the end of run() closes the handles.
						shouldRelease = true;
					}

					Log.getInstance()

					.stdInfo(
							"com.ibm.adapter.config.ConfigDaemon.run() - finish keyboard command "
									+ commands.getCommand());
				} catch (Exception ex) {
					Log.getInstance().stdError(ex);
					// causing by unkonwn error, so needn't do re-connect to mq
					// as normal, directly stop the deamon
					setStatus(0);
				}
			}

			try {
				// message is still null when no message was read; the resulting exception is
				// caught and logged here.
				message.clearMessage();
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}

		// de-allocate the mq resource
		setStatus(0);
		// Forced to true so the handles are closed whatever state the last command left.
		shouldRelease = true;
		release();
	}

	/**
	 * 
	 * de-allocate the resources of MQ
	 * 
	 */
	public void release() {
		// 不能改释放本组件, 重启本组件的时候就会异常
		if (!shouldRelease)
			return;

		if (queue != null) {
			try {
				queue.close();
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
			queue = null;
		}

		if (resultQueue != null) {
			try {
				resultQueue.close();
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
			resultQueue = null;
		}

		if (queueManager != null) {
			try {
				queueManager.disconnect();
				queueManager.close();
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
			queueManager = null;
		}
	}

	/**
	 * 
	 * a test tool for DEBUG
	 * 
	 */
	protected ConfigCommandResult execute(ConfigCommand commands) {
		// Used only for DEBUG commands; returns a new ConfigCommandResult created here rather than
		// one from ConfigManager.
		ConfigCommandResult result = new ConfigCommandResult();

		// only handle the command which is only used for checking
		Vector parameters = commands.getParameters();
		if (parameters.size() == 2
				&& "STATISTICS".equals((String) parameters.get(0))) {
			boolean refresh = "REFRESH".equals((String) parameters.get(1));
		}
		if (parameters.size() == 2
				&& "STATISTICS".equals((String) parameters.get(0))) {
			boolean turnOn = "TURNON".equals((String) parameters.get(1));
		}
		if (parameters.size() == 2
				&& "STATISTICS".equals((String) parameters.get(0))) {
			boolean turnOff = "TURNOFF".equals((String) parameters.get(1));
		}
		return result;
	}

	/**
	 * 
	 * refresh: re-read the configuration and re-init the resource of MQ
	 * 
	 */
	public void refresh() throws EsbException {
		// Re-reads every setting and reconnects with at most five attempts; any failure is logged
		// and reported as E000A004.
		Log.getInstance().stdInfo("ConfigDaemon refresh begin");
		try {
			_loadConfiguration();

			_initMQResource(5);
		} catch (Exception e) {
			Log
					.getInstance()
					.stdError(

					new StringBuilder().append("ConfigDaemon守护线程刷新错误：").append(
							e.getMessage()).toString());
			Log.getInstance().stdError(e);
			throw new EsbException("E000A004");
		} finally {
			Log.getInstance().stdInfo("ConfigDaemon refresh end");
		}
	}

	/**
	 * 
	 * finalize de-allocate the resource of MQ
	 * 
	 */
	protected void finalize() {
		// Closes handles directly, without checking shouldRelease or nulling the fields.
		if (queue != null) {
			try {
				queue.close();
			} catch (Exception e) {
			}
		}

		if (resultQueue != null) {
			try {
				resultQueue.close();
			} catch (Exception e) {
			}
		}

		if (queueManager != null) {
			try {
				queueManager.disconnect();
				queueManager.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 
	 * compensate: nothing to do
	 * 
	 */
	public void compensate() throws EsbException {
	}

	/**
	 * The MQ check runs first; success maps status 2, 1 and other values to running, stopping and
	 * stopped, and a failed check maps the same statuses to texts prefixed with CHECK_MQ_ERROR.
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdInfo("ConfigDaemon checkStatus begin");
		try {
			// 检测MQ连接

			checkMQConnection();
			if (getStatus() == 2) {

				return new BasicStatus(true, ConfigDaemon.CHECK_RUN_SUCCESS
						+ ","+ConfigDaemon.CHECK_MQ_SUCCESS);

			} else if (getStatus() == 1) {

				return new BasicStatus(false,
						ConfigDaemon.CHECK_STOPPING_ERROR);
			} else {

				return new BasicStatus(false,
						ConfigDaemon.CHECK_STOPPED_ERROR);
			}
		} catch (Exception e) {
			if (getStatus() == 2) {

				return new BasicStatus(false, CHECK_MQ_ERROR);

			} else if (getStatus() == 1) {

				return new BasicStatus(false, CHECK_MQ_ERROR + ","
						+ ConfigDaemon.CHECK_STOPPING_ERROR);
			} else {

				return new BasicStatus(false, CHECK_MQ_ERROR + ","
						+ ConfigDaemon.CHECK_STOPPED_ERROR);
			}

		} finally {
			Log.getInstance().stdInfo("ConfigDaemon checkStatus end");
		}
	}

	/**
	 * Opens a separate connection with the daemon's settings and open options to test
	 * reachability, then closes it in finally; an open failure propagates to checkStatus while the
	 * live handles stay untouched.
	 */
	private void checkMQConnection() throws Exception {
		Hashtable ht = new Hashtable();
		ht.put("hostname", hostname);
		ht.put("port", new Integer(port));
		ht.put("channel", channel);
		ht.put("CCSID", new Integer(CCSID));
		MQQueueManager qm = null;
		MQQueue reqqueue = null;
		MQQueue rspqueue = null;
		try {
			qm = new MQQueueManager(qMgrName, ht);
			reqqueue = qm.accessQueue(qName, CMQC.MQOO_INPUT_AS_Q_DEF);
			rspqueue = qm.accessQueue(rqName, CMQC.MQOO_OUTPUT);
		} finally {
		if (reqqueue != null) {
			try {
				reqqueue.close();
			} catch (Exception ein) {
			}
			reqqueue = null;
		}
		if (rspqueue != null) {
			try {
				rspqueue.close();
			} catch (Exception ein) {
			}
			rspqueue = null;
		}

		if (qm != null) {
			try {
				qm.disconnect();
				qm.close();
			} catch (Exception ein) {
			}
			qm = null;
		}
		}

		// clear the hashtable
		ht.clear();
	}
}
