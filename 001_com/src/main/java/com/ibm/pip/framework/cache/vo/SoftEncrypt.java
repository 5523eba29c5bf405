package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe软加密key
 *
 */
public class SoftEncrypt{
	// 系统ID
	private String sysID;
	// 传输密钥
	private String tranKey;
	// PIN密钥
	private String pinKey;
	// MAC密钥
	private String macKey;
	// 传输密钥label
	private String tKeyLabel;
	/**
	 * @return the macKey
	 */
	public String getMacKey() {
		return macKey;
	}
	/**
	 * @param macKey the macKey to set
	 */
	public void setMacKey(String macKey) {
		this.macKey = macKey;
	}
	/**
	 * @return the sysID
	 */
	public String getSysID() {
		return sysID;
	}
	/**
	 * @param sysID the sysID to set
	 */
	public void setSysID(String sysID) {
		this.sysID = sysID;
	}
	/**
	 * @return the tranKey
	 */
	public String getTranKey() {
		return tranKey;
	}
	/**
	 * @param tranKey the tranKey to set
	 */
	public void setTranKey(String tranKey) {
		this.tranKey = tranKey;
	}
	/**
	 * @return the pinKey
	 */
	public String getPinKey() {
		return pinKey;
	}
	/**
	 * @param pinKey the pinKey to set
	 */
	public void setPinKey(String pinKey) {
		this.pinKey = pinKey;
	}
	/**
	 * @return the tKeyLabel
	 */
	public String getTKeyLabel() {
		// The accessor names use "TKeyLabel", with a capital T, for the field tKeyLabel.
		return tKeyLabel;
	}
	/**
	 * @param keyLabel the tKeyLabel to set
	 */
	public void setTKeyLabel(String keyLabel) {
		// The parameter name differs from the field name, so the assignment needs no "this."
		tKeyLabel = keyLabel;
	}
	
	
}
