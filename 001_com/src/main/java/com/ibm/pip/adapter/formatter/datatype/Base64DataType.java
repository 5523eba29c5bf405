package com.ibm.pip.adapter.formatter.datatype;

import java.util.Arrays;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.encode.base64.Base64Decoder;
import com.ibm.pip.util.encode.base64.Base64Encoder;
import com.ibm.pip.util.encode.base64.Base64Exception;
import com.ibm.pip.util.log.Log;

/**
 * The value is Base64 text; the message carries the decoded bytes in a field of fixed length.
 */
public class Base64DataType implements IDataType {
	private String encoding =
		(String) ConfigManager.getInstance().get("Formatter.Encoding");

	/**
	 * Constructor
	 * @throws EsbException
	 */
	public Base64DataType() throws EsbException {
		if (encoding == null) {
			encoding = "GB18030";
		}
	}
	public int getValueLength(BaseVO basevo) throws EsbException{
		// Always the declared field length, whatever the value holds.
		return basevo.getMd().length;
	}
	/**
	 *  Do nothing
	 */
	public void checkDataFormat(BaseVO basevo) {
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
		if ((basevo == null) || (basevo.getValue() == null))
			return;

		byte[] val = null;

		try {
			val = Base64Decoder.decode(basevo.getValue());
		} catch (Base64Exception e) {
			Log.getInstance().stdError(e);
			throw new EsbException(
				"E000A326",
				e);
		}
		if ( val == null) {
			val =new byte[0];
		}
		// The text value and the decoded bytes are both padded or cut to the field length.
		if (val.length < basevo.getMd().length) {

			int distance = basevo.getMd().length - val.length;
			byte[] padded = new byte[basevo.getMd().length];
			Arrays.fill(padded, 0, distance, (byte) 0x20);
			System.arraycopy(val, 0, padded, distance, val.length);
			val = padded;
			basevo.setValue(
				ByteBufferUtil.bytesFill(
					basevo.getValue(),
					0,
					(byte) 0x20,
					distance));
		} else if (val.length > basevo.getMd().length) {
			int distance = val.length - basevo.getMd().length;
			byte[] cut = new byte[basevo.getMd().length];
			System.arraycopy(val, distance, cut, 0, cut.length);
			val = cut;

			basevo.setValue(
				basevo.getValue().substring(
					distance,
					basevo.getValue().length()));
		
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

			byte[] DataVal = null;
			int s;
			
			// Reads exactly the field length in bytes. The reply must hold that many bytes from
			// currentPos on, or the array index throws.
			DataVal = new byte[basevo.getMd().length];
			s =basevo.getMd().length;

			for(int i = 0;i<s;i++){
				DataVal[i] = reply[currentPos++];
			}

			basevo.setVal(DataVal);
			// The value is rebuilt as the Base64 text of the raw bytes just read.
			basevo.setValue(Base64Encoder.encode(DataVal));

			return currentPos;
		} else
			return currentPos;
	}
}
