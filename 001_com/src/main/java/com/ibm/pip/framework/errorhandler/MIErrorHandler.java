/*
 * Runs as a daemon thread that drains the ErrorMonitorStack error cache, turns each error message
 * into XML bytes and puts them on an MQ queue. Construction calls init, which connects with the
 * main configuration, falls back to the backup one, and throws if both fail. run loops while the
 * status is 2, popping, parsing and sending each message, then releases the current connection and
 * sets status 0. cfgSendData is the shared state: it holds the configuration now used for puts,
 * and doPutWithPreparedQueue, init and refresh replace it. checkStatus combines the thread status
 * with a live MQ connection check.
 */
package com.ibm.pip.framework.errorhandler;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.monitorobject.ErrorMsgObject;
import com.ibm.pip.framework.monitorobject.ErrorMsgParser;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/**
 * <p>Title: ErrorHandler</p>
 * <p>Description: 从错误缓存中取出错误消息，解析为XML后发送到错误消息队列，主队列管理器不可用时切换到备用队列管理器 </p>
 */

public class MIErrorHandler
    extends AbstractMultiThread
    implements IConfigurable
{

    ///////////////////////////////
    //Constants
    ///////////////////////////////
    private final static String LOG_PREFIX="MONITOR Error Handler，";
    /**
     * Passed unchanged as the last argument of every MQQueueAccesser call in this class.
     */
    protected final static int type=1;

    /**
     * checkStatus returns these texts as they are, or joined after the MQ-unavailable text with a
     * comma.
     */
    public static final String CHECK_RUN_SUCCESS=
        "ErrorHandler组件(错误示警守护线程)运行良好";
    public static final String CHECK_STOPPING_ERROR=
        "ErrorHandler组件(错误示警守护线程)正在被停止";
    public static final String CHECK_STOPPED_ERROR=
        "ErrorHandler组件(错误示警守护线程)已经被停止";

    ///////////////////////////////
    //Members
    ///////////////////////////////
    protected MQPutMessageOptions pmo=new MQPutMessageOptions();
    /**
     * Points at cfgMain or cfgBackup, whichever was last connected or switched to; release, stop
     * and refresh release only this one.
     */
    protected MQCParameter cfgSendData=null;
    protected MQCParameter cfgMain=null;
    /**
     * Built from the same keys as cfgMain, and differs from it only in the host name setting (see
     * init).
     */
    protected MQCParameter cfgBackup=null;

    ///////////////////////////////
    //Constructors
    ///////////////////////////////
    public MIErrorHandler()
        throws EsbException
    {
        super();

        try {
            Log.getInstance().stdDebug(LOG_PREFIX
                                       + "ErrorHandler begin to init");
            // Connecting happens here, so a handler that can reach neither queue manager is never
            // constructed; the exception is logged and rethrown to the caller.
            this.init();
            Log.getInstance().stdDebug(LOG_PREFIX
                                       + "ErrorHandler init complete");
        }
        catch (EsbException ae) {
            Log.getInstance().stdError(LOG_PREFIX
                                       + "ErrorHandler 初始化错误："
                                       + ae.getMessage());
            throw ae;
        }
    }

    /**
     * 线程执行
     * 状态值：2 运行中，1 正在停止，0 已停止
     */
    public void run()
    {
        // Setting status 2 first makes the while condition true on its first check.
        this.setStatus(2);
        ErrorMonitorStack eMStack=null;
        // resMsg and errorMsg are reused for every message; resMsg is cleared before and after
        // each write so one message's bytes never reach the next put.
        MQMessage resMsg=new MQMessage();
        ErrorMsgObject errorMsg=new ErrorMsgObject();
        Log log=Log.getInstance();

        // If the cache instance cannot be obtained, the thread ends at once with status 0 and
        // never enters the loop.
        try {
            eMStack=ErrorMonitorStack.getInstance();
        }
        catch (EsbException ae) {
            log.stdError(LOG_PREFIX
                         + "无法获取ErrorMonitorStack错误缓存实例！" + ae.getMessage());
            log.stdError(ae);
            this.setStatus(0);
            return;
        }

        // The loop runs until the status leaves 2; the null-cache branch below is the only place
        // inside the loop that changes it.
        while (this.getStatus()==2) {

            // Setting status 1 and breaking sends control to the shutdown steps after the loop,
            // which release the connection and set status 0.
            if (eMStack==null) {
                log.stdError(LOG_PREFIX
                             +
                             "ErrorMonitorStack错误缓存实例为null！");
                this.setStatus(1);
                break;
            }

            // Any exception while handling one message is logged and the loop goes on, so one bad
            // message does not stop the thread; that message is not retried.
            try {
                //从堆栈顶部读取一个错误消息
                errorMsg=eMStack.popErrorMsg();
                if (errorMsg!=null) {
                    // isErrorMsgValuable returns true for every input, so each non-null popped
                    // message is parsed and sent.
                    if (this.isErrorMsgValuable(errorMsg)) {
                        //解析出XML格式的错误描述内容
                        byte[] xmlBytes=ErrorMsgParser.parseErrorMsg2XMLbyte(
                            errorMsg);

                        log.stdInfo(xmlBytes);

                        //将XML内容放到待发送的MQMessage中
                        resMsg.clearMessage();
                        resMsg.write(xmlBytes);
                        //进行实际的发送
                        this.doPutWithPreparedQueue(resMsg);
                        //清空资源
                        resMsg.clearMessage();
                    } //if (this.isErrorMsgValuable(errorMsg))
                } //if (errorMsg !=null){
            }
            catch (Exception e) {
                log.stdError(LOG_PREFIX + "ErrorHander执行错误示警任务错误："
                             + e.getMessage());
                log.stdError(e);
            }
        }

        // Shutdown order: log the stop, release the current connection, and set status 0 last, so
        // checkStatus reports stopped only after release has run.
        log.stdInfo(LOG_PREFIX + "Monitor Error Handler stopped");
        if (this.stopReason!=null) {
            log.stdInfo(LOG_PREFIX + "stop reason is: " + this.stopReason);
        }

        this.release();
        this.setStatus(0);
    }

    /**
     * 具体的发送工作，发送失败时依次尝试主、备用队列管理器重新连接后再发送。
     * @param msg MQMessage 待发送的消息对象
     */
    private void doPutWithPreparedQueue(MQMessage msg)
        throws EsbException
    {
        MQCParameter para=null;
        boolean retbool=false;

        // The put options are rebuilt from whichever configuration is current, and the first put
        // goes to it without reconnecting.
        this.pmo=MQQueueAccesser.getPMOFromPara(this.cfgSendData);
        retbool=MQQueueAccesser.putMsgToMIQueue(this.cfgSendData, this.pmo, msg, type);
        if(retbool){
            Log.getInstance().stdDebug(LOG_PREFIX + " 消息发送成功");
        }
        else{
            // From here retbool means a connection was made; it turns false only when both the
            // main and the backup connect fail.
            retbool = true;
            Log.getInstance().stdInfo(LOG_PREFIX +
                                                " 尝试主队列管理器连接");
            // A backup connection is released before switching; when cfgSendData is already
            // cfgMain it is not released here, and connectMQ is called on it again.
            if (this.cfgSendData != null && this.cfgSendData != this.cfgMain) {
                this.cfgSendData.release();
            }
            // The main manager is always tried first, even when the failed put went through the
            // backup; for example, a put failing on the backup releases it, reconnects the main,
            // and resends there.
            this.cfgSendData = this.cfgMain; //切换队列管理器
            para = this.cfgSendData; //在cfgSendData上建立新连接
            this.pmo = MQQueueAccesser.getPMOFromPara(para);
            if (!MQQueueAccesser.connectMQ(
                para, para.checkCount(), type)) {
                Log.getInstance().stdError(LOG_PREFIX +
                    " MultiInstance主队列管理器连接错误");
                para.release(); //释放连接
                Log.getInstance().stdInfo(LOG_PREFIX +
                    " 尝试备用队列管理器连接");
                this.cfgSendData = this.cfgBackup;
                para = this.cfgSendData;
                this.pmo = MQQueueAccesser.getPMOFromPara(para);
                if (!MQQueueAccesser.connectMQ(
                        para, para.checkCount(), type)) {
                    Log.getInstance().stdError(LOG_PREFIX +
                        " MultiInstance备用队列管理器连接错误");
                    para.release();
                    // cfgSendData is left pointing at the released backup, so the next call makes
                    // its first put with it; this message is lost and no exception reaches run.
                    retbool = false;
                }
                else {
                    Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
                }
            }
            else {
                Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
            }
            //试图发送
            if (retbool){
                // Only one resend is made per call; a second failure is just logged.
                retbool = MQQueueAccesser.putMsgToMIQueue(this.cfgSendData, this.pmo, msg, type);
                if(!retbool)
                    Log.getInstance().stdError(LOG_PREFIX +
                        " 消息发送失败");
                else
                    Log.getInstance().stdDebug(LOG_PREFIX +
                        " 消息发送成功");
            }
            else //两次连接都没有成功
            {
                Log.getInstance().stdError(LOG_PREFIX +
                        " 消息发送失败");
            }
        }
    }

    /**
     * 对错误消息判断是否有效，如果有效则进行错误描述内容解析，
     * 如果无效则舍弃该错误消息，不进行示警任务。
     * 目前所有错误消息都视为有效。
     * @param errorMsg ErrorMsgObject
     * @return boolean
     */
    private boolean isErrorMsgValuable(ErrorMsgObject errorMsg)
    {
        return true;
    }

    /**
     * 初始化发送对象。
     * @throws EsbException
     */
    private void init()
        throws EsbException
    {
        // One table serves both configurations: the second round of puts overwrites only the
        // connection keys, and only the host name changes value, so the backup shares port,
        // channel, CCSID, queue manager, queue name and the retry and timeout keys with the main
        // one.
        Hashtable<String, Object> h=new Hashtable<>();
        //设置daemon属性为true
        this.isDaemon=true;

        //设置守护线程的配置参数
        h.put("CLASS_NAME", "ErrorHandler.ClassName");
        h.put("MQ_CONMQTRYCOUNT", "ErrorHandler.ConnectMQTryCount");
        h.put("MQ_CONMQTRYINTERVAL", "ErrorHandler.ConnectMQTryInterval");
        h.put("MQ_GETMQMSGTIMEOUT", "ErrorHandler.GetMQMessageTimeout");
        h.put("MQ_MSGEXPIRY", "ErrorHandler.MsgExpiry");

        h.put("MQ_HOSTNAME", "ErrorHandler.HostName");
        h.put("MQ_PORT", "ErrorHandler.Port");
        h.put("MQ_CHANNEL", "ErrorHandler.Channel");
        h.put("MQ_CCSID", "ErrorHandler.CCSID");
        h.put("MQ_QMANAGER", "ErrorHandler.QueueManager");
        h.put("MQ_QNAME", "ErrorHandler.ErrorMessageQueue");
        // Each value is a setting name that initCfgData resolves into the parameter object.
        this.cfgMain = MQCParameter.initCfgData(h);

        h.put("MQ_HOSTNAME", "ErrorHandler.HostNameBackup");
        h.put("MQ_PORT", "ErrorHandler.Port");
        h.put("MQ_CHANNEL", "ErrorHandler.Channel");
        h.put("MQ_CCSID", "ErrorHandler.CCSID");
        h.put("MQ_QMANAGER", "ErrorHandler.QueueManager");
        h.put("MQ_QNAME", "ErrorHandler.ErrorMessageQueue");
        this.cfgBackup = MQCParameter.initCfgData(h);

        // Cleared once both configurations are built, since the table is no longer read.
        h.clear();
        //连接队列管理器并获取Put权限
        Log.getInstance().stdInfo(LOG_PREFIX +
                                    " 尝试主队列管理器连接");
        // Same main-then-backup sequence as in doPutWithPreparedQueue, except that failure of both
        // ends in an exception instead of a log line.
        this.cfgSendData = this.cfgMain; //切换队列管理器
        MQCParameter para = this.cfgSendData;
        this.pmo = MQQueueAccesser.getPMOFromPara(para);
        if (!MQQueueAccesser.connectMQ(
            para, para.checkCount(), type)) {
            Log.getInstance().stdError(LOG_PREFIX +
                " MultiInstance主队列管理器连接错误");
            para.release(); //释放连接
            Log.getInstance().stdInfo(LOG_PREFIX +
                " 尝试备用队列管理器连接");
            this.cfgSendData = this.cfgBackup;
            para = this.cfgSendData;
            this.pmo = MQQueueAccesser.getPMOFromPara(para);
            if (!MQQueueAccesser.connectMQ(
                    para, para.checkCount(), type)) {
                Log.getInstance().stdError(LOG_PREFIX +
                    " MultiInstance备用队列管理器连接错误");
                para.release();
                throw new EsbException("E000A012");
            }
            Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
        }
        else {
            Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
        }
    }

    /**
     * 释放资源并断开与队列管理器以及队列的连接
     */
    public void release()
    {
        // Only the current configuration is released; the other one is not touched here.
        MQCParameter para=this.cfgSendData;
        if (para!=null) {
            para.release();
        }
    }

    /**
     * 刷新配置参数，重新连接队列管理器
     * @throws EsbException
     */
    public void refresh()
        throws EsbException
    {
        Log.getInstance().stdDebug(LOG_PREFIX +
                                   " errhandler refresh begin");

        // The old connection is released and dropped before init rebuilds both configurations from
        // the current settings and reconnects.
        if (this.cfgSendData!=null) {
            this.cfgSendData.release();
            this.cfgSendData=null;
        }
        try {
            this.init();
        }
        catch (EsbException ex) {
            // If neither manager connects, init has left cfgSendData on the released backup; the
            // error is logged and rethrown.
            Log.getInstance().stdError(LOG_PREFIX
                                       + "ErrorHandler 初始化错误："
                                       + ex.getMessage());
            throw ex;
        }
    }

    /**
     * 释放与队列管理器的连接
     */
    protected void stop()
    {
        // Same release as release(), but the status is left unchanged.
        MQCParameter para=this.cfgSendData;
        if (para!=null) {
            para.release();
        }
    }

    /**
     * 无补偿操作
     */
    public void compensate()
        throws EsbException
    {}

    /**
     * The result is true only when checkMQConnection returns normally and the status is 2; for
     * example, status 1 with a working connection gives false with the stopping text.
     */
    public IStatus checkStatus()
        throws EsbException
    {
        Log.getInstance().stdDebug("ErrorHandler checkStatus begin");

        try {
            // Any exception from this check is treated as an unusable connection and handled by
            // the catch branch below.
            MQQueueAccesser.checkMQConnection(this.cfgSendData, type);

            if (this.getStatus() == 2) {
                Log.getInstance().stdDebug(LOG_PREFIX+"ErrorHandler checkStatus end");

                return new BasicStatus(true,
                        CHECK_RUN_SUCCESS+ ","
                        + "MQ连接有效！");
            }
            else if (this.getStatus() == 1) {
                Log.getInstance().stdDebug(LOG_PREFIX+"ErrorHandler checkStatus end");

                return new BasicStatus(false,
                        CHECK_STOPPING_ERROR);
            }
            else {
                Log.getInstance().stdDebug(LOG_PREFIX+"ErrorHandler checkStatus end");

                return new BasicStatus(false,
                        CHECK_STOPPED_ERROR);
            }
        }
        catch (Exception e) {
            // With a failed connection every status gives false; status 0, for example, yields the
            // MQ-unavailable text, a comma, then CHECK_STOPPED_ERROR.
            if (this.getStatus() == 2) {
                Log.getInstance().stdDebug(LOG_PREFIX+"ErrorHandler checkStatus end");

                return new BasicStatus(false,
                        "MQ连接不可用，使用当前参数无法连接到MQ队列");
            }
            else if (this.getStatus() == 1) {
                Log.getInstance().stdDebug(LOG_PREFIX+"ErrorHandler checkStatus end");

                return new BasicStatus(false,
                        "MQ连接不可用，使用当前参数无法连接到MQ队列"
                        + "," + CHECK_STOPPING_ERROR);
            }
            else {
                Log.getInstance().stdDebug(LOG_PREFIX+"ErrorHandler checkStatus end");

                return new BasicStatus(false,
                        "MQ连接不可用，使用当前参数无法连接到MQ队列"
                        + "," + CHECK_STOPPED_ERROR);
            }
        }
    }

}
