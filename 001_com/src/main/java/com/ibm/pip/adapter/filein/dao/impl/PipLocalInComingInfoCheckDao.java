/*
 * Runs the "pipincomingcheck.getFileExist" mapped statement with the entity as its parameter and
 * returns the String it yields. A DataAccessException on the first try leads to one retry after
 * the data-source holder is set to "dataSourceB". A second failure is rethrown, and the first one
 * is discarded.
 */
package com.ibm.pip.adapter.filein.dao.impl;

import com.ibm.pip.adapter.filein.dao.DaoException;
import com.ibm.pip.adapter.filein.dao.IPipLocalInComingInfoCheckDao;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.util.CustomerContextHolder;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class PipLocalInComingInfoCheckDao extends SqlMapClientDaoSupport implements IPipLocalInComingInfoCheckDao{

	@Override
	public String getFileExist(PipLocalInComingInfoEntity entity) throws DaoException {
		try{
		return (String) getSqlMapClientTemplate().queryForObject("pipincomingcheck.getFileExist", entity);
		}catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (String) getSqlMapClientTemplate().queryForObject("pipincomingcheck.getFileExist", entity);
			} catch (DataAccessException dae2) {
				logger.equals(dae2);
				throw dae2;
			}
		}
	}

}
