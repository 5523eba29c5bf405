/*
 * Configures a single-endpoint MQ client connection, with one MQCParameter for sending, one for
 * receiving and no backup host. Each method fills a Hashtable that maps internal keys to property
 * names. A name is the inherited prefix plus "Connection.SendQueue." or "Connection.ReceiveQueue."
 * plus a suffix. The table is converted with MQCParameter.initCfgData and the result returned. The
 * no-argument constructor uses "MQ", giving names such as "MQConnection.ReceiveQueue.Port".
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.mq.BaseClientMQConnection;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class MQConnection extends BaseClientMQConnection {

	public MQConnection() throws EsbException {
		super("MQ");
	}
	
	public MQConnection(String prefix) throws EsbException {
		super(prefix);
	}

	/**
	 * Send side, including MQ_MSGEXPIRY read from the SendQueue.MsgExpiry property.
	 */
	@Override
	protected MQCParameter initMsgPutCfgData() throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		// CLASS_NAME is read from "<prefix>Connection.ClassName" in both directions, the same name
		// MQConnectionPool maps to CLIENT_CONNECTION_CLASSNAME.
		ht.put("CLASS_NAME", this.prefix+"Connection.ClassName");
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.SendQueue.HostName");
		ht.put("MQ_PORT", this.prefix+"Connection.SendQueue.Port");
		ht.put("MQ_CHANNEL", this.prefix+"Connection.SendQueue.Channel");
		ht.put("MQ_CCSID", this.prefix + "Connection.SendQueue.CCSID");
		ht.put("MQ_QMANAGER", this.prefix+"Connection.SendQueue.QueueManager");
		ht.put("MQ_QNAME", this.prefix+"Connection.SendQueue.Queue");
		ht.put("MQ_CONMQTRYCOUNT", this.prefix+"Connection.SendQueue.ConnectMQTryCount");
		ht.put("MQ_CONMQTRYINTERVAL", this.prefix+"Connection.SendQueue.ConnectMQTryInterval");
		ht.put("MQ_GETMQMSGTIMEOUT", this.prefix+"Connection.SendQueue.GetMQMessageTimeout");
		ht.put("MQ_MSGEXPIRY", this.prefix+"Connection.SendQueue.MsgExpiry");
		ht.put("MQ_MQMSGTIMEOUTGAP", this.prefix+"Connection.SendQueue.MessageTimeOutGap");
		ht.put("MQ_ISUSESERVICEIDTIMEOUT", this.prefix+"Connection.SendQueue.IsUsingServiceTimeOut");
		// Each call builds a fresh table, so send and receive settings never share entries.
		MQCParameter para = MQCParameter.initCfgData(ht);
		ht.clear();
		return para;
	}

	/**
	 * Receive side: same keys as the send side except MQ_MSGEXPIRY, which is not set, all read
	 * from ReceiveQueue properties.
	 */
	@Override
	protected MQCParameter initMsgGetCfgData() throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("CLASS_NAME", this.prefix+"Connection.ClassName");
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.ReceiveQueue.HostName");
		ht.put("MQ_PORT", this.prefix+"Connection.ReceiveQueue.Port");
		ht.put("MQ_CHANNEL", this.prefix+"Connection.ReceiveQueue.Channel");
		ht.put("MQ_CCSID", this.prefix + "Connection.ReceiveQueue.CCSID");
		ht.put("MQ_QMANAGER", this.prefix+"Connection.ReceiveQueue.QueueManager");
		ht.put("MQ_QNAME", this.prefix+"Connection.ReceiveQueue.Queue");
		ht.put("MQ_CONMQTRYCOUNT", this.prefix+"Connection.ReceiveQueue.ConnectMQTryCount");
		ht.put("MQ_CONMQTRYINTERVAL", this.prefix+"Connection.ReceiveQueue.ConnectMQTryInterval");
		ht.put("MQ_GETMQMSGTIMEOUT", this.prefix+"Connection.ReceiveQueue.GetMQMessageTimeout");
		ht.put("MQ_MQMSGTIMEOUTGAP", this.prefix+"Connection.ReceiveQueue.MessageTimeOutGap");
		ht.put("MQ_ISUSESERVICEIDTIMEOUT", this.prefix+"Connection.ReceiveQueue.IsUsingServiceTimeOut");
		MQCParameter para = MQCParameter.initCfgData(ht);
		ht.clear();
		return para;
	}

}
