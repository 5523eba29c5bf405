/*
 * Encodes a hex-digit string as a two-byte big-endian length prefix followed by the binary bytes
 * those digits spell. The prefix holds the number of hex characters in the value as given. The
 * data is left-padded with '0' to twice the field's configured length. checkDataFormat does
 * nothing, and readValueFromByte returns the position unchanged.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class LLBDataType implements IDataType {

    private String encoding = (String) ConfigManager.getInstance().get("Formatter.Encoding");
    
    public LLBDataType() throws EsbException{
        if(encoding == null){
            encoding = "GB18030";
        }
    }
    public int getValueLength(BaseVO basevo) throws EsbException {
		try {
            return basevo.getValue().getBytes(encoding).length;
        }
        catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
	}

	public void checkDataFormat(BaseVO basevo) throws EsbException {
		
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
		if(basevo==null)return;
		byte[] val = null;
		if(basevo.getValue()==null||"".equals(basevo.getValue())){
		   // A null or empty value becomes just a zero length prefix, 0x00 0x00.
		   val = new byte[2];	
		   val[0] = Short.valueOf(String.valueOf(0x00), 16).byteValue();
		   val[1] = Short.valueOf(String.valueOf(0x00), 16).byteValue();
		}else{
			// A count above 0xFFFF needs more than four hex digits and is rejected.
			String length = Integer.toHexString(basevo.getValue().length());
			if(length.length()<4){
				int distance = 4-length.length();
				for(int i=0;i<distance;i++){
					length = "0"+length;
				}
			}
			else if(length.length()>4){
				throw new EsbException("EXT_ATTRIBUTES", "LLB格式数据转换失败,数据长度超长");
			}
			byte[] lengthVal = null;
			lengthVal = new byte[length.length() / 2];
	            for (int i = 0; i < length.length() / 2; i++) {
	                String temp = length.substring(i * 2, i * 2 + 2);
	                lengthVal[i] = Short.valueOf(temp, 16).byteValue();
	            }
	        String value = basevo.getValue(); 
	        // Example with md.length 3 and value "1F2": the prefix is 0x00 0x03, the value pads to
	        // "0001F2", and the result is 00 03 00 01 F2.
	        if(value.length()<basevo.getMd().length*2){
	        	int distance = basevo.getMd().length*2-value.length();
	        	for(int i=0;i<distance;i++){
	        		value = "0"+value;
	        	}
	        }else if(value.length()>basevo.getMd().length*2){
				throw new EsbException("EXT_ATTRIBUTES", "LLB格式数据转换失败,数据长度超长");
			}
	        byte[] dataVal = null;
	        dataVal = new byte[value.length()/2];
	        for(int i=0;i<value.length()/2;i++){
	        	String temp = value.substring(i*2, i*2+2);
	        	// Parsing as a short and then calling byteValue keeps the low eight bits, so "F2"
	        	// (242) is stored as the byte -14, which is 0xF2.
	        	dataVal[i] = Short.valueOf(temp, 16).byteValue();
	        }
	        int k = 0;
	        val = new byte[lengthVal.length +dataVal.length];	        
	        for(int i = 0;i<lengthVal.length;i++){
	        	val[k++]=lengthVal[i]; 	        	
	        }
	        for(int i = 0;i<dataVal.length;i++){
	        	val[k++]=dataVal[i];
	        }
		}
		
       basevo.setVal(val);
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply,
			int currentPos) throws EsbException {
        return currentPos;
	}

}
