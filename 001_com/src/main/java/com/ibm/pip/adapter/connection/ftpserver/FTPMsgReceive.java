/*
 * Configures the FTP polling receiver. initCfgData names the dot-separated property keys for the
 * server, paths, polling interval, retry policy, buffer and request routing, and
 * FTPParameter.initCfgData builds the parameter from them. initServReqData then stamps each
 * received request with that parameter's message type and connection names. The no-argument
 * constructor leaves the prefix to the base class.
 */
package com.ibm.pip.adapter.connection.ftpserver;

import com.ibm.pip.framework.connection.para.ftp.FTPParameter;
import com.ibm.pip.framework.connection.server.ftp.BaseFTPMsgReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.HashMap;

public class FTPMsgReceive extends BaseFTPMsgReceive {
	public FTPMsgReceive() throws EsbException {
		super();
	}
	
	public FTPMsgReceive(String prefix) throws EsbException {
		super(prefix);
	}

	@Override
	protected FTPParameter initCfgData() throws EsbException {
		// Keys here take a dot after the prefix, unlike the client FTPConnection: prefix "FTPIn"
		// yields "FTPIn.HostName", not "FTPInConnection.HostName".
		HashMap<String,Object> props = new HashMap<String, Object>();
		props.put("CLASS_NAME", prefix+".ClassName");
		props.put("FTP_HOSTNAME", prefix+".HostName");
		props.put("FTP_PORT", prefix+".Port");
		props.put("FTP_USERNAME", prefix+".UserName");
		props.put("FTP_PASSWORD", prefix+".PassWord");
		props.put("FTP_DOWNLOADPATH", prefix+".DownloadPath");
		props.put("FTP_FILEFILTER", prefix+".FileFilter");

		props.put("FTP_BACKUPDIR", prefix+".BackupDir");
		// Read properties "FTP_SAVEPATH"
		props.put("FTP_SAVEPATH", prefix+".SavePath");
		// Read properties "FTP_DOWNLOADTYPE"
		props.put("FTP_DOWNLOADTYPE", prefix+".DownloadType");
		
		// Read properties -- ftpPollingMilliSeconds
		props.put("FTP_VMILLISECONDS", prefix+".MilliSeconds");
		// Read properties -- FTP_CONMQTRYCOUNT
		props.put("FTP_CONMQTRYCOUNT", prefix+".ConnectFTPTryCount");
		// Read properties -- FTP_CONMQTRYINTERVAL
		props.put("FTP_CONMQTRYINTERVAL", prefix+".ConnectFTPTryInterval");
		
		// Read properties -- Read Buffer instance
		props.put("FTP_MSGRECEIVEBUFFERINSTANCE", prefix+".Buffer");

		// Read properties -- messagetype
		props.put("FTP_MESSAGETYPE",prefix+".ServiceRequest.MessageType");
		
		// Read properties -- set original and target con
		props.put("FTP_ORGINALCON", prefix+".ServiceRequest.OrginalCon");
		// These three ServiceRequest entries feed the fields that initServReqData later copies.
		props.put("FTP_TARGETCON", prefix+".ServiceRequest.TargetCon");
		
		return FTPParameter.initCfgData(props);
	}

	@Override
	protected void initServReqData(ServiceRequest servReq) {
		// Every request from this receiver gets the same routing values, because they come from
		// the shared parameter rather than from the request itself.
		servReq.setMessageType(parameter.messageType);
		servReq.setOrginalCon(parameter.orginalCon);
		servReq.setTargetCon(parameter.targetCon);
		
	}

	
	
}
