/*
 * Holds the one monitor-daemon MQ connection: settings are read from ConfigManager, then a queue
 * manager, a request queue and a response queue are opened. getInstance() runs init() lazily once,
 * and refreshInstance() calls release() and then init() again to reconnect. The queue and manager
 * getters return null until connectToMQ() succeeds and again after release(). While the public
 * static isReconnecting flag is true, failed connection attempts stop counting, so with a try
 * count of at least 2 the retries never end.
 */
package com.ibm.pip.framework.monitordaemon;

import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/**
 * 
 <p>监控 workplace;</p> 
 *
 */
public class MonitorDaemonParameter {
    
    /**
     * 唯一实例
     */
    private static MonitorDaemonParameter toUseMonitorDaemonParameter;

    private String hostName;

    private String channel;

    private String reqQueueName;

    private String resQueueName;

    private String qManagerName;

    private int port;

    private int ccsid;

    /**
     * Connection handles, all assigned by connectToMQ() and set back to null by release().
     */
    private MQQueueManager qManager = null;

    private MQQueue reqQueue = null;

    private MQQueue resQueue = null;

    /**
     * Must be non-blank after configuration is read, or init() fails before anything else is
     * parsed.
     */
    private String correlationId = null;

    /**
     * Number of connection attempts; zero or negative means the loop makes no attempt and throws
     * nothing, leaving the handles null.
     */
    private int conMQTryCount;

    /**
     * Wait between attempts in seconds; it is multiplied by 1000 for the wait.
     */
    private int conMQTryInterval;

    private int getMQMsgTimeout;

    /**
     * Read by connectToMQ() only after an attempt fails; no code in this class changes it.
     */
    public static boolean isReconnecting = false;

    public static final String CACHE_MANAGER = "CacheManager";

    public static final String MONITOR_REQUEST_ADDAPTER_HEALTHCHECK = "ADCK";

    public static final String MONITOR_REQUEST_ADDAPTER_REFRESH = "ADRF";

    public static final String MONITOR_REQUEST_ADDAPTER_COMPONENT_REFRESH = "ADCOMRF";

    public static final String MONITOR_REQUEST_ADDAPTER_REFRESH_DB = "ADRFDB";

    public static final String MONITOR_REQUEST_ADDAPTER_REFRESH_BIZCODE = "ADRFBIZCODE";

    /**
     * Configuration keys read by init(); the port, CCSID, try count, interval and timeout values
     * must parse as integers.
     */
    public static final String KEY_HOSTNAME = "MonitorDaemon.HostName"; // Qmanager

    // 所在机器的名字

    public static final String KEY_PORT = "MonitorDaemon.Port"; // Qmanager

    // 所在机器的端口

    public static final String KEY_CHANNEL = "MonitorDaemon.Channel"; // 通道名

    public static final String KEY_CCSID = "MonitorDaemon.CCSID"; // 字符集

    public static final String KEY_REQQUEUENAME = "MonitorDaemon.RequestQueue"; // 请求队列

    public static final String KEY_RESQUEUENAME = "MonitorDaemon.ResponseQueue"; // 响应队列

    public static final String KEY_QMANAGERNAME = "MonitorDaemon.QueueManager"; // 队列管理器

    // 该队列消息的id号

    public static final String KEY_CORRELATION_ID = "MonitorDaemon.CorrelationId";

    public static final String KEY_CONMQTRYCOUNT = "MonitorDaemon.ConnectMQTryCount";

    public static final String KEY_CONMQTRYINTERVAL = "MonitorDaemon.ConnectMQTryInterval";

    public static final String KEY_GETMQMSGTIMEOUT = "MonitorDaemon.GetMQMessageTimeout";

    // 是否初始化标志
    private static volatile boolean hasInitialized = false;

    /** 获得类的一个实例 */
    public static MonitorDaemonParameter getInstance() throws EsbException {
        // The flag is set only after init() succeeds, so a failed init() is retried on the
        // next call. Only the first init() takes the class lock, so later calls do not wait for a
        // refreshInstance() that is still reconnecting.
        if (!hasInitialized) {
            synchronized (MonitorDaemonParameter.class) {
                if (!hasInitialized) {
                    // The instance always exists here because the static initializer creates it
                    // when the class loads.
                    toUseMonitorDaemonParameter.init();
                    hasInitialized = true;
                }
            }
        }

        return toUseMonitorDaemonParameter;
    }

    /**
     * Holds the same class lock as the first init() in getInstance(), so the two never run init()
     * at once. If init() throws here, hasInitialized keeps its earlier value, and getInstance()
     * then returns the instance with null handles.
     */
    public static synchronized void refreshInstance() throws EsbException {

        // Closes the old handles first, because init() overwrites the fields and would otherwise
        // lose them while they are still open.
        toUseMonitorDaemonParameter.release();

        toUseMonitorDaemonParameter.init();
        hasInitialized = true;
    }
    
    static {
        // Created when the class loads; the empty constructor reads no configuration, so nothing
        // connects until getInstance() or refreshInstance().
        toUseMonitorDaemonParameter = new MonitorDaemonParameter();
    }

    private MonitorDaemonParameter() {
    }

    /**
     * 初始化
     */
    public void init() throws EsbException {
        // Any failure, including a NumberFormatException from a missing or non-numeric integer
        // setting and the E000A007 thrown by connectToMQ(), is logged and replaced by E000A005
        // without a cause, so callers see only that code.
        try {
            ConfigManager cm = ConfigManager.getInstance();
            correlationId = (String) cm.get(MonitorDaemonParameter.KEY_CORRELATION_ID);
            if (correlationId == null || "".equals(correlationId.trim()))
                throw new EsbException("E000A005", "correlationId illegal : " + correlationId);

            hostName = (String) cm.get(MonitorDaemonParameter.KEY_HOSTNAME);

            port = Integer.parseInt((String) cm.get(MonitorDaemonParameter.KEY_PORT));

            channel = (String) cm.get(MonitorDaemonParameter.KEY_CHANNEL);

            ccsid = Integer.parseInt((String) cm.get(MonitorDaemonParameter.KEY_CCSID));

            qManagerName = (String) cm.get(MonitorDaemonParameter.KEY_QMANAGERNAME);

            reqQueueName = (String) cm.get(MonitorDaemonParameter.KEY_REQQUEUENAME);

            resQueueName = (String) cm.get(MonitorDaemonParameter.KEY_RESQUEUENAME);

            conMQTryCount = Integer.parseInt((String) cm.get(MonitorDaemonParameter.KEY_CONMQTRYCOUNT));

            conMQTryInterval = Integer.parseInt((String) cm.get(MonitorDaemonParameter.KEY_CONMQTRYINTERVAL));

            getMQMsgTimeout = Integer.parseInt((String) cm.get(MonitorDaemonParameter.KEY_GETMQMSGTIMEOUT));

            // Connects only after every setting has been parsed, so a bad value aborts before any
            // MQ connection is attempted.
            connectToMQ();
        } catch (Exception e) {
            Log.getInstance().stdError("Monitor Daemon init error!");
            Log.getInstance().stdError(e);
            throw new EsbException("E000A005");
        }
    }

    /**
     * 连接到 MQSeries
     * 
     * @throws EsbException
     */
    private void connectToMQ() throws EsbException {
        // Client connection properties passed to the MQQueueManager constructor, with the port and
        // CCSID boxed as Integer.
        Hashtable ht = new Hashtable();
        ht.put("hostname", hostName);
        ht.put("port", new Integer(port));
        ht.put("channel", channel);
        ht.put("CCSID", new Integer(ccsid));
        int i = 0;
        for (i = 0; i < conMQTryCount; i++) {
            try {
                qManager = new MQQueueManager(qManagerName, ht);

                reqQueue = qManager.accessQueue(reqQueueName, 1);
                resQueue = qManager.accessQueue(resQueueName, 16);
                // Leaves the loop with the manager and both queues open.
                break;
            } catch (MQException mqe) {
                // Drops partial handles, for example a connected manager whose queue open failed,
                // before the next attempt.
                release();
                Log.getInstance().stdWarn("MonitorDaemon：连接到MQ Server失败，尝试次数：" + i + "，  准备下一次尝试！");
                //重连状态下，失败不计入尝试次数，会一直重试
                if(MonitorDaemonParameter.isReconnecting&&i>0){
                    --i;//未成功连接时，不应计数
                    Log.getInstance().stdError("与ESB的请求输出队列失去连接，且尝试重新连接失败，请检查网络或配置参数！");
                }
                // Try count 3, not reconnecting: attempts at i = 0, 1 and 2 with two waits between
                // them, and the failure at i = 2 throws.
                if (i == conMQTryCount - 1) {
                    release();
                    Log.getInstance().stdError("MonitorDaemon：不能连接到MQ Server，已经做了" + conMQTryCount + "次尝试！");
                    throw new EsbException("E000A007", mqe);
                }
                try {
                    // Zero is stored back as 1, so getConMQTryInterval() reports 1 afterwards.
                    if (conMQTryInterval == 0)
                        conMQTryInterval = 1;
                    // Joining the current thread cannot finish early, so it waits the full
                    // timeout, like sleep; an interval of 5 waits 5000 ms.
                    Thread.currentThread().join(conMQTryInterval * 1000);
                    continue;
                } catch (InterruptedException e1) {
                    Log.getInstance().stdDebug("In MonitorDaemon, connect to mq has been interrupted");
                    Thread.currentThread().interrupt();
                }
                // Reached only after an interrupt. The interrupt status is kept and an exception
                // is thrown.
                throw new EsbException("E000A007");
            }
        }
    }

    /**
     * @param hostName
     *            The hostName to set.
     */
    public void setHostName(String hostName) {
        // Setters change only the stored value; init() reassigns these from configuration, so set
        // values last only until the next refresh and do not touch an open connection.
        this.hostName = hostName;
    }

    /**
     * @return Returns the hostName.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * @param port
     *            The port to set.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return Returns the port.
     */
    public int getPort() {
        return port;
    }

    /**
     * @param ccsid
     *            The ccsid to set.
     */
    public void setCcsid(int ccsid) {
        this.ccsid = ccsid;
    }

    /**
     * @return Returns the ccsid.
     */
    public int getCcsid() {
        return ccsid;
    }

    /**
     * @param resQueueName
     *            The resQueueName to set.
     */
    public void setResQueueName(String resQueueName) {
        this.resQueueName = resQueueName;
    }

    /**
     * @return Returns the resQueueName.
     */
    public String getResQueueName() {
        return resQueueName;
    }

    /**
     * @param reqQueueName
     *            The reqQueueName to set.
     */
    public void setReqQueueName(String reqQueueName) {
        this.reqQueueName = reqQueueName;
    }

    /**
     * @return Returns the reqQueueName.
     */
    public String getReqQueueName() {
        return reqQueueName;
    }

    /**
     * @param qManagerName
     *            The qManagerName to set.
     */
    public void setQManagerName(String qManagerName) {
        this.qManagerName = qManagerName;
    }

    /**
     * @return Returns the qManagerName.
     */
    public String getQManagerName() {
        return qManagerName;
    }

    /**
     * @param channel
     *            The channel to set.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * @return Returns the channel.
     */
    public String getChannel() {
        return channel;
    }

    /**
     * @return Returns the resQueue.
     */
    public MQQueue getResQueue() {
        // A caller that keeps this reference across refreshInstance() holds a queue that release()
        // has already closed.
        return resQueue;
    }

    /**
     * @return Returns the reqQueue.
     */
    public MQQueue getReqQueue() {
        return reqQueue;
    }

    /**
     * @return Returns the qManager.
     */
    public MQQueueManager getQManager() {
        return qManager;
    }

    /**
     * @param conMQTryCount
     *            The conMQTryCount to set.
     */
    public void setConMQTryCount(int conMQTryCount) {
        this.conMQTryCount = conMQTryCount;
    }

    /**
     * @return Returns the conMQTryCount.
     */
    public int getConMQTryCount() {
        return conMQTryCount;
    }

    /**
     * @param conMQTryInterval
     *            The conMQTryInterval to set.
     */
    public void setConMQTryInterval(int conMQTryInterval) {
        this.conMQTryInterval = conMQTryInterval;
    }

    /**
     * @return Returns the conMQTryInterval.
     */
    public int getConMQTryInterval() {
        return conMQTryInterval;
    }

    /**
     * @param getMQMsgTimeout
     *            The getMQMsgTimeout to set.
     */
    public void setQTimeout(int getMQMsgTimeout) {
        this.getMQMsgTimeout = getMQMsgTimeout;
    }

    /**
     * @return Returns the getMQMsgTimeout.
     */
    public int getQTimeout() {
        // Parsed from configuration by init() and exposed only through this getter.
        return getMQMsgTimeout;
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        // Locks on the instance, not the class. Each close sits in its own try, so one failure is
        // logged and the rest still run. Nulling the fields makes a repeat call do nothing.
        if (reqQueue != null) {
            try {
                reqQueue.close();
            } catch (Exception e) {
                Log.getInstance().stdError("In MonitorDaemon, close request queue error");
                Log.getInstance().stdError(e);
            }
            reqQueue = null;
        }

        // The queues are closed before the manager that opened them is disconnected.
        if (resQueue != null) {
            try {
                resQueue.close();
            } catch (Exception e) {
                Log.getInstance().stdError("In MonitorDaemon, close response queue error");
                Log.getInstance().stdError(e);
            }
            resQueue = null;
        }

        if (qManager != null) {
            try {
                qManager.disconnect();
            } catch (Exception e) {
                Log.getInstance().stdError("In MonitorDaemon, disconnect queue manager error");
                Log.getInstance().stdError(e);
            }
            try {
                // Close follows disconnect; each failure is logged on its own.
                qManager.close();
            } catch (Exception e) {
                Log.getInstance().stdError("In MonitorDaemon, close queue manager error");
                Log.getInstance().stdError(e);
            }
            qManager = null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    protected void finalize() {
    }

    /**
     * @return the correlationId
     */
    public String getCorrelationId() {
        // Guaranteed non-blank once init() has succeeded; null before that.
        return correlationId;
    }

}
