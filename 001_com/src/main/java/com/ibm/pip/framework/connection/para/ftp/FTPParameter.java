/*
 * Carries FTP settings and the live connection state that FTPAccesser shares. initCfgData fills
 * the settings from configuration, connectFTP stores the logged-in client in ftpClient and sets
 * isConnected, and release logs out and clears both. The fields are public and mutable, so every
 * caller holding the same instance shares one client.
 */
package com.ibm.pip.framework.connection.para.ftp;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.net.ftp.FTPClient;

public class FTPParameter {

	public String className;

	public String hostName;

	/**
	 * Zero means unset, and connectFTP refuses to connect with it.
	 */
	public int port = 0;

	public String userName;

	public String fileFilter;
	
	public String backupDir;

	public String passWord;

	public Long milliseconds = 1000L;

	/**
	 * Passed unchanged to FTPClient.setFileType.
	 */
	public int uploadType = 0; // default upload type:ascii();

	public int downloadType = 0; // default download type:ascii();

	public String savePath;

	public String uploadPath;

	public String downloadPath;

	/**
	 * connectFTP receives this raw value, so the default 0 means one attempt, whereas checkCount
	 * would give 3.
	 */
	public int conFTPTryCount = 0;

	public int conFTPTryInterval = FTPConstants.CON_FTP_TRYINTERVAL_DEFAULT;
	
	public String msgReceiveBufferInstance;
	
	public int messageType;

	public String orginalCon;

	public String targetCon;
	
	public FTPClient ftpClient = null;
	
	/**
	 * Set to true by connectFTP only together with ftpClient, and set back to false by release.
	 */
	public Boolean isConnected = false;

	/**
	 * Turns seconds into milliseconds for Thread.sleep. A value of 5 gives 5000, and 0 falls back
	 * to the default, giving 1000.
	 */
	public int checkInterval() {
		if (conFTPTryInterval == 0)
			return FTPConstants.CON_FTP_TRYINTERVAL_DEFAULT * 1000;
		return conFTPTryInterval * 1000;
	}

	public int checkCount() {
		if (conFTPTryCount <= 0)
			return FTPConstants.CON_FTP_TRYCOUNT_DEFAULT;
		return conFTPTryCount;
	}
	
	/**
	 * If logout fails, disconnect still runs through finally. ftpClient is set to null only when
	 * both succeed, but isConnected ends false in every case. A client that is no longer connected
	 * is left in place, and connectFTP builds a new one anyway.
	 */
	public void release() {
		if (ftpClient != null && ftpClient.isConnected()) {
            try {
            	try {
            		ftpClient.logout();
            	} finally {
            		ftpClient.disconnect();
            	}
            	ftpClient = null;
            } catch (IOException e) {
				Log.getInstance().stdError(e);
            }
        }
		isConnected = false;
	}
	
	/**
	 * Follows the same steps as FileParameter.initCfgData. The props value is passed to
	 * ConfigManager.get, and a non-null String result is copied or parsed; bad numbers throw
	 * NumberFormatException.
	 */
	public static FTPParameter initCfgData(HashMap<String, Object> props)
			throws EsbException {

		FTPParameter p = new FTPParameter();

		ConfigManager cm = ConfigManager.getInstance();
		Object tmp = null;
		tmp = cm.get(props.get(FTPConstants.CLASSNAME));
		if (tmp != null) {
			p.className = (String) tmp;
		}

		tmp = cm.get(props.get(FTPConstants.HOSTNAME));
		if (tmp != null) {
			p.hostName = (String) tmp;
		}

		tmp = cm.get(props.get(FTPConstants.PORT));
		if (tmp != null) {
			p.port = Integer.parseInt((String) tmp);
		}

		tmp = cm.get(props.get(FTPConstants.USERNAME));
		if (tmp != null) {
			p.userName = (String) tmp;
		}

		tmp = cm.get(props.get(FTPConstants.PASSWORD));
		if (tmp != null) {
			p.passWord = (String) tmp;
		}
		
		tmp = cm.get(props.get(FTPConstants.DOWNLOADPATH));
		if (tmp != null) {
			p.downloadPath = (String) tmp;
		}

		tmp = cm.get(props.get(FTPConstants.UPLOADPATH));
		if (tmp != null) {
			p.uploadPath = (String) tmp;
		}

		tmp = cm.get(props.get(FTPConstants.DOWNLOADTYPE));
		if (tmp != null) {
			p.uploadType = Integer.parseInt((String) tmp);
		}

		tmp = cm.get(props.get(FTPConstants.FILEFILTER));
		if (tmp != null) {
			p.fileFilter = (String) tmp;
		}
		
		tmp = cm.get(props.get(FTPConstants.BACKUPDIR));
		if (tmp != null) {
			p.backupDir = (String) tmp;
		}
		
		tmp = cm.get(props.get(FTPConstants.SAVEPATH));
		if (tmp != null) {
			p.savePath = (String) tmp;
		}
		
		tmp = cm.get(props.get(FTPConstants.DOWNLOADTYPE));
		if (tmp != null) {
			p.downloadType = Integer.parseInt((String) tmp);
		}
		
		tmp = cm.get(props.get(FTPConstants.MILLISECONDS));
		if (tmp != null) {
			p.milliseconds = Long.parseLong((String) tmp);
		}
		
		tmp = cm.get(props.get(FTPConstants.MESSAGETYPE));
		if (tmp != null) {
			p.messageType = Integer.parseInt((String) tmp);
		}

		tmp = cm.get(props.get(FTPConstants.ORGINALCON));
		if (tmp != null) {
			p.orginalCon = (String) tmp;
		}

		tmp = cm.get(props.get(FTPConstants.TARGETCON));
		if (tmp != null) {
			p.targetCon = (String) tmp;
		}
		
		tmp = cm.get(props.get(FTPConstants.MSGRECEIVEBUFFERINSTANCE));
		if (tmp != null) {
			p.msgReceiveBufferInstance = (String) tmp + "." + "Instance";
		}

		tmp = ConfigManager.getInstance().get(
				props.get(FTPConstants.CON_FTP_TRY_COUNT));
		if (tmp != null) {
			// A count of zero or below is ignored, so the count stays 0. Likewise, an interval of
			// zero or below keeps the default of 1 second.
			int i = Integer.parseInt((String) tmp);
			if (i > 0)
				p.conFTPTryCount = i;
		}

		tmp = ConfigManager.getInstance().get(
				props.get(FTPConstants.CON_FTP_TRY_INTERVAL));
		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0)
				p.conFTPTryInterval = i;
		}

		return p;
	}
}
