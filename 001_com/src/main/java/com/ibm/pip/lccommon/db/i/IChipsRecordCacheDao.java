package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.ChipsRecordCacheEntity;

import java.sql.SQLException;

/**
 * Record-cache access for CHIPS transactions. Every update takes a whole entity and no other
 * argument, so before calling, the caller must set both the lookup keys named in the method
 * (piprecordid, a PSN, MsgNum/CreDt, or MID, plus TransType) and the values to write. Note which
 * PSN a method reads: the 51, 25 and 38 families each look up by their own PSN. The 38 family
 * offers only released, deleted, expired and inactive times. Some lookups also take an intrbksttlmdt
 * argument that is not in their method name.
 */
public interface IChipsRecordCacheDao {
	/**
	 * 
	 * Description: Insert Into ChipsRecordCache
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void insertChipsRecordCacheDao(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status and outputTransMessage of ChipsRecoreCache by piprecordid.
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndOutmsgByPiprecordid(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status of ChipsRecoreCache by piprecordid and TransType.
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusByPiprecordidAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update ChipsRecordCache Status by (Sq51-MsgNum,Sq51-CreDt) and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusByMsgNumAndCreDtAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, cancelledTime for 51 of ChipsRecoreCache by CHIPS51PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndCancelledtimeByCHIPS51PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, storedTime for 51 of ChipsRecoreCache by CHIPS51PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndStoredtimeByCHIPS51PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, releasedTime for 51 of ChipsRecoreCache by CHIPS51PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndReleasedtimeByCHIPS51PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, deletedTime for 51 of ChipsRecoreCache by CHIPS51PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndDeletedtimeByCHIPS51PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, expiredTime for 51 of ChipsRecoreCache by CHIPS51PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndExpiredtimeByCHIPS51PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, inactiveTime for 51 of ChipsRecoreCache by CHIPS51PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndInactivetimeByCHIPS51PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, cancelledTime for 25 of ChipsRecoreCache by CHIPS25PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndCancelledtimeByCHIPS25PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, storedTime for 25 of ChipsRecoreCache by CHIPS25PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndStoredtimeByCHIPS25PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, releasedTime for 25 of ChipsRecoreCache by CHIPS25PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndReleasedtimeByCHIPS25PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, deletedTime for 25 of ChipsRecoreCache by CHIPS25PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndDeletedtimeByCHIPS25PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, expiredTime for 25 of ChipsRecoreCache by CHIPS25PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndExpiredtimeByCHIPS25PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, inactiveTime for 25 of ChipsRecoreCache by CHIPS25PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndInactivetimeByCHIPS25PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, releasedTime for 38 of ChipsRecoreCache by CHIPS38PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndReleasedtimeByCHIPS38PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, deletedTime for 38 of ChipsRecoreCache by CHIPS38PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndDeletedtimeByCHIPS38PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, expiredTime for 38 of ChipsRecoreCache by CHIPS38PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndExpiredtimeByCHIPS38PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status, inactiveTime for 38 of ChipsRecoreCache by CHIPS38PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusAndInactivetimeByCHIPS38PSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status of ChipsRecoreCache by PSN and TransType
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusByPSNAndTranstype(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Get piprecordid by Sq51-MsgNum and Sq51-CreDt and TransType
	 * 
	 * @param msgNum
	 * @param creDt
	 * @param transType
	 * @throws SQLException
	 */
	public String getPiprecordidByMsgNumAndCreDtAndTranstype(String msgNum, String creDt, String transType) throws SQLException;

	/**
	 * 
	 * Description: Get piprecordid by Sq51-MsgNum and CycleDt and TransType
	 * 
	 * @param MsgNum
	 * @param cycleDt
	 * @param TransType
	 * @throws SQLException
	 */
	public String getPiprecordidByMsgNumAndCycleDtAndTranstype(String MsgNum, String cycleDt, String TransType) throws SQLException;

	/**
	 * 
	 * Description: Get piprecordid by PSN and TransType
	 * 
	 * @param psn
	 * @param transtype
	 * @param intrbksttlmdt
	 * @throws SQLException
	 */
	public String getPiprecordidByPSNAndTranstype(String psn, String transtype, String intrbksttlmdt) throws SQLException;

	/**
	 * 
	 * Description: Get piprecordid&status of ChipsRecordCache by PSN and TransType
	 * 
	 * @param psn
	 * @param transtype
	 * @param intrbksttlmdt
	 * @return Piprecordid
	 * @throws SQLException
	 */
	public ChipsRecordCacheEntity getPiprecordidAndStatudByPSNAndTranstype(String psn, String transtype, String intrbksttlmdt)
			throws SQLException;

	/**
	 * Arguments come in the order msgnum, credt, transtype. That is the order of
	 * getPiprecordidByMsgNumAndCreDtAndTranstype, which takes msgNum first. All three are Strings,
	 * so a call with the first two exchanged still compiles and queries with the values swapped.
	 */
	public String getPiprecordidBymsgnumandcredt(String msgnum, String credt, String transtype) throws SQLException;

	/**
	 * 
	 * Description: Get the info we needed by OSN and TransType
	 * 
	 * @param outPutSeqNo
	 * @param transtype
	 * @param intrbksttlmdt
	 * @return The info we need
	 * @throws SQLException
	 */
	public ChipsRecordCacheEntity getPiprecordidByOSNAndTranstype(String outPutSeqNo, String transtype, String intrbksttlmdt) throws SQLException;

	/**
	 * 
	 * Description: Get the ChipsRecordCountByMID by MID and TransType
	 * 
	 * @param interfaceid
	 * @param mid
	 * @return The ChipsRecordCountByMID
	 * @throws SQLException
	 */
	public int getTXCountByMID(String interfaceid, String mid) throws SQLException;

	/**
	 * 
	 * Description: Get info of ChipsRecoreCache by piprecordid
	 * 
	 * @param piprecordid
	 * @return The info of ChipsRecoreCache we need
	 * @throws SQLException
	 */
	public ChipsRecordCacheEntity getRecordInfoByPiprecordid(String piprecordid) throws SQLException;

	/**
	 * 
	 * Description: Get the PiprecordidByMID.
	 * 
	 * @param mid
	 * @return piprecordid.
	 * @throws SQLException
	 */
	public String getPiprecordidByMID(String mid) throws SQLException;

	/**
	 * 
	 * Description: Update status by MID.
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateStatusByMID(ChipsRecordCacheEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Get The OutputTransMsg and outputSubmittedFileID and outputreceivedFileID
	 * 
	 * @param cha
	 * @return The OutputTransMsg and outputSubmittedFileID and outputreceivedFileID
	 * @throws SQLException
	 */
	public String getOutMsg(ChipsRecordCacheEntity cha) throws SQLException;

	/**
	 * 
	 * Description: Get chips msgnum number by sequence.
	 * 
	 * @return chips msgnum number by sequence.
	 * @throws SQLException
	 */
	public String getChipsMsgnumNumberSeqA() throws SQLException;

	/**
	 * Counterpart of getChipsMsgnumNumberSeqA that reads the B sequence. The two methods are
	 * separate, and each caller picks the one it needs.
	 */
	public String getChipsMsgnumNumberSeqB() throws SQLException;
}
