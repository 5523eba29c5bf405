/*
 * Builds the single MQCParameter for a pooled MQ sender from configuration keys under the given
 * prefix.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgPoolSend;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class MQSend extends BaseMQMsgPoolSend {

    public MQSend(String prefix) throws EsbException {
       
        super(prefix);
    }

    protected MQCParameter initCfgData() throws EsbException {


        // Same connection keys as the receivers, but the buffer goes under
        // MQ_MSGSENDBUFFERINSTANCE and no service-request or backup-host keys are set; with prefix
        // "P" the buffer key is "P.Connection.Buffer".
        Hashtable<String,Object> ht=new Hashtable<String,Object>();
        ht.put("CLASS_NAME",prefix+".Connection.ClassName");

        ht.put("MQ_HOSTNAME", prefix+".Connection.HostName");
        ht.put("MQ_PORT", prefix+".Connection.Port");
         ht.put("MQ_CHANNEL",prefix+".Connection.Channel");
        ht.put("MQ_CCSID", prefix+".Connection.CCSID");
        ht.put("MQ_QMANAGER",prefix+".Connection.QueueManager");
        ht.put("MQ_QNAME", prefix+".Connection.Queue");
        ht.put("MQ_CONMQTRYCOUNT", prefix+".Connection.ConnectMQTryCount");
        ht.put("MQ_CONMQTRYINTERVAL", prefix+".Connection.ConnectMQTryInterval");
        ht.put("MQ_GETMQMSGTIMEOUT",prefix+".Connection.GetMQMessageTimeout");
        ht.put("MQ_MSGSENDBUFFERINSTANCE",prefix+".Connection.Buffer");

        // Any EsbException from building the parameter passes straight out, as nothing here
        // catches it.
        MQCParameter para=MQCParameter.initCfgData(ht);
        ht.clear();
        return para;
    }
}
