package com.ibm.pip.adapter.formatter.datatype;

import com.ibm.pip.adapter.formatter.BaseVO;
import com.ibm.pip.adapter.formatter.IDataType;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

public class WFEDataType implements IDataType {
    public void checkDataFormat(BaseVO basevo) throws EsbException {
    }

    public int getValueLength(BaseVO basevo) throws EsbException {
        return 0;
    }

    public int readValueFromByte(MsgObject mo, BaseVO basevo, byte[] reply, int currentPos) throws EsbException {
        return 0;
    }

    public void writeValueToByte(MsgObject mo, BaseVO basevo) throws EsbException {
        byte[] val = new byte[1];
        // "ff" parses as 255 and byteValue stores it as 0xFF. This type writes one marker byte,
        // and reading consumes nothing and returns 0.
        val[0] = Short.valueOf("ff", 16).byteValue();
        basevo.setVal(val);
    }
}
