package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;

/**
 * 功能说明：计算位图处理接口
 */
public interface IBitMapCount {
    /** 计算位图接口代码标签 */
    String BITMAP_COUNT = "Formatter.BitMapCount.";
    
    /** 计算位图接口 */
    public void processBitMap(MsgObject msgObj, HashMap<String, Object> map) throws EsbException;
}
