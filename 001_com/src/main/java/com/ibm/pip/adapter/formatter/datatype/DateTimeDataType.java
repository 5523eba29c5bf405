/*
 * Converts a date-time field between its string value and its bytes in the configured encoding,
 * GB18030 by default, validating against the pattern yyyyMMddHHmmss. writeValueToByte checks the
 * value before encoding it. readValueFromByte copies the metadata length from currentPos, sets
 * both forms and then checks, so a failing reply still leaves them set when EsbException E000A318
 * is thrown.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.DateUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class DateTimeDataType implements IDataType {
	private String encoding =(String)ConfigManager.getInstance().get("Formatter.Encoding");
	public DateTimeDataType() throws EsbException {		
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

	public void checkDataFormat(BaseVO basevo) throws EsbException {
		if (basevo == null || basevo.getMd() == null || basevo.getField() == null)
			return;

		// Read as SimpleDateFormat letters, the pattern spans 14 digits: 4 for the year, then 2
		// each for month, day, hour, minute and second.
		if (!DateUtil.checkDate(basevo.getValue(),"yyyyMMddHHmmss")) {
			Log.getInstance().stdError(" it is not a right datetime type!");
			throw new EsbException("E000A318",
					" it is not a right datetime type!");
		}

	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo)
			throws EsbException {
		if (basevo == null)
			return;
		if (basevo.getValue() == null)
			return;
		// A rejected value throws before setVal, leaving the previous bytes in place.
		checkDataFormat(basevo);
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
			DataVal = new byte[basevo.getMd().length];
			// Each step reads and advances currentPos with no bounds check, so bytes past the end
			// of the reply raise ArrayIndexOutOfBoundsException rather than EsbException.
			for (int i = 0; i < basevo.getMd().length; i++) {
				DataVal[i] = reply[currentPos++];
			}
			value = new String(DataVal, encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		basevo.setVal(DataVal);
		basevo.setValue(value);
		checkDataFormat(basevo);
		return currentPos;
	}

}
