/*
 * Builds the settings of a Tuxedo client connection. It maps ten keys, covering user credentials,
 * application address, timeouts and server id, to fixed TuxedoConnection property names, then
 * hands the map to TuxedoParameter.initCfgData.
 */
package com.ibm.pip.adapter.connection.tuxedoclient;

import com.ibm.pip.framework.connection.client.tuxedo.BaseClientTuxedoConnection;
import com.ibm.pip.framework.connection.para.tuxedo.TuxedoParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.Hashtable;

public class TuxedoConnection extends BaseClientTuxedoConnection {

	/**
	 * The body is empty, so only the implicit no-argument constructor of
	 * BaseClientTuxedoConnection runs.
	 */
	public TuxedoConnection() throws EsbException {
	}

	protected TuxedoParameter initCfgData() throws Exception {
		Hashtable<String,Object> parameter = new Hashtable<String,Object>();
		// Unlike the UDP classes, the property names are literals with no prefix, so every
		// instance reads the same TuxedoConnection properties.
		parameter.put("ClassName","TuxedoConnection.ClassName");
		parameter.put("UserName","TuxedoConnection.UserName");
		parameter.put("UserPsw","TuxedoConnection.UserPassword");
		parameter.put("UserRole","TuxedoConnection.UserRole");
		parameter.put("AppAddr","TuxedoConnection.AppAddress");
		parameter.put("AppPsw","TuxedoConnection.AppPassword");
		parameter.put("IdleTimeOut","TuxedoConnection.IdleTimeOut");
		parameter.put("SendTimeOut","TuxedoConnection.SendTimeOut");
		parameter.put("RecvTimeOut","TuxedoConnection.RecvTimeOut");
		parameter.put("ServID","TuxedoConnection.ServerId");
		TuxedoParameter parameterPropty = TuxedoParameter.initCfgData(parameter);
		// The map is emptied only after TuxedoParameter.initCfgData has built the returned object
		// from it.
		parameter.clear();
		return parameterPropty;
	}

}
