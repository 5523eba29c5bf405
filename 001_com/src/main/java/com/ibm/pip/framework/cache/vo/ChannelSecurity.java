/*
 * Holds two boolean security switches for a channel, pwdEncypt and secEncypt. Both start true and
 * change only through their setters; toString reports both.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * 渠道安全需求
 * 将渠道认证信息与安全需求分离
 *
 */
public class ChannelSecurity {
	private boolean pwdEncypt = true;
	private boolean secEncypt = true;

	public void setPwdSecurity(boolean v) {
		pwdEncypt = v;
	}

	public void setSecSecurity(boolean v) {
		secEncypt = v;
	}

	public boolean getPwdSecurity() {
		return pwdEncypt;
	}

	public boolean getSecSecurity() {
		return secEncypt;
	}

	public String toString() {
		return "Password_Encrypt: " + pwdEncypt + ", SEC_MT_CON_Encypt: " + secEncypt;
	}

}
