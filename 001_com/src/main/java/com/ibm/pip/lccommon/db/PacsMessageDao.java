/*
 * Declares data access operations for pacs messages: inserting raw messages, incoming records,
 * record details and package rows, updating record cache and package status, and looking up
 * message ids, package ids, group header info, and file id with output content. The writes and two
 * of the lookups declare SQLException.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.lccommon.entity.PacsPackageInfo;
import com.ibm.pip.lccommon.entity.Pipincomingrecord;

import java.sql.SQLException;
import java.util.List;

public interface PacsMessageDao{

	public void insertPacsMessage(Object newInstance)throws SQLException;

	public void insertMessageToRecordCache(Pipincomingrecord record)throws SQLException;
	
	public void updateMessageToRecordCache(Pipincomingrecord record)throws SQLException;

	public void insertRecordDetail(Pipincomingrecord record)throws SQLException;

	public void insertPackageMessage(PacsPackageInfo record)throws SQLException;

	public void updatePackageStatusInfo(PacsPackageInfo record)throws SQLException;

	public String getMsgId(String packageId);

	/**
	 * Takes an untyped argument and returns a raw List, so callers must know the element type.
	 */
	public List getloadPacsMessageByProperty(Object obj);

	public String getPackageId(String localMsgId);
	
	public PacsPackageInfo getGrpHdrInfo(String localPackageID);
	
	public PacsPackageInfo getGrpHdrInfoByFileId(String fileid);
	
	public Pipincomingrecord getFileIDAndOutPutContent(String localMsgID,
            String localinterfaceid) throws SQLException;
	
	public PacsPackageInfo getFileIDAndGroupHeader(String packageid)throws SQLException;

}
