package com.ibm.pip.framework.security;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

/**
 * MAC checks shared by the city and province machines: the MAC input comes from
 * EsbSecurityUtil by the calculation strategy, the machine computes the MAC over it.
 */
public abstract class AbstractEsbSecurity implements IEsbSecurity {

	/** Charset that turns MAC input bytes into the machine's text. */
	protected String encoding = "GB18030";

	public AbstractEsbSecurity() throws EsbException {
		Object enc = ConfigManager.getInstance().get("Formatter.Encoding");
		if (enc != null) {
			encoding = (String) enc;
		}
		try {
			new EsbSecurityUtil(); // gives EsbSecurityUtil the cache for the IBS strategy
		} catch (EsbException e) {
			Log.getInstance().stdDebug("AbstractEsbSecurity: no cache, IBS MAC input unavailable");
		}
	}

	/** MAC over data, under macKey or, where the machine holds it, the key of appSysId. */
	protected abstract String mac(String appSysId, String macKey, byte[] data) throws Exception;

	protected String text(byte[] data) throws Exception {
		return new String(data, encoding);
	}

	public boolean checkMac(MsgObject mo, String appSysId, String macKey, byte[] macData, String mac,
			String keyCheckValue, int macApp) throws Exception {
		if (macData == null || mac == null) {
			throw new EsbException("E000A514");
		}
		byte[] input = EsbSecurityUtil.getMacInputDataFromRequestBytestream(appSysId, null, macData, macApp);
		boolean valid = mac.trim().equalsIgnoreCase(mac(appSysId, macKey, input));
		Log.getInstance().bizDebug("checkMac " + appSysId + ": " + (valid ? "valid" : "invalid"), mo);
		return valid;
	}

	public boolean checkCUPMac(MsgObject mo, String appSysId, String macKey, byte[] macData, String mac,
			String keyCheckValue, int macApp) throws Exception {
		return checkMac(mo, appSysId, macKey, macData, mac, keyCheckValue, macApp);
	}

	public String getProviderMac(MsgObject mo, String appSysId, String macKey, MsgObject providerMo,
			String providerAppSysId, int macApp) throws Exception {
		byte[] input = EsbSecurityUtil.getMacInputDataFromRequestMO(providerAppSysId, null, providerMo, encoding, macApp);
		return input == null ? null : mac(appSysId, macKey, input);
	}

	public String computeMac(MsgObject mo, String appSysId, byte[] msg, String macKey) throws Exception {
		return mac(appSysId, macKey, msg);
	}

	public String computeCUPMacWithKey(MsgObject mo, String appSysId, String macKey, byte[] macData,
			String keyCheckValue) throws Exception {
		return mac(appSysId, macKey, macData);
	}
}
