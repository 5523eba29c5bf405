/*
 * Builds Tuxedo connection settings: each TuxedoConstants name picks a config key from the
 * caller's property table, and ConfigManager supplies the value for that key. The result is null
 * when ConfigManager cannot be obtained; otherwise unset fields keep Java defaults, which are null
 * strings and zero timeouts.
 */
package com.ibm.pip.framework.connection.para.tuxedo;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

public class TuxedoParameter {
	public String classId;
	public String className;
	// Tuxedo用户名
	public String userName;
	// Tuxedo密码
	public String userPsw;
	// Tuxedo用户角色
	public String userRole;
	// Tuxedo地址和端口
	public String appAddr;
	// Tuxedo应用密码
	public String appPsw;
	// Tuxedo接收超时时间
	public int    recvTimeOut;
	// Tuxedo发送超时时间
	public int    sendTimeOut;
	// Tuxedo空闲超时时间
	public int    idleTimeOut;
	// Tuxedo服务名
	public String servID;

	/**
	 * A non-numeric timeout value makes Integer.parseInt throw NumberFormatException, which leaves
	 * this method through its throws clause.
	 */
	public static TuxedoParameter initCfgData(Hashtable<String, Object> props) throws Exception {
		ConfigManager cmger = null;
		Object tmp = null;
		try {
			cmger = ConfigManager.getInstance();
			if (cmger == null){
				Log.getInstance().stdError(
						TuxedoParameter.class + " Can not get ConfigManager instance");
				return null;
			}
		} catch (EsbException esbEx) {
			Log.getInstance().stdError(
					TuxedoParameter.class + " Can not get ConfigManager instance" + esbEx);
			return null;
		}
		
		TuxedoParameter para = new TuxedoParameter();
		tmp = cmger.get(props.get(TuxedoConstants.ClassName));
		if (tmp != null){
			para.className = (String) tmp;
		}
		tmp = cmger.get(props.get(TuxedoConstants.UserName));
		if (tmp != null){
			para.userName = (String) tmp;
		}else{
			// Without a configured user name the literal "ID" is used; userName is the only field
			// here given a fallback value.
			para.userName = "ID";
		}
		tmp = cmger.get(props.get(TuxedoConstants.UserPassword));
		if (tmp != null){
			para.userPsw = (String) tmp;
		}
		tmp = cmger.get(props.get(TuxedoConstants.UserRole));
		if (tmp != null){
			para.userRole = (String) tmp;
		}
		tmp = cmger.get(props.get(TuxedoConstants.AppAddress));
		if (tmp != null){
			para.appAddr = (String) tmp;
		}
		tmp = cmger.get(props.get(TuxedoConstants.AppPassword));
		if (tmp != null){
			para.appPsw = (String) tmp;
		}
		tmp = cmger.get(props.get(TuxedoConstants.IdleTimeOut));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			// A zero or negative timeout is ignored, leaving the field at 0; the send and receive
			// timeouts below follow the same rule.
			if (i > 0)
				para.idleTimeOut = i;
		}
		tmp = cmger.get(props.get(TuxedoConstants.SendTimeOut));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0) 
				para.sendTimeOut = i;
		}
		tmp = cmger.get(props.get(TuxedoConstants.RecvTimeOut));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0)
				para.recvTimeOut = i;
		}
		tmp = cmger.get(props.get(TuxedoConstants.ServID));
		if (tmp != null){
			para.servID = (String) tmp;
		}

		return para;
	}
}
