/*
 * Fixed status texts that report whether the Handler component and its object pool are running,
 * stopping or stopped.
 */
package com.ibm.pip.framework.handler;

/**
 * 
 * 本类用于存放Handler组件的常量。
 * 
 */
public class HandlerConstants {

	public static final String CHECK_HANDLER_RUN_SUCCESS = "Handler组件(错误示警守护线程)运行良好";

	public static final String CHECK_HANDLER_STOPPING_ERROR = "Handler组件(错误示警守护线程)正在被停止";
	public static final String CHECK_HANDLER_STOPPED_ERROR = "Handler组件(错误示警守护线程)已经被停止";
	public static final String CHECK_HANDLERPOOL_RUN_SUCCESS = "(本地主动服务处理对象池组件)运行良好！";
}
