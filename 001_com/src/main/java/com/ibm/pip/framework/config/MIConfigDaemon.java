/*
 * Runs a single daemon thread that listens on an MQ command queue for messages carrying its
 * configured correlation id, executes each command and puts the result on a result queue.
 * Configuration is loaded as two MQPairParameter sets, main and backup, and cfgMQ points at
 * whichever one last connected; gmo and pmo are rebuilt from it on every switch. The constructor
 * must succeed before run() is started: it loads configuration, connects, drains stale commands,
 * and only then registers the instance returned by getInstance(). run() reconnects whenever the
 * active set has lost its queue manager or queues, and the shouldRelease flag keeps the connection
 * open while a stop command is answered. checkStatus() tests connectivity with a separate,
 * short-lived connection built from the active parameters.
 */
package com.ibm.pip.framework.config;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.CMQC;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.mq.MQPairParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 监控线程设计来完成管理监控处理与请求
 * 同时支持主备队列管理器配置
 * 
 */

public class MIConfigDaemon extends AbstractMultiThread implements IConfigurable {
	/**
	 * Prepended to the log lines that report which queue manager is being tried.
	 */
	protected String LOG_PREFIX = "MIConfigDaemon";
	//删除老的监控消息等待时间
	private static final int CLEAN_OLD_MSG_WAIT_TIME = 1;
	//唯一实例
	private static MIConfigDaemon IBMConfigDaemon = null;
	
    //状态检查定义
    //成功
    public static final String CHECK_RUN_SUCCESS = "ConfigDaemon组件(管理守护线程)运行良好";
    //出错
    public static final String CHECK_STOPPING_ERROR = "ConfigDaemon组件(管理守护线程)正在被停止";
    public static final String CHECK_STOPPED_ERROR = "ConfigDaemon组件(管理守护线程)已经被停止";
    /**
     * Reported by checkStatus whenever the test connection in checkMQConnection throws, combined
     * with the thread-state message when the thread is not running.
     */
    public static final String CHECK_MQ_ERROR = "适配器内部队列长连接不可用，使用当前参数无法连接到适配器内部队列";
    public static final String CHECK_MQ_SUCCESS = "内部队列的长连接有效！";

	//状态为退出时使用，区别于其他状态退出DAEMON线程
	private boolean shouldRelease = true;
    /**
     * 装载同步MQ的配置信息
     * 
     * @throws Exception
     */
    private void _loadConfiguration() throws Exception {
        // Maps each MQPairParameter key to the configuration property it is read from; the same
        // table is reused to build the backup set.
        Hashtable ht = new Hashtable();
        ht.put("CLASS_NAME", "ConfigDaemon.ClassName");
        ht.put("MQ_CONMQTRYCOUNT", "ConfigDaemon.ConnectMQTryCount");
        ht.put("MQ_CONMQTRYINTERVAL", "ConfigDaemon.ConnectMQTryInterval");
        ht.put("MQ_GETMQMSGTIMEOUT", "ConfigDaemon.GetMQMessageTimeout");
        ht.put("MQ_CID", "ConfigDaemon.CorrelationId");
        ht.put("MQ_HOSTNAME", "ConfigDaemon.HostName");
        ht.put("MQ_PORT", "ConfigDaemon.Port");        
        ht.put("MQ_CHANNEL", "ConfigDaemon.Channel");
        ht.put("MQ_CCSID", "ConfigDaemon.CCSID");
        ht.put("MQ_QMANAGER", "ConfigDaemon.QueueManager");
        ht.put("MQ_RQNAME", "ConfigDaemon.CommandQueue");
        ht.put("MQ_SQNAME", "ConfigDaemon.ResultQueue");
        cfgMain = MQPairParameter.initCfgData(ht);
        // Only the host name key changes for the backup set; the following puts write the same
        // property names again, so main and backup share port, channel, CCSID, queue manager,
        // queues, correlation id and retry settings.
        ht.put("MQ_HOSTNAME", "ConfigDaemon.HostNameBackup");
        ht.put("MQ_PORT", "ConfigDaemon.Port");        
        ht.put("MQ_CHANNEL", "ConfigDaemon.Channel");
        ht.put("MQ_CCSID", "ConfigDaemon.CCSID");
        ht.put("MQ_QMANAGER", "ConfigDaemon.QueueManager");
        ht.put("MQ_RQNAME", "ConfigDaemon.CommandQueue");
        ht.put("MQ_SQNAME", "ConfigDaemon.ResultQueue");
        cfgBackup = MQPairParameter.initCfgData(ht);
        ht.clear();

        // Only the main set's correlation id is checked; it selects which command messages are
        // read, so a null or blank value aborts construction or refresh with E000A003.
        if (cfgMain.correlationId == null || "".equals(cfgMain.correlationId.trim())){
            throw new EsbException(
                    "E000A003",
                    "correlationId illegal : " + cfgMain.correlationId);
        }
    }
	

    /**
     * MIConfigDaemon构造函数
     * 
     * @throws EsbException
     */
    public MIConfigDaemon() throws EsbException {
    	// Enforces a single live instance; once stop() clears the reference, a new instance can be
    	// built.
    	if(IBMConfigDaemon!=null){
    		throw new EsbException("E000A003");
    	}
    	
        try {
            isDaemon = true;
            _loadConfiguration();
            _initMQResource();
            //清理老化的MQ消息
            cleanOldMonitorMsg();
        } catch (Exception e) {
            Log.getInstance().stdError(e);
            // Undoes a partial start, for example a connection made before the stale-message drain
            // failed, before the exception is rethrown.
            release();
            // EsbException codes from loading or connecting pass through unchanged; any other
            // failure is reported as E000A003.
            if(e instanceof EsbException)
            	throw (EsbException)e;
            else
            	throw new EsbException("E000A003");
        }
        IBMConfigDaemon = this;
    }    
    
    /**
     * 清除指令等待消息，避免队列中的老化指令消息被载入处理而导致启动失败
     */
    private void cleanOldMonitorMsg(){
    	Log.getInstance().stdInfo("cleanConfigMsg begin");
    	int iCnt = 0;
    	try {
	    	// Removes one matching message per pass; the loop ends only when the get throws
	    	// EsbException, which is treated as the queue holding no more messages with this
	    	// correlation id. Any other exception propagates to the constructor and aborts
	    	// startup.
	    	while(true){
	    		MQQueueAccesser.getMsgUseCIDFromQueue(
	    			MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME), 
	    			cfgMQ.receiveQueue,
	    			cfgMQ.correlationId.getBytes());
	    		iCnt ++;
	    	}
    	}catch(EsbException ee){
    		//正常结束情况
    	}
		Log.getInstance().stdInfo("Has cleaned [" + iCnt + "] old monitor messages");
    	Log.getInstance().stdInfo("cleanConfigMsg end");   		
    }
    
    
    private void _initMQResource() throws Exception {
    	Log.getInstance().stdInfo(LOG_PREFIX +" 尝试主队列管理器连接");
        // Always tries the main set first; gmo and pmo are rebuilt from whichever set ends up
        // active so the options match its settings.
        cfgMQ = cfgMain;
        gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
        pmo=MQQueueAccesser.getPMOFromPara(cfgMQ);

        //队列管理器、队列
        if (!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount()) ){
        	Log.getInstance().stdError(LOG_PREFIX + " MultiInstance主队列管理器连接错误");
        	// Closes any partial connection on the main set before cfgMQ is switched to the backup
        	// set.
        	cfgMQ.release();
        	
        	Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
        	cfgMQ = cfgBackup;
        	gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
            pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
	    	if (!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount()) ){
	    		Log.getInstance().stdError(LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
	    		cfgMQ.release();
	            // Both sets failed: cfgMQ is left pointing at the released backup set, and startup
	            // or refresh fails with E000A003.
	            throw new EsbException("E000A003");
		    }else{
		    	Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
		    }
    	}else{
    		Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
    	}
    }
    
    public static MIConfigDaemon getInstance(){
    	return IBMConfigDaemon;
    }
  
    /**
     * 线程停止
     */
    protected void stop() {
    	// Status 0 means already stopped, so repeated stop() calls do nothing.
    	if(getStatus() == 0) return;
    	//释放资源
    	release();
        IBMConfigDaemon = null;
        setStatus(0);
    }
	
	/**
	 * Active parameter set, one of cfgMain or cfgBackup once _initMQResource has run; its
	 * qManager, receiveQueue and sendQueue are what run() reads from and writes to.
	 */
	protected MQPairParameter cfgMQ = null;
	protected MQPairParameter cfgMain = null;
	protected MQPairParameter cfgBackup = null;
    /**
     * Get and put options for the active set; run() replaces both from cfgMQ before every get.
     */
    protected MQGetMessageOptions gmo = new MQGetMessageOptions();
    protected MQPutMessageOptions pmo = new MQPutMessageOptions();
    /**
     * 获取命令，执行命令，返回结果
     * 当程序状态为运行中时，不停择地从MQ上获取指令，执行指令
     */
    public void run() {
    	Log.getInstance().stdInfo("com.ibm.adapter.config.MIConfigDaemon.run() - begin");
        // Status 2 is the running state tested by both loops and by checkStatus; any other status
        // ends both loops after the current message.
        setStatus(2);
        while (getStatus() == 2) {
            MQMessage message = null;
            boolean bMessageGeted = false;
            while (!bMessageGeted && getStatus() == 2) {
                try {
                    // A missing queue manager or queue means the connection was never made or has
                    // been released, so the main set and then the backup set are tried again.
                    if (cfgMQ.qManager == null || cfgMQ.receiveQueue == null ||
                            cfgMQ.sendQueue == null) {
                        //队列管理器、队列
                        Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
                        cfgMQ = cfgMain;
                        gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
                        pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
                
                        if (!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount()) ){
                        	Log.getInstance().stdError(LOG_PREFIX +" MultiInstance主队列管理器连接错误");
                        	cfgMQ.release();
                        	
                        	Log.getInstance().stdInfo(LOG_PREFIX +" 尝试备用队列管理器连接");
                        	cfgMQ = cfgBackup;
                        	gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
                            pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
                    		if (!MQQueueAccesser.connectMQ(cfgMQ,cfgMQ.checkCount()) ){
                    			Log.getInstance().stdError(LOG_PREFIX +" MultiInstance备用队列管理器连接错误");
                    			cfgMQ.release();
                    			// Both sets failed: continue retries the inner loop at once while
                    			// status stays 2, so retry pacing comes only from connectMQ and
                    			// its try count.
                    			continue;
                    	    }else{
                    	    	Log.getInstance().stdInfo(LOG_PREFIX +" 备用队列管理器连接成功");
                    	    }
                    	}else{
                    		Log.getInstance().stdInfo(LOG_PREFIX +" 主队列管理器连接成功");
                    	}
                    }
                    gmo = MQQueueAccesser.getGMOFromPara(cfgMQ);
                    pmo = MQQueueAccesser.getPMOFromPara(cfgMQ);
                    message = MQQueueAccesser.getMsgUseCIDFromQueue(
                            gmo,
                            cfgMQ.receiveQueue,
                            cfgMQ.correlationId.getBytes());
                    // A null result leaves bMessageGeted false, and the inner loop polls again.
                    if(null != message) {
                        bMessageGeted = true;
                    }
                } catch (EsbException ee) {
                    // E000A807 releases the active connection; other EsbException codes are
                    // ignored and the get is retried on the next pass.
                    if ("E000A807".equals(ee.getReturnCode())) {
                        Log.getInstance().stdError(ee);
                        try {
                            cfgMQ.release();
                        } catch (Exception e1) {
                            Log.getInstance().stdError(e1);
                        }
                    }
                } catch (Exception e) {
                	Log.getInstance().stdError(e);
                    // Any exception that is not an EsbException leaves the inner loop without a
                    // message; the outer loop polls again while status is still 2.
                    break;
                }
            }
            if(bMessageGeted){
                try {
                    //1、解析路由指令
                    byte[] bResult = new byte[message.getMessageLength()];
                    message.readFully(bResult);
                    // The body is decoded with the platform default charset before ConfigCommand
                    // parses it.
                    String commandStr = new String(bResult);
                    ConfigCommand configCommand = new ConfigCommand(commandStr);
                    //2、根据路由指令，执行配置指令，得到配置指令执行结果
                    //2.1 创建空结果对象
                    ConfigCommandResult configCommandResult = null;
                    Log.getInstance().stdInfo(
                            "com.ibm.adapter.config.MIConfigDaemon.run() - receive keyboard command " +
                                    configCommand.getCommand());
                    //2.2 处理停止监控命令，由ConfigManager处理
                    if ("STOP".equals(configCommand.getCommand()) ||
                            "SHUTDOWN".equals(configCommand.getCommand()) ||
                            "SIGNSHUTDOWN".equals(configCommand.getCommand())) {
                    	//不再监听MQ指令信息
                    	setStatus(0);
                    	// With shouldRelease false, any release() call made while ConfigManager
                    	// executes the stop command returns early, so sendQueue stays open for the
                    	// reply put below. Because status is already 0, neither loop polls again
                    	// after this message.
                    	shouldRelease = false;
                        configCommandResult = ConfigManager.getInstance().execute(configCommand);
                    }
                    //2.3 处理监控命令，由MIConfigDaemon处理
                    else if ("DEBUG".equals(configCommand.getCommand())) {
                        // Only DEBUG is handled locally by execute(); every other command goes to
                        // ConfigManager.
                        configCommandResult = execute(configCommand);
                    }
                    //2.4 处理其他非监控指令
                    else {
                        configCommandResult = ConfigManager.getInstance().execute(configCommand);
                    }
                    Log.getInstance().stdInfo(
                            "com.ibm.adapter.config.MIConfigDaemon.run() -" +
                                    new String(configCommandResult.toBytes()));
                    //3 将执行结果消息发回MQ
                    //3.1 建立返回消息对象
                    MQMessage resultMessage = new MQMessage();
                    byte[] b = configCommandResult.toBytes();
                    resultMessage.write(b);
                    //3.2 设置CorrelationId和MessageId与请求消息一致
                    resultMessage.correlationId = message.correlationId;
                    resultMessage.messageId = message.messageId;
                    //3.3 发送消息
                    cfgMQ.sendQueue.put(resultMessage, pmo);
                    resultMessage.clearMessage();
                    
                    if ("STOP".equals(configCommand.getCommand()) ||
                            "SHUTDOWN".equals(configCommand.getCommand()) ||
                            "SIGNSHUTDOWN".equals(configCommand.getCommand())) {
                    	// Re-enables release now that the reply has been sent; the loop then exits
                    	// because status is 0, and the release() after it closes the connection.
                    	shouldRelease = true;
                    }
                    Log.getInstance().stdInfo(
                            "com.ibm.adapter.config.MIConfigDaemon.run() - finish keyboard command " +
                                    configCommand.getCommand());
                } catch (Exception e) {
                	Log.getInstance().stdError(e);
                    // A failure while parsing, executing or replying stops the daemon: status 0
                    // ends the outer loop, and continue skips clearing the request message.
                    setStatus(0);
                    cfgMQ.release();
                    continue;
                }
            }
            try{
            	message.clearMessage();
            }catch(Exception e){
            	Log.getInstance().stdError(e);
            }
        }
        // Reached on every exit from the loop; forcing shouldRelease true lets the final release()
        // close the connection even when a stop command failed after the flag was cleared.
        setStatus(0);
        shouldRelease = true;
        release();
    }
    

    /**
     * 释放资源
     */
    public void release() {
    	// Skipped while a stop command is being answered, so the reply can still be sent.
    	if(!shouldRelease)
    		return;
    	// cfgMQ is still null when loading the configuration failed
    	if(cfgMQ != null)
    		cfgMQ.release();
    }

    /**
     * 响应请求消息命令
     * @return ConfigCommandResult
     */
    protected ConfigCommandResult execute(ConfigCommand command) {
        // Returned as newly constructed whatever the parameters; each check below applies only to
        // exactly two parameters with STATISTICS first.
        ConfigCommandResult result = new ConfigCommandResult();
        Vector parameters = command.getParameters();
        if (parameters.size() == 2 && "STATISTICS".equals(parameters.get(0))) {
            //判断刷新
            if ("REFRESH".equals(parameters.get(1))) {
            }

        }
        if (parameters.size() == 2 && "STATISTICS".equals(parameters.get(0))) {
            //判断开启
            if ("TURNON".equals(parameters.get(1))) {
            }

        }
        if (parameters.size() == 2 && "STATISTICS".equals(parameters.get(0))) {
            //判断关闭
            if ("TURNOFF".equals(parameters.get(1))) {
            }
        }
        return result;
    }

    
    public void refresh() throws EsbException {
    	Log.getInstance().stdInfo("ConfigDaemon refresh begin");
        try {
        	// Reloads both parameter sets, replacing cfgMain and cfgBackup, then reconnects
        	// starting from the main set; any failure, including E000A003 from either step, is
        	// reported as E000A004.
        	_loadConfiguration();
        	_initMQResource();
        } catch (Exception e) {
        	Log.getInstance().stdError("ConfigDaemon守护线程刷新错误："+e.getMessage());
        	Log.getInstance().stdError(e);
            throw new EsbException("E000A004");
        }finally{
        	Log.getInstance().stdInfo("ConfigDaemon refresh end");
        }
    }

    /**
     * 销毁处理
     */
    protected void finalize() {
    	cfgMQ.release();
    }

    /**
     * 查询内部队列联通性是否被销毁
     * @return IStatus
     */
    public IStatus checkStatus() throws EsbException {
    	Log.getInstance().stdInfo("ConfigDaemon checkStatus begin");
    	IStatus status = null;
    	
    	try{
    		// Throws if the test connection cannot be made; the thread state is then reported
    		// together with CHECK_MQ_ERROR.
    		checkMQConnection();
	    	
	        // Status 2 is reported as running, 1 as stopping, and any other value as stopped.
	        if (getStatus() == 2) {
	            status =  new BasicStatus(true,
	                CHECK_RUN_SUCCESS+","+CHECK_MQ_SUCCESS);
	        } else if (getStatus() == 1) {
	            status = new BasicStatus(false,CHECK_STOPPING_ERROR);
	        } else {
	            status = new BasicStatus(false,CHECK_STOPPED_ERROR);
	        }
    	}catch(Exception e){
    		if (getStatus() == 2) {
    			status =  new BasicStatus(false,CHECK_MQ_ERROR);
            } else if (getStatus() == 1) {
            	status = new BasicStatus(false,CHECK_MQ_ERROR+","+CHECK_STOPPING_ERROR);
            } else {
            	status = new BasicStatus(false,CHECK_MQ_ERROR+","+CHECK_STOPPED_ERROR);
            }  	
    	}finally{
    		Log.getInstance().stdInfo("ConfigDaemon checkStatus end");
    	}
    	
        return status;
    }

    /**
     * 检查队列联通性，简单打开队列信息。
     */
    private void checkMQConnection() throws Exception{
        //创建队列连接信息为参数，连接队列管理器。
        Hashtable ht = new Hashtable();
        // Connection properties come from the active set, so after a fallback the backup host is
        // the one tested.
        ht.put("hostname", cfgMQ.hostName);
        ht.put("port", new Integer(cfgMQ.port));
        ht.put("channel", cfgMQ.channel);
        ht.put("CCSID", new Integer(cfgMQ.ccsid));
        
        MQQueueManager qm = null;
        MQQueue reqqueue = null;
        MQQueue rspqueue = null;
        try {
        // Opens a new queue manager connection independent of cfgMQ.qManager; it lives only for
        // the duration of this check.
        qm = new MQQueueManager(cfgMQ.qManagerName, ht);
        //1: 按队列定义打开输入, 16: 打开输出
        reqqueue =
            qm.accessQueue(cfgMQ.receiveQueueName, CMQC.MQOO_INPUT_AS_Q_DEF);
        rspqueue =
            qm.accessQueue(cfgMQ.sendQueueName, CMQC.MQOO_OUTPUT);
        } finally {
        // Cleanup errors are swallowed so that an exception from connecting or opening a queue is
        // the one checkStatus sees.
        if (reqqueue != null) {
            try {
                reqqueue.close();
            } catch (Exception e) {
                //ignore
            }
            reqqueue = null;
        }
        if (rspqueue != null) {
            try {
                rspqueue.close();
            } catch (Exception e) {
                //ignore
            }
            rspqueue = null;
        }
        if (qm != null) {
            try {
                qm.disconnect();
                qm.close();
            } catch (Exception e) {
                //ignore
            }
            qm = null;
        }
        }
        ht.clear();
        
    }

    /**
     * 补偿处理
     */
    public void compensate() throws EsbException {
    }

}
