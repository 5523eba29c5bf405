/*
 * Abstract base for a request/reply client over two MQ queues. Subclasses supply the send and
 * receive parameters, and init connects both and derives the put and get options. init runs from
 * the constructors and from refresh. execute puts the bean's bytes on the send queue, reads the
 * reply from the receive queue using the sent message's id, and writes either the reply or a
 * failure status into the bean. release drops both parameter sets, and the lock object obj keeps
 * execute and refresh from running at the same time.
 */
package com.ibm.pip.framework.connection.client.mq;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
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

public abstract class BaseClientMQConnection implements IClientCon,IConfigurable {	
		
	/**
	 * Combined in init with the static sequence number to build LOG_PREFIX, e.g. the fourth
	 * instance created gets "BaseClientMQConnection-3 ".
	 */
	protected String INIT_LOG_PREFIX = "BaseClientMQConnection";
	/**
	 * log记录时每个实例的前缀
	 */
	protected String LOG_PREFIX = "";
	
	/**
	 * 初始化实例时用的唯一Id
	 */
	protected static long idSeq = 0;	

	/**
	 * put操作参数
	 */
	protected MQPutMessageOptions pmo = null;
	/**
	 * get操作参数
	 */
	protected MQGetMessageOptions gmo = null;
	/**
	 * 发送参数
	 */
	protected MQCParameter cfgSendData = null;
	/**
	 * 接收参数
	 */
	protected MQCParameter cfgReceiveData = null;
	/**
	 * 初始化前缀
	 */
	protected String prefix = null;
	
	/**
	 * 对象锁，主要是为了在refresh和execute上锁
	 */
	protected Object obj = new Object();
	
	/**
	 * 缓存
	 */
	protected ICacheManager cache = null;
	
	/**
	 * Calls init, and so the abstract parameter methods, from the superclass constructor, before
	 * any subclass field initializers have run; a false result becomes EsbException E000A701.
	 */
	public BaseClientMQConnection() throws EsbException{
		super();
		boolean ret = init();
		if(ret){
			Log.getInstance().stdDebug(LOG_PREFIX+" init complete");
		}else{
			Log.getInstance().stdDebug(LOG_PREFIX+" init failed");
			throw new EsbException("E000A701");
		}
	}
	
	/**
	 * prefix is assigned before init so that the subclass implementations of initMsgPutCfgData and
	 * initMsgGetCfgData can read it.
	 */
	public BaseClientMQConnection(String prefix) throws EsbException{
		super();
		this.prefix = prefix;
		boolean ret = init();
		if(ret){
			Log.getInstance().stdDebug(LOG_PREFIX+" init complete");
		}else{
			Log.getInstance().stdDebug(LOG_PREFIX+" init failed");
			throw new EsbException("E000A701");
		}
	}
	
	/**
	 * 初始化消息发送的参数
	 * @return 参数
	 */
	protected abstract MQCParameter initMsgPutCfgData() throws EsbException;
	/**
	 * 初始化消息接收的参数
	 * @return 参数
	 */
	protected abstract MQCParameter initMsgGetCfgData() throws EsbException;
	
	/**
	 * 初始化队列连接以及共享参数
	 * @return 是否成功
	 */
	private boolean init(){
		// ret stays false unless both queue connections succeed; every failure path calls release
		// first, so no half-built parameter set is left behind.
		boolean ret = false;
		
		try{
			// A missing cache manager throws inside the try, so the catch below logs it and init
			// returns false.
			this.cache = (ICacheManager)ConfigManager.getInstance().get("CacheManager.Instance");
			if(this.cache==null)
				throw new EsbException("E000A401"); 
			// idSeq is static and shared by all instances, so the increment is done under the
			// class lock to give each instance a distinct number.
			synchronized(BaseClientMQConnection.class){
				this.LOG_PREFIX = this.INIT_LOG_PREFIX + "-" + (idSeq++) + " ";
			}
			 //初始化发送参数
    		cfgSendData = this.initMsgPutCfgData();
    		MQCParameter paraSend = this.cfgSendData;
    		Log.getInstance().stdDebug(this.LOG_PREFIX+" MQClient发送参数初始化成功,"+paraSend.toString());
    		/**初始化队列连接*/
    		ret = MQQueueAccesser.connectMQ(paraSend,paraSend.checkCount(),1);
    		if(!ret){
    			Log.getInstance().stdError(this.LOG_PREFIX+" MQClient发送队列连接错误");
    			release();
    			return false;
    		}else{
    			Log.getInstance().stdDebug(this.LOG_PREFIX+" MQClient发送队列连接成功");
    		}
    		/**初始化默认put消息存放参数*/
    		pmo = MQQueueAccesser.getPMOFromPara(paraSend);
    		
    		//初始化接收参数
    		cfgReceiveData = this.initMsgGetCfgData();
    		MQCParameter paraReceive = this.cfgReceiveData;
    		Log.getInstance().stdDebug(this.LOG_PREFIX+" MQClient接收参数初始化成功,"+paraReceive.toString());
    		/**初始化队列连接*/
    		ret = MQQueueAccesser.connectMQ(paraReceive,paraReceive.checkCount(),0);
    		if(!ret){
    			Log.getInstance().stdError(this.LOG_PREFIX+" MQClient接收队列连接错误");
    			release();
    			return false;
    		}else{
    			Log.getInstance().stdDebug(this.LOG_PREFIX+" MQClient接收队列连接成功");
    		}
    		/**初始化默认get消息存放参数*/
    		gmo = MQQueueAccesser.getGMOFromPara(paraReceive);
    		
    		
    		/**
    		 * 重新设定发送消息的超时时间, 接收消息的超时时间在提取service_id后再做
    		 * 发送消息时的超时时间*/
    		paraSend.msgExpiry = paraReceive.getMQMsgTimeout
    								* paraReceive.conMQTryCount * 10;
    		
    		// The send expiry set just above is getMQMsgTimeout times conMQTryCount times 10, e.g.
    		// timeout 30 and 2 tries gives 600; the receive wait is adjusted per service later, in
    		// execute.
    		Log.getInstance().stdDebug(this.LOG_PREFIX+" MQClient消息失效时间重新设定,"+paraSend.msgExpiry);
    		return ret;
		}catch(Exception e){
			Log.getInstance().stdError(e);
			release();
			return false;
		}
		
	}
	
	/**
	 * 发送请求消息并从队列中取回响应消息
	 * @param mo
     * @param bean
	 */
    public void execute(MsgObject mo,DataBean bean){
    	//通过对象锁控制资源的使用
    	synchronized(obj){
        	MQMessage reqMsg = null;
        	MQMessage resMsg = null;
        	// Records whether the put succeeded, so the catch block can report a send failure or a
        	// receive failure.
        	boolean sent = false;
    		try{
    			//没有要发送的数据时直接返回
    			if(bean==null || bean.getSendMsg()==null){
    				// A null bean or a bean with no send data returns without touching the bean.
    				return;
    			}
    			Log.getInstance().bizInfo("Request: "+new String(bean.getSendMsg()),mo);

    			//将要发送的数据打包成MQMessage
	    		if(cfgSendData==null){
	    			// Parameters are null after a failed recovery in the catch block, so they are
	    			// rebuilt here lazily before use.
	    			this.cfgSendData = this.initMsgPutCfgData();
	    			pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);
	    		}
	    		MQCParameter paraS = this.cfgSendData;
	    			
	    		//打包
	    		reqMsg = MQQueueAccesser.getMQMessageFromBytes(bean.getSendMsg());
	    		//打包成MQ消息后发送,从缓存中取出消息有效期时间,并重新设定消息有效期			
				String serv_id=null;
				Integer servTimeOut=null;

				// Restores the base expiry on every call so that one service's override does not
				// carry over to the next request.
				paraS.msgExpiry = paraS.bakmsgExpiry;
				if (mo != null && paraS.isUsingServiceTimeOut) {
					// 优先从processProperty中取service_id，没有就用DOM中的service_id
    				serv_id = mo.getCurrentProcessProperty("service_id");
					if( serv_id == null )
    					serv_id = mo.getServiceID();
    					
					Log.getInstance().bizDebug("当前服务id是:"+serv_id, mo);

	    			if ( serv_id!=null ) {
	    				servTimeOut = this.cache.getServTimeOut(serv_id);
	    				if (servTimeOut != null) {
	    					Log.getInstance().bizDebug("msgExpiry time (second/10):"+ paraS.msgExpiry, mo);
	    					// Converts the cached service timeout in milliseconds to tenths of a
	    					// second, minus the gap, e.g. 30000 ms with a gap of 5 gives (30 - 5)
	    					// * 10 = 250; integer division drops sub-second parts.
	    					paraS.msgExpiry = (servTimeOut.intValue() / 1000 - paraS.iMessageTimeOutGap)
	    							* 10 ;
	    					Log.getInstance().bizDebug("Revised msgExpiry time (second/10):"+ paraS.msgExpiry, mo);
	    				}
	    			}
				}			
	    			
    			//将需要发送的信息放入队列
				pmo = MQQueueAccesser.getPMOFromPara(paraS);
    			boolean retbool = MQQueueAccesser.putMsgToQueue(paraS,this.pmo,reqMsg,1);
	    		if(!retbool){
	    			Log.getInstance().bizError(this.LOG_PREFIX+"写MQ消息失败.",mo);
	    			// A failed put marks the bean STATUS_FAIL_SENDMSG and returns; the finally
	    			// block still clears reqMsg.
	    			this.handleSendMsgException(bean, new Exception("Put Message Fail"));
	    			return;
	    		}else{
	    			sent = true;
	    			Log.getInstance().bizInfo("send message Id",mo);
	    			Log.getInstance().bizInfo(PublicPrint.formatBinaryString(reqMsg.messageId, 16),mo);
	    			PublicPrint.printBuffer(mo, reqMsg.messageId, reqMsg.messageId.length);
	    			Log.getInstance().bizInfo("send message Id",mo);
	    				
	    			Log.getInstance().stdInfo("send message Id",mo);
	    			Log.getInstance().stdInfo(CommonUtil.byteToHexString(reqMsg.messageId));
	    			Log.getInstance().stdInfo(PublicPrint.formatBinaryString(reqMsg.messageId, 16), mo);
	    			Log.getInstance().stdInfo("send message Id",mo);
	    		}

    			//跳转到从队列中取数据
    			if(cfgReceiveData==null){
    				this.cfgReceiveData = this.initMsgGetCfgData();
    				gmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);
    			}
    			MQCParameter paraR = this.cfgReceiveData;
    			MQGetMessageOptions tmpGmo = null;

    			// Reuses serv_id and servTimeOut from the send step; they are only set when mo is
    			// present and the send parameters also enable service timeouts.
    			if (mo != null && paraR.isUsingServiceTimeOut && serv_id != null) {
	    			if (servTimeOut != null) {
	    				tmpGmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);
	    				Log.getInstance().bizDebug("tmpGmo.waitInterval (mileseconds):"
	    												+ tmpGmo.waitInterval,
	    											 mo);

		    			// Splits the remaining service time across the receive attempts in
		    			// milliseconds, e.g. 30000 ms, gap 5, 2 tries gives 25 * 1000 / 2 = 12500
		    			// ms per attempt.
		    			tmpGmo.waitInterval = (servTimeOut.intValue() / 1000 - paraR.iMessageTimeOutGap)
		    										 * 1000  // 给MQ的waitInterval使用的是milisecond
		    										 / paraR.conMQTryCount;

	    				Log.getInstance().bizDebug("Revised tmpGmo.waitInterval (mileseconds):"+ tmpGmo.waitInterval,
							 mo);
	    			}
	    		}
    			

    			// The per-service wait interval is written into the separate tmpGmo, so this.gmo
    			// keeps the interval derived from the parameters alone.
    			gmo = MQQueueAccesser.getGMOFromPara(paraR);
    			if(tmpGmo == null){	
    				resMsg = MQQueueAccesser.getMsgFromQueue(reqMsg.messageId,
    													paraR,
    													this.gmo,
    													0);
	    		}else {
					resMsg = MQQueueAccesser.getMsgFromQueue(reqMsg.messageId,
														paraR,
														tmpGmo,
														0);
	    		}
    			
	    		
    			// A null body is treated as a receive failure, not as an empty reply.
    			byte[] msgContent = MQQueueAccesser.getBytesFromMQMessage(resMsg);
    			
    			if(msgContent!=null){
    				bean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, msgContent);
    				Log.getInstance().bizInfo("Response: "+new String(msgContent),mo);
    				Log.getInstance().bizDebug(this.LOG_PREFIX+"读MQ消息成功.",mo);
    			}else{
    				//如果读到的数据为空
    				this.handleReceiveMsgException(
							bean,new Exception("Get Message Fail"));
    				Log.getInstance().bizError(this.LOG_PREFIX+"读MQ消息失败.",mo);
    				return;
    			}


    		}catch(Exception ex){
    			//出现错误的话，就重新初始化连接
    			Log.getInstance().bizError(ex,mo);
    			// Once the put has succeeded, any later error is reported as a receive failure; an
    			// error before that is reported as a send failure.
    			if(sent){
    				this.handleReceiveMsgException(bean, ex);
    			}else{
    				this.handleSendMsgException(bean, ex);
    			}
    			// Recovery releases both queues and rebuilds the parameters and options.
    			try{
    				//释放资源
    				release();
    				//重新连接
    				this.cfgSendData = this.initMsgPutCfgData();
    				pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);
    				
    				this.cfgReceiveData = this.initMsgGetCfgData();
    				gmo = MQQueueAccesser.getGMOFromPara(cfgReceiveData);

    			}catch(EsbException e){
    				// If rebuilding fails, both parameter sets are left null, and the next execute
    				// rebuilds them lazily.
    				Log.getInstance().bizError(e,mo);
    				release();
    			}
    			
    			
    		}finally{
    	        try {
					// Runs on every path; either message is still null if the call failed before
					// it was created.
					if (reqMsg != null) {
						reqMsg.clearMessage();
					}
					if (resMsg != null)
						resMsg.clearMessage();
                } catch (IOException e1) {
                	Log.getInstance().bizError(e1,mo);
                }
    		}
    	}
    	
    }
    
    /**
     * 验证此连接是否有效
     * @return 有效返回true，无效返回false
     */
    public boolean isValid(){
    		/**确认收取参数为有效*/
    		boolean ret = false;
    		// Checks only that the required connection fields are filled in for both sides; it
    		// does not contact the queue manager, unlike checkStatus.
    		if(this.cfgReceiveData==null){
    			return ret;
    		}else if(	this.cfgReceiveData.hostName==null||
    					this.cfgReceiveData.port==0||			
    					this.cfgReceiveData.channel==null||		
    					this.cfgReceiveData.ccsid==0||			//类型资源编码
    					this.cfgReceiveData.qManagerName==null||
    					this.cfgReceiveData.queueName==null){
    			return ret;
    		}
    		
    		/**确认发送参数为有效*/
    		ret = false;
    		if(this.cfgSendData==null){
    			return ret;
    		}else if(	this.cfgSendData.hostName==null||
    					this.cfgSendData.port==0||			
    					this.cfgSendData.channel==null||		
    					this.cfgSendData.ccsid==0||			//类型资源编码
    					this.cfgSendData.qManagerName==null||
    					this.cfgSendData.queueName==null){
    			return ret;
    		}
    		return true;		
    }
    
    public void close(){
    	this.release();
    }
	/**
     * 刷新此连接，先释放此连接，再重新获取一个连接
     */
	public void refresh() throws EsbException{
		// Holding obj means no execute is halfway through when the queues are released and
		// reconnected; init has already released on failure before the exception is thrown.
		synchronized(obj){
			this.release();
			boolean ret = this.init();
			if(!ret){
				Log.getInstance().stdError(this.LOG_PREFIX+" refresh failed");
				throw new EsbException("E000A701");
			}else{
				Log.getInstance().stdDebug(this.LOG_PREFIX+" refresh complete");
			}	
		}

	}
	
	
	
	
	/**
	 * 释放此连接，释放两个队列的参数并清空相关变量
	 */
	public void release(){
					
		// Nulling the parameters and options makes isValid return false and makes execute rebuild
		// them on its next call.
		if(this.cfgSendData!=null){
			this.cfgSendData.release();
			this.cfgSendData = null;
			
		}
		this.pmo = null;
		if(this.cfgReceiveData!=null){
			this.cfgReceiveData.release();
			this.cfgReceiveData = null;
			
		}		
		this.gmo = null;
	}
	
	
	/**
	 * Any exception from either check is turned into a false status carrying its message, rather
	 * than being thrown.
	 */
	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(this.LOG_PREFIX+" checkStatus begin");
	    try{
	        MQQueueAccesser.checkMQConnection(this.cfgReceiveData,0);
	        MQQueueAccesser.checkMQConnection(this.cfgSendData,1);
	        
	        Log.getInstance().stdDebug(this.LOG_PREFIX+" daemon checkStatus end");
	        
	        return new BasicStatus(true, this.LOG_PREFIX+"MQ连接有效！");
	    }catch (Exception e) {
	        return new BasicStatus(false, this.LOG_PREFIX+"MQ连接不可用，使用当前参数无法连接到MQ队列"+e.getMessage());
        }
	}

	public void compensate() throws EsbException {
		// DO NOTHING	

	}

    /**
     * request must not be null; a null exception or a null message falls back to the fixed text
     * "MQ Connection Err", which is stored as the bean's bytes.
     */
    public void handleSendMsgException(DataBean request,Exception ex){
    	/*
    	 * 将发送异常信息写入请求bean
    	 */
    	String errDesc = null;
		if(ex==null||ex.getMessage()==null){
			errDesc = "MQ Connection Err";
			
		}else{
			errDesc = ex.getMessage();
		}			
    	request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG,errDesc.getBytes());
    }
    
    /**
     * Mirrors handleSendMsgException but sets STATUS_FAIL_RECEIVEMSG, which execute uses once the
     * request has been put.
     */
    public void handleReceiveMsgException(DataBean request,Exception ex){
    	/*
    	 * 将接收异常信息写入请求bean
    	 */
    	String errDesc = null;
		if(ex==null||ex.getMessage()==null){
			errDesc = "MQ Connection Err";		
		}else{
			errDesc = ex.getMessage();
		}			
    	request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG,errDesc.getBytes());
    	
    }
}
