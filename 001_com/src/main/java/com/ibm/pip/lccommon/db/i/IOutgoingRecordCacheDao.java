package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;

import java.sql.SQLException;
import java.util.List;

public interface IOutgoingRecordCacheDao {

	/**
	 * The row limit is passed as a String; getITMXBOutRecordsWithTranstype adds a transaction type
	 * filter to the same call.
	 */
	List<OutGoingRecordCacheEntity> getITMXBOutRecords(String msg_txtype,String maxcountForpipBat_recordcache);
	
	List<OutGoingRecordCacheEntity> getITMXBOutRecordsWithTranstype(String msg_txtype,String maxcountForpipBat_recordcache,String iso20022_transType);
	
	List<OutGoingRecordCacheEntity> getIBGOutRecords(String msg_txtype,String maxcountForpipBat_recordcache);

	List<OutGoingRecordCacheEntity> getBGOutRecords(String msg_txtype,String maxcountForpipBat_recordcache);

	void updateOutCacheStatusById(String recordcacheid, String status,String remark);

	void updateOutCacheStatusDateById(OutGoingRecordCacheEntity outEntity);

	OutGoingRecordCacheEntity getRecordById(String id);

	List<OutGoingRecordCacheEntity> getTypeAndMidAndPackageid(String msgType);

	List<OutGoingRecordCacheEntity> getTypeAndMid(String msgType);
	
	OutGoingRecordCacheEntity getSingleTxTypeAndMid(String msgType);
	
	void updateRecordById(String id, String processcontent) throws Exception;
	
	String getErrorInfo(String reportid);
	
	/**
	 * Only this method and updateRecordById declare checked exceptions; callers of the others have
	 * none to handle.
	 */
	OutGoingRecordCacheEntity getPackageIDAndOutPutContent(String packagid, String packgTxtype) throws SQLException;
}
