/*
 * Writes and reads message, package and incoming-record rows through iBatis mapped statements,
 * with a one-time fallback. When the first template call throws a DataAccessException, the method
 * sets CustomerContextHolder's customer type to "dataSourceB" and repeats the same statement with
 * the same parameter. If that second call also fails, its error is logged and rethrown and the
 * first error is dropped. The message inserts skip the fallback when the first error's trace
 * contains ORA-00001, Oracle's unique-constraint error, so a duplicate row is reported rather than
 * written again. Nothing in this class resets the customer type after a fallback.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.db.PacsMessageDao;
import com.ibm.pip.lccommon.entity.CamtMessage029Entity;
import com.ibm.pip.lccommon.entity.CamtMessage056Entity;
import com.ibm.pip.lccommon.entity.PacsMessage002Entity;
import com.ibm.pip.lccommon.entity.PacsMessage004Entity;
import com.ibm.pip.lccommon.entity.PacsMessage007Entity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.lccommon.entity.PacsPackageInfo;
import com.ibm.pip.lccommon.entity.Pipincomingrecord;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class PacsMessageDaoImpl extends SqlMapClientDaoSupport implements PacsMessageDao {

	@Override
	public void insertPacsMessage(Object entity) throws SQLException {
		// Dispatch is by runtime type, in this order. A null argument, or an object of none of the
		// listed types, is ignored with no insert and no error, because instanceof is false for
		// null.
		if (entity instanceof PacsMessage002Entity) {
			try{
				getSqlMapClientTemplate().insert("message.insertPacs002Message",entity);
			}catch(DataAccessException dae){
				// The error's full trace text is searched, so ORA-00001 is found even when it is
				// nested in a cause.
				String trace = EsbException.getTrace(dae);
				// A duplicate key is rethrown at once with no second insert. Any other
				// DataAccessException falls through to the dataSourceB retry.
				if (trace.contains("ORA-00001")){
					throw dae;
				}else{
					try{
						// The customer type is set before the repeated insert so that call runs
						// under "dataSourceB". The entity is passed unchanged, so the retry writes
						// the same values.
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("message.insertPacs002Message",entity);
					}catch(DataAccessException e){
						Log.getInstance().stdError(e);
						throw e;
					}
				}
			}
		}else if(entity instanceof PacsMessage004Entity) {
			try{
				getSqlMapClientTemplate().insert("message.insertPacs004Message",entity);
			}catch(DataAccessException dae){
				String trace = EsbException.getTrace(dae);
				if (trace.contains("ORA-00001")){
					throw dae;
				}else{
					try{
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("message.insertPacs004Message",entity);
					}catch(DataAccessException e){
						Log.getInstance().stdError(e);
						throw e;
					}
				}
			}
		}else if(entity instanceof PacsMessage007Entity) {
			try{
				getSqlMapClientTemplate().insert("message.insertPacs007Message",entity);
			}catch(DataAccessException dae){
				String trace = EsbException.getTrace(dae);
				if (trace.contains("ORA-00001")){
					throw dae;
				}else{
					try{
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("message.insertPacs007Message",entity);
					}catch(DataAccessException e){
						// Here the error is joined to a string, so the log receives only its
						// toString text and not the exception object as in the earlier branches.
						Log.getInstance().stdError("pacs.insertPacs007Message failure!"+e);
						throw e;
					}
				}
			}	
		}else if(entity instanceof CamtMessage056Entity) {
			try{
				getSqlMapClientTemplate().insert("message.insertCamt056Message",entity);
			}catch(DataAccessException dae){
				String trace = EsbException.getTrace(dae);
				if (trace.contains("ORA-00001")){
					throw dae;
				}else{
					try{
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("message.insertCamt056Message",entity);
					}catch(DataAccessException e){
						Log.getInstance().stdError("pacs.insertCame056Message failure!"+e);
						throw e;
					}
				}
			
			}
		}else if(entity instanceof CamtMessage029Entity) {
			try{
				getSqlMapClientTemplate().insert("message.insertCamt029Message",entity);
			}catch(DataAccessException dae){
				String trace = EsbException.getTrace(dae);
				if (trace.contains("ORA-00001")){
					throw dae;
				}else{
					try{
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("message.insertCamt029Message",entity);
					}catch(DataAccessException e){
						Log.getInstance().stdError("pacs.insertCamt029Message failure!"+e);
						throw e;
					}
				}
			
			}
		}else if(entity instanceof PacsMessageEntity){
			try{
				// These debug lines wrap only the first insert; a successful fallback insert
				// writes no debug line.
				Log.getInstance().stdDebug("PacsMessageEntity: "+((PacsMessageEntity)entity).getGpp_mid()+"insert into pacs_message before");
				getSqlMapClientTemplate().insert("pacs.insertMessage",entity);
				Log.getInstance().stdDebug("PacsMessageEntity: "+((PacsMessageEntity)entity).getGpp_mid()+"insert into pacs_message end");
			}catch(DataAccessException dae){
				String trace = EsbException.getTrace(dae);
				if (trace.contains("ORA-00001")){
					throw dae;
				}else{
					try{
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("pacs.insertMessage",entity);
					}catch(DataAccessException e){
	    				Log.getInstance().stdError("pacs.insertMessage failure!"+ e);
	    				throw e;
	    			}
				}
			}
		}
	}

	@Override
	public List getloadPacsMessageByProperty(Object entity) {
		// The null start is always replaced by one of the two queries before return. If both
		// queries fail, the second exception propagates instead.
		List pacsLists=null;
		try{
			// Reads take the fallback on any DataAccessException; there is no duplicate-key check.
			pacsLists = getSqlMapClientTemplate().queryForList("pacs.loadPacsMessageByProperty",entity);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				pacsLists = getSqlMapClientTemplate().queryForList("pacs.loadPacsMessageByProperty",entity);	
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;	
			}	
		}

		return pacsLists;

	}
	
	
	@Override
	public void insertMessageToRecordCache(Pipincomingrecord entity) throws SQLException {
		try{
			// Unlike the message inserts, this insert also retries on a duplicate-key error, so
			// that case still gets a second attempt under "dataSourceB".
			getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache", entity);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache", entity);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;	
			}
		}
	}

	@Override
	public void updateMessageToRecordCache(Pipincomingrecord entity) throws SQLException {
		// Only the record id and the output text are bound. The entity is dereferenced here, so a
		// null entity throws NullPointerException before any database call.
		Map<String,String> map=new HashMap<String, String>();
		map.put("recordid", entity.getPipRecordId());
		map.put("output",  entity.getOutputInfo());
		try{
			getSqlMapClientTemplate().update("inRecordCache.updateRecordCache", map);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("inRecordCache.updateRecordCache", map);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;	
			}	
		}
	}

	@Override
	public void insertPackageMessage(PacsPackageInfo entity) throws SQLException {
	    try{
	    	// This insert has no duplicate-key check, so every failure, including ORA-00001, is
	    	// retried once.
	    	getSqlMapClientTemplate().insert("package.insertPackage",entity);   
	     }catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("package.insertPackage",entity);  
			}catch(DataAccessException de){
				Log.getInstance().stdError("pacs.insertMessage failure!"+ de);
				throw de;
			}	
		}
	}

	@Override
	public void updatePackageStatusInfo(PacsPackageInfo entity) throws SQLException {
			try{
				getSqlMapClientTemplate().insert("package.updateFileIdById",entity);		
			}catch(DataAccessException e){
					try{
						CustomerContextHolder.setCustomerType("dataSourceB");
						getSqlMapClientTemplate().insert("package.updateFileIdById",entity);
					}catch(DataAccessException de){
						Log.getInstance().stdError("pacs.updateFileIdById failure!"+ de);
						throw de;
					}
			}
	}

	@Override
	public void insertRecordDetail(Pipincomingrecord incomingrecordcache){
	    try{
	    	// This uses the same statement as insertMessageToRecordCache but declares no checked
	    	// exception. Both methods only ever throw the unchecked DataAccessException.
	    	getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache",incomingrecordcache);	    
	     }catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("inRecordCache.incomingRecordCache",incomingrecordcache);		
			}catch(DataAccessException de){
				Log.getInstance().stdError("record.insertRecord"+ de);
				throw de;
			}	
		}
		}
		
	/**
	 * Overloads are chosen at compile time by static type. A caller holding a PacsMessage002Entity
	 * reaches this method, which retries on every failure except a duplicate key.
	 * As in insertPacsMessage(Object), ORA-00001 is rethrown without retrying.
	 */
	public void insertPacsMessage(PacsMessage002Entity pacsMessage002Entity) throws SQLException {
		try{
			getSqlMapClientTemplate().insert("message.insertPacs002Message",pacsMessage002Entity);
		}catch(DataAccessException e){
			if (EsbException.getTrace(e).contains("ORA-00001")){
				throw e;
			}
			try{
				// The customer type is set only after the duplicate check has passed, so a
				// duplicate-key failure leaves it unchanged.
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("message.insertPacs002Message",pacsMessage002Entity);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;	
			}	
		}
	}
	
	/**
	 * Same static-type rule as the PacsMessage002Entity overload. A duplicate key here is also
	 * rethrown without the fallback insert.
	 */
	public void insertPacsMessage(CamtMessage056Entity CamtMessage056Entity) throws SQLException {
		try{
			getSqlMapClientTemplate().insert("message.insertCamt056Message",CamtMessage056Entity);
		}catch(DataAccessException e){
			if (EsbException.getTrace(e).contains("ORA-00001")){
				throw e;
			}
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("message.insertCamt056Message",CamtMessage056Entity);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
	}
	
	/**
	 * Same static-type rule as the PacsMessage002Entity overload. A duplicate key here is also
	 * rethrown without the fallback insert.
	 */
	public void insertPacsMessage(CamtMessage029Entity CamtMessage029Entity) throws SQLException {
		try{
			getSqlMapClientTemplate().insert("message.insertCamt029Message",CamtMessage029Entity);
		}catch(DataAccessException e){
			if (EsbException.getTrace(e).contains("ORA-00001")){
				throw e;
			}
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("message.insertCamt029Message",CamtMessage029Entity);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;	
			}	
		}
	}

	@Override
	public String getMsgId(String packageId) {
		// The empty default is overwritten by the query result or an exception is thrown, so the
		// caller always gets what the statement returned.
		String msgId="";
		try{
			msgId=(String)getSqlMapClientTemplate().queryForObject("package.getMsgId",packageId);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				msgId=(String)getSqlMapClientTemplate().queryForObject("package.getMsgId",packageId);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
		return msgId;

	}

	@Override
	public String getPackageId(String msgId)  {
		String packageId="";
		try{
		    packageId=(String)getSqlMapClientTemplate().queryForObject("package.getPackageId",msgId);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				packageId=(String)getSqlMapClientTemplate().queryForObject("package.getPackageId",msgId);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
		return packageId;

	}

	@Override
	public PacsPackageInfo getGrpHdrInfo(String packageid){
		// The header holds whatever the first successful query returned. A failure on both
		// attempts throws instead of returning null.
		PacsPackageInfo header=null;
		 try{
			 header=(PacsPackageInfo)getSqlMapClientTemplate().queryForObject("package.getGrpHdrInfo",packageid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				header=(PacsPackageInfo)getSqlMapClientTemplate().queryForObject("package.getGrpHdrInfo",packageid);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
		 return header;


	}

	@Override
	public PacsPackageInfo getGrpHdrInfoByFileId(String fileid) {
		PacsPackageInfo header=null;
		try{
		     header=(PacsPackageInfo)getSqlMapClientTemplate().queryForObject("package.getGrpHdrInfoByFileId",fileid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				header=(PacsPackageInfo)getSqlMapClientTemplate().queryForObject("package.getGrpHdrInfoByFileId",fileid);	
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
	
		 return header;

	}
	
	@Override
	public Pipincomingrecord getFileIDAndOutPutContent(String origMID, String interfaceID) throws SQLException{
		// The keys "messageid" and "interfaceID" must match the statement's placeholders exactly,
		// including case.
		Map<String,String> param=new HashMap<String,String>();
		param.put("messageid", origMID);
		param.put("interfaceID", interfaceID);
		Pipincomingrecord pipincomingrecord = null;
		try{
			pipincomingrecord = (Pipincomingrecord)getSqlMapClientTemplate().queryForObject("inRecordCache.getFileIDAndOutPutContent",param);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				pipincomingrecord = (Pipincomingrecord)getSqlMapClientTemplate().queryForObject("inRecordCache.getFileIDAndOutPutContent",param);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
		return pipincomingrecord;
	}
	
	@Override
	public PacsPackageInfo getFileIDAndGroupHeader(String packageid)throws SQLException{
		// The method declares SQLException, but only the unchecked DataAccessException from the
		// second attempt can leave it.
		PacsPackageInfo pacsPackageInfo = null;
		try{
			pacsPackageInfo = (PacsPackageInfo)getSqlMapClientTemplate().queryForObject("package.getFileIDAndGroupHeader",packageid);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				pacsPackageInfo = (PacsPackageInfo)getSqlMapClientTemplate().queryForObject("package.getFileIDAndGroupHeader",packageid);
			}catch(DataAccessException de){
				Log.getInstance().stdError(de);
				throw de;
			}	
		}
		return pacsPackageInfo;
	}
}
