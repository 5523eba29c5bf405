/*
 * Declares data-access operations for cached emzcheck records. They insert records and update them
 * by pip record id or by status. They list records by interface, transaction type and status, or
 * by file id or package id, and count records per MID. All methods here declare SQLException
 * except the first insert, which declares EsbException.
 */
package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.entity.PipEmzcheckRecordCacheEntity;

import java.sql.SQLException;
import java.util.List;

public interface IPipEmzcheckRecordCacheDAO {
	
	/**
	 * Callers of this insert must handle EsbException; insertInPipEmzcheckRecordCacheDao below
	 * declares SQLException.
	 */
	void insertPipEmzcheckRecordCacheDao(PipEmzcheckRecordCacheEntity emzcheckrecord) throws EsbException;
	
	void updatePipEmzcheckRecordByPiprecordId(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	void updateEmzcheckRecordByStatus(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	PipEmzcheckRecordCacheEntity getPipEmzcheckRecordByRecordIdAndTranstype(String piprecordid,String transType) throws SQLException;
	
	/**
	 * All three filters, including transaction type and status, are passed as Strings.
	 */
	List<PipEmzcheckRecordCacheEntity> getEMZCheckOutPackageRecords(String interfaceId, String transType, String status) throws SQLException;
	
	void updateStatusByRecordId(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	void updatePipEmzcheckRecordSubByPiprecordId(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	/**
	 * Unlike the outgoing cache's single-key lookup, this one also takes the original message name
	 * id.
	 */
	PipEmzcheckRecordCacheEntity getSingleTxTypeAndMid(String txId,String orgnlMsgNmId) throws SQLException;
	
	List<PipEmzcheckRecordCacheEntity> getTypeAndMid(String packageId) throws SQLException;
	
	/**
	 * Parameter order is status, then record id, then file id.
	 */
	void updateOutCacheStatusById(String status, String piprecordid,String fileid) throws SQLException;

	List<PipEmzcheckRecordCacheEntity> getTypeAndMidAndPackageid(String fileid) throws SQLException;

	/**
	 * Returns a primitive count, never null, matched on both interface id and MID.
	 */
	int getCountByMID(String interfaceid,String MID)throws SQLException;
	
	void insertInPipEmzcheckRecordCacheDao(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
}
