/*
 * The EsbIbaits instance is read only once, when this class is loaded, and never read again. It
 * must therefore already be stored in configuration before the class is first used.
 */
package com.ibm.pip.framework.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Savepoint;

/**
 * 提供SqlMapClient实例及事务操作（开启、提交、保存点、回滚、释放连接）的静态入口，
 * 所有操作委托给EsbIbaits实例。
 */
public class Ibatis {

	/**
	 * Shared by all callers, so every static method works on the same connection and transaction
	 * state.
	 */
	private static EsbIbaits ebi = null;
	
	static
	{
		ebi = EsbIbaits.getInstance();
	}
	
	/**
	 * 返回SqlMapClient类实例
	 * @return SqlMapClient类实例
	 */
	public static SqlMapClient getSqlMapClient(){
		 return ebi.getSqlMapClient();
	}
	
	/**
	 * 开启事务
	 */
	public static void startTransaction(){
		ebi.startTransaction();
	}
	
	/**
	 * 提交事务
	 */
	public static void commitTransaction(){
		ebi.commitTransaction();
	}
	
	/**
	 * 设置保存点
	 * @param savename 保存点名称
	 * @return Savepoint类实例
	 */
	public static Savepoint setSavepoint(String savename){
		return ebi.setSavepoint(savename);
	}
	
	/**
	 * 回滚事务
	 */
	public static void rollbackTransaction(){
	    ebi.rollbackTransaction();
	}
	
	/**
	 * 回滚到某保存点
	 * @param savename 保存点
	 */
	public static void rollbackTransaction(Savepoint savename){
	    ebi.rollbackTransaction(savename);
	}
	
	/**
	 * 释放数据库连接
	 */
	public static void releaseConnection(){
		// Returns the connection to the pool without committing or rolling back.
		ebi.releaseConnection();
	}
}
