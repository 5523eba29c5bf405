package com.ibm.pip.framework.txn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * J30: the fee of each fee type, as TxnFactory picks its calculator, for a fee row and its rules.
 */
public class TxnFeeTest {

	private static String fee(String type, EsbTxnFee row, String amount) {
		return ((AbsTxnFeeImpl) TxnFactory.getInstance(type)).processTxn(row, new BigDecimal(amount));
	}

	private static EsbTxnFeeruls rule(String from, String to, String cfee) {
		EsbTxnFeeruls r = new EsbTxnFeeruls();
		r.setSfee(new BigDecimal(from));
		r.setEfee(new BigDecimal(to));
		r.setCfee(new BigDecimal(cfee));
		return r;
	}

	@Test
	public void fixedAmountAndRanges() {
		EsbTxnFee row = new EsbTxnFee();
		row.setConsfee(new BigDecimal("2.50"));
		row.addEsbTxnFeeruls(rule("0", "999.99", "1"));
		row.addEsbTxnFeeruls(rule("1000", "9999.99", "5"));
		assertEquals("2.50", fee(TxnFactory.FEETYPE_FIX_AMOUNT, row, "123"));
		assertEquals("1", fee(TxnFactory.FEETYPE_RANGE, row, "999.99"));
		assertEquals("5", fee(TxnFactory.FEETYPE_CHG_RATE, row, "1000"));
		assertNull(fee(TxnFactory.FEETYPE_RANGE, row, "10000"));
	}

	@Test
	public void rateInsideTheReferenceRangeElseMinOrMaxThenSecondRate() {
		EsbTxnFee row = new EsbTxnFee();
		row.setConsrate("0.5%");
		row.setReftxnminamt(new BigDecimal("1000"));
		row.setReftxnmaxamt(new BigDecimal("100000"));
		row.setMixfeeamt(new BigDecimal("5"));
		row.setMaxfeeamt(new BigDecimal("500"));
		assertEquals("61.73", fee(TxnFactory.FEETYPE_FIX_RATE, row, "12345"));
		assertEquals("5.00", fee(TxnFactory.FEETYPE_FIX_RATE, row, "999"));
		assertEquals("500.00", fee(TxnFactory.FEETYPE_FIX_RATE, row, "100001"));
		row.setConsrate1("10%");
		assertEquals("6.17", fee(TxnFactory.FEETYPE_FIX_RATE, row, "12345"));
	}
}
