/*
 * Configures one FTP client connection by naming the property keys its settings come from, and
 * FTPParameter.initCfgData builds the parameter from that map. The keys join the prefix with no
 * dot, so the default prefix "FTP" gives keys like "FTPConnection.HostName".
 */
package com.ibm.pip.adapter.connection.ftpclient;

import com.ibm.pip.framework.connection.client.ftp.BaseClientFTPConnection;
import com.ibm.pip.framework.connection.para.ftp.FTPParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

/**
 * 
 * Wrap the FTP client connection.
 *
 */
public class FTPConnection extends BaseClientFTPConnection {

	public FTPConnection(String prefix) throws EsbException {
		super(prefix);
	}

	public FTPConnection() throws EsbException {
		super("FTP");
	}

	@Override
	protected FTPParameter initCfgData() throws EsbException {
		HashMap<String,Object> props = new HashMap<String, Object>();
		
		props.put("CLASS_NAME", prefix+"Connection.ClassName");
		props.put("FTP_HOSTNAME", prefix+"Connection.HostName");	
		props.put("FTP_PORT", prefix+"Connection.Port");
		props.put("FTP_USERNAME", prefix+"Connection.UserName");
		props.put("FTP_PASSWORD", prefix+"Connection.PassWord");
		props.put("FTP_UPLOADPATH", prefix+"Connection.UploadPath");
		
		// The download-type entry is filled from the UploadType key, not from a DownloadType key.
		props.put("FTP_DOWNLOADTYPE", prefix+"Connection.UploadType");
		
		return FTPParameter.initCfgData(props);
	}
	
}
