/*
 * Single wide data-access contract covering file and sub-file bookkeeping, the outgoing and
 * incoming record caches, and PACS, SWIFT, Fedwire, CHIPS, ACH, Check21 and queue-depth records,
 * plus sequence and resend tracking. Some methods take a whole entity that carries both the lookup
 * key and the new values, so the caller fills the key fields before the call. Many others take
 * bare positional Strings, where argument order is the only guard. Several no-receipt queries each
 * take a date and sit beside an update that writes a new int resend count for one id. Each method
 * declares SQLException.
 */
package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.AchPackageEntity;
import com.ibm.pip.lccommon.entity.AchRecordCacheEntity;
import com.ibm.pip.lccommon.entity.BanceLookUpMessageEntity;
import com.ibm.pip.lccommon.entity.BancePostingMessageEntity;
import com.ibm.pip.lccommon.entity.CheckRecordCacheEntity;
import com.ibm.pip.lccommon.entity.ChipsAckNakRecordEntity;
import com.ibm.pip.lccommon.entity.ChipsRecordCacheEntity;
import com.ibm.pip.lccommon.entity.ChipsServicesRecordEntity;
import com.ibm.pip.lccommon.entity.ClearanceConfiguration;
import com.ibm.pip.lccommon.entity.CustomMessageEntity;
import com.ibm.pip.lccommon.entity.DEFileInComingRecordEntity;
import com.ibm.pip.lccommon.entity.FedRequestMessageEntity;
import com.ibm.pip.lccommon.entity.FedwireAckNakRecordEntity;
import com.ibm.pip.lccommon.entity.FedwireRecordCacheEntity;
import com.ibm.pip.lccommon.entity.FedwireReportRecordEntity;
import com.ibm.pip.lccommon.entity.FileBizRecordEntity;
import com.ibm.pip.lccommon.entity.FileInComingRecordEntity;
import com.ibm.pip.lccommon.entity.InternetRequestMessageEntity;
import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.lccommon.entity.OutGoingErrorHistoryEntity;
import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PacsMessage003Entity;
import com.ibm.pip.lccommon.entity.PacsMessage004Entity;
import com.ibm.pip.lccommon.entity.PacsMessage0094FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessage009Entity;
import com.ibm.pip.lccommon.entity.PacsMessage010Entity;
import com.ibm.pip.lccommon.entity.PacsMessage4FXYCSEntity;
import com.ibm.pip.lccommon.entity.PacsMessageEntity;
import com.ibm.pip.lccommon.entity.PipEmzcheckRecordCacheEntity;
import com.ibm.pip.lccommon.entity.PipInComingErrorHistoryEntity;
import com.ibm.pip.lccommon.entity.PipLocalInfFileSubEntity;
import com.ibm.pip.lccommon.entity.PipRtgsBank;
import com.ibm.pip.lccommon.entity.Pipincomingrecord;
import com.ibm.pip.lccommon.entity.QDepthEntity;
import com.ibm.pip.lccommon.entity.QDepthReqEntity;
import com.ibm.pip.lccommon.entity.SwiftMessageEntity;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ICommonDao {
	/**
	 * Reads the key from the entity, so the entity's identifying fields must be set before the
	 * call.
	 */
	String getParentFileIdBySubFileId(PipLocalInfFileSubEntity entity) throws SQLException;

	/**
	 * Returns a boxed Integer, and assigning a null result to an int throws NullPointerException
	 * on unboxing, so check before unboxing.
	 */
	Integer subFileRecordSum(PipLocalInfFileSubEntity entity) throws SQLException;

	/**
	 * Both the sub-file id and the new counts are read from the one entity argument.
	 */
	void updateFileRecNumsBySubFileid(PipLocalInfFileSubEntity entity) throws SQLException;

	void insertChildFile(PipLocalInfFileSubEntity entity) throws SQLException;

	/**
	 * Returns the whole ClearanceConfiguration for the interface, not just a branch id, and the
	 * caller reads the field it needs.
	 */
	ClearanceConfiguration getBranchidByInterfaceId(String interfaceId) throws SQLException;

	/**
	 * The outgoing sequence is read from the returned object and written back with
	 * updateOutgoingSeqByInterfaceId.
	 */
	ClearanceConfiguration getOutgoingSeqByInterfaceId(String interfaceId) throws SQLException;

	/**
	 * Interface id first and the new sequence second, both Strings, so a swap compiles; the
	 * sequence travels as text, not a number.
	 */
	void updateOutgoingSeqByInterfaceId(String interfaceid, String outgoingseq) throws SQLException;

	void saveSwiftMessage(SwiftMessageEntity swiftEntity) throws SQLException;

	/**
	 * The three outgoing-cache inserts all take an OutGoingRecordCacheEntity, so only the method
	 * name selects the variant.
	 */
	void insertOutGoingRecordCache(OutGoingRecordCacheEntity OutgoingRecordEntity) throws SQLException;

	void insertOutGoingRecordCacheWithExtent(OutGoingRecordCacheEntity outGoingRecordCache) throws SQLException;

	void insertFXYCSOutGoingRecordCache(OutGoingRecordCacheEntity OutgoingRecordEntity) throws SQLException;

	/**
	 * The passed entity serves as the filter and a list comes back, which may hold several matches
	 * or none.
	 */
	List<PacsMessageEntity> loadPacsMessageByProperty(PacsMessageEntity pacs) throws SQLException;

	List<PacsMessage009Entity> loadPacsMessage009ByProperty(PacsMessage009Entity entity) throws SQLException;

	/**
	 * Status first, then an id; recordCountByStatusAndPiprecordId has the identical signature, so
	 * only the name chooses which count runs.
	 */
	Integer recordCountByStatusWherePiprecordId(String status, String pipFileId) throws SQLException;

	Integer recordCountByStatusAndPiprecordId(String status, String pipFileId) throws SQLException;

	/**
	 * Boxed Integer, so the type permits null as well as zero.
	 */
	Integer loadFileInfoFilerecNumsByFileId(String pipfileId) throws SQLException;

	void updateFileInfoByProperty(LocalInfoFileInfoEntity entity) throws SQLException;

	void updateFileInfoByFileId(LocalInfoFileInfoEntity entity) throws SQLException;

	/**
	 * Five overloads of insertPacsMessage; Java fixes which one runs at compile time from the
	 * argument's declared type, not its runtime class.
	 */
	void insertPacsMessage(PacsMessageEntity entity) throws SQLException;

	void insertPacsMessage(CustomMessageEntity entity) throws SQLException;

	void insertPacsMessage(PacsMessage010Entity entity) throws SQLException;

	void insertPacsMessage(PacsMessage003Entity entity) throws SQLException;

	void insertPacsMessage(PacsMessage009Entity entity) throws SQLException;

	/**
	 * Two FXYCS overloads, resolved the same way by declared type.
	 */
	void insertPacsMessage4FXYCS(PacsMessage0094FXYCSEntity entity) throws SQLException;

	void insertPacsMessage4FXYCS(PacsMessage4FXYCSEntity entity) throws SQLException;

	void insertPacsMessage4(PacsMessage004Entity entity) throws SQLException;

	/**
	 * The record id and the new GPP values all come from the one entity, so all must be set first.
	 */
	void updateRecordByGppMessageidAndGppMessageStatusWherePipRecordId(FileInComingRecordEntity inComingRecordEntity)
			throws SQLException;

	void insertRecordDetail(FileInComingRecordEntity entity) throws SQLException;

	void insertTradeRecord(FedwireRecordCacheEntity entity) throws SQLException;

	void insertFedwireAckNakRecord(FedwireAckNakRecordEntity entity) throws SQLException;

	void insertFedwireReportRecord(FedwireReportRecordEntity entity) throws SQLException;

	void updateByFileStatusAndCommentsWherePipfileId(LocalInfoFileInfoEntity entity) throws SQLException;

	void insertErrorHistory(PipInComingErrorHistoryEntity entity) throws SQLException;

	void insertOutGoingErrorHistory(OutGoingErrorHistoryEntity entity) throws SQLException;

	/**
	 * Record id first, then status, both Strings; updateDeRecordById and
	 * updateRecordStatusByPipRecordId share this shape.
	 */
	void updateRecordByPIPSTATUSWherePipRecordId(String piprecordid, String pipstatus) throws SQLException;

	/**
	 * Returns one entity rather than a list, so at most one record comes back per call.
	 */
	FileInComingRecordEntity loadByFileRecordId(String oldRecordId) throws SQLException;

	FileInComingRecordEntity loadRecordByGppmessageId(String gppemssageId) throws SQLException;

	FileInComingRecordEntity loadRecordByInstrId(String origInstrId) throws SQLException;

	/**
	 * Key and new values both travel in the entity.
	 */
	void updatePacsStatusAndGPPid(PacsMessageEntity entity) throws SQLException;

	/**
	 * pipsn first, status second, both Strings.
	 */
	void updatePacsStatus(String pipsn, String status) throws SQLException;

	void insertBancePostingMessage(BancePostingMessageEntity entity) throws SQLException;

	void updateRecordById(BancePostingMessageEntity entity) throws SQLException;

	/**
	 * Filter by example, like loadPacsMessageByProperty: the entity holds the criteria and a list
	 * returns.
	 */
	List<FedRequestMessageEntity> loadFedMessageByProperty(FedRequestMessageEntity entity) throws SQLException;

	void insertFedMessage(FedRequestMessageEntity entity) throws SQLException;

	List<InternetRequestMessageEntity> loadInternetMessageByProperty(InternetRequestMessageEntity entity)
			throws SQLException;

	void insertInternetMessage(InternetRequestMessageEntity entity) throws SQLException;

	void updateDeRecordByEntityWherePipRecordId(DEFileInComingRecordEntity entity) throws SQLException;

	void insertDeRecordDetail(DEFileInComingRecordEntity entity) throws SQLException;

	void updateDeRecordById(String piprecordid, String pipstatus) throws SQLException;

	void insertBanceLookUpMessage(BanceLookUpMessageEntity entity) throws SQLException;

	void updateBanceLookUpMessageById(BanceLookUpMessageEntity entity) throws SQLException;

	/**
	 * Returns the whole PacsMessageEntity rather than a bare id; the 009 variant below does the
	 * same for PacsMessage009Entity.
	 */
	PacsMessageEntity getTxIdbyInstrId(String instrId) throws SQLException;

	PacsMessage009Entity getPacs009TxIdbyInstrId(String instrId) throws SQLException;

	String getSwiftMessageBy20(String field20) throws SQLException;

	void updatePacsCommentsWherePipfileId(PacsMessageEntity entity) throws SQLException;

	List<PacsMessageEntity> queryPscsClsn(PacsMessageEntity entity) throws SQLException;

	PipRtgsBank getRtgsMemberd(String rtgsdn) throws SQLException;

	/**
	 * Boxed Integer count; sender reference first, then interface id.
	 */
	Integer recordCountByRefNoAndInterfaceid(String senderrefno, String interfaceid) throws SQLException;

	/**
	 * Rows come back as String-keyed maps rather than entities, so a misspelt key is not caught at
	 * compile time.
	 */
	List<Map<String, String>> loadFileIdByDateAndInterface(String time, String interfaceId) throws SQLException;

	List<FileInComingRecordEntity> loadByPipfileId(String fileId) throws SQLException;

	/**
	 * The outgoing-cache reads and writes from here on take the local interface id as their first
	 * argument.
	 */
	List<OutGoingRecordCacheEntity> getAllRecordByType(String localInterfaceid, String status) throws SQLException;

	List<OutGoingRecordCacheEntity> getOrignialContentAndMIDByMUR(String localInterfaceid, String mur) throws SQLException;

	List<OutGoingRecordCacheEntity> getOrignialMsgStatusByMUR(String localInterfaceid, String mur) throws SQLException;

	/**
	 * Order is interface id, MUR, status; three Strings, so misordering compiles.
	 */
	void updateStatusByMURAndInterfaceId(String localInterfaceid, String mur, String status) throws SQLException;

	/**
	 * Same shape as updateStatusByMURAndInterfaceId, but the middle argument is a record id.
	 */
	void updateStatusByPipRecordIdAndInterfaceId(String localInterfaceid, String piprecordid, String status) throws SQLException;

	/**
	 * Six String parameters in the order localinterfaceid, errorInfo, status, statusif, piprecordid,
	 * outputcontent. Any two can be exchanged without a compile error.
	 */
	void updateStatusByType(String localinterfaceid, String errorInfo, String status, String statusif, String piprecordid, String outputcontent)
			throws SQLException;

	/**
	 * 获取结果文件名称
	 * 
	 * @param fileId
	 * @return
	 * @throws SQLException
	 */
	String loadOrigFileNameByFileId(String fileId) throws SQLException;

	/**
	 * File number first, interface id second; getFileInOutTypeByOrgFileRef uses the same order.
	 */
	String loadOrigFileNameByOriginalFileId(String fileNo, String interfaceId) throws SQLException;

	LocalInfoFileInfoEntity loadFileNameByFileName(String fileName) throws SQLException;

	/**
	 * 
	 * Description: 获取文件的回执类型
	 * 
	 * @param fileName
	 * @return
	 * @throws SQLException
	 */
	String getFileInOutTypeByOrgFileName(String fileName) throws SQLException;

	String getFileInOutTypeByOrgFileRef(String fileNo, String interfaceId) throws SQLException;

	/**
	 * Raw-message form of the insert below. The transaction date is passed as a java.util.Date and
	 * the MID is a String.
	 */
	void insertInComingRecordDetail(String incomingStr, String recordId, String bankid, Date transDate,
			String MID) throws SQLException;

	/**
	 * Entity form of insertInComingRecordDetail; the form above takes the message text and keys as
	 * separate arguments.
	 */
	void insertInComingRecordDetail(Pipincomingrecord entity) throws SQLException;

	/**
	 * Order is piprecordid, pipstatus, outputInfo, interfaceId, errorInfo; the record id is the
	 * first argument.
	 */
	void updateRecordStatusWherePipRecordId(String piprecordid, String pipstatus, String outputInfo, String interfaceId,
			String errorInfo) throws SQLException;

	/**
	 * Same three-String signature as updateRecordStatusByMIDAndInterfaceId, so only the name
	 * distinguishes them.
	 */
	void updateRecordStatusByMID(String mid, String pipstatus, String interfaceId) throws SQLException;

	void updateRecordStatusByMIDAndInterfaceId(String mid, String pipstatus, String interfaceId) throws SQLException;

	/**
	 * Returns a primitive int, so unlike the Integer counts it cannot be null; the interface id
	 * comes before the MID, as in getInComingCountByMID.
	 */
	int getCountByMID(String interfaceid, String MID) throws SQLException;

	List<OutGoingRecordCacheEntity> getMsgStatusByMID(String interfaceid, String MID) throws SQLException;

	int getInComingCountByMID(String interfaceid, String MID) throws SQLException;

	/**
	 * Takes the current date as a String; processNoReceiptException takes no argument and returns
	 * a different entity type.
	 */
	List<Pipincomingrecord> processNoReceiptExp(String currentDate) throws SQLException;

	/**
	 * Record id, then an int named retryCount; updateRetryCount has the same shape with the int
	 * named resendCount, so only the method name differs.
	 */
	void updateResendCount(String pipRecordId, int retryCount) throws SQLException;

	List<FileInComingRecordEntity> processNoReceiptException() throws SQLException;

	/**
	 * Returns a list although it is keyed by a single record id.
	 */
	List<Pipincomingrecord> getOutputInfoByPipRecordId(String pipRecordId) throws SQLException;

	void updateRetryCount(String pipRecordId, int resendCount) throws SQLException;

	String loadByGppMessageId(String gppMessageId) throws SQLException;

	/**
	 * Two String message ids separated by a Date, tipMid first and origMid third, then the receipt
	 * content.
	 */
	void insertReceiptRecordCache(String tipMid, Date date, String origMid, String receiptContent) throws SQLException;

	void insertFileBizRecordCache(FileBizRecordEntity entity) throws SQLException;

	/**
	 * The MQ variant takes the same two Strings, so only the name selects it.
	 */
	List<OutGoingRecordCacheEntity> getMesgTypeAndMidOfOutgoingRecord(String fileCtrDate, String origFileSerNo)
			throws SQLException;

	/**
	 * The original file serial number is passed as a String between fileCtrDate and origInstrId.
	 */
	List<OutGoingRecordCacheEntity> getSingleMesgTypeAndMidOfOutgoingRecord(String fileCtrDate, String origFileSerNo,
			String origInstrId) throws SQLException;

	List<OutGoingRecordCacheEntity> getMesgTypeAndMidOfOutgoingRecordMQ(String fileCtrDate, String origFileserNo)
			throws SQLException;

	/**
	 * Same name and argument as IFileIncomingDao.getOrigFileNameAndOrignalfileNameByFileId, but
	 * this one declares SQLException and that one does not.
	 */
	LocalInfoFileInfoEntity getOrigFileNameAndOrignalfileNameByFileId(String fileId) throws SQLException;

	/**
	 * Keyed by output file id; updateOutCacheSetOutputfileidByRecordId writes that id onto a
	 * record, with the record id first.
	 */
	List<OutGoingRecordCacheEntity> getTypeAndMidAndPackageid(String outputfileid) throws SQLException;

	void updateOutCacheSetOutputfileidByRecordId(String piprecordid, String outputfileid) throws SQLException;

	/**
	 * A and B are separate no-argument getters that return Strings, so the method chosen selects
	 * the sequence; IChipsRecordCacheDao has its own A/B pair.
	 */
	String getMIDSequenceANo() throws SQLException;
	
	String getMIDSequenceBNo() throws SQLException;

	/**
	 * Interface id, record id, status; the Fedwire status updates below instead put the record id
	 * last.
	 */
	void updateStatusByInterfaceIdAndRecordId(String interfaceid, String piprecordid, String status) throws SQLException;

	/**
	 * The output message comes first, ahead of id and status; updateStatusAndOutMsgByPiprecordid
	 * keeps the same order.
	 */
	void updateStatusAndOutMsgByRecordid(String outmsg, String recordid, String status) throws SQLException;

	void updateStatusAndOutMsgByPiprecordid(String outmsg, String piprecordid, String status) throws SQLException;

	/**
	 * Cycle date, then original URC; the report variant has the same order, and the two status
	 * updates after it add the new status third.
	 */
	List<FedwireRecordCacheEntity> getOrignialOutMsgByCycleDtAndURC(String CycleDt, String OriUrc) throws SQLException;

	List<FedwireReportRecordEntity> getOrignialRequestByCycleDtAndURC(String CycleDt, String OriUrc) throws SQLException;

	void updateOrignialOutMsgStatusByCycleDtAndURC(String cycleDt, String urc, String status) throws SQLException;

	void updateOrignialRequestStatusByCycleDtAndURC(String cycleDt, String urc, String status) throws SQLException;

	/**
	 * Unlike the neighbouring lookups, the sequence here is an int; only the cycle date and endpoint
	 * id are Strings.
	 */
	List<FedwireReportRecordEntity> getOrignialOutMsgByCycleDtAndEndpointIdAndSeq(String cycleDt, String endpointId, int sequence) throws SQLException;

	/**
	 * Four Strings: recordid, originalrecordid, originalmsgid, outmsg. The record being updated is
	 * identified by the first one, not the last.
	 */
	void updateOrignialRecordIdAndMidAndOutMsgByRecordId(String recordid, String originalrecordid, String originalmsgid, String outmsg)
			throws SQLException;

	/**
	 * The count is passed as a String named num, not an int.
	 */
	void updateAckGeneratedByRecordId(String piprecordid, String num) throws SQLException;

	/**
	 * Three MID lookups, one per Fedwire entity type, each returning a list.
	 */
	List<FedwireRecordCacheEntity> getFedwireMsgRecordByMID(String mid) throws SQLException;

	List<FedwireReportRecordEntity> getFedwireRequestRecordByMID(String mid) throws SQLException;

	List<FedwireAckNakRecordEntity> getFedwireAckNakRecordByMID(String mid) throws SQLException;

	/**
	 * MID, status, interface id; the report update below omits the interface id.
	 */
	void updateFedwireRecordStatusByMID(String mid, String pipstatus, String interfaceId) throws SQLException;

	void updateFedwireReportStatusByMesgId(String mid, String pipstatus) throws SQLException;

	/**
	 * Status, statusif, then the record id last, the reverse of the record-id-first updates; all
	 * are Strings, so a wrong order compiles.
	 */
	void updateFedwireRecordStatusByRecordId(String status, String statusif, String piprecordid) throws SQLException;

	void updateFedwireReportStatusByRecordId(String status, String statusif, String piprecordid) throws SQLException;

	void updateFedwireAckNakStatusByRecordId(String status, String statusif, String piprecordid) throws SQLException;

	String loadInterfaceIdByOriginalFileId(String originFileId) throws SQLException;

	/**
	 * Each no-receipt query takes a date String and returns its own entity type, and the update
	 * after it writes a new int resend count for one id.
	 */
	List<PipEmzcheckRecordCacheEntity> emzcheckProcessNoReceiptExp(String date) throws SQLException;

	void emzcheckUpdateResendCount(String pipRecordId, int resendCount) throws SQLException;

	List<FedwireRecordCacheEntity> fedwireRecordProcessNoReceiptExp(String date) throws SQLException;

	void fedwireRecordUpdateResendCount(String pipRecordId, int resendCount) throws SQLException;

	List<FedwireReportRecordEntity> fedwireReportProcessNoReceiptExp(String date) throws SQLException;

	void fedwireReportUpdateResendCount(String recordId, int resendCount) throws SQLException;

	List<ChipsRecordCacheEntity> chipsRecordProcessNoReceiptExp(String date) throws SQLException;

	void chipsRecordUpdateResendCount(String pipRecordId, int resendCount) throws SQLException;

	List<ChipsServicesRecordEntity> chipsServicesProcessNoReceiptExp(String date) throws SQLException;

	/**
	 * The CHIPS ack/nak and Fedwire report resend updates are keyed by recordId, whereas the other
	 * resend updates take a pipRecordId.
	 */
	void chipsServicesUpdateResendCount(String pipRecordId, int resendCount) throws SQLException;

	List<ChipsAckNakRecordEntity> chipsAckNakProcessNoReceiptExp(String date) throws SQLException;

	void chipsAckNakUpdateResendCount(String recordId, int resendCount) throws SQLException;

	/**
	 * ACH package and per-record inserts, each taking its own entity.
	 */
	void insertAchPackageRecordCache(AchPackageEntity achPackageEntity) throws SQLException;

	void insertAchRecordCache(AchRecordCacheEntity achRecordCacheEntity) throws SQLException;

	void updateRecordStatusByPipRecordId(String piprecordid, String status) throws SQLException;

	/**
	 * Five Strings with piprecordid first, as in updateRecordStatusWherePipRecordId, but then credt,
	 * cretm, status and outputmsg. Mixing the two orders still compiles.
	 */
	void updateRecordDetialByPipRecordId(String piprecordid, String credt, String cretm, String status, String outputmsg)
			throws SQLException;

	/**
	 * Package id first, output message second.
	 */
	void updatePackageRecordDetialByPackageId(String packageid, String outputmsg) throws SQLException;

	/**
	 * The Check21 insert and its status update both read from an entity, unlike the positional
	 * detail update.
	 */
	void insertCheck21RecordCache(CheckRecordCacheEntity checkRecordCache) throws SQLException;

	/**
	 * Uses the same argument order as updateRecordDetialByPipRecordId, with piprecordid first.
	 */
	void updateCHECK21RecordDetialByPipRecordId(String piprecordid, String credt, String cretm,
			String status, String outputmsg) throws SQLException;

	void updateCHECK21RecordStatusByPipRecordId(CheckRecordCacheEntity checkRecordCache) throws SQLException;

	/**
	 * Queue-depth requests get an insert and a positional status update keyed by record id; depth
	 * results get only an insert.
	 */
	void insertQDepthReqRecordCache(QDepthReqEntity qDepthReqEntity) throws SQLException;

	void updateQDepthReqRecordStatusByRecordId(String piprecordid, String status) throws SQLException;

	void insertQDepthRecordCache(QDepthEntity qDepthEntity) throws SQLException;
}
