/*
 * Maps fee type codes "1" to "4", compared ignoring case, to TxnFee1Impl through TxnFee4Impl. Any
 * other code yields null, and feetype must not be null.
 */
package com.ibm.pip.framework.txn;

public class TxnFactory {
	public static String FEETYPE_FIX_AMOUNT = "1";		//固定金额
	public static String FEETYPE_RANGE = "2"; 			//金额区间
	public static String FEETYPE_FIX_RATE = "3"; 		//固定比率
	public static String FEETYPE_CHG_RATE = "4"; 		//非固定比率
	public static ITxnFee getInstance(String feetype){
		ITxnFee instance = null;
		if(feetype.equalsIgnoreCase(FEETYPE_FIX_AMOUNT)){ 	//固定金额
			instance = new TxnFee1Impl();
		}		
		if(feetype.equalsIgnoreCase(FEETYPE_RANGE)){			//金额区间
			instance = new TxnFee2Impl();
		}
		if(feetype.equalsIgnoreCase(FEETYPE_FIX_RATE)){			//固定比率
			instance = new TxnFee3Impl();
		}
		if(feetype.equalsIgnoreCase(FEETYPE_CHG_RATE)){			//非固定比率
			instance = new TxnFee4Impl();
		}
		return instance;
	}
}
