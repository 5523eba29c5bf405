/*
 * Builds the send-side MQ settings for a client publish connection by mapping each parameter name
 * to a property key under the connection prefix and handing that table to
 * MQCParameter.initCfgData. The no-argument constructor fixes the prefix to "MQ", and the other
 * constructor takes it from the caller.
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.mq.BaseClientMQPubConnection;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * Description: The MQPubConnection extends BaseClientMQPubConnection to be a client MQPubConnection instance.
 */
public class MQPubConnection extends BaseClientMQPubConnection
{
	public MQPubConnection() throws EsbException{
		// With prefix "MQ", the keys become "MQConnection.ClassName" and
		// "MQConnection.SendQueue.HostName", because no dot is inserted after the prefix.
		super("MQ");
	}
	

	public MQPubConnection(String prefix) throws EsbException{
		super(prefix);
	}
	
	protected MQCParameter initMsgPutCfgData() throws EsbException{
		Hashtable<String,Object> props=new Hashtable<String,Object>();

		/*
		 * load the follow properties from adapter file 
		 */
		props.put("CLASS_NAME", prefix+"Connection.ClassName");
		props.put("MQ_HOSTNAME", prefix+"Connection.SendQueue.HostName");
		props.put("MQ_PORT", prefix+"Connection.SendQueue.Port");
		props.put("MQ_CHANNEL", prefix+"Connection.SendQueue.Channel");
		props.put("MQ_CCSID", prefix+"Connection.SendQueue.CCSID");
		props.put("MQ_QMANAGER", prefix+"Connection.SendQueue.QueueManager");
		props.put("MQ_QNAME", prefix+"Connection.SendQueue.Queue");
		props.put("MQ_CONMQTRYCOUNT", prefix+"Connection.SendQueue.ConnectMQTryCount");
		props.put("MQ_CONMQTRYINTERVAL", prefix+"Connection.SendQueue.ConnectMQTryInterval");
		props.put("MQ_GETMQMSGTIMEOUT", prefix+"Connection.SendQueue.GetMQMessageTimeout");
		props.put("MQ_MSGEXPIRY", prefix+"Connection.SendQueue.MsgExpiry");
		props.put("MQ_MQMSGTIMEOUTGAP", prefix+"Connection.SendQueue.MessageTimeOutGap");
		props.put("MQ_ISUSESERVICEIDTIMEOUT",prefix +"Connection.SendQueue.IsUsingServiceTimeOut");
		
		// The table's values are property key names, not the settings themselves, and the table is
		// cleared only after the parameter object has been built from it.
		MQCParameter para=MQCParameter.initCfgData(props);
		
		props.clear();
		return para;
	}
}
