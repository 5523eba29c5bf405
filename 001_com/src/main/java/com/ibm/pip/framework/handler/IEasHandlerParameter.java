package com.ibm.pip.framework.handler;

/**
 * handler组件参数
 */
public interface IEasHandlerParameter {

	/**
	 * 返回handler数量
	 * @return
	 */
	public int getHandlerNumber();
	
	/**
	 * 返回handler组件关闭等待时间
	 * @return
	 */
	public int getHandlerStopWaitTime();
	
	/**
	 * 返回handler类名
	 * @return
	 */
	public String getHandlerClassName();
	
}
