/*
 * Computes a fee, as a string, for one transaction amount.
 */
package com.ibm.pip.framework.txn;

import com.ibm.pip.framework.exception.EsbException;

import java.math.BigDecimal;

public interface ITxnFee {
	public String accountTxnFee(String requestsysid,String txnflag,String feetype,BigDecimal amount) throws EsbException;
}
