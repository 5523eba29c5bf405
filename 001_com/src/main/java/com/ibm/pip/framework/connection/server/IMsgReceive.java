package com.ibm.pip.framework.connection.server;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;

/**
 * 从上游接收消息
 * 
 */
public interface IMsgReceive {
    /**
     * 取一个request事件
     * @return request事件
     * @throws EsbException
     */
    public MQMsgRef getMessage() throws EsbException;
}
