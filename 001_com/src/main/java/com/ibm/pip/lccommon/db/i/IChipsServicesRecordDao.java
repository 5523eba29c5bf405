package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.ChipsServicesRecordEntity;

import java.sql.SQLException;

/**
 * Service-record counterpart of IChipsRecordCacheDao, keyed by serpiprecordid. As there, updates
 * read both the key and the new values from the entity.
 * getSerPiprecordidByMsgNumAndCycleDtAndTranstype takes the cycle date first and the SISN second,
 * whatever its name says. Because every argument is a String, a wrong order is not caught at
 * compile time.
 */
public interface IChipsServicesRecordDao {
	/**
	 * 
	 * Description: Insert Into ChipsServicesRecord
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void insertChipsService(ChipsServicesRecordEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status and outputTransMessage, SerStatus of The ChipsServicesRecoreCache by serpiprecordid.
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateSerStatusAndOutputmsgByPiprecordid(ChipsServicesRecordEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Update status of the ChipsServicesRecoreCache by serpiprecordid.
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateSerStatusByPiprecordid(ChipsServicesRecordEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Get The ChipsServiceCountByMID by MID and type of the service
	 * 
	 * @param MID
	 * @param TransType
	 * @return ChipsServiceCountByMID
	 * @throws SQLException
	 */
	public int getServiceCountByMID(String MID, String TransType) throws SQLException;

	/**
	 * 
	 * Description: Get serpiprecordid of ChipsServicesRecordCache by SerMsgNum and SerCreDt and type
	 * 
	 * @param SerMsgNum
	 * @param SerCreDt
	 * @param transType
	 * @throws SQLException
	 */
	public String getSerPiprecordidByMsgNumAndCreDtAndTranstype(String SerMsgNum, String SerCreDt, String transType)
			throws SQLException;

	/**
	 * 
	 * Description: Get serpiprecordid of ChipsServicesRecordCache by CycleDt and SISN
	 * 
	 * @param cyclDt
	 * @param SISN
	 * @param transType
	 * @throws SQLException
	 */
	public String getSerPiprecordidByMsgNumAndCycleDtAndTranstype(String cyclDt, String SISN, String transType)
			throws SQLException;

	/**
	 * 
	 * Description: Update status of ChipsServicesRecoreCache by serpiprecordid and type.
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateSerStatusByPiprecordidAndTranstype(ChipsServicesRecordEntity chips) throws SQLException;

	/**
	 * 
	 * Description: Get serpiprecordid of ChipsServicesRecordCache by SerMsgNum and SerCreDt and type and cycleDt
	 * 
	 * @param SerMsgNum
	 * @param SerCreDt
	 * @param transType
	 * @param cycleDt
	 * @throws SQLException
	 */
	public String getSerPiprecordidByMsg(String SerMsgNum, String SerCreDt, String transType, String cycleDt)
			throws SQLException;

	/**
	 * 
	 * Description: Get serpiprecordid by IntrBkSttlmDt, output body and type
	 * 
	 * @param intrBkSttlmDt
	 * @param outPutBody
	 * @param transType
	 * @throws SQLException
	 */
	public String getSerPiprecordidByIntrbksttlmdtandOutPutBody(String intrBkSttlmDt, String outPutBody, String transType)
			throws SQLException;

	/**
	 * 
	 * Description: Get The info of ChipsServices by serpiprecordid
	 * 
	 * @param serpiprecordid
	 * @return The info of ChipsServices
	 * @throws SQLException
	 */
	public ChipsServicesRecordEntity getServiceInfoByPiprecordid(String serpiprecordid) throws SQLException;

	/**
	 * This function is select the piprecordid from chips_services_record_cache
	 * 
	 * @param mID
	 * @return piprecordid
	 */
	public String getServicePiprecordidByMID(String mID) throws SQLException;

	/**
	 * The MID and the status are read from the entity. getServicePiprecordidByMID looks up by the
	 * same MID.
	 */
	public void updateServiceStatusByMID(ChipsServicesRecordEntity cs) throws SQLException;

	/**
	 * 
	 * Description: Update status and SISN of ChipsServicesRecordCache by serpiprecordid and type
	 * 
	 * @param chips
	 * @throws SQLException
	 */
	public void updateSerStatusAndSISNByPiprecordidAndTranstype(ChipsServicesRecordEntity chips) throws SQLException;
}
