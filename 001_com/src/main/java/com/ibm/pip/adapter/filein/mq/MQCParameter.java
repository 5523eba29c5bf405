/*
 * Holds the connection settings and the open MQ handles for one queue manager and queue. Its retry
 * count and interval are read through helper methods that fall back to defaults when the fields
 * are unset.
 */
package com.ibm.pip.adapter.filein.mq;

import com.ibm.mq.MQPoolToken;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

public class MQCParameter{
		
	public static int CON_MQ_TRYCOUNT_DEFAULT	= 3;
	public static int CON_MQ_TRYINTERVAL_DEFAULT = 1;
		
	public String className ;
	
	
	public String hostName ;

	public String qManagerName ;

	public String channel ;

	public String queueName ;

	public int port = 0 ;

	public int ccsid = 0 ;

	public MQQueueManager qManager = null;

	public MQQueue queue = null;

	public MQPoolToken token = null;

		
	
	/**
	 * Zero by default, which checkCount turns into CON_MQ_TRYCOUNT_DEFAULT, giving 3.
	 */
	public int conMQTryCount = 0 ;

	public int conMQTryInterval = 1 ;
	
	
	public int getMQMsgTimeout = 1;
	
	
	public String msgReceiveBufferInstance ;
	
	public String msgSendBufferInstance ;
	
	
	public int msgExpiry = 3000;

	/**
	 * The queue is closed before the manager is disconnected and closed. Each step swallows its
	 * own exception, and the fields are nulled, so calling release again, or on a never-connected
	 * object, does nothing.
	 */
	public void release(){
		if(queue != null){
			try{queue.close();}catch(Exception e){}
			queue = null;
			
		}
		if(qManager != null){
			try{qManager.disconnect();}catch(Exception e){}
			try{qManager.close();}catch(Exception e){}
			qManager = null;
		}
	}

	/**
	 * Returns milliseconds: 0 gives the default 1 × 1000 = 1000, and 5 gives 5000. Only zero is
	 * replaced, so a negative setting stays negative, for example -2 gives -2000.
	 */
	public int checkInterval(){
		if(conMQTryInterval == 0){
			return CON_MQ_TRYINTERVAL_DEFAULT*1000;
		}else{
			return conMQTryInterval*1000;
		}
	}

	public int checkCount(){
		if(conMQTryCount  <= 0){
			return CON_MQ_TRYCOUNT_DEFAULT;
		}else{
			return conMQTryCount;
		}
	}
	
	@Override
	public String toString(){
		StringBuffer msg = new StringBuffer("MQCParameter{");
		msg.append("|hostName="+(hostName != null?hostName:""));
		msg.append("|channel="+(channel != null?channel:""));
		msg.append("|queueName="+(queueName != null?queueName:""));
		msg.append("|qManagerName="+(qManagerName != null ?qManagerName:""));
		msg.append("|port="+port);
		msg.append("|ccsid="+ccsid);
		msg.append("|conMQTryCount="+conMQTryCount);
		msg.append("|conMQTryInterval="+conMQTryInterval);
		msg.append("|getMQMsgTimeout="+getMQMsgTimeout);
		msg.append("}");
		return msg.toString();
	}
}
