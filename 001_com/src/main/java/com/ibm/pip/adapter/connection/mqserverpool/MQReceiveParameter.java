/*
 * Reads the receive pool size, stop wait time and connection class name from configuration keys
 * under the prefix, and reports failures as EsbException.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgReceiveParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class MQReceiveParameter extends BaseMQMsgReceiveParameter {

    public MQReceiveParameter(String prefix) throws EsbException {
     
        super(prefix);
    }

    protected void initCfgData() throws EsbException {

        try {
        // With prefix "MQServer.ReceivePool" this reads "MQServer.ReceivePool.Num"; a missing or
        // non-numeric value makes parseInt throw, and the second catch turns that into E000A202.
        number = Integer.parseInt((String) ConfigManager.
                                                    getInstance().get(prefix
                                                      + ".Num"));
        stopWaitTime =
            Integer.parseInt((String) ConfigManager.getInstance().get(prefix
                                                                      + ".StopWaitTime"));
        className=(String) ConfigManager.getInstance().get(prefix
                                                           + ".Connection.ClassName");
        }
        catch (EsbException esbEx) {
            // An EsbException from ConfigManager is logged and rethrown unchanged, so it keeps its
            // own code.
            Log.getInstance().stdError(esbEx);
            throw esbEx;
        }
        catch (Exception e) {
            Log.getInstance().stdError(e);
            throw new EsbException("E000A202");
        }
    }
}
