/*
 * Looks up a fee definition in the cache manager held by ConfigManager and returns "0" when its
 * fee flag is "0", ignoring case. Otherwise the subclass's processTxn computes the fee string from
 * the definition and the amount.
 */
package com.ibm.pip.framework.txn;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.math.BigDecimal;

public abstract class AbsTxnFeeImpl implements ITxnFee{
	EsbTxnFee txnfee;
	abstract String processTxn(EsbTxnFee txnfee,BigDecimal amount);
	public String accountTxnFee(String requestsysid, String txnflag, String feetype,BigDecimal amount) throws EsbException {
		ICacheManager cache = (ICacheManager)ConfigManager.getInstance().get("CacheManager.Instance");
		txnfee = cache.getTxnFee(requestsysid,txnflag,feetype);
		//判断是否需要收费:0-为无需收费
		if(txnfee.getFeeflg().equalsIgnoreCase("0")){
			return "0";		
		}else{
			return processTxn(txnfee,amount);
		}
	}
}
