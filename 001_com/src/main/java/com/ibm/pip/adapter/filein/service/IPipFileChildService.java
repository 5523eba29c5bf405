package com.ibm.pip.adapter.filein.service;

import com.ibm.pip.lccommon.entity.PipLocalInfFileSubEntity;

/**
 * 增加附属文件记录操作
 */
public interface IPipFileChildService {
	
	/**
	 * @param entity
	 * @throws ServiceException
	 */
	public abstract void addChildFile(PipLocalInfFileSubEntity entity)
			throws ServiceException;
	
}
