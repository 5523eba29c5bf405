/*
 * Wraps the rows of one cached CHIPS record table behind IChipsRecordCacheDao by passing each call
 * to a named iBATIS statement in the chipsrecordcache namespace through Spring's
 * SqlMapClientTemplate. Updates take a ChipsRecordCacheEntity whose fields supply both the new
 * values and the match keys, while most lookups pack their String arguments into a HashMap keyed
 * by the statement's parameter names. Every method catches Spring's DataAccessException, prints
 * and logs it, then either wraps it in a checked SQLException or rethrows it unchanged. The two
 * sequence reads retry once against dataSourceB through CustomerContextHolder when the first
 * attempt fails.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.lccommon.db.i.IChipsRecordCacheDao;
import com.ibm.pip.lccommon.entity.ChipsRecordCacheEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * Has no fields of its own; the SqlMapClient comes from SqlMapClientDaoSupport, so it must be set
 * on that base class before any method is called.
 */
public class ChipsRecordCacheDao extends SqlMapClientDaoSupport implements
		IChipsRecordCacheDao {

	@Override
	public void insertChipsRecordCacheDao(ChipsRecordCacheEntity chipsEntity)
			throws SQLException {
		// Spring turns iBATIS failures into the unchecked DataAccessException; wrapping it in
		// SQLException keeps the checked exception the interface declares, with the Spring
		// exception kept as its cause.
		try {
			getSqlMapClientTemplate().insert(
					"chipsrecordcache.chipsTxRecordCache", chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	/**
	 * Matches rows by the entity's PIP record id and writes its status and out message; the
	 * matching column names live in the mapped statement, not here.
	 */
	@Override
	public void updateStatusAndOutmsgByPiprecordid(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			// The row count from update() is dropped, so a call that matches no row returns
			// normally and the caller cannot tell it from a real update.
			getSqlMapClientTemplate().update(
					"chipsrecordcache.updateStatusAndOutmsgByPiprecordid",
					chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	/**
	 * Same update pattern as the one above, but the match uses both the PIP record id and the
	 * transaction type carried in the entity.
	 */
	@Override
	public void updateStatusByPiprecordidAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate().update(
					"chipsrecordcache.updateStatusByPiprecordidAndTranstype",
					chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	/**
	 * Matches on message number, creation date and transaction type taken from the entity, so all
	 * three fields must be filled before the call.
	 */
	@Override
	public void updateStatusByMsgNumAndCreDtAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate().update(
					"chipsrecordcache.updateStatusByMsgNumAndCreDtAndTranstype",
					chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	/**
	 * The methods from here on form groups keyed by a CHIPS message number (51, 25, 38) plus
	 * transaction type; each sets the status together with one timestamp column named in the
	 * method, and differs from its siblings only in the statement id.
	 */
	@Override
	public void updateStatusAndCancelledtimeByCHIPS51PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndCancelledtimeByCHIPS51PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndStoredtimeByCHIPS51PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndStoredtimeByCHIPS51PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndReleasedtimeByCHIPS51PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndReleasedtimeByCHIPS51PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndDeletedtimeByCHIPS51PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndDeletedtimeByCHIPS51PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	@Override
	public void updateStatusAndExpiredtimeByCHIPS51PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndExpiredtimeByCHIPS51PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	@Override
	public void updateStatusAndInactivetimeByCHIPS51PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndInactivetimeByCHIPS51PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	/**
	 * The CHIPS25 group mirrors the CHIPS51 group above with the same six timestamp variants,
	 * pointing at its own statements.
	 */
	@Override
	public void updateStatusAndCancelledtimeByCHIPS25PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndCancelledtimeByCHIPS25PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndStoredtimeByCHIPS25PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndStoredtimeByCHIPS25PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndReleasedtimeByCHIPS25PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndReleasedtimeByCHIPS25PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndDeletedtimeByCHIPS25PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndDeletedtimeByCHIPS25PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	@Override
	public void updateStatusAndExpiredtimeByCHIPS25PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndExpiredtimeByCHIPS25PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	@Override
	public void updateStatusAndInactivetimeByCHIPS25PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndInactivetimeByCHIPS25PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	/**
	 * The CHIPS38 group has only four variants: released, deleted, expired and inactive time, with
	 * no cancelled or stored time.
	 */
	@Override
	public void updateStatusAndReleasedtimeByCHIPS38PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndReleasedtimeByCHIPS38PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public void updateStatusAndDeletedtimeByCHIPS38PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndDeletedtimeByCHIPS38PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	@Override
	public void updateStatusAndExpiredtimeByCHIPS38PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndExpiredtimeByCHIPS38PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	@Override
	public void updateStatusAndInactivetimeByCHIPS38PSNAndTranstype(
			ChipsRecordCacheEntity chipsEntity) throws SQLException {
		try {
			getSqlMapClientTemplate()
					.update("chipsrecordcache.updateStatusAndInactivetimeByCHIPS38PSNAndTranstype",
							chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
		return;
	}

	/**
	 * A status-only update matched by PSN and transaction type, with no timestamp column.
	 */
	@Override
	public void updateStatusByPSNAndTranstype(ChipsRecordCacheEntity chipsEntity)
			throws SQLException {
		try {
			getSqlMapClientTemplate().update(
					"chipsrecordcache.updateStatusByPSNAndTranstype",
					chipsEntity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public String getPiprecordidByMsgNumAndCreDtAndTranstype(String msgnum,
			String credt, String transtype) throws SQLException {
		// The map keys must match the parameter names in the mapped statement exactly; if a key is
		// renamed on only one side, that parameter binds as missing.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("msgnum", msgnum);
		paramMap.put("credt", credt);
		paramMap.put("transtype", transtype);
		try {
			// queryForObject returns null when no row matches, so callers get null rather than an
			// exception for an unknown message.
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getPiprecordidByMsgNumAndCreDtAndTranstype",
					paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	/**
	 * Differs from the method above only in matching on the cycle date under the key cycledt
	 * instead of the creation date.
	 */
	@Override
	public String getPiprecordidByMsgNumAndCycleDtAndTranstype(String msgnum,
			String cycledt, String transtype) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("msgnum", msgnum);
		paramMap.put("cycledt", cycledt);
		paramMap.put("transtype", transtype);
		try {
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getPiprecordidByMsgNumAndCycleDtAndTranstype",
					paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	/**
	 * The settlement date is the third argument, after the transaction type, even though the map
	 * fills it second; callers must keep this argument order.
	 */
	@Override
	public String getPiprecordidByPSNAndTranstype(String psn, String transtype,
			String intrbksttlmdt) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("psn", psn);
		paramMap.put("intrbksttlmdt", intrbksttlmdt);
		paramMap.put("transtype", transtype);
		try {
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getPiprecordidByPSNAndTranstype",
					paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	/**
	 * Takes the same three keys as getPiprecordidByPSNAndTranstype but returns the whole mapped
	 * entity, so the caller gets the record id and status from one query.
	 */
	@Override
	public ChipsRecordCacheEntity getPiprecordidAndStatudByPSNAndTranstype(
			String psn, String transtype, String intrbksttlmdt)
			throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("psn", psn);
		paramMap.put("intrbksttlmdt", intrbksttlmdt);
		paramMap.put("transtype", transtype);
		try {
			return (ChipsRecordCacheEntity) getSqlMapClientTemplate()
					.queryForObject(
							"chipsrecordcache.getPiprecordidAndStatudByPSNAndTranstype",
							paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	/**
	 * Looks up by output sequence number under the key outPutSeqNo, with the same settlement date
	 * and transaction type filters as the PSN lookups.
	 */
	@Override
	public ChipsRecordCacheEntity getPiprecordidByOSNAndTranstype(
			String outPutSeqNo, String transtype, String intrbksttlmdt)
			throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("outPutSeqNo", outPutSeqNo);
		paramMap.put("intrbksttlmdt", intrbksttlmdt);
		paramMap.put("transtype", transtype);
		try {
			return (ChipsRecordCacheEntity) getSqlMapClientTemplate()
					.queryForObject(
							"chipsrecordcache.getPiprecordidByOSNAndTranstype",
							paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	/**
	 * Builds the same three-key map as getPiprecordidByMsgNumAndCreDtAndTranstype but runs a
	 * separate statement, so the two can return different results if their SQL differs.
	 */
	@Override
	public String getPiprecordidBymsgnumandcredt(String msgnum, String credt,
			String transtype) throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("msgnum", msgnum);
		paramMap.put("credt", credt);
		paramMap.put("transtype", transtype);
		try {
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getPiprecordidBymsgnumandcredt",
					paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}
	}

	@Override
	public int getTXCountByMID(String interfaceid, String mid)
			throws SQLException {
		Map<String, String> paramMap = new HashMap<String, String>();
		// The key is interfaceId in camel case, unlike the interfaceid argument; the statement
		// reads this spelling.
		paramMap.put("interfaceId", interfaceid);
		paramMap.put("mid", mid);

		try {
			// The Integer result is unboxed to int on return, so a null result from the statement
			// would throw NullPointerException here instead of giving 0.
			return (Integer) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getTXCountByMID", paramMap);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			// Unlike the update methods, this rethrows the unchecked DataAccessException as is, so
			// callers catching only SQLException will not see it.
			throw e;
		}
	}

	@Override
	public ChipsRecordCacheEntity getRecordInfoByPiprecordid(String piprecordid)
			throws SQLException {
		try {
			// The record id is passed as the bare parameter object instead of a map, so the
			// statement refers to it as a single value.
			return (ChipsRecordCacheEntity) getSqlMapClientTemplate()
					.queryForObject(
							"chipsrecordcache.getRecordInfoByPiprecordid",
							piprecordid);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
	}

	@Override
	public String getPiprecordidByMID(String mid) throws SQLException {
		try {
			// Also passes the bare MID string; like the other queryForObject calls, it yields null
			// when nothing matches.
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getPiprecordidByMID", mid);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
	}

	/**
	 * The entity must carry both the MID to match and the new status; as with the other updates,
	 * zero matched rows is not reported.
	 */
	@Override
	public void updateStatusByMID(ChipsRecordCacheEntity entity)
			throws SQLException {
		try {
			getSqlMapClientTemplate().update(
					"chipsrecordcache.updateStatusByMID", entity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw new SQLException(e);
		}

		return;
	}

	@Override
	public String getOutMsg(ChipsRecordCacheEntity entity) throws SQLException {
		try {
			// The whole entity is the parameter object, so whichever of its fields the statement
			// uses as filters must be set.
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getOutMsg", entity);
		} catch (DataAccessException e) {
			e.printStackTrace();
			Log.getInstance().stdError(e);
			throw e;
		}
	}

	/**
	 * Reads the next value for the A message-number sequence through a statement with no parameter
	 * object.
	 */
	@Override
	public String getChipsMsgnumNumberSeqA() throws SQLException {
		try {
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getChipsMsgnumNumberSeqA");
		} catch (DataAccessException ex) {
			// 如果查询A库失败则访问B库
			try {
				// The first exception is dropped without logging; the same statement is retried
				// once after switching the data source key to dataSourceB.
				CustomerContextHolder.setCustomerType("dataSourceB");
				// This method never switches the data source key back, so it stays set to
				// dataSourceB after a fallback, whether the retry succeeds or fails.
				return (String) getSqlMapClientTemplate()
						.queryForObject("chipsrecordcache.getChipsMsgnumNumberSeqA");
			} catch (DataAccessException e) {
				// Only the retry's failure is logged and rethrown, and it leaves as an unchecked
				// DataAccessException despite the SQLException in the signature.
				e.printStackTrace();
				Log.getInstance()
						.stdError("chipsrecordcache.getChipsMsgnumNumberSeqA"
								+ e);
				throw e;
			}
		}
	}

	/**
	 * Same single fallback pattern as the A sequence, using the getChipsMsgnumNumberSeqB
	 * statement.
	 */
	@Override
	public String getChipsMsgnumNumberSeqB() throws SQLException {
		try {
			return (String) getSqlMapClientTemplate().queryForObject(
					"chipsrecordcache.getChipsMsgnumNumberSeqB");
		} catch (DataAccessException ex) {
			// 如果查询A库失败则访问B库
			try {
				// As in the A method, the first failure is dropped and the data source key is left
				// at dataSourceB after the retry.
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (String) getSqlMapClientTemplate()
						.queryForObject("chipsrecordcache.getChipsMsgnumNumberSeqB");
			} catch (DataAccessException e) {
				e.printStackTrace();
				Log.getInstance()
						.stdError("chipsrecordcache.getChipsMsgnumNumberSeqB"
								+ e);
				throw e;
			}
		}

	}

}
