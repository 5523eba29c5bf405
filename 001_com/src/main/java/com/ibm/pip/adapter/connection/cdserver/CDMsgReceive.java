/*
 * Server-side CD receiver that names the configuration keys for its transfer, retry, buffer and
 * service request settings. initCfgData hands the key map to CDParameter.initCfgData, and the
 * resulting parameters are later read back through para. initServReqData then copies the
 * request-routing values from para onto each incoming ServiceRequest.
 */
package com.ibm.pip.adapter.connection.cdserver;

import com.ibm.pip.framework.connection.para.cd.CDParameter;
import com.ibm.pip.framework.connection.server.cd.BaseCDMsgReceive;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.HashMap;

public class CDMsgReceive extends BaseCDMsgReceive {
	
	public CDMsgReceive(String prefix) throws EsbException {
		super(prefix);
	}

	public CDMsgReceive() throws EsbException {
		super("CD");
	}

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.connection.server.cd.BaseCDMsgReceive#initCfgData()
	 */
	protected CDParameter initCfgData() throws EsbException {
		HashMap<String, Object> msgParam = new HashMap<String, Object>();

		// Keys here use prefix + "." + name, unlike CDConnection, which appends "Connection."
		// directly; prefix "CD" gives "CD.ClassName" and "CD.HostName".
		msgParam.put("CLASS_NAME", prefix + ".ClassName");

		//CDParameter
		msgParam.put("CD_HOSTNAME", prefix
		        + ".HostName");
		msgParam.put("CD_PORT", prefix
		        + ".Port");
		msgParam.put("CD_USERNAME", prefix
		        + ".UserName");
		msgParam.put("CD_PASSCODE", prefix
		        + ".PassWord");
		msgParam.put("CD_PNODENAME", prefix
		        + ".PNODE");
		msgParam.put("CD_SNODENAME", prefix
		        + ".SNODE");
		msgParam.put("CD_TARGETOS", prefix
		        + ".TargetOS");
		msgParam.put("CD_SOURCEOS", prefix
		        + ".SourceOS");
		msgParam.put("CD_DOWNLOADPATH", prefix
		        + ".DownloadPath");
		msgParam.put("CD_SAVEPATH", prefix
		        + ".SavePath");
		msgParam.put("CD_BACKUPDIR", prefix
		        + ".BackupDir");
		msgParam.put("CD_COVERTYPE", prefix
		        + ".CoverType");
		msgParam
		        .put("CD_MILLISECONDS", prefix + ".MilliSeconds");
		// The retry count and interval entries point at the ".ConnectFTPTryCount" and
		// ".ConnectFTPTryInterval" keys under the same prefix.
		msgParam.put("CD_CONMQTRYCOUNT", prefix + ".ConnectFTPTryCount");
		msgParam.put("CD_CONMQTRYINTERVAL", prefix + ".ConnectFTPTryInterval");

		// Names the key for the buffer instance that received messages are placed in, for example
		// "CD.Buffer".
		msgParam
		        .put("CD_MSGRECEIVEBUFFERINSTANCE", prefix + ".Buffer");

		//ServiceRequest
		msgParam.put("CD_MESSAGETYPE", prefix
		        + ".ServiceRequest.MessageType");
		msgParam.put("CD_ORGINALCON", prefix
		        + ".ServiceRequest.OrginalCon");
		msgParam.put("CD_TARGETCON", prefix
		        + ".ServiceRequest.TargetCon");

		return CDParameter.initCfgData(msgParam);
	}

	/**
	 * Depends on para having been filled from initCfgData first; every request then gets the same
	 * message type and original and target connection values.
	 */
	protected void initServReqData(ServiceRequest servReq) {
		servReq.setMessageType(para.getMessageType());
		servReq.setOrginalCon(para.getOrginalCon());
		servReq.setTargetCon(para.getTargetCon());
	}

}
