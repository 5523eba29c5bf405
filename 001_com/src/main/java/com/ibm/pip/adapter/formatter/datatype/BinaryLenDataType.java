package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

/**
 * 二进制数据反转
 */
public class BinaryLenDataType implements IDataType {
	/**
	 * Falls back to GB18030 when "Formatter.Encoding" is not configured.
	 */
	private String encoding =
		(String) ConfigManager.getInstance().get("Formatter.Encoding");

	/**
	 * Constructor
	 * @throws EsbException
	 */
	public BinaryLenDataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}
	/**
	 * 得到二进制域的长度
	 */
	public int getValueLength(BaseVO basevo) throws EsbException {
		// Counts the encoded bytes of the hex text, capped at the field length.
		try {
			int templength = basevo.getValue().getBytes(encoding).length;
			if (templength <= basevo.getMd().length) {
				return templength;
			} else {
				return basevo.getMd().length;
			}

		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException(
				"E000A326",
				nfe);
		}
	}
	/**
	 * reverse the byte order of the hex string, then pad it with trailing
	 * zeros or keep its leftmost twice-the-field-length characters.
	 */
	public void checkDataFormat(BaseVO basevo) throws EsbException {
		if ((basevo != null) && (basevo.getMd() != null) && (basevo.getField() != null)) {
			
			// The value must not be null. The swap reverses the byte order of the hex text:
			// "0A1B2C" becomes "2C1B0A" and "11223344" becomes "44332211".
			char[] c = basevo.getValue().toCharArray();
			for (int i = 0; i < (basevo.getValue().length()+1) / 2;i=i+2) {
			    char t = c[i];
			    c[i] = c[c.length - i - 1-1];
			    c[c.length - i - 1-1] = t;
				t = c[i+1];
				c[i+1] = c[c.length - i - 1];
				c[c.length - i - 1] = t;
			}
			// The reversal happens before padding, so zeros are added on the right and a cut keeps the
			// left: both fall on the high-order bytes, as in the unreversed binary types.
			basevo.setValue(new String(c));

			// A zero-length field keeps the reversed text without padding or cutting.
			if (basevo.getMd().length != 0) {

				if (basevo.getValue().length() < basevo.getMd().length * 2) {

					/* 右补0 */
					int distance =
						basevo.getMd().length * 2 - basevo.getValue().length();
					String temp = basevo.getValue();
					for (int i = 0; i < distance; i++) {
						temp = temp + "0";
					}
					basevo.setValue(temp);
				} else if (
					basevo.getValue().length() > basevo.getMd().length * 2) {
					basevo.setValue(
						basevo.getValue().substring(0, basevo.getMd().length * 2));
				}
			}	
					
		} else
			return;
	}
	/**
	 * put real value into byte array
	 * if real value is null, do not padding any character.
	 * @param mo -message object
	 * @param basevo -base value object
	 * @throws EsbException
	 */
	public void writeValueToByte(MsgObject mo, BaseVO basevo)
		throws EsbException {

		if ((basevo != null) && (basevo.getMd() != null)) {
			if (basevo.getValue() == null)
				return;
			// This call also stores the reversed text back into basevo, so after writing, the
			// value no longer reads in its input order.
			checkDataFormat(basevo);
			byte[] val = null;

			val = new byte[basevo.getMd().length];

			for (int i = 0; i < basevo.getMd().length; i++) {

				String temp = basevo.getValue().substring(i*2,i*2+2);
				val[i] = Short.valueOf(temp,16).byteValue();
			}
			basevo.setVal(val);
		} else
			return;
	}
	/**
	 * Convert bytes from byte array to real value
	 * @param MsgObject,BaseValueObject,byte[] reply,currentPos
	 * @return new currentPos
	 * @throws EsbException
	 */
	public int readValueFromByte(
		MsgObject mo,
		BaseVO basevo,
		byte[] reply,
		int currentPos)
		throws EsbException {
		if ((basevo != null) && (basevo.getMd() != null) && (reply != null)) {

			String value = "";
			byte[] DataVal = null;

			DataVal = new byte[basevo.getMd().length];

			for(int i = 0;i<basevo.getMd().length;i++){
				DataVal[i] = reply[currentPos++];
			}
			
			// Turns each byte into two lower-case hex digits, using the same 0..255 mapping as the
			// other binary types.
			for(int i =0;i<DataVal.length;i++){
				int tempvalue = 0;
				if(DataVal[i]<0){
					tempvalue = tempvalue + DataVal[i] +256; 
				}else{
					tempvalue = tempvalue + DataVal[i];
				}
				String temp = Integer.toHexString(tempvalue);
				if(temp.length()<2){
					temp = "0"+temp;
				}
				value = value + temp;	
			}


			basevo.setVal(DataVal);
			basevo.setValue(value);

			// The reversal runs again on reading, so bytes 1B 0A read back as "0a1b". Writing
			// "0A1B" and reading it returns the original order in lower case.
			checkDataFormat(basevo);

			return currentPos;

		} else
			return currentPos;
	}

}
