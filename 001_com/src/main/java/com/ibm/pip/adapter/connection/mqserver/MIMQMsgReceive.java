/*
 * Describes a receiver that can reach a main and a backup queue manager. initCfgData fills one
 * table that maps parameter names to property keys under the prefix, builds the main parameters
 * from it, swaps in the backup host key, and builds the backup parameters from the same table.
 * initServReqData then sets the origin, target, message type and forward count held in
 * cfgReceiveData on each ServiceRequest passed to it.
 */
package com.ibm.pip.adapter.connection.mqserver;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mq.BaseMIMQMsgReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQMsgReceive extends BaseMIMQMsgReceive
{
	
    /**
	 * @param component
	 * @throws Exception
	 */
	public MIMQMsgReceive(String component) throws Exception
	{
		super(component);
	}

	/**
	 * @throws Exception
	 */
	public MIMQMsgReceive() throws Exception
	{
		super();
	}

	/**
	 * load the following config properties
	 * 
	 */
	protected List<MQCParameter> initCfgData() throws EsbException{
		Hashtable<String, Object> props=new Hashtable<String,Object>();
		props.put("CLASS_NAME", prefix+".ClassName");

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
		
		/*
		 * message queue manager's config data
		 */
		props.put("MQ_HOSTNAME", prefix+".HostName");
		props.put("MQ_PORT", prefix+".Port");
		props.put("MQ_CHANNEL", prefix+".Channel");
		props.put("MQ_CCSID", prefix+".CCSID");
		props.put("MQ_QMANAGER", prefix+".QueueManager");
		props.put("MQ_QNAME", prefix+".Queue");
		props.put("PERMITS", prefix+".Permits");
		props.put("LIMITERON",prefix+".LimitOn");
		props.put("HASYSID", prefix+".HaSysId");
		props.put("HAInstID", prefix+".HaInstId");
		
		MQCParameter main_para=MQCParameter.initCfgData(props);
		
		
		// Only the host key differs from the main set. The port, channel, CCSID, queue manager and
		// queue puts rewrite the same values, and every other entry from the main build stays, so
		// the backup shares the retry, buffer, message type, permit and HA keys.
		props.put("MQ_HOSTNAME", prefix+".HostNameBackup");
		props.put("MQ_PORT", prefix+".Port");
		props.put("MQ_CHANNEL", prefix+".Channel");
		props.put("MQ_CCSID", prefix+".CCSID");
		props.put("MQ_QMANAGER", prefix+".QueueManager");
		props.put("MQ_QNAME", prefix+".Queue");
		MQCParameter backup_para=MQCParameter.initCfgData(props);
		// Cleared only after both builds, since the backup build depends on the entries left over
		// from the main one.
		props.clear();
		
		List<MQCParameter> list=new ArrayList<MQCParameter>();
		// The main set sits at index 0 and the backup at index 1.
		list.add(main_para);
		list.add(backup_para);
		
		return list;
	}
	
	/**
	 * init the service request
	 * @param servReq
	 */
	protected void initServReqData(ServiceRequest servReq)
	{
		servReq.setOrginalCon(cfgReceiveData.orginalCon);
		servReq.setTargetCon(cfgReceiveData.targetCon);
		servReq.setMessageType(cfgReceiveData.messageType);
		// Unlike MQMsgReceive, this also copies the forward count.
		servReq.setMessageForwardNm(cfgReceiveData.forwardnum);
	}
	
	
}
