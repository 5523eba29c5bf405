package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

/**
 * Fill type E pads short values with spaces (byte 32) and keeps the leftmost part of long ones.
 */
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
		// The length check is in encoded bytes, and the fill count is the byte shortfall.
		if (dataVal.length < basevo.getMd().length) {
			int distance = basevo.getMd().length - dataVal.length;
			basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue(), 1,
					(byte) 32, distance));
		} else if (dataVal.length > basevo.getMd().length) {
			// Example: length 3 and value "ABCDE" give distance 2 and keep "ABC".
			int distance = dataVal.length - basevo.getMd().length;
			basevo.setValue(basevo.getValue().substring(0,
					basevo.getValue().length() - distance));
		}
	}

}
