package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.LocalInfoFileInfoEntity;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * File lookups and updates for incoming files. Only getFileSthInfo declares SQLException; the rest
 * declare no checked exception, so their failures reach callers unchecked.
 */
public interface IFileIncomingDao {
	public List<LocalInfoFileInfoEntity> getThemBySII(String interfaceId, String status);

	public List<LocalInfoFileInfoEntity> getThemBySIII(String interfaceId, String status);

	/**
	 * The id comes before the status, and both are Strings, so exchanging them still compiles.
	 */
	public void updateItStatusById(String pipfileid, String filestatus);

	public void saveFileInfomation(PipLocalInComingInfoEntity them);

	public void updateFileInfoById(PipLocalInComingInfoEntity them);

	public String getPipFileId(String srcFileId, String interfaceId);

	public String getPipFileIdbyorigFName(String origFileName);

	public LocalInfoFileInfoEntity getOrigFileNameAndOrignalfileNameByFileId(String orignalFileId);

	/**
	 * 
	 * Description: 获取文件信息
	 * 
	 * @param fileId
	 * @return
	 * @throws SQLException 
	 */
	public LocalInfoFileInfoEntity getFileSthInfo(String fileId) throws SQLException;
}
