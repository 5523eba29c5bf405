package com.ibm.pip.framework.security;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;

/**
 * Interface of security handling in ESS.
 */
public interface IEsbSecurity {
	/**
	 * Key name in Resource Bundle File which specifies the machine to encry.
	 * Allowed two values: 0--city level, 1--province level.
	 */
	public static final String ENCRYPT_MACHINE = "EsbSecurity.EncryMachine";

	/**
	 * Encrypt machine level: 0, city level.
	 */
	public static final int ENCRYPT_MACHINE_CITY = 0;

	/**
	 * Encrypt machine level: 1, province level.
	 */
	public static final int ENCRYPT_MACHINE_PROVINCE = 1;

	public static final String ESB_MAC_DATA4CHECK = "ESB_MAC_DATA_4_CHECK";
	public static final String ESB_MAC_DATA4CHECK_POS = "ESB_MAC_DATA_4_CHECK_POS";
	public static final String ESB_MAC_DATA4GENERATE = "ESB_MAC_DATA_4_GENERATE";

	public static final int JNI_SUCCESS = 0;
	
	/**
	 * Byte cap for the FIRST512BYTES strategies in EsbSecurityUtil. FIRST512BYTES pads to this
	 * length, while FIRST512BYTES_PURE only truncates to it.
	 */
	public static final int MAC_CAL_LENGTH_LIMIT = 512;

	// The mac calculation strategy.
	public static final int MAC_CAL_FIRST512BYTES = 0;
	/**
	 * Accepted by both EsbSecurityUtil builders. The field layout comes from the cached extension
	 * message for the application system, and only fields marked needMac are kept.
	 */
	public static final int MAC_CAL_EXTERNAL_SYS_IBS = 1;
	/**
	 * EsbSecurityUtil has no branch for this value, so both input builders throw E000A511 for it.
	 */
	public static final int MAC_CAL_EXTERNAL_SYS_ATM = 2;
	/**
	 * Accepted only by getMacInputDataFromRequestBytestream. The message object builder throws
	 * E000A511 for it.
	 */
	public static final int MAC_CAL_FIRST512BYTES_PURE = 3;

	public static final String ESB_VALITATION_MAC = "ESB_VALITATION_MAC";

	/**
	 * Generate work key for the current bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @return Work Key
	 * @throws Exception
	 */
	public abstract WorkKey generateWorkKey(MsgObject mo, String appSysId)
			throws Exception;

	/**
	 * Get work key for the current bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @return Work Key
	 * @throws Exception
	 */
	public abstract WorkKey getWorkKey(MsgObject mo, String appSysId)
			throws Exception;

	/**
	 * Store work key for the current bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param workKey
	 *            Work Key
	 * @return True for success, False for failure.
	 * @throws Exception
	 */
	public abstract boolean storeWorkKey(MsgObject mo, String appSysId,
			WorkKey workKey) throws Exception;

	/**
	 * Store Pin key for the current bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param pinKey
	 *            Pin Key for current bank
	 * @return True for success, False for failure.
	 * @throws Exception
	 */
	public abstract boolean storePinKey(MsgObject mo, String appSysId,
			String pinKey) throws Exception;

	/**
	 * Store Pin key for CUP.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param pinKey
	 *            Pin Key for current bank.
	 * @param keyCheckValue
	 * @return
	 * @throws Exception
	 */
	public abstract boolean storeCUPPinKey(MsgObject mo, String appSysId, String pinKey, String keyCheckValue)throws Exception;

	/**
	 * Store Mac key for CUP.
	 * 
	 * @param mo
	 * @param appSysId
	 * @param macKey
	 * @param keyCheckValue
	 * @return
	 * @throws Exception
	 */
	public abstract boolean storeCUPMacKey(MsgObject mo, String appSysId, String macKey, String keyCheckValue) throws Exception;

	/**
	 * Compute mac using a ESB assign macKey for CUP.
	 * 
	 * @param mo
	 * @param appSysId
	 * @param macKey
	 * @param macData
	 * @param keyCheckValue
	 * @return
	 * @throws Exception
	 */
	public abstract String computeCUPMacWithKey(MsgObject mo, String appSysId, String macKey, byte[] macData, String keyCheckValue) throws Exception;
    
	/**
	 * Check cup mac using a given macKey.
	 * 
	 * @param mo
	 * @param appSysId
	 * @param macKey
	 * @param macData
	 * @param mac
	 * @param keyCheckValue
	 * @param macApp
	 * @return
	 * @throws Exception
	 */
	public abstract boolean checkCUPMac(MsgObject mo, String appSysId, String macKey, byte[] macData, String mac,String keyCheckValue, int macApp) throws Exception;
	
	/**
	 * Store Mac key for the current bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param macKey
	 *            Mac Key for current bank
	 * @return True for success, False for failure.
	 * @throws Exception
	 */
	public abstract boolean storeMacKey(MsgObject mo, String appSysId,
			String macKey) throws Exception;

	/**
	 * Trans the coded pin by source pin key to destination pin key(both for
	 * current bank).
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param sourcePinKey
	 *            The source pin key
	 * @param destPinKey
	 *            The destination pin key
	 * @param pin
	 * @param pan
	 *            The Account Number
	 * @return The translated pin
	 * @throws Exception
	 */
	public abstract String transEncodedPin(MsgObject mo, String appSysId,
			String sourcePinKey, String destPinKey, String pin, String pan)
			throws Exception;

	/**
	 * Check whether the peer bank's specified mac validates.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param macKey
	 * @param macData
	 *            Bytestream returned from peer bank
	 * @param mac
	 * @param keyCheckValue
	 * @param macApp
	 *            The mac calculation strategy.
	 * @return True for mac validation, False for failure.
	 * @throws Exception
	 */
	public abstract boolean checkMac(MsgObject mo, String appSysId,
			String macKey, byte[] macData, String mac, String keyCheckValue, int macApp) throws Exception;

	/**
	 * Get mac returned from peer bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param macKey
	 * @param providerMo
	 *            Peer bank response to ESB
	 * @param providerAppSysId
	 * @param macApp
	 *            The mac calculation strategy.
	 * @return The provider's mac.
	 * @throws Exception
	 */
	public abstract String getProviderMac(MsgObject mo, String appSysId,
			String macKey, MsgObject providerMo, String providerAppSysId, int macApp)
			throws Exception;

	/**
	 * Calc mac for the current bank.
	 * 
	 * @param mo
	 *            Envelope
	 * @param appSysId
	 *            Application system ID in use
	 * @param msg
	 *            the mac data
	 * @param macKey
	 * @return current bank's mac value
	 * @throws Exception
	 */
	public abstract String computeMac(MsgObject mo, String appSysId,
			byte[] msg, String macKey) throws Exception;

	/**
	 * 利用给定的PIK为账号和密码加密，用于授权。 检查密码正确性，是否锁定；更新密码错误次数等.
	 * 
	 * @param mo
	 *            Body特定数据段中PAN和PIN通密钥加密 EAC(PIN)
	 * @param appSysId
	 *            应用系统标识
	 * @param clear_pin
	 *            明文PIN
	 * @param pan
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public abstract String encryPin(MsgObject mo, String appSysId,
			String clear_pin, String pan) throws Exception;

	/**
	 * Verify pin for the current bank.
	 * 
	 * @param mo
	 *            Data encryed directly by pin key EAC(PIN)
	 * @param appSysId
	 * @param pinKey
	 * @param firstPin
	 * @param secondPin
	 * @param pvka
	 * @param pvkb
	 * @return
	 * @throws Exception
	 */
	public abstract boolean verifyPin(MsgObject mo, String appSysId,
			String pinKey, String firstPin, String secondPin, String pvka,
			String pvkb) throws Exception;

	/**
	 * Update pin for the current bank.
	 * 
	 * @param mo
	 *            Data encryed directly by pin key EAC(PIN)
	 * @param appSysId
	 * @param pinKey
	 * @param oldPin
	 * @param newPin
	 * @param acctNum
	 * @param pvka
	 * @param pvkb
	 * @return
	 * @throws Exception
	 */
	public abstract String updatePin(MsgObject mo, String appSysId,
			String pinKey, String oldPin, String newPin, String acctNum,
			String pvka, String pvkb) throws Exception;

	/**
	 * Update pvk for the current bank.
	 * 
	 * @param mo
	 *            Data encryed directly by pin key EAC(PIN)
	 * @param appSysId
	 * @param pinKey
	 * @param pin
	 * @param acctNum
	 * @param oldPvka
	 * @param oldPvkb
	 * @param newPvka
	 * @param newPvkb
	 * @param firstPin
	 * @return
	 * @throws Exception
	 */
	public abstract String updatePvk(MsgObject mo, String appSysId,
			String pinKey, String pin, String acctNum, String oldPvka,
			String oldPvkb, String newPvka, String newPvkb, String firstPin)
			throws Exception;

	/**
	 * 生成PVV 密钥A,密钥B校验值等
	 * 解密非对称密钥加密的PAN
	 * 
	 * @param mo
	 *            Data encryed directly by pin key EAC(PIN)
	 * @param appSysId
	 * @throws Exception
	 */
	public abstract String generatepinoffset(MsgObject mo, String appSysId,
			String pvk, String pan) throws Exception;

	/**
	 * Get Card Security Authority
	 * 
	 * @param mo
	 *            Data encryed directly by pin key EAC(PIN)
	 * @param appSysId
	 * @throws Exception
	 */
	public abstract void getCardAuthority(MsgObject mo, String appSysId)
			throws Exception;

	/**
	 * Cancel Card Security Authority
	 * 
	 * @param mo
	 *            Data encryed directly by pin key EAC(PIN)
	 * @throws Exception
	 */
	public abstract void cancelCardAuthority(MsgObject mo) throws Exception;

}
