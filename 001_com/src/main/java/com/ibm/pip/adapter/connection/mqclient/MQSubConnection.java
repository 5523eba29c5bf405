package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.mq.BaseClientMQSubConnection;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * Reader half of the pub/sub pair: reads from the receive queue the reply whose message id the
 * writer (MQPubConnection) stored in the bean. Keys are the prefix plus the name with no
 * separator, for example "MQConnection.ReceiveQueue.Queue".
 */
public class MQSubConnection extends BaseClientMQSubConnection {

	public MQSubConnection() throws EsbException {
		super("MQ");
	}

	public MQSubConnection(String prefix) throws EsbException {
		super(prefix);
	}

	protected MQCParameter initMsgGetCfgData() throws EsbException {
		return initMsgGetCfgData(this.prefix);
	}

	protected MQCParameter initMsgGetCfgData(String prefix) throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("CLASS_NAME", prefix+"Connection.ClassName");
		ht.put("MQ_HOSTNAME", prefix+"Connection.ReceiveQueue.HostName");
		ht.put("MQ_PORT", prefix+"Connection.ReceiveQueue.Port");
		ht.put("MQ_CHANNEL", prefix+"Connection.ReceiveQueue.Channel");
		ht.put("MQ_CCSID", prefix + "Connection.ReceiveQueue.CCSID");
		ht.put("MQ_QMANAGER", prefix+"Connection.ReceiveQueue.QueueManager");
		ht.put("MQ_QNAME", prefix+"Connection.ReceiveQueue.Queue");
		ht.put("MQ_CONMQTRYCOUNT", prefix+"Connection.ReceiveQueue.ConnectMQTryCount");
		ht.put("MQ_CONMQTRYINTERVAL", prefix+"Connection.ReceiveQueue.ConnectMQTryInterval");
		ht.put("MQ_GETMQMSGTIMEOUT", prefix+"Connection.ReceiveQueue.GetMQMessageTimeout");
		MQCParameter para = MQCParameter.initCfgData(ht);
		ht.clear();
		return para;
	}
}
