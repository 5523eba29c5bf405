/*
 * Names used as keys into the table given to CicsParameter.initCfgData; each key's entry there is
 * the configuration key whose value fills the matching CicsParameter field.
 */
package com.ibm.pip.framework.connection.para.cics;

public interface CicsConstants {

	/** CICS连接, 类名*/
	public static final String ClassName = "ClassName";
	
	/** CICS URL地址*/
	public static final String JGateURL = "jGateURL";

	/** CICS连接端口号*/
	public static final String JGatePort = "jGatePort";
	
	/** CICS的服务名*/
	public static final String ServerName = "serverName";
	
	/** CICS备份服务名*/
	public static final String BackupServerName = "backupServerName";

	/** servsId*/
	public static final String ServsId = "servsId";

	/** CICS程序名*/
	public static final String ProgramName = "programName";

	/** CICS通讯超时时间*/
	public static final String TimeOut = "timeOut";
	
	/** CICS用户名*/
	public static final String UserName = "userName";
	
	/** CICS密码*/
	public static final String Password = "password";
	
}
