/*
 * Declares data-access operations for emzcheck package records: insert, update by pip record id,
 * lookup by record id and type, and reading group header details. It also maps between message ids
 * and package ids. Every method declares SQLException.
 */
package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.PipEmzcheckPackageEntity;

import java.sql.SQLException;

public interface IPipEmzcheckPackageDAO {
	
	void insertPipEmzcheckPackageRecordDao(PipEmzcheckPackageEntity emzcheckpackage) throws SQLException;
	
	void updatePipEmzcheckPackageByPiprecordId(PipEmzcheckPackageEntity emzcheckpackage) throws SQLException;
	
	/**
	 * Takes a record id and a transaction type as its two keys.
	 */
	PipEmzcheckPackageEntity getPipEmzcheckPackageRecordByRecordIdAndTranstype(String recordId,String transType) throws SQLException;
	
	String getPackageId(String msgid) throws SQLException;
	
	PipEmzcheckPackageEntity getGrpHdrInfo(String packageId)  throws SQLException;
	
	/**
	 * The reverse mapping of getPackageId, from package id to message id.
	 */
	String getMsgId(String packageid) throws SQLException;
}
