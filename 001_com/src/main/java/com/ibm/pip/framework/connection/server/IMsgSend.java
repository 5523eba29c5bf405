package com.ibm.pip.framework.connection.server;

import com.ibm.pip.framework.messageobject.MQMsgRef;

/**
 * 向上游返回消息
 * 
 */
public interface IMsgSend {
    /**
     * 向客户端发送Messaage
     * @param request mqmessage
     */
    public void sendMessage(MQMsgRef request);
}
