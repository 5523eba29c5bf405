/*
 * Runs a daemon worker that takes error messages from the shared ErrorMonitorStack and sends each
 * one as XML to the MQ queue held by ErrorHandlerParameter. Construction triggers the first
 * parameter load, so the MQ connection is attempted before the thread starts. run then loops: it
 * blocks in popErrorMsg, converts each message with ErrorMsgParser and puts it with
 * doPutWithPreparedQueue, which reconnects once on failure. The status value from the inherited
 * getStatus/setStatus drives both the loop and checkStatus, which probes MQ over a separate
 * short-lived connection rather than the worker's queue.
 */
package com.ibm.pip.framework.errorhandler;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.monitorobject.ErrorMsgObject;
import com.ibm.pip.framework.monitorobject.ErrorMsgParser;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

public class ErrorHandler extends AbstractMultiThread implements IConfigurable {

	private static final String LOG_PREFIX = "MONITOR Error Handler，";
	
	private static boolean isMonitorError = true;
	
	public static final String CHECK_RUN_SUCCESS = "ErrorHandler组件(错误示警守护线程)运行良好";
	
	public static final String CHECK_STOPPING_ERROR = "ErrorHandler组件(错误示警守护线程)正在被停止";
	
	public static final String CHECK_STOPPED_ERROR = "ErrorHandler组件(错误示警守护线程)已经被停止";

	/**
	 * Failures from init are logged and rethrown, so no handler is created without a successful
	 * first parameter load.
	 */
	public ErrorHandler() throws EsbException {
		super();
		try {
			Log.getInstance().stdDebug(LOG_PREFIX + "ErrorHandler begin to init");
			this.init();
			Log.getInstance().stdDebug(LOG_PREFIX + "ErrorHandler init complete");
		} catch (EsbException ae) {
			Log.getInstance().stdError(
					new StringBuilder(LOG_PREFIX).append(
							"ErrorHandler 初始化错误：")
							.append(ae.getMessage()).toString());
			throw ae;
		}
	}
	

	// thread status: 2 = running, 1 = stopping, 0 = stopped
	public void run() {

		// Status is set to running before the stack lookup. A failed lookup below sets it to
		// stopped and returns without calling release.
		this.setStatus(2);

		ErrorMonitorStack eMStack = null;

		
		// One MQMessage is reused for every put; it is cleared before each write so bytes from the
		// previous error are not sent again.
		MQMessage resMsg = new MQMessage();
		
		ErrorMsgObject errorMsg = new ErrorMsgObject();

		Log log = Log.getInstance();
		
		try {
			eMStack = ErrorMonitorStack.getInstance();
		} catch (EsbException ae) {
			log.stdError(new StringBuilder(LOG_PREFIX).append("无法获取ErrorMonitorStack错误缓存实例！").append(
					ae.getMessage()).toString());
			log.stdError(ae);
			this.setStatus(0);
			return;
		}

		// The status is checked again only after popErrorMsg returns, and that call blocks while
		// the stack is empty. A stop request therefore takes effect when the next message arrives
		// or the thread is interrupted.
		while (this.getStatus() == 2) {

			try {
				byte[] xmlBytes = null;
				if (eMStack != null){
					errorMsg = eMStack.popErrorMsg();
				}else{
					log.stdError(LOG_PREFIX + "ErrorMonitorStack错误缓存实例为null！");
					this.setStatus(1);
					break;
				}
				
				// popErrorMsg returns null when its wait is interrupted; skipping that value keeps
				// the loop running.
				if (errorMsg == null || !isErrorMsgValuable(errorMsg))
					continue;
				
				xmlBytes = ErrorMsgParser.parseErrorMsg2XMLbyte(errorMsg);
				log.stdInfo(xmlBytes);
				resMsg.clearMessage();
				resMsg.write(xmlBytes);
				// Any failure here, including the EsbException thrown after the single reconnect,
				// is caught below and logged. That error message is dropped and the loop moves on.
				doPutWithPreparedQueue(resMsg);
				resMsg.clearMessage();
			} catch (Exception e) {
				log.stdError(new StringBuilder(LOG_PREFIX).append("ErrorHander执行错误示警任务错误：").append(e.getMessage()).toString());
				log.stdError(e);
			}
		}
		
		log.stdInfo(LOG_PREFIX + "Monitor Error Handler stopped");
		if (null != this.stopReason) {
			log.stdInfo(new StringBuilder(LOG_PREFIX).append("stop reason is: ").append(this.stopReason).toString());
		}
		this.release();
		this.setStatus(0);
	}
	
	/**
	 * Sets the configured expiry and puts the message on the current queue. If that fails, it sets
	 * isReconnecting so connectToMQ counts attempts differently, rebuilds settings and connection
	 * through refreshInstance, and tries once more on the new queue; a second failure becomes
	 * E000A015.
	 */
	private void doPutWithPreparedQueue(MQMessage msg) throws EsbException{
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		try {
			ErrorHandlerParameter p = ErrorHandlerParameter.getInstance();
			msg.expiry = p.getMsgExpiry();
			MQQueueAccesser.putMsgToQueue(msg, p.getResQueue(), pmo);
		} catch (EsbException ae) {
			ErrorHandlerParameter.isReconnecting = true;
			try {
				ErrorHandlerParameter.refreshInstance();
				ErrorHandlerParameter.isReconnecting = false;
				MQQueueAccesser.putMsgToQueue(msg, ErrorHandlerParameter.getInstance().getResQueue(), pmo);
			} catch (EsbException ae1) {
				throw new EsbException(isMonitorError, "E000A015");
			}
		}
	}
	
	private boolean isErrorMsgValuable(ErrorMsgObject errorMsg){
		return true;
	}
	
	private void init() throws EsbException {

		isDaemon = true;

		// The returned instance is not kept; the call only forces the configuration load and MQ
		// connect.
		ErrorHandlerParameter.getInstance();
	}

	public void release() {
		try {
			ErrorHandlerParameter.getInstance().release();
		} catch (Exception e) {
			Log.getInstance().stdError(LOG_PREFIX + "释放资源错误！");
			Log.getInstance().stdError(e);
		}
	}

	protected void stop() {

	}
	
	/**
	 * A failed reload is logged and rethrown as E000A013 wrapping the cause.
	 */
	public synchronized void refresh() throws EsbException {
		Log.getInstance().stdDebug("ErrorHandler refresh begin");
		try {
			ErrorHandlerParameter.refreshInstance();
			Log.getInstance().stdDebug("ErrorHandler refresh end");
		} catch (EsbException ae) {
			Log.getInstance().stdError(new StringBuilder(LOG_PREFIX).append(
					"ErrorHandler组件刷新错误：").append(ae.getMessage()).toString());
			Log.getInstance().stdError(ae);
			Log.getInstance().stdDebug("ErrorHandler refresh end");
			throw new EsbException("E000A013", ae);
		}
	}

	public void compensate() throws EsbException {
	}

	/**
	 * A positive result comes only from a successful probe while the status is 2. For example, a
	 * probe failure at status 1 returns false with the MQ-unavailable text followed by
	 * CHECK_STOPPING_ERROR.
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug("ErrorHandler checkStatus begin");
		try {
			checkMQConnection();
		
			if (this.getStatus() == 2) {
				Log.getInstance().stdDebug(new StringBuilder(LOG_PREFIX).append("ErrorHandler checkStatus end").toString());
				return new BasicStatus(true, CHECK_RUN_SUCCESS + ",MQ连接有效！");
			} else if (this.getStatus() == 1)
			{
				Log.getInstance().stdDebug(new StringBuilder(LOG_PREFIX).append("ErrorHandler checkStatus end").toString());
				return new BasicStatus(false, CHECK_STOPPING_ERROR);
			} else
			{
				Log.getInstance().stdDebug(new StringBuilder(LOG_PREFIX).append("ErrorHandler checkStatus end").toString());
				return new BasicStatus(false, CHECK_STOPPED_ERROR);
			}
		} catch (Exception e) {	
			if (this.getStatus() == 2) {
				Log.getInstance().stdDebug(new StringBuilder(LOG_PREFIX).append("ErrorHandler checkStatus end").toString());
				return new BasicStatus(false, "MQ连接不可用，使用当前参数无法连接到MQ队列");
			} else if (this.getStatus() == 1)
			{
				Log.getInstance().stdDebug(new StringBuilder(LOG_PREFIX).append("ErrorHandler checkStatus end").toString());
				return new BasicStatus(false, "MQ连接不可用，使用当前参数无法连接到MQ队列,"
						+ CHECK_STOPPING_ERROR);
			} else
			{
				Log.getInstance().stdDebug(new StringBuilder(LOG_PREFIX).append("ErrorHandler checkStatus end").toString());
				return new BasicStatus(false, "MQ连接不可用，使用当前参数无法连接到MQ队列,"
						+ CHECK_STOPPED_ERROR);
			}
		}
	}
	
	/**
	 * Opens its own queue manager and the error queue for output, then closes both. Success means
	 * the current settings reach the queue. If opening the queue fails, the manager is
	 * disconnected before the exception is rethrown.
	 */
	private void checkMQConnection() throws Exception{
			ErrorHandlerParameter para = ErrorHandlerParameter.getInstance();
			  Hashtable<String, Object> ht = new Hashtable<String, Object>();
			  ht.put("hostname", para.getHostName());
			  ht.put("port", new Integer(para.getPort()));
			  ht.put("channel", para.getChannel());
			  ht.put("CCSID", new Integer(para.getCcsid()));
			  MQQueueManager qm =	new MQQueueManager(para.getQManagerName(), ht);
			  // 16 = open for output
			  MQQueue resqueue = null;
			  try {
				  resqueue = qm.accessQueue(para.getResQueueName(), 16);
			  } catch (Exception e) {
				  try {
					  qm.disconnect();
					  qm.close();
				  } catch (Exception e1) {
				  }
				  throw e;
			  }
				if (resqueue != null) {
					try {
						resqueue.close();
					} catch (Exception e) {
					}
					resqueue = null;
				}
				
				if (qm != null) {
					try {
						qm.disconnect();
						qm.close();
					} catch (Exception e) {
					}
					qm = null;
				}
				ht.clear();
	}
}
