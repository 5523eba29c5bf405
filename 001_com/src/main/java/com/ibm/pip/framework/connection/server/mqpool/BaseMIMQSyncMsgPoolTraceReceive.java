/*
 * Runs a receiving daemon thread that reads messages from an MQ queue in synchronized
 * (unit-of-work) mode and hands each one on as a ServiceRequest. For each message it reuses or
 * creates an ESB serial number and stores a ServTraceIn record in the cache. It then puts the
 * request into the shared receiveBuffer and commits. If serial-number generation or trace storage
 * fails, it rolls back and skips the message. init() connects to the main queue manager, falls
 * back to the backup, and loads the required config values. The obj lock keeps refresh() from
 * swapping the connection or buffer while a message is being processed.
 */
package com.ibm.pip.framework.connection.server.mqpool;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.pip.adapter.formatter.esbserviceheader.BaseEsbServiceHeader;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.ServTraceIn;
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
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMIMQSyncMsgPoolTraceReceive extends AbstractMultiThread implements
        IConfigurable, IMQMsgReceive {

    protected Map<String, Object> map = new HashMap<String, Object>();

    protected String LOG_PREFIX = "BaseMIMQMsgPoolReceive";

    /**
     * Passed as the type argument to every MQQueueAccesser call in this class.
     */
    private final static int type = 0;

    protected MsgBuffer receiveBuffer = null;

    protected TimeLogger timeLogger = null;

    /**
     * Rebuilt from cfgReceiveData on each connection attempt and before every get, so it always
     * matches the active queue manager.
     */
    private MQGetMessageOptions gmo = new MQGetMessageOptions();

    /**
     * The active connection config, which is either cfgMain or cfgBackup. commitSynchronized and
     * rollbackSynchronized act on whichever one it currently points to.
     */
    protected MQCParameter cfgReceiveData = null;

    protected MQCParameter cfgMain = null;

    protected MQCParameter cfgBackup = null;

    /**
     * Wait value given to getGMOFromPara when draining old messages, so each get returns null once
     * the queue stays empty for that long.
     */
    private final static int CLEAN_OLD_MSG_WAIT_TIME = 1;

    /**
     * Lock held by run() around the handling of each message and by refresh(), so a refresh waits
     * until the current message is committed or rolled back.
     */
    protected Object obj = new Object();

    private static String clearYes = "Y";

    protected String prefix = null;

    protected ConfigManager cm = null;

    protected String appSysID = null;

    protected String adapterName = null;

    protected String instID = null;

    protected String cityCode = null;

    protected ICacheManager cache = null;

    /**
     * 当日志前缀不同的情况下，使用此构造函数来隔离部署同样的组件。
     *
     * @param prefix 日志前缀。
     */
    public BaseMIMQSyncMsgPoolTraceReceive(String prefix) throws EsbException {
        this.prefix = prefix;

        // init() must succeed before anything else. On failure the constructor throws E000A802, so
        // no caller gets an unconnected instance.
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            String clear = (String) ConfigManager.getInstance().get("Adapter.TransClear");
            // Only "Y" in any case triggers the drain. A missing key gives null, and
            // equalsIgnoreCase(null) is false, so the drain is skipped.
            if (clearYes.equalsIgnoreCase(clear)) {
                Log.getInstance().stdDebug("TransClear excute.");
                cleanOldMsg();
            } else {
                Log.getInstance().stdDebug("TransClear not excute");
            }
        } else {
            Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
            throw new EsbException("E000A802");
        }
    }

    /**
     * 当日志前缀与类名一致的情况下，使用此构造函数来隔离部署同样的组件。
     */

    public BaseMIMQSyncMsgPoolTraceReceive() throws EsbException {
        // Same sequence as the prefixed constructor, but without setting prefix.
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            String clear = (String) ConfigManager.getInstance().get("Adapter.TransClear");
            if (clearYes.equalsIgnoreCase(clear)) {
                Log.getInstance().stdDebug("TransClear excute.");
                cleanOldMsg();
            } else {
                Log.getInstance().stdDebug("TransClear not excute");
            }
        } else {
            Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
            throw new EsbException("E000A802");
        }
    }

    /**
     * Reads and drops messages left on the receive queue; none of them reaches receiveBuffer.
     */
    private void cleanOldMsg() throws EsbException {
        Log.getInstance().stdDebug("cleanTransMQMsg begin");
        MQMessage msg = null;
        int i = 0;
        boolean status = true;
        long sstime = System.currentTimeMillis();
        long eetime = sstime;
        long excutetime = 20000;
        // Stops on the first null get (queue empty), once more than 20000 ms have passed, or on
        // any non-EsbException. The time check runs only after a message is received. If messages
        // keep arriving, the message read just after 20 s is the last one, and it is still counted
        // in i.
        while (status) {
            try {
                msg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData, MQQueueAccesser
                        .getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME), type);
                if (msg == null) {
                    status = false;
                    continue;
                }
                eetime = System.currentTimeMillis();
                // A clock that moves backwards would break the elapsed-time check, so it aborts
                // with E000A802 instead. The catch below rethrows it to the constructor.
                if (eetime < sstime) {
                    Log.getInstance().stdInfo("系统时间获取异常,sstime=" + sstime + ",eetime=" + eetime);
                    throw new EsbException("E000A802", "系统时间获取异常");
                }

                if (eetime - sstime > excutetime) {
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

    /**
     * 初始化工作。
     *
     * @return 初始化成功或失败。
     */
    protected boolean init() {

        // Set during init; execute() clears it just before starting the worker thread.
        isDaemon = true;
        boolean ret = false;
        try {
            List<MQCParameter> list = initCfgData();
            // initCfgData must return at least two entries: index 0 is the main config, index 1
            // the backup. A shorter list throws here, and the catch turns that into a false
            // return.
            cfgMain = list.get(0);
            cfgBackup = list.get(1);
            Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
            cfgReceiveData = cfgMain;
            MQCParameter para = cfgReceiveData;
            gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
            // Tries the main queue manager first. On failure it releases that config and tries the
            // backup. Only if both fail does init return false.
            if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
                Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
                para.release();
                Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
                cfgReceiveData = cfgBackup;
                para = cfgReceiveData;
                gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
                if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
                    Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
                    para.release();

                    return false;
                }
                Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
            } else {
                Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
            }

            // The time logger is created once and reused. When refresh() calls init again, it is
            // refreshed instead of replaced.
            if (timeLogger == null) {
                timeLogger = new TimeLogger(this, LOG_PREFIX);
            } else {
                timeLogger.refresh();
            }

            // The buffer is looked up by the instance name held in the active connection config.
            receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(cfgReceiveData.msgReceiveBufferInstance);
            cm = ConfigManager.getInstance();
            if (cm == null) {
                throw new EsbException("E000A001", "-Lack ConfigManager");
            }

            // Each required Adapter key is checked in turn. A missing one throws E000A002, and the
            // catch below turns that into a false return.
            appSysID = (String) cm.get("Adapter.SYSID");
            if (appSysID == null) {
                throw new EsbException("E000A002", "-Lack appSysID");
            }

            adapterName = (String) cm.get("Adapter.Name");
            if (adapterName == null) {
                throw new EsbException("E000A002", "-Lack adapterName");
            }

            instID = (String) cm.get("Adapter.INSTID");
            if (instID == null) {
                throw new EsbException("E000A002", "-Lack instID");
            }

            cityCode = (String) cm.get("Adapter.CityCode");
            if (cityCode == null) {
                throw new EsbException("E000A002", "-Lack cityCode");
            }

            cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
            if (cache == null) {
                throw new EsbException("E000A401");
            }
        } catch (Exception e) {

            Log.getInstance().stdError(
                    LOG_PREFIX + " daemon 请求分派守护线程初始化错误：" + e.getMessage());
            Log.getInstance().stdError(e);

            return false;
        }
        ret = true;

        return ret;
    }

    /**
     * 单线程执行。
     */
    @Override
    public void execute() {
        // The thread runs this object's run() loop.
        Thread thread = new Thread(this);
        setThread(thread);
        try {
            isDaemon = false;
            thread.start();
        } catch (IllegalThreadStateException ie) {
            Log.getInstance().stdError(ie);
            try {
                Thread.currentThread().join(100);
                if (thread != null)
                    thread.start();
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void run() {
        // Status 2 means running; checkStatus reports 1 as stopping and any other value as
        // stopped. The loop below runs only while the status stays 2.
        setStatus(2);
        // A new time-logger thread is started on each run.
        Thread timeLog = new Thread(timeLogger);
        timeLog.start();
        Log.getInstance().stdInfo(LOG_PREFIX + " daemon begin to run");
        MQMsgRef mr = null;
        while (getStatus() == 2) {

            mr = null;

            try {
                // A failed read is logged and leaves mr null, so the iteration is skipped and the
                // loop tries again.
                mr = getMessage();
            } catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX + " daemon getMessage failed");
                Log.getInstance().stdError(e);
            }
            // The lock is taken per message, and continue leaves the block, so the lock is
            // released between messages.
            synchronized (obj) {
                if (mr == null || mr.MQMsgId == null) {
                    continue;
                } else {

                    Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgId=" +
                            new String(mr.MQMsgId) + " receive msg success");
                    Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgBody=");
                    Log.getInstance().stdDebug(mr.MQMsgBody);
                    if (Log.getInstance().isDebugEnabled()) {
                        Log.getInstance().stdDebug("Receive Message from Queue = " + mr.MQMsgBody.length);
                        PublicPrint.printBuffer(null, mr.MQMsgBody, mr.MQMsgBody.length);
                    }
                    String serviceSN = null;
                    //生成esb流水号，如果MQ头部带有esb流水号则不需再生成esb流水号
                    if (mr.MQSeriviceSN != null && !"".equals(mr.MQSeriviceSN.trim()) &&
                            mr.MQSeriviceSN.length() == 19) {
                        serviceSN = mr.MQSeriviceSN;
                    } else {
                        try {
                            // 获得一个新的ESB流水号
                            serviceSN = BaseEsbServiceHeader.generateEsbServiceSN(appSysID,
                                    cityCode, cache);
                            if (serviceSN == null) {
                                throw new EsbException("E000A320", " Esb流水号生成异常,appSysID=" +
                                        appSysID);
                            }
                        } catch (EsbException e) {
                            Log.getInstance().stdError(
                                    LOG_PREFIX + " generateEsbServiceSN failed");
                            Log.getInstance().stdError(e);
                            // Rolls back the get on the active connection, so this message
                            // produces no trace record and no buffered request.
                            if (rollbackSynchronized()) {
                                Log.getInstance().stdInfo(
                                        LOG_PREFIX + " daemon rollbackSynchronized success");
                            } else {
                                Log
                                        .getInstance()
                                        .stdError(
                                                LOG_PREFIX
                                                        + " daemon rollbackSynchronized abnormal, please contact system administrator");
                            }
                            continue;
                        }
                    }
                    Log.getInstance().stdInfo(
                            LOG_PREFIX + " daemon generateEsbServiceSN success " + serviceSN);

                    //记录接收消息
                    ServTraceIn vo = new ServTraceIn();
                    vo.setServSN(serviceSN);
                    vo.setAdapter_name(adapterName);
                    vo.setSysID(appSysID);
                    vo.setInstID(instID);
                    // The body is decoded with the platform default charset. If that fails,
                    // placeholder text is stored in its place.
                    try {
                        vo.setMsg(new String(mr.MQMsgBody));
                    } catch (Exception ex) {
                        vo.setMsg("mr.MQMsgBody error to transfer String");
                    }

                    vo.setExpiry(mr.MQMsgExpiry);
                    // Message and correlation ids are stored as hex strings, not raw bytes.
                    vo.setMsgID(CommonUtil.byteToHexString(mr.MQMsgId));
                    vo.setCorrelID(CommonUtil.byteToHexString(mr.MQMsgCorrelationId));
                    vo.setQueue_mgr(cfgReceiveData.qManagerName);
                    vo.setQueue(cfgReceiveData.queueName);

                    // The trace record must be stored before the request is buffered. If storing
                    // fails, the get is rolled back and the message is skipped.
                    if (cache.storeServTraceIn(vo)) {
                        Log.getInstance().stdInfo(
                                LOG_PREFIX + " daemon storeServTraceIn success");
                    } else {
                        Log.getInstance().stdError(
                                LOG_PREFIX + " daemon storeServTraceIn failed");
                        if (rollbackSynchronized()) {
                            Log.getInstance().stdInfo(
                                    LOG_PREFIX + " daemon rollbackSynchronized success");
                        } else {
                            Log
                                    .getInstance()
                                    .stdError(
                                            LOG_PREFIX
                                                    + " daemon rollbackSynchronized abnormal, please contact system administrator");
                        }
                        continue;
                    }


                    // 初始化定义ServRevice数据信息
                    ServiceRequest servReq = new ServiceRequest();
                    servReq.setMsgId(mr.MQMsgId);
                    servReq.setRequest(mr.MQMsgBody);
                    servReq.setServiceSN(serviceSN);
                    // The subclass fills in the remaining request fields after msgId, body and
                    // serial number are set, and before the request becomes visible in the buffer.
                    initServReqData(servReq);
                    // The request is buffered before the commit. If the commit then fails, the
                    // request stays in the buffer and the failure is only logged.
                    receiveBuffer.put(servReq);

                    Log.getInstance().stdInfo(
                            LOG_PREFIX + " daemon receiveBuffer Size reach " +
                                    receiveBuffer.getNum());

                    if (commitSynchronized()) { //同步提交
                        Log.getInstance().stdInfo(
                                LOG_PREFIX + " daemon commitSynchronized success");
                    } else {
                        Log
                                .getInstance()
                                .stdError(
                                        LOG_PREFIX
                                                + " daemon commitSynchronized abnormal, please contact system administrator");
                    }
                }
            }
        }
        Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
        // stopReason is inherited state, printed only when it has been set.
        if (stopReason != null) {
            Log.getInstance().stdInfo(LOG_PREFIX + " daemon stop reason is: " + stopReason);
        }
        // Resets status to 0 after the loop ends, which checkStatus reports as stopped.
        setStatus(0);
    }

    /**
     * 从消息队列读取一条消息。
     *
     * @return MQ类型消息体。
     */
    @Override
    public MQMsgRef getMessage() {
        // A missing queue manager or queue triggers a reconnect. It always retries the main
        // manager first, then the backup, just as init does.
        if (cfgReceiveData.qManager == null || cfgReceiveData.queue == null) {
            Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
            cfgReceiveData = cfgMain;
            MQCParameter para = cfgReceiveData;
            gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
            if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
                Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
                para.release();
                Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
                cfgReceiveData = cfgBackup;
                para = cfgReceiveData;
                gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
                if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
                    Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
                    para.release();
                    // With both managers unreachable, null is returned, and run() moves straight
                    // to the next iteration.
                    return null;
                }
                Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
            } else {
                Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
            }
        }
        gmo = MQQueueAccesser.getSynchronizedGMOFromPara(cfgReceiveData);
        MQMessage reqMsg = MQQueueAccesser.getMsgFromMIQueue(cfgReceiveData, gmo, type);
        // run() treats a null result, or one without a message id, as no message.
        return MQQueueAccesser.getMrFromMQMessage(reqMsg);
    }

    /**
     * Commits the unit of work on whichever connection cfgReceiveData points to at the moment of
     * the call.
     */
    public boolean commitSynchronized() {
        return MQQueueAccesser.commitSynchronized(cfgReceiveData);
    }

    public boolean rollbackSynchronized() {
        return MQQueueAccesser.rollbackSynchronized(cfgReceiveData);
    }

    /**
     * 停止工作。
     */
    @Override
    protected void stop() {
        // Releases the active connection and asks the time logger to stop. The status that run()
        // loops on is not changed here.
        MQCParameter para = cfgReceiveData;
        if (para != null)
            para.release();
        timeLogger.askStop();
    }

    /**
     * 刷新配置对象的原始信息。
     *
     * @throws EsbException 刷新过程中的系统错误。
     */
    @Override
    public void refresh() throws EsbException {
        // Holding obj makes the refresh wait for the message currently being processed, and blocks
        // new messages until it finishes.
        synchronized (obj) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh begin");
            if (cfgReceiveData != null)
                cfgReceiveData.release();
            if (timeLogger != null)
                timeLogger.release();
            // The old buffer is kept so it can be restored if init fails before assigning a new
            // one. A buffer that init already assigned before failing is kept.
            MsgBuffer oldBuffer = receiveBuffer;
            if (receiveBuffer != null)
                receiveBuffer = null;


            boolean ret = init();
            if (!ret) {
                if (receiveBuffer == null)
                    receiveBuffer = oldBuffer;
                Log.getInstance().stdError(
                        LOG_PREFIX + " daemon 请求分派守护线程刷新错误");
                // A failed re-init is reported as E000A803. The old connection and time logger
                // have already been released by this point.
                throw new EsbException("E000A803");
            }
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh end");
        }
    }

    /**
     * 释放配置资源。
     */
    @Override
    public void release() {
        // Releases only the active connection; the time logger and buffer are left as they are.
        MQCParameter para = cfgReceiveData;
        if (para != null)
            para.release();
    }

    /**
     * Must return the main config at index 0 and the backup at index 1; init reads exactly those
     * two positions.
     */
    protected abstract List<MQCParameter> initCfgData() throws EsbException;

    /**
     * Called once per accepted message, inside the obj lock, before the request is put into
     * receiveBuffer.
     */
    protected abstract void initServReqData(ServiceRequest servReq);

    /**
     * 检查状态。
     *
     * @return 状态描述。
     */

    @Override
    public IStatus checkStatus() throws EsbException {
        Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus begin");
        try {
            // If the connection check throws, the catch branch reports the component as
            // unavailable. Only a passing check combined with status 2 gives a healthy result.
            MQQueueAccesser.checkMQConnection(cfgReceiveData, type);

            if (getStatus() == 2) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(true, LOG_PREFIX + "组件(请求分派守护线程)运行良好" +
                        "," + "MQ连接有效！");
            } else if (getStatus() == 1) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "组件(请求分派守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "组件(请求分派守护线程)已经被停止");
            }
        } catch (Exception e) {
            if (getStatus() == 2) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false,
                        LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列");
            } else if (getStatus() == 1) {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列"
                        + "," + LOG_PREFIX + "组件(请求分派守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX + "MQ连接不可用，使用当前参数无法连接到MQ队列"
                        + "," + LOG_PREFIX + "组件(请求分派守护线程)已经被停止");
            }
        }
    }

    /**
     * 组件的状态补偿函数。
     */
    @Override
    public void compensate() throws EsbException {
    }


}
