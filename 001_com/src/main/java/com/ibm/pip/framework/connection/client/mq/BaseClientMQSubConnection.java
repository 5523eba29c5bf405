/*
 * Abstract base for a client connection that reads one reply from an MQ queue by message id. Each
 * constructor runs init, which numbers the log prefix, gets receive parameters from the subclass
 * (the prefix overload when a prefix was given), connects with access type 0 and derives get
 * options, throwing EsbException "E000A701" on failure. execute, under the instance lock, fetches
 * the message matching the bean's id and stores its body or a failure status in the bean.
 * cfgReceiveData and gmo are shared by execute, refresh, release and checkStatus; release nulls
 * both and execute rebuilds them lazily.
 */
package com.ibm.pip.framework.connection.client.mq;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.io.IOException;

/**
 * 客户端 MQ读 连接基础类。
 **/
public abstract  class BaseClientMQSubConnection implements IClientCon,IConfigurable{
	
	protected String INIT_LOG_PREFIX = "BaseClientMQSubConnection";
	protected String LOG_PREFIX = "";
	/**
	 * Static counter shared by all instances of this class, separate from the writing connection's
	 * counter.
	 */
	protected static long idSeq = 0;
	
	private MQGetMessageOptions gmo = null;
	
	/*接收参数*/
	private MQCParameter cfgReceiveData = null;
	/**
	 * Lock held by execute and refresh; the other public methods do not take it.
	 */
	private Object obj = new Object();
	/**
	 * When non-null, init and execute call initMsgGetCfgData(prefix) instead of the no-argument
	 * overload.
	 */
	protected String prefix = null;

	public BaseClientMQSubConnection() throws EsbException {
		boolean ret = init();
		if(ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}
	
	public BaseClientMQSubConnection(String prefix) throws EsbException {
		// Set before init because init chooses the parameter overload by whether prefix is null.
		this.prefix = prefix;
		boolean ret = init();
		if(ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}
	

	protected abstract MQCParameter initMsgGetCfgData() throws EsbException;
	
	protected abstract MQCParameter initMsgGetCfgData(String prefix) throws EsbException ;
	
	/**
	 * 初始化MQ参数
	 */
	private boolean init() {
		boolean ret = false;
		try {
			//生成日志前缀
			this.LOG_PREFIX = this.INIT_LOG_PREFIX +"-"+idSeq++ +" ";
			
			MQCParameter paraReceive = null;
			
			//接收MQ参数初始化
			if(this.prefix == null){
				this.cfgReceiveData = initMsgGetCfgData();
			} else {
				this.cfgReceiveData = initMsgGetCfgData(prefix);
			}
			
			paraReceive = this.cfgReceiveData;
			Log.getInstance().stdDebug(LOG_PREFIX + " MQClient接收参数初始化成功,"+paraReceive.toString());
			
			//连接接收MQ队列 (类型 0)
			ret = MQQueueAccesser.connectMQ(paraReceive, paraReceive.checkCount(),0);
			if (!ret) {
				Log.getInstance().stdError(LOG_PREFIX + " MQClient接收队列连接错误");
				// Nulls cfgReceiveData and gmo, so a failed init leaves nothing half-built.
				this.release();
				ret = false;
			} else {
				Log.getInstance().stdDebug(LOG_PREFIX + " MQClient接收队列连接成功");
				this.gmo = MQQueueAccesser.getGMOFromPara(paraReceive);
			}
			
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			this.release();
			ret = false;
		}
		return ret;
	}


	/**
	 * 执行一次请求
	 * @param mo 消息对象
	 * @param bean 客户端请求数据对象
	 */
	public void execute(MsgObject mo, DataBean bean) {
		synchronized(this.obj) {
			MQMessage resMsg = null;
			try {
				// A null bean returns without any status being set.
				if(bean == null) {
					return;
				}else{
					Log.getInstance().bizInfo("receive message Id",mo);
					Log.getInstance().bizInfo(PublicPrint.formatBinaryString(bean.getMessageId(), 16),mo);
					Log.getInstance().bizInfo("receive message Id",mo);
				}

				//如果在初始化时，MQ不可用，则cfgReceiveData 为 null 
				if(this.cfgReceiveData == null) {
					// Rebuilds with the same overload choice as init, keyed on prefix.
					this.cfgReceiveData = (this.prefix == null) ? initMsgGetCfgData() : initMsgGetCfgData(this.prefix);
					this.gmo = MQQueueAccesser.getGMOFromPara(this.cfgReceiveData);
				}
				
				MQCParameter paraR = this.cfgReceiveData;
				// Get options are rebuilt from the current parameters on every call.
				this.gmo = MQQueueAccesser.getGMOFromPara(paraR);
				// The bean's message id selects which message is read, normally the id the writing
				// connection stored in the bean after its put.
				resMsg = MQQueueAccesser.getMsgFromQueue(bean.getMessageId(), paraR, this.gmo,0);
				byte[] msgContent = MQQueueAccesser.getBytesFromMQMessage(resMsg);
				
				// A null body is treated as a failed read and marked STATUS_FAIL_RECEIVEMSG with
				// "Get Message Fail", keeping the parameters.
				if(msgContent != null) {
					//成功接收到数据
					bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, msgContent);
					Log.getInstance().bizInfo("Response: "+(new String(msgContent)), mo);
					Log.getInstance().bizDebug(this.LOG_PREFIX + "读MQ消息成功.", mo);
				} else {
					//没有成功接收到数据
					this.handleReceiveMsgException(bean, new Exception("Get Message Fail"));
					Log.getInstance().bizError(this.LOG_PREFIX + "读MQ消息失败.", mo);
				}
			} catch(Exception ex){
				Log.getInstance().bizError(ex, mo);
				this.handleReceiveMsgException(bean, ex);
				try {
					// Drops and rebuilds the parameters for the next call; if rebuilding fails,
					// cfgReceiveData stays null and the next execute tries again.
					this.release();
					this.cfgReceiveData = (this.prefix == null) ? initMsgGetCfgData() : initMsgGetCfgData(this.prefix);
					this.gmo = MQQueueAccesser.getGMOFromPara(this.cfgReceiveData);
				} catch (EsbException e) {
					Log.getInstance().bizError(e, mo);
					this.release();
				}
				
			} finally {
				try {
					// Clears the read message on success and failure alike.
					if(resMsg != null)
						resMsg.clearMessage();
				} catch(IOException e) {
					Log.getInstance().bizError(e, mo);
				}
			}
		}
	}


	/**
	 * 检查连接是否有效
	 */
	public boolean isValid() {
		// Only checks that the connection fields are filled in; it does not contact the queue
		// manager.
		if((this.cfgReceiveData != null) && (this.cfgReceiveData.hostName != null) && (this.cfgReceiveData.port != 0) &&
		   (this.cfgReceiveData.channel != null) && (this.cfgReceiveData.ccsid != 0) && (this.cfgReceiveData.qManagerName != null) &&
		   (this.cfgReceiveData.queueName != null)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 关闭连接
	 */
	public void close() {
		this.release();
	}

	public void refresh() throws EsbException {
		// Holding the lock keeps execute from running between release and init.
		synchronized(this.obj) {
			this.release();
			boolean ret = init();
			if(ret) {
				Log.getInstance().stdDebug(LOG_PREFIX + " refresh complete");
			} else {
				Log.getInstance().stdError(LOG_PREFIX + " refresh failed");
				throw new EsbException("E000A701");
			}
		}
	}

	/**
	 * 关闭连接所拥有的所有资源
	 */
	public void release() {
		if(this.cfgReceiveData != null) {
			this.cfgReceiveData.release();
			this.cfgReceiveData = null;
		}
		this.gmo = null;
	}
	
	/**
	 * 检查连接状态
	 * @return  返回检查状态结果
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX +" checkStatus begin");
		try {
			// Failure is signalled by an exception and mapped to a false status; cfgReceiveData
			// may be null after release.
			MQQueueAccesser.checkMQConnection(this.cfgReceiveData,0);
			Log.getInstance().stdDebug(LOG_PREFIX + " daemon checkStatus end");
			return new BasicStatus(true,LOG_PREFIX + "MQ连接有效！");
		} catch(Exception e) {
			return new BasicStatus(false,LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列"+e.getMessage());
		}
	}
	
	/**
	 * 当数据流中的状态发生变化后进行补偿
	 */
	public void compensate() throws EsbException {
		
	}
	
	/**
	 * 处理发送数据时产生的异常
	 * @param request 客户端请求数据对象
	 */
	public void handleSendMsgException(DataBean request,Exception ex) {
		String errDesc = null;
		// A null exception or message falls back to "MQ Connection Err", stored as bytes in the
		// default charset.
		if(ex == null || ex.getMessage() == null) {
			errDesc = "MQ Connection Err";
		} else {
			errDesc = ex.getMessage();
		}
		
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
	}
	
	/**
	 * 处理接收数据时产生的异常
	 * @param request 客户端请求数据对象
	 */
	public void handleReceiveMsgException(DataBean request,Exception ex) {
		String errDesc = null;
		if(ex == null || ex.getMessage() == null) {
			errDesc = "MQ Connection Err";
		} else {
			errDesc = ex.getMessage();
		}
		
		// Marks the bean STATUS_FAIL_RECEIVEMSG; execute uses this for both null replies and
		// exceptions.
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
	
	
}
