/*
 * Carries the transport details of one message: its type code from the constants below, a socket
 * connection or MINA session, MQ reply-to names, a message id and several id and forwarding
 * strings. ServiceRequest and ServiceResponse delegate their accessors to one instance of it,
 * release() may close its connection, and clone() builds a partial copy.
 */
package com.ibm.pip.framework.messageobject;

import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;

import org.apache.mina.core.session.IoSession;

/**
 * This class holds the transport parameters of a message object.
 * 
 */
public class ServiceParameter{

	public static final int REQUESTER_MSG=0;
	
	public static final int REQUESTER_REVERSAL_MSG=1;
	
	public static final int PROVIDER_MSG=2;
	
	public static final int PUB_MSG=3;
	
	public static final int FAST_CHANNEL_MSG=4;
	
	// inline 服务 Requester 同步消息
	public static final int REQUESTER_EVENT_MSG=5;
	
	// inline 服务 Provider 同步消息
	public static final int PROVIDER_EVENT_MSG=6;
	
	// 本地请求特定指定，通过SC进行通讯
	public static final int REQUESTER_LOCAL_MSG=7;
	
	// 本地服务请求特定指定，通过SC进行通讯
	public static final int PROVIDER_LOCAL_MSG=8;
	
	// PUB方收到请求后倒换负载：往原有发包请情求的类型是REQUESTER_LOCAL_MSG的SC继续发
	public static final int PROVIDER_PUB_MSG=9;
	
	public int priority 			= -1;
	
	public String replyToQueueName      = null;
	
	public String replyToQueueManager   = null;
	
	/**
	 * -1 means no type has been set; every constant above lies between 0 and 9.
	 */
	public int    messageType           = -1;
	
	public NioSocketConnection SC       = null;
	
	public IoSession session            = null;
	
	public byte[] msgId                 = null;
	
	public String character             = null;
	
	public String execId                = null;
	
	public String targetCon             = null;
	
	public String orginalCon            = null;
	
	public String serviceSN             = null;
	
	public boolean SignInTag            = false;
	
	public String strtype               = null;
	
	 public String forwardIP             = null;
	
	public String forwardnum            = null;

	
	public void release() {
		// only connections with type flag 0 are closed here
		if (SC != null && !SC.isClosed() && SC.getConTypeFlag() == 0) {
			SC.close();
			// Clearing SC after closing makes a second release() a no-op, since the null check
			// then fails.
			SC = null;
		}	
	}

	/**
	 * Copies only messageType, SC, msgId, character, execId, targetCon, orginalCon, serviceSN,
	 * SignInTag and forwardnum; priority, session, reply-to names, strtype and forwardIP keep
	 * their defaults. SC and msgId are shared references, so releasing either copy can close the
	 * connection the other one holds.
	 */
	public Object clone() {
		ServiceParameter servPara = new ServiceParameter();
		servPara.messageType = this.messageType;
		servPara.SC = this.SC;
		servPara.msgId = this.msgId;
		servPara.character = this.character;
		servPara.execId = this.execId;
		servPara.targetCon = this.targetCon;
		servPara.orginalCon = this.orginalCon;
		servPara.serviceSN = this.serviceSN;
		servPara.SignInTag = this.SignInTag;
		servPara.forwardnum = this.forwardnum;
		
		return servPara;
	}

}
