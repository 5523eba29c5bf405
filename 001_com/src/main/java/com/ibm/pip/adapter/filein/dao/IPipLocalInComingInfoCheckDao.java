/*
 * Declares one lookup from an incoming-file entity to a String result, failing with DaoException.
 */
package com.ibm.pip.adapter.filein.dao;

import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;

public interface IPipLocalInComingInfoCheckDao {
	String getFileExist(PipLocalInComingInfoEntity pipLocalInComingInfo) throws DaoException;
}
