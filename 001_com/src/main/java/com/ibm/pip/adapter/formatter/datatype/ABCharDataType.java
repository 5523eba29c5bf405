/*
 * Maps a character field between its string value and message bytes, using Formatter.Encoding or
 * GB18030 as the charset. On write, the encoded value becomes val through setVal. One named field
 * is instead packed into a 64-byte space-filled layout by getComp3Value, which relies on
 * getNewBytes and getComp3Bytes. On read, md.length bytes are taken from the reply at currentPos
 * and the advanced position is returned, so fields are read one after another.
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

public class ABCharDataType implements IDataType {
	/**
	 * Looked up per instance; the constructor falls back to GB18030, so later methods always have
	 * a charset name.
	 */
	protected String encoding = (String) ConfigManager.getInstance().get(
			"Formatter.Encoding");

	public ABCharDataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	/**
	 * Returns the encoded byte count, which for multi-byte characters is larger than the string
	 * length.
	 */
	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			return basevo.getValue().getBytes(encoding).length;
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
	}

	/**
	 * Left empty, so every value passes the format check for this type.
	 */
	public void checkDataFormat(BaseVO basevo) {
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo)
			throws EsbException {
		if (basevo == null)
			return;
		if (basevo.getValue() == null)
			return;
		// This packed path reads characters up to index 42, so it only takes values of 43 to 63
		// characters; shorter values are written as plain characters.
		if ("INM-PAGE-STA-KEY".equals(basevo.getField().req_field_name)
				&& basevo.getValue().length() >= 43
				&& basevo.getValue().length() < LENGTH) {
			basevo.setVal(getComp3Value(basevo.getValue()));
			return;
		}
		byte val[] = null;
		try {
			val = basevo.getValue().getBytes(encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		basevo.setVal(val);
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte reply[],
			int currentPos)
	throws EsbException {
		// With no metadata or reply there is nothing to read, and the position is handed back
		// unchanged.
		if (basevo == null || basevo.getMd() == null || reply == null) {
			return currentPos;
		}
		String value = "";
		byte DataVal[] = null;
		try {
			DataVal = new byte[basevo.getMd().length];
			int s = basevo.getMd().length;
			// Takes exactly md.length bytes; running past the end of reply throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			for (int i = 0;i<s;i++) {
				DataVal[i]=reply[currentPos++];
			}
			// NUL bytes are turned into spaces before decoding, and the same replaced array is
			// stored as val.
			DataVal=ByteBufferUtil.byteReplace(DataVal,(byte)0,(byte)32);
			value = new String(DataVal,encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
	    basevo.setVal(DataVal);
		basevo.setValue(value);
		return currentPos;
	}

	/**
	 * 把字符转换成COMP-3类型
	 * 
	 * @param value
	 * @return
	 */
	private byte[] getComp3Value(String value) {
		byte val[] = getNewBytes();
		// The first 28 characters are copied with the platform default charset, not the configured
		// encoding.
		byte[] tempbytes = value.substring(0, 28).getBytes();
		System.arraycopy(tempbytes, 0, val, 0, tempbytes.length);
		// Seven digits (characters 28 to 34) pack into four bytes with sign nibble C, e.g.
		// "7654321" gives 0x76 0x54 0x32 0x1C, written right after the leading text.
		byte[] comp3bytes = getComp3Bytes(value.substring(28, 35));
		System.arraycopy(comp3bytes, 0, val, tempbytes.length,
				comp3bytes.length);
		byte[] tempbytes1 = value.substring(35, 43).getBytes();
		System.arraycopy(tempbytes1, 0, val, tempbytes.length
				+ comp3bytes.length, tempbytes1.length);
		return val;
	}

	/**
	 * 利用符号位填充位数
	 * 
	 * @param value
	 * @return
	 */
	private byte[] getComp3Bytes(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			// Non-digit characters make parseInt throw NumberFormatException; each digit becomes a
			// four-bit group, e.g. 9 gives "1001".
			int tempvalue = Integer.parseInt(String.valueOf(value.charAt(i)));
			sb.append(StringUtil.fillZeroLeft(Integer.toBinaryString(
					tempvalue), 4));
		}
		// The sign nibble "1100" makes the bit count 4 × (7 + 1) = 32 for seven digits, which
		// fills the four bytes allocated below.
		sb.append(Integer.toBinaryString(12));
		String temp = sb.toString();
		byte[] val = new byte[(value.length() + 1) / 2];
		for (int i = 0, j = 0; i < temp.length();) {
			String str = temp.substring(i, i + 8);
			// Only the low byte of the parsed eight-bit value is kept, so groups above 127 become
			// negative Java bytes, e.g. "11000001" gives -63 (0xC1).
			val[j] = Short.valueOf(str, 2).byteValue();
			i = i + 8;
			j++;
		}
		return val;
	}

	
	/**
	 * 返回新的byte[],值为0x20
	 * 
	 * @return
	 */
	private byte[] getNewBytes() {
		// Space-filled so any of the 64 bytes the packed data does not cover is blank.
		byte val[] = new byte[LENGTH];
		for (int i = 0; i < val.length; i++) {
			val[i] = 0x20;
		}
		return val;
	}
	/**
	 * Size of the packed layout; writeValueToByte also uses it as the exclusive upper bound on
	 * value length for the packed path.
	 */
	private static final int LENGTH = 64;
}
