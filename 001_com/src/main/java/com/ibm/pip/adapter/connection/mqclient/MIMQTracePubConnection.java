/*
 * Supplies send-side settings for a trace-publishing MQ client as a main and a backup endpoint. It
 * follows the same scheme as the publishing variant but has no reply-to queue entries. One table
 * maps internal keys to property names built from the inherited prefix. The main MQCParameter is
 * built first, then the host entry is replaced and the backup is built from the same table.
 */
package com.ibm.pip.adapter.connection.mqclient;

import com.ibm.pip.framework.connection.client.mq.BaseClientMIMQTracePubConnection;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQTracePubConnection extends BaseClientMIMQTracePubConnection {

	public MIMQTracePubConnection()  throws EsbException {
		super("MQ");
	}
	
	public MIMQTracePubConnection(String prefix)  throws EsbException {
		super(prefix);
	}

	/**
	 * The returned list holds main at index 0 and backup at index 1; with the default prefix the
	 * backup host is read from "MQConnection.SendQueue.HostNameBackup".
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
		MQCParameter main_para = MQCParameter.initCfgData(ht);
		// Must follow the main build, because it overwrites the shared table's host entry.
		ht.put("MQ_HOSTNAME", this.prefix+"Connection.SendQueue.HostNameBackup");
		MQCParameter backup_para = MQCParameter.initCfgData(ht);
		ht.clear();
		
		List<MQCParameter> list = new ArrayList<MQCParameter>();
		list.add(main_para);
		list.add(backup_para);
		return list;
	}

}
