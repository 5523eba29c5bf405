/*
 * Handles a fixed-width amount field whose bytes carry digits with two implied decimals, using
 * Formatter.Encoding or GB18030 as the charset. writeValueToByte validates the value through
 * checkDataFormat, removes the decimal points and lets DateTypeUtil.charFill pad it with '0' to
 * md.length before encoding. readValueFromByte reverses this, inserting a point before the last
 * two characters, and then runs the same check on the result.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DateTypeUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

public class Amt1DataType implements IDataType {
	private String encoding = null;

	public Amt1DataType() throws EsbException {
		encoding = (String) ConfigManager.getInstance().get(
				"Formatter.Encoding");
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			// Any Exception, including a NullPointerException from a null basevo or value, is
			// reported as E000A326.
			return basevo.getValue().getBytes(encoding).length;
		} catch (Exception nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
	}

	public void checkDataFormat(final BaseVO basevo) throws EsbException {
		if (basevo == null || basevo.getMd() == null
				|| basevo.getField() == null) {
			return;
		}
		// Validation is delegated to DateTypeUtil.isAmtNumber with 2 as its second argument; a
		// false result raises E000A318.
		boolean isOk = DateTypeUtil.isAmtNumber(basevo.getValue(), 2);
		if (!isOk) {
			throw new EsbException("E000A318", " it is not a right number type!");
		}
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo)
			throws EsbException {
		if (basevo == null || basevo.getMd() == null) {
			return;
		}
		if (basevo.getValue() == null) {
			return;
		}
		// Called outside the try block, so a format failure surfaces as E000A318 instead of being
		// wrapped as E000A326.
		checkDataFormat(basevo);
		byte val[] = null;
		try {
			String value = basevo.getValue();
			// Every point is removed, so "123.45" becomes "12345" before filling.
			value = value.replaceAll("\\.", "");

			basevo.setValue(DateTypeUtil.charFill(value, '0', 1, 3, basevo
					.getMd().length));
			val = basevo.getValue().getBytes(encoding);
		} catch (Exception nfe) {
			throw new EsbException("E000A326", "", nfe);
		}
		basevo.setVal(val);
		return;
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
			DataVal = DateTypeUtil.readFromBytes(reply, currentPos, basevo
					.getMd().length);
			// The position advances by the full field width.
			currentPos = currentPos + basevo.getMd().length;
			value = new String(DataVal, encoding);
			// Splits off the last two characters as decimals, e.g. "0000012345" becomes
			// "00000123.45"; a field shorter than two characters makes substring throw, reported
			// as E000A326.
			value = value.substring(0, value.length() - 2) + "."
					+ value.substring((value.length() - 2), value.length());
			value = DateTypeUtil.removeLeftZero(value);
		} catch (Exception nfe) {
			throw new EsbException("E000A326", "", nfe);
		}

		basevo.setVal(DataVal);
		basevo.setValue(value);
		// The check runs after basevo is updated, so on failure basevo already holds the decoded
		// value.
		checkDataFormat(basevo);
		return currentPos;
	}
}
