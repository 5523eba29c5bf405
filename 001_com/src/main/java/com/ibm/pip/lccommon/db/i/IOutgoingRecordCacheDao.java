/*
 * Declares data-access operations over a cache of outgoing records. They list cached records by
 * interface id and status, for several record families and with an optional transaction type
 * filter. They set a record's status, and look up records by record id, output file id, package id
 * or transaction id. They also read error details by message id.
 */
package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.OutGoingRecordCacheEntity;

import java.sql.SQLException;
import java.util.List;

public interface IOutgoingRecordCacheDao {

	/**
	 * The status is passed as a String; getITMXBOutRecordsWithTranstype adds a transaction type
	 * filter to the same call.
	 */
	List<OutGoingRecordCacheEntity> getITMXBOutRecords(String interfaceid,String status);
	
	List<OutGoingRecordCacheEntity> getITMXBOutRecordsWithTranstype(String interfaceid,String transtype,String status);
	
	List<OutGoingRecordCacheEntity> getIBGOutRecords(String interfaceid,String status);

	List<OutGoingRecordCacheEntity> getBGOutRecords(String interfaceid,String status);

	/**
	 * Parameter order is status, then record id, then output file id.
	 */
	void updateOutCacheStatusById(String status, String piprecordid,String outputfileid);

	void updateOutCacheStatusDateById(OutGoingRecordCacheEntity outEntity);

	OutGoingRecordCacheEntity getRecordById(String id);

	/**
	 * Keyed by output file id, while getTypeAndMid below is keyed by package id.
	 */
	List<OutGoingRecordCacheEntity> getTypeAndMidAndPackageid(String outputfileid);

	List<OutGoingRecordCacheEntity> getTypeAndMid(String packageId);
	
	OutGoingRecordCacheEntity getSingleTxTypeAndMid(String txId);
	
	/**
	 * Takes record id before status, the reverse of updateOutCacheStatusById.
	 */
	void updateRecordById(String pipRecordId, String status) throws Exception;
	
	String getErrorInfo(String gppmessageid);
	
	OutGoingRecordCacheEntity getPackageIDAndOutPutContent(String origMID, String interfaceID) throws SQLException;
}
