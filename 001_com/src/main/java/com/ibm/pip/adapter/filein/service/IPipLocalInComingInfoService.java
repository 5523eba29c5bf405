package com.ibm.pip.adapter.filein.service;

import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.lccommon.entity.SoaServExceptionMsg;

/**
 * Persistence of incoming-file records and exception records, addressed by pipfileid, interfaceid
 * or entity.
 */
public interface IPipLocalInComingInfoService {
	
	/**
	 * 增加新的Record信息记录
	 * @param entity
	 * @throws ServiceException
	 */
	public abstract void addPipLocalInComingRecord(PipLocalInComingInfoEntity entity)
			throws ServiceException;

	/**
	 * 根据interfaceid，获取文件分行号。
	 * 
	 * @param interfaceid
	 * @throws ServiceException
	 */
	public String getBranchidByInterfaceId(String interfaceid) throws ServiceException;
	
	/**
	 * Deletes the single record that has the given pipfileid.
	 */
	public void deleteSAAFileByPipFileId(String pipfileid) throws ServiceException;
	
	/**
	 * 根据pipfileid更新文件状态
	 * @param pipfileid
	 * @param filestatus
	 * @throws ServiceException
	 */
	public abstract void updateFileStatusStByPipfialeid(String pipfileid,String filestatus)
			throws ServiceException ;
	/**
	 * 根据pipfileid更新文件路径
	 * @param entity
	 * @throws ServiceException
	 */
	public abstract void updateFilePath(PipLocalInComingInfoEntity entity)
			throws ServiceException ;
	
	/**
	 * 增加新的异常信息记录。
	 * @param soaException
	 * @throws ServiceException
	 */
	public abstract void addSoaException(SoaServExceptionMsg soaException)
			throws ServiceException;

	
}
