package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.exception.EsbException;

/**
 * 功能说明：数据补位处理接口
 */
public interface IFillType {
    /** 数据补位处理代码标签 */
    String FILL_TYPE = "Formatter.FillType.";
    
    /** 字段补位处理操作 */
    public void fillValue(BaseVO vo, String msgStr) throws EsbException;
}
