/*
 * Checks the two ways a BaseRatelimiter is built: from the "Limiter" settings that
 * AdapterTestSupport.start loads, and from a permits-per-second rate, where the third permit has
 * to wait.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.framework.connection.ratelimiter.impl.BaseRatelimiter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rate limiter as its callers build it, from settings (config/ratelimiter.xml) and from a
 * receiver's Permits value.
 */
public class BaseRatelimiterTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		AdapterTestSupport.start("ratelimiter");
	}

	@Test
	public void refusesWhenNoPermitFreesWithinTheWait() {
		// Built from settings, the first call is expected to get a permit and the second to be
		// refused before a new one frees.
		BaseRatelimiter limiter = new BaseRatelimiter("Limiter");
		assertTrue(limiter.doLimit());
		assertFalse(limiter.doLimit());
	}

	@Test
	public void receiverLimiterWaitsForPermits() {
		BaseRatelimiter limiter = new BaseRatelimiter(2.0);
		long start = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			assertTrue(limiter.doLimit());
		}
		// Three permits at 2.0 a second span at least two 500 ms intervals, about 1000 ms; the
		// check asks for only 900 ms to leave slack for the clock.
		assertTrue(System.currentTimeMillis() - start >= 900);
	}
}
