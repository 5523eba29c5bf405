/*
 * Fits a trimmed field value to its fixed byte length with NUL characters (0x00) in RIGHT_FILL
 * mode. A shorter value is padded. A longer value is cut from the end by truncateToBytes and then
 * padded back to the exact byte count.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class FFillType extends BaseFillType implements IFillType {
	
	private String encoding;
	
	@Override
	public void fillValue(BaseVO basevo, String encoding) throws EsbException {
		if(basevo == null){
			return ;
		}
		if(basevo.getValue() == null){
			return ;
		}
		if(basevo.getMd() == null){
			return ;
		}
		this.encoding = getEncoding(basevo,encoding);
		char supplyvalue = (char)0x00;
		byte[] dataVal = null;
		try {
			// The value is trimmed before it is measured, so leading and trailing spaces never
			// count toward the fixed length.
			dataVal = basevo.getValue().trim().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		if(dataVal.length < basevo.getMd().length){ //补NULL
		 	int distance = basevo.getMd().length - dataVal.length;
		 	// Both branches store the trimmed value.
		 	basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue().trim(),ByteBufferUtil.RIGHT_FILL,supplyvalue,distance));
		}else if(dataVal.length > basevo.getMd().length){ // 右截断
			String value = truncateToBytes(basevo.getValue().trim(), basevo.getMd().length);
			int distance = basevo.getMd().length - value.getBytes(Charset.forName(this.encoding)).length;
			basevo.setValue(ByteBufferUtil.bytesFill(value,ByteBufferUtil.RIGHT_FILL,supplyvalue,distance));
		}
	}

	/**
	 * Steps back one char at a time and takes one more when the new end would split a surrogate
	 * pair. Example in GBK with maxBytes 3 and "ab中": "ab" is returned, and the caller adds one
	 * NUL.
	 */
	private String truncateToBytes(String value, int maxBytes) {
		Charset cs = Charset.forName(this.encoding);
		int end = value.length();
		while (end > 0 && value.substring(0, end).getBytes(cs).length > maxBytes) {
			end--;
			if (end > 0 && Character.isHighSurrogate(value.charAt(end - 1))) {
				end--;
			}
		}
		return value.substring(0, end);
	}
}
