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

/**
 * Text field like CharDataType, except that a field running past the end of the reply is cut to
 * the bytes left. Encoding falls back to GB18030.
 */
public class CharDataTypeCutOut implements IDataType{
	protected String encoding =(String)ConfigManager.getInstance().get("Formatter.Encoding");
	private final static int LENGTH = 64;
	public CharDataTypeCutOut() throws EsbException {		
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			// Counts encoded bytes, not characters.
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

		// Compares characters, not bytes, with LENGTH; values of 43 characters up to that go through
		// the 64-byte packed layout.
		if ("INM-PAGE-STA-KEY".equals(basevo.getField().req_field_name) && basevo.getValue().length() >= 43
				&& basevo.getValue().length() < LENGTH) {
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
		
		int bytelength = basevo.getMd().length;
		int tempvalue = bytelength+currentPos-reply.length;
		// Positive means the field runs past the reply, and the read is cut to the bytes left.
		// Example: length 10, currentPos 5 and a 12-byte reply read 7 bytes and return currentPos
		// 12.
		if(tempvalue>0){
			bytelength = reply.length - currentPos;
		}
		String value = "";
		byte[] DataVal = null;
		try {
			DataVal = new byte[bytelength];

			int s = bytelength;
			for (int i = 0; i < s ; i++) {

				DataVal[i] = reply[currentPos];
				currentPos++;
			}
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
	/**
	 * Needs at least 43 characters. Characters 28-34 become 4 packed bytes between 28 and 8
	 * default-charset text bytes, inside a space-filled 64-byte buffer.
	 */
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
			int tempvalue = Integer.parseInt(String.valueOf(value.charAt(i)));
			sb.append(StringUtil.fillZeroLeft(Integer.toBinaryString(tempvalue), 4));
		}
		sb.append(Integer.toBinaryString(12));
		String temp = sb.toString();
		// Seven digits plus the sign nibble 0xC give 4 bytes; a non-digit character makes parseInt
		// throw.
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
