/*
 * Sets up a pool of MQ receivers whose settings come from an MQReceiveParameter built from the
 * prefix.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgReceivePool;
import com.ibm.pip.framework.connection.server.mqpool.IMQMsgParameter;
import com.ibm.pip.framework.exception.EsbException;

public class MQReceivePool extends BaseMQMsgReceivePool {

    public MQReceivePool() throws EsbException {
   
        // The default constructor reads config under "MQServer.ReceivePool" but logs as
        // "MQReceivePool"; the other constructor uses its prefix for both.
        super("MQServer.ReceivePool");
        LOG_PREFIX = "MQReceivePool";
    }

    public MQReceivePool (String prefix) throws EsbException{
        
        super(prefix);
        LOG_PREFIX =prefix ;
    }

    protected IMQMsgParameter initCfgData() throws EsbException {
      
        return new MQReceiveParameter(prefix);
    }
}
