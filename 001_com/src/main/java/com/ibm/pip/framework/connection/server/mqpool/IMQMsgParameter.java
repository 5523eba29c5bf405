package com.ibm.pip.framework.connection.server.mqpool;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 此类用于给MQ服务端接收线程池或发送线程池提供参数</p>
 */

public interface IMQMsgParameter
{
	/**
	 * 获取线程池中对象的个数 
	 */
	public int getNumber();

	/**
	 * 获取停止等待时间
	 */
	public int getStopWaitTime();
	
	/**
	 * 获取类名
	 */
	public String getClassName();
}
