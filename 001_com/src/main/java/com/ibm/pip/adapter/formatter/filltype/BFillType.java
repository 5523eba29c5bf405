/*
 * Fits a field value to its fixed byte length with spaces. A shorter value gets byte 32 filled in
 * LEFT_FILL mode. A longer value loses whole characters from the front until its bytes fit, and
 * spaces fill any byte gap that a multibyte character leaves.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class BFillType extends BaseFillType implements IFillType {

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
		// 不足补空格，超长左截断
		byte[] dataVal = null;
		try {
			dataVal = basevo.getValue().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		if (dataVal.length < basevo.getMd().length) {
			int distance = basevo.getMd().length - dataVal.length;
			basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue(), ByteBufferUtil.LEFT_FILL,
					(byte) 32, distance));
		} else if (dataVal.length > basevo.getMd().length) {
			String value = basevo.getValue();
			Charset charset = Charset.forName(this.encoding);
			int start = 0;
			int length = dataVal.length;
			// Each dropped code point subtracts its own encoded size. Example in GBK with length 2
			// and "a中b" (4 bytes): dropping "a" leaves 3 bytes and dropping "中" leaves 1, so "b"
			// is kept and one space is added.
			while (length > basevo.getMd().length) {
				int next = value.offsetByCodePoints(start, 1);
				length -= value.substring(start, next).getBytes(charset).length;
				start = next;
			}
			value = value.substring(start);
			if (length < basevo.getMd().length) {
				value = ByteBufferUtil.bytesFill(value, ByteBufferUtil.LEFT_FILL, (byte) 32,
						basevo.getMd().length - length);
			}
			basevo.setValue(value);
		}
	}
}
