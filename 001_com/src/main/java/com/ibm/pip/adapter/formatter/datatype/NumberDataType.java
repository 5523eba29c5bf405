package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.NumberUtil;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class NumberDataType implements IDataType {
    private String encoding = null;

    public NumberDataType() throws EsbException {
        encoding =
            (String)ConfigManager.getInstance().get("Formatter.Encoding");
        if (encoding == null)
            encoding = "GB18030";
    }

    public int getValueLength(BaseVO basevo) throws EsbException {
        try {
            return basevo.getValue().getBytes(encoding).length;
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
    }

    public void checkDataFormat(BaseVO basevo) throws EsbException {
        // The check is skipped when the value object, getMd() or getField() is null, so such
        // fields pass unchecked.
        if (basevo == null || basevo.getMd() == null ||
            basevo.getField() == null) return;
        if (!NumberUtil.isNumeric(basevo.getValue())) {
            Log.getInstance().stdError(
                " it is not a right number type!");
            throw new EsbException("E000A318",
                    " it is not a right number type!");
         }
}

    public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
        if (basevo == null || basevo.getMd() == null) return;
        // A null value leaves the stored bytes unchanged and skips the check.
        if (basevo.getValue() == null)
            return;
        else
            checkDataFormat(basevo);//数据正确性验证
        byte[] val = null;
        try {
             // Padding counts characters, not bytes: width 6 and value "42" give "000042". A value
             // already at or over the width is left as is, not cut. The padded string is written
             // back into basevo.
             if (basevo.getValue().length() < basevo.getMd().length) {
                 int dis = basevo.getMd().length - basevo.getValue().length();
                 for (int k = 0; k < dis; k++)
                     basevo.setValue("0" + basevo.getValue());
             }
             val = basevo.getValue().getBytes(encoding);
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }
        basevo.setVal(val);
    }

    public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
        if (basevo == null || basevo.getMd() == null || reply == null) return currentPos;
        String value = "";
        byte[] DataVal = null;
        try{
            DataVal = new byte[basevo.getMd().length];
            for (int i = 0; i < basevo.getMd().length; i++)
                DataVal[i] = reply[currentPos++];
            value = new String(DataVal, encoding);
        } catch (UnsupportedEncodingException nfe) {
            Log.getInstance().stdError(nfe);
            throw new EsbException("E000A326", nfe);
        }

        basevo.setVal(DataVal);
        // Trimming removes spaces around the number before the check, so "  42  " is accepted as
        // "42". The bytes kept by setVal still hold the spaces.
        basevo.setValue(value.trim());
        checkDataFormat(basevo);//数据正确性验证
        return currentPos;
    }
}
