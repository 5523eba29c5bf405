/*
 * Declares CHIPS ack/nak record storage: insert, lookups by OPSN with settlement date or by MID,
 * and a status update by MID.
 */
package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.ChipsAckNakRecordEntity;

import java.sql.SQLException;

public interface IChipsAckNakRecordDao {
	void insertChipsAckNakRecordDao(ChipsAckNakRecordEntity chipsAckNakEntity) throws SQLException;

	ChipsAckNakRecordEntity getCHIPS25And38byOPSN(String opsn, String intrbksttlmdt) throws SQLException;

	String getAckNakRecordidByMID(String MID) throws SQLException;

	void updateAckNakStatusByMID(ChipsAckNakRecordEntity qe) throws SQLException;
}
