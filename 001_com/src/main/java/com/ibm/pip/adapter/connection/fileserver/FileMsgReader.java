/*
 * Configures a file-polling message reader by naming the property keys it reads, each formed as
 * the prefix, a dot and a suffix. It then stamps every incoming service request with the message
 * type and connection names from the resulting parameter. The no-argument form uses the prefix
 * "File", so the directory key becomes "File.Dir".
 */
package com.ibm.pip.adapter.connection.fileserver;

import com.ibm.pip.framework.connection.para.file.FileParameter;
import com.ibm.pip.framework.connection.server.file.BaseFileMsgReader;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

import java.util.HashMap;

public class FileMsgReader extends BaseFileMsgReader {

	public FileMsgReader(String prefix) throws EsbException {
		super(prefix);
	}

	public FileMsgReader() throws EsbException {
		super("File");
	}

	@Override
	protected FileParameter initCfgData() throws EsbException {
		// Maps each internal name that FileParameter.initCfgData expects to a property key, not to
		// a value: with prefix "Inbox" the directory entry is FILE_DIR -> "Inbox.Dir".
		HashMap<String,Object> props = new HashMap<String, Object>();
		props.put("FILE_DIR", prefix+".Dir");
		props.put("FILE_FILEFILTER", prefix+".FileFilter");
		props.put("FILE_MILLISECONDS", prefix+".MilliSeconds");
		props.put("BACKUPDIR", prefix+".BackupDir");
		props.put("CLASSNAME", prefix+".ClassName");

		// Read properties -- Read Buffer instance
		props.put("FILE_MSGRECEIVEBUFFERINSTANCE", prefix+".Buffer");

		// Read properties -- messagetype
		props.put("FILE_MESSAGETYPE", prefix+".ServiceRequest.MessageType");

		// Read properties -- set original and target con
		props.put("FILE_ORGINALCON", prefix+".ServiceRequest.OrginalCon");
		props.put("FILE_TARGETCON", prefix+".ServiceRequest.TargetCon");

		return FileParameter.initCfgData(props);
	}

	@Override
	protected void initServReqData(ServiceRequest servReq) {
		// Copies fields from the inherited parameter, so every request read under one prefix
		// carries identical routing values.
		servReq.setMessageType(parameter.messageType);
		servReq.setOrginalCon(parameter.orginalCon);
		servReq.setTargetCon(parameter.targetCon);
	}

}
