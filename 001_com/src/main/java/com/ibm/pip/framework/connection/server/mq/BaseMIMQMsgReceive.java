/*
 * Runs as a daemon thread that reads messages from an MQ queue, wraps each one as a ServiceRequest
 * and puts it into a MsgBuffer. Subclasses supply the connection settings through initCfgData,
 * whose first entry is the main set and second the backup set, and can add request fields through
 * initServReqData. init connects to the main set and falls back to the backup, then builds the
 * time logger, buffer and rate limiter; getMessage repeats that fallback whenever the active queue
 * manager or queue is null. run and refresh share the obj lock, so a reconnect never lands between
 * one get and its put.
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
import com.ibm.pip.framework.connection.ratelimiter.impl.BaseRatelimiter;
import com.ibm.pip.framework.connection.server.IMsgReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.List;

/**
 * \u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b\u3002\u4ece\u63a5\u6536\u961f\u5217\u8bfb\u5165\u8bf7\u6c42\uff0c\u5199\u5165receiveBuffer\u3002
 */
public abstract class BaseMIMQMsgReceive extends AbstractMultiThread implements
		IConfigurable, IMsgReceive {

	protected String LOG_PREFIX = "BaseMQMsgReceive";
	
	/**
	 * Passed unchanged as the last argument to every MQQueueAccesser call in this class.
	 */
	protected static final int type = 0;

	protected MsgBuffer receiveBuffer = null;

	protected TimeLogger timeLogger = null;
	
	/**
	 * Rebuilt from the active parameter set on every connect attempt and on every getMessage call,
	 * so this initial instance is replaced before use.
	 */
	protected MQGetMessageOptions gmo = new MQGetMessageOptions();
	
	/**
	 * Points at cfgMain or cfgBackup, whichever connected last; getMessage, stop, release, refresh
	 * and checkStatus all act on this reference.
	 */
	protected MQCParameter cfgReceiveData = null;

	protected MQCParameter cfgMain = null;

	protected MQCParameter cfgBackup = null;

	/**
	 * Lock shared by the run loop and refresh.
	 */
	protected Object obj = new Object();

	/**
	 * Wait value given to getGMOFromPara while draining old messages; its unit is defined by
	 * MQQueueAccesser.
	 */
	private final static int CLEAN_OLD_MSG_WAIT_TIME = 1;

	private static String clearYes = "Y";
	
	protected String prefix = null;
	// \u9650\u6d41\u5668
	protected BaseRatelimiter limiter = null;

	/**
	 * @throws EsbException
	 */
	public BaseMIMQMsgReceive() throws EsbException {
		// init must succeed before cleanOldMsg, because draining reads cfgReceiveData, which init
		// sets; a failed init throws E000A802 so no half-built daemon is returned.
		boolean ret = this.init();
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon init complete");
			String clear = (String)ConfigManager.getInstance().get("Adapter.TransClear");
			if(clearYes.equalsIgnoreCase(clear)){
				Log.getInstance().stdDebug("TransClear excute.");
				this.cleanOldMsg();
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
	 * Reads and discards queue messages until a get returns null or more than 20000 ms have passed
	 * since the start. The time check runs after each message, so the message that crosses the
	 * limit is still removed and counted; for example, one received at 20001 ms is counted in i,
	 * then the loop ends. A clock that moves backwards raises EsbException; any other exception
	 * only ends the drain.
	 */
	private void cleanOldMsg() throws EsbException{
		Log.getInstance().stdDebug("cleanTransMQMsg begin");
		int i=0;
		MQMessage msg = null;
		boolean status=true;
		long sstime=System.currentTimeMillis();
		long eetime=sstime;
		// \u6e05\u7406\u6700\u957f\u6301\u7eed20\u79d2
		long excutetime=20000L;
		// true && status is the same as status, so the loop ends once status turns false.
		while (true && status) {
			try {
				msg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData,
						MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME),type);
				if (msg == null) {
					status=false;
				}else{
					eetime=System.currentTimeMillis();
					if(eetime<sstime){
						Log.getInstance().stdInfo("\u7cfb\u7edf\u65f6\u95f4\u83b7\u53d6\u5f02\u5e38,sstime="+sstime+",eetime="+eetime);
						throw new EsbException("E000A802","\u7cfb\u7edf\u65f6\u95f4\u83b7\u53d6\u5f02\u5e38");
					}else if(eetime-sstime>excutetime){
						status=false;
					}
					i++;
				}
			}catch (EsbException ex) {
				// EsbException is rethrown so the constructor fails, while other exceptions are
				// logged and just stop the drain.
				throw ex;
			} catch (Exception ex) {
				Log.getInstance().stdInfo(ex);
				break;
			}
		}
		Log.getInstance().stdDebug("Has cleaned [" + i + "] old transaction messages");
		Log.getInstance().stdDebug("cleanTransMQMsg end");
	}
	
	

	/**
	 * Same as the no-argument constructor, except prefix is assigned before init runs, so it is
	 * already set when initCfgData is called.
	 */
	public BaseMIMQMsgReceive(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = this.init();
		if (ret) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon init complete");
			String clear = (String)ConfigManager.getInstance().get("Adapter.TransClear");
			if(clearYes.equalsIgnoreCase(clear)){
				Log.getInstance().stdDebug("TransClear excute.");
				this.cleanOldMsg();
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
	 * \u521d\u59cb\u5316QManager\u548cQueue\u3002
	 * 
	 * @return true\u4e3a\u6210\u529f\uff0cfalse\u4e3a\u5931\u8d25
	 */
	protected boolean init() {
		// Set on the inherited field on every init, including the one refresh triggers.
		this.isDaemon = true;
		boolean ret = false;
		try {
			// The list needs at least two entries; with fewer, get(1) throws, which the catch
			// below turns into a false return.
			List<MQCParameter> list = initCfgData();
			cfgMain = list.get(0);
			cfgBackup = list.get(1);
			Log.getInstance().stdInfo(LOG_PREFIX+" \u5c1d\u8bd5\u4e3b\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5");
			cfgReceiveData = cfgMain;
			MQCParameter para = cfgReceiveData;
			gmo = MQQueueAccesser.getGMOFromPara(para);
			if(!MQQueueAccesser.connectMQ(para, para.checkCount(),type)){
				Log.getInstance().stdError(LOG_PREFIX + " MultiInstance\u4e3b\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u9519\u8bef");
				// The failed main connection is released before switching to the backup set.
				para.release();
				Log.getInstance().stdInfo(LOG_PREFIX+" \u5c1d\u8bd5\u5907\u7528\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5");
				cfgReceiveData = cfgBackup;
				para = cfgReceiveData;
				gmo = MQQueueAccesser.getGMOFromPara(para);
				if(!MQQueueAccesser.connectMQ(para, para.checkCount(),type)){
					Log.getInstance().stdError(LOG_PREFIX + " MultiInstance\u5907\u7528\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u9519\u8bef");
					para.release();
					return false;
				}else{
					Log.getInstance().stdInfo(LOG_PREFIX + " \u5907\u7528\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u6210\u529f");
				}
			}else{
				Log.getInstance().stdInfo(LOG_PREFIX + " \u4e3b\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u6210\u529f");
			}
			// \u65f6\u95f4\u8bb0\u5f55\u5668\uff0c\u5728run\u4e2d\u542f\u52a8\u7ebf\u7a0b
			if (timeLogger == null) {
				timeLogger = new TimeLogger(this, LOG_PREFIX);
			} else {
				timeLogger.refresh();
			}
			// The buffer is looked up from the active parameter set, so main and backup can name
			// different buffer instances.
			receiveBuffer = AbstractMsgReceiveSend
					.getMsgBufferInstance(cfgReceiveData.msgReceiveBufferInstance);
			// A new limiter is built on every init from the Permits value of whichever set
			// connected.
			limiter = new BaseRatelimiter(cfgReceiveData.Permits);
			ret = true;
		} catch (Exception e) {
			Log.getInstance().stdError(
					LOG_PREFIX + " daemon \u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b\u521d\u59cb\u5316\u9519\u8bef\uff1a"
							+ e.getMessage());
			Log.getInstance().stdError(e);
			ret = false;
		}
		return ret;
	}

	/**
	 * Marks the status as 2 and loops while it stays 2; another thread ends the loop by changing
	 * the status, after which the status is set to 0. The time logger runs on its own thread,
	 * started here.
	 */
	public void run() {
		setStatus(2);
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();
		Log.getInstance().stdInfo(
				LOG_PREFIX + " daemon begin to run");
		MQMsgRef mr = null;
		while (getStatus() == 2) {
			// Holding obj keeps refresh() from replacing receiveBuffer or the connection between
			// getting a message and putting it.
			synchronized (obj) {
			mr = null;
			try {
				// Any exception from the get is swallowed and leaves mr null, so that pass puts
				// nothing and the loop tries again; there is no sleep, so the pace depends on the
				// get's wait options.
				mr = this.getMessage();
			} catch (Exception e) {
				// \u8bfb\u6d88\u606f\u5f02\u5e38\u65f6\u5ffd\u7565\uff0c\u7ee7\u7eed\u8bfb\u53d6
			}
				// \u5982\u679cMQ\u6ca1\u95ee\u9898\uff0c\u5c31\u5c06\u6d88\u606f\uff08\u5305\u542bMQ\u6d88\u606fID\u7b49\uff09\u653e\u5165\u7f13\u51b2
				if (mr != null && mr.MQMsgId != null) {
					// A reference without a message id is dropped without being buffered.
					Log
							.getInstance()
							.stdDebug(
									LOG_PREFIX
											+ " daemon msgId="
											+ new String(mr.MQMsgId)
											+ " receive msg success");
					Log
							.getInstance()
							.stdDebug(LOG_PREFIX + " daemon msgBody=");
					Log.getInstance().stdDebug(mr.MQMsgBody);
					if (Log.getInstance().isDebugEnabled()) {
						Log.getInstance()
								.stdDebug("Receive Message from Queue = "
										+ mr.MQMsgBody.length);
						PublicPrint.printBuffer(null, mr.MQMsgBody,
								mr.MQMsgBody.length);
					}
					// The request carries the MQ message id and body plus the reply-to queue and
					// manager names.
					ServiceRequest servReq = new ServiceRequest();
					servReq.setMsgId(mr.MQMsgId);
					servReq.setRequest(mr.MQMsgBody);
					//\u56de\u590d\u6d88\u606f\u961f\u5217\u540d
					servReq.setReplyToQueueName(mr.replyToQueueName);
					servReq.setReplyToManagerName(mr.replyToQueueManagerName);
					//\u5982\u679c\u6709\u9700\u8981\u7684\u8bdd\u5b50\u7c7b\u53ef\u4ee5\u5199\u9700\u8981\u5c5e\u6027
					initServReqData(servReq);
					// \u653e\u5165\u7f13\u51b2
					receiveBuffer.put(servReq);
					
					// Logged at info level after each put, giving the buffer size after the put.
					Log.getInstance().stdInfo(
							LOG_PREFIX
									+ " daemon receiveBuffer Size reach "
									+ receiveBuffer.getNum());
				}
			}
		}
		Log
				.getInstance()
				.stdInfo(LOG_PREFIX + " daemon stopped");
		// stopReason is an inherited field; the reason is logged only when one was set.
		if (stopReason != null) {
			Log
					.getInstance()
					.stdInfo(
							LOG_PREFIX
									+ " daemon stop reason is: "
									+ stopReason);
		}
		setStatus(0);
	}

	/**
	 * \u76f4\u63a5\u8bfb\u53d6\u961f\u5217\uff0c\u5e76\u751f\u6210MQMsgRef\u3002
	 */
	public MQMsgRef getMessage() {
		// \u8fde\u63a5\u65ad\u5f00\u65f6\u5148\u5c1d\u8bd5\u4e3b\u961f\u5217\u7ba1\u7406\u5668\uff0c\u5931\u8d25\u518d\u5207\u6362\u5230\u5907\u7528
		if ((cfgReceiveData.qManager == null)||(cfgReceiveData.queue == null)) {
			Log.getInstance().stdInfo(LOG_PREFIX+" \u5c1d\u8bd5\u4e3b\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5");
			cfgReceiveData = cfgMain;
			MQCParameter para = cfgReceiveData;
			gmo = MQQueueAccesser.getGMOFromPara(para);
			if(!MQQueueAccesser.connectMQ(para, para.checkCount(),type)){
				Log.getInstance().stdError(LOG_PREFIX + " MultiInstance\u4e3b\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u9519\u8bef");
				para.release();
				Log.getInstance().stdInfo(LOG_PREFIX+" \u5c1d\u8bd5\u5907\u7528\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5");
				cfgReceiveData = cfgBackup;
				para = cfgReceiveData;
				gmo = MQQueueAccesser.getGMOFromPara(para);
				if(!MQQueueAccesser.connectMQ(para, para.checkCount(),type)){
					Log.getInstance().stdError(LOG_PREFIX + " MultiInstance\u5907\u7528\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u9519\u8bef");
					para.release();
					return null;
				}else{
					Log.getInstance().stdInfo(LOG_PREFIX + " \u5907\u7528\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u6210\u529f");
				}
			}else{
				Log.getInstance().stdInfo(LOG_PREFIX + " \u4e3b\u961f\u5217\u7ba1\u7406\u5668\u8fde\u63a5\u6210\u529f");
			}
		}
		// The get options are rebuilt from the active set on every call, even when no reconnect
		// happened.
		gmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);
		MQMessage reqMsg = MQQueueAccesser.getMsgFromMIQueue(
				cfgReceiveData, gmo,type);
		// Throttling applies only when a message was actually read and Permits is positive; a
		// Permits of zero or less turns the limiter off.
		if(cfgReceiveData.Permits>0&&reqMsg!=null){
			limiter.doLimit();
		}
		// reqMsg may be null here; run skips any null reference or one with a null message id.
		return MQQueueAccesser.getMrFromMQMessage(reqMsg);
	}

	/**
	 * Releases the active connection and asks the time logger to stop; it does not change the
	 * thread status.
	 */
	protected void stop() {
		MQCParameter para = cfgReceiveData;
		if (para != null) {
			para.release();
		}
		this.timeLogger.askStop();
	}

	/**
	 * 
	 * @throws EsbException
	 */
	public void refresh() throws EsbException {
		// Holding obj makes the run loop wait while the connection and buffer are torn down and
		// rebuilt.
		synchronized (obj) {
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon refresh begin");
			if (cfgReceiveData != null) {
				cfgReceiveData.release();
			}
			if (timeLogger != null) {
				timeLogger.release();
			}
			// On a failed init the old buffer is put back and E000A803 is thrown, while the
			// released connection stays released until getMessage reconnects.
			MsgBuffer oldBuffer = this.receiveBuffer;
			if (this.receiveBuffer != null) {
				this.receiveBuffer = null;
			}
			boolean ret = init();
			if (!ret) {
				this.receiveBuffer = oldBuffer;
				Log.getInstance().stdError(
						LOG_PREFIX
								+ " daemon \u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b\u5237\u65b0\u9519\u8bef");
				throw new EsbException("E000A803");
			}
			Log.getInstance().stdDebug(
					LOG_PREFIX + " daemon refresh end");
		}
	}

	/**
	 * Releases only the active parameter set, not the other of main and backup.
	 */
	public void release() {
		MQCParameter para = cfgReceiveData;
		if (para != null) {
			para.release();
		}
	}

	/**
	 * Must return the main set at index 0 and the backup set at index 1.
	 */
	abstract protected List<MQCParameter> initCfgData() throws EsbException;
	
	/**
	 * Called for each request just before it is put into the buffer.
	 */
	abstract protected void initServReqData(ServiceRequest servReq);

	/**
	 * The result is true only when checkMQConnection does not throw and the status is 2; status 1
	 * and any other value each get their own false message, and a failed connection check adds the
	 * connection error to that message.
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(
				LOG_PREFIX + " daemon checkStatus begin");
		try {
			MQQueueAccesser.checkMQConnection(cfgReceiveData,type);
			if (this.getStatus() == 2) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(
						true,
						LOG_PREFIX
								+ "\u7ec4\u4ef6(\u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b)\u8fd0\u884c\u826f\u597d" +","+"MQ\u8fde\u63a5\u6709\u6548\uff01");
			} else if (this.getStatus() == 1) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "\u7ec4\u4ef6(\u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b)\u6b63\u5728\u88ab\u505c\u6b62");
			} else {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "\u7ec4\u4ef6(\u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b)\u5df2\u7ecf\u88ab\u505c\u6b62");
			}
		} catch (Exception e) {
			if (this.getStatus() == 2) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "MQ\u8fde\u63a5\u4e0d\u53ef\u7528\uff0c\u4f7f\u7528\u5f53\u524d\u53c2\u6570\u65e0\u6cd5\u8fde\u63a5\u5230MQ\u961f\u5217");
			} else if (this.getStatus() == 1) {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "MQ\u8fde\u63a5\u4e0d\u53ef\u7528\uff0c\u4f7f\u7528\u5f53\u524d\u53c2\u6570\u65e0\u6cd5\u8fde\u63a5\u5230MQ\u961f\u5217"
						+ "," + LOG_PREFIX + "\u7ec4\u4ef6(\u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b)\u6b63\u5728\u88ab\u505c\u6b62");
			} else {
				Log.getInstance().stdDebug(
						LOG_PREFIX + " daemon checkStatus end");
				return new BasicStatus(false, LOG_PREFIX
						+ "MQ\u8fde\u63a5\u4e0d\u53ef\u7528\uff0c\u4f7f\u7528\u5f53\u524d\u53c2\u6570\u65e0\u6cd5\u8fde\u63a5\u5230MQ\u961f\u5217"
						+ "," + LOG_PREFIX + "\u7ec4\u4ef6(\u8bf7\u6c42\u5206\u6d3e\u5b88\u62a4\u7ebf\u7a0b)\u5df2\u7ecf\u88ab\u505c\u6b62");
			}
		}
	}

	/**
	 * Left empty; calling it has no effect.
	 */
	public void compensate() throws EsbException {
	}


}
