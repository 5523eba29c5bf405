/*
 * Holds a PIN key and a MAC key as strings, both null until set; toString prints both, showing the
 * text null for an unset key.
 */
package com.ibm.pip.framework.security;

/**
 * Entity class for the Work Key.
 */
public class WorkKey
{
	private String pinKey = null;
	private String macKey = null;

	public String getMacKey()
	{
		return macKey;
	}

	public void setMacKey(String macKey)
	{
		this.macKey = macKey;
	}

	public String getPinKey()
	{
		return pinKey;
	}

	public void setPinKey(String pinKey)
	{
		this.pinKey = pinKey;
	}

	@Override
	public String toString()
	{
		StringBuffer msg = new StringBuffer("WorkKey{");
		msg.append("|pinKey="+(pinKey==null?"null":pinKey)).append("|macKey="+(macKey==null?"null":macKey));
        msg.append("}");
		return msg.toString();
	}
}
