package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.UnsupportedEncodingException;

public class NoneDataType implements IDataType {
    private String encoding = null;

    public NoneDataType() throws EsbException {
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
    }

    public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {

    }

    public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
        // Returns 0 whatever currentPos was passed, so the caller receives position 0 after this
        // field.
        return 0;
    }
}
