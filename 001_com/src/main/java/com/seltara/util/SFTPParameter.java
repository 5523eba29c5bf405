/*
 * Loads SFTP connection settings from ConfigManager into public String fields, one field per
 * configuration key. Each key is built from a prefix plus a fixed suffix. Both constructors run
 * initCfgData at once; the no-argument one uses the prefix SFTPChannel, so it reads keys such as
 * SFTPChannel.HOST and SFTPChannel.PORT. Values are kept as raw strings: port and timeout are not
 * parsed, and this class does not use the SFTP_DEFAULT_* constants.
 */
package com.seltara.util;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

/**
 * SFTP参数数据类
 * 封装参数管理接口的对应部分
 */
public class SFTPParameter {

    /**
     * 主机名
     */
    public String reqhost = null;
    
    /**
     * 端口号
     */
    public String reqport = null;
    
    /**
     * 用户名
     */
    public String requser = null;
    
    /**
     * 密码
     */
    public String reqpwd = null;
    
    /**
     * 连接超时
     */
    public String timeout = null;
    
    /**
     * 请求报文地址
     */
    public String clientPath = null;
    
    /**
     * 应答报文地址
     */
    public String serivePath = null;

    /**
     * 文件上传
     * 文件下载
     */
    public String mode = null;
    
    /**
     * 系统类型
     */
    public String clientsystype = null;
    
    /**
     * 备用文件应答报文地址
     */
    public String seriveRePath = null;
    
    /**
     * SAA文件应答报文地址
     */
    public String seriveSAAPath = null;
    
    /**
     * KEX开关
     */
    public String kexswitch = null;
    
    /**
     * KEX匹配字符串
     */
    public String kex = null;

    /**
     * 缺省SFTP端口
     */
    public static final int SFTP_DEFAULT_PORT = 22;
    
    /**
     * 请求文件的位置标识
     */
    public static final String SFTP_REQ_LOC = "location";
    
    /**
     * 缺省连接超时
     */
    public static final int SFTP_DEFAULT_TIMEOUT = 60000;
    
    /**
     * 缺省文件处理方式
     */
    public static final int SFTP_DEFAULT_MODE = 0;
    /**
     * 主机名配置项后缀
     */
    public static final String HOST = ".HOST";
    
    /**
     * 端口配置项后缀
     */
    public static final String PORT = ".PORT";
    
    /**
     * 用户名配置项后缀
     */
    public static final String USERNAME = ".USERNAME";
    
    /**
     * 密码配置项后缀
     */
    public static final String PASSWORD = ".PASSWORD";
    
    /**
     * 连接超时配置项后缀
     */
    public static final String TIMEOUT = ".TIMEOUT";
    
    /**
     * 服务端路径配置项后缀
     */
    public static final String SRCPATH = ".ServicePath";
    
    /**
     * 客户端路径配置项后缀
     */
    public static final String TARPATH = ".ClientPath";
    
    /**
     * 文件处理方式
     */
    public static final String MODE = ".Mode";
    
    /**
     * 系统类型配置项后缀
     */
    public static final String SYSTYPE = ".System";
    
    /**
     * 备用文件应答报文地址
     */
    public static final String SERVICEREPATH = ".ServiceRePath";
    
    /**
     * SAA文件应答报文地址
     */
    public static final String SERVICESAAPATH = ".ServiceSAAPath";
    
    /**
     * KEX开关
     */
    public static final String KEXSWITCH = ".SWITCH";
    
    /**
     * KEX匹配字符串
     */
    public static final String KEX = ".KEX";

    /**
     * 无参的构造函数
     * @throws EsbException 扔出的异常
     */
    public SFTPParameter() throws EsbException {
        // With this fixed prefix, the keys read are SFTPChannel.HOST, SFTPChannel.PORT and so on,
        // one for each suffix used in initCfgData.
        initCfgData("SFTPChannel");
    }

    /**
     * 有参的构造函数
     * @param prefix 配置项前缀
     * @throws EsbException 扔出的异常
     */
    public SFTPParameter(String prefix) throws EsbException {
        // The prefix is used as given, with no check. A null prefix builds keys such as null.HOST
        // through string concatenation.
        initCfgData(prefix);
    }

    /**
     * 初始化数据成员
     * @param prefix 配置项前缀
     * @throws EsbException 扔出的异常
     */
    protected void initCfgData(String prefix) throws EsbException {

        try {
            // Each value is cast to String, so a configured object of another type raises
            // ClassCastException, which the catch below turns into EsbException.
            reqhost = (String) ConfigManager.getInstance().get(prefix + HOST);
            reqport = (String) ConfigManager.getInstance().get(prefix + PORT);
            requser = (String) ConfigManager.getInstance().get(prefix + USERNAME);
            reqpwd = (String) ConfigManager.getInstance().get(prefix + PASSWORD);
            timeout = (String) ConfigManager.getInstance().get(prefix + TIMEOUT);
            // Mind the pairing here: serivePath comes from the .ServicePath key (SRCPATH), and
            // clientPath comes from the .ClientPath key (TARPATH).
            serivePath = (String) ConfigManager.getInstance().get(prefix + SRCPATH);
            clientPath = (String) ConfigManager.getInstance().get(prefix + TARPATH);
            mode = (String) ConfigManager.getInstance().get(prefix + MODE);
            clientsystype = (String)ConfigManager.getInstance().get(prefix + SYSTYPE);
            seriveRePath = (String)ConfigManager.getInstance().get(prefix + SERVICEREPATH);
            seriveSAAPath = (String)ConfigManager.getInstance().get(prefix + SERVICESAAPATH);
            kexswitch = (String)ConfigManager.getInstance().get(prefix + KEXSWITCH);
            // Fields are filled in order, so a failure partway through leaves the earlier fields
            // set and the later ones still null.
            kex = (String)ConfigManager.getInstance().get(prefix + KEX);

        } catch (Exception e) {
            // Any exception, including one from ConfigManager.getInstance, is written through
            // Log.stdError. It is then replaced by an EsbException with code E000A203, and the
            // original exception is not passed to that EsbException.
            Log.getInstance().stdError(e);
            throw new EsbException("E000A203");
        }
    }
}
