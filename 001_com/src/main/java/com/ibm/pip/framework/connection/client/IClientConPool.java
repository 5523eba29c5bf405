package com.ibm.pip.framework.connection.client;

import com.ibm.pip.framework.exception.EsbException;

/**
 * IClientConPool
 */
public interface IClientConPool{

	/**
	 * 从连接池中获取一个IClientCon连接实例
	 * @return
	 * @throws EsbException
	 */
	public IClientCon getConnection() throws EsbException;
	/**
	 * 将连接放回池中
	 * @param con
	 */
	public void releaseConnection(IClientCon con);
	/**
	 * 关闭连接池中所有的连接
	 * @throws EsbException
	 */
	public void close() throws EsbException;
}
