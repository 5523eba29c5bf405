/*
 * Encodes one field as a two-byte big-endian length, an eight-byte name and the value bytes, and
 * decodes the same layout from a reply buffer. The text encoding comes from the
 * "Formatter.Encoding" setting, with GB18030 as the fallback, and both directions use it.
 * writeValueToByte stores the encoded bytes on the value object through setVal. readValueFromByte
 * consumes bytes from a start position and returns the position just past the field, so a caller
 * can read fields one after another from the same buffer. The length counts its own two bytes and
 * the name, so the smallest value it can hold is 10.
 */
package com.ibm.pip.cbsadapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class LLNVDataType implements IDataType {
    /**
     * Read from configuration when each instance is created, before the constructor body runs; the
     * constructor only supplies the fallback when the setting is absent.
     */
    private String encoding = (String) ConfigManager.getInstance().get("Formatter.Encoding");	
    public LLNVDataType() throws EsbException{
        if (encoding == null){
            encoding = "GB18030";
        }
    }
    /* (non-Javadoc)
     * @see com.ibm.pip.adapter.formatter.IDataType#getValueLength(com.ibm.pip.adapter.formatter.BaseVO)
     */
    public int getValueLength(BaseVO basevo) throws EsbException {
        try{
            // Counts only the encoded value bytes, not the two length bytes or the eight name
            // bytes that writeValueToByte adds.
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
        // A null object or a null value returns without calling setVal, so whatever bytes the
        // object already held stay as they were.
        if (basevo == null){
            return;
        }
        if (basevo.getValue() == null) {
			return;
        } 
            
        byte[] val = null;
        try{
        	
        	// Length is 2 plus the 8 name bytes plus the value's encoded bytes. Example:
        	// value "12345" (5 bytes) gives 15, which is hex "f", padded to "000f"
        	// and written as 0x00 0x0F.
        	String length = Integer.toHexString(2+8+basevo.getValue().getBytes(encoding).length); 
        	// More than four hex digits means a total above 0xFFFF (65535), which two bytes cannot
        	// hold, so it is rejected.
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
        	// Splits the four hex digits into two pairs, high byte first: "012c" gives 0x01 then
        	// 0x2C. byteValue wraps pairs above 0x7F to negative bytes with the same bit pattern.
        	for(int i = 0;i<length.length()/2;i++){      		
      		  String temp = length.substring(i*2, (i*2)+2);     		 
      		  lengthVal[i] = Short.valueOf(temp, 16).byteValue();      	 
        	}
			
        	// The name is left-padded with '0' characters to eight characters, so "ACCT" becomes
        	// "0000ACCT"; the check counts characters, and the bytes written are that string in
        	// the configured encoding.
        	String name = basevo.getField().res_field_name;
        	if  (name.length()<8){
        		//左补0
        		int distance =  8 - name.length();
        		for(int i=0;i<distance;i++){
        			name = '0'+name;
        		}
           	}else if (name.length()>8){
        		throw new EsbException("EXT_ATTRIBUTES", "LLNV格式数据转换失败,数据名称超长");
        	}
            byte[] nameVal = name.getBytes(encoding);
            byte[] dataVal = basevo.getValue().getBytes(encoding);
            int k = 0;
            // Output order is length, then name, then value, matching what readValueFromByte
            // expects.
            val = new byte[lengthVal.length+nameVal.length+dataVal.length];
            for (int i = 0; i < lengthVal.length; i++) {
                val[k++] = lengthVal[i];
            }
            for (int i = 0; i < nameVal.length; i++) {
                val[k++] = nameVal[i];
            }
            for (int i = 0; i < dataVal.length; i++) {
                val[k++] = dataVal[i];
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
        String name ="";
        byte[] dataVal = null;
        // Both length bytes must be present before anything is read; a negative start position is
        // rejected the same way.
        if (currentPos < 0 || reply.length - currentPos < 2) {
            throw new EsbException("EXT_ATTRIBUTES", "LLNV格式数据解析失败,数据长度不足");
        }
        try{
 			byte[] lengthVal = new byte[2];
			for (int i = 0; i < 2; i++) {
				lengthVal[i] = reply[currentPos++];
			}
			int length = 0; 
			// Builds an unsigned big-endian number. Skipping the shift while the total is still
			// zero gives the same result as always shifting. Bytes 0x01 0x2C give 1, then 256 + 44
			// = 300, and a negative byte has 256 added so it reads as 0 to 255.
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
			// After the two length bytes, length - 2 more bytes must remain; below 10 the name
			// would not fit. Example: length 15 needs 13 more bytes, 8 for the name and 5 for the
			// value.
			if (length < 10 || reply.length - currentPos < length - 2) {
				throw new EsbException("EXT_ATTRIBUTES", "LLNV格式数据解析失败,数据长度不合法");
			}
			  //取name
 			byte[] nameVal = new byte[8];
			for (int i = 0; i < 8; i++) {
				nameVal[i] = reply[currentPos++];
			}
			// Any '0' padding added on the write side stays in the decoded name.
			name = new String(nameVal,encoding);
			//取data
			  dataVal = new byte[length-10];
			  for (int i = 0; i < length-10; i++) {
					dataVal[i] = reply[currentPos++];
				}
             value = new String(dataVal,encoding);       
        }catch(UnsupportedEncodingException nfe){
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        // A field description is created only when none is set, and it carries the decoded name;
        // an existing description is kept unchanged.
        if (basevo.getField() == null){
            basevo.setField(new FieldProperty(0,0,"",name,"0","",false,"",0,"","","",0,false));
        }
        basevo.setVal(dataVal);
        basevo.setValue(value);
        // The start position plus the decoded length, i.e. the first byte after this field.
        return currentPos;
    }

}
