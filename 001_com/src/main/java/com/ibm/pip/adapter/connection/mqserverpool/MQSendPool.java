/*
 * Sets up a pool of MQ senders whose settings come from an MQSendParameter built from the prefix.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgSendPool;
import com.ibm.pip.framework.connection.server.mqpool.IMQMsgParameter;
import com.ibm.pip.framework.exception.EsbException;

public class MQSendPool extends BaseMQMsgSendPool {

    public MQSendPool() throws EsbException {
    
        super("MQServer.SendPool");
        // Unlike the receive pool, the default constructor logs under the same name it reads
        // config from.
        LOG_PREFIX = "MQServer.SendPool";
    }

    public MQSendPool(String prefix) throws EsbException{
       
        super(prefix);
        LOG_PREFIX = prefix;
    }

    protected IMQMsgParameter initCfgData() throws EsbException {
        
        return new MQSendParameter(prefix);
    }
}
