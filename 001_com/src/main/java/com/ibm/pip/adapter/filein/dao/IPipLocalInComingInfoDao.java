package com.ibm.pip.adapter.filein.dao;

import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.lccommon.entity.SoaServExceptionMsg;

/**
 * 保存PIP接入接口文件状态接口
 *
 */
public interface IPipLocalInComingInfoDao {
	/**
	 * 保存文件接收记录
	 * @param pipLocalInComingInfo
	 * @throws DaoException 
	 */
	void savePipLocalInComingInfo(PipLocalInComingInfoEntity pipLocalInComingInfo) throws DaoException;
	/**
	 * 修改文件接收记录状态
	 * @param pipFileId
	 * @param fileStatus
	 * @throws DaoException 
	 */
	void updateFileStatusStByPipfialeid(String pipFileId, String fileStatus) throws DaoException;
	
	/**
	 * 通过接口编号查询分行号
	 * @param interfaceId
	 * @return
	 * @throws DaoException 
	 */
	String getBranchidByInterfaceId(String interfaceId) throws DaoException;
	/**
	 * 更新文件名称,文件路径
	 * @param pipLocalInComingInfo
	 * @throws DaoException 
	 */
	void updateFilePath(PipLocalInComingInfoEntity pipLocalInComingInfo) throws DaoException;
	
	/**
	 * 插入异常信息
	 * @param ssm
	 * @throws DaoException 
	 */
	void addSoaException(SoaServExceptionMsg ssm) throws DaoException;
	/**
	 * 通过pipfileId删除数据库接收文件信息
	 */
	void deleteSAAFileByPipFileId(String pipfileid) throws DaoException;
}
