/*
 * Fits a field value to its fixed byte length with spaces in RIGHT_FILL mode. A shorter value is
 * padded with byte 32. A longer value loses whole characters from the end until it fits.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class EFillType extends BaseFillType implements IFillType {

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
		// 不足补空格，右截断
		byte[] dataVal = null;
		try {
			dataVal = basevo.getValue().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		if (dataVal.length < basevo.getMd().length) {
			int distance = basevo.getMd().length - dataVal.length;
			basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue(), ByteBufferUtil.RIGHT_FILL,
					(byte) 32, distance));
		} else if (dataVal.length > basevo.getMd().length) {
			Charset charset = Charset.forName(this.encoding);
			String value = basevo.getValue();
			int end = value.length();
			// Cutting by code point can leave the value a byte short when a multibyte character
			// straddles the limit. Example in GBK with length 3 and "ab中": "ab" remains at 2 bytes
			// and one space is added. When the cut lands exactly on the limit, no fill call is
			// made.
			while (end > 0 && value.substring(0, end).getBytes(charset).length > basevo.getMd().length) {
				end = value.offsetByCodePoints(end, -1);
			}
			value = value.substring(0, end);
			int distance = basevo.getMd().length - value.getBytes(charset).length;
			basevo.setValue(distance > 0 ? ByteBufferUtil.bytesFill(value, ByteBufferUtil.RIGHT_FILL,
					(byte) 32, distance) : value);
		}
	}

}
