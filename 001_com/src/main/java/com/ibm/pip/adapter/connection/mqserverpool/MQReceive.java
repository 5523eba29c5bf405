/*
 * Configures a pooled MQ receiver with a single connection. initCfgData maps parameter names to
 * configuration keys under the prefix, covering host, queue, retry, timeout, buffer and
 * service-request settings. It turns them into one MQCParameter and, unlike the MIMQ receivers,
 * sets no backup host key. initServReqData copies the message type and the original and target
 * connection values from the inherited cfgReceiveData onto each ServiceRequest.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgPoolReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.Hashtable;

public class MQReceive extends BaseMQMsgPoolReceive {

    public MQReceive(String prefix) throws Exception {
       
        super(prefix);
     }

    protected MQCParameter initCfgData() throws EsbException {

        // The values are key names, not settings: with prefix "MQServer.Recv" the MQ_PORT entry
        // holds "MQServer.Recv.Connection.Port".
        Hashtable<String,Object> ht=new Hashtable<String,Object>();
        ht.put("CLASS_NAME",prefix+".Connection.ClassName");
        ht.put("MQ_HOSTNAME", prefix+".Connection.HostName");
        ht.put("MQ_PORT", prefix+".Connection.Port");
         ht.put("MQ_CHANNEL",prefix+".Connection.Channel");
        ht.put("MQ_CCSID", prefix+".Connection.CCSID");
         ht.put("MQ_QMANAGER",
        prefix+".Connection.QueueManager");
        ht.put("MQ_QNAME", prefix+".Connection.Queue");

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

        MQCParameter para=MQCParameter.initCfgData(ht);
        // Cleared once para is built; the table is local and is not used again.
        ht.clear();

        return para;
    }

    protected void initServReqData(ServiceRequest servReq) {
        servReq.setOrginalCon(cfgReceiveData.orginalCon);
        servReq.setTargetCon(cfgReceiveData.targetCon);
        servReq.setMessageType(cfgReceiveData.messageType);
    }
}
