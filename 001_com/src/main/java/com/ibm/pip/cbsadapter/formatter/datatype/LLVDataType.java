/*
 * Encodes one field as a two-byte big-endian byte count followed by the value bytes, and decodes
 * that layout from a reply buffer. The count covers only the value, with no name section and no
 * header bytes. The encoding comes from the "Formatter.Encoding" setting, defaults to GB18030, and
 * is used for writing, reading and length counting. writeValueToByte stores the bytes on the value
 * object, and readValueFromByte returns the position after the field so a caller can read fields
 * in sequence.
 */
package com.ibm.pip.cbsadapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class LLVDataType implements IDataType {
    /**
     * Read from configuration when each instance is created; the constructor only supplies the
     * fallback when the setting is absent.
     */
    private String encoding = (String) ConfigManager.getInstance().get("Formatter.Encoding");	
    public LLVDataType() throws EsbException{
        if (encoding == null){
            encoding = "GB18030";
        }
    }
    /* (non-Javadoc)
     * @see com.ibm.pip.adapter.formatter.IDataType#getValueLength(com.ibm.pip.adapter.formatter.BaseVO)
     */
    public int getValueLength(BaseVO basevo) throws EsbException {
        try{
            // Equals the count written into the prefix; the two prefix bytes are not included.
            return basevo.getValue().getBytes(encoding).length;            
        }catch(UnsupportedEncodingException nfe){
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pip.adapter.formatter.IDataType#checkDataFormat(com.ibm.pip.adapter.formatter.BaseVO)
     */
    public void checkDataFormat(BaseVO basevo) throws EsbException {
    }

    /* (non-Javadoc)
     * @see com.ibm.pip.adapter.formatter.IDataType#writeValueToByte(com.ibm.pip.framework.messageobject.domparser.MsgObject, com.ibm.pip.adapter.formatter.BaseVO)
     */
    public void writeValueToByte(MsgObject mo, BaseVO basevo)
            throws EsbException {
        if (basevo == null){
            return;
        }
        byte[] val = null;
        try{
        	// A null or empty value is still written, as the zero count 0x00 0x00 with no data, so
        	// a reader sees an empty field rather than a missing one.
        	if(basevo.getValue() == null || "".equals(basevo.getValue())){
        		val = new byte[2];
                val[0] = Short.valueOf("0", 16).byteValue(); 
                val[1] = Short.valueOf("0", 16).byteValue(); 
        	}else{
        		// The prefix is the value's encoded byte count in hex, padded to 4 digits. Example:
        		// "abc" gives "0003", written as 0x00 0x03.
        		String length = Integer.toHexString(basevo.getValue().getBytes(encoding).length); 
            	// Byte counts above 0xFFFF need more than four hex digits and are rejected,
            	// because two bytes cannot hold them.
            	if  (length.length()<4){
            		//左补0
            		int distance =  4 - length.length();
            		for(int i=0;i<distance;i++){
            			length = '0'+length;
            		}
               	}else if (length.length()>4){
            		throw new EsbException("EXT_ATTRIBUTES", "LLNV格式数据转换失败,数据长度超长");
            	}
            	byte[] lengthVal = null;
            	lengthVal = new byte[length.length()/2];
            	// Pairs of hex digits become bytes, high byte first: "0100" (256 bytes) gives 0x01
            	// 0x00.
            	for(int i = 0;i<length.length()/2;i++){      		
          		  String temp = length.substring(i*2, (i*2)+2);     		 
          		  lengthVal[i] = Short.valueOf(temp, 16).byteValue();      	 
            	}
                byte[] dataVal = basevo.getValue().getBytes(encoding);
                int k = 0;
                // Output is the two count bytes followed directly by the value bytes.
                val = new byte[lengthVal.length+dataVal.length];
                for (int i = 0; i < lengthVal.length; i++) {
                    val[k++] = lengthVal[i];
                }
                for (int i = 0; i < dataVal.length; i++) {
                    val[k++] = dataVal[i];
                }
       
        	}
        	
        }catch(UnsupportedEncodingException nfe){
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        basevo.setVal(val);        
    }

    /* (non-Javadoc)
     * @see com.ibm.pip.adapter.formatter.IDataType#readValueFromByte(com.ibm.pip.framework.messageobject.domparser.MsgObject, com.ibm.pip.adapter.formatter.BaseVO, byte[], int)
     */
    public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply,
            int currentPos) throws EsbException {
       if (basevo == null || reply == null){
            return currentPos;
        }
        String value = "";
        byte[] DataVal = null;
        // Both count bytes must be present before anything is read; a negative start position is
        // rejected the same way.
        if (currentPos < 0 || reply.length - currentPos < 2) {
            throw new EsbException("EXT_ATTRIBUTES", "LLV格式数据解析失败,数据长度不足");
        }
        try{
 			byte[] lengthVal = new byte[2];
			for (int i = 0; i < 2; i++) {
				lengthVal[i] = reply[currentPos++];
			}
			int length = 0; 
			// Unsigned big-endian decoding, with 256 added to negative bytes: 0x00 0x03 gives 3,
			// and 0x01 0x00 gives 256.
			for (int i=0;i<lengthVal.length;i++) {
				//移位运算 
				  if(length > 0){ 
					  length <<= 8; 
					    } 
				   if (lengthVal[i]<0) 
				    { 
				     //byte类型数据转换为int类型(负数)
					   length += lengthVal[i] + 256; 
					    } 
				   else{
				    //byte类型(正数)
				   length += lengthVal[i]; 
				    } 
				}
			// Only the value bytes need to remain after the count. A zero count passes and yields
			// an empty byte array and an empty string.
			if (reply.length - currentPos < length) {
				throw new EsbException("EXT_ATTRIBUTES", "LLV格式数据解析失败,数据长度不合法");
			}
 			DataVal = new byte[length];
			for (int i = 0; i < length; i++) {
				DataVal[i] = reply[currentPos++];
			}
             value = new String(DataVal,encoding);       
        }catch(UnsupportedEncodingException nfe){
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        // No field description is created here; the object keeps whatever field it already had.
        basevo.setVal(DataVal);  
        basevo.setValue(value);
        // The start position plus two plus the decoded count.
        return currentPos;
    }

}
