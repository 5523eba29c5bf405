package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.ChipsServicesRecordEntity;

import java.sql.SQLException;

/**
 * Service-record counterpart of IChipsRecordCacheDao, keyed by serpiprecordid. As there, updates
 * read both the key and the new values from the entity.
 * getSerPiprecordidByMsgNumAndCycleDtAndTranstype takes the message number first and the cycle
 * date second, as its name says. Because every argument is a String, a wrong order is not caught at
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
	 * @param interfaceid
	 * @param mid
	 * @return ChipsServiceCountByMID
	 * @throws SQLException
	 */
	public int getServiceCountByMID(String interfaceid, String mid) throws SQLException;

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
	 * @param msgnum
	 * @param cycledt
	 * @param transtype
	 * @throws SQLException
	 */
	public String getSerPiprecordidByMsgNumAndCycleDtAndTranstype(String msgnum, String cycledt, String transtype)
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
	 * @param createdt
	 * @param createtm
	 * @param bodymsg
	 * @param transtype
	 * @throws SQLException
	 */
	public String getSerPiprecordidByMsg(String createdt, String createtm, String bodymsg, String transtype)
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
