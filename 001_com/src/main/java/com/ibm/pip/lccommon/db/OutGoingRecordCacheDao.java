/*
 * Reads and updates outgoing record cache rows through named iBATIS statements in the
 * outrecordcache namespace, using Spring's SqlMapClientTemplate. Every method runs its statement
 * once and, on a DataAccessException, sets CustomerContextHolder's customer type to "dataSourceB"
 * and runs the same statement again with the same parameter. What a second failure does differs by
 * method: the list readers and getRecordById log and return null, most writers and the other
 * single-value readers log and rethrow, and updateOutCacheStatusDateById only logs. Parameters are
 * either a String map whose keys must match the statement's property names or a single value or
 * entity.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.lccommon.db.i.IOutgoingRecordCacheDao;
import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class OutGoingRecordCacheDao extends SqlMapClientDaoSupport
	implements IOutgoingRecordCacheDao {
	
	/**
	 * Fetched once per DAO instance from the Log singleton; getPackageIDAndOutPutContent calls
	 * Log.getInstance() itself instead of using this field.
	 */
	Log log = Log.getInstance();

	@Override
	@SuppressWarnings("unchecked")
	public List<OutGoingRecordCacheEntity> getITMXBOutRecords(String interfaceid, String status) {
	       // Keys are the property names the mapped statement reads, so renaming one here breaks
	       // the query unless the statement changes too.
	       Map<String, String> paramMap = new HashMap<String, String>();
	        paramMap.put("status", status);
	        paramMap.put("interfaceid", interfaceid);
	        try{
	        	// An empty result from the first source is returned as is; only an exception leads
	        	// to the retry.
	        	return this.getSqlMapClientTemplate().queryForList("outrecordcache.getITMXBOutRecordswithout003", paramMap);
	        }catch(DataAccessException dae){
	        	try {
					// Switches the customer type before the retry so the second attempt can run
					// against "dataSourceB"; the first failure itself is not logged in this
					// method.
					CustomerContextHolder.setCustomerType("dataSourceB");
					return this.getSqlMapClientTemplate().queryForList("outrecordcache.getITMXBOutRecordswithout003", paramMap);
				}catch(DataAccessException e) {
						log.bizError(e, e);
				}
	        }
	        // Reached only when both attempts threw, so a null return means failure while an empty
	        // list means no matching rows.
	        return null;
	}

	@Override
	public List<OutGoingRecordCacheEntity> getITMXBOutRecordsWithTranstype(String interfaceid,
			String transtype, String status) {
	       Map<String, String> paramMap = new HashMap<String, String>();
	        paramMap.put("status", status);
	        paramMap.put("interfaceid", interfaceid);
	        paramMap.put("transtype", transtype);
	        try{
	        	return this.getSqlMapClientTemplate().queryForList("outrecordcache.getITMXBOutRecordsWithTranstype", paramMap);
	        }catch(DataAccessException dae){
	        	 // Unlike getITMXBOutRecords, the first failure is logged before the retry.
	        	 log.stdError(dae);
	        	try {
					CustomerContextHolder.setCustomerType("dataSourceB");
					return this.getSqlMapClientTemplate().queryForList("outrecordcache.getITMXBOutRecordsWithTranstype", paramMap);
				}catch(DataAccessException e) {
				log.bizError(e, e);}
	        }catch(Exception e1){
	        	log.stdError(e1);
	        }
	        return null;
	}

	/**
	 * A failure of both updates is logged and rethrown, so the caller can tell that the status
	 * did not change.
	 */
	@Override
	public void updateOutCacheStatusById(String status,
			String piprecordid,String outputfileid) {
	       // Carries outputfileid as well, whereas updateRecordById runs the same statement
	       // without that key.
	       Map<String, String> paramMap = new HashMap<String, String>();
	        paramMap.put("status", status);
	        paramMap.put("piprecordid", piprecordid);
	        paramMap.put("outputfileid",outputfileid);
	      
	        try{
	        	this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheStatusById", paramMap);
	        }catch(DataAccessException dae){
	        	try {
					CustomerContextHolder.setCustomerType("dataSourceB");
					this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheStatusById", paramMap);
				}catch(DataAccessException e) {
				log.bizError(e, e);
				// Rethrowing ends the call with the second source's exception; the first source's
				// exception is dropped without logging.
				throw e;}
	        }
	}

	@Override
	public void updateOutCacheStatusDateById(
			OutGoingRecordCacheEntity out) {
		// Passes the entity itself as the parameter object, so the statement reads its properties
		// directly.
		try{
        	this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheStatusDateById", out);
        }catch(DataAccessException dae){
        	try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheStatusDateById", out);
			}catch(DataAccessException e) {
				// The failure is only logged, so the caller returns normally whether or not either
				// update succeeded.
				log.bizError(e, e);
			}
        	
        }

	}

	/**
	 * Same try, switch, retry pattern as getITMXBOutRecords with the getIBGOutRecords statement; a
	 * second failure is logged through stdError and yields null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<OutGoingRecordCacheEntity> getIBGOutRecords(String interfaceid, String status) {
		Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("status", status);
        paramMap.put("interfaceid", interfaceid);
        try{
        	return this.getSqlMapClientTemplate().queryForList("outrecordcache.getIBGOutRecords", paramMap);
        }catch(DataAccessException dae){
        	try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return this.getSqlMapClientTemplate().queryForList("outrecordcache.getIBGOutRecords", paramMap);
			}catch(DataAccessException e) {
			log.stdError(e);}
        }
        return null;
	}

	/**
	 * Same pattern with the getBGOutRecords statement; null after two failures, otherwise the
	 * list, possibly empty.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<OutGoingRecordCacheEntity> getBGOutRecords(String interfaceid, String status) {
		Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("status", status);
        paramMap.put("interfaceid", interfaceid);
        try{
        	return this.getSqlMapClientTemplate().queryForList("outrecordcache.getBGOutRecords", paramMap);
        }catch(DataAccessException dae){
        	try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return this.getSqlMapClientTemplate().queryForList("outrecordcache.getBGOutRecords", paramMap);
			}catch(DataAccessException e) {
				log.stdError(e);
			}
        }
        return null;
	}

	/**
	 * Null is returned both when the statement finds no row and when both attempts fail, so a
	 * caller cannot tell the two apart.
	 */
	@Override
	public OutGoingRecordCacheEntity getRecordById(
			String pipRecordId) {
		Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("piprecordid", pipRecordId);
        try{
        	return (OutGoingRecordCacheEntity) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getRecordById", paramMap);
        }catch(DataAccessException dae){
        	try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (OutGoingRecordCacheEntity) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getRecordById", paramMap);
			}catch(DataAccessException e) {
				log.stdError(e);}
        }
        return null;
	}

	/**
	 * The output file id is the whole parameter object here rather than a map entry.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<OutGoingRecordCacheEntity> getTypeAndMidAndPackageid(String outputfileid) {
		try{
			return  this.getSqlMapClientTemplate().queryForList("outrecordcache.getTypeAndMidAndPackageid", outputfileid);
		}catch(DataAccessException dae){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				return  this.getSqlMapClientTemplate().queryForList("outrecordcache.getTypeAndMidAndPackageid", outputfileid);
			}catch(DataAccessException e){
				log.stdError(e);
			}
		}
		return null;
	}

	/**
	 * Same as getTypeAndMidAndPackageid but keyed by package id and using the getTypeAndMid
	 * statement.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<OutGoingRecordCacheEntity> getTypeAndMid(String packageId) {
		try{
			return  this.getSqlMapClientTemplate().queryForList("outrecordcache.getTypeAndMid", packageId);
		}catch(DataAccessException dae){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				return  this.getSqlMapClientTemplate().queryForList("outrecordcache.getTypeAndMid", packageId);
			}catch(DataAccessException e){
			log.stdError(e);}
		}
		return null;
	}

	/**
	 * Unlike the list readers, a second failure is rethrown, so this method never hides a double
	 * failure behind null.
	 */
	@Override
	public OutGoingRecordCacheEntity getSingleTxTypeAndMid(String txId) {
		
		try{
			return (OutGoingRecordCacheEntity) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getSingleTxTypeAndMid", txId);
		}catch(DataAccessException dae){
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (OutGoingRecordCacheEntity) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getSingleTxTypeAndMid", txId);
			}catch(DataAccessException e) {
				log.stdError(e);
				throw e;
			}
		}
	}

	/**
	 * The statement's single result is cast to String; a second failure is logged and rethrown.
	 */
	@Override
	public String getErrorInfo(String gppmessageid) {
		try{
			return (String) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getErrorInfo", gppmessageid);
		}catch(DataAccessException dae){
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (String) this.getSqlMapClientTemplate().queryForObject("outrecordcache.getErrorInfo", gppmessageid);
			}catch(DataAccessException e) {
				log.stdError(e);
				throw e;
			}
		}
	}

	/**
	 * Reuses the updateOutCacheStatusById statement with only status and piprecordid in the map,
	 * so the statement sees no outputfileid entry; of the checked Exception it declares, only the
	 * rethrown DataAccessException occurs here.
	 */
	@Override
	public void updateRecordById(String pipRecordId, String status) throws Exception {
		Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("status", status);
        paramMap.put("piprecordid", pipRecordId);
        try{
        	this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheStatusById", paramMap);
        }catch(DataAccessException dae){
        	try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().update("outrecordcache.updateOutCacheStatusById", paramMap);
			}catch(DataAccessException e) {
				log.stdError(e);
				throw e;
			}
        }

	}

	/**
	 * Argument names differ from the map keys: origMID goes under gppmessageid and interfaceID
	 * under localinterfaceid.
	 */
	@Override
    public OutGoingRecordCacheEntity getPackageIDAndOutPutContent(String origMID,
            String interfaceID) throws SQLException {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("gppmessageid", origMID);
        paramMap.put("localinterfaceid", interfaceID);
        try {
            return (OutGoingRecordCacheEntity) this.getSqlMapClientTemplate().queryForObject(
                    "outrecordcache.getPackageIDAndOutPutContent", paramMap);
        } catch (DataAccessException dae) {
            try {
                CustomerContextHolder.setCustomerType("dataSourceB");
                return (OutGoingRecordCacheEntity) this.getSqlMapClientTemplate().queryForObject(
                        "outrecordcache.getPackageIDAndOutPutContent", paramMap);
            } catch (DataAccessException e) {
                Log.getInstance().stdError(e); throw e;
            }
        }
    }

}
