/*
 * Checks that a field value is a decimal with exactly six fractional digits, such as "0.123456".
 * It loads the same encoding setting as the other data types, with GB18030 as the fallback, but
 * the length, read and write methods do no work, and the first two return 0.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

public class Decimal6DataType implements IDataType {

	private String encoding = (String) ConfigManager.getInstance().get(
			"Formatter.Encoding");

	public Decimal6DataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}

	/**
	 * A missing VO, metadata or field skips the check; otherwise a value that does not match
	 * throws E000A318.
	 */
	public void checkDataFormat(BaseVO basevo) throws EsbException {
		if (basevo == null || basevo.getMd() == null || basevo.getField() == null) {
			return;
		}
		if (!DecimalUtil.isDecimal6(basevo.getValue())) {
			Log.getInstance().stdError(" it is not a right number type!");
			throw new EsbException("E000A318", " it is not a right number type!");
		}
	}

	public int getValueLength(BaseVO basevo) throws EsbException {
		return 0;
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply,
			int currentPos) throws EsbException {
		return 0;
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
		
	}

}
