/*
 * Holds the names that initCfgData maps carry as keys, the mode values compared in
 * BaseClientConMng.processConnection, and message texts for connection checks.
 */
package com.ibm.pip.framework.connection.client;

/**
 * ClientConConstants
 * 
 */
public class ClientConConstants {
    public static final String CLIENTCONPOOLTIMEOUT = "CLIENT_CONNECTION_POOL_TIMEOUT";
    public static final String CLIENTCONPOOLCAPABILITY = "CLIENT_CONNECTION_POOL_CAPABILITY";
    public static final String CLIENTCONPOOLCLASSNAME = "CLIENT_CONNECTION_POOL_CLASSNAME";
    public static final String CLIENTCONPOOLINSTANCE = "CLIENT_CONNECTION_POOL_INSTANCE";
    public static final String CLIENTCONINSTANCE = "CLIENT_CONNECTION_INSTANCE";
    public static final String CLIENTCONCLASSNAME = "CLIENT_CONNECTION_CLASSNAME";
    public static final String CLIENTCONMODE = "CLIENT_CONNECTION_MODE";
    /**
     * processConnection compares the mode only with "0" for the pool and "1" for the singleton, so
     * a configured "2" reaches its unknown-mode branch.
     */
    public static final String KEY_CONNECTION_MODE_POOL = "0";
    public static final String KEY_CONNECTION_MODE_SINGLTON = "1";
    public static final String KEY_CONNECTION_MODE_INSTANCE = "2";
    public static final String CLIENT_CON_MNG = "ConnectionManage.";
    
    /**
     * Chinese texts reporting whether a check of an MQ, CD or FTP connection with the current
     * parameters failed or succeeded.
     */
    public static final String CHECK_MQ_ERROR = "MQ连接不可用，使用当前参数无法连接到MQ队列";
    public static final String CHECK_MQ_SUCCESS = "MQ连接有效！";
    
    public static final String CHECK_CD_ERROR = "CD连接不可用，使用当前参数无法连接到CD服务器";
    public static final String CHECK_CD_SUCCESS = "CD连接有效！";
    
    public static final String CHECK_FTP_ERROR = "FTP连接不可用，使用当前参数无法连接到FTP服务器";
    public static final String CHECK_FTP_SUCCESS = "FTP连接有效！";
}
