/*
 * Persists and looks up service-record rows through iBatis mapped statements in the
 * chipsservicesrecord namespace, using the SqlMapClientTemplate supplied by the
 * SqlMapClientDaoSupport base. Each method makes a single template call. Writes pass the whole
 * entity as the parameter object, while lookups put their String arguments into a HashMap whose
 * keys must match the statement's placeholders. On failure, each method prints, logs and rethrows
 * the error. Writes wrap the DataAccessException in a checked SQLException, but reads rethrow the
 * unchecked DataAccessException itself, so callers of reads never see the declared SQLException.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.lccommon.db.i.IChipsServicesRecordDao;
import com.ibm.pip.lccommon.entity.ChipsServicesRecordEntity;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * The class has no fields of its own. The SqlMapClient comes from the base class, so it must be
 * set on this bean before any method is called.
 */
public class ChipsServicesRecordDao extends SqlMapClientDaoSupport implements IChipsServicesRecordDao {

	/**
	 * @description ChipsServicesRecord insert
	 * @param value
	 *            ,value-obj
	 * @throws SQLException
	 */
	@Override
	public void insertChipsService(ChipsServicesRecordEntity value) throws SQLException {
		try {
			// The entity is the parameter object, so the mapped statement decides which of its
			// properties are written.
			getSqlMapClientTemplate().insert("chipsservicesrecord.chipsSerRecord", value);
		} catch (DataAccessException e) {
			// The error goes to standard error here and to the application log on the next line.
			// The SQLException keeps the Spring exception as its cause.
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
	
	@Override
	public void updateSerStatusAndOutputmsgByPiprecordid( ChipsServicesRecordEntity value) throws SQLException {
		try {
			getSqlMapClientTemplate().update("chipsservicesrecord.updateSerStatusAndOutputmsgByPiprecordid", value);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
	
	@Override
	public void updateSerStatusByPiprecordid( ChipsServicesRecordEntity value) throws SQLException {
		try {
			getSqlMapClientTemplate().update("chipsservicesrecord.updateSerStatusByPiprecordid", value);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
	
	@Override
	public int getServiceCountByMID(String interfaceid, String mid) throws SQLException {
		// The query result is unboxed into this int, so the statement must return a non-null
		// Integer count; a null result would throw NullPointerException when cast.
		int icount = 0;
		Map<String,String> param=new HashMap<String,String>();
		param.put("interfaceId", interfaceid);
		param.put("mid", mid);
		
		try {
			icount = (Integer) getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getServiceCountByMID",param);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			// The DataAccessException is rethrown unchanged rather than wrapped as the write
			// methods do, so the declared SQLException is never thrown from this method.
			throw e;
		}
		return icount;
	}
	
	@Override
	public String getSerPiprecordidByMsgNumAndCreDtAndTranstype(String msgnum,String credt,String transtype) throws SQLException
	{
		// This empty default is never returned: a successful query overwrites it, and a failed one
		// throws.
		String recordid="";
		Map<String,String> param=new HashMap<String,String>();
		
		param.put("msgnum", msgnum);
		param.put("credt", credt);
		param.put("transtype", transtype);
		try {
			recordid = (String)getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getSerPiprecordidByMsgNumAndCreDtAndTranstype",param);
		}catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
		return recordid;
	}
	
	@Override
	public String getSerPiprecordidByMsgNumAndCycleDtAndTranstype(String msgnum,String cycledt,String transtype) throws SQLException
	{
		String recordid="";
		Map<String,String> param=new HashMap<String,String>();
		
		param.put("msgnum", msgnum);
		// The key is "cycledt" here but "credt" in the sibling method, so each query binds a
		// different date column name.
		param.put("cycledt", cycledt);
		param.put("transtype", transtype);
		try {
			recordid = (String)getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getSerPiprecordidByMsgNumAndCycleDtAndTranstype",param);
		}catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
		return recordid;
	}
	
	@Override
	public void updateSerStatusByPiprecordidAndTranstype( ChipsServicesRecordEntity value) throws SQLException {
		try {
			getSqlMapClientTemplate().update("chipsservicesrecord.updateSerStatusByPiprecordidAndTranstype", value);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
	
	@Override
	public String getSerPiprecordidByMsg(String createdt,String createtm,String bodymsg,String transtype) throws SQLException
	{
		String recordid="";
		Map<String,String> param=new HashMap<String,String>();
		
		// The argument names differ from the keys. createdt is bound as "credt", createtm as
		// "cretm" and bodymsg as "outputbody", and these keys must match the statement's
		// placeholders.
		param.put("credt", createdt);
		param.put("cretm", createtm);
		param.put("outputbody", bodymsg);
		param.put("transtype", transtype);
		
		try {
			recordid = (String)getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getSerPiprecordidByMsg",param);
		}catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
		return recordid;
	}
	
	
	@Override
	public String getSerPiprecordidByIntrbksttlmdtandOutPutBody(String intrbksttlmdt,String outPutBody,String transtype) throws SQLException
	{
		String recordid="";
		Map<String,String> param=new HashMap<String,String>();
		// "outputbody" is the same key used by getSerPiprecordidByMsg, so both statements match on
		// the stored output body.
		param.put("intrbksttlmdt", intrbksttlmdt);
		param.put("outputbody", outPutBody);
		param.put("transtype", transtype);
		
		try {
			recordid = (String)getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getSerPiprecordidByIntrbksttlmdtandOutPutBody",param);
		}catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
		return recordid;
	}
	
	@Override
	public ChipsServicesRecordEntity getServiceInfoByPiprecordid(String piprecordid)throws SQLException{
		try {
			// The raw piprecordid string is the parameter, not a map, so the statement binds it as
			// its single value.
			return (ChipsServicesRecordEntity) getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getServiceInfoByPiprecordid", piprecordid);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
	}
	
	@Override
	public String getServicePiprecordidByMID(String mid) throws SQLException {		
		try {
			// The MID is passed as a bare string and the first result is cast straight to String.
			return (String)getSqlMapClientTemplate().queryForObject("chipsservicesrecord.getServicePiprecordidByMID",mid);
		} 
		catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
	}
	
	@Override
	public void updateServiceStatusByMID(ChipsServicesRecordEntity value) throws SQLException {
		try {
			// The whole entity is passed, so the mapped statement decides which of its fields
			// select the row and which are updated.
			getSqlMapClientTemplate().update("chipsservicesrecord.updateServiceStatusByMID", value);
		} 
		catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
	
	@Override
	public void updateSerStatusAndSISNByPiprecordidAndTranstype( ChipsServicesRecordEntity value) throws SQLException {
		try {
			getSqlMapClientTemplate().update("chipsservicesrecord.updateSerStatusAndSISNByPiprecordidAndTranstype", value);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
}
