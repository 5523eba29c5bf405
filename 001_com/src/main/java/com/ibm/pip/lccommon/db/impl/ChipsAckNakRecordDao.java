/*
 * Persists and reads CHIPS ack/nak records through the iBatis template inherited from Spring's
 * SqlMapClientDaoSupport. Each method runs a named statement in the chipsacknakrecord namespace. A
 * DataAccessException is printed, logged through Log, and then rethrown. Three methods wrap it in
 * SQLException with the original as cause.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.lccommon.db.i.IChipsAckNakRecordDao;
import com.ibm.pip.lccommon.entity.ChipsAckNakRecordEntity;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class ChipsAckNakRecordDao extends SqlMapClientDaoSupport implements IChipsAckNakRecordDao {
	
	public void insertChipsAckNakRecordDao(ChipsAckNakRecordEntity chipsack) throws SQLException
	{
		try{
			getSqlMapClientTemplate().insert("chipsacknakrecord.chipsAckAndNakRecord", chipsack);
		}catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

	}
	
	public ChipsAckNakRecordEntity getCHIPS25And38byOPSN(String opsn,String intrbksttlmdt) throws SQLException
	{
		// The map keys must match the parameter names used by the mapped statement.
		Map<String,String> map = new HashMap<String,String>();
		map.put("opsn", opsn);
		map.put("intrbksttlmdt", intrbksttlmdt);
		try{
			// Gives null when no row matches.
			return (ChipsAckNakRecordEntity)getSqlMapClientTemplate().queryForObject("chipsacknakrecord.getCHIPS25And38byOPSN",map);
		}catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	public String getAckNakRecordidByMID(String mid) throws SQLException {
		try{
			return (String)getSqlMapClientTemplate().queryForObject("chipsacknakrecord.getAckNakRecordidByMID",mid);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			// DataAccessException is unchecked and is rethrown unwrapped, so callers catching only
			// SQLException will not catch it.
			throw e;
		}
	}

	public void updateAckNakStatusByMID(ChipsAckNakRecordEntity ackEntity) throws SQLException {
		try {
			// The affected row count is discarded, so an update matching no MID raises nothing.
			getSqlMapClientTemplate().update("chipsacknakrecord.updateAckNakStatusByMID",ackEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}
}
