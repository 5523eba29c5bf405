/*
 * Holds one fee definition, looked up by system, transaction flag and fee type, together with its
 * set of EsbTxnFeeruls amount-range rules. The rule set and each rule's esbTxnFee back reference
 * are kept in step. The add and remove methods here call EsbTxnFeeruls.setEsbTxnFee, which calls
 * back into them, and each side checks its own state first, so the mutual calls stop after one
 * round.
 */
package com.ibm.pip.framework.txn;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class EsbTxnFee {

	public String requestid; //ICODE(系统ID)
	public String txnflg; 	//交易代码
	public String feetyp; 	//费用种类
	public int feeseq; 		//费用序号
	public String feeflg; 	//收费标志:0-免收 1-收费
	public BigDecimal consfee; 	//固定费用
	public String consrate; 	//收费比率
	public String consrate1; 	//第二收费比率
	public BigDecimal maxfeeamt; //最高收费金额
	public BigDecimal mixfeeamt; 	//最低收费金额
	public BigDecimal reftxnmaxamt; //参照交易最大金额
	public BigDecimal reftxnminamt; //参照交易最小金额

	/**
	 * Created lazily by the accessors. It is a HashSet and EsbTxnFeeruls does not override equals,
	 * so membership is by identity and iteration order is unspecified.
	 */
	public Collection<EsbTxnFeeruls> esbTxnFeeruls;
	
	public Collection<EsbTxnFeeruls> getEsbTxnFeeruls() {
		if (esbTxnFeeruls == null)
			esbTxnFeeruls = new HashSet<EsbTxnFeeruls>();
		return esbTxnFeeruls;
	}
	public Iterator<EsbTxnFeeruls> getIteratorEsbTxnFeeruls() {
		if (esbTxnFeeruls == null)
			esbTxnFeeruls = new HashSet<EsbTxnFeeruls>();
		return esbTxnFeeruls.iterator();
	}
	/**
	 * Precondition: the argument is not null. Existing rules are detached first, then each new one
	 * is added and pointed back here.
	 */
	public void setEsbTxnFeeruls(Collection<EsbTxnFeeruls> newEsbTxnFeeruls) {
		removeAllEsbTxnFeeruls();
		for (Iterator<EsbTxnFeeruls> iter = newEsbTxnFeeruls.iterator(); iter.hasNext();)
			addEsbTxnFeeruls(iter.next());		
	}
	public void addEsbTxnFeeruls(EsbTxnFeeruls newEsbTxnFeeruls) {
		if (newEsbTxnFeeruls == null)
			return;
		if (this.esbTxnFeeruls == null)
			esbTxnFeeruls = new HashSet<EsbTxnFeeruls>();
		// The rule is added before setEsbTxnFee(this) runs; that call comes back here, finds the
		// rule present and returns, which ends the recursion. A rule owned by another fee is first
		// removed from that fee.
		if (!esbTxnFeeruls.contains(newEsbTxnFeeruls)) {
			esbTxnFeeruls.add(newEsbTxnFeeruls);
			newEsbTxnFeeruls.setEsbTxnFee(this);
		}		
	}
	public void removeEsbTxnFeeruls(EsbTxnFeeruls oldEsbTxnFeeruls) {
		if (oldEsbTxnFeeruls == null)
			return;
		if (this.esbTxnFeeruls != null)
			if (esbTxnFeeruls.contains(oldEsbTxnFeeruls)) {
				esbTxnFeeruls.remove(oldEsbTxnFeeruls);
				oldEsbTxnFeeruls.setEsbTxnFee(null);
			}
	}
	public void removeAllEsbTxnFeeruls() {
		if (esbTxnFeeruls != null) {
			EsbTxnFeeruls oldEsbTxnFeeruls;
			for (Iterator<EsbTxnFeeruls> iter = getIteratorEsbTxnFeeruls(); iter.hasNext();) {
				oldEsbTxnFeeruls = iter.next();
				// Removing through the iterator before clearing the back reference means the
				// rule's callback to removeEsbTxnFeeruls finds the rule gone and does not change
				// the set during iteration.
				iter.remove();
				oldEsbTxnFeeruls.setEsbTxnFee(null);
			}
		}		
	}
	public String getRequestid() {
	    	return requestid;
	}
	public void setRequestid(String requestid) {
	    this.requestid = requestid;
	}
	public String getTxnflg() {
	    	return txnflg;
	}
	public void setTxnflg(String txnflg) {
	    this.txnflg = txnflg;
	}
	public String getFeetyp() {
	    	return feetyp;
	}
	public void setFeetyp(String feetyp) {
	    this.feetyp = feetyp;
	}
	public int getFeeseq() {
	    	return feeseq;
	}
	public void setFeeseq(int feeseq) {
	    this.feeseq = feeseq;
	}
	public String getFeeflg() {
	    	return feeflg;
	}
	public void setFeeflg(String feeflg) {
	    this.feeflg = feeflg;
	}
	public BigDecimal getConsfee() {
	    	return consfee;
	}
	public void setConsfee(BigDecimal consfee) {
	    this.consfee = consfee;
	}
	public String getConsrate() {
	    	return consrate;
	}
	public void setConsrate(String consrate) {
	    this.consrate = consrate;
	}
	public BigDecimal getMaxfeeamt() {
	    	return maxfeeamt;
	}
	public void setMaxfeeamt(BigDecimal maxfeeamt) {
	    this.maxfeeamt = maxfeeamt;
	}
	public BigDecimal getMixfeeamt() {
	    	return mixfeeamt;
	}
	public void setMixfeeamt(BigDecimal mixfeeamt) {
	    this.mixfeeamt = mixfeeamt;
	}
	public BigDecimal getReftxnmaxamt() {
	    	return reftxnmaxamt;
	}
	public void setReftxnmaxamt(BigDecimal reftxnmaxamt) {
	    this.reftxnmaxamt = reftxnmaxamt;
	}
	public BigDecimal getReftxnminamt() {
	    	return reftxnminamt;
	}
	public void setReftxnminamt(BigDecimal reftxnminamt) {
	    this.reftxnminamt = reftxnminamt;
	}
	public String getConsrate1() {
	    	return consrate1;
	}
	public void setConsrate1(String consrate1) {
		this.consrate1 = consrate1;
	}
	
	
}
