/*
 * Describes a sender with a single queue manager. initCfgData maps the connection, retry and
 * send-buffer parameter names to property keys built from the prefix and a dot, then returns the
 * one MQCParameter that MQCParameter.initCfgData builds from that table.
 */
package com.ibm.pip.adapter.connection.mqserver;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mq.BaseMQMsgSend;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class MQMsgSend extends BaseMQMsgSend
{
	public MQMsgSend(String component) throws EsbException
	{
		super(component);
	}
	

	
	public MQMsgSend() throws EsbException{
		super();
	}

	/**
	 * load the following properties
	 * 
	 */
	protected MQCParameter initCfgData() throws EsbException{
		Hashtable<String, Object> props=new Hashtable<String,Object>();
		// Unlike the receiver, no message-type or service-request keys are added, and with prefix
		// "Out" the keys run from "Out.ClassName" through "Out.Buffer".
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
		 * set the MQ sending buffer
		 */
		props.put("MQ_MSGSENDBUFFERINSTANCE", prefix+".Buffer");
	
		MQCParameter para=MQCParameter.initCfgData(props);
		props.clear();
		return para;
	}
}
