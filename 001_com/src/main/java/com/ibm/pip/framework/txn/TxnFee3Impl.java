/*
 * Takes consrate of the amount when the amount lies in the reference range. Otherwise it gives the
 * minimum fee below the reference minimum and the maximum fee above it. A second rate ending in %
 * is then applied, and the result is rounded to two places.
 */
package com.ibm.pip.framework.txn;

import java.math.BigDecimal;

public class TxnFee3Impl extends AbsTxnFeeImpl {

	public String processTxn(EsbTxnFee txnfee,BigDecimal amount) {
		BigDecimal am = null;
		String consrate = txnfee.getConsrate();			//第一费率
		String consrate1 = txnfee.getConsrate1();		//第二费率
		if(BigDecimalUntil.betweenTo(txnfee.getReftxnminamt(),txnfee.getReftxnmaxamt(),amount)){
		    am = BigDecimalUntil.percent(amount,consrate);
		}else if (amount.compareTo(txnfee.getReftxnminamt()) == -1){
			am = txnfee.getMixfeeamt();
		}else if(amount.compareTo(txnfee.getReftxnminamt()) == 1){
			am = txnfee.getMaxfeeamt();
		}
		//判断是否存在第二个浮动费率，如果有则继续计算
		if(consrate1!=null && consrate1.endsWith("%")){
			am = BigDecimalUntil.percent(am,consrate1);
		}
		if(am==null)
			return null;
		return BigDecimalUntil.round(am,2).toString();
	}
}
