package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

/**
 * Fill type F trims the value, pads with NUL characters (0x00) and keeps the leftmost part of long
 * values.
 */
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
			// The length is measured on the trimmed value, so surrounding whitespace does not
			// count toward the field length.
			dataVal = basevo.getValue().trim().getBytes(this.encoding);
		} catch (UnsupportedEncodingException nfe) {
			Log.getInstance().stdError(nfe);
			throw new EsbException("E000A326", nfe);
		}
		if(dataVal.length < basevo.getMd().length){ //补NULL
		 	int distance = basevo.getMd().length - dataVal.length;
		 	// Only this padding branch stores the trimmed value.
		 	basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue().trim(),1,supplyvalue,distance));
		}else if(dataVal.length > basevo.getMd().length){ // 右截断
			int distance = dataVal.length - basevo.getMd().length;
			basevo.setValue(basevo.getValue().substring(0,basevo.getValue().length()-distance));
		}
	}
}
