/*
 * Writes and reads incoming-file records through iBatis mapped statements in the "pipincoming"
 * namespace. Each method first runs its statement on the current data source. On a Spring
 * DataAccessException it sets the context holder to "dataSourceB", runs the same statement once
 * more and rethrows any second failure, discarding the first. The holder value is left as set, so
 * it is state shared with whatever runs after these calls. DaoException is declared but never
 * thrown here; failures surface as the unchecked DataAccessException.
 */
package com.ibm.pip.adapter.filein.dao.impl;

import com.ibm.pip.adapter.filein.dao.DaoException;
import com.ibm.pip.adapter.filein.dao.IPipLocalInComingInfoDao;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.lccommon.entity.SoaServExceptionMsg;
import com.ibm.pip.util.CustomerContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * PIP接入层接口文件状态接口实现类
 */
public class PipLocalInComingInfoDao extends SqlMapClientDaoSupport implements IPipLocalInComingInfoDao {

	/**
	 * The whole entity is the parameter object, so the statement reads whichever of its properties
	 * it refers to.
	 */
	@Override
	public void savePipLocalInComingInfo(PipLocalInComingInfoEntity pipLocalInComingInfo) throws DaoException {
		try {
			// 数据库A
			getSqlMapClientTemplate().insert("pipincoming.savePipLocalInComingInfo", pipLocalInComingInfo);
		} catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("pipincoming.savePipLocalInComingInfo", pipLocalInComingInfo);
			} catch (DataAccessException dae2) {
				logger.equals(dae2);
				throw dae2;
			}
		}
	}

	@Override
	public void updateFileStatusStByPipfialeid(String pipFileId, String fileStatus) throws DaoException  {
		// The map is declared outside the try so the fallback branch can pass the same map. Both
		// puts finish before any database call can fail, so the retry always sees both keys.
		Map<String, String> map = new HashMap<String, String>();

		try {
			// The statement receives only these two keys, so their spelling must match the
			// parameter names it uses.
			map.put("pipfileid", pipFileId);
			map.put("filestatus", fileStatus);

			// 数据库A
			getSqlMapClientTemplate().update("pipincoming.updateFileStatusById", map);
		} catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("pipincoming.updateFileStatusById", map);
			} catch (DataAccessException dae2) {
				logger.equals(dae2);
				throw dae2;
			}
		}
	}

	@Override
	public String getBranchidByInterfaceId(String interfaceId)
			throws DaoException {
		try {
			// The interface id string itself is the parameter, and the result is cast to String. A
			// non-string result would throw ClassCastException rather than fall back.
			return (String) this.getSqlMapClientTemplate().queryForObject("pipincoming.getbranchidByinterfaceId",interfaceId);
		} catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				return (String) this.getSqlMapClientTemplate().queryForObject(
						"pipincoming.getbranchidByinterfaceId",interfaceId);
			} catch (DataAccessException dae2) {
				logger.equals(dae2);
				throw dae2;
			}
		}
	}

	@Override
	public void updateFilePath(PipLocalInComingInfoEntity pipLocalInComingInfo)
			throws DaoException {
		try {
			// 数据库A
			getSqlMapClientTemplate().update("pipincoming.updateFilePath", pipLocalInComingInfo);
		} catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().update("pipincoming.updateFilePath", pipLocalInComingInfo);
			} catch (DataAccessException dae2) {
				logger.equals(dae2);
				throw dae2;
			}
		}
	}
	

	/**
	 * Inserts the service exception message object with the same single fallback as the other
	 * writes.
	 */
	@Override
	public void addSoaException(SoaServExceptionMsg ssm) throws DaoException {
		try {
			// 数据库A
			getSqlMapClientTemplate().insert("pipincoming.addSoaException", ssm);
		} catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().insert("pipincoming.addSoaException", ssm);
			} catch (DataAccessException dae2) {
				logger.equals(dae2);
				throw dae2;
			}
		}
	}

	@Override
	public void deleteSAAFileByPipFileId(String pipfileid) throws DaoException {
		try {
			// 数据库A
			getSqlMapClientTemplate().delete("pipincoming.delete", pipfileid);
		} catch (DataAccessException dae) {
			try {
				// 数据库B
				CustomerContextHolder.setCustomerType("dataSourceB");
				getSqlMapClientTemplate().delete("pipincoming.delete", pipfileid);
			} catch (DataAccessException dae2) {
				// Unlike the other methods, this one prints the second failure to standard error
				// before rethrowing it.
				dae2.printStackTrace();
				throw dae2;
			}
		}
		
	}
}
