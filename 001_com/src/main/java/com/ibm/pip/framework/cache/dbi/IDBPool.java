package com.ibm.pip.framework.cache.dbi;

import java.sql.Connection;

/**
 * 数据库连接池接口
 *
 */
public interface IDBPool {
	/**
	 * 关闭连接池
	 */
	void closeConnectionPool();

	/**
	 * 清理指定连接，使之失效
	 * @param conn
	 */
	void removeConnection(Connection conn);

	/**
	 * 申请连接
	 * @return
	 * @throws Exception
	 */
	Connection getConnection()
			throws Exception;

	/**
	 * 归还连接
	 * @param conn
	 */
	void releaseConnection(Connection conn);
}
