/*
 * Describes a client MQ connection with a send side and a receive side, each configured as a main
 * and a backup queue endpoint. Both methods fill one Hashtable that maps internal keys to property
 * names made from the inherited prefix field. Each builds the main MQCParameter, then overwrites
 * the host entry and builds the backup from the same table. The no-argument constructor uses "MQ"
 * as prefix, giving names such as "MQConnection.SendQueue.HostName". The prefix is joined without
 * a dot, so a custom prefix is followed directly by "Connection".
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.mq.BaseClientMIMQConnection;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQConnection extends BaseClientMIMQConnection {

	public MIMQConnection() throws EsbException {
		super("MQ");
	}
	
	public MIMQConnection(String prefix) throws EsbException {
		super(prefix);
	}

	/**
	 * Returns a two-element list for the send side: index 0 is the main endpoint and index 1 the
	 * backup.
	 */
	@Override
	protected List<MQCParameter> initMsgPutCfgData() throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("CLASS_NAME", this.prefix+"Connection.ClassName");
		ht.put("MQ_CONMQTRYCOUNT", this.prefix+"Connection.SendQueue.ConnectMQTryCount");
		ht.put("MQ_CONMQTRYINTERVAL", this.prefix+"Connection.SendQueue.ConnectMQTryInterval");
		ht.put("MQ_GETMQMSGTIMEOUT", this.prefix+"Connection.SendQueue.GetMQMessageTimeout");
		ht.put("MQ_MSGEXPIRY", this.prefix+"Connection.SendQueue.MsgExpiry");
		ht.put("MQ_MQMSGTIMEOUTGAP", this.prefix+"Connection.SendQueue.MessageTimeOutGap");
		ht.put("MQ_ISUSESERVICEIDTIMEOUT", this.prefix+"Connection.SendQueue.IsUsingServiceTimeOut");
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.SendQueue.HostName");
		ht.put("MQ_PORT", this.prefix+"Connection.SendQueue.Port");
		ht.put("MQ_CHANNEL", this.prefix+"Connection.SendQueue.Channel");
		ht.put("MQ_CCSID", this.prefix + "Connection.SendQueue.CCSID");
		ht.put("MQ_QMANAGER", this.prefix+"Connection.SendQueue.QueueManager");
		ht.put("MQ_QNAME", this.prefix+"Connection.SendQueue.Queue");
		// The main parameter must be built before the host entry is replaced, since the same table
		// is reused for the backup.
		MQCParameter main_para = MQCParameter.initCfgData(ht);
		// Only the host name changes for the backup. The port, channel, CCSID, queue manager and
		// queue entries below are re-put with the same names they already had, so both endpoints
		// share them.
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.SendQueue.HostNameBackup");
		ht.put("MQ_PORT", this.prefix+"Connection.SendQueue.Port");
		ht.put("MQ_CHANNEL", this.prefix+"Connection.SendQueue.Channel");
		ht.put("MQ_CCSID", this.prefix + "Connection.SendQueue.CCSID");
		ht.put("MQ_QMANAGER", this.prefix+"Connection.SendQueue.QueueManager");
		ht.put("MQ_QNAME", this.prefix+"Connection.SendQueue.Queue");
		MQCParameter backup_para = MQCParameter.initCfgData(ht);
		ht.clear();
		
		List<MQCParameter> list = new ArrayList<MQCParameter>();
		list.add(main_para);
		list.add(backup_para);
		return list;
	}

	/**
	 * Same main-then-backup scheme for the receive side; unlike the send side it sets no
	 * MQ_MSGEXPIRY entry.
	 */
	@Override
	protected List<MQCParameter> initMsgGetCfgData() throws EsbException {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("CLASS_NAME", this.prefix+"Connection.ClassName");
		ht.put("MQ_CONMQTRYCOUNT", this.prefix+"Connection.ReceiveQueue.ConnectMQTryCount");
		ht.put("MQ_CONMQTRYINTERVAL", this.prefix+"Connection.ReceiveQueue.ConnectMQTryInterval");
		ht.put("MQ_GETMQMSGTIMEOUT", this.prefix+"Connection.ReceiveQueue.GetMQMessageTimeout");
		ht.put("MQ_MQMSGTIMEOUTGAP", this.prefix+"Connection.ReceiveQueue.MessageTimeOutGap");
		ht.put("MQ_ISUSESERVICEIDTIMEOUT", this.prefix+"Connection.ReceiveQueue.IsUsingServiceTimeOut");
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.ReceiveQueue.HostName");
		ht.put("MQ_PORT", this.prefix+"Connection.ReceiveQueue.Port");
		ht.put("MQ_CHANNEL", this.prefix+"Connection.ReceiveQueue.Channel");
		ht.put("MQ_CCSID", this.prefix + "Connection.ReceiveQueue.CCSID");
		ht.put("MQ_QMANAGER", this.prefix+"Connection.ReceiveQueue.QueueManager");
		ht.put("MQ_QNAME", this.prefix+"Connection.ReceiveQueue.Queue");
		MQCParameter main_para = MQCParameter.initCfgData(ht);
		// As on the send side, HostNameBackup is the only entry that differs between main and
		// backup.
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.ReceiveQueue.HostNameBackup");
		ht.put("MQ_PORT", this.prefix+"Connection.ReceiveQueue.Port");
		ht.put("MQ_CHANNEL", this.prefix+"Connection.ReceiveQueue.Channel");
		ht.put("MQ_CCSID", this.prefix + "Connection.ReceiveQueue.CCSID");
		ht.put("MQ_QMANAGER", this.prefix+"Connection.ReceiveQueue.QueueManager");
		ht.put("MQ_QNAME", this.prefix+"Connection.ReceiveQueue.Queue");
		MQCParameter backup_para = MQCParameter.initCfgData(ht);
		ht.clear();
		
		List<MQCParameter> list = new ArrayList<MQCParameter>();
		list.add(main_para);
		list.add(backup_para);
		return list;
	}

}
