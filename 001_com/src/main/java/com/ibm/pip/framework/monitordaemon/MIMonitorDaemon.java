/*
 * Runs one daemon thread that answers monitoring requests from an MQ request queue and writes XML
 * replies to a response queue. Construction first loads the main and backup queue settings. It
 * then connects to the main queue manager, or to the backup if that fails. It drains stale
 * requests and only then records the instance in a static field that blocks a second one. The run
 * loop reconnects when needed, reads messages by correlation ID and dispatches on the request type
 * to a health check or to one of three ConfigManager refreshes. Each reply carries the request's
 * message ID as its correlation ID. Status 2 keeps the loop alive, and stop and the end of run set
 * it to 0.
 */
package com.ibm.pip.framework.monitordaemon;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.mq.MQPairParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.monitorobject.MonitorComponent;
import com.ibm.pip.framework.monitorobject.MonitorMsg;
import com.ibm.pip.framework.monitorobject.MonitorMsgParser;
import com.ibm.pip.framework.monitorobject.MonitorRequest;
import com.ibm.pip.framework.monitorobject.MonitorResponse;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Monitoring management daemon class
 * Function: Monitoring management, processing monitoring requests.
 */

public class MIMonitorDaemon extends AbstractMultiThread implements IConfigurable
{
	/** Log Prefix */
	private static final String LOG_PREFIX = "MONITOR Daemon: ";
	/** Wait time used when cleaning old monitor messages */
	private static final int CLEAN_OLD_MSG_WAIT_TIME = 1;
	/** Instance flag */
	private static MIMonitorDaemon IBMMonitorDaemon = null;

	/** 检查成功并且该难为可用状态 */
	public static final String CHECK_RUN_SUCCESS = "MonitorDaemon组件(监控管理守护线程)运行良好";
	/** 检查该组件状态名称：停止状态 */
	public static final String CHECK_STOPPING_ERROR = "MonitorDaemon组件(监控管理守护线程)正在被停止";
	/**
	 * Together with the two constants above, these give the text checkStatus returns for status 2,
	 * 1 and any other value.
	 */
	public static final String CHECK_STOPPED_ERROR = "MonitorDaemon组件(监控管理守护线程)已经被停止";

	// MQ connection check messages
	public static final String CHECK_MQ_ERROR = "监控队列长连接不可用，使用当前参数无法连接到监控队列";
	/**
	 * These are joined with the status text, so a failed MQ check while stopping reads as
	 * CHECK_MQ_ERROR followed by CHECK_STOPPING_ERROR.
	 */
	public static final String CHECK_MQ_SUCCESS = "监控队列的长连接有效！";

	/**
	 * Refers to cfgMain or cfgBackup, whichever was chosen last. Reads, the reply put, release and
	 * checkStatus all go through this reference, so reassigning it moves every later MQ call to
	 * the other queue manager.
	 */
	protected MQPairParameter cfgMQ= null;				// 工作的MQ参数
	// MQ Configuration Information
	protected MQPairParameter cfgMain= null;			// 主MQ参数
	/**
	 * Built from the same key table as cfgMain, but MQ_HOSTNAME maps to HostNameBackup.
	 */
	protected MQPairParameter cfgBackup= null;			// 备用MQ参数

	/**
	 * Overwritten from cfgMQ in _initMQResource and before every read in run, so this initial
	 * instance is not used for reads.
	 */
	protected MQGetMessageOptions gmo= new MQGetMessageOptions();
	/**
	 * Rebuilt together with gmo whenever a queue manager is chosen. The reply put in run creates
	 * its own options instead.
	 */
	protected MQPutMessageOptions pmo= new MQPutMessageOptions();

	//---------------------------------------------------------
	//Function: Set Adapter's Configuration Information
	//			- as Class Name
	//			- as Connection Count
	//			- as Get and Put message from MQ options
	//			- as main and backup MQ parameters
	//----------------------------------------------------------
	private void _loadConfiguration() throws Exception
	{
		// Maps the keys handed to MQPairParameter.initCfgData onto configuration property names.
		// The table is reused for the backup set, so keys not overwritten below, such as MQ_CID
		// and the retry settings, carry over unchanged.
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("CLASS_NAME", "MonitorDaemon.ClassName");
		props.put("MQ_CONMQTRYCOUNT", "MonitorDaemon.ConnectMQTryCount");
		props.put("MQ_CONMQTRYINTERVAL", "MonitorDaemon.ConnectMQTryInterval");
		props.put("MQ_GETMQMSGTIMEOUT", "MonitorDaemon.GetMQMessageTimeout");

		// main Parameters
		props.put("MQ_CID", "MonitorDaemon.CorrelationId");
		props.put("MQ_HOSTNAME", "MonitorDaemon.HostName");
		props.put("MQ_PORT", "MonitorDaemon.Port");
		props.put("MQ_CHANNEL", "MonitorDaemon.Channel");
		props.put("MQ_CCSID", "MonitorDaemon.CCSID");
		props.put("MQ_QMANAGER", "MonitorDaemon.QueueManager");
		props.put("MQ_RQNAME", "MonitorDaemon.RequestQueue");
		props.put("MQ_SQNAME", "MonitorDaemon.ResponseQueue");

		this.cfgMain = MQPairParameter.initCfgData(props);

		// backup Parameters
		props.put("MQ_HOSTNAME", "MonitorDaemon.HostNameBackup");
		props.put("MQ_PORT", "MonitorDaemon.Port");
		props.put("MQ_CHANNEL", "MonitorDaemon.Channel");
		props.put("MQ_CCSID", "MonitorDaemon.CCSID");
		props.put("MQ_QMANAGER", "MonitorDaemon.QueueManager");
		props.put("MQ_RQNAME", "MonitorDaemon.RequestQueue");
		props.put("MQ_SQNAME", "MonitorDaemon.ResponseQueue");

		this.cfgBackup = MQPairParameter.initCfgData(props);

		props.clear();

		// Only the main set's correlation ID is checked. It is the filter used when reading
		// requests, so a blank value is rejected before any connection is attempted.
		if(this.cfgMain.correlationId == null || "".equals(this.cfgMain.correlationId.trim()))
			throw new EsbException("E000A003","correlationId illegal : " + this.cfgMain.correlationId);
		
	}
	//---------------------------------------------------------
	//Function: MonitorManageDaemon Construction
	//----------------------------------------------------------
	public MIMonitorDaemon() throws EsbException
	{
		// At most one successfully constructed instance exists until stop clears the static field.
		// A second construction fails with E000A005.
		if(IBMMonitorDaemon!=null)
			throw new EsbException("E000A005");
		try
		{
			//Set the monitor thread's attribute is daemon thread
			this.isDaemon=true;

			//Initialize Configuration Parameters
			_loadConfiguration();

			//Initialize MQ Resources according to Configuration Parameters
			_initMQResource();
			
			// Runs after the connection is made, so requests already waiting for this correlation
			// ID are removed rather than answered later.
			cleanOldMonitorMsg();
		}
		catch(Exception e)
		{
			// On failure, whatever connection was opened is released. An EsbException such as
			// E000A003 propagates unchanged, and any other exception becomes E000A005.
			Log.getInstance().stdError(e);
			release();
			if(e instanceof EsbException)
				throw (EsbException)e;
			throw new EsbException("E000A005");
		}
		// Recorded only after every step succeeded, so a failed construction does not block a
		// later attempt.
		IBMMonitorDaemon = this;
	}

	/**
	 * Tries main, then backup. gmo and pmo are rebuilt from whichever set is being tried, so they
	 * match cfgMQ. If both fail, cfgMQ is left on the released backup set and E000A003 is thrown.
	 */
	private void _initMQResource() throws Exception {
		Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
		cfgMQ = cfgMain;
		gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
		pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
		if(!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount())) {
			Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
			cfgMQ.release();
			Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
			cfgMQ = cfgBackup;
			gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
			pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
			if(!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount())) {
				Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
				cfgMQ.release();
				throw new EsbException("E000A003");
			} else {
				Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
			}
		} else {
			Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
		}
	}

	/**
	 * 主业务逻辑处理代码段 
	 */ 
	@Override
	public void run()
	{
		Log.getInstance().stdInfo("com.ibm.adapter.config.MIMonitorDaemon.run() - begin");

		byte[] mID; 			//Message ID
		MonitorMsg monitorMsg= null; 	//Monitor Message
		MonitorRequest monitorReq = null; //Monitor Request Message
		MonitorMsg resMMsg = new MonitorMsg(); //Result Monitor Message

		// Status 2 means running, and checkStatus treats 1 as stopping. Setting 0 ends both loops
		// at their next status check.
		setStatus(2);
		while(getStatus()==2)
		{
			MQMessage message= null;
			MQMessage resMsg= null;

			boolean read = false;
			// Repeats until a message is read or the daemon leaves status 2. A failed reconnect or
			// a swallowed EsbException simply tries again on the next pass.
			while(!read && getStatus()==2)
			{
				try
				{
					// A missing queue manager or queue handle triggers the same main-then-backup
					// selection as _initMQResource. Here, failing both continues the inner loop
					// instead of throwing.
					if(cfgMQ.qManager == null || cfgMQ.receiveQueue == null || cfgMQ.sendQueue == null) {
						Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
						cfgMQ = cfgMain;
						gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
						pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
						if(!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount())) {
							Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
							cfgMQ.release();
							Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
							cfgMQ = cfgBackup;
							gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
							pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
							if(!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount())) {
								Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
								cfgMQ.release();
								continue;
							} else {
								Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
							}
						} else {
							Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
						}
					}
					// Rebuilt each pass, so the read uses the options of the queue manager
					// currently in cfgMQ.
					gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
					// Only messages whose correlation ID equals the configured ID are requested. A
					// null result leaves read false and the loop asks again.
					message = MQQueueAccesser.getMsgUseCIDFromQueue(gmo,cfgMQ.receiveQueue,cfgMQ.correlationId.getBytes());
					if(message!=null)
					{
						read = true;
						Log.getInstance().stdDebug("MonitorMsg mID = "+new String(message.messageId));
					}
				}
				catch (EsbException ex)
				{
					// 从队列管理器获取消息错误，
					// 关闭相应的MQ空直接连接对象
					if("E000A807".equals(ex.getReturnCode())) {
						// Only return code E000A807 releases the connection. Other EsbException
						// codes fall through silently and the read is retried on the existing
						// connection.
						Log.getInstance().stdError(ex);
						try {
							cfgMQ.release();
						} catch(Exception e) {
							Log.getInstance().stdError(e);
						}
					}
				}


				catch(Exception e)
				{
					// Any other exception leaves the inner loop with read still false. The outer
					// loop then starts over with fresh message variables while status stays 2.
					Log.getInstance().stdError(e);
					break;
				}
			}

			// Holds the request body first and is later reused for the reply body. Every failure
			// below continues the outer loop, so that request gets no reply.
			byte[] xmlBytes = null;
			if(read)
			{
				// Kept so the reply's correlation ID can be set to this message ID.
				mID = message.messageId;
				try
				{
					// The whole body is copied into an array of exactly the message length before
					// parsing.
					int length = message.getMessageLength();
					xmlBytes = new byte[length];
					message.readFully(xmlBytes);
				}
				catch(Exception e)
				{
					Log.getInstance().stdError(LOG_PREFIX + "将MQ消息转化为字节数组错误！");
					Log.getInstance().stdError(e);
					continue;
				}
				Log.getInstance().stdInfo(LOG_PREFIX + "Request message is: " + (new String(xmlBytes)));
				try
				{
					monitorMsg =MonitorMsgParser.parseXML2MonitorMsg(xmlBytes);
				}
				catch(Exception e)
				{
					Log.getInstance().stdError(LOG_PREFIX + "解析XML监控消息到消息对象错误！");
					Log.getInstance().stdError(e);
					continue;
				}

				// A message without a request section, or without a message type, is logged and
				// skipped.
				monitorReq = monitorMsg.getRequest();
				if(monitorReq == null)
				{
					Log.getInstance().stdError(LOG_PREFIX + "监控请求消息缺少请求部分！");
					continue;
				}
				Log.getInstance().stdDebug(LOG_PREFIX + "Has got monitor message: "+monitorMsg.toString());
				String msgType = monitorReq.getMsgType();
				if(msgType == null)
				{
					Log.getInstance().stdError(LOG_PREFIX + "监控消息中缺少消息类型字段的值！");
					continue;
				}
				else if("ADCK".equals(msgType))
				{
					// ADCK requests a health check of every component ConfigManager reports.
					try
					{
						resMMsg = checkAdapter();
					}
					catch(EsbException ae)
					{
						Log.getInstance().stdError(LOG_PREFIX + "Adapter健康检查错误：" + ae.getMessage());
						Log.getInstance().stdError(ae);
						continue;
					}
				}
				else if("ADRF".equals(msgType))
				{
					// ADRF refreshes configuration for the components named in the request.
					ArrayList<MonitorComponent> mcList = monitorReq.getComponents();
					try
					{
						resMMsg = refreshAdapter(mcList);
					}
					catch(EsbException ae)
					{
						Log.getInstance().stdError(LOG_PREFIX + "adapter刷新配置错误！");
						Log.getInstance().stdError(ae);
						continue;
					}
				}
				else if("ADRFDB".equals(msgType))
				{
					// ADRFDB refreshes the database cache, reported as a single component.
					try
					{
						resMMsg = refreshCache();
					}
					catch(EsbException ae)
					{
						Log.getInstance().stdError(LOG_PREFIX + "adapter刷新数据库错误！");
						Log.getInstance().stdError(ae);
						continue;
					}
				}
				else if("ADRFBIZCODE".equals(msgType))
				{
					try
					{
						// ADRFBIZCODE refreshes biz codes for the named components.
						ArrayList<MonitorComponent> mcList = monitorReq.getComponents();
						resMMsg = refreshCacheBizCode(mcList);
					}
					catch(EsbException ae)
					{
						Log.getInstance().stdError(LOG_PREFIX + "adapter刷新BizCode错误！");
						Log.getInstance().stdError(ae);
						continue;
					}
				}
				else
				{
					// An unknown type is logged and receives no reply.
					Log.getInstance().stdError(LOG_PREFIX + "错误的监控请求消息类型：" + msgType);
					continue;
				}
				try
				{
					// resMMsg holds the response built by the chosen handler. It is declared
					// outside the loop and overwritten on each successful dispatch.
					xmlBytes = MonitorMsgParser.parseMonitorMsg2XMLbyte(resMMsg);
				}
				catch(Exception e)
				{
					Log.getInstance().stdError(LOG_PREFIX + "解析消息对象到XML监控消息错误！");
					Log.getInstance().stdError(e);
					continue;
				}
				Log.getInstance().stdInfo(LOG_PREFIX + "Result message is: " + (new String(xmlBytes)));
				resMsg=new MQMessage();
				try
				{
					resMsg.write(xmlBytes);
				}
				catch(Exception e)
				{
					Log.getInstance().stdError(LOG_PREFIX + "将字节数组转换为MQ消息错误！" + e.getMessage());
					Log.getInstance().stdError(e);
					continue;
				}
				try
				{
					// A fresh options object is used here, not the pmo field built from cfgMQ.
					MQPutMessageOptions pmo= new MQPutMessageOptions();
					resMsg.correlationId=mID;
					MQQueueAccesser.putMsgToQueue(resMsg, cfgMQ.sendQueue, pmo);
				}
				catch(EsbException ae)
				{
					Log.getInstance().stdError(LOG_PREFIX + "将监控响应消息放到响应队列错误！" + ae.getMessage());
					Log.getInstance().stdError(ae);
					// A failed put releases the connection, and the reply for this request is not
					// retried.
					cfgMQ.release();
					continue;
				}
				try
				{
					// A failure while clearing is only logged, because the reply has already been
					// put.
					resMsg.clearMessage();
					message.clearMessage();
				}
				catch(Exception e)
				{
					Log.getInstance().stdError(LOG_PREFIX + "清除MQ消息对象错误！" + e.getMessage());
					Log.getInstance().stdError(e);
				}
			}
		}
		Log.getInstance().stdInfo(LOG_PREFIX + "Monitor Daemon stopped");
		if(stopReason!=null)
			Log.getInstance().stdInfo(LOG_PREFIX + "stop reason is: "+stopReason);
		// The loop's end releases the connection even if stop already did, then reports status 0.
		release();
		setStatus(0);
	}

	/**
	 * 清除之前的监控消息
	 */
	private void cleanOldMonitorMsg() {
		// Reads matching messages with a wait of CLEAN_OLD_MSG_WAIT_TIME until the first
		// EsbException, and i counts the messages removed. For example, if three gets succeed and
		// the fourth throws, the log reports 3. Other exception types propagate to the
		// constructor, which turns them into E000A005.
		Log.getInstance().stdInfo("cleanMonitorMsg begin");

		int i = 0;
		while(true) {
			try {
				MQGetMessageOptions gmo = MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME);
				MQQueueAccesser.getMsgUseCIDFromQueue(gmo, cfgMQ.receiveQueue, cfgMQ.correlationId.getBytes());
				i++;
			} catch(EsbException ae) {
				Log.getInstance().stdInfo("Has cleaned [" + i + "] old monitor messages");
				Log.getInstance().stdInfo("cleanMonitorMsg end");
				return;
			}
		}
	}

	/**
	 * 检查自身适配器
	 * @return	MonitorMsg
	 * @throws EsbException
	 */
	private MonitorMsg checkAdapter() throws EsbException
	{
		// Turns ConfigManager's health map into a response. An EsbException from the check becomes
		// E000A008, and a null map gives a null message and E000A011.
		Log.getInstance().stdInfo("Check adapter begin");
		MonitorMsg resultMsg = null;
		try
		{
			HashMap<String, IStatus> hmComResults = null;
			hmComResults = ConfigManager.getInstance().healthCheck();
			resultMsg = formMonitorMsg(hmComResults);
		}
		catch(EsbException ae)
		{
			throw new EsbException("E000A008", ae);
		}
		if(resultMsg == null)
		{
			throw new EsbException("E000A011");
		}
		Log.getInstance().stdInfo("Check adapter end");
		return resultMsg;
	}

	/**
	 * 组装监控消息对象
	 * @param hmComResults
	 * @return MonitorMsg
	 */
	private MonitorMsg formMonitorMsg(HashMap<String, IStatus> hmComResults)
	{
		// A null map returns null, which every caller turns into E000A011.
		if(hmComResults == null)
			return null;
		MonitorMsg resultMsg = new MonitorMsg();
		MonitorResponse mRes = new MonitorResponse();
		// Every response's source name is the correlation ID of the active parameter set.
		mRes.setSrcName(this.cfgMQ.correlationId);
		
		// The overall result starts true and is cleared by any failed or status-less component.
		// For example, {A: true, B: false} gives two components and false, while an empty map
		// gives no components and true.
		mRes.setResult(true);
		Set<String> keySet = hmComResults.keySet();

		if(keySet != null)
		{
			Iterator<String> itKey = keySet.iterator();
			if(itKey != null)
			{
				while(itKey.hasNext())
				{
					MonitorComponent mc = new MonitorComponent();
					String comName = itKey.next();
					// A null key adds no component and leaves the overall result alone.
					if(comName == null)
						continue;
					mc.setName(comName);
					// The value is cast to BasicStatus for its error code, message and detail, so
					// another IStatus implementation would raise ClassCastException.
					BasicStatus bStatus = (BasicStatus)hmComResults.get(comName);
					if(bStatus != null)
					{
						mc.setErrorCode(bStatus.getErrCode());
						mc.setErrorDes(bStatus.getErrMsg());
						mc.setDetail(bStatus.getDetail());
						mc.setResult(bStatus.getStatus());
						if(bStatus.getStatus() == false)
						{
							mRes.setResult(false);
						}
						Log.getInstance().stdInfo("In formMonitorMsg: [component]" + comName);
						Log.getInstance().stdInfo("In formMonitorMsg: [result]" + bStatus.getStatus());
						Log.getInstance().stdInfo("In formMonitorMsg: [code]" + bStatus.getErrCode());
						Log.getInstance().stdInfo("In formMonitorMsg: [message]" + bStatus.getErrMsg());
						Log.getInstance().stdInfo("In formMonitorMsg: [detail]" + bStatus.getDetail());
					}
					else
					{
						// A key with a null status is reported as a failed component and fails the
						// whole response.
						mc.setResult(false);
						mc.setDetail("无此组件的检查结果");
						mRes.setResult(false);
						Log.getInstance().stdInfo("In formMonitorMsg: [component]" + comName);
						Log.getInstance().stdInfo("In formMonitorMsg: [result]无此组件的检查结果");
					}
					mRes.addComponent(mc);
				}
			}
		}
		resultMsg.setResponse(mRes);
		return resultMsg;
	}

	/**
	 * Collects the non-null names from the request's components and asks ConfigManager to refresh
	 * them. A null list passes null rather than an empty list, and any exception, including one
	 * from formMonitorMsg, becomes E000A009.
	 */
	private MonitorMsg refreshAdapter(ArrayList<MonitorComponent> mcList) throws EsbException
	{
		Log.getInstance().stdInfo("Adapter config refresh begin");
		ArrayList<String> componentNames = null;
		if(mcList!=null)
		{
			componentNames = new ArrayList<String>();
			for(int n = 0; n < mcList.size(); n++)
			{
				MonitorComponent mc = mcList.get(n);
				if(mc != null)
				{
					String mcName = mc.getName();
					if(mcName != null)
					{
						componentNames.add(mcName);
					}
				}
			}
		}
		// Refresh config
		MonitorMsg resultMsg = null;
		try
		{
			HashMap<String, IStatus> hmComResults = null;
			hmComResults = ConfigManager.getInstance().refreshComponent(componentNames);
			resultMsg = formMonitorMsg(hmComResults);
		}
		catch (Exception e)
		{
			throw new EsbException("E000A009", e);
		}
		if(resultMsg == null)
		{
			throw new EsbException("E000A011");
		}
		Log.getInstance().stdInfo("Adapter config refresh end");
		return resultMsg;
	}
	
	/**
	 * 刷新Adapter的数据库
	 * @return MonitorMsg 消息对象
	 * @throws EsbException
	 */
	private MonitorMsg refreshCache() throws EsbException
	{
		Log.getInstance().stdInfo("Adapter db refresh begin");
		MonitorMsg resultMsg = null;
		try
		{
			HashMap<String, IStatus> hmComResults = new HashMap<String, IStatus>();
			IStatus bs = ConfigManager.getInstance().refreshDB();
			// The single status from refreshDB is wrapped in a one-entry map, so formMonitorMsg
			// builds the response the same way as for the other handlers.
			hmComResults.put("CacheManager", bs);
			resultMsg = formMonitorMsg(hmComResults);
		}
		catch (Exception e)
		{
			throw new EsbException("E000A010", e);
		}
		if(resultMsg == null)
		{
			throw new EsbException("E000A011");
		}
		Log.getInstance().stdInfo("Adapter db refresh end");
		return resultMsg;
	}
	
	/**
	 * 刷新Adapter的BizCode
	 * @return MonitorMsg 消息对象
	 * @throws EsbException
	 */
	private MonitorMsg refreshCacheBizCode(ArrayList<MonitorComponent> mcList) throws EsbException
	{
		Log.getInstance().stdInfo("Adapter BizCode refresh begin");
		MonitorMsg resultMsg = null;
		try
		{
			// Names are gathered as in refreshAdapter. Failures share code E000A010 with
			// refreshCache.
			ArrayList<String> componentNames = null;
			if(mcList!=null)
			{
				componentNames = new ArrayList<String>();
				for(int n = 0; n < mcList.size(); n++)
				{
					MonitorComponent mc = mcList.get(n);
					if(mc != null)
					{
						String mcName = mc.getName();
						if(mcName != null)
						{
							componentNames.add(mcName);
						}
					}
				}
			}
			
			HashMap<String, IStatus> hmComResults = new HashMap<String, IStatus>();
			hmComResults = ConfigManager.getInstance().refreshBizCode(componentNames);
			resultMsg = formMonitorMsg(hmComResults);
		}
		catch (Exception e)
		{
			throw new EsbException("E000A010", e);
		}
		if(resultMsg == null)
		{
			throw new EsbException("E000A011");
		}
		Log.getInstance().stdInfo("Adapter BizCode refresh end");
		return resultMsg;
	}
	
	//---------------------------------------------------------
	//Function: release connection and resources
	//----------------------------------------------------------
	@Override
	public void release()
	{
		// cfgMQ is still null when loading the configuration failed
		if(this.cfgMQ != null)
			this.cfgMQ.release();
	}

	/**
	 * Drops the current connection, rereads both parameter sets and reconnects main first, then
	 * backup. Any failure is logged and reported as E000A006, and unlike the constructor it does
	 * not drain old messages.
	 */
	@Override
	public void refresh() throws EsbException {
		Log.getInstance().stdInfo("MonitorDaemon refresh begin");
		try {
			release();
			_loadConfiguration(); //Initialize Configuration Parameters
			_initMQResource(); //Initialize MQ Resources
		} catch (Exception e) {
			Log.getInstance().stdError(new StringBuilder("MonitorDaemon守护线程刷新错误：").append(e.getMessage()).toString());
			Log.getInstance().stdError(e);
			throw new EsbException("E000A006");
		} finally {
			Log.getInstance().stdInfo("MonitorDaemon refresh end");
		}
	}

	/**
	 * Has no effect for this daemon.
	 */
	@Override
	public void compensate() throws EsbException {

	}
	/**
	 * Release Unclosed Connection
	 */
	@Override
	protected void finalize()
	{
		this.cfgMQ.release();
	}


	/**
	 * Does nothing when status is already 0. Otherwise it releases the connection, clears the
	 * static instance so a new daemon can be built, and sets status 0, which ends run's loops.
	 */
	@Override
	protected void stop() {
		if(getStatus() == 0)
			return;
		this.release();
		IBMMonitorDaemon = null;
		setStatus(0);
	}
	//--------------------------------------------------
	//Function: implements checkstatus method of interface
	//---------------------------------------------------
	@Override
	public IStatus checkStatus() throws EsbException {
		// The MQ check runs first, and if it throws the result is false with CHECK_MQ_ERROR in
		// front. Only status 2 with a working test connection reports true.
		Log.getInstance().stdInfo("MonitorDaemon checkStatus begin");
		try {
			this.checkMQConnection();
			if(getStatus() == 2) {
				return new BasicStatus(true, CHECK_RUN_SUCCESS + "," + CHECK_MQ_SUCCESS);
			} else if(getStatus() == 1) {
				return new BasicStatus(false, CHECK_STOPPING_ERROR);
			} else {
				return new BasicStatus(false, CHECK_STOPPED_ERROR);
			}
		} catch(Exception e) {
			if(getStatus() == 2) {
				return new BasicStatus(false, CHECK_MQ_ERROR);
			} else if(getStatus() == 1) {
				return new BasicStatus(false, CHECK_MQ_ERROR+","+CHECK_STOPPING_ERROR);
			} else {
				return new BasicStatus(false, CHECK_MQ_ERROR+","+CHECK_STOPPED_ERROR);
			}
		} finally {
			Log.getInstance().stdInfo(LOG_PREFIX + "MonitorDaemon checkStatus end");
		}
	}

	/**
	 * 
	 * 检查MQ连接的可用性，若连接不可用则抛出异常
	 */
	private void checkMQConnection() throws Exception {
		// Builds a separate short-lived connection from the active parameters instead of reusing
		// the daemon's own handles.
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("hostname",  cfgMQ.hostName);
		ht.put("port", new Integer(cfgMQ.port));
		ht.put("channel", cfgMQ.channel);
		ht.put("CCSID", new Integer(cfgMQ.ccsid));
		// A connection failure throws before any queue is opened, and checkStatus reports it as an
		// MQ error.
		MQQueueManager qm = new MQQueueManager(cfgMQ.qManagerName,ht);
		// open options: 1 for the request queue, 16 (output) for the response queue
		MQQueue reqqueue = null;
		MQQueue rspqueue = null;
		try {
			// Failing to open either queue also throws, after the cleanup below has run.
			reqqueue = qm.accessQueue(cfgMQ.receiveQueueName, 1);
			rspqueue = qm.accessQueue(cfgMQ.sendQueueName, 16); 
		} finally {

		// Both queues are closed before the queue manager is disconnected. Close errors are
		// ignored so they do not hide the result of the check.
		if(reqqueue != null) {
			try {
				reqqueue.close();
			} catch(Exception e) {
			}
			reqqueue = null;
		}
		if(rspqueue != null) {
			try {
				rspqueue.close();
			} catch(Exception e) {
			}
			rspqueue = null;
		}
	
		if(qm != null) {
			try {
				qm.disconnect();
				qm.close();
			} catch(Exception e) {
			}
			qm = null;
		}
		}
		ht.clear();
	}
}
