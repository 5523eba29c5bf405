/*
 * Runs a worker thread that takes service objects from a receive buffer and dispatches each one by
 * message type to a processing method. The requester, reversal, provider and publish paths are
 * abstract and left to subclasses. The fast-channel, event and local-application paths are built
 * here from BaseEasHandlerUtil calls. Before dispatch, each object passes a pause gate and a
 * sign-in gate, both held in static flags that all handler instances share. A PerformanceTimer
 * created in run is shared with the path methods for step timings. Failures become error responses
 * through HandlerAE, and send hands them to the subclass's sendResponse.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.adapter.exec.IEventAppsExec;
import com.ibm.pip.adapter.exec.ILocalAppsExec;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.IServiceObject;
import com.ibm.pip.framework.messageobject.ServiceParameter;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

/**
 * 
 * 描述：消息处理引擎基类		
 *
 */

public abstract class BaseFreeHandler extends AbstractMultiThread implements IServiceHandler{
    
    /**
     * Prefix for this handler's log lines; subclasses may reassign it so their log lines can be
     * told apart.
     */
    protected String LOG_PREFIX = "BaseFreeHandler";
    

    /**
     * This class never assigns the buffer, yet run reads from it and send(ServiceRequest) writes
     * to it. init or a subclass has to set it before execute starts the thread.
     */
    protected IMsgBuffer receiveBuffer = null;
    /**
     * 线程是否处于工作状态的标志
     * 当正在处理某笔交易时 processFlag = true
     */
    public boolean processFlag = false;
    /**
     * 处理线程工作状态 true:正常工作 false 停止工作
     */
    private static boolean processStatus = true;

    /**
     * 配置管理器实例
     */
    protected ConfigManager cm = null;
    /**
     * 设定应用系统标识和系统名
     */
    protected String appSysID = null;
    /**
     * The constructor fills appSysID and appSysName and rejects null for each.
     * handleRequestException and the HandlerAE calls stamp both values onto error results.
     */
    protected String appSysName = null;
    
    /**
     * Both key labels are read without a null check and passed to BaseEasHandlerUtil.fillKeyLabel
     * on the event and local paths. Either may therefore be null when the matching configuration
     * key is absent.
     */
    protected String keyLabel = null;
    protected String tKeyLabel = null;
    
    /**
     * 缓存管理器
     */
    protected ICacheManager cache = null;
    
	/**
	 * Static and volatile, so a sign-in running on one handler thread holds back non-sign-in
	 * objects on every other handler thread in this class. signInCheck sets it and the finally
	 * block in run clears it.
	 */
	private static volatile boolean SignInTag = false;

    /**
     * A new timer is created in run for each dispatched object, and the path methods call
     * pt.counter on it. Calling those methods before run has assigned pt would fail on a null
     * timer.
     */
    protected PerformanceTimer pt;

    /**
     * The configuration lookups must succeed in this order or construction stops with an
     * EsbException: ConfigManager, Adapter.SYSID, Adapter.Name, then CacheManager.Instance. The
     * two key labels are optional.
     */
    public BaseFreeHandler() throws EsbException {
        cm = ConfigManager.getInstance();
        if( cm == null ){
            throw new EsbException("E000A001", "-Lack ConfigManager");
        }
        appSysID = (String) cm.get("Adapter.SYSID");
        if( appSysID == null ){
            throw new EsbException("E000A002", "-Lack appSysID");
        }
        appSysName = (String) ConfigManager.getInstance().get("Adapter.Name");
        if( appSysName == null ){
            throw new EsbException("E000A002", "-Lack appSysName");
        }
        cache  = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
        if (cache == null) {
            throw new EsbException("E000A401");
        }
        keyLabel = (String) cm.get("Adapter.KEY_LABEL");
        tKeyLabel = (String) cm.get("Adapter.T_KEY_LABEL");
        // init runs last, after every required field is set. Because it is called from this
        // constructor, a subclass's own field initializers have not yet run when its init
        // executes.
        init();
    }
	/**
	 * 返回线程是否正在处理交易
	 */
    @Override
    public boolean getProcessFlag() {
        // Set by run for the whole time an object is being handled, including the wait for pause
        // and sign-in. Other code can use it to see whether this thread is mid-transaction.
        return processFlag;
    }
    
	/**
	 * 不同的Handler初始化方法不同
	 * @throws EsbException
	 */
	protected abstract void init()throws EsbException;
	
    /**
     * With no message object, the exception is only logged. Otherwise this appends
     * "sysID,sysName;" to the err_reporter header. For example, an existing "X,Y;" with ID A1 and
     * name Gate becomes "X,Y;A1,Gate;". It then records a failed result and its return code on the
     * message and triggers the exception's monitor action.
     */
    public void handleRequestException(MsgObject mo, EsbException ex) {
        if (mo == null) {
            Log.getInstance().bizError(ex, Integer.valueOf(4));
            return;
        }
        StringBuffer stbuf = new StringBuffer();
        stbuf.append(appSysID != null ? appSysID : "").append(",")
                .append(appSysName != null ? appSysName : "").append(";");
        String adapter = mo.getHeaderAttribute("err_reporter");
        if (adapter == null) {
            mo.setHeaderAttribute("err_reporter", stbuf.toString());
        } else {
            mo.setHeaderAttribute("err_reporter", adapter + stbuf.toString());
        }
        // The return code and text are looked up through the cache from the requester ID and the
        // exception's code and message. setProcessResultToMO then marks the message as failed with
        // that result.
        RtnCodeMsg rtnCodeMsg = HandlerAE.getRtnCodeMsg(mo, appSysID,
                mo.getRequesterID(), ex.getReturnCode(), ex.getMessage(), cache);
        HandlerAE.setProcessResultToMO(mo, false, rtnCodeMsg);
        Log.getInstance().bizError(mo, Integer.valueOf(4));
        ex.doMonitorOperation(mo);
    }

    /**
     * Builds the response for the request, logs the error, and sets its return code through
     * HandlerAE. It then sends the response through send, so it reaches sendResponse unless both
     * its message object and its bytes are null.
     */
    public void handleProvideException(
            EsbException ex,
            ServiceRequest servReq) {
        ServiceResponse servResponse = BaseEasHandlerUtil
                .getServiceResponse(servReq);
        Log.getInstance().bizError(ex, servResponse.getMo());
        ex.doMonitorOperation(servResponse.getMo());
        RtnCodeMsg rtn = HandlerAE.handleRtnCode(servResponse, ex,
    			false, appSysID, appSysName, cache);
        PublicPrint.printMsgObject(servResponse.getMo());
        // A response with no body still carries something back: the exception message's bytes in
        // the platform default charset.
        if (servResponse.getResponse() == null) {
			servResponse.setResponse(ex.getMessage().getBytes());            
        }
        Log.getInstance().bizError(rtn, Integer.valueOf(4));
        send(servResponse);
    }
	/**
     * 启动线程
     */
    @Override
    public void execute() {
        // Each call creates a new non-daemon thread running this handler's run loop. If start
        // throws IllegalThreadStateException, the error is logged and start is tried once more
        // after a 100 ms wait.
        Thread thread = new Thread(this);
        setThread(thread);
        try {
    		isDaemon = false;
        	thread.start();
		} catch (IllegalThreadStateException ie) {
            Log.getInstance().stdError(ie);
            try {
				Thread.currentThread().join(100);
				if( thread != null ){
					thread.start();
				}
			} catch (InterruptedException e) {
				
			}
		}
    }
    
    /**
     * Subclasses deliver the finished response here. send guarantees the response is non-null and
     * has either a message object or response bytes.
     */
    protected abstract void sendResponse(ServiceResponse servResponse);
    
    /**
     * A null response is ignored. A response with neither a message object nor bytes is released
     * and dropped instead of being passed on.
     */
    protected void send(ServiceResponse servResponse){
        if( servResponse == null )
        	return;
    	if (servResponse.getMo() == null && servResponse.getResponse() == null) {
			servResponse.release();
			return;
		}
        sendResponse(servResponse);
    }
    
    /**
     * Puts the request back on this handler's receive buffer, so it is processed again by a run
     * loop. A request without a message object is released rather than queued.
     */
    protected void send(ServiceRequest servRequest) {
        if( servRequest == null )
        	return;
    	if (servRequest.getMo() == null) {
			servRequest.release();
			return;
		}
        receiveBuffer.put(servRequest);
    }

    /**
     * processStatus is static, so this pauses or resumes every handler at once. A paused run loop
     * holds its current object until this is called with true or the handler is stopped.
     */
    public static void setProcessStatus(boolean status){
        processStatus = status;
    	if (processStatus) {
            Log.getInstance().stdInfo("接收到交易开启命令...........................");
    	}
    	else {
            Log.getInstance().stdInfo("接收到交易暂停受理命令...........................");
    	}
    }
    /**
     * 从缓存中取得信息进行处理主流程
     */
    @Override
    public void run() {
        // Status 2 means running. stop() sets 0, which ends this loop after the current object.
        // processFlag is true from the buffer read until the object is finished, and every early
        // continue resets it.
        setStatus(2);
        // The loop is re-checked only between objects. A status change by stop therefore takes
        // effect after the current object's processing, or after a pause wait, ends.
        while (2 == getStatus()) {
            IServiceObject iServObj = null;
            processFlag = true;
            try {
				iServObj = (IServiceObject) receiveBuffer.get();
				// Empty reads and objects without service parameters are skipped without logging
				// and without any dispatch.
				if (iServObj == null||iServObj.getServPara() == null) {
	                processFlag = false;
					continue;
				}
            } catch (Exception e) {
                Log.getInstance().stdError(e);
                processFlag = false;
                continue;
            }
            
            // While paused, the object already taken from the buffer is held until processing resumes.
            if (!processStatus) {
                Log.getInstance().stdInfo("当前正在等待交易开启命令，交易暂停受理...........................");
                // Polls every 100 ms. Leaving the wait because the handler was stopped, rather
                // than resumed, drops the held object without processing it.
                while (!processStatus && 2 == getStatus()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        Log.getInstance().stdError(e);
                    }
                }
                if (!processStatus) {
                    processFlag = false;
                    continue;
                }
            }
            
            // True means a sign-in is already running and this object is another sign-in. It is
            // skipped without a response, and processFlag is cleared.
            if (signInCheck(iServObj)) {
                processFlag = false;
                continue;
            }

			//签到执行过程中，其他交易等待
			while (SignInTag && !iServObj.getSignInTag()) {
				Log.getInstance().stdInfo("当前正在执行签到流程，交易等待中...........................");
				try {
					Thread.currentThread();
					Thread.sleep(100);
				} 
				catch (Exception e) {
					Log.getInstance().stdError(e);
				}
			}
            Log.getInstance().stdInfo(LOG_PREFIX + "当前交易开始执行...........................");
            try {
                //如果为请求交易
                if (iServObj.getMessageType() == ServiceParameter.REQUESTER_MSG) {
                    pt = new PerformanceTimer(" BaseHandler requesterMessageProc "); pt.counterStart();
                    requesterMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                }
                //如果为冲正或回退交易
                else if (ServiceParameter.REQUESTER_REVERSAL_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler reqReversalMsgProc "); pt.counterStart();
                    reqReversalMsgProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                //如果为提供交易
                } else if (ServiceParameter.PROVIDER_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler providerMessageProc "); pt.counterStart();
                    providerMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                //通知交易
                } else if (ServiceParameter.PUB_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler reqPubMessageProc "); pt.counterStart();
                    reqPubMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                //提供通知交易
                } else if (ServiceParameter.PROVIDER_PUB_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler providerPubMessageProc "); pt.counterStart();
                    providerPubMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                //Fast Channel 快速通道交易								
                } else if (ServiceParameter.FAST_CHANNEL_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler fastChannelMessageProc "); pt.counterStart();
                    fastChannelMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                //LocalAdapter					
                } else if (ServiceParameter.REQUESTER_LOCAL_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler requesterLocalMessageProc "); pt.counterStart();
                    requesterLocalMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                //LocalAdapter					
                } else if (ServiceParameter.PROVIDER_LOCAL_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler providerLocalMessageProc "); pt.counterStart();
                    providerLocalMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
				// 广播类请求								
                } else if (ServiceParameter.REQUESTER_EVENT_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler requesterEventMessageProc "); pt.counterStart();
                    requesterEventMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
				// 广播类提供								
                } else if (ServiceParameter.PROVIDER_EVENT_MSG == iServObj.getMessageType()) {
                    pt = new PerformanceTimer(" BaseHandler providerEventMessageProc "); pt.counterStart();
                    providerEventMessageProc((ServiceRequest) iServObj);
                    pt.counterEnd(); pt.show();
                } else {
                    // An unrecognised message type is logged as an error and still handled as a
                    // plain request. No new timer is started for it, so pt keeps its previous
                    // value.
                    Log.getInstance().stdError(LOG_PREFIX+ "没有配置MessageType默认执行requestMessageProc");
                    requesterMessageProc((ServiceRequest) iServObj);
                }
                Log.getInstance().stdInfo(LOG_PREFIX + "当前交易执行结束...........................");
            } catch (Exception ex) {
                Log.getInstance().stdError("Handler未能捕获的Exception:");
                Log.getInstance().stdError(ex);
            } finally {
				// Clearing the tag in finally releases waiting threads even when the sign-in's
				// processing threw. This holds only for exceptions; an Error would propagate out
				// of run with the tag still set.
				if (iServObj.getSignInTag()) {
					SignInTag = false;
				}
			}
            processFlag = false;
        }
        // The run loop releases resources on its own exit. After a stop() call, release therefore
        // runs twice: once in stop and once here.
        release();
        setStatus(0);
        Log.getInstance().stdInfo(LOG_PREFIX + " has been stopped");
    }
    
	/**
	 * 只有线程级别的判断，多机环境下判断不可用
	 */
	private synchronized boolean signInCheck(IServiceObject iServObj) {
		// A second sign-in arriving while one is running is dropped (returns true). A first
		// sign-in sets the static tag and proceeds. Any other object is left alone. The check
		// holds the class lock, since the tag is shared by every handler.
		synchronized (BaseFreeHandler.class) {
		if (SignInTag && iServObj.getSignInTag()) {
			Log.getInstance().stdInfo("当前正在执行签到流程，取消本次签到...........................");
			return true;
		}
		else if (!SignInTag && iServObj.getSignInTag()) {
			SignInTag = true;
		}
		return false;
		}
	}
    /**
     * 处理请求交易
     * @param servRequest
     */
    public abstract void requesterMessageProc(ServiceRequest servRequest);
    
    /**
     * 冲正或回退交易
     * @param servRequest
     */
    public abstract void reqReversalMsgProc(ServiceRequest servRequest);
    
    /**
     * 提供交易
     * @param servRequest
     */
    public abstract void providerMessageProc(ServiceRequest servRequest);
    
    /**
     * 发送通知
     * @param servRequest
     */
    public abstract void reqPubMessageProc(ServiceRequest servRequest);
    
    /**
     * 提供通知交易
     * @param servRequest
     */
    public abstract void providerPubMessageProc(ServiceRequest servRequest);

    /**
     * FastChannel快速通道处理	
     * @param servRequest
     */
    public void fastChannelMessageProc(ServiceRequest servRequest)  {
    	// The raw request bytes are forwarded unchanged, with no parsing into a message object.
    	// The sequence is: pre-send hook, client connection, post-send hook, then send the
    	// response.
    	DataBean databean = null;
        ServiceResponse servResponse = null;
        IEventAppsExec exec = null;
        try{
            PublicPrint.printBuffer(servRequest.getMo(), servRequest.getRequest(), servRequest.getRequest().length);
        	exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
        	BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);       	
            pt.counter(" executeBeforeSend "); 
        	
        	databean = new DataBean();
        	databean.setSendMsgInfo(0, servRequest.getRequest());
        	
        	// When the connection helper returns false, nothing is sent from this method.
        	// Producing any reply is then left to the helper.
        	if (!BaseEasHandlerUtil.providerClientConnection(databean, servRequest, cm)) {
                pt.counter(" fastChannelClientConnection "); 
        		return;
        	}
            pt.counter(" fastChannelClientConnection "); 
        	servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
        	BaseEasHandlerUtil.executeAfterSend(servResponse, exec);
            pt.counter(" executeAfterSend "); 
            PublicPrint.printBuffer(servResponse.getMo(), servResponse.getResponse(), servResponse.getResponse().length);
        } 
        catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
            PublicPrint.printBuffer(servResponse.getMo(), servResponse.getResponse(), servResponse.getResponse() == null ? 0 : servResponse.getResponse().length);
            
            pt.counter(" exception "); 
        }
        send(servResponse);
    }

    /**
     * 广播类消息请求处理
     * @param servRequest
     */
    public void requesterEventMessageProc(ServiceRequest servRequest) {

        // Parses the request bytes using the requester-side flag initSR; the provider variant
        // below uses initSP. A parse failure ends processing with no response sent from here.
        if (!BaseEasHandlerUtil.readBytesToMo(servRequest, MsgObject.initSR)) {
            pt.counter(" readBytesToMo ");
        	return;
        }
        pt.counter(" readBytesToMo "); pt.setMO(servRequest.getMo());
        PublicPrint.printMsgObject(servRequest.getMo());
    	
        try{
    		// The requester variant passes 0 as the last argument and the provider variant passes
    		// 1. A failure here is answered with an error response built by HandlerAE and
    		// serialised before sending.
    		BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(), tKeyLabel, keyLabel, 0);
        } catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
	        send(servResponse);
	        
            pt.counter(" exception ");
            return;
        }
    	
    	eventMessageProc(servRequest);
    }
    
    /**
     * 广播类消息提供处理
     * @param servRequest
     */
    public void providerEventMessageProc(ServiceRequest servRequest) {
    	
        if (!BaseEasHandlerUtil.readBytesToMo(servRequest, MsgObject.initSP)) {
            pt.counter(" readBytesToMo ");
        	return;
        }
        pt.counter(" readBytesToMo "); pt.setMO(servRequest.getMo());
        PublicPrint.printMsgObject(servRequest.getMo());
        
        try{
    		BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(), tKeyLabel, keyLabel, 1);
        } catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
	        send(servResponse);
	        
            pt.counter(" exception ");
            return;
        }
    	
    	eventMessageProc(servRequest);
    }

    /**
     * 广播类消息处理函数
     * @param servRequest
     */
    private void eventMessageProc(ServiceRequest servRequest) {
    	
    	// The raw request bytes are cleared before the pre-send hook. The final else branch, which
    	// forwards request bytes, is reached only if the bytes were set again after this point.
    	servRequest.setRequest(null);
    	DataBean databean = null;
        ServiceResponse servResponse = null;
        IEventAppsExec exec = null;
        // The exec instance is created outside the try. A failure while creating it therefore
        // leaves this method instead of going through the error-response path below.
        exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);

    	// 发送前处理及异常处理
	    try{
	    	BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);       	
	        pt.counter(" executeBeforeSend ");
        
        	// With no target connection, nothing goes over the network. The reply is built from a
        	// new DataBean's send message, copied into its receive slot.
        	if(servRequest.getTargetCon() == null) {  		
        		databean = new DataBean();	
        		databean.setReceiveMsgInfo(0, databean.getSendMsg());
        		servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
        		servResponse.setResponse(databean.getReceiveMsg());
    	        pt.counter(" providerClientConnection ");
        	} else if (servRequest.getRequest() == null) {
        		databean = new DataBean();	
        		try {
					// With no raw bytes, the parsed message object is serialised and sent. The
					// reply bytes are then parsed back into a response through readBytesToMo.
					databean.setSendMsgInfo(0, servRequest.getMo().write2Bytes());
				} catch (Exception e) {
					throw new EsbException("E000A308", e);
				}
	        	if (!BaseEasHandlerUtil.providerClientConnection(databean, servRequest, cm)) {
	    	        pt.counter(" providerClientConnection ");
	        		return;
	        	}
	    	    pt.counter(" providerClientConnection ");
	        	servResponse = BaseEasHandlerUtil.readBytesToMo(servRequest, databean);
    	        pt.counter(" readBytesToMo ");
    	    } else {
        		databean = new DataBean();	
        		try {
					databean.setSendMsgInfo(0, servRequest.getRequest());
				} catch (Exception e) {
					throw new EsbException("E000A308", e);
				}
	        	if (!BaseEasHandlerUtil.providerClientConnection(databean, servRequest, cm)) {
	    	        pt.counter(" providerClientConnection ");
	        		return;
	        	}
	    	    pt.counter(" providerClientConnection ");
	    	    servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
	    	    servResponse.setResponse(databean.getReceiveMsg());
    	        pt.counter(" readBytesToMo ");
	    	}

        } catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
            if (exec != null) {
            	exec.handleBeforeSendException(servRequest);
            }	        
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
	        send(servResponse);
	        
            pt.counter(" exception ");
            return;
		}
	    
    	// 发送后处理及异常处理
	   	try{
	    	BaseEasHandlerUtil.executeAfterSend(servResponse, exec);  
	        pt.counter(" executeAfterSend ");
	    	// Message status is processed only after the post-send hook succeeds, and the response
	    	// is then serialised and sent.
	    	BaseEasHandlerUtil.procMsgStatus(appSysID, appSysName, servResponse, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
		    send(servResponse);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servResponse.getMo());
			esbEx.doMonitorOperation(servResponse.getMo());
            if (exec != null) {
            	exec.handleAfterSendException(servResponse);
            }	        
	        HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
	        send(servResponse);
	        
            pt.counter(" exception ");
            return;
		} 
    }
    
    /**
     * LocalApplication 本地应用处理	
     * @param servRequest
     */
	public void requesterLocalMessageProc(ServiceRequest servRequest) {

        // Uses the same parse and fillKeyLabel steps as the requester event path, with flag 0 and
        // initSR. The work itself is then done locally by localMessageProc instead of over a
        // connection.
        if (!BaseEasHandlerUtil.readBytesToMo(servRequest, MsgObject.initSR)) {
            pt.counter(" readBytesToMo ");
        	return;
        }
        pt.counter(" readBytesToMo "); pt.setMO(servRequest.getMo());
        PublicPrint.printMsgObject(servRequest.getMo());
        
        try{
    		BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(), tKeyLabel, keyLabel, 0);
        } catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
	        send(servResponse);
	        
            pt.counter(" exception ");
            return;
        }
    	
		localMessageProc(servRequest);
	}
	/**
	 * LocalApplication 本地应用处理	
	 * @param servRequest
	 */
	public void providerLocalMessageProc(ServiceRequest servRequest) {

		// Uses the provider-side settings, initSP and fillKeyLabel flag 1, before handing over to
		// localMessageProc.
		if (!BaseEasHandlerUtil.readBytesToMo(servRequest, MsgObject.initSP)) {
            pt.counter(" readBytesToMo ");
			return;
		}
        pt.counter(" readBytesToMo "); pt.setMO(servRequest.getMo());
        PublicPrint.printMsgObject(servRequest.getMo());
        
        try{
    		BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(), tKeyLabel, keyLabel, 1);
        } catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
	        BaseEasHandlerUtil.writeMoToBytes(servResponse);
	        send(servResponse);
	        
            pt.counter(" exception ");
            return;
        }
		localMessageProc(servRequest);
	}

    /**
     * 本地应用处理	
     * @param servRequest
     */
	private void localMessageProc(ServiceRequest servRequest) {
		// This fresh response is what exec.handleException receives if getServiceResponse throws.
		// Otherwise it is replaced by the response built from the request.
		ServiceResponse servResponse = new ServiceResponse();
		ILocalAppsExec exec = null;
        exec = BaseEasHandlerUtil.initLocalAppsExec(servRequest);
		try {
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
        	// The local application runs in-process through exec. The response then gets message
        	// status, serialisation and sending, in that order.
        	BaseEasHandlerUtil.execute(servRequest, servResponse, exec);       	
            pt.counter(" execute "); 
    		
    		BaseEasHandlerUtil.procMsgStatus(appSysID, appSysName, servResponse, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
            BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
            pt.counter(" writeMoToBytes "); 
		} catch (EsbException esbEx) {
            Log.getInstance().bizError(esbEx, servRequest.getMo());
            esbEx.doMonitorOperation(servRequest.getMo());
            if (exec != null) {
            	exec.handleException(servRequest,servResponse);
            }	        
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false, appSysID, appSysName, cache);
	        PublicPrint.printMsgObject(servResponse.getMo());
            BaseEasHandlerUtil.writeMoToBytes(servResponse);
            send(servResponse);

			pt.counter(" exception "); 
		}
	}

    

    @Override
    protected void stop() {
        // Stopping an already stopped handler does nothing. Otherwise resources are released first
        // and the status set to 0, so the run loop exits before taking its next object.
        if( getStatus() == 0 ) {
            return;
        }
        release();
        //线程状态设为停止
        setStatus(0);
    }
    
    @Override
    public void refresh() throws EsbException {}
    
    @Override
    public abstract void release();
    
    @Override
    public IStatus checkStatus() throws EsbException {
        Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus begin");
        try {
            Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
	
            // Status 2 is reported as healthy, 1 as stopping, and any other value as stopped. Only
            // status 2 counts as success.
            if (getStatus() == 2) {
                return new BasicStatus(true, "Handler组件(错误示警守护线程)运行良好");
            }else if (getStatus() == 1) {
                return new BasicStatus(false, "Handler组件(错误示警守护线程)正在被停止");
            }else {
                return new BasicStatus(false, "Handler组件(错误示警守护线程)已经被停止");
            }
        } catch (Exception e) {
            return new BasicStatus(false, e.getMessage());
        }
    }

    @Override
    public void compensate() throws EsbException {}
}
