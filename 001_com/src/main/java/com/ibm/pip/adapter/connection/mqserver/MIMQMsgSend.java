/*
 * Describes a sender with a main and a backup queue manager. initCfgData builds a table mapping
 * parameter names to property keys under the prefix and creates the main parameters from it. It
 * then rewrites only the host key to the backup name, creates the backup parameters from the same
 * table, and returns both in that order.
 */
package com.ibm.pip.adapter.connection.mqserver;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mq.BaseMIMQMsgSend;
import com.ibm.pip.framework.exception.EsbException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQMsgSend extends BaseMIMQMsgSend {

	public MIMQMsgSend(String prefix) throws EsbException {
		super(prefix);
	}
	
	public MIMQMsgSend() throws EsbException {
		super();
	}

	@Override
	protected List<MQCParameter> initCfgData() throws EsbException {
		Hashtable<String, Object> props=new Hashtable<String,Object>();
		props.put("CLASS_NAME", prefix+".ClassName");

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
	
		/*
		 * message queue manager's config data
		 */
		props.put("MQ_HOSTNAME", prefix+".HostName");
		props.put("MQ_PORT", prefix+".Port");
		props.put("MQ_CHANNEL", prefix+".Channel");
		props.put("MQ_CCSID", prefix+".CCSID");
		props.put("MQ_QMANAGER", prefix+".QueueManager");
		props.put("MQ_QNAME", prefix+".Queue");
		
		MQCParameter main_para=MQCParameter.initCfgData(props);
		
		// Only this key changes, because the repeated puts write identical values and the retry
		// and buffer entries carry over from the main build. With prefix "Out", the backup host
		// key becomes "Out.HostNameBackup" while the port, channel and queue keys stay shared.
		props.put("MQ_HOSTNAME", prefix+".HostNameBackup");
		props.put("MQ_PORT", prefix+".Port");
		props.put("MQ_CHANNEL", prefix+".Channel");
		props.put("MQ_CCSID", prefix+".CCSID");
		props.put("MQ_QMANAGER", prefix+".QueueManager");
		props.put("MQ_QNAME", prefix+".Queue");
		MQCParameter backup_para=MQCParameter.initCfgData(props);
		props.clear();
		
		List<MQCParameter> list=new ArrayList<MQCParameter>();
		list.add(main_para);
		list.add(backup_para);
		
		return list;
	}

}
