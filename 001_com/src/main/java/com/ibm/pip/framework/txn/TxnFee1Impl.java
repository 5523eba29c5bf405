/*
 * Charges the definition's fixed fee, whatever the amount.
 */
package com.ibm.pip.framework.txn;

import java.math.BigDecimal;

public class TxnFee1Impl extends AbsTxnFeeImpl{

	public String processTxn(EsbTxnFee txnfee,BigDecimal amount) {
		return (txnfee.getConsfee()).toString();
	}
}
