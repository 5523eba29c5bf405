/*
 * Holds the formatter settings for one configuration. initCfgData builds an instance from a props
 * map in which each entry for message type, application system ID, encoding, request service ID
 * and service ID names a ConfigManager key whose value becomes the field. The prefix is taken from
 * props as is. release clears most fields afterwards, and plain getters and setters expose them.
 */
package com.ibm.pip.adapter.formatter.para;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

/**
 * 报文格式化的参数
 */

public class FParameter {
    private String messageType;

    /**
     * initCfgData never sets systemType, so it stays 0 until setSystemType is called.
     */
    private int systemType;

    private String requestServiceID;

    private String serviceID;

    private String appSysID;

    private String encoding = "UTF-8"; // 报文编码

    private String prefix;

    public FParameter() {
    }

    /**
     * 依据配置进行初始化参数
     * <p>
     * 注意：没有处理空值的情况
     *
     * @param props 配置参数信息
     * @return 参数组
     * @throws EsbException
     */
    public static FParameter initCfgData(HashMap<String, Object> props)
            throws EsbException {
        // A new instance is made on each call, so encoding starts at UTF-8 and systemType at 0.
        FParameter para = new FParameter();

        ConfigManager cm = ConfigManager.getInstance();
        // Each setting below is found in two steps: props maps the constant to a configuration
        // key, and ConfigManager resolves that key. A null result leaves the field at its initial
        // value, and a non-String value fails the cast with ClassCastException.
        Object obj = null;

        //messageType
        obj = cm.get(props.get(FConstants.MESSAGETYPE));
        if (obj != null) {
            para.messageType = (String) obj;
        }

        //appSysID
        obj = cm.get(props.get(FConstants.APPSYSID));
        if (obj != null) {
            para.appSysID = (String) obj;
        }

        //encoding,初始化缺省为UTF-8
        obj = cm.get(props.get(FConstants.ENCODING));
        // Only a non-null lookup replaces the UTF-8 default.
        if (obj != null) {
            para.encoding = (String) obj;
        }

        //request service id
        obj = cm.get(props.get(FConstants.REQUESTSERVIEID));
        if (obj != null) {
            para.requestServiceID = (String) obj;
        }

        //set service id
        obj = cm.get(props.get(FConstants.SERVICEID));
        if (obj != null) {
            para.serviceID = (String) obj;
        }

        // The prefix bypasses ConfigManager: the props value itself is stored, and a missing entry
        // sets the prefix to null.
        para.setPrefix((String) props.get(FConstants.PREFIX));

        return para;
    }

    /**
     * 释放参数
     */
    public void release() {
        // prefix is left as is, encoding becomes null instead of returning to UTF-8, and
        // systemType resets to 0. Getters then return null or 0 until the fields are set again.
        this.appSysID = null;
        this.encoding = null;
        this.messageType = null;
        this.requestServiceID = null;
        this.serviceID = null;
        this.systemType = 0;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Getter method for messageType
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * Setter method for messageType
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Setter method for systemType
     */
    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    /**
     * Getter method for systemType
     */
    public int getSystemType() {
        return systemType;
    }

    /**
     * Getter method for requestServiceID
     */
    public String getRequestServiceID() {
        return requestServiceID;
    }

    /**
     * Setter method for requestServiceID
     */
    public void setRequestServiceID(String requestServiceID) {
        this.requestServiceID = requestServiceID;
    }

    /**
     * Getter method for serviceID
     */
    public String getServiceID() {
        return serviceID;
    }

    /**
     * Setter method for serviceID
     */
    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    /**
     * Getter method for appSysID
     */
    public String getAppSysID() {
        return appSysID;
    }

    /**
     * Setter method for appSysID
     */
    public void setAppSysID(String appSysID) {
        this.appSysID = appSysID;
    }

}
