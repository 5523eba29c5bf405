/*
 * Fits a value whose fixed length counts each byte as two characters. It compares string length
 * rather than encoded bytes, so the encoding argument is ignored.
 */
package com.ibm.pip.adapter.formatter.filltype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IFillType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.ByteBufferUtil;

public class ZFillType extends BaseFillType implements IFillType {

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
		//不足补0, 左截断, 定长是字节数，一个字节=2字符
		if(basevo.getValue().length() < basevo.getMd().length*2){
			int distance = basevo.getMd().length*2 - basevo.getValue().length();
		 	basevo.setValue(ByteBufferUtil.bytesFill(basevo.getValue(),ByteBufferUtil.LEFT_FILL,(byte)48,distance));
		}else if(basevo.getValue().length() > basevo.getMd().length*2){
			basevo.setValue(basevo.getValue().substring(basevo.getValue().length()-basevo.getMd().length*2,basevo.getValue().length()));
		}
	}

}
