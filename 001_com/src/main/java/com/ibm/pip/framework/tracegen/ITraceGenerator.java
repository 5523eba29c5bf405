package com.ibm.pip.framework.tracegen;

import com.ibm.pip.framework.exception.EsbException;

/**
 * Error codes and config keys shared by the generators. TRACE_GENERATOR_TRACELENGTH sets the digit
 * count that bounds the numbers.
 */
public interface ITraceGenerator {
	//*** Error Codes ***//
	// 流水号初始化错误
	public String ERROR_TRACEGEN_INIT = "EEE2200681";
	// 流水号线程保存状态错误
	public String ERROR_TRACEGEN_SAVEDATA = "EEE2200682";
	// 流水号获取错误
	public String ERROR_TRACEGEN_GETVALUE = "EEE2200683";
	// 流水号组件被停止服务,发生此错误应重新启动引擎
	public String ERROR_TRACEGEN_UNAVAIL = "EEE2200684";	
	// 访问缓存错误
	public String ERROR_CACHE_ERROR = "EEE2200685";

	//*** Parameter names ***//
	// 流水号组件实例配置参数
	public String TRACE_GENERATOR_INSTANCE = "TraceGenerator.Instance";
	// 流水号长度配置参数
	public String TRACE_GENERATOR_TRACELENGTH = "TraceGenerator.TraceLength";	
	
	/**
	 * 获取流水号
	 * @return 产生流水号
	 * @throws EsbException 获取异常或被停止服务,应重新启动引擎
	 */
	public long getNextValue() throws EsbException;
}
