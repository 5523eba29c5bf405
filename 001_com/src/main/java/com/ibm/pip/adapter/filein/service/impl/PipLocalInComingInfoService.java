package com.ibm.pip.adapter.filein.service.impl;

import com.ibm.pip.adapter.filein.dao.IPipLocalInComingInfoDao;
import com.ibm.pip.adapter.filein.service.IPipLocalInComingInfoService;
import com.ibm.pip.adapter.filein.service.ServiceException;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.lccommon.entity.SoaServExceptionMsg;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a transaction and joins the caller's transaction if one exists. Each method
 * retries once on "dataSourceB" after a DataAccessException and leaves that data source selected.
 */
@Transactional(propagation = Propagation.REQUIRED)
public class PipLocalInComingInfoService implements IPipLocalInComingInfoService{

	IPipLocalInComingInfoDao recordDao;
	/**
	 * @param recordDao
	 *            The recordDao to set.
	 */
	public void setRecordDao(IPipLocalInComingInfoDao recordDao) {
		this.recordDao = recordDao;
	}
	
	/**
	 * 增加新的Record信息记录
	 * @param entity
	 * @throws ServiceException
	 */
	public void addPipLocalInComingRecord(
			PipLocalInComingInfoEntity entity)
			throws ServiceException {
		try {
			recordDao.savePipLocalInComingInfo(entity);
		} catch (DataAccessException e) {
			// A second failure is logged and rethrown to the caller.
			try {
				CustomerContextHolder
						.setCustomerType("dataSourceB");
				recordDao.savePipLocalInComingInfo(entity);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}
	}
	

	/**
	 * 根据interfaceid，获取文件分行号。
	 * 
	 * @param interfaceid
	 * @throws ServiceException
	 */
	public String getBranchidByInterfaceId(String interfaceid) throws ServiceException {
		// As with most write methods, a second failure here is rethrown to the caller.
		try{
			return recordDao.getBranchidByInterfaceId(interfaceid);
		}catch (DataAccessException e) {
			try {
				CustomerContextHolder
				.setCustomerType("dataSourceB");
				return recordDao.getBranchidByInterfaceId(interfaceid);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}
	}
	
	/**
	 * 根据pipfileid删除单个记录
	 * @param pipfileid
	 * @throws ServiceException
	 */
	public void deleteSAAFileByPipFileId(String pipfileid)
			throws ServiceException {
		// A failure on both data sources is logged and rethrown to the caller.
		try {
			recordDao.deleteSAAFileByPipFileId(pipfileid);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder
				.setCustomerType("dataSourceB");
				recordDao.deleteSAAFileByPipFileId(pipfileid);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);
				throw ex;
			}
		}
	}
	
	/**
	 * 根据pipfileid更新文件状态
	 * @param pipfileid
	 * @param filestatus
	 * @throws ServiceException
	 */
	public void updateFileStatusStByPipfialeid(String pipfileid,String filestatus)
			throws ServiceException {
		// A failure on both data sources is logged and rethrown to the caller.
		try {
			recordDao.updateFileStatusStByPipfialeid(pipfileid,filestatus);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder
				.setCustomerType("dataSourceB");
				recordDao.updateFileStatusStByPipfialeid(pipfileid,filestatus);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);	
				throw ex;
			}
		}
	}
	
	/**
	 * 根据pipfileid更新文件路径
	 * @param entity
	 * @throws ServiceException
	 */
	public void updateFilePath(PipLocalInComingInfoEntity entity)
			throws ServiceException {
		// A failure on both data sources is only logged, so the path may be left unchanged without
		// notice.
		try {
			recordDao.updateFilePath(entity);
		} catch (DataAccessException e) {
			try {
				CustomerContextHolder
				.setCustomerType("dataSourceB");
				recordDao.updateFilePath(entity);
			} catch (DataAccessException ex) {
				Log.getInstance().stdError(ex);	
			}
		}
	}
	
	/**
	 * 增加新的异常信息记录。
	 * @param soaException
	 * @throws ServiceException
	 */
	public void addSoaException(SoaServExceptionMsg soaException)
			throws ServiceException {
	
			// A failure on both data sources is logged and rethrown to the caller.
			try {
				recordDao.addSoaException(soaException);
			} catch (DataAccessException e) {
				try {
					CustomerContextHolder
							.setCustomerType("dataSourceB");
					recordDao.addSoaException(soaException);
				} catch (DataAccessException ex) {
					Log.getInstance().stdError(ex);
					throw ex;
				}
			}
	}



	

}
