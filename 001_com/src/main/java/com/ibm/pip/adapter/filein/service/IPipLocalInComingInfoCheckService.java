/*
 * Single query reporting, as a Boolean, whether the target file for an incoming-info entity
 * exists.
 */
package com.ibm.pip.adapter.filein.service;

import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;

public interface IPipLocalInComingInfoCheckService {


	/**
	 * 获得目标文件是否存在
	 * 
	 * @param entity
	 * @return
	 * @throws ServiceException
	 */
	public abstract Boolean getFileExist(PipLocalInComingInfoEntity entity)
		throws ServiceException;
	

}
