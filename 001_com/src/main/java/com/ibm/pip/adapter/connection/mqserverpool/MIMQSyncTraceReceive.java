/*
 * Configures a synchronous, traced pooled MQ receiver and registers its inherited map in a session
 * buffer. The constructor lets the base class build first, then looks up the buffer instance and
 * puts map into it. initCfgData returns a main and a backup MQCParameter built from one key table,
 * and the two differ only in the host-name key. initServReqData copies the message type and the
 * original and target connection values from cfgReceiveData onto each request.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.server.mqpool.BaseMIMQSyncMsgPoolTraceReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MIMQSyncTraceReceive extends
        BaseMIMQSyncMsgPoolTraceReceive {
    
	/**
	 * <p>description:described the object SESSION Cache  buffer </p>
	 */
	protected IMsgBuffer sessionBuffer = null;

    /**
     * The buffer is fetched and filled only after super(prefix) has run, so the inherited map
     * comes from the base constructor. If no buffer instance is returned, sessionBuffer.put
     * throws NullPointerException and the object is never built.
     */
    public MIMQSyncTraceReceive(String prefix) throws Exception {
        super(prefix);
		// The lookup key is fixed rather than built from prefix, so every instance asks for the
		// same buffer instance name, whatever its prefix.
		sessionBuffer = AbstractMsgReceiveSend.getMsgBufferInstance("SessionBuffer.Instance"); 
		sessionBuffer.put(map);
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

        // Built before the host key is replaced, because the backup reuses this same table.
        MQCParameter main_para=MQCParameter.initCfgData(ht);

        // The backup differs from the main entry only in reading the host from HostNameBackup; the
        // list keeps main at index 0 and backup at index 1.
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
