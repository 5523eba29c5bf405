/*
 * Holds one iBATIS SqlMapClient together with one JDBC connection from the configured database
 * pool, and runs transactions on that connection. The instance is fetched from configuration and
 * cached in a static field. getSqlMapClient builds the client on first use from the SqlMap config
 * file and binds the current connection to it as its user connection. startTransaction turns off
 * auto-commit, and commit or rollback end the transaction and return the connection to the pool,
 * so the next use takes a new one. Changes to connection, pool and client are made while holding
 * one lock object.
 */
package com.ibm.pip.framework.ibatis;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;

public class EsbIbaits implements IConfigurable {
	/**
	 * Static cache of the configured instance, filled by the first getInstance call that finds one
	 * in configuration.
	 */
	private static EsbIbaits ibatis = null;
	/**
	 * The single connection used by every caller of this instance; null until needed and set back
	 * to null after each release.
	 */
	private Connection conn = null;
	private IDBPool dbpool = null;
	
	
	/**
	 * Default path, replaced in init by the configured value when reading it succeeds.
	 */
	private String configPath = "config/SqlMapConfig.xml";
	private SqlMapClient sqlMapper;
	
	//同步关键字段对象
	private Object obj = new Object();

	/**
	 * 获得EsbIbaits实例
	 * @return 实例
	 */
	public static EsbIbaits getInstance(){
		try {
			if(ibatis != null){
				return ibatis;
			}else{
				// If configuration holds no instance or fails, the field stays null, so a later
				// call reads configuration again.
				ibatis = (EsbIbaits)ConfigManager.getInstance().get(EsbIbatisConstants.ESB_IBATIS_INSTANCE);
			}
		}catch(EsbException e){
			Log.getInstance().stdError("get Ibatis instance error!\n" + e);
		}
		return ibatis ;
	}		
	
	/**
	 * 开始事务
	 */
	public void startTransaction(){
		synchronized(obj){
			try {
				if(conn == null){
					conn = getConnetion();
				}
				// With auto-commit off, statements on this connection take effect only on commit
				// and can be undone by rollback.
				conn.setAutoCommit(false);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
			}
		}
	}
	
	/**
	 * 设置保存点
	 */
	public Savepoint setSavepoint(String savename){
		Savepoint retsavepoint = null;
		synchronized(obj){
			try {
				if(conn == null){
					// Without a connection there is no transaction to mark, so null is returned
					// and no connection is opened.
					return null;
				}
				retsavepoint = conn.setSavepoint(savename);
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
			}
		}
		return retsavepoint;
	}
	
	/**
	 * 回调事务
	 */
	public void rollbackTransaction(){	
		synchronized(obj){
			try {
				if(conn != null){
				   conn.rollback();
				}
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
			}
			
			// The connection goes back to the pool even when the rollback failed.
			releaseConnection();
		}
	}
	
	/**
	 * 回调事务(带保存点)
	 */
	public void rollbackTransaction(Savepoint savename){	
		synchronized(obj){
			try {
				if(conn != null){
				   conn.rollback(savename);
				}
			} catch (SQLException e) {
				Log.getInstance().stdError(e);
			}
			
			releaseConnection();
		}
	}
	
	/**
	 * 提交事务
	 */
	public void commitTransaction(){
		synchronized(obj){
			try {
				if(conn != null){
				   conn.commit();
				}
			} catch (SQLException e) {
				try {
					// A failed commit is rolled back before the connection is released.
					conn.rollback();
				} catch (SQLException e1) {
					Log.getInstance().stdError(e1);
				}
				Log.getInstance().stdError(e);
			}
			releaseConnection();
		}
	}

	/**
	 * 获得数据库连接
	 * @return 数据库连接
	 */
	private Connection getConnetion() {
		synchronized(obj){
		   try{
			   	if(dbpool == null){
			   		// The pool is read from configuration once and then reused.
			   		dbpool = (IDBPool)ConfigManager.getInstance().get("DBPool.Instance");
			   	}
		   }catch(EsbException esbe){
				Log.getInstance().stdError("get dbpool error");
				Log.getInstance().stdError(esbe);
		   }
		   
		   if (dbpool == null){
				Log.getInstance().stdError("get dbpool error!");
		   }
		   
		   try {
			   // An existing connection is reused, so repeated calls inside one transaction keep
			   // working on the same connection.
			   if(conn == null) {
				   conn = dbpool.getConnection();
			   }
		   } catch (Exception e) {				
				Log.getInstance().stdDebug("database connnection failed .");
				Log.getInstance().stdError(e);
		   }		
		   return conn;
		}
	}
	
	/**
	 * 获得SqlMapClient对象
	 * @return 对象实例
	 */
	public SqlMapClient getSqlMapClient(){
		synchronized(obj){
			if(sqlMapper == null){
				try {
					init();
				} catch (EsbException e) {
					Log.getInstance().stdError(e);
					return null;
				}
			}
			try{
		   		// A connection is bound even outside a transaction, so statements from the client
		   		// run on the connection held here.
		   		if(conn == null){	
		   			conn = getConnetion();
		   		}
					
		   		// The current connection is bound whenever the client holds a different one.
		   		if(sqlMapper.getUserConnection() != conn){
		   			sqlMapper.setUserConnection(conn);
		   		}
			}catch(SQLException qle){
				Log.getInstance().stdError("Ibatis set connection error !");
				Log.getInstance().stdError(qle);
			}
			return sqlMapper;
		}
	}
	
	/**
	 * 组件刷新
	 * @see com.ibm.pip.framework.common.IConfigurable#refresh()
	 * @throws EsbException
	 */
	@Override
	public void refresh() throws EsbException {
		// release drops the client, so init builds a new one from the configured path.
		release();
		init();
	}

	/**
	 * 组件状态检查
	 * @see com.ibm.pip.framework.common.IConfigurable#checkStatus()
	 * @return 状态对象
	 * @throws EsbException
	 */	
	@Override
	public IStatus checkStatus() throws EsbException {
		if(sqlMapper == null)
			return new BasicStatus(false, EsbIbatisConstants.CHECK_RUN_FALSE);
		else
			return new BasicStatus(true, EsbIbatisConstants.CHECK_RUN_SUCCESS);
	}

	@Override
	public void compensate() throws EsbException {
		// init rebuilds only when the client is missing, so on a running component this leaves it
		// unchanged.
		init();
	}
	
	/**
	 * 初始化
	 * 由于代码是ibatis类生成，并发环境下检查是否已生成并实例化。
	 * @throws EsbException
	 */
	private void init() throws EsbException{
		synchronized(obj){
			if(sqlMapper == null){
				try{
					// If reading the key throws, the previous path stays in use.
					configPath = (String)ConfigManager.getInstance().get(EsbIbatisConstants.ESB_IBATIS_SQLMAPCONFIG);
					Log.getInstance().stdDebug("loading sqlmapconfig : " + configPath);
				}catch(EsbException e){
					Log.getInstance().stdError(e);
				}
				Reader reader = null;
				try {	
					reader = Resources.getResourceAsReader (configPath);		
					sqlMapper = SqlMapClientBuilder.buildSqlMapClient(reader);
				} catch (java.io.IOException e) {
					// An I/O failure is only logged; the null check below turns it into an
					// EsbException.
					Log.getInstance().stdError("Something bad happened while building the SqlMapClient instance." + e, e);
				} finally {
					if(reader != null){
						try {
							reader.close();
						} catch (java.io.IOException e) {
							Log.getInstance().stdError(e);
						}
					}
				}
		   }
		   if(sqlMapper == null){
			   throw new EsbException("it initialized the SqlMapClient was failure!");
		   }
		}
	}

	/**
	 * 释放连接
	 */
	public void releaseConnection(){
		synchronized(obj){
			if(dbpool != null){
				// The connection is returned to the pool before the field is cleared; without a
				// pool, the connection is kept.
				dbpool.releaseConnection(conn);
				conn = null;
			}
		}
	}
	
	/**
	 * 释放资源
	 * @see com.ibm.pip.framework.common.IConfigurable#release()
	 */
	@Override
	public void release(){
		synchronized(obj){
			if(sqlMapper != null){
				// A null client makes the next getSqlMapClient call build it again through init.
				sqlMapper =null;	
				
			}
			if(dbpool != null){
				dbpool.releaseConnection(conn);
				dbpool = null;
				conn = null;
			}
		}
	}
	
}
