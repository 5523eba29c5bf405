/*
 * getConnetion looks up the pool under "DBPool.Instance" on every call and keeps it in the static
 * dbpool. executeDCL relies on that field to return its connection, so it must call getConnetion
 * first.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.dbutils.DbUtils;

/**
 * 类名：DatabaseUtils<br>
 * 包名：com.ibm.pip.util<br>
 * 功能说明：数据库连接工具<br>
 */
public class DatabaseUtils {
	//数据库连接池
	private static IDBPool dbpool = null;
	/**
	 * 函数名称：getConnetion <br>
	 * 功能说明：从数据库连接池获取连接<br>
	 * 
	 * @return Connection
	 * @throws SQLException
	 * @throws Exception
	 */
	public static Connection getConnetion()
			throws SQLException, Exception {
		// 数据库连接池初始化
		try { 
			dbpool = (IDBPool) ConfigManager.getInstance().get(
					"DBPool.Instance");
		} catch (EsbException esbe) {
			// An EsbException is only logged, and dbpool keeps whatever value it held before.
			Log.getInstance().stdError("get dbpool error");
			Log.getInstance().stdError(esbe);
		}
		if (dbpool == null) {
			Log.getInstance().stdError("get dbpool error");
		}

		try {
			// If dbpool is still null, this throws a NullPointerException, which is logged and
			// rethrown.
			return dbpool.getConnection();// 从数据连接池拿到连接
		} catch (Exception e) {
			Log.getInstance().stdDebug("数据库连接失败!");
			Log.getInstance().stdError(e);
			throw e;
		}
	}

	/**
	  * 函数名称：executeDCL <br>
	  * 功能说明：普通SQL语句的执行方法<br>   
	  * @param sql
	  * @throws SQLException
	  * @throws Exception<br>
	 */
	public static void executeDCL(String sql,Object... prarms)throws SQLException, Exception{
		Connection conn = getConnetion();
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(sql);
			if(prarms != null  && prarms.length > 0){
				for(int i = 0;i< prarms.length ;i++){
					// JDBC positions start at 1, so ("...a=? where b=?", 5, "x") binds 5 first and
					// "x" second; null or empty arguments bind nothing.
					pstmt.setObject(i+1, prarms[i]);
				}
			}
			pstmt.executeUpdate();
		} finally {
			DbUtils.closeQuietly(pstmt);
			// The connection goes back to the pool even when the update throws.
			dbpool.releaseConnection(conn);
		}
	}
	
	
}
