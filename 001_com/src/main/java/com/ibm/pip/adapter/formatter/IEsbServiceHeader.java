package com.ibm.pip.adapter.formatter;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;

/**
 * 功能说明：ESB ServiceHeader处理接口
 */
public interface IEsbServiceHeader {
    /** 接口代码标签 */
    String ESBSERVICE_ORG = "Formatter.ESBServiceOrg.";
    
    /** 将ESB Service ID 放到对应的位置去 */
    public void orgEsbService(MsgObject msgObj, HashMap<String, Object> formatterMap, String msgStr, String esbService) throws EsbException;
    
    /** 获得平台请求的ESB Service ID */
    public String getReqServID(MsgObject msgObj, HashMap<String, Object> formatterMap, String msgStr) throws EsbException;
    
    /** 获得平台请求的ESB Service ID */
    public String getReqServID(MsgObject msgObj) throws EsbException;
}
