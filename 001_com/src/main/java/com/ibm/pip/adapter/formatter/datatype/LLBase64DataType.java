/*
 * Carries binary data as Base64 text on the VO and as a two-byte big-endian length plus raw bytes
 * in the message. Writing decodes the Base64 value and puts the decoded byte count in front of it.
 * Reading takes the prefix, copies that many bytes from the reply, and stores both the bytes and
 * their Base64 encoding. getValueLength returns the configured length rather than measuring the
 * value.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.encode.base64.Base64Decoder;
import com.ibm.pip.util.encode.base64.Base64Encoder;
import com.ibm.pip.util.encode.base64.Base64Exception;
import com.ibm.pip.util.log.Log;

public class LLBase64DataType implements IDataType {

    private String encoding = (String) ConfigManager.getInstance().get("Formatter.Encoding");
    
    public LLBase64DataType() throws EsbException{
        if(encoding == null){
            encoding = "GB18030";
        }
    }
    public int getValueLength(BaseVO basevo) throws EsbException {
		return basevo.getMd().length;
	}

	public void checkDataFormat(BaseVO basevo) throws EsbException {
		
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
		if(basevo==null)return;
		byte[] val = null;
		if(basevo.getValue()==null||"".equals(basevo.getValue())){
		   // Null or empty text writes only the zero prefix, 0x00 0x00.
		   val = new byte[2];	
		   val[0] = Short.valueOf(String.valueOf(0x00), 16).byteValue();
		   val[1] = Short.valueOf(String.valueOf(0x00), 16).byteValue();
		}else{
			byte[] dataVal = null;
			try {
				dataVal = Base64Decoder.decode(basevo.getValue());
			} catch (Base64Exception e) {
				Log.getInstance().stdError(e);
	            throw new EsbException("E000A326", e);
			} 
			// The prefix counts decoded bytes, not characters: "AQID" decodes to 01 02 03 and is
			// written as 00 03 01 02 03. More than 65535 bytes is rejected.
			String length = Integer.toHexString(dataVal.length);
			if(length.length()<4){
				int distance = 4-length.length();
				for(int i=0;i<distance;i++){
					length = "0"+length;
				}
			}
			else if(length.length()>4){
				throw new EsbException("EXT_ATTRIBUTES", "LLBase64格式数据转换失败,数据长度超长");
			}
			byte[] lengthVal = null;
			lengthVal = new byte[length.length() / 2];
	            for (int i = 0; i < length.length() / 2; i++) {
	                String temp = length.substring(i * 2, i * 2 + 2);
	                lengthVal[i] = Short.valueOf(temp, 16).byteValue();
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
		if (basevo == null || reply == null) {
            return currentPos;
        }
        byte[] DataVal = null;
        byte[] lengthVal = new byte[2];
        for(int i=0;i<2;i++){
        	lengthVal[i] = reply[currentPos++];
        }
        // Big-endian: a prefix of 0x01 0xC8 gives 1, then 1<<8 = 256 plus 200 (0xC8 read as -56,
        // plus 256), which is 456. The shift guard does not change the result, since zero shifted
        // stays zero.
        int length = 0;
        for(int i=0;i<lengthVal.length;i++){
        	/* byte为符号数字节，转换成数出现负数 */
        	if(length>0){
        		length <<= 8;
        	}
        	if(lengthVal[i]<0){
        		length += lengthVal[i]+256;
        	}else{
        		length += lengthVal[i];
        	}
        }
           // The returned position points just past the data, where the next field starts.
           DataVal = new byte[length];
           for(int i=0;i<length;i++){
           	DataVal[i] = reply[currentPos++];
           }
           
        basevo.setVal(DataVal);
        basevo.setValue(Base64Encoder.encode(DataVal));
        return currentPos;
	}

}
