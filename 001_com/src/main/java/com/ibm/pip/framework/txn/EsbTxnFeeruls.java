/*
 * One amount-range rule of an EsbTxnFee: a start and end amount, a rate and a fee, plus a back
 * reference to the owning definition that is kept in step with that definition's rule set.
 */
package com.ibm.pip.framework.txn;

import java.math.BigDecimal;

public class EsbTxnFeeruls {

	public int sn; 			//序号
	public BigDecimal sfee; 		//开始金额
	public BigDecimal efee; 		//结束金额
	public String rate; 		//费率
	public BigDecimal cfee; 	//实际代收金额
	public EsbTxnFee esbTxnFee;
	//getter and setter
	public EsbTxnFee getEsbTxnFee(){
		return esbTxnFee;
	}
	public void setEsbTxnFee(EsbTxnFee newEsbTxnFee) {
		// The field is cleared before the old owner is called and set before the new owner is
		// called, so the owners' callbacks into this method see the updated value and do nothing.
		if (esbTxnFee == null || !esbTxnFee.equals(newEsbTxnFee)) {
			if (esbTxnFee != null) {
				EsbTxnFee oldEsbTxnFee = esbTxnFee;
				esbTxnFee = null;
				oldEsbTxnFee.removeEsbTxnFeeruls(this);
			}
			if (newEsbTxnFee != null) {
				esbTxnFee = newEsbTxnFee;
				esbTxnFee.addEsbTxnFeeruls(this);
			}
		}	
	}
	public int getSn() {
	    	return sn;
	}
	public void setSn(int sn) {
	    this.sn = sn;
	}
	public BigDecimal getSfee() {
	    	return sfee;
	}
	public void setSfee(BigDecimal sfee) {
	    this.sfee = sfee;
	}
	public BigDecimal getEfee() {
	    	return efee;
	}
	public void setEfee(BigDecimal efee) {
	    this.efee = efee;
	}
	public String getRate() {
	    	return rate;
	}
	public void setRate(String rate) {
	    this.rate = rate;
	}
	public BigDecimal getCfee() {
	    	return cfee;
	}
	public void setCfee(BigDecimal cfee) {
	    this.cfee = cfee;
	}}
