/*
 * Cuts an overlong field value from the right to its fixed byte length and never pads. Shorter
 * values, the binary field types BL and BH, and a fixed length of zero leave the value unchanged.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class AFillType extends BaseFillType implements IFillType {

	/**
	 * Holds the encoding that getEncoding resolved on the latest call.
	 */
	private String encoding;

	@Override
	public void fillValue(BaseVO basevo, String encoding) throws EsbException {
		if (basevo == null) {
			return;
		}
		if (basevo.getValue() == null) {
			return;
		}
		if (basevo.getMd() == null) {
			return;
		}
		this.encoding = getEncoding(basevo, encoding);
		// 超长时右截断，不补位
		byte[] dataVal = null;
		try {
			dataVal = basevo.getValue().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		// Example: fixed length 4 and "abcdef" keep the first four bytes, "abcd". The copied bytes
		// are decoded back with the same encoding before they are stored.
		if (basevo.getValue() != null && basevo.getMd().length != 0
				&& dataVal.length > basevo.getMd().length) { 
			// 非空，字节长度大于字段定长
			if (basevo.getMd().type.equalsIgnoreCase("BL")
					|| basevo.getMd().type.equalsIgnoreCase("BH")) {  // 字段类型为填二进制
				return;
			} else {
				// 非二进制字节长度大于字段定长，截取响应长度的字节
				int distance = dataVal.length-basevo.getMd().length;
				byte[] msgByte = new byte[basevo.getMd().length];
				System.arraycopy(dataVal,0,msgByte,0,msgByte.length);
				try {
					basevo.setValue(new String(msgByte,this.encoding));
				}catch (Exception e) {
					throw new EsbException(e);
				}
			}
		}
	}

}
