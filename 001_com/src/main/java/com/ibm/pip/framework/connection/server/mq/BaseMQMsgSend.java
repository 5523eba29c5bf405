/*
 * Runs a daemon thread that takes ServiceResponse objects from a named message buffer and puts
 * each one on an MQ queue. Construction calls init, which loads queue parameters through the
 * subclass's initCfgData, builds put options, connects and fetches a message template and the
 * buffer. The run loop copies that template for each response, fills in the id and body, and calls
 * sendMessage. The send step in run and refresh both lock obj, so a reload never overlaps a send.
 * checkStatus combines an MQ connection check with the thread status.
 */
package com.ibm.pip.framework.connection.server.mq;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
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
import com.ibm.pip.framework.connection.server.IMsgSend;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

public abstract class BaseMQMsgSend extends AbstractMultiThread implements
        IConfigurable, IMsgSend {

    protected String LOG_PREFIX = "BaseMQMsgSend";

    /**
     * Passed unchanged to connectMQ, putMsgToQueue and checkMQConnection.
     */
    protected static final int type = 1;

    protected MsgBuffer sendBuffer = null;

    protected TimeLogger timeLogger = null;

    /**
     * Replaced by init, and again before every put, so the parameters it was built from always
     * match cfgSendData.
     */
    protected MQPutMessageOptions pmo = new MQPutMessageOptions();

    protected MQCParameter cfgSendData = null;

    protected MQMsgRef msgRef = null;

    protected String prefix = null;

    /**
     * Lock shared by the send step of run and by refresh.
     */
    protected Object obj = new Object();

    public BaseMQMsgSend() throws EsbException {
        // Because initCfgData is called from here, a subclass's implementation runs before that
        // subclass's own field initializers and constructor body.
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
        } else {
            Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
            throw new EsbException("E000A804");
        }
    }

    public BaseMQMsgSend(String prefix) throws EsbException {
        this.prefix = prefix;
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
        } else {
            Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
            throw new EsbException("E000A804");
        }
    }

    /**
     * Reports failure by returning false and never throws, whether the connection fails or any
     * step raises an exception. Both constructors and refresh turn false into an EsbException.
     */
    private boolean init() {
        this.isDaemon = true;
        boolean ret = false;
        try {
            cfgSendData = initCfgData();
            MQCParameter para = cfgSendData;
            pmo = MQQueueAccesser.getPMOFromPara(para);
            if (!MQQueueAccesser.connectMQ(para, para.checkCount(),
                    type)) {
                Log.getInstance().stdError(
                        LOG_PREFIX + " daemon 响应分派守护线程初始化错误");
                return false;
            }

            // The value is null when called from a constructor. When called through refresh, the
            // existing logger was released there and is refreshed here instead of being recreated.
            if (this.timeLogger == null) {// 第一次初始化
                this.timeLogger = new TimeLogger(this, this.LOG_PREFIX);
            } else {// 刷新
                this.timeLogger.refresh();
            }
            this.msgRef = (MQMsgRef) ConfigManager.getInstance().get(
                    "MQMsgRef.Instance");
            sendBuffer = AbstractMsgReceiveSend
                    .getMsgBufferInstance(cfgSendData.msgSendBufferInstance);
            ret = true;
        } catch (Exception e) {
            Log.getInstance().stdError(LOG_PREFIX + " daemon 响应分派守护线程初始化错误：" + e.getMessage());
            Log.getInstance().stdError(e);
            ret = false;
        }
        return ret;
    }

    // status values: 2 running, 1 stopping, 0 not active
    public void run() {
        // Status 2 keeps the loop below going. The loop ends only when other code changes the
        // status, after which it logs the stop reason and sets 0.
        setStatus(2);

        Thread timeLog = new Thread(timeLogger);
        timeLog.start();

        Log.getInstance().stdInfo(LOG_PREFIX + " daemon begin to run");
        MQMsgRef mr = null;
        ServiceResponse servResp = null;

        while (this.getStatus() == 2) {
            servResp = null;

            try {
                // If get throws, servResp stays null and the iteration is skipped below, so the
                // loop keeps running.
                servResp = (ServiceResponse) this.sendBuffer.get();
            } catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX + " daemon sendBuffer get failed");
                Log.getInstance().stdError(e);
            }
            synchronized (this.obj) {
                Log.getInstance().stdInfo(
                        LOG_PREFIX + " daemon sendBuffer Size reach "
                                + this.sendBuffer.getNum());
                // A continue inside the synchronized block releases the lock before the next get.
                if (servResp == null) {
                    continue;
                }
                // The loop works on a clone so the id and body set here are never written into the
                // shared template field.
                mr = (MQMsgRef) this.msgRef.clone();
                mr.MQMsgId = servResp.getMsgId();
                mr.MQMsgBody = servResp.getResponse();
                // A response missing either its id or its body is dropped with no log entry.
                if ((mr.MQMsgId != null) && (mr.MQMsgBody != null)) {
                    sendMessage(mr);
                }
            }
        }

        Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
        if (this.stopReason != null) {
            Log.getInstance().stdInfo(
                    LOG_PREFIX + " daemon stop reason is: " + this.stopReason);
        }
        setStatus(0);
    }

    /**
     * The put options are rebuilt from the current parameters before every put. If the put fails,
     * the parameters and options are reloaded for later messages, but this message is not retried.
     */
    public void sendMessage(MQMsgRef mr) {
        MQMessage resMsg = MQQueueAccesser.getMQMessageFromMr(mr);
        // The id must be non-null here. run checks this, but a direct caller must ensure it.
        Log.getInstance().stdDebug(
                LOG_PREFIX + " daemon msgId=" + new String(mr.MQMsgId));
        Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgBody=");
        Log.getInstance().stdDebug(mr.MQMsgBody);
        if (Log.getInstance().isDebugEnabled()) {
            Log.getInstance().stdDebug(
					"Send Message to Queue = " + mr.MQMsgBody.length);
            PublicPrint.printBuffer(null, mr.MQMsgBody, mr.MQMsgBody.length);
        }
        pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);
        boolean retbool = MQQueueAccesser.putMsgToQueue(cfgSendData, pmo,
                resMsg, type);
        if (!retbool) {
            try {
                cfgSendData = initCfgData();
                pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);
            } catch (Exception e) {
                Log.getInstance().stdError(e);
            }
            Log.getInstance().stdError(
                    LOG_PREFIX + " daemon send msg failed");
        } else {
            Log.getInstance().stdDebug(
                    LOG_PREFIX + " daemon send msg success");
        }
    }

    /**
     * 使该线程停止，并且将相关资产释放掉
     */
    protected void stop() {
        MQCParameter para = cfgSendData;
        if (para != null) {
            para.release();
        }

        timeLogger.askStop();
    }

    protected abstract MQCParameter initCfgData() throws EsbException;

    /**
     * release 释放相关资产
     */
    public void release() {
        MQCParameter para = cfgSendData;
        if (para != null) {
            para.release();
        }
    }

    /**
     * 重新刷新发送线程配置参数</br>
     * 
     * @exception EsbException
     */
    public void refresh() throws EsbException {
        synchronized (this.obj) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh begin");
            if (cfgSendData != null) {
                cfgSendData.release();
                cfgSendData = null;
            }

            if (timeLogger != null) {
                timeLogger.release();
            }

            MsgBuffer oldBuffer = sendBuffer;
            if (sendBuffer != null) {
                sendBuffer = null;
            }

            boolean ret = init();
            if (!ret) {
                // sendBuffer is still null only if init failed before reaching its buffer lookup.
                // If the lookup itself succeeded, the new buffer is kept.
                if (sendBuffer == null) {
                    sendBuffer = oldBuffer;
                }
                Log.getInstance().stdError(
                        LOG_PREFIX + " daemon 响应发送守护线程刷新错误");
                throw new EsbException("E000A805");
            }
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh end");
        }

    }

    public void compensate() throws EsbException {
    }

    /**
     * The result is healthy only when checkMQConnection returns without throwing and the status is
     * 2. Any exception from the check selects the connection-failure messages, each combined with
     * the current status.
     */
    public IStatus checkStatus() throws EsbException {
        Log.getInstance().stdDebug(LOG_PREFIX + " daemon checkStatus begin");
        try {
            MQQueueAccesser.checkMQConnection(cfgSendData,
                    type);
            if (this.getStatus() == 2) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " daemon checkStatus end");
                return new BasicStatus(true, LOG_PREFIX + "组件(发送守护线程)运行良好"
                        + "," + LOG_PREFIX + "MQ连接有效！");
            } else if (this.getStatus() == 1) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " daemon checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "组件(发送守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " daemon checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "组件(发送守护线程)已经被停止");
            }
        } catch (Exception e) {
            if (this.getStatus() == 2) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " daemon checkStatus end");
                return new BasicStatus(false, LOG_PREFIX
                        + "MQ连接不可用，使用当前参数无法连接到MQ队列");
            } else if (this.getStatus() == 1) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " daemon checkStatus end");
                return new BasicStatus(false, LOG_PREFIX
                        + "MQ连接不可用，使用当前参数无法连接到MQ队列" + "," + LOG_PREFIX
                        + "组件(发送守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " daemon checkStatus end");
                return new BasicStatus(false, LOG_PREFIX
                        + "MQ连接不可用，使用当前参数无法连接到MQ队列" + "," + LOG_PREFIX
                        + "组件(发送守护线程)已经被停止");
            }
        }
    }
}
