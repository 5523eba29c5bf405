package com.ibm.pip.framework.connection.client;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

/**
 * BaseClientConPool creates implementations through a public String-prefix constructor or a public
 * no-argument one. execute reports its outcome through the DataBean status.
 */
public interface IClientCon {

	/**
	 * 这个接口方法被客户机类及连接池类使用
	 * 
	 * @param mo
	 * @param dbean
	 */
	public void execute(MsgObject mo, DataBean dbean);

	/**
	 * 是否是一个可用的连接
	 * 
	 * @return
	 */
	public boolean isValid();

	/**
	 * 连接环境资源释放
	 */
	public void close();

	/**
	 * 连接发送异常的外部处理
	 * 
	 * @param databean
	 * @param e
	 */
	public void handleSendMsgException(DataBean databean, Exception e);

	/**
	 * 连接接收异常的外部处理
	 * 
	 * @param databean
	 * @param e
	 */
	public void handleReceiveMsgException(DataBean databean, Exception e);

	/**
	 * 连接动态参数
	 * @throws EsbException 
	 */
	public void refresh() throws EsbException;

}
