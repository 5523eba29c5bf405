/*
 * Validates decimal values that have exactly three fractional digits and turns them into bytes for
 * an outgoing message. The encoding comes from the Formatter.Encoding setting, with GB18030 when
 * that is unset. writeValueToByte checks the value with checkDataFormat, left-pads it with '0' to
 * the field's configured length and stores the encoded bytes on the BaseVO. getValueLength counts
 * bytes without the '.', and readValueFromByte decodes nothing and returns 0.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class Decimal3DataType implements IDataType {

	private String encoding = (String) ConfigManager.getInstance().get(
			"Formatter.Encoding");

	public Decimal3DataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	/**
	 * Skips silently when the VO, its metadata or its field is missing. Otherwise "12.345" passes,
	 * while "12.34", "-1.000" and "" fail with E000A318.
	 */
	public void checkDataFormat(BaseVO basevo) throws EsbException {
		if (basevo == null || basevo.getMd() == null || basevo.getField() == null) {
			return;
		}
		if (!DecimalUtil.isDecimal3(basevo.getValue())) {
			Log.getInstance().stdError(" it is not a right number type!");
			throw new EsbException("E000A318", " it is not a right number type!");
		}
	}

	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			String value = basevo.getValue();
			// Only the digits are counted, so "1.234" gives 4 bytes.
			value = value.replace(".", "");
			return value.getBytes(encoding).length;
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply,
			int currentPos) throws EsbException {
		return 0;
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
		if (basevo == null || basevo.getMd() == null) {
			return;
		}
		if (basevo.getValue() == null) {
			return;
		}
		checkDataFormat(basevo);
		byte val[] = null;
		try {
			// Padding counts characters, not bytes. With length 8, "1.234" (5 characters) gets
			// three zeros and becomes "0001.234". Longer values are left as they are.
			if(basevo.getValue().length()<basevo.getMd().length){
				int dis = basevo.getMd().length - basevo.getValue().length();
				for(int k=0;k<dis;k++){
					basevo.setValue("0"+basevo.getValue());
				}
			}
			val = basevo.getValue().getBytes(encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		basevo.setVal(val);
	}
	
	public static void main(String args[]){
		String text ="1.234";
		System.out.println(text.length());
		text = text.replace(".", "");
		int byteCount = text.getBytes().length;
		System.out.println(byteCount);
	}

}
