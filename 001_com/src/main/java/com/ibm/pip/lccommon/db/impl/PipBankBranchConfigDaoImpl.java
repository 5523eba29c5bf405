/*
 * Looks up bank-branch configuration by BIC and reads values from two sequence statements in the
 * bankBranchConfig namespace. Each method tries once. On a DataAccessException it sets
 * CustomerContextHolder's customer type to "dataSourceB" and runs the same statement again. If
 * that also fails, the second error is logged and rethrown.
 */
package com.ibm.pip.lccommon.db.impl;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.db.PipBankBranchConfigDao;
import com.ibm.pip.lccommon.entity.PipBankBranchConfig;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * @description PIPBankBranchConfig has database operation method .
 *
 */
public class PipBankBranchConfigDaoImpl extends SqlMapClientDaoSupport  implements PipBankBranchConfigDao{



	/**
	 * The method declares EsbException, but the only exception that leaves it is the unchecked
	 * DataAccessException from the second attempt.
	 */
	@Override
	public PipBankBranchConfig getPipBankBranchConfigByBankBic(String bankBic) throws EsbException {
		PipBankBranchConfig pipBankBranchConfig = null;
		try{
			pipBankBranchConfig = (PipBankBranchConfig) getSqlMapClientTemplate().queryForObject("bankBranchConfig.pipBankConfigurationByBankBic", bankBic);
		}catch(DataAccessException e){
			try{
				CustomerContextHolder.setCustomerType("dataSourceB");
				pipBankBranchConfig = (PipBankBranchConfig) getSqlMapClientTemplate().queryForObject("bankBranchConfig.pipBankConfigurationByBankBic", bankBic);
			}catch(DataAccessException de){
			Log.getInstance().stdError(de);
			throw de;
		}
		}
		return pipBankBranchConfig;
	}

	/**
	 * The statement runs with no parameter object. The empty default is always replaced by the
	 * query result or an exception, so it is never returned.
	 */
	@Override
	public String getSequenceNo() {
		String seqNo = "";
		try{
				seqNo = (String) getSqlMapClientTemplate().queryForObject("bankBranchConfig.sequenceQ");
			}catch (DataAccessException e) {
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");	
					seqNo = (String) getSqlMapClientTemplate().queryForObject("bankBranchConfig.sequenceQ");
				}catch(DataAccessException de){
					Log.getInstance().stdError(de);
					throw de;
				}
			} 
		return seqNo;
	}
	
	/**
	 * This method has the same shape as getSequenceNo but runs the sequenceB statement. If the
	 * first call fails, the value comes from the retry made after the switch to "dataSourceB".
	 */
	@Override
	public String getSequenceBNo() {
		
		String seqNo = "";
		try{
				seqNo = (String) getSqlMapClientTemplate().queryForObject("bankBranchConfig.sequenceB");
			}catch (DataAccessException e) {
				try{
					CustomerContextHolder.setCustomerType("dataSourceB");	
					seqNo = (String) getSqlMapClientTemplate().queryForObject("bankBranchConfig.sequenceB");
				}catch(DataAccessException de){
					Log.getInstance().stdError(de);
					throw de;
				}
			} 
		
		return seqNo;
	}
	
	
	



}
