/*
 * Configures a traced pooled MQ receiver with main and backup connection settings. initCfgData
 * fills one table of parameter names to configuration keys under the prefix and builds the main
 * MQCParameter from it. It then swaps in the backup host key, builds the backup, and returns both
 * with main first. initServReqData copies the message type and the original and target connection
 * values from the inherited cfgReceiveData onto each ServiceRequest.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mqpool.BaseMIMQMsgPoolTraceReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQTraceReceive extends BaseMIMQMsgPoolTraceReceive {

    public MIMQTraceReceive(String prefix) throws Exception {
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
        // These two keys, IdMap and Permits, are added before either parameter is built, so the
        // main and backup entries both carry them.
        ht.put("MQ_IDMAP", prefix+".Connection.IdMap");
        ht.put("PERMITS", prefix+".Connection.Permits");

        MQCParameter main_para=MQCParameter.initCfgData(ht);

        // Overwriting after main_para is built keeps the main entry on HostName; the backup shares
        // every other key.
        ht.put("MQ_HOSTNAME", prefix+".Connection.HostNameBackup");
        
        MQCParameter backup_para=MQCParameter.initCfgData(ht);
        // Cleared only after both parameters are built; clearing earlier would hand the backup an
        // empty table.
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
