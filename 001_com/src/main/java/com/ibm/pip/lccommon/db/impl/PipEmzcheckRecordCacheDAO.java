/*
 * Manages rows of the message cache through iBATIS statements, mostly in the emzcheckrecord
 * namespace. The operations cover inserts, status and field updates, single-row and list lookups,
 * a duplicate count and a sequence value. Each method runs its statement on the source
 * CustomerContextHolder currently selects. On DataAccessException it sets the holder to
 * "dataSourceB" and runs the statement once more, except that the first insert method reports an
 * Oracle duplicate key at once. The holder is not restored inside these methods. Lookups build
 * small String maps whose keys must match the mapped statement's parameter names.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.db.i.IPipEmzcheckRecordCacheDAO;
import com.ibm.pip.lccommon.entity.PacsPackageInfo;
import com.ibm.pip.lccommon.entity.PipEmzcheckRecordCacheEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * <p>
 * 题目：报文缓存管理处理类
 * </p>
 * <p>
 * 描述：存储安智报文缓存管理实体的DAO处理类
 * </p>
 */
public class PipEmzcheckRecordCacheDAO extends SqlMapClientDaoSupport implements IPipEmzcheckRecordCacheDAO
{
	/**
	 * 作用：(向数据层)将实体的记录插入到数据库中
	 * 
	 * @param pipEmzcheckRecordCache
	 *            PipEmzcheckRecordCacheEntity
	 * @exception EsbException 主键重复(ORA-00001)时抛出
	 */
	@Override
	public void insertPipEmzcheckRecordCacheDao(PipEmzcheckRecordCacheEntity pipEmzcheckRecordCache)
			throws EsbException
	{
		// This method and insertInPipEmzcheckRecordCacheDao share the insertEmzcheckRecord
		// statement; they differ only in how a duplicate key is reported.
		try{
			getSqlMapClientTemplate().insert("emzcheckrecord.insertEmzcheckRecord",pipEmzcheckRecordCache );
		}catch(DataAccessException e){
			String message = e.getMessage();
			// ORA-00001 is Oracle's unique-constraint error. A message like "ORA-00001: unique
			// constraint violated" raises EsbException at once without trying dataSourceB, while a
			// message with any other code falls through to the retry.
			if(message.contains("ORA-00001")){
				throw new EsbException(e);
			}
			else{
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("emzcheckrecord.insertEmzcheckRecord",pipEmzcheckRecordCache );
				}catch(DataAccessException ie){
					// On the second attempt a duplicate key reaches the caller as EsbException. Every
					// other failure is logged and rethrown.
					Log.getInstance().stdError(ie);
					message = ie.getMessage();
					if(message.contains("ORA-00001")){
						throw new EsbException(ie);
					}
					throw ie;
				}
			}
		}
	}

	/**
	 * 作用：(向数据层)将实体的部分数据根据ID更新到数据库中
	 * 
	 * @param pipEmzcheckRecordCache
	 *            PipEmzcheckRecordCacheEntity
	 * @exception SQLException
	 */
	@Override
	public void updatePipEmzcheckRecordByPiprecordId(PipEmzcheckRecordCacheEntity pipEmzcheckRecordCache)
			throws java.sql.SQLException
	{
		// This follows the same fallback as the insert. A second failure is logged and rethrown.
		try{
			// The affected-row count is discarded, so an id that matches no row completes
			// silently.
			getSqlMapClientTemplate().update("emzcheckrecord.updateEmzcheckRecordById",pipEmzcheckRecordCache );
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateEmzcheckRecordById",pipEmzcheckRecordCache );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	/**
	 * 作用：(向数据层)将实体的部分数据根据状态更新到数据库中
	 * 
	 * @param pipEmzcheckRecordCache
	 *            PipEmzcheckRecordCacheEntity
	 * @exception SQLException
	 */
	@Override
	public void updateEmzcheckRecordByStatus(PipEmzcheckRecordCacheEntity pipEmzcheckRecordCache)
			throws java.sql.SQLException
	{
		// A failure on both sources is logged and rethrown to the caller.
		try{
			getSqlMapClientTemplate().update("emzcheckrecord.updateEmzcheckRecordByStatus",pipEmzcheckRecordCache );
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateEmzcheckRecordByStatus",pipEmzcheckRecordCache );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	/**
	 * 作用：(向数据层)根据记录编号和交易类型返回安智报文缓存实体的记录
	 * 
	 * @param piprecordid
	 *            String
	 * @param transType
	 *            String
	 * @return PipEmzcheckRecordCacheEntity
	 * @exception SQLException
	 */
	@Override
	public PipEmzcheckRecordCacheEntity getPipEmzcheckRecordByRecordIdAndTranstype( String piprecordid,String transType)
			throws java.sql.SQLException
	{
		// Both keys must match the parameter names in getEmzcheckRecordById; a missing row yields
		// null rather than an exception.
		Map<String, String> orderOrgnlKeyStruct = new HashMap<>();
		orderOrgnlKeyStruct.put("piprecordid", piprecordid);
		orderOrgnlKeyStruct.put("transtype",transType);
		try{
			return (PipEmzcheckRecordCacheEntity) getSqlMapClientTemplate().queryForObject(
					"emzcheckrecord.getEmzcheckRecordById", orderOrgnlKeyStruct);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (PipEmzcheckRecordCacheEntity) getSqlMapClientTemplate().queryForObject(
					"emzcheckrecord.getEmzcheckRecordById", orderOrgnlKeyStruct);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	

	/**
	 * 作用：(向数据层)更新报文的重要字段
	 * 
	 * @param pipEmzcheckRecordCache
	 *            PipEmzcheckRecordCacheEntity
	 * @exception SQLException
	 */
	@Override
	public void updateStatusByRecordId(PipEmzcheckRecordCacheEntity pipEmzcheckRecordCache)
	throws java.sql.SQLException
	{
		try{
			getSqlMapClientTemplate().update("emzcheckrecord.updateStatusByRecordId",pipEmzcheckRecordCache );
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateStatusByRecordId",pipEmzcheckRecordCache );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
				}
		}
	}
	
	/**
	 * 加锁查询，并更新sub字段
	 */
	@Override
	public void updatePipEmzcheckRecordSubByPiprecordId(
			PipEmzcheckRecordCacheEntity pipEmzcheckRecordCache) throws SQLException {
		// A failure on both sources is logged and rethrown, so the caller can tell whether the sub
		// field changed.
		try{
			getSqlMapClientTemplate().update("emzcheckrecord.updatePipEmzcheckRecordSubByPiprecordId",pipEmzcheckRecordCache );
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updatePipEmzcheckRecordSubByPiprecordId",pipEmzcheckRecordCache );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	/**
	 * 根据接口编号、交易类型、状态获取所有出方向的报文记录
	 */
	@Override
	public List<PipEmzcheckRecordCacheEntity> getEMZCheckOutPackageRecords(String interfaceId, 
			String transType, String status) 
		throws SQLException 
	{
		// The three keys bind interface, transaction type and status. The raw List from
		// queryForList is returned as the generic list type without element checks.
		Map<String, String> idStruct = new HashMap<>();
		idStruct.put("interfaceid", interfaceId);
		idStruct.put("transtype", transType);
		idStruct.put("status", status);
		try{
			return getSqlMapClientTemplate()
			.queryForList("emzcheckrecord.getAllEmzcheckOutRecordsByStatus",	idStruct);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return getSqlMapClientTemplate()
						.queryForList("emzcheckrecord.getAllEmzcheckOutRecordsByStatus",	idStruct);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	/**
	 * 根据某一报文的编号查询相应的请求报文[待验证的报文]的MsgType、MsgId
	 */
	@Override
	public PipEmzcheckRecordCacheEntity getSingleTxTypeAndMid( String txId,String orgnlMsgNmId) 
		throws SQLException 
	{
		// The branch is chosen by substring, and "003" is tested first. An id containing "003"
		// looks the row up by txId, one containing only "004" uses the RtTxId statement, and an id
		// containing neither returns null.
		if(orgnlMsgNmId.contains("003")){
			try{
				return (PipEmzcheckRecordCacheEntity) (getSqlMapClientTemplate()
					.queryForObject("emzcheckrecord.getSingleTxTypeAndMid",txId));
			}catch(DataAccessException e){
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");
				return (PipEmzcheckRecordCacheEntity) (getSqlMapClientTemplate()
							.queryForObject("emzcheckrecord.getSingleTxTypeAndMid",txId));
				}catch(DataAccessException ie){
					Log.getInstance().stdError(ie);
					throw ie;
				}
			}
		}
		else if(orgnlMsgNmId.contains("004")){
			try{
				return (PipEmzcheckRecordCacheEntity) (getSqlMapClientTemplate()
					.queryForObject("emzcheckrecord.getSingleTxTypeAndMidByRtTxId",txId));
			}catch(DataAccessException e){
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");
				return (PipEmzcheckRecordCacheEntity) (getSqlMapClientTemplate()
							.queryForObject("emzcheckrecord.getSingleTxTypeAndMidByRtTxId",txId));
				}catch(DataAccessException ie){
					Log.getInstance().stdError(ie);
					throw ie;
				}
			}
		}
		// Reached only when neither substring matches; no query is run and no data source is
		// touched.
		return null;
	}
	
	/**
	 * 根据某一报文包的编号查询该包中的所有报文MsgType、MsgId
	 */
	@Override
	public List<PipEmzcheckRecordCacheEntity> getTypeAndMid(String packageId) throws SQLException 
	{    
		try{
			return getSqlMapClientTemplate().queryForList("emzcheckrecord.getTypeAndMid", packageId);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return getSqlMapClientTemplate().queryForList("emzcheckrecord.getTypeAndMid", packageId);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	
	/**
	 * 根据记录编号更新状态
	 */
	@Override
	public void updateOutCacheStatusById(String status, String piprecordid,
			String fileid) throws SQLException {
		// Keys "status" and "piprecordid" carry the new status and the record id that the update
		// statement reads.
		Map<String, String> idStruct = new HashMap<>();
		idStruct.put("status",status);
		idStruct.put("piprecordid",piprecordid);
		try{
			getSqlMapClientTemplate().update("emzcheckrecord.updateOutCacheStatusById",idStruct );	
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateOutCacheStatusById",idStruct );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	/**
	 * 查询报文的MsgType、MsgId及其PackageId
	 */
	@Override
	public List<PipEmzcheckRecordCacheEntity> getTypeAndMidAndPackageid(String fileid) throws SQLException {    
		try{
			// Prints the current source type to standard output on every call, before the first
			// attempt.
			System.out.println(CustomerContextHolder.getCustomerType());
			return getSqlMapClientTemplate().queryForList("emzcheckrecord.getTypeAndMidAndPackageid", fileid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return getSqlMapClientTemplate().queryForList("emzcheckrecord.getTypeAndMidAndPackageid", fileid);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	/**
	 * 作用：(向数据层)将实体的部分数据更新到数据库中
	 * 
	 * @param updateInfo
	 *            PacsPackageInfo
	 * @exception SQLException
	 */
	public void updatePackageStatusInfo(PacsPackageInfo updateInfo)
			throws java.sql.SQLException
	{
		try {
			// Unlike the rest of this class, this statement sits in the "package" namespace, and
			// it is run through insert() with its return value discarded.
			getSqlMapClientTemplate().insert("package.updateFileIdById", updateInfo);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().insert("package.updateFileIdById", updateInfo);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	public void updateEmzcheckStatusDateById(PipEmzcheckRecordCacheEntity recordCache)
			throws SQLException {
		try{
			// As with the other updates, the row count is ignored and a second failure is logged
			// and rethrown.
			getSqlMapClientTemplate().update("emzcheckrecord.updateEmzcheckStatusDateById",recordCache );
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateEmzcheckStatusDateById",recordCache );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
		
	}
	
	/**
	 * 根据MessageID查询缓存表的记录串
	 */
	public List<PipEmzcheckRecordCacheEntity> getEmzcheckRecordsByMID(String MID)
			throws SQLException {
		// The message id is wrapped in a map under the key "mid" rather than passed directly, so
		// the statement reads it by that name.
		Map<String, String> idstruct = new HashMap<>();
		idstruct.put("mid", MID);
		try{
			return getSqlMapClientTemplate().queryForList(
					"emzcheckrecord.getEmzcheckRecordsByMID", idstruct);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return getSqlMapClientTemplate().queryForList(
					"emzcheckrecord.getEmzcheckRecordsByMID", idstruct);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}
	
	public String getErrorInfo(String mid) throws SQLException{
		try{
			// The mid is passed directly as the parameter object, and the single result is cast to
			// String.
			return (String) getSqlMapClientTemplate().queryForObject("emzcheckrecord.getErrorInfo", mid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (String) getSqlMapClientTemplate().queryForObject("emzcheckrecord.getErrorInfo", mid);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	/**
	 * 根据接口编号和MID，查询相同MessageID的数量，判重
	 */
	@Override
	public int getCountByMID(String interfaceid,String MID) throws SQLException{
		// The keys "interfaceId" and "messageid" are case-sensitive and must match the count
		// statement's parameter names.
		Map<String, String> map = new HashMap<>();
		map.put("interfaceId", interfaceid);
		map.put("messageid", MID);
		try{
			// The Integer result is auto-unboxed to the int return type.
			return (Integer) getSqlMapClientTemplate().queryForObject(
					"emzcheckrecord.getCountByMID",map);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (Integer) getSqlMapClientTemplate().queryForObject(
					"emzcheckrecord.getCountByMID",map);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
		
	}
	

	/**
	 * 根据报文编号更新状态
	 */
	public void updateStatusByType(String localinterfaceid,String errorInfo,String status,String statusif,String piprecordid,String outputcontent) 
	throws SQLException{
		// HashMap accepts null values, so a null argument still appears as a key mapped to null
		// rather than being left out of the map.
		Map<String, String> updateStruct = new HashMap<>();
		updateStruct.put("localinterfaceid", localinterfaceid);
		updateStruct.put("errorInfo", errorInfo);
		updateStruct.put("status", status);
		updateStruct.put("statusif", statusif);
		updateStruct.put("piprecordid", piprecordid);
		updateStruct.put("outputcontent", outputcontent);
		try{
			getSqlMapClientTemplate().update("emzcheckrecord.updateStatusByType", updateStruct);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateStatusByType", updateStruct);
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}

		} 
	}
	
	/**
	 * 根据messageID、接口类型更新报文状态
	 */
	public void updateRecordStatusByMID(String mid,
			String pipstatus,String interfaceId) throws SQLException {
		// The map is typed String to Object, though every value placed in it is a String.
		Map<String, Object> map = new HashMap<>();
		map.put("mid", mid);
		map.put("pipstatus", pipstatus);
		map.put("interfaceId",interfaceId);
		try{
			getSqlMapClientTemplate().update("emzcheckrecord.updateStatusByMIDAndInterfaceId",map);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().update("emzcheckrecord.updateStatusByMIDAndInterfaceId",map);			
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		} 
	}
	/**
	 * 作用：(向数据层)添加报文缓存表的记录
	 * 
	 */
	@Override
	public void insertInPipEmzcheckRecordCacheDao(PipEmzcheckRecordCacheEntity pipEmzcheckRecordCache)
	throws java.sql.SQLException
	{
		// A duplicate key is not special-cased here: it triggers the dataSourceB retry like any
		// other failure and can surface as DataAccessException.
		try {
			getSqlMapClientTemplate().insert("emzcheckrecord.insertEmzcheckRecord",
					pipEmzcheckRecordCache);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			getSqlMapClientTemplate().insert("emzcheckrecord.insertEmzcheckRecord",pipEmzcheckRecordCache );
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}

	}
	/**
	 * 取得序列号
	 */
	public String getEmzChkNameSequence()
	{
		// No throws clause is declared, but DataAccessException is unchecked, so a failure on both
		// sources still propagates. The statement takes no parameter object.
		try {
			return (String) getSqlMapClientTemplate().queryForObject(
					"emzcheckrecord.getEmzChkNameSequence");
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
			return (String) getSqlMapClientTemplate().queryForObject(
					"emzcheckrecord.getEmzChkNameSequence");
			}catch(DataAccessException ie){
				Log.getInstance().stdError(ie);
				throw ie;
			}
		}
	}

	
	
}
