package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

/**
 * 功能说明：交易数据报文预处理转换接口
 */
public interface IFixRule {
    /** 预处理转换代码标签 */
    String FIX_RULE = "Formatter.FixRule.";
    
    /** 预处理转换操作 */
    public String excute(String msgStr, HashMap<String, Object> formatterMap, String direct) throws EsbException;
}
