/*
 * Publishes messages to an MQ queue, with failover from a main queue manager to a backup one, and
 * records each successful put as a trace record in a cache before committing it. Construction and
 * refresh both run init. init asks the subclass for the main and backup parameters, connects to
 * the main queue manager and falls back to the backup, then reads the adapter identity and the
 * cache from the configuration. execute sends one message under a lock it shares with refresh, and
 * on a failed put it reconnects main-then-backup and retries once. cfgSendData is the shared
 * handle that execute, commit, rollback, isValid, checkStatus and release act on, and release sets
 * it to null.
 */
package com.ibm.pip.framework.connection.client.mq;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ServTraceOut;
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
 * 
 * <p>Title: Base Client MIMQ Trace Publish Connection</p>
 * 
 */
public abstract class BaseClientMIMQTracePubConnection implements IClientCon, IConfigurable {
	
	/** Log Prefix */
	private String INIT_LOG_PREFIX =  "BaseClientMIMQPubConnection";
	
	/** Sequence of instance number */
	protected static long idSeq = 0l; 
	
	/**
	 * Each init rebuilds this as the base name, a dash, the instance number and a space, e.g.
	 * "BaseClientMIMQPubConnection-0 " for the first instance; it stays empty until init runs.
	 */
	protected String LOG_PREFIX = "";
	
	/** Config related variable */ 
	private MQPutMessageOptions pmo = null;
	/**
	 * Parameters of the queue manager now in use; it points at the main or the backup entry and is
	 * null after release until init or a failover connects again.
	 */
	private MQCParameter	cfgSendData = null;
	/**
	 * First entry of the list from initMsgPutCfgData; it is tried first, both in init and when a
	 * put fails.
	 */
	private MQCParameter	cfgSendDataMain = null;
	/**
	 * Second entry of that list; it is used only after connecting to the main queue manager fails.
	 */
	private MQCParameter	cfgSendDataBackup = null;
	
	protected ConfigManager cm = null;
	protected ICacheManager cache = null;
	protected String appSysID = null;
	protected String adapterName = null;
	protected String instID = null;
	protected String cityCode = null;
    /**
     * Lock shared by execute and refresh, so a send and a refresh do not run at the same time.
     */
    private Object obj = new Object();
    
    /**
     * The prefix constructor sets this before init runs, so initMsgPutCfgData can read it; it
     * stays null with the no-argument constructor.
     */
    protected String prefix = null;
    
	/**
	 * Prepare MQ connection parameters
	 * 
	 * @return main and backup connection parameters
	 * @throws EsbException
	 */
	protected abstract List<MQCParameter> initMsgPutCfgData() throws EsbException;
	
	/**
	 * @throws EsbException
	 */
	public BaseClientMIMQTracePubConnection() throws EsbException {
		// init runs inside the constructor, so a subclass's initMsgPutCfgData is called before
		// that subclass's own field initializers and constructor body have run.
		boolean ret = init();
		if(ret) {
			Log.getInstance().stdDebug(LOG_PREFIX+" init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX+" init failed");
			// Every init failure, whether no queue manager could be reached or a config value is
			// missing, surfaces here as this same error code.
			throw new EsbException("E000A701");
		}
	}
	
	public BaseClientMIMQTracePubConnection(String prefix) throws EsbException {
		this.prefix = prefix;
		boolean ret = init();
		if(ret) {
			Log.getInstance().stdDebug(LOG_PREFIX+" init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX+" init failed");
			throw new EsbException("E000A701");
		}
	}

	/**
	 * init publish mq and cache connection
	 * @return boolean init result
	 * 
	 */
	private boolean init() {
		// load connection config data and link to MQ queue
		try {
			//get connection sequence
			LOG_PREFIX = INIT_LOG_PREFIX+'-'+idSeq++ + " ";
			List<MQCParameter> list=null;
			list = initMsgPutCfgData();
			// A list with fewer than two entries throws at the next line, and the catch below
			// turns that into a false result.
			cfgSendDataMain = list.get(0);
			cfgSendDataBackup = list.get(1);
			MQCParameter paraSend = null;
		
			
			
			Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送主队列管理器连接");
			
			cfgSendData=cfgSendDataMain;
			paraSend = cfgSendData;
			pmo = MQQueueAccesser.getSynchronizedPMOFromPara(paraSend);
			Log.getInstance().stdDebug(LOG_PREFIX+" MQClient发送参数初始化成功,"+paraSend.toString());
			
			boolean retbool = MQQueueAccesser.connectMQ(paraSend, paraSend.checkCount(),1);
				
			if(!retbool){
				Log.getInstance().stdError(LOG_PREFIX+" MultiInstance发送主队列管理器连接错误");

				// release clears the failed main handle before cfgSendData is switched to the
				// backup parameters.
				release();
				
				Log.getInstance().stdInfo(LOG_PREFIX+" 尝试发送备用队列管理器连接");

				cfgSendData=cfgSendDataBackup;
				paraSend = cfgSendData;
				pmo = MQQueueAccesser.getSynchronizedPMOFromPara(paraSend);
				
				retbool = MQQueueAccesser.connectMQ(paraSend, paraSend.checkCount(),1);
				if(!retbool){
					Log.getInstance().stdError(LOG_PREFIX+" MultiInstance发送备用队列管理器连接错误");
					
					// Both queue managers are unreachable, so nothing is left connected and the
					// constructor or refresh reports failure.
					release();
					return false;
				}
				
				Log.getInstance().stdInfo(LOG_PREFIX+" 发送备用队列管理器连接成功");
			} else {
				Log.getInstance().stdInfo(LOG_PREFIX+" 发送主队列管理器连接成功");
			}
									
			Log.getInstance().stdDebug(LOG_PREFIX+" MQClient发送队列连接成功");

			// initiate cm and get parameters from config
			cm = ConfigManager.getInstance();
			// These configuration checks run only after a connection exists, so a missing value
			// also releases that connection in the catch below.
			if(cm == null) {
				throw new EsbException("E000A001", "-Lack ConfigManager");
			}

			appSysID = (String) cm.get("Adapter.SYSID");
			if(appSysID == null) {
				throw new EsbException("E000A002", "-Lack appSysID");
			}
			
			adapterName = (String) cm.get("Adapter.Name");
			if(adapterName == null) {
				throw new EsbException("E000A002", "-Lack adapterName");
			}
			
			instID = (String) cm.get("Adapter.INSTID");
			if(instID == null) {
				throw new EsbException("E000A002", "-Lack instID");
			}
			
			cityCode = (String) cm.get("Adapter.CityCode");
			if(cityCode == null) {
				throw new EsbException("E000A002", "-Lack cityCode");
			}

			// The cache comes from the configuration as a plain object; execute later stores each
			// trace record in it.
			cache = (ICacheManager) cm.get("CacheManager.Instance");
			if(cache == null) {
				throw new EsbException("E000A401");
			}
			
		} catch(Exception e) {
			// Every failure, including a ClassCastException from the casts above, ends here and
			// leaves cfgSendData null.
			Log.getInstance().stdError(e);
			release();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing when bean or its send bytes are null, and the caller gets no failure status in
	 * that case.
	 */
	public void execute(MsgObject mo, DataBean bean) {
    	synchronized(obj){
        	MQCParameter paraS = null;
        	MQMessage req = null;
        	
    		try {
				// 判断消息是否为空
				if(bean != null && bean.getSendMsg() != null) {
					// The bytes are decoded with the platform default charset for logging.
					Log.getInstance().bizInfo("Request: " + new String(bean.getSendMsg()), mo);
					
					paraS = cfgSendData;
					
					// 重新复制待发送的消息
					// Copy message to be sent again
					req =  MQQueueAccesser.getMQMessageFromBytes(bean.getSendMsg());
					
					// When the caller supplies an id, it is used as both the message id and the
					// correlation id.
					if (bean.getMessageId() != null) {
						/** Set MQ message ID */ 
						req.messageId = bean.getMessageId();
						req.correlationId = bean.getMessageId();	
					}
					
					// 初始化PutMessageOptions
					// Put MessageOption
					pmo = MQQueueAccesser.getSynchronizedPMOFromPara(paraS);
						
					// 发送消息
					// Send message
					boolean retbool = MQQueueAccesser.putMsgToQueue(paraS, pmo, req, 1);
					
					if(retbool) {
						Log.getInstance().stdDebug(LOG_PREFIX+" 消息发送成功");
					} else {		
						retbool = true;
						
						// A failed put releases the current handle and reconnects starting from
						// the main queue manager, even if the backup was in use, then tries the
						// backup.
						release();
						
						Log.getInstance().stdInfo(LOG_PREFIX+" 尝试发送主队列管理器连接");
						
						cfgSendData=cfgSendDataMain;
						paraS = cfgSendData;
						pmo = MQQueueAccesser.getSynchronizedPMOFromPara(paraS);			
						
						retbool = MQQueueAccesser.connectMQ(paraS, paraS.checkCount(),1);
						if(!retbool){
							Log.getInstance().stdError(LOG_PREFIX+" MultiInstance发送主队列管理器连接错误");

							release();
							
							Log.getInstance().stdInfo(LOG_PREFIX+" 尝试发送备用队列管理器连接");
							
							cfgSendData=cfgSendDataBackup;
							paraS = cfgSendData;
							pmo = MQQueueAccesser.getSynchronizedPMOFromPara(paraS);
															
							retbool = MQQueueAccesser.connectMQ(paraS, paraS.checkCount(),1);
							if(!retbool){
								Log.getInstance().stdError(LOG_PREFIX+" MultiInstance发送备用队列管理器连接错误");
		
								release();
								retbool = false;
							} else {
								Log.getInstance().stdInfo(LOG_PREFIX+" 发送备用队列管理器连接成功");
							}
							
						}else{
							Log.getInstance().stdInfo(LOG_PREFIX+" 发送主队列管理器连接成功");
						}
						
						// This is false only when both reconnects failed; the bean gets the
						// failure status and cfgSendData is left null.
						if (!retbool) {
							
							Log.getInstance().stdError(LOG_PREFIX+" 消息发送失败");
	
							// 发送数据失败，通知调用方
							handleSendMsgException(bean,new Exception("Put Message Fail"));
							return;
						}
						
						// The retry uses putMsgToMIQueue rather than putMsgToQueue, with the
						// parameters and put options of whichever queue manager just connected.
						retbool = MQQueueAccesser.putMsgToMIQueue(paraS, pmo, req, 1);
						if(!retbool) {
							
							Log.getInstance().stdError(LOG_PREFIX+" 消息发送失败");
							handleSendMsgException(bean,new Exception("Put Message Fail"));
							return;
						} else {
							Log.getInstance().stdDebug(LOG_PREFIX+" 消息发送成功");
						}
					} 
						
					Log.getInstance().bizInfo("send message Id",mo);
					Log.getInstance().bizInfo(com.ibm.pip.util.PublicPrint.formatBinaryString(req.messageId,16), mo);
					
								//Debug the message id.
					byte[] byt = req.messageId;
					PublicPrint.printBuffer(mo, byt, byt.length);
					
				  Log.getInstance().bizInfo("send message Id",mo);
						  
			      Log.getInstance().stdInfo("send message Id",mo);
				  Log.getInstance().stdInfo(CommonUtil.byteToHexString(req.messageId));
						  
				  Log.getInstance().stdInfo(com.ibm.pip.util.PublicPrint.formatBinaryString(req.messageId,16), mo);
				  Log.getInstance().stdInfo("send message Id",mo);
					
				  // The message id read from req after the put is written back to the bean, so the
				  // caller holds the id the message was put with.
				  bean.setMessageId(req.messageId);
						  
				  //对发送消息做缓存
				  ServTraceOut vo = new ServTraceOut();
				  vo.setServSN(mo.getServiceSN());
				  vo.setAdapter_name(adapterName);
				  vo.setSysID(appSysID);
				  vo.setInstID(instID);
				  try {
				  	vo.setMsg(new String(bean.getSendMsg()));
				  } catch(Exception ex) {
				  	vo.setMsg("bean.getSendMsg error to transfer String");
				  }
				  // paraS here is the queue manager that actually took the message, so after a
				  // failover the record names the reconnected queue manager and queue.
				  vo.setExpiry(paraS.msgExpiry);
				  vo.setMsgID(CommonUtil.byteToHexString(req.messageId));
				  vo.setCorrelID(CommonUtil.byteToHexString(req.correlationId));
				  vo.setQueue_mgr(paraS.qManagerName);
				  vo.setQueue(paraS.queueName);
							
				  // The put is committed only after its trace record is stored. If storing fails,
				  // the put is rolled back and the caller is told. If the commit fails, the caller is told.
				  if(cache.storeServTraceOut(vo)) {
					  Log.getInstance().stdInfo(LOG_PREFIX+" storeServTraceOut success");
					  if(commitSynchronized()) {
						  Log.getInstance().stdInfo(LOG_PREFIX+" daemon commitSynchronized success");
					  } else {
						  Log.getInstance().stdError(LOG_PREFIX+" daemon commitSynchronized abnormal, please contact system administrator");
						  // No return is needed here because this is the last step, and the
						  // finally block still clears the message.
						  handleSendMsgException(bean,new Exception("Commit Put Message Fail"));
					  }
				  } else {
					  Log.getInstance().stdError(LOG_PREFIX+" storeServTraceOut failed");
					  // If the rollback itself fails, only a log line records it; the bean still
					  // gets the cancel status below.
					  if(rollbackSynchronized()) {
						  Log.getInstance().stdInfo(LOG_PREFIX+" rollbackSynchronized success");
						} else {
							Log.getInstance().stdError(LOG_PREFIX+" rollbackSynchronized abnormal, please contact system administrator");
							
						}

					  Log.getInstance().stdError(LOG_PREFIX+" 取消消息发送，数据库存储失败");
					
					  handleSendMsgException(bean,new Exception("Cancel Put Message, DB Store Fail"));
					  return;
				  }
					
					
			}
		} catch(Exception ex) {
			// After this, cfgSendData stays null until refresh succeeds, and the caller is
			// notified through handleSendMsgException.
			Log.getInstance().bizError(ex, mo);
			handleSendMsgException(bean, ex);
			// 发送过程出现异常，释放所有变量
			// Release all variables if something abnormal occurs
			release();
		}
		finally{
			try {
				if(req != null) {
					// Clearing runs on every path, including the early returns after a failed
					// send.
					req.clearMessage();
				}
			} catch (IOException e1) {
				Log.getInstance().bizError(e1, mo);
			}
		}
    	}
	}	
	
	/**
	 * commit transaction
	 * @return true as successful or false
	 */
	public boolean commitSynchronized() {
		// Commit and rollback act on whichever queue manager cfgSendData points at, so they must
		// follow a put on that same handle; after release it is null.
		return MQQueueAccesser.commitSynchronized(cfgSendData);
	}

	/**
	 * rollback transaction
	 * @return true as successful or false
	 */
	public boolean rollbackSynchronized() {
		return MQQueueAccesser.rollbackSynchronized(cfgSendData);
	}
	
	/**
	 * verify whether connection is still valid
	 * @return true as successful or false
	 */
	public boolean isValid() {
		// Checks only that the current parameters are present and complete, not that the
		// connection is live; a port or CCSID of 0 counts as missing, and a released connection
		// returns false.
		if(		cfgSendData == null ||
				cfgSendData.hostName == null ||
				cfgSendData.port == 0 ||
				cfgSendData.channel == null ||
				cfgSendData.ccsid == 0 ||
				cfgSendData.qManagerName == null ||
				cfgSendData.queueName == null) 
			return false;
		else 
			return true;
	}

	/**
	 * close connection
	 */
	public void close() {
		// Unlike refresh, close takes no lock and only releases the current handle.
		release();
	}

	/**
	 * refresh Resource
	 * @throws EsbException
	 */ 
	public void refresh() throws EsbException {
    	synchronized(obj){
			// The old handle is released first so init starts from a clean state; on failure
			// cfgSendData stays null and the exception tells the caller.
			release();
			boolean ret = init();
			if(!ret) {
				Log.getInstance().stdError(LOG_PREFIX+" refresh failed");
				throw new EsbException("E000A701");
			}
			Log.getInstance().stdDebug(LOG_PREFIX+" refresh complete");
	   	}
	}

	/**
	 * release all variables
	 */
	public void release() {
		
		// Only the object cfgSendData points at is released, and only that reference is cleared;
		// cfgSendDataMain and cfgSendDataBackup still refer to their objects for the next connect.
		if(cfgSendData != null) {
			cfgSendData.release();
			cfgSendData = null;
		}

		pmo =  null;
	}
	
	/**
	 * check connection status
	 * @return IStatus MQ connection status
	 * @throws EsbException
	 */ 
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus begin");
		
		try {
			// Any exception from the check becomes a false status carrying its message instead of
			// being thrown.
			MQQueueAccesser.checkMQConnection(cfgSendData,1);
			Log.getInstance().stdDebug(LOG_PREFIX+" daemon checkStatus end");
			return (new BasicStatus(true, LOG_PREFIX + "MQ连接有效！"));
		}catch(Exception e) {
			return new BasicStatus(false, LOG_PREFIX+"MQ连接不可用，使用当前参数无法连接到MQ队列" + e.getMessage());
		}
	}

	/**
	 * compensate MQ connection
	 * @throws EsbException
	 */ 
	public void compensate() throws EsbException {
		//do nothing
		return;
	}
	
	/**
	 * handle exception on sending message
	 * @param request MQ send message
	 * @param ex next stage execution result
	 */ 
	public void handleSendMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		// A null exception or null message falls back to a fixed text; e.g. new Exception("Put
		// Message Fail") puts those bytes, in the default charset, on the bean with the
		// send-failure status.
		if(ex != null && ex.getMessage() != null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "MQ Connection Err";
		}
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}
	
	/**
	 * handle exception on Receiving message
	 * @param request MQ send message
	 * @param ex next stage execution result
	 */ 
	public void handleReceiveMsgException(DataBean request, Exception ex) {
		String errDesc = null;
		if(ex != null && ex.getMessage() != null) {
			errDesc = ex.getMessage();
		} else {
			errDesc = "MQ Connection Err";
		}
		// Follows the same text rules as the send handler, but the bean is marked with the
		// receive-failure status.
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
}
