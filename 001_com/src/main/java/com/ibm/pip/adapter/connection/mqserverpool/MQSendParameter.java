/*
 * Reads the send pool size, stop wait time and connection class name from configuration keys under
 * the prefix. Any failure is logged and reported as an EsbException.
 */
package com.ibm.pip.adapter.connection.mqserverpool;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.server.mqpool.BaseMQMsgSendParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class MQSendParameter extends BaseMQMsgSendParameter {
	/**
	 * <p>
	 * description:config key of the send pool size
	 */
	public static final String MQ_MSG_RECEIVE_NUMBER = "MQServer.SendPool.Num";

	/**
	 * <p>
	 * description:define the Send stop wait time
	 */
	public static final String MQ_MSG_RECEIVE_STOP_WAIT_TIME = "MQServer.SendPool.StopWaitTime";

	/**
	 * <p>
	 * description:define the Send  Class Name
	 */
	public static final String MQ_MSG_RECEIVE_CLASSNAME = "MQServer.MsgSendQueue.ClassName";

    public MQSendParameter(String prefix) throws EsbException {
     
        super(prefix);
      
    }

    /**
     * Get the Configuration File content.
     */
    protected void initCfgData() throws EsbException {
        try {
            // With prefix "MQServer.SendPool" the keys read are the same strings as
            // MQ_MSG_RECEIVE_NUMBER and MQ_MSG_RECEIVE_STOP_WAIT_TIME; a missing or non-numeric
            // value makes parseInt throw.
            number = Integer.parseInt((String) ConfigManager.
                                                        getInstance().get(prefix + ".Num"));
            stopWaitTime =
                Integer.parseInt((String) ConfigManager.getInstance().get(prefix
                                                                          + ".StopWaitTime"));
            // The class name is only cast, not parsed, so no number check applies to it.
            className=(String) ConfigManager.getInstance().get(prefix
                                                               + ".Connection.ClassName");
        }
        catch (EsbException esbEx) {
            Log.getInstance().stdError(esbEx);
            throw esbEx;
        }
        catch (Exception e) {
            // Any other exception, such as NumberFormatException or ClassCastException, is logged
            // and replaced by an EsbException constructed from the code E000A202 alone.
            Log.getInstance().stdError(e);
            throw new EsbException("E000A202");
        }
    }


}
