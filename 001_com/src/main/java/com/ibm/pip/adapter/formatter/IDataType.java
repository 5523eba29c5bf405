package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

/**
 * 功能说明：转换到byte[]数组的时候用接口
 */
public interface IDataType {
    /** 数据类型代码标签 */
    String DATA_TYPE = "Formatter.DataType.";
    
    /**
     * 检查数据格式
     */
    public void checkDataFormat(BaseVO vo) throws EsbException;
    
    /**
     * 写byte[]的时候用，把数据转换成byte保存
     */
    public void writeValueToByte(MsgObject msgObj, BaseVO vo) throws EsbException;

    /**
     * 取数据转换成byte[]时对应的长度
     */
    public int getValueLength(BaseVO vo) throws EsbException;

    /**
     * 读byte[]的时候用..
     */
    public int readValueFromByte(MsgObject msgObj, BaseVO vo, byte[] buff, int offset) throws EsbException;
}
