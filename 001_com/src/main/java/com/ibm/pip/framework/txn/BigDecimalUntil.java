package com.ibm.pip.framework.txn;

import java.math.BigDecimal;

/**
 * Amount helpers for the fee rules.
 */
public class BigDecimalUntil {

	/**
	 * True when amount lies in the range from start to end, both ends included.
	 */
	public static boolean betweenTo(BigDecimal start, BigDecimal end, BigDecimal amount) {
		return amount.compareTo(start) >= 0 && amount.compareTo(end) <= 0;
	}

	/**
	 * amount at the rate given: "0.5%" is half of one hundredth, a rate without "%" (e.g. "0.005")
	 * is the fraction itself.
	 */
	public static BigDecimal percent(BigDecimal amount, String rate) {
		String r = rate.trim();
		if (r.endsWith("%")) {
			return amount.multiply(new BigDecimal(r.substring(0, r.length() - 1).trim())).divide(new BigDecimal(100));
		}
		return amount.multiply(new BigDecimal(r));
	}

	/**
	 * amount rounded half up to the number of decimal places given.
	 */
	public static BigDecimal round(BigDecimal amount, int scale) {
		return amount.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
}
