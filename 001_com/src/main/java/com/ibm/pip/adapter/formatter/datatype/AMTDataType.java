/*
 * Converts an amount field between an implied-decimal digit string and fixed-width text, using
 * Formatter.Encoding or GB18030 as the charset. writeValueToByte treats the last dec digits as the
 * fraction, inserts the point and restores a leading minus sign. It then lets
 * DataProcUtil.fillValue act on the result before encoding it into val. readValueFromByte goes the
 * other way: it reads md.length bytes at currentPos, normalises the fraction to dec digits, drops
 * the point and zero-fills, then returns the position after the field. checkDataFormat is separate
 * and only requires the trimmed value to pass NumberUtil.isNumeric.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.NumberUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class AMTDataType implements IDataType {
	private String encoding = (String) ConfigManager
			.getInstance().get("Formatter.Encoding");

	public AMTDataType() throws EsbException {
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

	public void checkDataFormat(final BaseVO basevo) throws EsbException {
		if (basevo == null || basevo.getMd() == null
				|| basevo.getField() == null) {
			return;
		}
		// Once md and field are present the value must be non-null; only its surrounding spaces
		// are ignored by the numeric check.
		String money = basevo.getValue().trim();
		if (!NumberUtil.isNumeric(money)) {
			Log.getInstance().stdError(" it is not a AMT type!");
			throw new EsbException("E000A318", " it is not a AMT type!");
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
		int MDDecLength = basevo.getMd().dec;
		if (!NumberUtil.isNumeric(String.valueOf(MDDecLength))) {
			return;
		}

		byte val[] = null;
		try {
			String money = basevo.getValue();
			String signal = "";
			// The sign is taken off before the suffix-letter and zero handling and put back at the
			// end, so "-00012s" with dec 2 ends as "-1.23".
			if (money.startsWith("-")) {
				signal = "-";
				money = money.substring(1);
			}
			int length = 0;
			// A final letter from p to y is replaced by its index in this string, p = 0 through y
			// = 9.
			String flagnum = "pqrstuvwxy";
			// Blank input becomes the empty string and skips the decimal placement.
			if (money == null || (length = money.trim().length()) == 0) {
				money = "";
			} else {
				String lastChar = money.substring(length - 1, length);
				int pos = flagnum.indexOf(lastChar);
				if (pos != -1) {
					money = money.substring(0, length - 1).concat(
							String.valueOf(pos));
				}
				money = CommonUtil.removeLeftZero(money);
				length = money.length();
				// With dec = 2, "5" has length 1 <= 2 and becomes "0." plus one zero plus "5" =
				// "0.05", while "12345" splits into "123" + "." + "45".
				if (length <= MDDecLength) {
					StringBuffer moneyBF = new StringBuffer("0.");
					for (int i = 0; i < (MDDecLength - length); i++) {
						moneyBF.append("0");
					}
					money = moneyBF + money;
				} else {
					money = money.substring(0, length - MDDecLength) + "."
							+ money.substring(length - MDDecLength, length);
				}
			}
			if (signal.length() > 0) {
				money = signal + money;
			}
			basevo.setValue(money);
			// fillValue receives the already formatted amount, and the bytes are then taken from
			// whatever value it leaves in basevo.
			DataProcUtil.fillValue(mo, basevo, this.encoding);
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
		String temp;
		byte DataVal[] = null;
		try {
			// Reads exactly md.length bytes; unlike the char types, zero bytes are decoded as they
			// are.
			DataVal = new byte[basevo.getMd().length];
			for (int i = 0; i < basevo.getMd().length; i++) {
				DataVal[i] = reply[currentPos++];
			}
			value = new String(DataVal, encoding);
			temp = value.trim();
			// An all-blank field skips normalisation, so temp stays "" and the value becomes the
			// empty string.
			if (!temp.equals("")) {
			// ## 如果该类型字段的trim之后带"."
			int firstIndex = temp.indexOf(".");
			int lastIndex = temp.lastIndexOf(".");
			// Equal indexes mean zero or one point; two or more points fail with E000A318.
			if (firstIndex != lastIndex) {
				Log.getInstance().stdError(" it is not a AMT type!");
				throw new EsbException("E000A318", " the value have more than one decimal");
			}
			int MDDecLength = basevo.getMd().dec;
			// A value with no point is treated as having an empty fraction, which the step below
			// fills to dec digits.
			if (firstIndex == -1) {
				temp = temp.concat(".");
				firstIndex = temp.length() - 1;
			}
			// decValue 小数部分截取的小数部分
			String decValue = temp.substring(firstIndex + 1);
			decValue= decValue.trim();
			// 1.小数超出范围则截断小数点后后几位
			// 2.小数不够位数范围则进行补0操作
			if (decValue.length() < MDDecLength) {
				int distance = MDDecLength - decValue.length();
				decValue = ByteBufferUtil.bytesFill(decValue, 1, (byte) '0',
						distance);
			} else if (decValue.length() > MDDecLength) {
				decValue = decValue.substring(0, MDDecLength);
			}
			// The point is dropped here; with dec 2, "12.345" keeps "34" and becomes "1234".
			temp = temp.substring(0, firstIndex).concat(decValue);
			//1.如果有负号：截去负号，补"0"，变成XXXXXXX格式
			if (temp.indexOf("-") != -1) {
				// The minus becomes a zero and is put back in front after filling; the fill count
				// md.length - 2 - length leaves room for it. For example, with md.length 10,
				// "-1250" becomes 8 filled characters plus "-", nine in all, the same width the
				// unsigned branch aims for.
				temp = temp.replace("-", "0"); // 去负号
				if (temp.length() < basevo.getMd().length - 1) {
					temp = ByteBufferUtil.bytesFill(temp, 0, (byte) '0',
							basevo.getMd().length - 2 - temp.length());
				}
				temp = "-" + temp;
				}else{
					// 2.如果无负号：直接补0，变成XXXXXXX格式
				if (temp.length() < basevo.getMd().length - 1) {
					temp = ByteBufferUtil.bytesFill(temp, 0, (byte) '0',
							basevo.getMd().length - 1 - temp.length());
				}
			}
			}
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}

		// val keeps the raw field bytes while value holds the normalised digit string.
		value = temp;
		basevo.setVal(DataVal);
		basevo.setValue(value);
		return currentPos;
	}
}
