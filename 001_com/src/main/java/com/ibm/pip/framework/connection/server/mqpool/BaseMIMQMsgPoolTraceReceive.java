/*
 * An abstract MQ receive daemon. It connects to a main queue manager and falls back to a backup
 * one, then pulls request messages one at a time. For each message it reuses a 19-character
 * service serial number or generates a new one, writes a trace record to the cache, and puts a
 * ServiceRequest into a shared message buffer. Every get is then committed, or rolled back if any
 * step fails. Subclasses supply the two connection parameter sets through initCfgData and fill
 * extra request fields through initServReqData. The receive loop and refresh share one lock, so a
 * reconnect never overlaps the handling of a message.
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
import com.ibm.pip.framework.connection.ratelimiter.impl.BaseRatelimiter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.List;

/**
 * Constructors run init() immediately, so the subclass's initCfgData is called before any subclass
 * field initializers or constructor body have run.
 */
public abstract class BaseMIMQMsgPoolTraceReceive extends AbstractMultiThread
	implements IConfigurable, IMQMsgReceive {
	
    /** Log prefix. */
    protected String LOG_PREFIX = "BaseMIMQMsgPoolReceive";

    /**
     * Passed as the last argument to every MQQueueAccesser call in this class; it is never
     * changed.
     */
    private final static int type = 0;

    /**
     * Looked up by name from cfgReceiveData.msgReceiveBufferInstance on every init(), so a refresh
     * can bind to a different buffer.
     */
    protected MsgBuffer receiveBuffer = null; // 请求消息缓冲区

    protected TimeLogger timeLogger = null;

    /**
     * Rebuilt from the current parameters on each connect attempt and again before every get in
     * getMessage.
     */
    private MQGetMessageOptions gmo = new MQGetMessageOptions();
    
    /**
     * 参数管理
     */
    protected MQCParameter cfgReceiveData = null;
    
    /**
     * Element 0 of the list from initCfgData; cfgReceiveData points here unless the main
     * connection failed and the backup was chosen.
     */
    protected MQCParameter cfgMain = null;
    
    /**
     * Element 1 of the list from initCfgData, used only when connecting with the main parameters
     * fails.
     */
    protected MQCParameter cfgBackup = null;
    
    /**
     * 清理旧交易消息的等待时间
     */
    private final static int CLEAN_OLD_MSG_WAIT_TIME = 1;
    
    /**
     * Lock held by run() while it handles one received message, and by refresh() for its whole
     * body.
     */
    protected Object obj = new Object();
    
    /**
     * Compared case-insensitively, so "y" in Adapter.TransClear also enables the startup drain.
     */
    private static String clearYes = "Y";
    
    protected String prefix = null;

    /**
     * 配置文件管理器
     */
    protected ConfigManager cm = null;

    /**
     * 系统id,从配置文件获得
     */
    protected String appSysID = null;

    /**
     * adapter名称
     */
    protected String adapterName = null;

    /**
     * adapter 部署编号
     */
    protected String instID = null;

    /**
     * 城市代码
     */
    protected String cityCode = null;

    /**
     * Required by init(); used both to generate serial numbers and to store trace records.
     */
    protected ICacheManager cache = null;
    
    /**
     * Built from cfgReceiveData.Permits; getMessage calls it only when Permits is positive.
     */
    protected BaseRatelimiter limiter = null;

    /**
     * 构造函数
     *
     * @throws EsbException
     */
    public BaseMIMQMsgPoolTraceReceive(String prefix) throws EsbException {
        this.prefix = prefix;

        // A false result becomes EsbException E000A802, so a constructed instance has always
        // passed init() at least once.
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            
            // The drain runs only after a successful init(), because it reads from the queue
            // described by cfgReceiveData.
            String clear = (String)ConfigManager.getInstance().get("Adapter.TransClear");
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
     * Same steps as the one-argument constructor, except that prefix stays null.
     */
    public BaseMIMQMsgPoolTraceReceive() throws EsbException {
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
            
            String clear = (String)ConfigManager.getInstance().get("Adapter.TransClear");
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
     * 清理上一个交易进程没有被及时从队列里消除的交易消息
     * @throws EsbException
     */
    private void cleanOldMsg() throws EsbException {
        // Reads and drops messages until a get returns null, more than 20000 ms have passed since
        // the start, or a non-Esb exception occurs. For example, if messages keep arriving, the
        // one read at 20001 ms is still counted in i and then the loop stops.
        Log.getInstance().stdDebug("cleanTransMQMsg begin");
        
        MQMessage msg = null;
        int i = 0;
        
        boolean status = true;
        long sstime = System.currentTimeMillis();
        long eetime = sstime;
        //最多清理20秒内的数据
        long excutetime = 20000;
        
        while (status) {
			try {
				// Uses the plain GMO built from CLEAN_OLD_MSG_WAIT_TIME, not the synchronized one,
				// and nothing is committed or rolled back here.
				msg = MQQueueAccesser.getMsgFromQueue(cfgReceiveData,
						MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME),
						type);
				if (msg == null) {
					status = false;
				} else {
					eetime = System.currentTimeMillis();
					// A clock that moves backwards raises E000A802. EsbException is rethrown
					// below, so this escapes the constructor, while any other exception only ends
					// the drain.
					if (eetime < sstime) {
						Log.getInstance().stdInfo("系统时间获取异常,sstime=" + sstime
								+ ",eetime=" + eetime);
						throw new EsbException("E000A802", "系统时间获取异常");
					}
					
					if (eetime - sstime > excutetime) {
						status = false;
					}
					
					i++;
				}
        	} catch (EsbException ex) {
        		throw ex;
			} catch (Exception ex) {
				Log.getInstance().stdInfo(ex);
				break;
			}
        }
        Log.getInstance().stdDebug("Has cleaned " + "["+ i +"]" + " old transaction messages");
        Log.getInstance().stdDebug("cleanTransMQMsg end");
    }

    /**
     * 初始化函数。
     */
    protected boolean init() {
    	
    	  // Set to true during init; execute() clears it just before starting the thread.
    	  isDaemon = true;
        boolean ret = false;
        try {
        	//connect to MQ
        	List<MQCParameter> list = this.initCfgData();
        	// initCfgData must return at least two entries. With fewer, get throws, the catch
        	// below logs it, and init() returns false.
        	this.cfgMain = list.get(0);
        	this.cfgBackup = list.get(1);
        	Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
        	// The main parameters are tried first. On failure their connection is released and the
        	// backup is tried; if both fail, init() returns false before any buffer or config
        	// lookup.
        	cfgReceiveData = this.cfgMain;
        	MQCParameter para = cfgReceiveData;
    		gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
    		if (MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
    			Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
    		} else {
    			Log.getInstance().stdError(
    					LOG_PREFIX + " MultiInstance主队列管理器连接错误");
    			para.release();
    			Log.getInstance().stdInfo(
    					LOG_PREFIX + " 尝试备用队列管理器连接");
    			cfgReceiveData = this.cfgBackup;
    			para = cfgReceiveData;
        		gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
        		if (MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
        			Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
    			} else {
    				Log.getInstance().stdError(
        					LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
    				para.release();
    				return false;
    			}
    		}

            // One TimeLogger is kept across refreshes; later inits only refresh it.
            if (timeLogger == null) {
                timeLogger = new TimeLogger(this, LOG_PREFIX);
            } else {
                timeLogger.refresh();
            }

            receiveBuffer = AbstractMsgReceiveSend
                    .getMsgBufferInstance(cfgReceiveData.msgReceiveBufferInstance);

			//流控初始化
			limiter = new BaseRatelimiter(cfgReceiveData.Permits);

            // 获取配置文件管理器的实例
			cm = ConfigManager.getInstance();
			// Each of the following config entries is required. A missing one throws, and the
			// catch converts that into a false return with the message logged.
			if (cm == null)
				throw new EsbException("E000A001", "-Lack ConfigManager");

            // 获取系统id
            appSysID = (String) cm.get("Adapter.SYSID");
            if (appSysID == null)
                throw new EsbException("E000A002", "-Lack appSysID");
            
            //获取适配器名称
            adapterName = (String) cm.get("Adapter.Name");
            if (adapterName == null) {
                throw new EsbException("E000A002", "-Lack adapterName");
            }

            //获取适配器部署编号
            instID = (String) cm.get("Adapter.INSTID");
            if (instID == null) {
                throw new EsbException("E000A002", "-Lack instID");
            }

            //获取城市代码
            cityCode = (String) cm.get("Adapter.CityCode");
            if (cityCode == null) {
                throw new EsbException("E000A002", "-Lack cityCode");
            }

            cache = (ICacheManager) ConfigManager.getInstance().get(
                    "CacheManager.Instance");
            if (cache == null) {
                throw new EsbException("E000A401");
            }
        } catch (Exception e) {
            Log.getInstance().stdError(
                    LOG_PREFIX + " daemon "
                            + "请求分派守护线程初始化错误：" + e.getMessage());
            Log.getInstance().stdError(e);
            return false;
        }
        ret = true;
        return ret;
    }

    /**
     * 执行函数
     */
    @Override
    public void execute() {
        // Each call creates a new thread around this object and registers it through setThread
        // before starting it.
        Thread thread = new Thread(this);
        setThread(thread);
        try {
        	isDaemon = false;
            thread.start();
        } catch (IllegalThreadStateException ie) {
        	Log.getInstance().stdError(ie);
            try {
                // Joining the current thread simply waits out the 100 ms timeout before the start
                // is attempted again.
                Thread.currentThread().join(100);
                if (thread != null) {
                    thread.start();
                }
            } catch (InterruptedException e) {
                // Do nothing.
            }
        }
    }

    /**
     * 运行函数
     */
    @Override
    public void run() {
        int buffSize = 0;
        // Status 2 means running. The loop below continues only while it stays 2, and checkStatus
        // reports 1 as stopping and any other value as stopped.
        setStatus(2);

        // The TimeLogger runs on its own thread; stop() asks it to end.
        Thread timeLog = new Thread(timeLogger);
        timeLog.start();

        Log.getInstance().stdInfo(LOG_PREFIX + " daemon begin to run");

        MQMsgRef mr = null;
        while (getStatus() == 2) {
            mr = null;

            // Exceptions from getMessage are logged and the get is rolled back. mr stays null,
            // nothing below runs, and the loop tries again while the status is still 2.
            try {
                mr = getMessage();
            } catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX + " daemon getMessage failed");
                Log.getInstance().stdError(e);
                if (rollbackSynchronized()) {
                    Log.getInstance().stdInfo(
                            LOG_PREFIX + " daemon rollbackSynchronized success");
                } else {
                    Log.getInstance().stdError(
                            LOG_PREFIX + " daemon rollbackSynchronized abnormal, please contact system administrator");
                }
            }

            // The lock is taken even when no message arrived, so refresh() can run only between
            // iterations.
            synchronized (obj) {
	            // A null reference or a null message id means there is nothing to process, for
	            // example when getMessage could not connect; the loop simply polls again.
	            if (mr != null && mr.MQMsgId != null) {  //receive msg success
	                Log.getInstance().stdDebug(
	                        LOG_PREFIX + " daemon msgId="
	                                + new String(mr.MQMsgId)
	                                + " receive msg success");
	
	                Log.getInstance().stdDebug(
	                        LOG_PREFIX + " daemon msgBody=");
	                Log.getInstance().stdDebug(mr.MQMsgBody);
	                // When debug is on, the body length is logged and the raw bytes are dumped as
	                // well.
	                if (Log.getInstance().isDebugEnabled()) {
	                    Log.getInstance().stdDebug(
	                            "Receive Message from Queue = "
	                                    + mr.MQMsgBody.length);
	                    PublicPrint.printBuffer(null, mr.MQMsgBody,
	                            mr.MQMsgBody.length);
	                }
	
	               
	                //判断是否已经存在流水号（冲正过来的）
		                
	                String serviceSN = null;  
		                
		                
	                // An incoming serial number is reused only if it is non-blank and exactly 19
	                // characters long. An 18-character value therefore gets a newly generated
	                // number, and a 19-character value containing spaces is kept as is.
	                if (mr.MQSeriviceSN != null 
		               	&& !"".equals(mr.MQSeriviceSN.trim())
		               	&& mr.MQSeriviceSN.length() == 19) {
	        
		               	serviceSN = mr.MQSeriviceSN;
		             } else {     //不存在，生成流水号
		
		                 try {
		                     // 流水号生成
		                     serviceSN = BaseEsbServiceHeader
		                             .generateEsbServiceSN(appSysID, cityCode,
		                                     cache);
		                     // A null result counts as a failure and takes the same rollback path
		                     // as a thrown EsbException.
		                     if (serviceSN == null) {
		                         throw new EsbException(
		                                 "E000A320",
		                                 " Esb流水号生成异常,appSysID="
		                                         + appSysID);
		                     }
		                     
		                 } catch (EsbException e) {
		                     Log.getInstance().stdError(
		                             LOG_PREFIX + " generateEsbServiceSN failed");
		                     Log.getInstance().stdError(e);
		                     if (rollbackSynchronized()) {
		                         Log.getInstance().stdInfo(
		                                 LOG_PREFIX + " daemon rollbackSynchronized success");
		                     } else {
		                         Log.getInstance().stdError(
		                                 LOG_PREFIX + " daemon rollbackSynchronized abnormal, please contact system administrator");
		                     }
		                     // Skipping the rest of the iteration means nothing is buffered or
		                     // committed for this message; the get has already been rolled back.
		                     continue;
		                 }
		             }
	            	
	                Log.getInstance().stdInfo(
	                        LOG_PREFIX + " daemon generateEsbServiceSN success "
	                                + serviceSN);
	                
	                // The trace record ties the serial number to the adapter identity, the raw
	                // message, its MQ ids and the queue actually read, whether main or backup.
	                ServTraceIn vo = new ServTraceIn();
	                vo.setServSN(serviceSN);
	                vo.setAdapter_name(this.adapterName);
	                vo.setSysID(this.appSysID);
	                vo.setInstID(this.instID);
	                try {
	                	// The bytes are decoded with the platform default charset; if that throws,
	                	// a fixed placeholder text is stored instead.
	                	vo.setMsg(new String(mr.MQMsgBody));
	                } catch (Exception ex) {
	                	vo.setMsg("mr.MQMsgBody error to transfer String");
	                }
	                vo.setExpiry(mr.MQMsgExpiry);
	                vo.setMsgID(CommonUtil.byteToHexString(mr.MQMsgId));
	                vo.setCorrelID(CommonUtil.byteToHexString(mr.MQMsgCorrelationId));
	                vo.setQueue_mgr(this.cfgReceiveData.qManagerName);
	                vo.setQueue(this.cfgReceiveData.queueName);
	                // The trace record must be stored before anything is buffered. A failed store
	                // rolls back the get, so no request enters the buffer without its trace.
	                if (!cache.storeServTraceIn(vo)) {
	                	Log.getInstance().stdError(LOG_PREFIX + " daemon storeServTraceIn failed");
	                	if (rollbackSynchronized()) {
	                        Log.getInstance().stdInfo(
	                                LOG_PREFIX + " daemon rollbackSynchronized success");
	                    } else {
	                        Log.getInstance().stdError(
	                                LOG_PREFIX + " daemon rollbackSynchronized abnormal, please contact system administrator");
	                    }
	                	
	                	continue;
	                }
	                
	                Log.getInstance().stdInfo(LOG_PREFIX + " daemon storeServTraceIn success");
	                
	
	                ServiceRequest servReq = new ServiceRequest();
	                servReq.setMsgId(mr.MQMsgId);
	                servReq.setRequest(mr.MQMsgBody);
	                servReq.setServiceSN(serviceSN);
	
	                // The subclass hook runs under the lock, after the id, body and serial number
	                // are set and before the request becomes visible in the buffer.
	                initServReqData(servReq);
	
	                
	                receiveBuffer.put(servReq);
	
	                buffSize = receiveBuffer.getNum();
	                Log.getInstance().stdInfo(
	                        LOG_PREFIX + " daemon receiveBuffer Size reach "
	                                + buffSize);
	                //消息处理成功，将其从队列里清除
	                if (commitSynchronized()) {
	                    Log.getInstance().stdInfo(
	                            LOG_PREFIX + " daemon commitSynchronized success");
	                } else {
	                    Log.getInstance().stdError(
	                            LOG_PREFIX + " daemon commitSynchronized abnormal, please contact system administrator");
	                }
	            } 
            }
        }

        Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
        if (null != stopReason) {
            Log.getInstance().stdInfo(
                    LOG_PREFIX + " daemon stop reason is: " + stopReason);
        }

        // Reached only after the status leaves 2; it marks the daemon as stopped for checkStatus.
        setStatus(0);
    }

	/* 
	 * 从MQ队列得到消息
	 * 
	 */
	@Override
	public MQMsgRef getMessage() {
		// 判断当前连接是否有值
		if (this.cfgReceiveData.qManager == null 
				|| this.cfgReceiveData.queue == null ) {
				// A missing queue manager or queue triggers the same main-then-backup reconnect
				// order as init(). If both fail, null is returned and run() treats the iteration
				// as having no message.
				Log.getInstance().stdInfo(
						LOG_PREFIX + " 尝试主队列管理器连接");
				cfgReceiveData = this.cfgMain;
				MQCParameter para = cfgReceiveData;
				gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
				if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
					Log.getInstance().stdError(
							LOG_PREFIX + " MultiInstance主队列管理器连接错误");
					para.release();
					Log.getInstance().stdInfo(
							LOG_PREFIX + " 尝试备用队列管理器连接");
					cfgReceiveData = this.cfgBackup;
					para = cfgReceiveData;
					gmo = MQQueueAccesser.getSynchronizedGMOFromPara(para);
					if (!MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
						Log.getInstance().stdError(
								LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
						para.release();
						return null;
					}
					Log.getInstance().stdInfo(LOG_PREFIX + " 备用队列管理器连接成功");
				} else {
					Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
				}
		}

		// The options are rebuilt for every get from whichever parameter set is current.
		gmo = MQQueueAccesser.getSynchronizedGMOFromPara(this.cfgReceiveData);	
		MQMessage reqMsg = MQQueueAccesser.getMsgFromMIQueue(cfgReceiveData, gmo, type);
		
		// The limiter is applied only after a message has actually been received, so empty polls
		// never wait on it.
		if (cfgReceiveData.Permits > 0 && reqMsg != null) {
			limiter.doLimit();
		}
        return MQQueueAccesser.getMrFromMQMessage(reqMsg);
	}
	
	/**
	 * Commits against the current parameter set, which after a failover is the backup connection.
	 */
	public boolean commitSynchronized() {
        return MQQueueAccesser.commitSynchronized(this.cfgReceiveData);
    }
	
	/**
	 * Rolls back on the current parameter set; run() calls this after any failure between the get
	 * and the buffer put.
	 */
	public boolean rollbackSynchronized() {
        return MQQueueAccesser.rollbackSynchronized(this.cfgReceiveData);
    }
    
    

    /**
     * 停止
     */
    @Override
    protected void stop() {
        // Only the current connection is released and the TimeLogger asked to stop; the status is
        // not changed here.
        MQCParameter para = this.cfgReceiveData;
        if (para != null) {
            para.release();
        }
        timeLogger.askStop();
    }

    /**
     * 刷新函数。
     *
     * @throws EsbException
     */
    @Override
    public void refresh() throws EsbException {
        // This uses the same lock as the receive loop. It releases the connection and TimeLogger,
        // drops the buffer reference, and then re-runs init(). A failed init() keeps the old buffer
        // and is reported as E000A803.
        synchronized (obj) {
            Log.getInstance().stdDebug(
                    LOG_PREFIX + " daemon refresh begin");
            if (this.cfgReceiveData  != null) {
                this.cfgReceiveData .release();
            }

            if (timeLogger != null) {
                timeLogger.release();
            }

            MsgBuffer oldBuffer = receiveBuffer;
            if (receiveBuffer != null) {
                receiveBuffer = null;
            }

            // init() tries the main queue manager again first, so a refresh switches back from the
            // backup when the main one is reachable.
            boolean ret = init();
            if (!ret) {
                if (receiveBuffer == null) {
                    receiveBuffer = oldBuffer;
                }
                Log.getInstance().stdError(
                        LOG_PREFIX + " daemon "
                                + "请求分派守护线程刷新错误");
                throw new EsbException("E000A803");
            }
            Log.getInstance().stdDebug(
                    LOG_PREFIX + " daemon refresh end");
        }
    }

    /**
     * 释放函数
     */
    @Override
    public void release() {
        // Unlike stop(), this leaves the TimeLogger running.
        MQCParameter para = this.cfgReceiveData ;
        if (para != null) {
            para.release();
        }
    }

    /**
     * Must return the main parameters at index 0 and the backup at index 1; only these two entries
     * are read.
     */
    protected abstract List<MQCParameter> initCfgData()
            throws EsbException ;

    /**
     * Called once per received message, under the lock, just before the request is put into the
     * buffer.
     */
    protected abstract void initServReqData(ServiceRequest servReq);

    /**
     *
     * @return IStatus
     * @throws EsbException
     */
    @Override
    public IStatus checkStatus() throws EsbException {
        Log.getInstance().stdDebug(
                LOG_PREFIX + " checkStatus begin");
        try {
            // A failed connection check jumps to the catch, which combines the connection failure
            // with the same three status cases. For example, a passing check with status 1 reports
            // false with the stopping message.
            MQQueueAccesser.checkMQConnection(this.cfgReceiveData, type);
            if (getStatus() == 2) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " checkStatus end");
                return new BasicStatus(true, 
                        LOG_PREFIX + "组件(请求分派守护线程)运行良好"
                                + "," + "MQ连接有效！");
            } else if (getStatus() == 1) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, 
                        LOG_PREFIX + "组件(请求分派守护线程)正在被停止");
            } else {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, 
                        LOG_PREFIX + "组件(请求分派守护线程)已经被停止");
            }
        } catch (Exception e) {
            if (getStatus() == 2) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false,
                        LOG_PREFIX
                                + "MQ连接不可用，使用当前参数无法连接到MQ队列");
            } else if (getStatus() == 1) {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " checkStatus end");
                return new BasicStatus(false, LOG_PREFIX
                        + "MQ连接不可用，使用当前参数无法连接到MQ队列" + ","
                        + LOG_PREFIX + "组件(请求分派守护线程)正在被停止");
            }
            Log.getInstance().stdDebug(
                    LOG_PREFIX + " checkStatus end");
            return new BasicStatus(false, LOG_PREFIX
                    + "MQ连接不可用，使用当前参数无法连接到MQ队列" + ","
                    + LOG_PREFIX + "组件(请求分派守护线程)已经被停止");
        }
    }

    /**
     * No compensation work is done by this receiver.
     */
    @Override
    public void compensate() throws EsbException {
        // do nothing
    }
}
