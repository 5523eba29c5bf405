/*
 * Returns the fee of the first rule whose start and end amounts bracket the amount, as judged by
 * BigDecimalUntil.betweenTo, or null when no rule does. Rules are tried in set order.
 */
package com.ibm.pip.framework.txn;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

public class TxnFee2Impl extends AbsTxnFeeImpl {

	public String processTxn(EsbTxnFee txnfee,BigDecimal amount) {
		Collection<EsbTxnFeeruls> txnfeerulecoll = txnfee.getEsbTxnFeeruls();
		for(Iterator<EsbTxnFeeruls> ite = txnfeerulecoll.iterator(); ite.hasNext();){  
			EsbTxnFeeruls txnfeeruls = ite.next();
			if(BigDecimalUntil.betweenTo(txnfeeruls.getSfee(),txnfeeruls.getEfee(),amount))
				return txnfeeruls.getCfee().toString();
    	} 
	   return null;
	}
}
