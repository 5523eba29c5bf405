/*
 * Carries a fixed-length raw byte field as an uppercase hex string in the BaseVO, two digits per
 * byte. Before writing, checkDataFormat left-pads with '0' or keeps the rightmost digits so the
 * text is exactly twice the field length; each pair is then parsed into one byte. Reading copies
 * the field's bytes from reply at currentPos, renders each as two hex digits, stores the raw bytes
 * and the uppercased text, and returns the cursor moved by the field length.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

/**
 * 16 进制数据类型
 */
public class BinaryHexDataType implements IDataType {
	/**
	 * Charset read from Formatter.Encoding, used only to measure the value in getValueLength; the
	 * constructor sets GB18030 when it is missing.
	 */
	private String encoding =
		(String) ConfigManager.getInstance().get("Formatter.Encoding");

	/**
	 * Constructor
	 * @throws EsbException
	 */
	public BinaryHexDataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}
	/**
	 * 得到二进制域的长度
	 */
	public int getValueLength(BaseVO basevo) throws EsbException {
		try {
			// The hex text's byte length in the charset, capped at the field length.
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
	 * pad the hex string with leading zeros or cut it to twice the field length.
	 */
	public void checkDataFormat(BaseVO basevo) throws EsbException {
		// No fitting is done when any of the value object, its metadata or its field is null, or
		// when the field length is 0.
		if ((basevo != null) && (basevo.getMd() != null) && (basevo.getField() != null)) {
			if (basevo.getMd().length != 0) {

				// The text is forced to twice the field length, e.g. for a 2-byte field "7"
				// becomes "0007" and "ABCDEF" keeps "CDEF".
				if (basevo.getValue().length() < basevo.getMd().length * 2) {

					/* 左补0 */
					int distance =
						basevo.getMd().length * 2 - basevo.getValue().length();
					String temp = basevo.getValue();
					for (int i = 0; i < distance; i++) {
						temp = "0" + temp;
					}
					basevo.setValue(temp);
				} else if (
					basevo.getValue().length() > basevo.getMd().length * 2) {
					basevo.setValue(
						basevo.getValue().substring(
							basevo.getValue().length() - basevo.getMd().length * 2,
							basevo.getValue().length()));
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
			// After fitting, substring(i*2, i*2+2) stays in range for every byte index.
			checkDataFormat(basevo);
			byte[] val = null;

			val = new byte[basevo.getMd().length];

			for (int i = 0; i < basevo.getMd().length; i++) {

				String temp = basevo.getValue().substring(i*2,i*2+2);
				// Parsing through Short lets pairs from 80 to FF map to negative bytes, e.g. "80"
				// gives 128 and then -128.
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
				// currentPos advances once per byte and is returned as the next read position.
				DataVal[i] = reply[currentPos++];
			}

			for(int i =0;i<DataVal.length;i++){
				int tempvalue = 0;
				if(DataVal[i]<0){
					// Adding 256 to a negative byte yields its unsigned value, e.g. -128 gives 128
					// and then "80"; values below 16 get a leading zero so every byte takes two
					// digits.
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
			// Hex text is stored in upper case, e.g. byte -1 reads as "FF"; the hex parsing used
			// on write accepts either case.
			basevo.setValue(value.toUpperCase());
			// The text already has twice the field length, so no padding or cutting happens here.
			checkDataFormat(basevo);

			return currentPos;

		} else
			return currentPos;
	}

}
