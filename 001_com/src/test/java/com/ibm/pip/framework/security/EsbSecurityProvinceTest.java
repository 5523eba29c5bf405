/*
 * Starts an adapter on EncryMachine 1 with no further components and checks that the factory then
 * yields EsbSecurityProvince, whose work key stored for branch X801 drives the MAC and PIN calls.
 */
package com.ibm.pip.framework.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MAC and PIN on the province machine (EsbSecurity.EncryMachine=1): keys kept per branch in the machine.
 */
public class EsbSecurityProvinceTest {

	static final String PAN = EsbSecurityTest.PAN;

	@BeforeClass
	public static void startProvince() throws Exception {
		EsbSecurityTest.start("1", "", "");
	}

	@Test
	public void provinceMachineKeepsTheBranchKeys() throws Exception {
		IEsbSecurity sec = EsbSecurityFactory.getSecurityInstance();
		assertTrue(sec instanceof EsbSecurityProvince);

		WorkKey key = sec.generateWorkKey(null, "X801");
		assertTrue(sec.storeWorkKey(null, "X801", key));
		byte[] msg = EsbSecurityTest.request();
		String mac = sec.computeMac(null, "X801", msg, null);
		// computeMac with a null key uses the stored key, so its MAC matches the one computed with
		// that key given explicitly.
		assertEquals(mac, sec.computeCUPMacWithKey(null, "X801", key.getMacKey(), msg, null));
		assertTrue(sec.checkCUPMac(null, "X801", null, msg, mac, null, IEsbSecurity.MAC_CAL_FIRST512BYTES_PURE));
		assertFalse(sec.checkCUPMac(null, "X801", null, msg, "0000000000000000", null, IEsbSecurity.MAC_CAL_FIRST512BYTES_PURE));
		// A check value of zeros does not match the key, so storing the key is refused.
		assertFalse(sec.storeCUPMacKey(null, "X801", key.getMacKey(), "0000000000000000"));

		String block = sec.encryPin(null, "X801", "8888", PAN);
		// Translating from X801 to X802 and back must restore the original block.
		assertEquals(block, sec.transEncodedPin(null, "X802", "X801", sec.transEncodedPin(null, "X801", "X802", block, PAN, PAN), PAN, PAN));
	}

}
