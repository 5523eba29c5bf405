/*
 * Builds the connection settings for a pooled MQ receiver that has a main and a backup queue
 * manager host. initCfgData fills one table that maps parameter names to configuration keys under
 * the given prefix. It turns that table into two MQCParameter objects that differ only in the
 * host-name key, and returns them main first. initServReqData stamps each ServiceRequest with the
 * message type and the original and target connection values held in the inherited cfgReceiveData.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mqpool.BaseMIMQMsgPoolReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQReceive extends BaseMIMQMsgPoolReceive {

    public MIMQReceive(String prefix) throws Exception {
       
        super(prefix);
     }

    protected List<MQCParameter> initCfgData() throws EsbException {

        Hashtable<String,Object> ht=new Hashtable<String,Object>();
        ht.put("CLASS_NAME",prefix+".Connection.ClassName");
        ht.put("MQ_CONMQTRYCOUNT", prefix+".Connection.ConnectMQTryCount");
        ht.put("MQ_CONMQTRYINTERVAL", prefix+".Connection.ConnectMQTryInterval");

        ht.put("MQ_GETMQMSGTIMEOUT",prefix+".Connection.GetMQMessageTimeout");
        ht.put("MQ_MSGRECEIVEBUFFERINSTANCE",prefix+".Connection.Buffer");
        ht.put("MQ_MESSAGETYPE",
        prefix+".Connection.ServiceRequest.MessageType");
        ht.put("MQ_ORGINALCON",
        prefix+".Connection.ServiceRequest.OrginalCon");
        ht.put("MQ_TARGETCON",
        prefix+".Connection.ServiceRequest.TargetCon");

        ht.put("MQ_HOSTNAME", prefix+".Connection.HostName");
        ht.put("MQ_PORT", prefix+".Connection.Port");
         ht.put("MQ_CHANNEL",prefix+".Connection.Channel");
        ht.put("MQ_CCSID", prefix+".Connection.CCSID");
         ht.put("MQ_QMANAGER",
        prefix+".Connection.QueueManager");
        ht.put("MQ_QNAME", prefix+".Connection.Queue");

        // The main parameters must be built before MQ_HOSTNAME is overwritten below, because the
        // same table is reused for the backup.
        MQCParameter main_para=MQCParameter.initCfgData(ht);

        // Only the host key changes, so port, channel, CCSID, queue manager, queue and retry
        // settings are shared; with prefix "P" the backup reads P.Connection.HostNameBackup but
        // still P.Connection.Port.
        ht.put("MQ_HOSTNAME", prefix+".Connection.HostNameBackup");
        
        MQCParameter backup_para=MQCParameter.initCfgData(ht);
        ht.clear();

        List<MQCParameter> list=new ArrayList<MQCParameter>();

        list.add(main_para);
        list.add(backup_para);

        return list;
    }

    protected void initServReqData(ServiceRequest servReq) {
        servReq.setOrginalCon(cfgReceiveData.orginalCon);
        servReq.setTargetCon(cfgReceiveData.targetCon);
        servReq.setMessageType(cfgReceiveData.messageType);
    }
}
