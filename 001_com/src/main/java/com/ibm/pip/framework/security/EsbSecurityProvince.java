/*
 * Implements the security operations against the province encryption machine through its JNI
 * interface, addressing keys by branch ID. MAC, PIN and key-store calls fill a value object and
 * check retInt against JNI_SUCCESS, throwing an EsbException with the operation's code through ok,
 * or returning false for the store and check calls. The base class drives MAC verification and
 * provider MACs through mac here, and checkCUPMac is overridden so that a keyless check runs
 * inside the machine. Key reads, PIN verification and updates, offsets and card authority all
 * throw through unsupported.
 */
package com.ibm.pip.framework.security;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.framework.security.jniprovince.JniSecurityInterface;
import com.ibm.pip.framework.security.jniprovince.VoCalculateCUPMacWithKey;
import com.ibm.pip.framework.security.jniprovince.VoCalculateMac;
import com.ibm.pip.framework.security.jniprovince.VoCalculatePin;
import com.ibm.pip.framework.security.jniprovince.VoCheckCUPMac;
import com.ibm.pip.framework.security.jniprovince.VoGenerateWkKey;
import com.ibm.pip.framework.security.jniprovince.VoReturn;
import com.ibm.pip.framework.security.jniprovince.VoRtnGenerateWkKey;
import com.ibm.pip.framework.security.jniprovince.VoStoreMak;
import com.ibm.pip.framework.security.jniprovince.VoStorePik;
import com.ibm.pip.framework.security.jniprovince.VoStoreWkKey;
import com.ibm.pip.framework.security.jniprovince.VoTransPin;

/**
 * Security on the province machine (EsbSecurity.EncryMachine=1): the machine keeps the keys
 * per branch code (the application system ID, or the key label for PIN translation) and
 * computes with them; it has no calls to read keys back or for PIN verification and cards.
 */
public class EsbSecurityProvince extends AbstractEsbSecurity {

	/**
	 * A separate JNI interface from the city machine's, from the jniprovince package.
	 */
	private final JniSecurityInterface jni = new JniSecurityInterface();

	public EsbSecurityProvince() throws EsbException {
		super();
	}

	private static VoReturn ok(VoReturn r, String errCode) throws EsbException {
		if (r == null || r.retInt != JNI_SUCCESS) {
			throw new EsbException(errCode, "province machine returned " + (r == null ? "nothing" : String.valueOf(r.retInt)));
		}
		return r;
	}

	/**
	 * Returns rather than throws the exception, so each caller writes throw and keeps its own
	 * error code, e.g. E000A509 for verifyPin.
	 */
	private static EsbException unsupported(String errCode, String call) {
		return new EsbException(errCode, "province machine has no " + call);
	}

	public WorkKey generateWorkKey(MsgObject mo, String appSysId) throws Exception {
		VoGenerateWkKey vo = new VoGenerateWkKey();
		vo.brhID = appSysId;
		VoRtnGenerateWkKey r = jni.generateWkKey(vo);
		// Same check as ok, written out here because the result is a VoRtnGenerateWkKey; failure
		// gives E000A502.
		if (r == null || r.retInt != JNI_SUCCESS) {
			throw new EsbException("E000A502", "province machine returned " + (r == null ? "nothing" : String.valueOf(r.retInt)));
		}
		WorkKey key = new WorkKey();
		key.setPinKey(r.dPik);
		key.setMacKey(r.dMak);
		return key;
	}

	public WorkKey getWorkKey(MsgObject mo, String appSysId) throws Exception {
		throw unsupported("E000A503", "getWorkKey");
	}

	public boolean storeWorkKey(MsgObject mo, String appSysId, WorkKey workKey) throws Exception {
		VoStoreWkKey vo = new VoStoreWkKey();
		vo.brhID = appSysId;
		vo.dPik = workKey.getPinKey();
		vo.dMak = workKey.getMacKey();
		// A non-success return gives false; no check values are sent with a combined work key.
		return jni.storeWkkey(vo).retInt == JNI_SUCCESS;
	}

	public boolean storePinKey(MsgObject mo, String appSysId, String pinKey) throws Exception {
		return storeCUPPinKey(mo, appSysId, pinKey, null);
	}

	public boolean storeCUPPinKey(MsgObject mo, String appSysId, String pinKey, String keyCheckValue) throws Exception {
		VoStorePik vo = new VoStorePik();
		vo.brhID = appSysId;
		vo.dPik = pinKey;
		// keyCheckValue may be null, as storePinKey passes it.
		vo.pikCkv = keyCheckValue;
		return jni.storePik(vo).retInt == JNI_SUCCESS;
	}

	public boolean storeMacKey(MsgObject mo, String appSysId, String macKey) throws Exception {
		return storeCUPMacKey(mo, appSysId, macKey, null);
	}

	public boolean storeCUPMacKey(MsgObject mo, String appSysId, String macKey, String keyCheckValue) throws Exception {
		VoStoreMak vo = new VoStoreMak();
		vo.brhID = appSysId;
		vo.dMak = macKey;
		vo.makCkv = keyCheckValue;
		return jni.storemak(vo).retInt == JNI_SUCCESS;
	}

	/** With a key, computeCUPMacWithKey; without, computeMac under the branch's MAK. */
	protected String mac(String appSysId, String macKey, byte[] data) throws Exception {
		// Decoded once with the configured encoding and used by both branches.
		String text = text(data);
		if (macKey != null) {
			VoCalculateCUPMacWithKey vo = new VoCalculateCUPMacWithKey();
			vo.brhid = appSysId;
			vo.mac_key = macKey;
			// The length sent is the decoded character count, not the byte count: 12 ASCII bytes
			// give 12, while a Chinese character taking two bytes adds only one.
			vo.macdatalen = String.valueOf(text.length());
			vo.mac_data = text;
			return ok(jni.computeCUPMacWithKey(vo), "E000A507").retStr;
		}
		// Without a key the machine uses the MAK it holds for the branch, so no key lookup happens
		// here, unlike on the city machine.
		VoCalculateMac vo = new VoCalculateMac();
		vo.brhid = appSysId;
		vo.macdatalen = String.valueOf(text.length());
		vo.mac_data = text;
		return ok(jni.computeMac(vo), "E000A507").retStr;
	}

	/** Without a key the machine checks the MAC under the branch's MAK itself. */
	public boolean checkCUPMac(MsgObject mo, String appSysId, String macKey, byte[] macData, String mac,
			String keyCheckValue, int macApp) throws Exception {
		if (macKey != null) {
			// With a key, the base class builds the input, computes the MAC under that key and
			// compares it, ignoring case and the given MAC's surrounding spaces.
			return checkMac(mo, appSysId, macKey, macData, mac, keyCheckValue, macApp);
		}
		if (macData == null || mac == null) {
			throw new EsbException("E000A514");
		}
		// The MAC input is built from the raw request bytes by the calculation strategy macApp, as
		// in the base checkMac.
		String text = text(EsbSecurityUtil.getMacInputDataFromRequestBytestream(appSysId, null, macData, macApp));
		VoCheckCUPMac vo = new VoCheckCUPMac();
		vo.brhid = appSysId;
		vo.macdatalen = String.valueOf(text.length());
		vo.mac_data = text;
		vo.mac = mac;
		// The machine does the comparison; any non-success return gives false rather than an
		// exception.
		return jni.checkCUPMac(vo).retInt == JNI_SUCCESS;
	}

	/**
	 * The data-type processors call this as (mo, T_KEY_LABEL, KEY_LABEL, PIN block, account 1,
	 * account 2); the labels are the machine's branch codes.
	 */
	public String transEncodedPin(MsgObject mo, String srcKeyLabel, String destKeyLabel, String pinBlock,
			String acctNo1, String acctNo2) throws Exception {
		VoTransPin vo = new VoTransPin();
		// The labels go straight to the machine as branch IDs, so no PIK is read here.
		vo.brhid1 = srcKeyLabel;
		vo.brhid2 = destKeyLabel;
		vo.pin = pinBlock;
		vo.acct_num1 = acctNo1;
		vo.acct_num2 = acctNo2;
		return ok(jni.transPinWithPan(vo), "E000A508").retStr;
	}

	@Deprecated
	public String encryPin(MsgObject mo, String appSysId, String clear_pin, String pan) throws Exception {
		VoCalculatePin vo = new VoCalculatePin();
		// Only the branch ID selects the PIK; the machine looks it up itself.
		vo.brhid = appSysId;
		vo.pin = clear_pin;
		vo.acct_num = pan;
		return ok(jni.computePin(vo), "E000A508").retStr;
	}

	public boolean verifyPin(MsgObject mo, String appSysId, String pinKey, String firstPin, String secondPin,
			String pvka, String pvkb) throws Exception {
		// Always throws, whatever the arguments, so PINs cannot be verified on the province
		// machine.
		throw unsupported("E000A509", "verifyPin");
	}

	public String updatePin(MsgObject mo, String appSysId, String pinKey, String oldPin, String newPin,
			String acctNum, String pvka, String pvkb) throws Exception {
		throw unsupported("E000A510", "updatePin");
	}

	public String updatePvk(MsgObject mo, String appSysId, String pinKey, String pin, String acctNum,
			String oldPvka, String oldPvkb, String newPvka, String newPvkb, String firstPin) throws Exception {
		throw unsupported("E000A510", "updatePvk");
	}

	public String generatepinoffset(MsgObject mo, String appSysId, String pvk, String pan) throws Exception {
		// Throws E000A518 without touching pvk or pan, so the split done on the city machine never
		// happens here.
		throw unsupported("E000A518", "generatepinoffset");
	}

	public void getCardAuthority(MsgObject mo, String appSysId) throws Exception {
		throw unsupported("E000A516", "getmadecardright");
	}

	public void cancelCardAuthority(MsgObject mo) throws Exception {
		throw unsupported("E000A517", "cancelmadecardright");
	}
}
