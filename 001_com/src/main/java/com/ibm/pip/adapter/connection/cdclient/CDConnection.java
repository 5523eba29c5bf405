/*
 * Client-side CD connection that tells the framework which configuration keys hold its connection
 * settings. initCfgData maps each parameter name that CDParameter expects to a key built from the
 * prefix, and CDParameter.initCfgData turns that map into the parameter object the base connection
 * uses.
 */
package com.ibm.pip.adapter.connection.cdclient;

import com.ibm.pip.framework.connection.client.cd.BaseClientCDConnection;
import com.ibm.pip.framework.connection.para.cd.CDParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class CDConnection extends BaseClientCDConnection {

	public CDConnection(String prefix) throws EsbException {
		super(prefix);
	}
	
	public CDConnection()throws EsbException {
		// The no-argument form uses the prefix "CD", so its keys start with "CDConnection.".
		super("CD");
	}
	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.client.cd.BaseClientCDConnection#initCfgData()
	 */
	protected CDParameter initCfgData() throws EsbException {
		HashMap<String, Object> msgParam = new HashMap<String, Object>();
		// Keys join prefix and "Connection." with no dot between them; prefix "CD" gives
		// "CDConnection.ClassName", the same key CDConnectionPool uses for its connection class
		// name.
		msgParam.put("CLASS_NAME", prefix+"Connection.ClassName");

		msgParam.put("CD_HOSTNAME", prefix
		        + "Connection.HostName");
		msgParam.put("CD_PORT", prefix
		        + "Connection.Port");
		msgParam.put("CD_USERNAME", prefix
		        + "Connection.UserName");
		msgParam.put("CD_PASSCODE", prefix
		        + "Connection.PassWord");
		msgParam.put("CD_PNODENAME", prefix
		        + "Connection.PNODE");
		msgParam.put("CD_SNODENAME", prefix
		        + "Connection.SNODE");
		msgParam.put("CD_COVERTYPE", prefix
		        + "Connection.CoverType");
		msgParam.put("CD_UPLOADPATH", prefix
		        + "Connection.UploadPath");
		msgParam.put("CD_TARGETOS", prefix
		        + "Connection.TargetOs");

		// The map holds key names, not values; the lookup of the actual settings is left to
		// CDParameter.initCfgData.
		return CDParameter.initCfgData(msgParam);
	}

}
