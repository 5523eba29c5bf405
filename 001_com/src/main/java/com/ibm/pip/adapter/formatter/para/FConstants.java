/*
 * Keys used to look up formatter settings in the props map read by FParameter.initCfgData, plus
 * the status texts reported when the formatter component is checked.
 */
package com.ibm.pip.adapter.formatter.para;

public class FConstants {
    public static final String MESSAGETYPE = "MESSAGETYPE"; // 报文类型

    public static final String SYSTEMTYPE = "SYSTEMTYPE"; // 系统类型

    public static final String APPSYSID = "APPSYSID"; // appSysID

    public static final String SERVICEID = "SERVICEID"; // 服务ID

    public static final String ENCODING = "ENCODING"; // 报文编码
    
    /**
     * PREFIX is read from props directly, not through ConfigManager.
     */
    public static final String PREFIX = "PREFIX";

    public static final String REQUESTSERVIEID = "REQUESTSERVIEID";
    
    public static final String CHECK_FORMATTER_STATUS_SUCCESS="Formatter组件运行良好！";
    
    public static final String CHECK_FORMATTER_STATUS_FAILURE="Formatter检查失败！";

}
