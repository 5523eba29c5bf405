/*
 * Uploads one stream to an FTP server whose host, port, user and password come from the adapter
 * properties. Both methods run the same sequence: reload properties, connect, log in, check the
 * reply, change to the upload directory and store the file, disconnecting in finally.
 * uploadFilebyInterfaceid first points the static key names at the interface-specific keys, and
 * uploadFile reads whatever key names are current.
 */
package com.ibm.pip.adapter.fileout.utils;

import com.ibm.pip.adapter.filein.utils.PropertiesUtil;
import com.ibm.pip.util.log.Log;

import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUploadUtil {

	private static String PROPERTIES_PATH = "config/adapter.properties";
	
	/**
	 * These are key names, not values; uploadFilebyInterfaceid rewrites them, so after it runs
	 * uploadFile uses the keys of the last matched interface.
	 */
	private static String FTPHOSTNAME = "FTPHOST";
	private static String FTPHOSTPORT = "FTPPORT";
	private static String FTPUSERNAME = "FTPUSERNAME";
	private static String FTPPASSWORD = "FTPPASSWORD";

	public static boolean uploadFile(String uploadPath, String filename,
			InputStream is) throws Exception {
		Log.getInstance().stdDebug("ftp upload start.");
		PropertiesUtil.loadProperties(PROPERTIES_PATH);
		boolean success = false;
		FTPClient ftp = new FTPClient();
		// A missing or non-numeric port makes parseInt throw before any connection is made.
		int port = Integer.parseInt(PropertiesUtil.getValue(FTPHOSTPORT));
		Log.getInstance().stdDebug("FTP PORT IS : " + port);
		String hostname = PropertiesUtil.getValue(FTPHOSTNAME);
		Log.getInstance().stdDebug("FTP FTPHOSTNAME IS : " + hostname);
		String username = PropertiesUtil.getValue(FTPUSERNAME);
		Log.getInstance().stdDebug("FTP FTPUSERNAME IS : " + username);
		String password = PropertiesUtil.getValue(FTPPASSWORD);
		int reply = 0;
		try {
		ftp.connect(hostname, port);
		ftp.login(username, password);
		reply = ftp.getReplyCode();
		// A non-positive reply after login returns false without trying the upload.
		if (!FTPReply.isPositiveCompletion(reply)) {
			ftp.disconnect();
			return success;
		}
		Log.getInstance().stdDebug(
				"uploadPath is : ------------->" + uploadPath);
		// This short-circuits: if the directory change fails, storeFile is not called and the
		// result is false.
		success = ftp.changeWorkingDirectory(uploadPath)
				&& ftp.storeFile(filename, is);
		is.close();
		ftp.logout();
		} finally {
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		}
		Log.getInstance().stdDebug("ftp upload end.");
		return success;
	}

	public static boolean uploadFilebyInterfaceid(String interfaceid,
			String uploadPath, String filename, InputStream is)
			throws Exception {
		// Interface ids are matched ignoring case; an id matching none of the three keeps
		// whichever key names were set before.
		if("CITAD".equalsIgnoreCase(interfaceid)){
			FTPHOSTNAME = "FTPHOST4CITAD";
			FTPHOSTPORT = "FTPPORT4CITAD";
			FTPUSERNAME = "FTPUSERNAME4CITAD";
			FTPPASSWORD = "FTPPASSWORD4CITAD";
		}
		if("SKN".equalsIgnoreCase(interfaceid)){
			FTPHOSTNAME = "FTPHOST4SKN";
			FTPHOSTPORT = "FTPPORT4SKN";
			FTPUSERNAME = "FTPUSERNAME4SKN";
			FTPPASSWORD = "FTPPASSWORD4SKN";
		}
		if("RTGS".equalsIgnoreCase(interfaceid)){
			FTPHOSTNAME = "FTPHOST4RTGS";
			FTPHOSTPORT = "FTPPORT4RTGS";
			FTPUSERNAME = "FTPUSERNAME4RTGS";
			FTPPASSWORD = "FTPPASSWORD4RTGS";
		}
		Log.getInstance().stdDebug("ftp upload start.");
		PropertiesUtil.loadProperties(PROPERTIES_PATH);
		boolean success = false;
		FTPClient ftp = new FTPClient();
		int port = Integer.parseInt(PropertiesUtil.getValue(FTPHOSTPORT));
		Log.getInstance().stdDebug("FTP PORT IS : " + port);
		String hostname = PropertiesUtil.getValue(FTPHOSTNAME);
		Log.getInstance().stdDebug("FTP FTPHOSTNAME IS : " + hostname);
		String username = PropertiesUtil.getValue(FTPUSERNAME);
		Log.getInstance().stdDebug("FTP FTPUSERNAME IS : " + username);
		String password = PropertiesUtil.getValue(FTPPASSWORD);
		int reply = 0;
		try {
		ftp.connect(hostname, port);
		ftp.login(username, password);
		reply = ftp.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			ftp.disconnect();
			return success;
		}
		Log.getInstance().stdDebug(
				"uploadPath is : ------------->" + uploadPath);
		// As in uploadFile, the result is true only when both the directory change and the store
		// succeed.
		success = ftp.changeWorkingDirectory(uploadPath)
				&& ftp.storeFile(filename, is);
		is.close();
		ftp.logout();
		} finally {
			if (ftp.isConnected()) {
				ftp.disconnect();
			}
		}
		Log.getInstance().stdDebug("ftp upload end.");
		return success;
	}
}
