/*
 * Runs a background receiver that pulls messages from an MQ queue, preferring a main queue manager
 * and falling back to a backup, and hands each one as a ServiceRequest to a MsgBuffer.
 * Construction calls init, which takes both parameter sets from the subclass initCfgData,
 * connects, and builds the timer and buffer; if Adapter.TransClear is Y it then drains leftover
 * messages for up to about 20 seconds. execute starts run on a new thread, which loops on
 * getMessage while status is 2 and fills the buffer through the subclass initServReqData. refresh
 * and the run loop share the lock obj, so a rebuild of connection and buffer cannot overlap a
 * single get or a single put, and checkStatus reports connection health together with the thread
 * status.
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
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.List;

public abstract class BaseMIMQMsgPoolReceive extends AbstractMultiThread implements IConfigurable, IMQMsgReceive {

    /**
     * Non-static and non-final, so each instance can reassign the prefix used in every log line.
     */
    protected String LOG_PREFIX = "BaseMIMQMsgPoolReceive";

    /**
     * Passed unchanged as the type argument to every MQQueueAccesser get and connection check in
     * this class.
     */
    private static final int type = 0;

    protected MsgBuffer receiveBuffer = null; // 接收消息缓冲区

    protected TimeLogger timeLogger = null; // 主循环定时器

    /**
     * Rebuilt from the current parameters before each get, so this initial value is replaced
     * during init.
     */
    private MQGetMessageOptions gmo = new MQGetMessageOptions(); // get option

    /**
     * Points to whichever of cfgMain or cfgBackup connected last; all gets, checks and releases go
     * through it.
     */
    protected MQCParameter cfgReceiveData = null; // 配置参数

    protected MQCParameter cfgMain = null; // 配置参数

    protected MQCParameter cfgBackup = null; // 配置参数

    /**
     * Wait value handed to getGMOFromPara during the startup drain, so an empty get returns
     * quickly and ends the drain.
     */
    private static final int CLEAN_OLD_MSG_WAIT_TIME = 1; // 获取旧交易处理超时时间

    /**
     * Held by run and refresh so that a refresh cannot run in the middle of a get or a buffer put.
     */
    protected Object obj = new Object(); // 锁对象

    /**
     * Compared case-insensitively with Adapter.TransClear, so y and Y both enable the startup
     * drain.
     */
    private static String clearYes = "Y";

    protected String prefix = null;

    /**
     * Stores the prefix before calling init, so it is already set when init calls the subclass
     * initCfgData; otherwise it follows the same steps as the no-argument constructor.
     */
    public BaseMIMQMsgPoolReceive(String prefix) throws EsbException {
        this.prefix = prefix;
        boolean ret = init();
        if (ret){
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            // Any value other than Y in either case, including a missing one, skips the drain,
            // since equalsIgnoreCase returns false for null.
            String clear = (String) ConfigManager.getInstance().get("Adapter.TransClear");
            if(BaseMIMQMsgPoolReceive.clearYes.equalsIgnoreCase(clear)){
                Log.getInstance().stdDebug("TransClear excute.");
                cleanOldMsg();
            }else{
                Log.getInstance().stdDebug("TransClear not excute");
            }
            return;
        }
        Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
        // Reached only when init returned false, after init has logged its own cause.
        throw new EsbException("E000A802");
    }

    /**
     * Same sequence as the prefixed constructor but leaves prefix null.
     */
    public BaseMIMQMsgPoolReceive() throws EsbException {
        boolean ret = init();
        if (ret){
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            String clear = (String) ConfigManager.getInstance().get("Adapter.TransClear");
            if(BaseMIMQMsgPoolReceive.clearYes.equalsIgnoreCase(clear)){
                Log.getInstance().stdDebug("TransClear excute.");
                cleanOldMsg();
            }else{
                Log.getInstance().stdDebug("TransClear not excute");
            }
            return;
        }
        Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
        throw new EsbException("E000A802");
    }

    /**
     * 启动前，清除队列中可能存在的处理中但程序突然关闭而没来得及撤销并且没提交事务的数据。
     * @throws EsbException 
     * 
     */
    private void cleanOldMsg() throws EsbException {
        Log.getInstance().stdDebug("cleanTransMQMsg begin");    	
        MQMessage msg = null;
        int i = 0;
        boolean status = true;
        long sstime = System.currentTimeMillis();
        long eetime = sstime;
        // Upper bound in milliseconds, checked only after a message is read, so an empty queue
        // ends the drain first. Example: a message read at 20001 ms after the start sets status
        // false, is still counted, and the loop ends.
        long excutetime = 20000;
        while (status) {
            try {
                msg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData, MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME),
						type);
                if (msg == null) {
                    status = false;
                } else {
                    eetime = System.currentTimeMillis();
                    // A clock moving backwards would defeat the elapsed check, so construction is
                    // aborted with an EsbException instead.
                    if(eetime<sstime){    
                    	Log.getInstance().stdInfo("系统时间获取异常,sstime="+sstime+",eetime="+eetime);
                    	throw new EsbException("E000A802","系统时间获取异常");
                    }else if(eetime-sstime>excutetime){ 
                    	status = false;
                    }
                    // Counted even when this read also ended the drain because time ran out.
                    i++;
                }
            } catch (EsbException ex){
            	// Only the EsbException from the clock check leaves the constructor; any other
            	// failure is logged and merely ends the drain.
            	throw ex;
            } catch (Exception ex) {
            	Log.getInstance().stdInfo(ex);
                break;
            }
        }
        Log.getInstance().stdDebug("Has cleaned [" + i + "] old transaction messages");
		 Log.getInstance().stdDebug("cleanTransMQMsg end");
    }

    /**
     * 根据配置参数点，初始化所需对象。
     * 
     * @return: boolean
     * 
     *          - 返回false：表示组件初始化失败 - 如果出现异常，直接捕获并返回false
     */
    protected boolean init() {
        // Set true here and cleared by execute just before the thread starts.
        isDaemon = true;

        boolean ret = false;

        try {
            List<MQCParameter> list = this.initCfgData();
            // initCfgData must return at least two entries; a shorter list makes get throw, which
            // the catch below turns into false.
            cfgMain = list.get(0);// 获取第一个MQ参数配置信息
            cfgBackup = list.get(1);// 获取第二个MQ参数配置信息
            Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
            cfgReceiveData = cfgMain;// 连接主队列管理器
            MQCParameter para = cfgReceiveData;

            gmo = MQQueueAccesser.getGMOFromPara(para);

            // Main first; on failure its parameters are released before the backup is tried, and
            // if the backup also fails init returns false with both released.
            if (MQQueueAccesser.connectMQ(para, para.checkCount(), 0)) {
                Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
            } else {
                // daemon 发送主队列管理器连接不上
                Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
                para.release();
                Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
                cfgReceiveData = cfgBackup;
                para = cfgReceiveData;

                gmo = MQQueueAccesser.getGMOFromPara(para);

                if (MQQueueAccesser.connectMQ(para, para.checkCount(), 0)) {
                    Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
                } else {
                    Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
                    para.release();
                    return false;
                }
            }

            // The first init builds the timer; later calls from refresh reuse and refresh the
            // existing one.
            if (timeLogger == null) {
                timeLogger = new TimeLogger(this, LOG_PREFIX);
            } else {
                timeLogger.refresh();
            }
			// The buffer is chosen by the connected set's msgReceiveBufferInstance, so switching
			// to the backup can select a different buffer.
			receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(cfgReceiveData.msgReceiveBufferInstance);

            ret = true;
        } catch (Exception e) {
            Log.getInstance().stdError(LOG_PREFIX + " daemon 请求分派守护线程初始化错误：" + e.getMessage());
            Log.getInstance().stdError(e);

            ret = false;
        }
        return ret;
    }

    /**
     * 实现父类方法，用于启动线程
     */
    @Override
    public void execute() {
        // The new thread executes this object's run method.
        Thread thread = new Thread(this);
        setThread(thread);

        try {
            isDaemon = false; // 允许异步执行daemon
            thread.start();
        } catch (IllegalThreadStateException ie) {
            Log.getInstance().stdError(ie);
            try {
                // Joining the current thread cannot finish, so this pauses about 100 ms before
                // calling start once more.
                Thread.currentThread().join(100);
                if (thread != null) {
                    thread.start();
                }
            } catch (InterruptedException e) {}
        }
    }

    /**
     * 循环获取MQ上的未处理消息，并放入接收缓冲区中。
     */
    @Override
    public void run() {
        // Status 2 means running; the loop continues only while it stays 2, and checkStatus reads
        // 1 as stopping and anything else as stopped.
        setStatus(2);
        // The timer runs on its own thread and is asked to stop in stop.
        Thread timeLog = new Thread(timeLogger);
        timeLog.start();
        Log.getInstance().stdInfo(LOG_PREFIX + " daemon begin to run");
        MQMsgRef mr = null;

        while (getStatus() == 2) {
            // 获取消息
            mr = null;
            try {
                // A failed get is treated the same as no message. The loop simply polls again.
                // The get holds the same lock as refresh.
                synchronized (obj) {
                    mr = getMessage();
                }
            } catch (Exception e) {
            }
            // A separate lock section, so refresh can run between the get above and this put; the
            // put then goes to whatever buffer refresh left in place.
            synchronized (obj) {

                // A null result, a failed get or a message without an ID is dropped and the loop
                // polls again.
                if (mr != null && mr.MQMsgId != null) {
                    Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgId=" + new String(mr.MQMsgId) + " receive msg success");
                    Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgBody=");
                    Log.getInstance().stdDebug(mr.MQMsgBody);
                    if (Log.getInstance().isDebugEnabled()) {
                        Log.getInstance().stdDebug("Receive Message from Queue = " + mr.MQMsgBody.length);
                        PublicPrint.printBuffer(null, mr.MQMsgBody, mr.MQMsgBody.length);
                    }

                    ServiceRequest servReq = new ServiceRequest();
                    servReq.setMsgId(mr.MQMsgId);
                    servReq.setRequest(mr.MQMsgBody);

                    // The subclass hook completes the request before it becomes visible in the
                    // buffer.
                    initServReqData(servReq);

                    receiveBuffer.put(servReq);
					Log.getInstance().stdInfo(LOG_PREFIX + " daemon receiveBuffer Size reach " + receiveBuffer.getNum());
                }

            }// synchronized obj end
        }
        Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
        if (stopReason != null) {
            Log.getInstance().stdInfo(LOG_PREFIX + " daemon stop reason is: " + stopReason);
        }
        // Set to 0 only after the loop ends, which checkStatus reports as stopped.
        setStatus(0);
    }

    /**
     * 从指定MQ中获取一条消息
     * 
     * @return: MQMsgRef
     * 
     *          - 消息内容：来自MQ的request消息（字节数组） - ID：来自MQ的消息ID
     */
    @Override
    public MQMsgRef getMessage() {

        // A missing queue manager or queue triggers reconnection, starting again from the main
        // configuration even if the backup was in use.
        if (cfgReceiveData.qManager == null || cfgReceiveData.queue == null) {
            Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
            cfgReceiveData = cfgMain; // 连接主队列管理器
            MQCParameter para = cfgReceiveData;

            gmo = MQQueueAccesser.getGMOFromPara(para);

            if (MQQueueAccesser.connectMQ(para, para.checkCount(), 0)) {
                Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
            } else {
                // daemon 发送主队列管理器连接不上
                Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
                para.release();
                Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
                cfgReceiveData = cfgBackup;
                para = cfgReceiveData;

                gmo = MQQueueAccesser.getGMOFromPara(para);

                if (MQQueueAccesser.connectMQ(para, para.checkCount(), 0)) {
                    Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
                } else {
                    Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
                    para.release();
                    // Both connections failed, so this round yields no message and run simply
                    // polls again.
                    return null;
                }
            }
        }
        // Options are rebuilt from the now current parameters for every get.
        gmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);
        MQMessage reqMsg = MQQueueAccesser.getMsgFromMIQueue(cfgReceiveData, gmo, type);

        // Converts the raw message; run treats a result without an ID as no message.
        return MQQueueAccesser.getMrFromMQMessage(reqMsg);
    }

    /**
     * 停止组件，停止接收MQ消息。 <br/>
     * 主要停超时检测器，尚不能停止整个组件
     */
    @Override
    protected void stop() {
        // Works on a local copy so the null check and release act on the same reference; the
        // receive loop status is not changed here.
        MQCParameter para = cfgReceiveData;
        if (para != null)
            para.release();
        timeLogger.askStop();
    }

    /**
     * 从配置表里刷新参数并释放已有参数和对象，重新创建新的对象。
     * 
     * @throws EsbException
     */
    @Override
    public void refresh() throws EsbException {
        // Holds obj for the whole rebuild, so the run loop's get and put wait until it completes.
        synchronized (obj) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh begin");
            if (cfgReceiveData != null) {
                cfgReceiveData.release();
            }
            if (timeLogger != null) {
                timeLogger.release();
            }
            // Old buffer kept so it can be restored if init fails before assigning a new one.
            MsgBuffer oldBuffer = receiveBuffer;
            if (receiveBuffer != null) {
                receiveBuffer = null;
            }
            boolean ret = init();
            if (!ret) {
                if (receiveBuffer == null) {
                    receiveBuffer = oldBuffer;
                }
                Log.getInstance().stdError(LOG_PREFIX + " daemon 请求分派守护线程刷新错误");
                // A failed re-init leaves the connection released and keeps the old buffer; the
                // run loop connects again on its next get.
                throw new EsbException("E000A803");
            }
            
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh end");
        }
    }

    /**
     * 释放本类中有关MQ的连接
     */
    @Override
    public void release() {
        // Releases only the currently selected parameters; the timer and buffer are left as they
        // are.
        MQCParameter para = cfgReceiveData;
        if (para != null)
            para.release();
    }

    /**
     * 初始化MQ配置参数，包括Main和Backup参数
     * 
     * @return List[0]为Main MQCParamter，List[1]为Backup MQCParameter
     * @throws EsbException
     */
    protected abstract List<MQCParameter> initCfgData() throws EsbException;

    /**
     * 初始化servReq相关数据
     * @param servReq
     */
    protected abstract void initServReqData(ServiceRequest servReq);

    @Override
    public IStatus checkStatus() throws EsbException {
        Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus begin");

        try {
            // Any exception from this check is taken as an unusable connection and handled in the
            // catch.
            MQQueueAccesser.checkMQConnection(cfgReceiveData, type);// 当出现异常后，状态置为false

            // Healthy only when the connection check passed and the loop is running.
            if (getStatus() == 2) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(true, LOG_PREFIX + "组件(请求分派守护线程)运行良好" + "," + "MQ连接有效！");
            } else if (getStatus() == 1) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "组件(请求分派守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "组件(请求分派守护线程)已经被停止");
            }
        } catch (Exception e) {
            // Every branch here reports false, adding the thread state to the message.
            if (getStatus() == 2) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列");
            } else if (getStatus() == 1) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列" + "," + LOG_PREFIX
                        + "组件(请求分派守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列" + "," + LOG_PREFIX
                        + "组件(请求分派守护线程)已经被停止");
            }
        }
    }

	@Override
	public void compensate() throws EsbException {
	}
}
