/*
 * Runs a daemon sender that takes ServiceResponse objects from a message buffer, copies each one's
 * id and body into a clone of a configured MQMsgRef template, and puts the result to the MQ queue
 * described by the MQCParameter a subclass supplies through initCfgData. init is called by both
 * constructors and again by refresh. It loads the parameters, builds the put options, connects,
 * prepares the TimeLogger, and looks up the template and the buffer. execute starts run on a new
 * thread, and run loops while the status is 2, then sets the status to 0. The obj lock makes each
 * send step and a whole refresh exclude each other.
 */
package com.ibm.pip.framework.connection.server.mqpool;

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
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

 /** 
 * ClassName:BaseMQMsgPoolSend
 * Function: 异步分派线程会不断的从发送缓冲中取得内容构造成WebSphereMQ中的Message，
 *                 并将message发送到默认的队列中。
 */
 
public abstract class BaseMQMsgPoolSend extends AbstractMultiThread implements IConfigurable, IMQMsgSend{

        /**
         * Prefixed to every log line and status text. init reads it during super construction, so
         * a value assigned by a subclass field initializer is not yet in place at that point.
         */
        protected String LOG_PREFIX = "BaseMQMsgPoolSend";
        /**
         * The same access type is passed to connectMQ, putMsgToQueue and checkMQConnection, so
         * connecting, putting and checking all use one mode.
         */
        private static final int type = 1;    //连接和发送MQ队列时使用的访问类型
        protected MsgBuffer sendBuffer = null;     //用于发送消息的缓冲对象
        protected TimeLogger timeLogger = null;
        
        //发送数据是向缺省队列发送
        private MQPutMessageOptions pmo = new MQPutMessageOptions(); //发送MQMessage的选项类 Put Message Options (MQPMO)
        /**
         * refresh sets this to null between releasing the old parameters and calling init.
         */
        private MQCParameter cfgSendData = null;  //连接发送队列的参数类 ，在init初始化中被赋值。
        /**
         * This template is cloned in run for each message; only the clone's id and body are
         * assigned.
         */
        protected MQMsgRef msgRef = null;  //消息封装类
        
        /**
         * Held by run around each send and by refresh for its whole body, so refresh cannot
         * release cfgSendData while a put is in progress.
         */
        protected Object obj = new Object();   //程序刷新时同步用
        /**
         * Assigned before init so a subclass's initCfgData can read it; the no-argument
         * constructor leaves it null.
         */
        protected String prefix = null;
        
        /**
        * 构造函数。
        */
        public BaseMQMsgPoolSend(String prefix) throws EsbException {
            this.prefix = prefix;
            // init runs inside the superclass constructor, so the subclass's initCfgData executes
            // before the subclass's own field initializers and constructor body.
            boolean ret = init();   //初始化
            if (ret) {
                Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            } else {
                Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
                // A false result from init becomes an EsbException, so a sender whose init failed
                // is never returned to the caller.
                throw new EsbException("E000A804");   //组件初始化错误
            }
        }
        
        public BaseMQMsgPoolSend() throws EsbException {
            boolean ret = init();   //初始化
            if (ret) {
                Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            } else {
                Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
                throw new EsbException("E000A804");   //组件初始化错误
            }
        }        
        
        /**
        * 初始化。
        * @return init_ok;true 成功  false 失败
        */
        private boolean init() { 
            isDaemon = true;   //作为后台线程
            boolean ret = false;
            try {
                cfgSendData = initCfgData();   //获取配置参数类
                MQCParameter para = cfgSendData;
                pmo = MQQueueAccesser.getPMOFromPara(para);    //从根据配置参数类获取发送MQMessage选项类
                        
                // When the connect fails, init returns before timeLogger, msgRef and sendBuffer
                // are assigned.
                boolean brc = MQQueueAccesser.connectMQ(para, para.checkCount(), type);   //连接到缺省队列
                if (!brc) {
                    Log.getInstance().stdError(LOG_PREFIX +" daemon 响应分派守护线程初始化错误");
                    return false;
                }
                // The first init creates the logger; a later init from refresh reuses it and
                // refreshes it instead of creating a second one.
                if (timeLogger == null) {
                    timeLogger = new TimeLogger(this, LOG_PREFIX);    //初始化一个日志记录类
                } else {
                    timeLogger.refresh();
                }
                
                msgRef = (MQMsgRef)ConfigManager.getInstance().get("MQMsgRef.Instance");//消息封装类实例
                // The buffer is looked up by the name held in the parameters, so a refresh with
                // changed parameters can switch to a different buffer.
                sendBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(cfgSendData.msgSendBufferInstance);    //获得一个消息缓冲类实例
                ret = true;
            } catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX + " daemon 响应分派守护线程初始化错误：" + e.getMessage());
                Log.getInstance().stdError(e);
                ret = false;
            }        
            return ret;
        }
    
    /**
     * 启动守护线程。
     */
    public void execute() {
        Thread thread = new Thread(this);
        setThread(thread);
        try {
            isDaemon = false;
            thread.start();
        } catch (IllegalThreadStateException ie) {
            Log.getInstance().stdError(ie);
            try {
                Thread.currentThread().join(100); // 0.1秒
                if (thread != null)
                    thread.start();
            } catch (InterruptedException e) {
            }
        }
    }
    
    /**
     * 客户线程入口。
     */
    public void run() {
        // Status 2 means running; stop and the end of this method set it to 0, and checkStatus
        // treats 1 as stopping.
        setStatus(2); //设置客户线程状态  -- 运行中
        
        // The TimeLogger runs on its own thread; release stops it through askStop.
        Thread timeLog = new Thread(timeLogger);   //开一个打印日志线程
        timeLog.start();
        
        Log.getInstance().stdInfo(LOG_PREFIX + " daemon begin to run");
        
        MQMsgRef mr = null;
        ServiceResponse servResp = null;
        
        // The status is read only at the top of each pass, so a stop takes effect only after the
        // current get and send finish.
        while(getStatus() == 2){   //一直循环，直到设置为非运行状态才退出循环
            servResp = null;
            
            try {
                // Any exception from the buffer is logged. servResp then stays null and the
                // iteration is skipped.
                servResp = (ServiceResponse) sendBuffer.get();   //从消息缓存中取得一个消息封装类
            } catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX + " daemon get msg from sendBuffer failed: " + e.getMessage());
                Log.getInstance().stdError(e);
            }
            
            // The continue statements inside this block leave the synchronized block, so the lock
            // is released before the next get.
            synchronized(obj){    //上锁操作
                //记录日志
                Log.getInstance().stdInfo(LOG_PREFIX + " daemon sendBuffer Size reach " + sendBuffer.getNum());
                
                if(servResp == null){   //如果为空则继续取
                    continue;
                }
                
                //配置消息包装类内容
                mr = (MQMsgRef) msgRef.clone();
                mr.MQMsgId = servResp.getMsgId();
                mr.MQMsgBody = servResp.getResponse();
                // A response with a null id or body is dropped without a log entry or a send.
                if(mr.MQMsgId == null || mr.MQMsgBody == null){
                    continue;
                }
                
                //发送消息
                sendMessage(mr);
            }               
        }
        
        Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
        if (stopReason != null) {
            Log.getInstance().stdInfo(LOG_PREFIX + " daemon stop reason is: " + stopReason);
        }
        // The status is reset to 0 only after the loop exits, so checkStatus keeps seeing 2 until
        // the last send finishes.
        setStatus(0);
    }
    
    /**
     * 发送一条消息。
     * @param mr 消息数据封装类
     */
    public void sendMessage(MQMsgRef mr){
        MQMessage resMsg = MQQueueAccesser.getMQMessageFromMr(mr);
        Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgId=" + new String(mr.MQMsgId));
        Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgBody=");
        Log.getInstance().stdDebug(mr.MQMsgBody);
        // The put options are rebuilt from the current parameters before each put, so values
        // changed by refresh or re-read after a failure take effect.
        pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);
        boolean retbool = MQQueueAccesser.putMsgToQueue(cfgSendData, pmo, resMsg,type);   //发送消息
        // After a failed put, the parameters and put options are re-read for the next message, but
        // the failed message is not put again.
        if(!retbool){//重新初始化配置类和发送消息操作类，以适应参数变化
            try {
                cfgSendData = initCfgData();
                pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);
            } catch (Exception e) {
                Log.getInstance().stdError(e);
            }
            Log.getInstance().stdError(LOG_PREFIX + " daemon send msg failed");
        }else{
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon send msg success");
        }
    }
    
    /**
    * 停止。
    */
    protected void stop() {
        // An already stopped sender returns at once, so release is not called a second time.
        if (getStatus() == 0) { // 已经停止了
            return;
        }
        // Resources are released before the status becomes 0; run leaves its loop at its next
        // status check.
        release(); // 释放资源
        setStatus(0);         //设置状态为 -- 停止
    }
    
    /**
     * The subclass returns the queue connection parameters; init calls it, and sendMessage calls
     * it again after a failed put.
     */
    protected abstract MQCParameter initCfgData() throws EsbException;
    
    /**
    * 释放资源。
    */
    public void release() {
        MQCParameter para = cfgSendData;
        if (para != null) {
            para.release();
        }
        // timeLogger is set by any successful init, so it is non-null on any constructed instance.
        timeLogger.askStop();
    }
    
    /**
    * 刷新资源。 
    */
    public void refresh() throws EsbException {
        synchronized (obj) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh begin");
            if (cfgSendData != null) {
                cfgSendData.release();
                cfgSendData = null;
            }
            if (timeLogger != null) {
                timeLogger.release();
            }
            // The old buffer is kept so that, if init fails before it assigns sendBuffer, run
            // still has a buffer to read from after this failed refresh.
            MsgBuffer oldBuffer = sendBuffer;
            if (sendBuffer != null) {
                sendBuffer = null;
            }
            // init reconnects with freshly read parameters and reuses the existing TimeLogger
            // through its refresh.
            boolean ret = init();
            if (!ret) {
                if (sendBuffer == null) {
                    sendBuffer = oldBuffer;
                }
                Log.getInstance().stdError(LOG_PREFIX + " daemon 响应发送守护线程刷新错误");
                throw new EsbException("E000A805");   //组件刷新错误
            }
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh end");
        }
    }
    
    /**
    * 组件健康状态检查。
    * @throws EsbException
    */
    public IStatus checkStatus() throws EsbException {
        // 检查线程状态
        IStatus result = null;
        Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus begin");
        try {
            // checkMQConnection signals a bad connection by throwing. The catch branch builds the
            // same three status-based results, with the MQ-unavailable text added.
            MQQueueAccesser.checkMQConnection(cfgSendData,type);   //检查MQ的连接情况
            // Only status 2 with a working connection gives a healthy result; 1 reports stopping
            // and any other value reports stopped.
            if(getStatus() == 2){    //各种情况处理
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                result = new BasicStatus(true, LOG_PREFIX + "组件(发送守护线程)运行良好" + ","
                    + LOG_PREFIX + "MQ连接有效！");
                return result;
            }else if(getStatus() == 1){
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                result = new BasicStatus(false, LOG_PREFIX + "组件(发送守护线程)正在被停止");
                return result;
            }
            Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
            result = new BasicStatus(false, LOG_PREFIX + "组件(发送守护线程)已经被停止");
            return result;
        } catch (Exception e) {
            if(getStatus() == 2){
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                result = new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列");
                return result;
            }else if(getStatus() == 1){
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                result = new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列" + ","
                + LOG_PREFIX + "组件(发送守护线程)正在被停止");
                return result;
            }            
            Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
            result = new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列" + ","
                + LOG_PREFIX + "组件(发送守护线程)已经被停止");
            return result;
        }
    }
    
    /**
    * 组件初始化错误补充。
    * @throws EsbException
    */
    public void compensate() throws EsbException {
    }
}
