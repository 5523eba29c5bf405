/*
 * Supplies the ECI connection's settings to BaseClientCICSECIConnection. initCfgData pairs each
 * CicsConstants key with the name of the configuration key that holds its value, all under the
 * "CICSECIConnection." prefix. It then hands the table to CicsParameter.initCfgData, which builds
 * the parameter object.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import com.ibm.pip.framework.connection.client.cics.BaseClientCICSECIConnection;
import com.ibm.pip.framework.connection.para.cics.CicsConstants;
import com.ibm.pip.framework.connection.para.cics.CicsParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

/**
 * ECI connection; its settings are the "CICSECIConnection." keys.
 */
public class CICSECIConnection extends BaseClientCICSECIConnection {

	public CICSECIConnection() throws EsbException {
	}

	/**
	 * The values are key names, not settings, and mirror CICSConnection entry for entry. A setting
	 * added to one class belongs in the other too.
	 */
	protected CicsParameter initCfgData() {
		Hashtable<String, Object> parameter = new Hashtable<String, Object>();
		parameter.put(CicsConstants.ClassName, "CICSECIConnection.ClassName");
		parameter.put(CicsConstants.JGateURL, "CICSECIConnection.jGateURL");
		parameter.put(CicsConstants.JGatePort, "CICSECIConnection.jGatePort");
		parameter.put(CicsConstants.ServerName, "CICSECIConnection.serverName");
		parameter.put(CicsConstants.BackupServerName, "CICSECIConnection.backupServerName");
		parameter.put(CicsConstants.ServsId, "CICSECIConnection.servsId");
		parameter.put(CicsConstants.ProgramName, "CICSECIConnection.programName");
		parameter.put(CicsConstants.TimeOut, "CICSECIConnection.timeOut");
		parameter.put(CicsConstants.UserName, "CICSECIConnection.userName");
		parameter.put(CicsConstants.Password, "CICSECIConnection.password");
		return CicsParameter.initCfgData(parameter);
	}
}
