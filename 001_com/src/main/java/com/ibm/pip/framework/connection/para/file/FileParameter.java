/*
 * Builds a FileParameter from configuration. For each FileConstants key, the value found in props
 * is handed to ConfigManager.get, and any non-null result is copied onto the matching public
 * field. Fields with no configured value keep their defaults.
 */
package com.ibm.pip.framework.connection.para.file;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class FileParameter {

	public String dir;

	public String className;

	public String fileFilter;

	public Long milliseconds = 1000L;

	public int messageType;

	public String orginalCon;

	public String targetCon;
	
	public String msgReceiveBufferInstance;
	
	public String backupDir;
	/**
	 * Number settings are parsed with Long.parseLong and Integer.parseInt, so non-numeric text
	 * throws NumberFormatException, and every value is cast to String first. When no value is set,
	 * milliseconds stays 1000 and messageType stays 0.
	 */
	public static FileParameter initCfgData(HashMap<String, Object> props)
			throws EsbException {

		FileParameter p = new FileParameter();

		ConfigManager cm = ConfigManager.getInstance();
		Object tmp = null;
		tmp = cm.get(props.get(FileConstants.CLASSNAME));
		if (tmp != null) {
			p.className = (String) tmp;
		}

		tmp = cm.get(props.get(FileConstants.DIR));
		if (tmp != null) {
			p.dir = (String) tmp;
		}

		tmp = cm.get(props.get(FileConstants.FILEFILTER));
		if (tmp != null) {
			p.fileFilter = (String) tmp;
		}

		tmp = cm.get(props.get(FileConstants.MILLISECONDS));
		if (tmp != null) {
			p.milliseconds = Long.parseLong((String) tmp);
		}

		tmp = cm.get(props.get(FileConstants.MESSAGETYPE));
		if (tmp != null) {
			p.messageType = Integer.parseInt((String) tmp);
		}

		tmp = cm.get(props.get(FileConstants.ORGINALCON));
		if (tmp != null) {
			p.orginalCon = (String) tmp;
		}

		tmp = cm.get(props.get(FileConstants.TARGETCON));
		if (tmp != null) {
			p.targetCon = (String) tmp;
		}
		
		tmp = cm.get(props.get(FileConstants.BACKUPDIR));
		if (tmp != null) {
			p.backupDir = (String) tmp;
		}
		
		tmp = cm.get(props.get(FileConstants.MSGRECEIVEBUFFERINSTANCE));
		if (tmp != null) {
			// The configured name gets ".Instance" appended, so "Buf" becomes "Buf.Instance".
			p.msgReceiveBufferInstance = (String) tmp + "." + "Instance";
		}

		return p;
	}
}
