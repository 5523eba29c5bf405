package com.ibm.pip.lccommon.db;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.entity.PipBankBranchConfig;

/**
 * Lookups of bank branch configuration by BIC, plus generators for system sequence numbers.
 */
public interface PipBankBranchConfigDao {

	
	/**
	 * Retrieve a PipBankBranchConfig with the bank bic
	 * @param bankBic the bank BIC
	 * @return PipBankBranchConfig
	 * @throws EsbException
	 */
	public PipBankBranchConfig getPipBankBranchConfigByBankBic(String bankBic) throws EsbException;
	

	/**
	 * To get system generated sequence number
	 * @return String
	 */
	public String getSequenceNo();

	/***
	 * Get B type sys no.
	 */
	public String getSequenceBNo();
	


}
