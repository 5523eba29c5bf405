/*
 * Offers the same DbUtils update, query and transaction helpers as the single-pool DAO, but each
 * call takes a data-source name and resolves that pool through the ICacheManager read from
 * ConfigManager. The pool is looked up again by name to borrow, remove and release, so one name
 * must be used throughout an operation, including doTransConnection, every execTransUpdate and the
 * final commit or rollback of one transaction. Failures log the error, remove the connection and
 * rethrow, and the finally blocks give connections back.
 */
package com.ibm.pip.framework.dao;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 *  处理多数据源操作，使用时需指定数据源名称
 */
public abstract class AbstractMultiPoolDAO {
	/**
	 * Log tag that separates these messages from those of the single-pool DAO.
	 */
	protected static final String LOG_NAME = "_MultiPoolDAO";
	
	/**
	 * Maps data-source names to pools; assigned once by the constructor, which throws if nothing
	 * is registered under CacheManager.Instance.
	 */
	protected ICacheManager cache;

	public AbstractMultiPoolDAO() throws EsbException {
		Object obj = ConfigManager.getInstance().get("CacheManager.Instance");
		if (obj == null) {
			throw new EsbException("E000A401");
		}
		cache = (ICacheManager) obj;
	}

	protected Connection getConnection(String name) throws Exception {
		// The named pool is looked up again on each call, so a connection has to be removed or
		// released under the same name it was borrowed with.
		return cache.getDBPool(name).getConnection();
	}

	protected void removeConnection(String name, Connection conn) {
		cache.getDBPool(name).removeConnection(conn);
	}

	protected void releaseConnection(String name, Connection conn) {
		// Lets finally blocks pass a connection that was never obtained.
		if (conn != null)
			cache.getDBPool(name).releaseConnection(conn);
	}

	protected void logError(Object obj) {
		Log.getInstance().bizError(obj, LOG_NAME);
	}

	protected void logDebug(Object obj) {
		Log.getInstance().bizDebug(obj, LOG_NAME);
	}

	/**
	 * Rollback errors are only logged, so the statement's original exception is the one rethrown.
	 */
	private void rollbackQuietly(Connection conn) {
		if (conn == null)
			return;
		try {
			conn.rollback();
		} catch (SQLException ex) {
			logError(ex);
		}
	}

	/**
	 * update insert delete operation
	 */
	protected int execUpdate(String name, String sql, Object... obj)
			throws Exception {
		int i = -1;
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			QueryRunner qRunner = new QueryRunner();
			// Returns the affected row count, for example 2 for a DELETE matching two rows; the
			// connection stays open until the finally block releases it.
			i = qRunner.update(conn, sql, obj);
		} catch (SQLException e) {
			// The connection is rolled back, removed and the error logged before rethrowing; the
			// finally block still releases it under the same name.
			rollbackQuietly(conn);
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			rollbackQuietly(conn);
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}

		return i;
	}

	/**
	 * 开启事务连接
	 */
	public Connection doTransConnection(String name) throws Exception {
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			// Starts a manual transaction; the caller must finish it with execTransConnCommit or
			// execTransConnRollback using the same name.
			conn.setAutoCommit(false);
			return conn;
		} catch (Exception e) {
			logError(e);
			removeConnection(name, conn);
			throw e;
		}
	}

	/**
	 * update insert delete operation 事务开始和提交在conn中，此处只需获取conn
	 * 
	 * @param : String name, Connection conn, String
	 *            sql, Object ... obj
	 * @throws Exception
	 */
	protected int execTransUpdate(String name, Connection conn, String sql,
			Object... obj) throws Exception {
		int i = -1;
		try {
			QueryRunner qRunner = new QueryRunner();
			// The connection is kept open on success so further statements and the commit can use
			// it.
			i = qRunner.update(conn, sql, obj);
		} catch (SQLException e) {
			// A failure undoes the whole transaction so far and discards the connection, leaving
			// nothing for the caller to commit.
			conn.rollback();
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			conn.rollback();
			removeConnection(name, conn);
			logError(e);
			throw e;
		}
		return i;
	}

	/**
	 * 回滚事务释放连接
	 */
	public void execTransConnRollback(String name, Connection conn)
			throws Exception {
		conn.rollback();
		// Restoring auto-commit before release keeps manual mode from leaking to the next borrower
		// of this pooled connection.
		conn.setAutoCommit(true);
		releaseConnection(name, conn);
	}

	/**
	 * 提交事务释放连接
	 */
	public void execTransConnCommit(String name, Connection conn)
			throws Exception {
		conn.commit();
		conn.setAutoCommit(true);
		releaseConnection(name, conn);
	}

	/**
	 * Use ScalarHandle query one object
	 */
	protected BigDecimal execQueryCount(String name, String sql,
			Object... obj) throws Exception {
		Connection conn = null;
		BigDecimal reL = null;
		try {
			conn = this.getConnection(name);
			ResultSetHandler rsh = new ScalarHandler();
			QueryRunner qRunner = new QueryRunner();
			// The scalar from the first column of the first row, or null for no rows, must be a
			// BigDecimal or the cast throws.
			reL = (BigDecimal) qRunner.query(conn, sql, rsh, obj);
		} catch (SQLException e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}
		return reL;
	}

	/**
	 * Use ScalarHandle query one object but return Object
	 */
	protected Object execQueryCountObject(String name, String sql,
			Object... obj) throws Exception {
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			ResultSetHandler rsh = new ScalarHandler();
			QueryRunner qRunner = new QueryRunner();
			// Uncast variant for scalars of any type.
			return qRunner.query(conn, sql, rsh, obj);
		} catch (SQLException e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}
	}

	/**
	 * Use Bean query one object
	 */
	@SuppressWarnings("unchecked")
	protected Object execQueryObject(String name,Class calss, String sql, Object... obj)
			throws Exception {
		Object reobj = null;
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			// First row mapped onto a new instance of calss by matching column names to
			// properties; no rows gives null.
			ResultSetHandler rsh = new BeanHandler(calss);
			QueryRunner qRunner = new QueryRunner();
			reobj = qRunner.query(conn, sql, rsh, obj);
		} catch (SQLException e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}
		return reobj;
	}

	/**
	 * use MapHandler query one object
	 */
	protected Map execQueryMap(String name, String sql,
			Object... obj) throws Exception {
		Map reMap = null;
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			// First row as a column-name-to-value map; null when there are no rows.
			ResultSetHandler rsh = new MapHandler();
			QueryRunner qRunner = new QueryRunner();
			reMap = (Map) qRunner.query(conn, sql, rsh, obj);
		} catch (SQLException e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}
		return reMap;
	}

	/**
	 * Use BeanListHandler query object list
	 */
	@SuppressWarnings("unchecked")
	protected List<?> execQueryObjectList(String name, Class calss,
			String sql, Object... obj) throws Exception {
		List<Object> list = null;
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			// One bean per row; an empty result gives an empty list.
			ResultSetHandler rsh = new BeanListHandler(calss);
			QueryRunner qRunner = new QueryRunner();
			list = (List<Object>) qRunner.query(conn, sql, rsh, obj);
		} catch (SQLException e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}
		return list;
	}

	/**
	 * @MethodName: execQueryMapList
	 * @Description: 查询返回列表
	 * @param name
	 *            数据源名称
	 * @param sql
	 * @param obj
	 *            相应条件的值
	 * @Returns List<Map>
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected List<Map> execQueryMapList(String name, String sql, Object... obj)
			throws Exception {
		Connection conn = null;
		try {
			conn = this.getConnection(name);
			// One map per row, in result order; an empty result gives an empty list.
			ResultSetHandler rsh = new MapListHandler();
			QueryRunner qRunner = new QueryRunner();
			return (List<Map>) qRunner.query(conn, sql, rsh, obj);
		} catch (SQLException e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} catch (Exception e) {
			removeConnection(name, conn);
			logError(e);
			throw e;
		} finally {
			releaseConnection(name, conn);
		}
	}

}
