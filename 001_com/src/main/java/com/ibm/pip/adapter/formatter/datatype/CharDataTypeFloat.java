/*
 * Converts a text field that is terminated by a '*' marker. writeValueToByte appends the marker
 * and encodes the result in the configured encoding, GB18030 by default. INM-PAGE-STA-KEY values
 * of 42 to 63 characters go through the 64-byte packed layout instead. readValueFromByte finds the
 * marker from currentPos and chooses how many bytes to read. It then drops a trailing marker and
 * stores the byte and string forms before returning the new position.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DateTypeUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class CharDataTypeFloat implements IDataType {

	protected String encoding;

	protected static String CHAR_ASTERISK = "*";

	protected static byte CHAR_ASTERISK_BYTE = (byte) '*';
	
	private final static int LENGTH = 64;

	public CharDataTypeFloat() throws EsbException {
		encoding = (String)ConfigManager.getInstance().get("Formatter.Encoding");
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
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
		// With the marker added, a 42-character value becomes the 43 characters the packed layout
		// reads, and its '*' lands as the last of the trailing 8 bytes. From 43 characters on, the
		// marker sits past index 42 and is not written.
		if ("INM-PAGE-STA-KEY".equals(basevo.getField().req_field_name) && basevo.getValue().length() < LENGTH
				&& basevo.getValue().length() + 1 >= 43) {
			basevo.setVal(getComp3Value(basevo.getValue()+"*"));
			return;
		}
		byte[] val = null;
		try {
			val = (basevo.getValue()+"*").getBytes(encoding);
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

			// Offset past the first '*' from currentPos; a negative result is treated as no marker.
			int star = DateTypeUtil.indexInside(reply, "*".getBytes(),
					currentPos, true);
			star = star - currentPos;
			Log.getInstance().bizDebug("star position=" + star, mo);

			Log.getInstance().bizDebug(
					"meta position=" + basevo.getMd().length, mo);


			// The metadata length is read when there is no marker, or when the marker is the field's
			// last byte or lies further on, save just after the field; otherwise the bytes up to and
			// with the marker are read. With length 10: star 4 reads 3 bytes and the marker, star 10
			// reads 9 and the marker, star 11 reads 10 and the marker.
			if (star < 0 || (star >= basevo.getMd().length && star != basevo.getMd().length + 1)) {

				DataVal = DateTypeUtil.readFromBytesChar(reply, currentPos,
						basevo.getMd().length);

				// Both branches advance currentPos by the length readFromBytesChar returned, so a
				// marker included in the read is consumed with the field.
				currentPos = currentPos + DataVal.length;
							} else {
				DataVal = DateTypeUtil.readFromBytesChar(reply, currentPos,
						star);
				currentPos = currentPos + DataVal.length;
							}

			// The marker is dropped whether it ended a marker-bounded read or was simply the last
			// byte of a full metadata-length read.
			if (DataVal.length > 0 && DataVal[DataVal.length - 1] == '*') {
				DataVal = DateTypeUtil.readFromBytesChar(DataVal, 0, DataVal.length - 1);
			}
			
			DataVal = DateTypeUtil.byteReplace(DataVal, (byte) 0x00,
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
		byte[] val = getNewBytes();
		byte[] tempbytes = value.substring(0,28).getBytes();
		System.arraycopy(tempbytes, 0, val, 0, tempbytes.length);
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
			// Every character must be a decimal digit, else Integer.parseInt throws
			// NumberFormatException.
			int tempvalue = Integer.parseInt(String.valueOf(value.charAt(i)));
			sb.append(StringUtil.fillZeroLeft(Integer.toBinaryString(tempvalue), 4));
		}
		// toBinaryString(12) is "1100", the sign nibble. Seven digits give 28 bits plus 4, exactly
		// 4 bytes, so "1234567" packs to 0x12 0x34 0x56 0x7C. With an even digit count the bit
		// string is not a multiple of 8, and the 8-character substring below throws.
		sb.append(Integer.toBinaryString(12));
		String temp = sb.toString();
		byte val[] = new byte[(value.length()+1)/2];
		for(int i=0, j=0; i<temp.length(); i+=8, j++){
			String str = temp.substring(i, i+8);
			// Short.valueOf accepts 8-bit patterns up to 255, which a byte parse would reject
			// above 127; byteValue keeps the low 8 bits.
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
