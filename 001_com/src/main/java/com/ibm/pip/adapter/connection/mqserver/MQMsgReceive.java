/*
 * Describes a receiver with a single queue manager. initCfgData maps each parameter name to a
 * property key formed by the prefix, a dot and a fixed suffix, and turns that table into one
 * MQCParameter. initServReqData copies the configured origin, target and message type from
 * cfgReceiveData onto a ServiceRequest, and it sets no forward count.
 */
package com.ibm.pip.adapter.connection.mqserver;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mq.BaseMQMsgReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.Hashtable;

public class MQMsgReceive extends BaseMQMsgReceive
{
	
    /**
	 * @param component
	 * @throws Exception
	 */
	public MQMsgReceive(String component) throws Exception
	{
		super(component);
	}

	/**
	 * @throws Exception
	 */
	public MQMsgReceive() throws Exception
	{
		super();
	}

	/**
	 * load the following config properties
	 * 
	 */
	protected MQCParameter initCfgData() throws EsbException{
		Hashtable<String, Object> props=new Hashtable<String,Object>();
		// With prefix "In", this key is "In.ClassName" and the queue key is "In.Queue".
		props.put("CLASS_NAME", prefix+".ClassName");
		props.put("MQ_HOSTNAME", prefix+".HostName");
		props.put("MQ_PORT", prefix+".Port");
		props.put("MQ_CHANNEL", prefix+".Channel");
		props.put("MQ_CCSID", prefix+".CCSID");
		props.put("MQ_QMANAGER", prefix+".QueueManager");
		props.put("MQ_QNAME", prefix+".Queue");
		
		/*
		 * control the retry to connect MQ
		 */
		props.put("MQ_CONMQTRYCOUNT", prefix+".ConnectMQTryCount");
		props.put("MQ_CONMQTRYINTERVAL", prefix+".ConnectMQTryInterval");
		props.put("MQ_GETMQMSGTIMEOUT", prefix+".GetMQMessageTimeout");
		
		/*
		 * set the MQ receive buffer
		 */
		props.put("MQ_MSGRECEIVEBUFFERINSTANCE", prefix+".Buffer");
		
		/*
		 * load MQ message type from adapter file
		 */
		props.put("MQ_MESSAGETYPE", prefix+".ServiceRequest.MessageType");
		props.put("MQ_ORGINALCON", prefix+".ServiceRequest.OrginalCon");
		props.put("MQ_TARGETCON", prefix+".ServiceRequest.TargetCon");
		props.put("MQ_FORWARD", prefix+".ServiceRequest.Forward");
		
		MQCParameter para=MQCParameter.initCfgData(props);
		// The table is local and is cleared once the parameter object exists, and no backup set is
		// built.
		props.clear();
		return para;
	}
	
	/**
	 * init the service request
	 * @param servReq
	 */
	protected void initServReqData(ServiceRequest servReq)
	{
		// Every request passed in gets the same three configured values.
		servReq.setOrginalCon(cfgReceiveData.orginalCon);
		servReq.setTargetCon(cfgReceiveData.targetCon);
		servReq.setMessageType(cfgReceiveData.messageType);
	}
	
	
}
