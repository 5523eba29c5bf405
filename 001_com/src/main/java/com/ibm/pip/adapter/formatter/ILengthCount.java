package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;
import java.util.List;

/**
 * 功能说明：计算整体长度处理接口
 */
public interface ILengthCount {
    /** 计算整体长度代码标签 */
    String LENGTH_COUNT = "Formatter.LengthCount.";
    
    /** 计算整体长度，并放到指定的位置 */
    public String countLength(MsgObject msgObj, List<FieldProperty> list, HashMap<String, Object> formatterMap, int beginPosOfBody, int endPosOfBody, String msgStr) throws EsbException;
}
