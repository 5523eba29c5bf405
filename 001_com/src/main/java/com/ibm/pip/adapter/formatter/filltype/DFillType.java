/*
 * Fits a field value to its fixed byte length with ASCII zeros in LEFT_FILL mode. A shorter value
 * is padded with byte 48. A longer value loses whole characters from the front until it fits, and
 * zeros make up any gap.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class DFillType extends BaseFillType implements IFillType {
	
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
		//不足补0, 左截断
		byte[] dataVal = null;
		try {
			dataVal = basevo.getValue().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		if(dataVal.length < basevo.getMd().length){
			int distance = basevo.getMd().length - dataVal.length;
		 	basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue(),ByteBufferUtil.LEFT_FILL,(byte)48,distance));
		}else if(dataVal.length > basevo.getMd().length){
			int distance = dataVal.length - basevo.getMd().length;
			String value = basevo.getValue();
			int start = 0;
			try {
				// distance is measured again on the remaining suffix after each dropped code
				// point, and the loop ends when it reaches zero or below; its negation is the
				// number of zeros added. Example in GBK with length 2 and "中中a": one drop leaves 3
				// bytes, and the next leaves "a" with distance -1, so one zero is added.
				while (distance > 0) {
					start = value.offsetByCodePoints(start, 1);
					distance = value.substring(start).getBytes(this.encoding).length - basevo.getMd().length;
				}
			} catch (UnsupportedEncodingException nfe) {
				Log.getInstance().stdError(nfe);
				throw new EsbException("E000A326", nfe);
			}
			basevo.setValue(ByteBufferUtil.bytesFill(value.substring(start,value.length()),ByteBufferUtil.LEFT_FILL,(byte)48,-distance));
		}
	}

}
