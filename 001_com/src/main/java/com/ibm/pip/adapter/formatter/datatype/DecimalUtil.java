/*
 * Converts amounts and rates between a readable form with a '.' and signed fixed-width message
 * text, and decodes single fields by their data type. formatAmountAndRate turns message text such
 * as "0000010000+" into "00001.0000" and takes the number of fractional digits from the field
 * name. unformatAmountAndRate goes the other way, using the fixed-width String.format helpers.
 * formatValueByType hands bytes to the IDataType found for the field's type. Every method is
 * static and no state is shared.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.math.BigDecimal;

public class DecimalUtil {

	/**
	 * len is the total width including the sign and the '.', so formatDecimal(1.5, 8, 2) uses
	 * "%08.2f" and gives "00001.50".
	 */
	public static String formatDecimal(double value, long len, long decimal) {
		return String.format("%0" + len + "." + decimal + "f", value);
	}

	/**
	 * Width 18 with three decimals: 2.0 becomes "00000000000002.000", and a minus sign takes the
	 * place of one leading zero.
	 */
	public static String formatDecimal3(double value) {
		return String.format("%018.3f", value);
	}

	/**
	 * Width 15 with six decimals: 6.5 becomes "00000006.500000".
	 */
	public static String formatDecimal6(double value) {
		return String.format("%015.6f", value);
	}

	/**
	 * Width 11 with four decimals: 1.0 becomes "000001.0000".
	 */
	public static String formatDecimal4(double value) {
		return String.format("%011.4f", value);
	}

	/**
	 * Requires digits, a '.', then exactly three digits: "0.500" passes, while ".500", "1.5" and
	 * "-1.500" fail.
	 */
	public static boolean isDecimal3(String s) {
		if (s == null || s == "") {
			return false;
		}
		return s.matches("^[0-9]+\\.[0-9]{3}$");
	}

	public static boolean isDecimal6(String s) {
		if (s == null || s == "") {
			return false;
		}
		return s.matches("^[0-9]+\\.[0-9]{6}$");
	}

	public static void main(String args[]) {
		BigDecimal b;
		try {
			b = new BigDecimal("2.000");

			System.out.println(b.toString());
			System.out.println(String.valueOf(b));
			System.out.println(formatAmountAndRate("amount1",
					"02000000000001009"));
			System.out.println(unformatAmountAndRate("AMOUNT2", "-3.833"));
			System.out.println(formatAmountAndRate("buyunitrate", "0000010000+"));
		} catch (EsbException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 格式化报文
	 */
	public static String formatAmountAndRate(String filedName, String value)
			throws EsbException {
		// Text that already holds a '.' is returned unchanged. Otherwise each branch takes the
		// last character as a sign ('-' makes the result negative, any other character is
		// dropped), drops a leading '0', and puts the '.' before the last 3, 4 or 6 digits ahead
		// of the sign.
		if(value != null&&value.contains(".")){
			return value;
		}
		// This branch is tested first, so a name holding both "fee" and "rate" gets three
		// decimals. Example "02000000000001009": the leading '0' and the trailing '9' are dropped,
		// which gives "200000000000.100".
		if (filedName.contains("amount") || filedName.contains("fee")) {
			if (value != null && !"".equals(value.trim()) && value.length() > 3) {
				String amount = "";
				if (value.startsWith("0")) {
					amount = value.substring(1, value.length() - 4)
							+ "."
							+ value.substring(value.length() - 4,
									value.length() - 1);
				} else {
					amount = value.substring(0, value.length() - 4)
							+ "."
							+ value.substring(value.length() - 4,
									value.length() - 1);
				}
				if (value.endsWith("-")) {
					amount = "-" + amount;
				}
				return amount;
			}
		} else if (filedName.equals("buyunitrate")
				|| filedName.equals("sellunitrate")) {
			// Four decimals: "0000010000+" gives "00001.0000".
			if (value != null && !"".equals(value.trim()) && value.length() > 4) {
				String amount = "";
				if (value.startsWith("0")) {
					amount = value.substring(1, value.length() - 5)
							+ "."
							+ value.substring(value.length() - 5,
									value.length() - 1);
				} else {
					amount = value.substring(0, value.length() - 5)
							+ "."
							+ value.substring(value.length() - 5,
									value.length() - 1);
				}
				if (value.endsWith("-")) {
					amount = "-" + amount;
				}
				return amount;
			}
		} else if (filedName.contains("rate")
				&& !"operatecode".equals(filedName)
				&& !filedName.contains("type") && !"ratedate".equals(filedName)
				&& !"chargesellingrate".equals(filedName)
				&& !"buyunitrate".equals(filedName)
				&& !"sellunitrate".equals(filedName)) {
			// Six decimals for the remaining names that hold "rate": "00000006500000+" gives
			// "0000006.500000".
			if (value != null && !"".equals(value.trim()) && value.length() > 6) {
				String amount = "";
				if (value.startsWith("0")) {
					amount = value.substring(1, value.length() - 7)
							+ "."
							+ value.substring(value.length() - 7,
									value.length() - 1);
				} else {
					amount = value.substring(0, value.length() - 7)
							+ "."
							+ value.substring(value.length() - 7,
									value.length() - 1);
				}
				if (value.endsWith("-")) {
					amount = "-" + amount;
				}
				return amount;
			}
		} else if (filedName.equals("accountbalance")) {
			if (value != null && !"".equals(value.trim()) && value.length() > 3) {
				String amount = "";
				if (value.startsWith("0")) {
					amount = value.substring(1, value.length() - 4) + "."
							+ value.substring(value.length() - 4, value.length() - 1);
				} else {
					amount = value.substring(0, value.length() - 4) + "."
							+ value.substring(value.length() - 4, value.length() - 1);
				}
				if (value.endsWith("-")) {
					amount = "-" + amount;
				}
				return amount;
			}
		}

		// Other fields, null values and values too short for their branch fall through unchanged.
		return value;

	}

	/*
	 * 格式化报文
	 */
	public static String unformatAmountAndRate(String filedName, String value)
			throws EsbException {
		// Inverse of formatAmountAndRate for uppercase field names. The number is zero-padded, its
		// '.' removed and its sign moved to the end, a '0' taking the place of a '-', so negative
		// and positive values have one width. Double.valueOf throws NumberFormatException on
		// non-numeric text.
		if (value == null || "".equals(value.trim())) {
			return value;
		}
		// This test comes first, so any name holding "AMOUNT" gets three decimals, even one that
		// ends in "RATE".
		if (filedName.contains("AMOUNT")) {
			if (value != null && !"".equals(value.trim())) {
				if (value.endsWith("-")) {
					value = "-" + value.substring(0, value.length() - 1);
				}
				// "-3.833" becomes "-0000000000003.833", then "-00000000000003833", then
				// "00000000000003833-". 2.0 becomes "00000000000002000+". Both results are 18
				// characters.
				String amount = formatDecimal3(Double.valueOf(value));
				amount = amount.replace(".", "");
				if (amount.startsWith("-")) {
					amount = "0" + amount.substring(1) + "-";
				} else {
					amount += "+";
				}
				return amount;

			}
		} else if (filedName.equals("BUY_RATE_UNIT")
				|| filedName.equals("SELLING_RATE_UNIT")) {
			if (value != null && !"".equals(value.trim())) {
				// 1.0 becomes "000001.0000", then "0000010000+", which formatAmountAndRate reads
				// back as "00001.0000".
				String amount = formatDecimal4(Double.valueOf(value));
				amount = amount.replace(".", "");
				if (amount.startsWith("-")) {
					amount = "0" + amount.substring(1) + "-";
				} else {
					amount += "+";
				}
				return amount;
			}
		} else if (filedName.contains("RATE") && filedName.endsWith("RATE")) {
			if (value != null && !"".equals(value.trim())) {
				String amount = formatDecimal6(Double.valueOf(value));
				amount = amount.replace(".", "");
				if (amount.startsWith("-")) {
					amount = "0" + amount.substring(1) + "-";
				} else {
					amount += "+";
				}
				return amount;
			}
		} else if (filedName.equals("rmtamount1") || filedName.equals("rmtamount2")
				|| filedName.equals("amount1") || filedName.equals("amount2")) {
			// Only these lowercase names reach this branch, because the uppercase AMOUNT test
			// above does not match them.
			if (value != null && !"".equals(value.trim())) {
				String amount = formatDecimal3(Double.valueOf(value));
				amount = amount.replace(".", "");
				if (amount.startsWith("-")) {
					amount = "0" + amount.substring(1) + "-";
				} else {
					amount += "+";
				}
				return amount;
			}
		} else if (filedName.equals("FEE_COUNT")
				|| filedName.startsWith("taxcostamount")
				|| "ACCOUNT_BALANCE".equals(filedName)) {
			if (value != null && !"".equals(value.trim())) {
				String amount = formatDecimal3(Double.valueOf(value));
				amount = amount.replace(".", "");
				if (amount.startsWith("-")) {
					amount = "0" + amount.substring(1) + "-";
				} else {
					amount += "+";
				}
				return amount;
			}
		}
		return value;
	}

	/**
	 * 按数据类型格式化报文
	 * 
	 * @param mo
	 * @param basevo
	 * @param bytes
	 * @return
	 * @throws EsbException
	 */
	public static String formatValueByType(MsgObject mo, BaseVO basevo,
			byte[] bytes) throws EsbException {
		// Decoding always starts at offset 0 of bytes, and the result is the value string that
		// readValueFromByte left on the VO.
		try {
			// 取得数据类型
			IDataType idatetype = DataProcUtil.PgetDataTypeInstance(basevo
					.getMd().type);
			// 异常判断
			if (idatetype == null) {
				throw new EsbException("E000A317", "-" + basevo.getMd().type);
			}
			// 解析到数据类
			idatetype.readValueFromByte(mo, basevo, bytes, 0);
			return basevo.getValue();
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(
					"处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(),
					mo);
			throw esbEx;
		} catch (Exception ex) {
			Log.getInstance().bizError(
					"处理失败 field：" + basevo.getField().toString() + "\n md：" + basevo.getMd().toString(),
					mo);
			throw new EsbException("E000A999", ex);
		}
	}
}
