/*
 * Publishes messages to an MQ queue through one active queue-manager configuration, failing over
 * from a main manager to a backup one. Subclasses supply both configurations through
 * initMsgPutCfgData; init connects to the main one, falls back to the backup, and a constructor
 * throws EsbException when neither connects. execute, refresh and release share the active
 * configuration cfgSendData and the put options pmo, and they serialize on one lock object. A
 * failed put makes execute reconnect main-then-backup before one more put. Send failures reach the
 * caller as a failure status written into the DataBean, not as exceptions.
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
import java.util.List;

public abstract class BaseClientMIMQPubConnection implements
	IClientCon, IConfigurable {

    private String INIT_LOG_PREFIX = "BaseClientMIMQPubConnection"; // 日志前缀基础名

    /**
     * Built by init from INIT_LOG_PREFIX and idSeq, for example "BaseClientMIMQPubConnection-3 "
     * on the fourth init call in the process; it is empty until init runs.
     */
    protected String LOG_PREFIX = "";

    /**
     * Shared by every instance and advanced on every init call, including calls made from refresh.
     */
    protected static long idSeq = 0;

    private MQPutMessageOptions pmo = null; // 放消息选项PMO（Put Message Option）

    /**
     * Points to either cfgSendDataMain or cfgSendDataBackup after a connect and is set to null by
     * release.
     */
    private MQCParameter cfgSendData = null; // 请求队列的数据

    private MQCParameter cfgSendDataMain = null;// 主队列管理器的请求数据

    private MQCParameter cfgSendDataBackup = null; // 备用队列管理器的请求数据
    
    /**
     * Serializes execute, refresh and release so the active configuration is never swapped or
     * released in the middle of a send; Java monitors are reentrant, so release can run from
     * inside execute and refresh while this lock is held.
     */
    private Object obj = new Object(); //发送锁 

    /**
     * Set before init runs so that initMsgPutCfgData can read it; with the default constructor it
     * stays null.
     */
    protected String prefix = null;

    /**
     * 默认构造函数
     * 
     * @throws EsbException 
     */
    public BaseClientMIMQPubConnection() throws EsbException {
	// 初始化
	boolean ret = init();
	if (ret) {
	    Log.getInstance().stdDebug(
		    LOG_PREFIX + " init complete");
	} else {
	    Log.getInstance().stdDebug(
		    LOG_PREFIX + " init failed");
	    // LOG_PREFIX is already set when init fails, so this log line carries the instance number.
	    throw new EsbException("E000A701");
	}
    }

    public BaseClientMIMQPubConnection(String prefix) throws EsbException {
	this.prefix = prefix;
	// 初始化
	boolean ret = init();
	if (ret) {
	    Log.getInstance().stdDebug(
		    LOG_PREFIX + " init complete");
	} else {
	    Log
		    .getInstance().stdDebug(
			    LOG_PREFIX + " init failed");
	    throw new EsbException("E000A701");
	}
    }

    /**
     * 初始化发送消息的配置
     * 
     * @throws EsbException
     */
    protected abstract List<MQCParameter> initMsgPutCfgData()
	    throws EsbException;

    /**
     * 初始化对象
     * 
     * @return true、false
     */
    private boolean init() {
	MQCParameter paraSend = null;
	boolean putOk = false;

	try {
	    // idSeq is static, so it is incremented under the class lock to give each init call a
	    // distinct number across instances.
	    synchronized (BaseClientMIMQPubConnection.class) { LOG_PREFIX = INIT_LOG_PREFIX + "-" + idSeq++ + " "; }

	    // This runs from the superclass constructor, before the subclass's own field initializers
	    // and constructor body. It must return at least two entries, index 0 for the main manager
	    // and index 1 for the backup, or the get throws and init returns false.
	    List<MQCParameter> list = initMsgPutCfgData();
	    this.cfgSendDataMain = list.get(0);
	    this.cfgSendDataBackup = list.get(1);

	    // ////////////////////////////////////////////////////////////////////////
	    // 1.首先连接主队列管理器
	    // ////////////////////////////////////////////////////////////////////////
	    Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送主队列管理器连接");

	    cfgSendData = cfgSendDataMain; // 主队列管理器

	    // 发送数据配置
	    paraSend = cfgSendData;
	    // pmo is rebuilt from the same parameters that are about to be connected, so the put
	    // options match the active manager.
	    pmo = MQQueueAccesser.getPMOFromPara(paraSend);
	    Log.getInstance()
		    .stdDebug(
			    LOG_PREFIX
				    + " MQClient发送参数初始化成功,"
				    + paraSend.toString());

	    // 连接MQ 到发送队列
	    putOk = MQQueueAccesser.connectMQ(paraSend, paraSend.checkCount(),
		    1);

	    // ////////////////////////////////////////////////////////////////////////
	    // 2.如果发送主队列管理器不可用，则尝试连接备用队列管理器
	    // ////////////////////////////////////////////////////////////////////////
	    if (!putOk) {
		Log
			.getInstance()
			.stdError(
				LOG_PREFIX + " MultiInstance发送主队列管理器连接错误");

		// release掉主队列管理器，避免资源的占用
		release();

		Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送备用队列管理器连接");

		// release has just nulled cfgSendData, so it is pointed at the backup before the next
		// connect.
		cfgSendData = cfgSendDataBackup; // 备用队列管理器

		// 发送数据配置
		paraSend = cfgSendData;
		pmo = MQQueueAccesser.getPMOFromPara(paraSend);

		// 连接MQ 到发送队列
		putOk = MQQueueAccesser.connectMQ(paraSend,
			paraSend.checkCount(), 1);

		// ////////////////////////////////////////////////////////////////////////
		// 3.备用队列管理器不可用，初始化失败！
		// ////////////////////////////////////////////////////////////////////////
		if (!putOk) {
		    Log.getInstance().stdError(
			    LOG_PREFIX + " MultiInstance发送备用队列管理器连接错误");

		    release();
		    return false;
		} else
		    Log
			    .getInstance()
			    .stdInfo(LOG_PREFIX + " 发送备用队列管理器连接成功");
	    } else
		Log.getInstance().stdInfo(LOG_PREFIX + " 发送主队列管理器连接成功");

	    Log.getInstance().stdDebug(LOG_PREFIX + " MQClient发送队列连接成功");
	} catch (Exception ex) {
	    // 如果获取数据时出错，则按照出错处理
	    Log.getInstance().stdError(ex);
	    // Any exception, including a list with fewer than two entries, releases what was connected
	    // and returns false, which makes the constructors and refresh throw E000A701.
	    release();
	    return false;
	}

	return true;
    }

    /**
     * 发送消息，使用同步锁
     */
    public void execute(MsgObject mo, DataBean bean) {
    // The whole send runs under obj, so concurrent senders on one instance go out one at a time
    // and never interleave with refresh or release.
    synchronized (obj) {
        MQMessage reqMsg = null; // 请求MQ消息
        MQCParameter paraS = null; // 发送队列信息
        boolean putOk = false; // 发送是否成功
        try {
            // A missing bean or payload returns at once without writing any status into the bean.
            if (bean == null || bean.getSendMsg() == null) {
                Log.getInstance().stdDebug(
                LOG_PREFIX + " 消息发送失败");
                return;
            }
            /*
             * 处理请求数据、发送请求
             */
            // 设置日志
            Log.getInstance().bizInfo("Request: " + new String(bean.getSendMsg()), mo);
            // 获取发送参数
            paraS = cfgSendData;
            // 将数据设置入消息
            reqMsg = MQQueueAccesser.getMQMessageFromBytes(bean.getSendMsg());
            // 设置消息发送信息
            // 1.CharacterSet
            if (bean.getCharset() != 0) {
                // A zero charset, a zero encoding and a negative priority keep the value the
                // MQMessage already has; priority 0 is applied, but -1 is not.
                reqMsg.characterSet = bean.getCharset();
            }
            // 2.Encoding
            if (bean.getEncode() != 0) {
                reqMsg.encoding = bean.getEncode();
            }
            // 3.Priority
            if (bean.getPriority() > -1) {
                reqMsg.priority = bean.getPriority();
            }
            // 4.MessageId
            if (bean.getMessageId() != null) {
                reqMsg.messageId = bean.getMessageId();
                // The message id also becomes the correlation id, unless a requester HA id is
                // present, in which case its bytes replace the correlation id.
                reqMsg.correlationId = bean.getMessageId();
            }
            if (mo.getRequesterHaID() != null) {
                Log.getInstance().stdDebug(
                LOG_PREFIX + "getRequesterHaID = " + mo.getRequesterHaID());
                reqMsg.correlationId = mo.getRequesterHaID().getBytes();
            }
            // 5.ReplyToQueueName
            if ((cfgSendData.getReplyToQueueName() != null)
                && !("".equals(cfgSendData.getReplyToQueueName()))) {
                // Reply-to fields come from whichever manager is active at this moment, and an
                // empty name is treated the same as null.
                reqMsg.replyToQueueName = cfgSendData.getReplyToQueueName();
            }
            if ((cfgSendData.getReplyToQueueManagerName() != null)
                && !("".equals(cfgSendData.getReplyToQueueManagerName()))) {
                reqMsg.replyToQueueManagerName = cfgSendData.getReplyToQueueManagerName();
            }
            // 连接MQ 到发送队列
            pmo = MQQueueAccesser.getPMOFromPara(paraS);
            // The first attempt uses the current connection, and reconnecting happens only when
            // this put reports failure.
            putOk = MQQueueAccesser.putMsgToQueue(paraS, pmo, reqMsg,
                1);
            // ////////////////////////////////////////////////////////////////////////
            // 4.消息发送成功
            // ////////////////////////////////////////////////////////////////////////
            if (putOk) {
                Log.getInstance().stdDebug(
                LOG_PREFIX + " 消息发送成功");
            } else {
                // ////////////////////////////////////////////////////////////////////////
                // 5.消息发送失败，重新连接主队列管理器
                // ////////////////////////////////////////////////////////////////////////
                putOk = true;
                Log.getInstance().stdInfo(LOG_PREFIX + " 尝试发送主队列管理器连接");
                // Failover always starts again from the main manager, even when the backup was the
                // active one, and moves to the backup only if the main cannot connect.
                cfgSendData = cfgSendDataMain; // 主队列管理器
                // 发送数据配置
                paraS = cfgSendData;
                pmo = MQQueueAccesser.getPMOFromPara(paraS);
                // 连接MQ 到发送队列
                putOk = MQQueueAccesser.connectMQ(paraS, paraS.checkCount(),
                    1);
                // ////////////////////////////////////////////////////////////////////////
                // 6.7尝试备用队列
                // ////////////////////////////////////////////////////////////////////////
                if (!putOk) {
                    Log.getInstance().stdError(
                    LOG_PREFIX + " MultiInstance发送主队列管理器连接错误");
                    // release掉主队列管理器，避免资源的占用
                    release();
                    Log.getInstance().stdInfo(
                    LOG_PREFIX + " 尝试发送备用队列管理器连接");
                    // release has just nulled cfgSendData, so the backup configuration is assigned
                    // before connecting.
                    cfgSendData = cfgSendDataBackup; // 备用队列管理器
                    // 发送数据配置
                    paraS = cfgSendData;
                    pmo = MQQueueAccesser.getPMOFromPara(paraS);
                    // 连接MQ 到发送队列
                    putOk = MQQueueAccesser.connectMQ(paraS, paraS
                        .checkCount(), 1);
                    // ////////////////////////////////////////////////////////////////////////
                    // 6.7.8备用队列管理器不可用
                    // ////////////////////////////////////////////////////////////////////////
                    if (!putOk) {
                        Log.getInstance().stdError(
                        LOG_PREFIX
                        + " MultiInstance发送备用队列管理器连接错误");
                        release();
                    } else {
                        Log.getInstance().stdInfo(LOG_PREFIX + " 发送备用队列管理器连接成功");
                    }
                } else {
                    Log.getInstance().stdInfo(LOG_PREFIX + " 发送主队列管理器连接成功");
                }
                if (!putOk) {
                    // ////////////////////////////////////////////////////////////////////////
                    // 进入此处表示 主队列与备用队列都连接失败了
                    // ////////////////////////////////////////////////////////////////////////
                    Log.getInstance().stdError(
                        LOG_PREFIX + " 消息发送失败");
                    // When neither manager connects, the failure is recorded in the bean instead
                    // of being thrown.
                    handleSendMsgException(bean, new Exception("Put Message Fail"));
                    return;
                }

                // 连接MQ 到发送队列
                putOk = MQQueueAccesser.putMsgToMIQueue(paraS, pmo,
                    reqMsg, 1);

                // 放消息成功
                if (putOk) {
                    Log.getInstance().stdDebug(
                    LOG_PREFIX + " 消息发送成功");
                } else {
                    // The put after reconnecting is the only retry; if it also fails, the failure
                    // is recorded in the bean with no further failover.
                    Log.getInstance().stdError(
                    LOG_PREFIX + " 消息发送失败");
                    handleSendMsgException(bean, new Exception("Put Message Fail"));
                    return;
                }
            }
            // After a successful put, the message id is logged in binary, buffer and hex form.
            Log.getInstance().bizInfo("send message Id", mo);
            Log.getInstance().bizInfo(
            PublicPrint.formatBinaryString(reqMsg.messageId, 16), mo);
            PublicPrint.printBuffer(mo, reqMsg.messageId,
                reqMsg.messageId.length);
            Log.getInstance().bizInfo("send message Id", mo);
            
            Log.getInstance().stdInfo("send message Id", mo);
            Log.getInstance().stdInfo(CommonUtil.byteToHexString(reqMsg.messageId));
            Log.getInstance().stdInfo(
            PublicPrint.formatBinaryString(reqMsg.messageId, 16), mo);
            Log.getInstance().stdInfo("send message Id", mo);
            // Writes the id of the message as sent back into the bean for the caller.
            bean.setMessageId(reqMsg.messageId);
        } catch (Exception ex) {
            // 如果获取数据时出错，则按照出错处理
            Log.getInstance().bizError(ex, mo);
            // Any exception marks the bean as a send failure and then releases the active
            // connection.
            handleSendMsgException(bean, ex);
            release();
            return;
        } finally {
            try {
                // The finally block runs on every path, including the early returns above; reqMsg
                // is still null only when the send returned or threw before the message was built.
                if (reqMsg != null) {
                    reqMsg.clearMessage();
                    reqMsg = null;
                } else {
                    Log.getInstance().stdDebug(LOG_PREFIX + "error      reqMsg == null");
                }
            } catch (IOException e) {
                Log.getInstance().bizError(e, mo);
            }
        }
    }
    }

    /**
     * 以下方法为接口IClientCon的方法
     */
    public boolean isValid() {
        // 只对请求数据进行校验
        if (cfgSendData == null || cfgSendData.hostName == null
            || cfgSendData.port == 0 || cfgSendData.channel == null
            || cfgSendData.ccsid == 0 || cfgSendData.qManagerName == null
            || cfgSendData.queueName == null) {
            // Checks only the active configuration, so the result is false after release; a zero
            // port or CCSID counts as unset.
            return false;
        }
        return true;
    }

    public void close() {
        release();
        return;
    }

    public void refresh() throws EsbException {
        // Holding obj keeps sends out while the connection is torn down and rebuilt; init draws a
        // new idSeq, so the log prefix changes on every refresh.
        synchronized (obj) { 
        // 释放掉
        release();
        // 初始化
        boolean ret = init();
        if (!ret) {
            Log.getInstance().stdError(
            LOG_PREFIX + " refresh failed");
            throw new EsbException("E000A701");
        }
        Log.getInstance()
            .stdDebug(LOG_PREFIX + " refresh complete");
    }
    }

    public void release() {
        synchronized (obj) {
        // The main and backup fields still refer to the released object, and init or failover
        // connects it again before it is used.
        if (cfgSendData != null) {
            cfgSendData.release();
            cfgSendData = null;
        }
        pmo = null;
        }
    }

    public IStatus checkStatus() throws EsbException {
        Log.getInstance().stdDebug(
            LOG_PREFIX + " checkStatus begin");
        // checkMQConnection signals an unusable connection by throwing, and the exception text is
        // put into a failed status instead of being passed on.
        try {
            // 检测当前MQ连接是否有效
            MQQueueAccesser.checkMQConnection(cfgSendData,
                1);
            Log.getInstance().stdDebug(
            LOG_PREFIX + " daemon checkStatus end");
            return new BasicStatus(true, LOG_PREFIX + "MQ连接有效！");
        } catch (Exception e) {
            return new BasicStatus(false, LOG_PREFIX
                + "MQ连接不可用，使用当前参数无法连接到MQ队列" + e.getMessage());
        }
    }

    public void compensate() throws EsbException {
        // 不可补偿的连接，不需要进行实现
        return;
    }

    public void handleSendMsgException(DataBean request, Exception ex) {
        String errDesc = null;
        // request must be non-null; a null exception, or one without a message, is reported as "MQ
        // Connection Err", stored as bytes under STATUS_FAIL_SENDMSG.
        if (ex != null && ex.getMessage() != null)
            errDesc = ex.getMessage();
        else
            errDesc = "MQ Connection Err";
        request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc
            .getBytes());
    }

    public void handleReceiveMsgException(DataBean request, Exception ex) {
        String errDesc = null;
        if (ex != null && ex.getMessage() != null)
            errDesc = ex.getMessage();
        else
            errDesc = "MQ Connection Err";
        // Same fallback text as handleSendMsgException, but the status recorded is
        // STATUS_FAIL_RECEIVEMSG.
        request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc
            .getBytes());
    }

}
