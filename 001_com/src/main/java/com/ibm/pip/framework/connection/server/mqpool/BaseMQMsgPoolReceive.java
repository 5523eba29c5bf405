/*
 * Pulls request messages off a configured MQ queue on its own thread and wraps each one as a
 * ServiceRequest placed in a shared message buffer. Construction runs init, which loads the
 * parameters from the subclass's initCfgData, connects, and sets up the time logger and buffer.
 * When Adapter.TransClear is "Y", construction then drains leftover queue messages. execute starts
 * run, which polls getMessage until the status leaves 2. The run loop and refresh share the lock
 * obj, so a reconfiguration never interleaves with buffering a message or reconnecting.
 */
package com.ibm.pip.framework.connection.server.mqpool;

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
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.log.Log;

/**
 * 类功能：MQ服务端接收消息类
 */
public abstract class BaseMQMsgPoolReceive extends AbstractMultiThread implements
		IConfigurable, IMQMsgReceive {
	
	/**
	 * Prefix for every log line and status text this component produces; it is an instance field,
	 * so a subclass can assign its own value.
	 */
	protected String LOG_PREFIX="BaseMQMsgPoolReceive";
	
	/**
	 * 接收消息存放缓冲区
	 */
	protected MsgBuffer receiveBuffer;

	protected TimeLogger timeLogger;
	
	/**
	 * MQGetMessageOptions
	 */
	private MQGetMessageOptions gmo;

	protected MQCParameter cfgReceiveData;

	/**
	 * Wait setting passed to getGMOFromPara for each get made while draining old messages.
	 */
	private static final int CLEAN_OLD_MSG_WAIT_TIME=1;
	
	/**
	 * Lock shared by the run loop and refresh, so refresh cannot swap the parameters or buffer
	 * while a message is being buffered or the queue is being reconnected.
	 */
	protected Object obj = new Object();
	/**
	 * 是否需要清空老的交易信息
	 */
	private static String clearYes = "Y";
	/**
	 * 传递消息前缀
	 */
	protected String prefix =null;
	
	/**
	 * The prefix is stored before init runs, so initCfgData can already use it. A failed init
	 * throws E000A802, so no half-initialised receiver is returned.
	 */
	public BaseMQMsgPoolReceive(String prefix) throws EsbException {
		receiveBuffer = null;
		timeLogger = null;
		gmo = new MQGetMessageOptions();
		cfgReceiveData = null;
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX+" daemon init complete");
			
			// Only "Y" in any letter case triggers draining; a missing setting goes to the else
			// branch because equalsIgnoreCase(null) is false.
			String clear = (String) ConfigManager.getInstance().get("Adapter.TransClear");
			if(clearYes.equalsIgnoreCase(clear)){
				Log.getInstance().stdDebug("TransClear excute.");
				//清除老的交易信息
				cleanOldMsg();
			}else{
				Log.getInstance().stdDebug("TransClear not excute");
			}
		} else {
			Log.getInstance().stdError(LOG_PREFIX+" daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	/**
	 * Same sequence as the other constructor, but prefix stays null.
	 */
	public BaseMQMsgPoolReceive() throws EsbException {
		receiveBuffer = null;
		timeLogger = null;
		gmo = new MQGetMessageOptions();
		cfgReceiveData = null;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX+" daemon init complete");
			
			String clear = (String) ConfigManager.getInstance().get("Adapter.TransClear");
			if(clearYes.equalsIgnoreCase(clear)){
				Log.getInstance().stdDebug("TransClear excute.");
				//清除老的交易信息
				cleanOldMsg();
			}else{
				Log.getInstance().stdDebug("TransClear not excute");
			}
		} else {
			Log.getInstance().stdError(LOG_PREFIX+" daemon init failed");
			throw new EsbException("E000A802");
		}
	}

	/**
	 * 方法功能：清除老的交易
	 * @throws EsbException
	 */
	private void cleanOldMsg() throws EsbException {
		Log.getInstance().stdDebug("cleanTransMQMsg begin");
		MQMessage msg = null;
		int i = 0;
		boolean status = true;
		
		long sstime = System.currentTimeMillis();
		long eetime = sstime;
		long excutetime = 20000L;
		while(status)
		{
			try {
				msg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData,
						MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME), 0);
				if (msg == null)
				{
					status = false;
					break;
				}
				eetime = System.currentTimeMillis();
				// A clock that moved backwards would make the elapsed time negative, so draining
				// is aborted with E000A802 instead.
				if(eetime < sstime)
				{
					Log.getInstance().stdInfo("系统时间获取异常,sstime="+sstime+",eetime="+eetime);
					throw new EsbException("E000A802","系统时间获取异常");
				}
				// The message that crosses the 20000 ms budget is still counted in i, e.g. 500
				// messages read before the deadline plus that one give 501.
				if((eetime - sstime ) > excutetime){
					status = false;
				}
				i++;
			} catch (EsbException ex) {
				throw ex;
			} catch (Exception ex) {
				Log.getInstance().stdInfo(ex);
				break;
			}
		}

		Log.getInstance().stdDebug("Has cleaned [" + i + "] old transaction messages");

		Log.getInstance().stdDebug("cleanTransMQMsg end");
	}

	//注册队列
	//创建receiveBuffer，构建receivepool
	protected boolean init() {
		isDaemon = true;
		boolean ret = false;
		try {
			// 在initCfgData中进行参数配置文件初始化
			this.cfgReceiveData = initCfgData();

			MQCParameter para = cfgReceiveData;
			this.gmo = MQQueueAccesser.getGMOFromPara(para);

			// 初始化MQ管理器和队列
			// 如果MQ服务不可用，则会在返回false
			if (!MQQueueAccesser.connectMQ(para, para.checkCount(), 0)) {
				Log.getInstance().stdError(LOG_PREFIX+" daemon 请求分派守护线程初始化错误");
				return false;
			}

			// On refresh the existing time logger is refreshed rather than replaced.
			if (timeLogger == null)
				timeLogger = new TimeLogger(this, LOG_PREFIX);
			else
				timeLogger.refresh();

			// The buffer is looked up by the instance name held in the parameters.
			receiveBuffer = AbstractMsgReceiveSend
					.getMsgBufferInstance(this.cfgReceiveData.msgReceiveBufferInstance);

			ret = true;
		} catch (Exception e) {
			Log.getInstance().stdError(LOG_PREFIX+" daemon 请求分派守护线程初始化错误："+e.getMessage());
			Log.getInstance().stdError(e);
			ret = false;
		}

		return ret;
	}

	// 创建线程，并开始执行
	public void execute() {
		Thread thread = new Thread(this);
		setThread(thread);
		try {
			// isDaemon is cleared before the thread starts, reversing the true value set in init.
			isDaemon = false;
			thread.start();
		} catch (IllegalThreadStateException ie) {
			Log.getInstance().stdError(ie);
			try {
				Thread.currentThread().join(100);
				if (thread != null) {
					thread.start();
				}
			} catch (InterruptedException e) {
				// do nothing...
			}
		}
	}

	@Override
	public void run() {
		// Status 2 means running; stop changes it, which ends the loop at its next check.
		setStatus(2);
		
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();

		Log.getInstance().stdInfo(LOG_PREFIX+" daemon begin to run");
		MQMsgRef mr = null;
		while (getStatus() == 2) {
			mr = null;
			
			// Any failure is logged and leaves mr null; the queue connection is opened again
			// before the loop polls again.
			try {
				mr = getMessage();
			} catch (Exception e) {
				Log.getInstance().stdError(LOG_PREFIX+" daemon get message error："+e.getMessage());
				Log.getInstance().stdError(e);
				// Reconnection is skipped when stop has already changed the status, and a failed
				// reconnect is only logged, so the loop simply polls again.
				synchronized(obj) {
					try {
						if (getStatus() == 2)
							MQQueueAccesser.connectMQ(cfgReceiveData, cfgReceiveData.checkCount(), 0);
					} catch (Exception ce) {
						Log.getInstance().stdError(ce);
					}
				}
			}
			
			synchronized(obj) {
				// A null result, from a failed get or a reference without a message id, is
				// skipped. The id is logged using the platform default charset.
				if ((null != mr) && (null != mr.MQMsgId)) {
					
					Log.getInstance().stdDebug(LOG_PREFIX+" daemon msgId="+new String(mr.MQMsgId)+" receive msg success");
					Log.getInstance().stdDebug(LOG_PREFIX+" daemon msgBody=");
					Log.getInstance().stdDebug(mr.MQMsgBody);

					ServiceRequest servReq = new ServiceRequest();
					servReq.setMsgId(mr.MQMsgId);
					servReq.setRequest(mr.MQMsgBody);
	
					// The subclass hook fills in the request before it becomes visible in the
					// buffer.
					initServReqData(servReq);
					receiveBuffer.put(servReq);
					
					Log.getInstance().stdInfo(LOG_PREFIX+" daemon receiveBuffer Size reach "+receiveBuffer.getNum());
				}
			}
		}
		
		Log.getInstance().stdInfo(LOG_PREFIX+" daemon stopped");
		if (null != stopReason) {
			Log.getInstance().stdInfo(LOG_PREFIX+" daemon stop reason is: "
					+ stopReason);
		}
		setStatus(0);
	}

	public MQMsgRef getMessage() {
		// The get options are rebuilt on every call from the current parameters, so values loaded
		// by refresh take effect on the next poll.
		gmo = MQQueueAccesser.getGMOFromPara(this.cfgReceiveData);

		MQMessage reqMsg = MQQueueAccesser.getMsgFromQueue(this.cfgReceiveData,
				gmo, 0);

		return MQQueueAccesser.getMrFromMQMessage(reqMsg);
	}

	//落实停止线程
	protected void stop() {
		// Does nothing when the component is already stopped; otherwise resources are released
		// before the status is set to 0.
		if (this.getStatus() == 0) {
			return;
		}
		release();

		setStatus(0);
	}

	public void refresh() throws EsbException {
		synchronized(obj) {
		Log.getInstance().stdDebug(LOG_PREFIX+" daemon refresh begin");

		// 释放资源，此处必须释放完全
		if (cfgReceiveData != null)
			cfgReceiveData.release();
		if (timeLogger != null)
			timeLogger.release();

		// The old buffer is restored only if init failed before assigning a new one, and the
		// caller then gets E000A803.
		MsgBuffer oldBuffer = receiveBuffer;
		if (receiveBuffer != null) {
			receiveBuffer = null;
		}

		boolean ret = init();
		if (!ret) {
			if (receiveBuffer == null)
				receiveBuffer = oldBuffer;
			Log.getInstance().stdError(LOG_PREFIX+" daemon 请求分派守护线程刷新错误");
			throw new EsbException("E000A803");
		}

		 Log.getInstance().stdDebug(LOG_PREFIX+" daemon refresh end");
		}
	}

	/**
	 * Releases the queue parameters and asks the time logger started in run to stop.
	 */
	public void release() {
		MQCParameter para = cfgReceiveData;
		if (para != null)
			para.release();
		// 关闭MQ连接

		timeLogger.askStop();
	}

	/**
	 * 方法功能： 该方法负责读取MQCParameter配置文件
	 */
	protected abstract MQCParameter initCfgData() throws EsbException;

	/**
	 * 方法功能：该方法负责初始化ServiceRequest对象
	 */
	protected abstract void initServReqData(ServiceRequest servReq);

	/**
	 * 方法功能：检察该组件是否可用,如连接不上服务器
	 * @return 返回组件状态。
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus begin");
		try
		{
			MQQueueAccesser.checkMQConnection(cfgReceiveData, 0);
			if(this.getStatus()==2)
			{
				Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
				return new BasicStatus(true,LOG_PREFIX+"组件(请求分派守护线程)"+"运行良好" + "," +
						 "MQ连接有效！");
			}
			else if(this.getStatus()==1)
			{
				Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
				return new BasicStatus(false,LOG_PREFIX+"组件(请求分派守护线程)"+"正在被停止");
			}
			else
			{
				Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
				return new BasicStatus(false,LOG_PREFIX+"组件(请求分派守护线程)"+"已经被停止");				
			}
		}catch(Exception e)
		{
			if(this.getStatus()==2)
			{
				Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
				return new BasicStatus(false,LOG_PREFIX+"MQ连接不可用，使用当前参数无法连接到MQ队列");
			}
			else if(this.getStatus()==1)
			{								
				Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
				return new BasicStatus(false,LOG_PREFIX+"MQ连接不可用，使用当前参数无法连接到MQ队列"+
						 "," + LOG_PREFIX +"组件(请求分派守护线程)"+"正在被停止");
			}
			else
			{
				Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
				return new BasicStatus(false,LOG_PREFIX+"MQ连接不可用，使用当前参数无法连接到MQ队列"+
						 "," + LOG_PREFIX +"组件(请求分派守护线程)"+"已经被停止");								
			}
		}
	}

	/**
	 * 方法功能：组件补偿
	 */
	public void compensate() throws EsbException
	{
	}	
}
