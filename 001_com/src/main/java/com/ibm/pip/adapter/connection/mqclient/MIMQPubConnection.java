/*
 * Supplies send-side settings for a publishing MQ client connection as a main and a backup
 * endpoint. initMsgPutCfgData fills one table of property names built from the inherited prefix,
 * which is "MQ" by default and gives names like "MQConnection.SendQueue.Queue". It builds the main
 * MQCParameter, swaps in the backup host name and builds the backup from the same table.
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.mq.BaseClientMIMQPubConnection;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQPubConnection extends BaseClientMIMQPubConnection {
	
	public MIMQPubConnection() throws EsbException {
		super("MQ");
	}
	
	public MIMQPubConnection(String prefix) throws EsbException {
		super(prefix);
	}

	/**
	 * Returns main at index 0 and backup at index 1; no receive-side configuration is defined
	 * here.
	 */
	@Override
	protected List<MQCParameter> initMsgPutCfgData() throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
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
		// Unlike the plain and trace variants, this one also names reply-to queue and
		// queue-manager properties, which both endpoints share.
		ht.put("MQ_REPLYTOQUEUENAME", this.prefix+"Connection.SendQueue.replyToQueueName");
		ht.put("MQ_REPLYTOQUEUEMANAGERNAME", this.prefix+"Connection.SendQueue.replyToQueueManagerName");
		MQCParameter main_para = MQCParameter.initCfgData(ht);
		// Replacing only MQ_HOSTNAME after the main build leaves every other entry, reply-to names
		// included, identical for the backup.
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.SendQueue.HostNameBackup");
		MQCParameter backup_para = MQCParameter.initCfgData(ht);
		ht.clear();
		
		List<MQCParameter> list = new ArrayList<MQCParameter>();
		list.add(main_para);
		list.add(backup_para);
		return list;
	}
}
