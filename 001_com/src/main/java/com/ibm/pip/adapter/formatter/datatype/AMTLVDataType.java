/*
 * Encodes an amount as a one-byte length prefix followed by the amount text, and decodes it back,
 * using Formatter.Encoding or GB18030 as the charset. writeValueToByte turns a digit string with
 * two implied decimals into text with a point. It passes that text through DataProcUtil.fillValue,
 * then stores the length byte and the encoded bytes together as val. readValueFromByte reads the
 * length byte at currentPos as an unsigned count, takes that many bytes, removes a single decimal
 * point and returns the position after the data. The number of decimals is fixed at two, and md is
 * not consulted.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.NumberUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class AMTLVDataType implements IDataType {
	private String encoding = null;

	public AMTLVDataType() throws EsbException {
		encoding = (String) ConfigManager.getInstance().get(
				"Formatter.Encoding");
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
		if (basevo == null || basevo.getMd() == null
				|| basevo.getField() == null) {
			return;
		}
		String money = basevo.getValue().trim();
		if (!NumberUtil.isNumeric(money)) {
			Log.getInstance().stdError(" it is not a AMTLV type!");
			throw new EsbException("E000A318", " it is not a AMTLV type!");
		}
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo)
			throws EsbException {
		if (basevo == null) {
			return;
		}
		byte val[] = null;
		try {
			if (basevo.getValue() != null) {
				String money = basevo.getValue();
				int fieldlength = 0;
				String flagnum = "pqrstuvwxy";
				// Blank input becomes "" and skips the decimal placement.
				if (money == null || (fieldlength = money.trim().length()) == 0) {
					money = "";
				} else {
					String lastChar = money.substring(fieldlength - 1,
							fieldlength);
					// A trailing letter p to y is replaced by its index digit, so "12345t" reads
					// as "123454".
					int pos = flagnum.indexOf(lastChar);
					if (pos != -1) {
						money = money.substring(0, fieldlength - 1).concat(
								String.valueOf(pos));
					}
					money = CommonUtil.removeLeftZero(money);
					fieldlength = money.length();
					// Two implied decimals: "12345" gives "123.45", "45" gives "0.45", "5" gives
					// "0.05".
					if (fieldlength > 2) {
						money = money.substring(0, fieldlength - 2) + "."
								+ money.substring(fieldlength - 2, fieldlength);
					} else if (fieldlength == 2) {
						money = "0." + money;
					} else
						money = "0.0" + money;
				}
				basevo.setValue(money);
				DataProcUtil.fillValue(mo, basevo, encoding);
				// The prefix is the encoded byte count in hex, so it must fit in two hex digits, 0
				// to 255 bytes; 256 or more gives three digits and fails with EXT_ATTRIBUTES. For
				// example "123.45" is 6 bytes, giving "6" and then "06".
				String length = Integer.toHexString(basevo.getValue()
						.getBytes(encoding).length);
				if (length.length() < 2) {
					int distance = 2 - length.length();
					for (int i = 0; i < distance; i++) {
						length = "0" + length;
					}
				} else if (length.length() > 2) {
					throw new EsbException("EXT_ATTRIBUTES",
							"AMTLV格式数据转换失败,数据长度超长");
				}
				byte lengthVal[] = null;
				lengthVal = new byte[1];
				// Parsing as Short and keeping the low byte lets counts 128 to 255 be stored, as
				// negative Java bytes.
				lengthVal[0] = Short.valueOf(length, 16).byteValue();
				byte dataVal[] = basevo.getValue().getBytes(encoding);
				int k = 0;
				// Layout of val: one length byte, then the data bytes.
				val = new byte[lengthVal.length + dataVal.length];
				int s = lengthVal.length;
				for (int i = 0; i < s; i++) {
					val[k++] = lengthVal[i];
				}
				s = dataVal.length;
				for (int i = 0; i < s; i++) {
					val[k++] = dataVal[i];
				}
			} else {
				// A null value is written as a single zero length byte.
				val = new byte[1];
				val[0] = Short.valueOf("0", 16).byteValue();
			}

		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		basevo.setVal(val);
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte reply[],
			int currentPos)
	throws EsbException {
		if (basevo == null || reply == null) {
			return currentPos;
		}
		String value = "";
		String temp;
		byte DataVal[] = null;
		try {
			byte lengthVal[] = new byte[1];
			for (int i = 0; i < 1; i++) {
				lengthVal[i] = reply[currentPos++];
			}
			int length = 0;
			// Java bytes are signed, so a negative length byte is shifted by 256, e.g. -56 means
			// 200; the count is therefore 0 to 255.
			if (lengthVal[0] < 0) {
				length += lengthVal[0] + 256;
			} else {
				length += lengthVal[0];
			}
			DataVal = new byte[length];
			// No bounds check against reply: a length running past its end throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < length; i++) {
				DataVal[i] = reply[currentPos++];
			}
			value = new String(DataVal, encoding);
			temp = value.trim();
			int firstIndex = temp.indexOf(".");
			int lastIndex = temp.lastIndexOf(".");
			// The fraction is neither padded nor truncated, so "12.5" yields "125" and "12.50"
			// yields "1250".
			if (firstIndex != -1) {
				if (firstIndex != lastIndex) {
					Log.getInstance().stdError(" it is not a AMTLV type!");
					throw new EsbException("E000A318", "the value have more than one decimal");
				}
				// interceptDecVal 小数部分截取的小数部分
				String interceptDecVal = temp.substring(firstIndex + 1);
				temp = temp.substring(0, firstIndex).concat(interceptDecVal);
			}
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}

		value = temp;
		// val holds only the data bytes, not the length prefix, while currentPos now points past
		// both.
		basevo.setVal(DataVal);
		basevo.setValue(value);
		return currentPos;
	}
}
