/*
 * Supplies the EPI connection's settings to BaseClientCICSConnection. initCfgData pairs each
 * CicsConstants key with the name of the configuration key that holds its value, all under the
 * "CICSConnection." prefix. It then hands the table to CicsParameter.initCfgData, which builds the
 * parameter object the base class uses.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import com.ibm.pip.framework.connection.client.cics.BaseClientCICSConnection;
import com.ibm.pip.framework.connection.para.cics.CicsConstants;
import com.ibm.pip.framework.connection.para.cics.CicsParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * EPI connection; its settings are the "CICSConnection." keys.
 */
public class CICSConnection extends BaseClientCICSConnection {

	public CICSConnection() throws EsbException {
	}

	/**
	 * The values are configuration key names, not the settings themselves. CICSECIConnection
	 * builds the same table under its own prefix, so a setting added here belongs there too.
	 */
	protected CicsParameter initCfgData() {
		Hashtable<String, Object> parameter = new Hashtable<String, Object>();
		parameter.put(CicsConstants.ClassName, "CICSConnection.ClassName");
		parameter.put(CicsConstants.JGateURL, "CICSConnection.jGateURL");
		parameter.put(CicsConstants.JGatePort, "CICSConnection.jGatePort");
		parameter.put(CicsConstants.ServerName, "CICSConnection.serverName");
		parameter.put(CicsConstants.BackupServerName, "CICSConnection.backupServerName");
		parameter.put(CicsConstants.ServsId, "CICSConnection.servsId");
		parameter.put(CicsConstants.ProgramName, "CICSConnection.programName");
		parameter.put(CicsConstants.TimeOut, "CICSConnection.timeOut");
		parameter.put(CicsConstants.UserName, "CICSConnection.userName");
		parameter.put(CicsConstants.Password, "CICSConnection.password");
		return CicsParameter.initCfgData(parameter);
	}
}
