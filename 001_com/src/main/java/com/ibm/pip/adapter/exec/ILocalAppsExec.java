/*
 * Contract for running a service request locally. An implementer gets both the request and the
 * response, so it can fill the response in place, and it handles failures through a separate
 * method that declares no exception.
 */
package com.ibm.pip.adapter.exec;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;

public interface ILocalAppsExec{
	/**
	 * 全局参数LocalAppsExec.Instance， 此参数可以接受多个类名，中间用逗号隔开，即可实现多个自定义类的实现
	 * 如：LocalAppsExec.Instance=TestLocalExecutor1,TestLocalExecutor2,TestLocalExecutor3
	 */
	public static final String ESB_LOCAL_APPS_EXEC_PREFIX = "LocalAppsExec.";
	/**
	 * The property name is ESB_LOCAL_APPS_EXEC_PREFIX followed by "Instance".
	 */
	public static final String ESB_LOCAL_APPS_EXEC_INSTANCE = "LocalAppsExec.Instance";
	
	/**
	 * 执行本地服务请求
	 * @param servReq
	 * @param servResp
	 * @throws EsbException
	 */
	public void execute(ServiceRequest servReq, ServiceResponse servResp) throws EsbException;
	
	
    /**
     * 异常处理
     *
     */
    public void handleException(ServiceRequest servReq, ServiceResponse servResp);
}
