package com.ibm.pip.framework.connection.server;

import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;

/**
 * Server连接(上游连接和下游连接)
 * 
 */
public interface IServerCon {
    /**
     * 处理接收到消息时出现的异常,比如去向应用节点的接口出错,或根据Request继续源连接方面出错等
     * @param serviceRequest 事件
     */
    public void handleReadRequestException(ServiceRequest serviceRequest);

    /**
     * 处理向客户端发送ServiceResponse时出现的异常,比如去向应用节点的接口出错,或根据Request继续源连接方面出错等
     * @param serviceResponse 事件
     */
    public void handleWriteResponseException(ServiceResponse serviceResponse);
}
