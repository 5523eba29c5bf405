/*
 * Answers whether a target file exists by asking the DAO for a flag string, where "0" means false
 * and any other value true. On a DataAccessException it switches CustomerContextHolder to
 * dataSourceB and asks once more; a second failure is logged and rethrown.
 */
package com.ibm.pip.adapter.filein.service.impl;

import com.ibm.pip.adapter.filein.dao.IPipLocalInComingInfoCheckDao;
import com.ibm.pip.adapter.filein.service.IPipLocalInComingInfoCheckService;
import com.ibm.pip.adapter.filein.service.ServiceException;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import org.springframework.dao.DataAccessException;

public class PipLocalInComingInfoCheckService implements IPipLocalInComingInfoCheckService{

	/**
	 * Injected through setRecordDao and must be set before getFileExist runs.
	 */
	IPipLocalInComingInfoCheckDao recordDao;
	/**
	 * @param recordDao
	 *            The recordDao to set.
	 */
	public void setRecordDao(IPipLocalInComingInfoCheckDao recordDao) {
		this.recordDao = recordDao;
	}
	
	/**
	 * 获得目标文件是否存在
	 * 
	 * @param entity
	 * @return
	 * @throws ServiceException
	 */
	public Boolean getFileExist(
			PipLocalInComingInfoEntity entity)
			throws ServiceException {
		String isFileExist = null;
		// Starts true, so only an exact "0" from the DAO turns it false: "0" gives false, while
		// "1" or "Y" gives true.
		Boolean FileExist = true;
		try {
			isFileExist = recordDao.getFileExist(entity);
			Log.getInstance().stdDebug("isFileExist: "+isFileExist);
			if(isFileExist.equals("0")){
				FileExist=false;
			}
		} catch (DataAccessException e) {
				try {
					// 主数据源失败时切换到备用数据源重试
					CustomerContextHolder
							.setCustomerType("dataSourceB");
					isFileExist = recordDao.getFileExist(entity);
					Log.getInstance().stdDebug("isFileExist: "+isFileExist);
					if(isFileExist.equals("0")){
						FileExist=false;
					}
				} catch (DataAccessException ex) {
					Log.getInstance().stdError(ex);
					throw ex;
				}
		}
		return FileExist;
	}
}
