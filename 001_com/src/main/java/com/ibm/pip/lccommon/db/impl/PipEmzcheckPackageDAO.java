/*
 * Reads and writes package records through named iBATIS statements in the emzcheckpackage
 * namespace. Each method first runs its statement on whatever source CustomerContextHolder
 * currently selects. If Spring raises a DataAccessException, the method sets the holder to
 * "dataSourceB" and runs the same statement once more with the same argument. These methods do not
 * restore the holder afterwards. Statement ids and map keys must match the definitions in the SQL
 * map.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.lccommon.db.i.IPipEmzcheckPackageDAO;
import com.ibm.pip.lccommon.entity.PacsPackageInfo;
import com.ibm.pip.lccommon.entity.PipEmzcheckPackageEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * <p>
 * 题目：安智报文包对应实体处理类
 * </p>
 * <p>
 * 描述：给安智报文包对应的实体提供了一些DAO处理方法
 * </p>
 */
public class PipEmzcheckPackageDAO extends SqlMapClientDaoSupport implements IPipEmzcheckPackageDAO
{
	 /**
		 * 作用：(向数据层)将PipEmzcheckPackageEntity实体的记录插入到数据库中
		 * 
		 * @param pipEmzcheckPackageEntity
		 *            PipEmzcheckPackageEntity
		 * @exception SQLException
		 */
	@Override
	public void insertPipEmzcheckPackageRecordDao(PipEmzcheckPackageEntity pipEmzcheckPackageEntity)
				throws java.sql.SQLException
		{
			// The first exception is dropped without being logged, so only the retry's exception
			// can reach the caller.
			try{
				getSqlMapClientTemplate().insert("emzcheckpackage.insertEmzcheckPackageRecord",pipEmzcheckPackageEntity );
			}catch(DataAccessException e){
				try{
					// Only DataAccessException triggers the switch; any other runtime exception
					// from the first call passes straight out with no retry.
					CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("emzcheckpackage.insertEmzcheckPackageRecord",pipEmzcheckPackageEntity );
				}catch(DataAccessException ie){
					// A failure on both sources is logged and then rethrown to the caller.
					Log.getInstance().stdError(ie);
					throw ie;
				}
			}
		}
		/**
		 * 作用：(向数据层)根据记录编号更新PipEmzcheckPackageEntity实体的记录
		 * 
		 * @param pipEmzcheckPackageEntity
		 *            PipEmzcheckPackageEntity
		 * @exception SQLException
		 */
		@Override
		public void updatePipEmzcheckPackageByPiprecordId(PipEmzcheckPackageEntity pipEmzcheckPackageEntity)
				throws java.sql.SQLException
		{
			try{
				// The affected-row count from update() is discarded, so an id that matches no row
				// completes without error.
				getSqlMapClientTemplate().update("emzcheckpackage.updateEmzcheckPackageRecordById",pipEmzcheckPackageEntity );
			}catch(DataAccessException e){
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("emzcheckpackage.updateEmzcheckPackageRecordById",pipEmzcheckPackageEntity );
				}catch(DataAccessException ie){
					// As with the insert, a failed update on both sources is logged and rethrown.
					Log.getInstance().stdError(ie);
					throw ie;
				}
			}
		}
		
		/**
		 * 作用：(向数据层)根据记录编号和交易类型返回报文包实体
		 * 
		 * @param recordId
		 *            String
		 * @param transType
		 *            String
		 * @return PipEmzcheckPackageEntity
		 * @exception SQLException
		 */
	@Override
	public PipEmzcheckPackageEntity getPipEmzcheckPackageRecordByRecordIdAndTranstype(String recordId,String transType)
				throws java.sql.SQLException
		{
			// The keys "piprecordid" and "transtype" are the parameter names the mapped statement
			// reads, so renaming either breaks the lookup.
			Map<String, String> idstruct = new HashMap<>();
			idstruct.put("piprecordid", recordId);
			idstruct.put("transtype",transType);
			try{
				// queryForObject yields null when no row matches, and that null is returned
				// unchanged.
				return (PipEmzcheckPackageEntity) getSqlMapClientTemplate().queryForObject(
						"emzcheckpackage.getEmzcheckPackageRecordById", idstruct);
			}catch(DataAccessException e){
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");
				return (PipEmzcheckPackageEntity) getSqlMapClientTemplate().queryForObject(
						"emzcheckpackage.getEmzcheckPackageRecordById", idstruct);				
				}catch(DataAccessException ie){
					Log.getInstance().stdError(ie);
					throw ie;
				}
			}
		}

	

	/**
	 * 根据报文的编号取得对应的报文包编号
	 */
	@Override
	public String getPackageId(String msgid) throws SQLException
	{
		try{
			// The result is cast to String; a statement producing another type would throw
			// ClassCastException, which these catch blocks do not handle.
			return (String) (getSqlMapClientTemplate().queryForObject("emzcheckpackage.getPackageId", msgid));
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (String) (getSqlMapClientTemplate().queryForObject("emzcheckpackage.getPackageId", msgid));
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	
	/**
	 * 根据报文包编号读取GrpHd报文
	 */
	@Override
	public PipEmzcheckPackageEntity getGrpHdrInfo(String packageid) throws SQLException
	{
		try{
			return (PipEmzcheckPackageEntity) getSqlMapClientTemplate().queryForObject("emzcheckpackage.getGrpHdrInfo", packageid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (PipEmzcheckPackageEntity) getSqlMapClientTemplate().queryForObject("emzcheckpackage.getGrpHdrInfo", packageid);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	/**
	 * 根据报文包编号取得报文的MsgId
	 */
	@Override
	public String getMsgId(String packageid) throws SQLException
	{
		try {
			return (String) getSqlMapClientTemplate().queryForObject("emzcheckpackage.getMsgId", packageid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (String) getSqlMapClientTemplate().queryForObject("emzcheckpackage.getMsgId", packageid);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	/**
	 * The updateFileIdById statement is run through insert() rather than update(), and its return
	 * value is discarded.
	 */
	public void updatePackageStatusInfo(PacsPackageInfo updateInfo) throws SQLException {
		try {
			// As with the insert and update methods above, a second failure here is logged and then
			// rethrown.
			getSqlMapClientTemplate().insert("emzcheckpackage.updateFileIdById", updateInfo);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("emzcheckpackage.updateFileIdById", updateInfo);
			} catch (DataAccessException ie) {
				// Unlike the other methods, this one logs a message string concatenated with the
				// exception rather than the exception object itself.
				Log.getInstance().stdError("pacs.updateFileIdById failure!"+ie);
				throw ie;
			}
		}
		
	}
}
