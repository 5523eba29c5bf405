/*
 * Converts a decimal amount between its text form in a BaseVO and a '*'-terminated byte field of a
 * message, using the configured charset. On write, the value is checked, its '.' is swapped for
 * ',' and a '*' is appended when it fits, and the bytes go to setVal. On read, bytes are taken
 * from reply at currentPos up to the next '*' or a whole field length. The terminator is stripped,
 * ',' goes back to '.', both forms are stored and checked, and the advanced position is returned.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.DateTypeUtil;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

public class Amt2DataType implements IDataType {
	/**
	 * Charset for every string-byte conversion, read from the Formatter.Encoding setting; this
	 * initializer runs before the constructor body, which substitutes GB18030 when the setting is
	 * absent.
	 */
	private String encoding =
		(String) ConfigManager.getInstance().get("Formatter.Encoding");

	/**
	 * Constructor
	 * @throws EsbException
	 */
	public Amt2DataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}
	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			// Length is the byte count in the configured charset, not the character count; any
			// failure, a null value included, is logged and rethrown as E000A326.
			return basevo.getValue().getBytes(encoding).length;
		} catch (Exception nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException(
				"E000A326",
				nfe);
		}
	}
	/**
	 * check the data format, use a string to represent a real number.
	 */
	public void checkDataFormat(BaseVO basevo) throws EsbException {

		// Nothing is checked when the value object, its field metadata or its field is missing.
		if ((basevo == null) || (basevo.getMd() == null) || (basevo.getField() == null)){ 
			return;
		}
		
		// The value must pass DateTypeUtil.isAmtNumber with 2 as its second argument, otherwise
		// E000A318 is thrown.
		if (!DateTypeUtil.isAmtNumber(basevo.getValue(), 2)) {
			throw new EsbException(
				"E000A318",
				" it is not a right number type!");
		}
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

		if (basevo == null)
			return;
		if (basevo.getValue() == null)
			return;
		checkDataFormat(basevo);
		byte[] val = null;
		try {
			
			String value = basevo.getValue();
			// The decimal point is sent as a comma and readValueFromByte turns commas back into
			// points, e.g. "12.50" is written as "12,50*".
			value = value.replaceAll("\\.","\\,");

			val = value.getBytes(encoding);
			Log.getInstance().bizDebug("value length=" + val.length,mo);
			Log.getInstance().bizDebug(
				"field length=" + basevo.getMd().length,mo);
			// The '*' terminator is added only when the encoded value does not exceed the field
			// length; a longer value is passed on without one.
			if (val.length <= basevo.getMd().length) {

				// An empty value needs its own branch: lastIndexOf("*") gives -1 and length() - 1
				// is also -1, so the next test alone would treat it as already terminated.
				if (basevo.getValue().length() == 0) {

					val =
						DateTypeUtil.bytesAdd(val, "*".getBytes(encoding));
				} else if (basevo.getValue().lastIndexOf("*")
					!= basevo.getValue().length() - 1) {
					val =
						DateTypeUtil.bytesAdd(val, "*".getBytes(encoding));
				}
			}
		} catch (Exception nfe) {
			throw new EsbException("E000A326", "", nfe);
		}
		basevo.setVal(val);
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
		if ((basevo != null)
			&& (basevo.getMd() != null)
			&& (reply != null)) {

			String value = "";
			byte[] DataVal = null;

			try {
				int star =
					DateTypeUtil.indexInside(
						reply,
						"*".getBytes(),
						currentPos,
						true);
				// The match position is made relative to currentPos, e.g. currentPos 10 with a '*'
				// found at 14 gives 4.
				star = star - currentPos;
				Log.getInstance().bizDebug("star position="+star,mo);
				Log.getInstance().bizDebug("meta position="+basevo.getMd().length,mo);
				// With a field length of 8, offsets 0 to 7 and 9 read up to the '*' and move the
				// cursor by the offset; a negative offset or any other value consumes exactly the
				// field length.
				if ((star >= 0)&&((star < basevo.getMd().length)||(star == basevo.getMd().length+1))) {
					
					DataVal =
						DateTypeUtil.readFromBytes(
							reply,
							currentPos,
							star - 1);
					currentPos = currentPos + star;
				} else {
					DataVal =
						DateTypeUtil.readFromBytes(
							reply,
							currentPos,
							basevo.getMd().length);
					currentPos = currentPos + basevo.getMd().length;
				}

				// An empty read yields an empty value; a trailing '*' left in the slice is
				// dropped.
				if (DataVal == null || DataVal.length == 0) {
					DataVal = new byte[0];
				} else if (DataVal[DataVal.length - 1] == '*') {

					DataVal =
						DateTypeUtil.readFromBytes(
							DataVal,
							0,
							DataVal.length - 1);
				}
				// Zero bytes become spaces before decoding, so zero-filled fields decode as
				// blanks.
				DataVal = DateTypeUtil.byteReplace(DataVal,(byte)0x00,(byte)0x20);
				value = new String(DataVal, encoding);
				value = value.replaceAll("\\,", "\\.");

			} catch (Exception nfe) {
				throw new EsbException("E000A326", "", nfe);
			}

			basevo.setVal(DataVal);
			basevo.setValue(value);
			// The check runs on the converted text after the value object is updated, so a slice
			// that is not a valid amount fails the read with E000A318.
			checkDataFormat(basevo);

			return currentPos;
		} else
			return currentPos;
	}
	
}
