/*
 * Handles enumerated text fields whose allowed values are listed, comma-separated, in the field's
 * defaultValue. Reading copies the field's fixed number of bytes, turns 0x00 bytes into spaces,
 * decodes them with the configured encoding (GB18030 if unset) and then validates. Writing
 * validates first and then encodes. A value outside the list fails with E000A318.
 */
package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteBufferUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class EnumDataType implements IDataType {

    /**
     * The field is protected, so subclasses see the encoding chosen in the constructor.
     */
    protected String encoding = (String) ConfigManager.getInstance().get("Formatter.Encoding");
    
    public EnumDataType() throws EsbException{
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
		String baseValue = basevo.getValue();
        if (basevo == null || basevo.getMd() == null
            || basevo.getField() == null||baseValue==null) {
            return;
        }
        
        // With defaultValue "A,B,C", "B" passes but "b" and " B" fail. A null defaultValue accepts
        // any value.
        String enumValues = basevo.getField().defaultValue;
        if(enumValues==null)return;
        String[] enumArray = enumValues.split(",");
        if(enumArray==null)return;
        for(int i=0;i<enumArray.length;i++){
        	if(baseValue.equals(enumArray[i])){
        		return;
        	}
        }
        Log.getInstance().stdError(" it is not the value in expected list!");
        throw new EsbException("E000A318", " it is not the value in expected list!");
	}

	public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
		if (basevo == null) {
            return;
        }
        if (basevo.getValue() == null) {
            return;
        }
        checkDataFormat(basevo);
        byte val[] = null;
        try {
            val = basevo.getValue().getBytes(encoding);
        }
        catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        basevo.setVal(val);
	}

	public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply,
			int currentPos) throws EsbException {
		if (basevo == null || basevo.getMd() == null || reply == null) {
            return currentPos;
        }
        String value = "";
        byte[] DataVal = null;
        try {
        	// Exactly md.length bytes are taken starting at currentPos, which moves past them. The
        	// returned position is where the next field begins.
        	DataVal = new byte[basevo.getMd().length];
        	int s =basevo.getMd().length;
        	for(int i=0;i<s;i++){
        		DataVal[i] = reply[currentPos++];
        	}
        	// NUL padding becomes spaces, so the decoded text holds no 0x00 characters.
        	DataVal = ByteBufferUtil.byteReplace(DataVal, (byte)0x00, (byte)0x20);
        	value = new String(DataVal,encoding);
        }
        catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        // The raw bytes and the text are stored before checkDataFormat runs, so a rejected value
        // is still left on the VO when the exception is thrown.
        basevo.setVal(DataVal);
        basevo.setValue(value);
        checkDataFormat(basevo);
        return currentPos;
	}

}
