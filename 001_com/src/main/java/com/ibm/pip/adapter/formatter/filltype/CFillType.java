/*
 * Fits a field value to its fixed byte length with ASCII zeros. A shorter value gets byte 48 in
 * RIGHT_FILL mode. A longer value loses whole characters from the end until it fits and is then
 * zero-filled back to the exact byte length.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class CFillType extends BaseFillType implements IFillType {

	private String encoding;
	
	@Override
	public void fillValue(BaseVO basevo,String encoding) throws EsbException {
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
		//不足补0, 右截断
		byte[] dataVal = null;
		try {
			dataVal = basevo.getValue().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		if(dataVal.length < basevo.getMd().length){
			int distance = basevo.getMd().length - dataVal.length;
		 	basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue(),ByteBufferUtil.RIGHT_FILL,(byte)48,distance));
		}else if(dataVal.length > basevo.getMd().length){
			// Example: length 4 and value "123456" keep "1234"; whole characters are dropped until the bytes fit.
			String value = basevo.getValue();
			int end = value.length();
			int distance = 0;
			try {
				// Stepping back by code point keeps surrogate pairs whole. Example in GBK with
				// length 3 and "ab中" (4 bytes): dropping "中" leaves "ab" at 2 bytes, so distance
				// is 1 and the stored value is "ab" followed by one '0'.
				while(end > 0 && value.substring(0,end).getBytes(this.encoding).length > basevo.getMd().length){
					end = value.offsetByCodePoints(end, -1);
				}
				distance = basevo.getMd().length - value.substring(0,end).getBytes(this.encoding).length;
			} catch (UnsupportedEncodingException nfe) {
				Log.getInstance().stdError(nfe);
				throw new EsbException("E000A326", nfe);
			}
			basevo.setValue(ByteBufferUtil.bytesFill(value.substring(0,end),ByteBufferUtil.RIGHT_FILL,(byte)48,distance));
		}
	}

}
