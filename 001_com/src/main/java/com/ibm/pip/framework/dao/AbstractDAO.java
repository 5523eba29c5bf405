/*
 * Gives subclasses pooled JDBC access through Commons DbUtils, using one pool looked up from
 * ConfigManager by the constructor. Each query or update helper borrows a connection, runs one
 * statement with positional parameters and gives the connection back in finally. On failure a
 * helper logs the error, asks the pool to remove the connection and rethrows. Transactions follow
 * a fixed order: doTransConnection opens a connection with auto-commit off, execTransUpdate runs
 * statements on it without giving it back, and execTransConnCommit or execTransConnRollback ends
 * the transaction, restores auto-commit and returns the connection to the pool.
 */
package com.ibm.pip.framework.dao;

import com.ibm.pip.framework.cache.dbi.IDBPool;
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
 * @Title: AbstractDAO.java
 * @Description: 数据层操作基类
 */
abstract public class AbstractDAO {

    /**
     * Tag passed to the business log with every message these helpers write.
     */
    protected static final String LOG_NAME = "_DAO";
    /**
     * Shared by every helper; assigned once in the constructor and never null afterwards, because
     * a missing pool makes the constructor throw.
     */
    protected IDBPool dbpool;

    public AbstractDAO() throws EsbException {
        // Reads the object registered under DBPool.Instance; if something other than an IDBPool is
        // stored there the cast throws ClassCastException.
        dbpool = (IDBPool) ConfigManager.getInstance().get("DBPool.Instance");
        if (dbpool == null) {
            throw new EsbException("E000A407");
        }
    }

    protected Connection getConnection() throws Exception {
        return dbpool.getConnection();
    }

    /**
     * Called on every helper's failure path so the pool discards the connection; conn is still
     * null here when getConnection itself threw.
     */
    protected void removeConnection(Connection conn) {
        dbpool.removeConnection(conn);
    }

    /**
     * The null check lets the finally blocks call this even when getConnection threw before a
     * connection was assigned.
     */
    protected void releaseConnection(Connection conn) {
        if (conn != null)
            dbpool.releaseConnection(conn);
    }

    protected void logError(Object obj) {
        Log.getInstance().bizError(obj, LOG_NAME);
    }

    protected void logDebug(Object obj) {
        Log.getInstance().bizDebug(obj, LOG_NAME);
    }

    /**
     * Rollback errors are only logged, so the exception from the failed statement is the one the
     * caller sees.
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
    protected int execUpdate(String sql, Object... obj) throws Exception {
        // Stays -1 only when update throws, and that path rethrows, so callers never receive -1.
        int i=-1;
        Connection conn = null;
        try {
            conn = this.getConnection();
            QueryRunner qRunner = new QueryRunner();
            // QueryRunner binds the varargs to the ? placeholders in order and returns the
            // affected row count; for example, an UPDATE matching 3 rows returns 3. It does not
            // close the connection, which is why the finally block returns it.
            i = qRunner.update(conn, sql, obj);
        } catch (SQLException e) {
            // The connection is rolled back, removed and the error logged before rethrowing; the
            // finally block then still calls releaseConnection with the same connection.
            rollbackQuietly(conn);
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            rollbackQuietly(conn);
            removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }

        return i;
    }

    /**
     * 开启事务连接
     */
    public Connection doTransConnection() throws Exception {
    	Connection conn = null;
        try {
            conn = this.getConnection();
            // With auto-commit off, every later execTransUpdate on this connection belongs to one
            // transaction until the caller commits or rolls back through this class; the caller
            // owns the connection until then.
            conn.setAutoCommit(false);
            return conn;
        } catch (Exception e) {
            logError(e);
            // conn is still null here if getConnection was what failed.
            removeConnection(conn);
            throw e;
        }
    }

    /**
     * update insert delete operation 事务开始和提交在conn中，此处只需获取conn
     * 
     * @param : Connection conn, String sql, Object ... obj
     * @throws Exception
     */
    protected int execTransUpdate(Connection conn, String sql, Object... obj)
            throws Exception {
    	int i=-1;
        try {
            QueryRunner qRunner = new QueryRunner();
            // The connection is not released on success because the caller still needs it for
            // further statements and for the commit.
            i = qRunner.update(conn, sql, obj);
        } catch (SQLException e) {
            // A failure rolls back everything done so far in the transaction and discards the
            // connection, so the caller must not commit or reuse it afterwards.
            conn.rollback();
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            conn.rollback();
            removeConnection(conn);
            logError(e);
            throw e;
        }
        return i;
    }

    /**
     * 回滚事务释放连接
     */
    public void execTransConnRollback(Connection conn) throws Exception {
        conn.rollback();
        // Auto-commit is switched back on before the connection returns to the pool, so the next
        // borrower does not inherit manual transaction mode.
        conn.setAutoCommit(true);
        releaseConnection(conn);
    }

    /**
     * 提交事务释放连接
     */
    public void execTransConnCommit(Connection conn) throws Exception {
        conn.commit();
        conn.setAutoCommit(true);
        releaseConnection(conn);
    }

    /**
     * Use ScalarHandle query one object
     */
    protected BigDecimal execQueryCount(String sql, Object... obj)
            throws Exception {
        Connection conn = null;
        BigDecimal reL = null;
        try {
            conn = this.getConnection();
            // ScalarHandler yields the first column of the first row, or null when the query
            // returns no rows.
            ResultSetHandler rsh = new ScalarHandler();
            QueryRunner qRunner = new QueryRunner();
            // The cast requires the driver to return the value as a BigDecimal; any other type,
            // such as Long, throws ClassCastException, which the generic catch logs and rethrows.
            reL = (BigDecimal) qRunner.query(conn, sql, rsh, obj);
        } catch (SQLException e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }
        return reL;
    }
    
    
    /**
     * Use ScalarHandle query one object but return Object 
     */
    protected Object execQueryCountObject(String sql, Object... obj)
            throws Exception {
        Connection conn = null;
        try {
            conn = this.getConnection();
            ResultSetHandler rsh = new ScalarHandler();
            QueryRunner qRunner = new QueryRunner();
            // Returns the scalar uncast, for callers whose column type is not BigDecimal; finally
            // still releases the connection after the value is computed.
            return  qRunner.query(conn, sql, rsh, obj);
        } catch (SQLException e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }
    }
    
    
    /**
     * Use Bean query one object
     */
    @SuppressWarnings("unchecked")
    protected Object execQueryObject(Class calss, String sql, Object... obj)
            throws Exception {
        Object reobj = null;
        Connection conn = null;
        try {
            conn = this.getConnection();
            // BeanHandler creates one instance of calss from the first row, filling properties
            // whose names match column names; no rows gives null.
            ResultSetHandler rsh = new BeanHandler(calss);
            QueryRunner qRunner = new QueryRunner();
            reobj = qRunner.query(conn, sql, rsh, obj);
        } catch (SQLException e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }
        return reobj;
    }

    /**
     * use MapHandler query one object
     */
    @SuppressWarnings("unchecked")
    protected Map execQueryMap(String sql, Object... obj) throws Exception {
        Map reMap = null;
        Connection conn = null;
        try {
            conn = this.getConnection();
            // MapHandler turns the first row into a map from column name to value; no rows gives
            // null.
            ResultSetHandler rsh = new MapHandler();
            QueryRunner qRunner = new QueryRunner();
            reMap = (Map) qRunner.query(conn, sql, rsh, obj);
        } catch (SQLException e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }
        return reMap;
    }

    /**
     * Use BeanListHandler query object list
     */
    @SuppressWarnings("unchecked")
    protected List<?> execQueryObjectList(Class calss, String sql,
            Object... obj) throws Exception {
        List<Object> list = null;
        Connection conn = null;
        try {
            conn = this.getConnection();
            // BeanListHandler builds one bean per row in result order; no rows gives an empty
            // list, not null.
            ResultSetHandler rsh = new BeanListHandler(calss);
            QueryRunner qRunner = new QueryRunner();
            list = (List<Object>) qRunner.query(conn, sql, rsh, obj);
        } catch (SQLException e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
            removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }
        return list;
    }

    /**
     * @MethodName: execQueryMapList
     * @Description: 查询返回列表
     * @param sql
     * @param obj
     *            相应条件的值
     * @Returns List<Map>
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    protected List<Map> execQueryMapList(String sql, Object... obj) throws Exception {
        Connection conn = null;
        try {
            conn = this.getConnection();
            // MapListHandler returns one column-to-value map per row; no rows gives an empty list.
            ResultSetHandler rsh = new MapListHandler();
            QueryRunner qRunner = new QueryRunner();
            return (List<Map>) qRunner.query(conn, sql, rsh, obj);
        } catch (SQLException e) {
        	removeConnection(conn);
            logError(e);
            throw e;
        } catch (Exception e) {
        	removeConnection(conn);
            logError(e);
            throw e;
        } finally {
            releaseConnection(conn);
        }
    }

}
