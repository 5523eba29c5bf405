package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.entity.PipEmzcheckRecordCacheEntity;

import java.sql.SQLException;
import java.util.List;

public interface IPipEmzcheckRecordCacheDAO {
	
	/**
	 * This insert declares EsbException, while every other method here, including
	 * insertInPipEmzcheckRecordCacheDao, declares SQLException.
	 */
	void insertPipEmzcheckRecordCacheDao(PipEmzcheckRecordCacheEntity emzcheckrecord) throws EsbException;
	
	void updatePipEmzcheckRecordByPiprecordId(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	void updateEmzcheckRecordByStatus(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	PipEmzcheckRecordCacheEntity getPipEmzcheckRecordByRecordIdAndTranstype(String piprecordId,String messageid) throws SQLException;
	
	/**
	 * All three filters, including batch number and status, are passed as Strings.
	 */
	List<PipEmzcheckRecordCacheEntity> getEMZCheckOutPackageRecords(String messagetype, String batchno, String status) throws SQLException;
	
	void updateStatusByRecordId(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	void updatePipEmzcheckRecordSubByPiprecordId(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
	
	PipEmzcheckRecordCacheEntity getSingleTxTypeAndMid(String msgType,String recordId) throws SQLException;
	
	List<PipEmzcheckRecordCacheEntity> getTypeAndMid(String msgType) throws SQLException;
	
	void updateOutCacheStatusById(String id, String status,String remarks) throws SQLException;

	List<PipEmzcheckRecordCacheEntity> getTypeAndMidAndPackageid(String msgType) throws SQLException;

	/**
	 * Returns a primitive count, never null, matched on both record id and transaction type.
	 */
	int getCountByMID(String recordid,String transtype)throws SQLException;
	
	void insertInPipEmzcheckRecordCacheDao(PipEmzcheckRecordCacheEntity emzcheckrecord) throws SQLException;
}
