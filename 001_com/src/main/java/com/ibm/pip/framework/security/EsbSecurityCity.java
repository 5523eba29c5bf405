/*
 * Implements the security operations against the city encryption machine through its JNI
 * interface. Each method fills a value object and calls one native function; through ok, a null or
 * non-success return becomes an EsbException with that operation's error code, while the store and
 * verify calls report failure as false instead. MAC checks and provider MACs come from the shared
 * base class, which calls mac here. Keys are addressed by the application system ID or key label
 * placed in the brhID field.
 */
package com.ibm.pip.framework.security;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.security.jnicity.JniSecurityInterface;
import com.ibm.pip.framework.security.jnicity.VoCalculateMac;
import com.ibm.pip.framework.security.jnicity.VoCalculatePin;
import com.ibm.pip.framework.security.jnicity.VoGeneratePinOffset;
import com.ibm.pip.framework.security.jnicity.VoGetRight;
import com.ibm.pip.framework.security.jnicity.VoReturn;
import com.ibm.pip.framework.security.jnicity.VoTransPin;
import com.ibm.pip.framework.security.jnicity.VoUpdatePin;
import com.ibm.pip.framework.security.jnicity.VoUpdatePvk;
import com.ibm.pip.framework.security.jnicity.VoVerifyPin;
import com.ibm.pip.framework.security.jnicity.VoWkKey;

/**
 * Security on the city machine (EsbSecurity.EncryMachine=0): keys are kept per
 * application system (branch) and the PIN and MAC calls take the key values.
 */
public class EsbSecurityCity extends AbstractEsbSecurity {

	/**
	 * One JNI interface per instance; the factory builds a new instance on each call.
	 */
	private final JniSecurityInterface jni = new JniSecurityInterface();

	public EsbSecurityCity() throws EsbException {
		super();
	}

	/**
	 * Builds the key record the native calls take; callers pass null for the fields a call does
	 * not use, e.g. only brhID for lookups.
	 */
	private static VoWkKey wk(String brhID, String pik, String pikCkv, String mak, String makCkv) {
		VoWkKey vo = new VoWkKey();
		vo.brhID = brhID;
		vo.dPik = pik;
		vo.pikCkv = pikCkv;
		vo.dMak = mak;
		vo.makCkv = makCkv;
		return vo;
	}

	private static VoReturn ok(VoReturn r, String errCode) throws EsbException {
		// retInt is compared with JNI_SUCCESS; the message keeps the native code, e.g. city
		// machine returned 3, while errCode names the operation that failed.
		if (r == null || r.retInt != JNI_SUCCESS) {
			throw new EsbException(errCode, "city machine returned " + (r == null ? "nothing" : String.valueOf(r.retInt)));
		}
		return r;
	}

	/**
	 * Copies only the PIK and MAK from the native return; check values are not carried into the
	 * WorkKey.
	 */
	private static WorkKey workKey(VoReturn r) {
		WorkKey key = new WorkKey();
		key.setPinKey(r.dPik);
		key.setMacKey(r.dMak);
		return key;
	}

	public WorkKey generateWorkKey(MsgObject mo, String appSysId) throws Exception {
		return workKey(ok(jni.generateWkKey(wk(appSysId, null, null, null, null)), "E000A502"));
	}

	public WorkKey getWorkKey(MsgObject mo, String appSysId) throws Exception {
		return workKey(ok(jni.getWkKey(wk(appSysId, null, null, null, null)), "E000A503"));
	}

	public boolean storeWorkKey(MsgObject mo, String appSysId, WorkKey workKey) throws Exception {
		// A non-success return gives false rather than an exception; the check values are left
		// null here.
		return jni.storeWkkey(wk(appSysId, workKey.getPinKey(), null, workKey.getMacKey(), null)).retInt == JNI_SUCCESS;
	}

	public boolean storePinKey(MsgObject mo, String appSysId, String pinKey) throws Exception {
		return storeCUPPinKey(mo, appSysId, pinKey, null);
	}

	public boolean storeCUPPinKey(MsgObject mo, String appSysId, String pinKey, String keyCheckValue) throws Exception {
		return jni.storePik(wk(appSysId, pinKey, keyCheckValue, null, null)).retInt == JNI_SUCCESS;
	}

	public boolean storeMacKey(MsgObject mo, String appSysId, String macKey) throws Exception {
		return storeCUPMacKey(mo, appSysId, macKey, null);
	}

	public boolean storeCUPMacKey(MsgObject mo, String appSysId, String macKey, String keyCheckValue) throws Exception {
		return jni.storemak(wk(appSysId, null, null, macKey, keyCheckValue)).retInt == JNI_SUCCESS;
	}

	/** Without a key, the MAK the machine keeps for appSysId. */
	protected String mac(String appSysId, String macKey, byte[] data) throws Exception {
		VoCalculateMac vo = new VoCalculateMac();
		// With no key given, the MAK stored for appSysId is fetched first and fails with E000A503
		// if it can't be read; the MAC computation itself fails with E000A507.
		vo.mac_key = macKey != null ? macKey : ok(jni.getMak(wk(appSysId, null, null, null, null)), "E000A503").dMak;
		// The input bytes are decoded with the configured encoding, GB18030 unless
		// Formatter.Encoding sets another, before they go to the machine.
		vo.mac_data = text(data);
		return ok(jni.computeMac(vo), "E000A507").retStr;
	}

	/**
	 * Reads the PIK the machine keeps under this label, which is passed as the branch ID.
	 */
	private String pik(String keyLabel) throws EsbException {
		return ok(jni.getPik(wk(keyLabel, null, null, null, null)), "E000A503").dPik;
	}

	/**
	 * The data-type processors call this as (mo, T_KEY_LABEL, KEY_LABEL, PIN block, account 1,
	 * account 2): the block under the source label's PIK goes to the one under the destination's.
	 */
	public String transEncodedPin(MsgObject mo, String srcKeyLabel, String destKeyLabel, String pinBlock,
			String acctNo1, String acctNo2) throws Exception {
		VoTransPin vo = new VoTransPin();
		// Both PIKs are fetched before translating, so a missing key on either side fails with
		// E000A503 before any translation is tried.
		vo.pik1 = pik(srcKeyLabel);
		vo.pik2 = pik(destKeyLabel);
		vo.pin = pinBlock;
		vo.acct_num1 = acctNo1;
		vo.acct_num2 = acctNo2;
		return ok(jni.transPinWithPan(vo), "E000A508").retStr;
	}

	@Deprecated
	public String encryPin(MsgObject mo, String appSysId, String clear_pin, String pan) throws Exception {
		VoCalculatePin vo = new VoCalculatePin();
		vo.pik = pik(appSysId);
		vo.pin = clear_pin;
		vo.acct_num = pan;
		return ok(jni.computePin(vo), "E000A508").retStr;
	}

	/** firstPin is the PIN offset kept for the card, secondPin the PIN block. */
	public boolean verifyPin(MsgObject mo, String appSysId, String pinKey, String firstPin, String secondPin,
			String pvka, String pvkb) throws Exception {
		VoVerifyPin vo = new VoVerifyPin();
		vo.pik = pinKey;
		vo.offset = firstPin;
		vo.pin = secondPin;
		vo.pvka = pvka;
		vo.pvkb = pvkb;
		// pinKey is the key value itself, not a label; any non-success return gives false.
		return jni.verifyPin(vo).retInt == JNI_SUCCESS;
	}

	public String updatePin(MsgObject mo, String appSysId, String pinKey, String oldPin, String newPin,
			String acctNum, String pvka, String pvkb) throws Exception {
		VoUpdatePin vo = new VoUpdatePin();
		vo.pik = pinKey;
		vo.pin1 = oldPin;
		vo.pin2 = newPin;
		vo.pan = acctNum;
		vo.pvka = pvka;
		vo.pvkb = pvkb;
		// The result is the new PIN offset from the return record, not retStr.
		return ok(jni.updatePin(vo), "E000A510").offset;
	}

	public String updatePvk(MsgObject mo, String appSysId, String pinKey, String pin, String acctNum,
			String oldPvka, String oldPvkb, String newPvka, String newPvkb, String firstPin) throws Exception {
		VoUpdatePvk vo = new VoUpdatePvk();
		vo.pik = pinKey;
		vo.pin = pin;
		vo.pan = acctNum;
		vo.pvka1 = oldPvka;
		vo.pvkb1 = oldPvkb;
		vo.pvka2 = newPvka;
		vo.pvkb2 = newPvkb;
		vo.offset1 = firstPin;
		return ok(jni.updatePvk(vo), "E000A510").offset;
	}

	/** pvk holds key A and key B, 32 hex digits each. */
	public String generatepinoffset(MsgObject mo, String appSysId, String pvk, String pan) throws Exception {
		VoGeneratePinOffset vo = new VoGeneratePinOffset();
		// Splits pvk in half: 64 characters give two 32-character keys; with an odd length the
		// second half is one longer, e.g. 33 gives 16 and 17.
		int half = pvk.length() / 2;
		vo.pvka = pvk.substring(0, half);
		vo.pvkb = pvk.substring(half);
		vo.pan = pan;
		return ok(jni.generatepinoffset(vo), "E000A518").offset;
	}

	public void getCardAuthority(MsgObject mo, String appSysId) throws Exception {
		VoGetRight vo = new VoGetRight();
		// appSysId is sent in the password field; only success is checked and nothing is returned.
		vo.password = appSysId;
		ok(jni.getmadecardright(vo), "E000A516");
	}

	public void cancelCardAuthority(MsgObject mo) throws Exception {
		ok(jni.cancelmadecardright(), "E000A517");
	}
}
