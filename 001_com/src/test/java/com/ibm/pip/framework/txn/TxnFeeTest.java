/*
 * Loads config/cache.xml into an adapter, keeps its cache manager, and runs TxnFactory's
 * calculators on fee rows built in the test or read from the cache. Fixed-amount, fixed-rate and
 * charge-rate fees go through processTxn on a row; the range fee goes through accountTxnFee by
 * system, transaction and fee type.
 */
package com.ibm.pip.framework.txn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The fee of each fee type, as TxnFactory picks its calculator, for a fee row and its rules;
 * the range fee as the cache manager of config/cache.xml reads it from soa_txn_fee and
 * soa_txn_feeruls (rows of 001_com/sql/cache.sql).
 */
public class TxnFeeTest {

	static ICacheManager cache;

	@BeforeClass
	public static void start() throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("config", "cache.xml")), "UTF-8");
		File config = File.createTempFile("cache", ".xml");
		config.deleteOnExit();
		// cache.xml names files under 001_com/config/; rewriting that prefix to the absolute
		// config folder lets the config load from the directory the test runs in.
		Files.write(config.toPath(), xml.replace("001_com/config/", new File("config").getAbsolutePath() + "/").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { config.getPath() });
		cache = (ICacheManager) ConfigManager.getInstance().get("CacheManager.Instance");
	}

	private static String fee(String type, EsbTxnFee row, String amount) {
		return ((AbsTxnFeeImpl) TxnFactory.getInstance(type)).processTxn(row, new BigDecimal(amount));
	}

	@Test
	public void fixedAmountAndRangesFromTheDatabase() throws Exception {
		EsbTxnFee row = new EsbTxnFee();
		row.setConsfee(new BigDecimal("2.50"));
		assertEquals("2.50", fee(TxnFactory.FEETYPE_FIX_AMOUNT, row, "123"));
		ITxnFee range = TxnFactory.getInstance(TxnFactory.FEETYPE_RANGE);
		assertEquals("1.00", range.accountTxnFee("PIP01", "T100", "2", new BigDecimal("999.99")));
		// The ranges expect 999.99 to cost 1.00, 1000 to cost 5.00 and 100000 to have no fee at
		// all, so 1000 opens the higher band.
		assertEquals("5.00", range.accountTxnFee("PIP01", "T100", "2", new BigDecimal("1000")));
		assertNull(range.accountTxnFee("PIP01", "T100", "2", new BigDecimal("100000")));
		assertEquals("20.00", fee(TxnFactory.FEETYPE_CHG_RATE, cache.getTxnFee("PIP01", "T100", "2"), "12345"));
	}

	@Test
	public void unknownFeeTypeHasNoCalculator() {
		// A known type is requested first, so the null for "5" rests on the type alone.
		TxnFactory.getInstance(TxnFactory.FEETYPE_FIX_AMOUNT);
		assertNull(TxnFactory.getInstance("5"));
	}

	@Test
	public void rateInsideTheReferenceRangeElseMinOrMaxThenSecondRate() {
		EsbTxnFee row = new EsbTxnFee();
		row.setConsrate("0.5%");
		row.setReftxnminamt(new BigDecimal("1000"));
		row.setReftxnmaxamt(new BigDecimal("100000"));
		row.setMixfeeamt(new BigDecimal("5"));
		row.setMaxfeeamt(new BigDecimal("500"));
		// 0.5% of 12345 is 61.725, rounded to 61.73. 999 lies under the reference minimum of 1000
		// and gets the minimum fee of 5, while 100001 lies over 100000 and gets the maximum of
		// 500.
		assertEquals("61.73", fee(TxnFactory.FEETYPE_FIX_RATE, row, "12345"));
		assertEquals("5.00", fee(TxnFactory.FEETYPE_FIX_RATE, row, "999"));
		assertEquals("500.00", fee(TxnFactory.FEETYPE_FIX_RATE, row, "100001"));
		row.setConsrate1("10%");
		// With a second rate of 10%, the expected fee becomes 6.17, a tenth of the first fee
		// rounded to cents.
		assertEquals("6.17", fee(TxnFactory.FEETYPE_FIX_RATE, row, "12345"));
	}
}
