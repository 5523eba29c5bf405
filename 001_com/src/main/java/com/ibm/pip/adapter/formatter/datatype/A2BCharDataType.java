/*
 * Converts a character field between its string value and the bytes of a message, using the
 * configured Formatter.Encoding charset, or GB18030 when none is set. writeValueToByte normally
 * stores the encoded value through setVal. For one named field it instead packs the value into a
 * fixed 64-byte layout, built by getComp3Value from getNewBytes and getComp3Bytes.
 * readValueFromByte takes md.length bytes from the reply at currentPos and returns the position
 * just after them, so a caller can read field after field.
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

public class A2BCharDataType implements IDataType {
	/**
	 * Read once per instance; the constructor supplies the default, so the methods below see a
	 * non-null charset name.
	 */
	protected String encoding = (String) ConfigManager.getInstance().get(
			"Formatter.Encoding");

	public A2BCharDataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}
	
	/**
	 * Counts encoded bytes, not characters: under GB18030 a Chinese character takes two or four
	 * bytes, so the result can exceed getValue().length().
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
	 * No validation: any string is accepted, and charset problems only surface in the write and
	 * read methods.
	 */
	public void checkDataFormat(BaseVO basevo) {
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo)
			throws EsbException {
		if (basevo == null)
			return;
		if (basevo.getValue() == null)
			return;
		// Values of this field from 43 up to 63 characters go to the packed layout, which reads
		// characters up to index 42; shorter values are encoded as plain characters.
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
		if (basevo == null || basevo.getMd() == null || reply == null) {
			return currentPos;
		}
		String value = "";
		byte DataVal[] = null;
		try {
			DataVal = new byte[basevo.getMd().length];
			int s = basevo.getMd().length;
			// Copies exactly md.length bytes; a reply shorter than currentPos + md.length raises
			// ArrayIndexOutOfBoundsException, which is not caught here.
			for (int i = 0;i<s;i++) {
				DataVal[i]=reply[currentPos++];
			}
			// Zero bytes become spaces (32) before decoding, so NUL padding in the reply reads
			// back as blanks; the replaced array is what setVal stores.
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
	 * 把字符转换成comp-3类型
	 * 
	 * @param value
	 * @return
	 */
	private byte[] getComp3Value(String value) {
		byte val[] = getNewBytes();
		// Characters 0 to 27 are copied as they are, using the platform default charset rather
		// than the encoding field.
		byte[] tempbytes = value.substring(0, 28).getBytes();
		System.arraycopy(tempbytes, 0, val, 0, tempbytes.length);
		// Characters 28 to 34, seven digits, become four packed bytes, e.g. "1234567" gives 0x12
		// 0x34 0x56 0x7C. With a single-byte default charset, characters 35 to 42 follow at offset
		// 32, filling bytes 0 to 39 and leaving the rest as spaces.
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
			// Each character must be a decimal digit, or parseInt throws NumberFormatException;
			// each digit becomes four bits, e.g. 5 gives "0101".
			int tempvalue = Integer.parseInt(String.valueOf(value.charAt(i)));
			sb.append(StringUtil.fillZeroLeft(Integer.toBinaryString(
					tempvalue), 4));
		}
		// Appends the sign nibble "1100" (12). For the seven digits passed in, 7 + 1 nibbles make
		// 32 bits, exactly the (7 + 1) / 2 = 4 bytes allocated below.
		sb.append(Integer.toBinaryString(12));
		String temp = sb.toString();
		byte[] val = new byte[(value.length() + 1) / 2];
		for (int i = 0, j = 0; i < temp.length();) {
			String str = temp.substring(i, i + 8);
			// Each eight-bit group is parsed as a Short and only its low byte is kept, so
			// "10010010" (146) is stored as byte -110, i.e. 0x92.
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
		// The whole layout starts as spaces (0x20), so positions the packed copies do not reach
		// read as blank.
		byte val[] = new byte[LENGTH];
		for (int i = 0; i < val.length; i++) {
			val[i] = 0x20;
		}
		return val;
	}
	private static final int LENGTH = 64;
}
