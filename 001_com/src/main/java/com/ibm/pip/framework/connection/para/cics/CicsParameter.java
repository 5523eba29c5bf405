/*
 * Holds the settings for a CICS connection in public fields and fills them from ConfigManager
 * through initCfgData, where the caller's table maps each CicsConstants name to a configuration
 * key. If ConfigManager cannot be obtained, the failure is logged and null is returned instead of
 * an instance, so callers must check for null. Unset strings stay null except the backup server
 * name, user name and password, which become empty strings, and unset numbers stay 0.
 */
package com.ibm.pip.framework.connection.para.cics;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

public class CicsParameter {

	/** CICS连接, 类名*/
	public String className;
	
	/** CICS URL地址*/
	public String jGateURL;

	/** CICS连接端口号*/
	public int jGatePort;
	
	/** CICS的服务名*/
	public String serverName;
	
	public String backupServerName;
	
	/** CICS程序名*/
	public String programName;

	/** CICS通讯超时时间*/
	public int timeOut;
	
	/** CICS用户名*/
	public String userName;
	
	/** CICS密码*/
	public String password;
	
	/** servsId*/
	public String servsId;
	
	/**
	 * CICS参数
	 * 
	 * @param props:
	 *            包含CICS参数名的hashtable
	 * @return CicsParameter: CICS参数对象
	 */
	public static CicsParameter initCfgData(Hashtable<String, Object> props) {
		
		// 取CICS配置
		Object tmp = null;
		ConfigManager cm = null;
		try {
			cm = ConfigManager.getInstance();
			// A null instance and an EsbException are handled alike: log the problem and return
			// null.
			if (cm == null) {
				Log.getInstance().stdError(
						CicsParameter.class
								+ " Can not get ConfigManager instance");
				return null;
			}
		} catch (EsbException esbEx) {
			Log.getInstance().stdError(
					CicsParameter.class
							+ " Can not get ConfigManager instance" + esbEx);
			return null;
		}

		CicsParameter para = new CicsParameter();
		
		tmp = cm.get(props.get(CicsConstants.ClassName));
		if (tmp != null) {
			para.className = (String) tmp;
		}

		tmp = cm.get(props.get(CicsConstants.JGateURL));
		if (tmp != null) {
			para.jGateURL = (String) tmp;
		}
		
		tmp = cm.get(props.get(CicsConstants.ServsId));
		if (tmp != null) {
			para.servsId = (String) tmp;
		}
		
		tmp = cm.get(props.get(CicsConstants.JGatePort));
		if (tmp != null) {
			// Non-numeric text throws NumberFormatException out of this method; zero or negative
			// values leave the port at 0.
			int i = Integer.parseInt((String) tmp);
			if (i > 0) {
				para.jGatePort = i;
			}
		}
		
		tmp = cm.get(props.get(CicsConstants.ServerName));
		if (tmp != null) {
			para.serverName = (String) tmp;
		}
		
		tmp = cm.get(props.get(CicsConstants.BackupServerName));
		if (tmp != null) {
			para.backupServerName = (String) tmp;
		} else {
			para.backupServerName = "";
		}
		
		tmp = cm.get(props.get(CicsConstants.ProgramName));
		if (tmp != null) {
			para.programName = (String) tmp;
		}
		
		tmp = cm.get(props.get(CicsConstants.TimeOut));
		if (tmp != null) {
			// Same rule as the port: only a positive timeout is kept, so 0 or -5 leaves timeOut at
			// 0.
			int i = Integer.parseInt((String) tmp);
			if (i > 0) {
				para.timeOut = i;
			}
		}
		
		tmp = cm.get(props.get(CicsConstants.UserName));
		if (tmp != null) {
			para.userName = (String) tmp;
		} else {
			para.userName = "";
		}
		
		tmp = cm.get(props.get(CicsConstants.Password));
		if (tmp != null) {
			para.password = (String) tmp;
		} else {
			para.password = "";
		}
		

		return para;
	}

}
