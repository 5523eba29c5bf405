/*
 * Abstract base for a client connection that writes one request's bytes to an MQ queue. Each
 * constructor runs init, which numbers the instance's log prefix from a shared static counter,
 * gets send parameters from the subclass through initMsgPutCfgData, connects with access type 1
 * and derives put options, throwing EsbException "E000A701" on failure. execute, under the
 * instance lock, puts a DataBean's bytes and copies the resulting message id back into the bean.
 * cfgSendData and pmo are shared by execute, refresh, release and checkStatus; release nulls both,
 * and execute rebuilds them when it finds cfgSendData null.
 */
package com.ibm.pip.framework.connection.client.mq;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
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

/**
 * 客户端 MQ写 连接基础类。
 **/
public abstract class BaseClientMQPubConnection implements IClientCon,IConfigurable {

	private String INIT_LOG_PREFIX = "BaseClientMQPubConnection";
	protected String LOG_PREFIX = "";
	/**
	 * Static, so numbering runs across all instances: the first gets "BaseClientMQPubConnection-0
	 * ", the next "-1 ", and so on.
	 */
	protected static long idSeq = 0;
	
	private MQPutMessageOptions pmo = null;
	/* 发送参数 */
	private MQCParameter cfgSendData = null;
	/**
	 * Lock held by execute and refresh so one instance never sends while its parameters are being
	 * rebuilt; release, close, isValid and checkStatus do not take it.
	 */
	private Object obj = new Object();
	protected String prefix = null;

	public BaseClientMQPubConnection() throws EsbException {
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
		} else {
			Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
			throw new EsbException("E000A701");
		}
	}
	
	public BaseClientMQPubConnection(String prefix) throws EsbException {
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
	 * Called by init and again by execute whenever cfgSendData is null, including right after a
	 * failed send.
	 */
	protected abstract MQCParameter initMsgPutCfgData() throws EsbException;

	// 初始化MQ参数
	private boolean init() {
		boolean ret = false;
		try {
			// 生成日志前缀
			synchronized (BaseClientMQPubConnection.class) {
				// Done under the class lock because idSeq is static and shared by every instance.
				this.LOG_PREFIX = this.INIT_LOG_PREFIX + "-" + idSeq++ + " ";
			}
			MQCParameter paraSend = null;

			/* 发送MQ参数初始化 */
			this.cfgSendData = initMsgPutCfgData();
			paraSend = this.cfgSendData;
			Log.getInstance().stdDebug(LOG_PREFIX + " MQClient发送参数初始化成功,"+paraSend.toString());

			/* 发送MQ连接 (类型 1) */
			ret = MQQueueAccesser.connectMQ(paraSend, paraSend.checkCount(),1);
					
			
			if (!ret) {
				Log.getInstance().stdError(LOG_PREFIX + " MQClient发送队列连接错误");
				// Nulls cfgSendData and pmo, so a failed init leaves no half-built parameters.
				this.release();
				ret = false;
			} else {
				Log.getInstance().stdDebug(LOG_PREFIX + " MQClient发送队列连接成功");
				this.pmo = MQQueueAccesser.getPMOFromPara(paraSend);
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
	 * 
	 * @param mo 消息对象
	 * @param bean 客户端请求数据对象
	 */
	public void execute(MsgObject mo, DataBean bean) {
		synchronized (this.obj) {
			MQMessage reqMsg = null;
			try {
				// A null bean or null body returns without setting any status on the bean.
				if (bean != null && bean.getSendMsg() != null) {
					Log.getInstance().bizInfo("Request: "+(new String(bean.getSendMsg())), mo);
					// 如果在初始化时，MQ不可用，则cfgSendData 为 null
					if(this.cfgSendData == null) {
						this.cfgSendData = initMsgPutCfgData();
						this.pmo = MQQueueAccesser.getPMOFromPara(this.cfgSendData);
					}
					MQCParameter paraS = this.cfgSendData;

					reqMsg = MQQueueAccesser.getMQMessageFromBytes(bean.getSendMsg());
					// The same id goes into both messageId and correlationId; the reading
					// connection later fetches by bean.getMessageId().
					if(bean.getMessageId() != null) {
						reqMsg.messageId = bean.getMessageId();
						reqMsg.correlationId  = bean.getMessageId();
					}
					// Put options are rebuilt from the current parameters on every call.
					this.pmo = MQQueueAccesser.getPMOFromPara(paraS);
					//发送mq消息
					boolean retbool = MQQueueAccesser.putMsgToQueue(paraS, this.pmo, reqMsg,1);
					// A false return is recorded on the bean as STATUS_FAIL_SENDMSG with "Put
					// Message Fail"; unlike the exception path, parameters are kept.
					if (!retbool) {
						Log.getInstance().bizError(this.LOG_PREFIX + "写MQ消息失败.", mo);
						//设置错误信息
						this.handleSendMsgException(bean, new Exception("Put Message Fail"));
						return;
					}
					Log.getInstance().bizInfo("send message Id",mo);
					Log.getInstance().bizInfo(CommonUtil.byteToHexString(reqMsg.messageId),mo);
					Log.getInstance().bizInfo(PublicPrint.formatBinaryString(reqMsg.messageId, 16),mo);
					Log.getInstance().bizInfo("send message Id",mo);
					Log.getInstance().stdInfo("send message Id",mo);
					Log.getInstance().stdInfo(CommonUtil.byteToHexString(reqMsg.messageId));
					Log.getInstance().stdInfo(PublicPrint.formatBinaryString(reqMsg.messageId, 16),mo);
					Log.getInstance().stdInfo("send message Id",mo);
					// Hands back the id held by reqMsg after the put, so the same bean can be
					// passed to a reading connection.
					bean.setMessageId(reqMsg.messageId);
					
				} else {
					return;
				}
			} catch (Exception ex) {
				Log.getInstance().bizError(ex, mo);
				this.handleSendMsgException(bean, ex);
				try {
					// Drops the parameters and rebuilds them for the next call; if rebuilding
					// fails, release leaves cfgSendData null and the next execute retries the
					// rebuild.
					this.release();
					this.cfgSendData = initMsgPutCfgData();
					this.pmo = MQQueueAccesser.getPMOFromPara(this.cfgSendData);
				} catch (EsbException e) {
					Log.getInstance().bizError(e, mo);
					this.release();
				}
			} finally {
				try {
					// Runs on success and failure alike, clearing the message body once the put is
					// finished.
					if(reqMsg != null)
						reqMsg.clearMessage();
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
		// manager, which checkStatus does.
		if ((this.cfgSendData != null) && (this.cfgSendData.hostName != null) && (this.cfgSendData.port != 0)
				&& (this.cfgSendData.channel != null) && (this.cfgSendData.ccsid != 0)
				&& (this.cfgSendData.qManagerName != null) && (this.cfgSendData.queueName != null)) {
			return true;
		}
		return false;
	}

	/**
	 * 关闭连接
	 */
	public void close() {
		this.release();
	}

	public void refresh() throws EsbException {
		// Holding the lock keeps execute from running between release and init; a successful
		// refresh also takes a new log prefix number.
		synchronized (this.obj) {
			this.release();
			boolean ret = init();
			if (ret) {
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
		if (this.cfgSendData != null) {
			this.cfgSendData.release();
			this.cfgSendData = null;
		}
		this.pmo = null;
	}
	
	/**
	 * 检查连接状态
	 * @return  返回检查状态结果
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX +" checkStatus begin");
		try {
			// Failure is signalled by an exception, which is turned into a false status;
			// cfgSendData may be null here after release.
			MQQueueAccesser.checkMQConnection(this.cfgSendData,1);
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
		// A null exception or message falls back to a fixed text; the text is stored as bytes in
		// the default charset.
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
		
		// Same as the send handler but marks the bean STATUS_FAIL_RECEIVEMSG.
		request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
	}
	
}
