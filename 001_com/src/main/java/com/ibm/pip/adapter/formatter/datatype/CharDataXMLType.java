/*
 * Converts a text field whose read takes the whole reply rather than a slice of it.
 * writeValueToByte encodes the value in the configured encoding, GB18030 by default.
 * INM-PAGE-STA-KEY values of 43 to 63 characters instead go through the 64-byte packed layout
 * built by getComp3Value, getNewBytes and getComp3Bytes. readValueFromByte decodes the entire
 * reply into the BaseVO and leaves the position where it was.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class CharDataXMLType implements IDataType {
	protected String encoding =(String)ConfigManager.getInstance().get("Formatter.Encoding");
	private final static int LENGTH = 64;
	public CharDataXMLType() throws EsbException {		
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			// Byte length in the configured encoding; a null value fails here, whereas
			// writeValueToByte returns early on null.
			return basevo.getValue().getBytes(encoding).length;
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
	}

	public void checkDataFormat(BaseVO basevo) {
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo)
			throws EsbException {
		if (basevo == null)
			return;
		if (basevo.getValue() == null)
			return;
		// Compares characters with LENGTH; from 43 characters this field is written as a 64-byte
		// packed record.
		if ("INM-PAGE-STA-KEY".equals(basevo.getField().req_field_name) && basevo.getValue().length() >= 43 && basevo.getValue().length() < LENGTH) {
		    basevo.setVal(getComp3Value(basevo.getValue()));
		    return;
        }
		byte[] val = null;
		try {
			val = basevo.getValue().getBytes(encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		basevo.setVal(val);
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply,
			int currentPos) throws EsbException {
		if (basevo == null || basevo.getMd() == null || reply == null)
			return currentPos;
	
		
		String value = "";
		byte[] DataVal = null;
		try {
			// Uses the whole reply from offset 0, whatever currentPos or the metadata length say.
			// The returned position is unchanged, so a field read after this one starts at the
			// same offset.
			DataVal = reply;
			DataVal = ByteBufferUtil.byteReplace(DataVal, (byte) 0x00,
					(byte) 0x20);	
			value = new String(DataVal, encoding);	
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		basevo.setVal(DataVal);
		basevo.setValue(value);
		return currentPos;
	}
	private byte[] getComp3Value(String value) {
		// The buffer starts as 64 spaces, so with one byte per character the 40 bytes copied in
		// (28 plain, 4 packed, 8 plain) leave the last 24 as spaces.
		byte[] val = getNewBytes();
		// getBytes here uses the platform default charset, not the configured encoding.
		byte[] tempbytes = value.substring(0,28).getBytes();
		System.arraycopy(tempbytes, 0, val, 0, tempbytes.length);
		// substring(28, 35) takes 7 digits, which getComp3Bytes packs into (7+1)/2 = 4 bytes.
		byte[] comp3bytes = getComp3Bytes(value.substring(28, 35));
		System.arraycopy(comp3bytes, 0, val, tempbytes.length, comp3bytes.length);
		byte[] tempbytes1 = value.substring(35, 43).getBytes();
		System.arraycopy(tempbytes1, 0, val, tempbytes.length + comp3bytes.length, tempbytes1.length);
		return val;
	}
	// packs decimal digits into packed-decimal nibbles followed by the sign nibble 0xC
	private byte[] getComp3Bytes(String value) {
		if(value == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<value.length(); i++){
			int tempvalue = Integer.parseInt(String.valueOf(value.charAt(i)));
			sb.append(StringUtil.fillZeroLeft(Integer.toBinaryString(tempvalue), 4));
		}
		sb.append(Integer.toBinaryString(12));
		String temp = sb.toString();
		byte val[] = new byte[(value.length()+1)/2];
		for(int i=0, j=0; i<temp.length(); i+=8, j++){
			String str = temp.substring(i, i+8);
			val[j] = Short.valueOf(str, 2).byteValue();
		}
		return val;
	}
	private byte[] getNewBytes() {
		byte[] val = new byte[LENGTH];
		for(int i=0; i<val.length; i++){
			val[i]=' ';
		}
		return val;
	}
}
