/*
 * Returns the string unchanged when it holds only listed ASCII characters plus trailing
 * whitespace; otherwise, and for null, returns an empty string. The byte version returns null.
 */
package com.ibm.pip.adapter.filein.service.impl;

import com.ibm.pip.adapter.filein.service.ICheckEncoding;
import com.ibm.pip.util.log.Log;

public class RTGSCheckEncoding implements ICheckEncoding{

	public String checkEncoding(String str) {
		String reg="[A-Za-z0-9 ,'&;.|\\\\~!@\"=#<>\\[\\]{}:$\\?\\+\\*%^&()/_-]*\\s*";
		if(str != null && str.matches(reg)){
			Log.getInstance().stdDebug("RTGS checkEncoding is ascii!");
			return str;
		}
		return "";
	}

	public byte[] checkEncoding(byte[] fileContent) {
		return null;
	}
}
