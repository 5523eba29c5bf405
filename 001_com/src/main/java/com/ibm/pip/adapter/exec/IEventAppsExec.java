/*
 * Contract for hooks run around a send: one method before the request goes out and one after the
 * response, each with its own exception handler. The exec methods may throw EsbException, and the
 * handlers declare none.
 */
package com.ibm.pip.adapter.exec;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;

public interface IEventAppsExec{
	/**
	 * 全局参数EventAppsExec.Instance， 此参数可以接受多个类名，中间用逗号隔开，即可实现多个自定义类的实现
	 * 如：EventAppsExec.Instance=TestEventAppsExec1,TestEventAppsExec2,TestEventAppsExec3
	 */
	public static final String ESB_EVENT_APPS_EXEC_PREFIX="EventAppsExec.";
	/**
	 * The property name is ESB_EVENT_APPS_EXEC_PREFIX followed by "Instance".
	 */
	public static final String ESB_EVENT_APPS_EXEC_INSTANCE = "EventAppsExec.Instance";
    /**
     * 在发送之前执行
     * 
     */
    public void executeBeforeSend(ServiceRequest servReq) throws EsbException;
    /**
     * 在发送之后执行
     *
     */
    public void executeAfterSend(ServiceResponse servResq) throws EsbException;
    /**
     * 发送之前的异常处理
     *
     */
    public void handleBeforeSendException(ServiceRequest servReq);
    /**
     * This handles a failure in the after-send step, and it gets only the response.
     */
    public void handleAfterSendException(ServiceResponse servResq);
}
