/*
 * Service that saves one child file record through the injected ICommonDao.
 */
package com.ibm.pip.adapter.filein.service.impl;

import com.ibm.pip.adapter.filein.service.IPipFileChildService;
import com.ibm.pip.adapter.filein.service.ServiceException;
import com.ibm.pip.lccommon.db.i.ICommonDao;
import com.ibm.pip.lccommon.entity.PipLocalInfFileSubEntity;
import com.ibm.pip.util.log.Log;

import java.sql.SQLException;

/**
 * 增加附属文件记录：子文件行由 ICommonDao.insertChildFile 写入（child.insertFileSub）
 */
public class PipFileChildService implements IPipFileChildService {

	private ICommonDao commonDao;

	public void setCommonDao(ICommonDao commonDao) {
		this.commonDao = commonDao;
	}

	/**
	 * setCommonDao must have been called first. A SQLException is logged and rethrown as an
	 * unchecked ServiceException with no message or cause, so the log holds the only details.
	 */
	public void addChildFile(PipLocalInfFileSubEntity entity) throws ServiceException {
		try {
			commonDao.insertChildFile(entity);
		} catch (SQLException e) {
			Log.getInstance().stdError(e);
			throw new ServiceException();
		}
	}
}
