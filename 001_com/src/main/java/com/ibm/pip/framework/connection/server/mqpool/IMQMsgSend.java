package com.ibm.pip.framework.connection.server.mqpool;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 此类用于把响应数据发回给MQ服务端</p>
 */
public interface IMQMsgSend
{
	/** 
	 * 方法功能: 把响应数据发回给MQ服务端
	 */
	public void sendMessage(MQMsgRef msgRef);
	
	/** 
	 * 方法功能: 停止线程对象。
	 */
	public void askStop();
	
	/** 
	 * 方法功能: 获取线程对象的状态。
	 */
	public int getStatus();

	/** 
	 * 方法功能: 中断线程的执行。
	 */
	public void interruptThread();

	/** 
	 * 方法功能: 启动指定的线程对象，使其成为守护线程。
	 */
	public void execute();

	/** 
	 * 方法功能: 重新初始化线程对象的成员变量。
	 */
	public void refresh() throws EsbException;
}
