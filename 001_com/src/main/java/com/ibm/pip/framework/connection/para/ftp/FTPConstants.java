/*
 * Keys under which FTP settings are looked up in the props map read by FTPParameter.initCfgData,
 * together with retry defaults, a file-name pattern and two read-type codes.
 */
package com.ibm.pip.framework.connection.para.ftp;

public interface FTPConstants {


	 String CLASSNAME = "CLASS_NAME";
	 String HOSTNAME = "FTP_HOSTNAME";
	 String PORT = "FTP_PORT";
	 String USERNAME = "FTP_USERNAME";
	 String PASSWORD = "FTP_PASSWORD";
	 String MILLISECONDS = "FTP_VMILLISECONDS";
	 String SAVEPATH = "FTP_SAVEPATH";
	 String BACKUPDIR = "FTP_BACKUPDIR";
	 String FILEFILTER = "FTP_FILEFILTER";
	 String DOWNLOADPATH = "FTP_DOWNLOADPATH";
	 String UPLOADPATH = "FTP_UPLOADPATH";
	 String DOWNLOADTYPE = "FTP_DOWNLOADTYPE";
	 String UPLOADTYPE = "FTP_UPLOADTYPE";
	
	 String MSGRECEIVEBUFFERINSTANCE = "FTP_MSGRECEIVEBUFFERINSTANCE";
	
	 String MESSAGETYPE = "FTP_MESSAGETYPE";
	
	 String ORGINALCON = "FTP_ORGINALCON";
	
	 String TARGETCON = "FTP_TARGETCON";
	
	 /**
	  * FTPParameter.initCfgData accepts the values under this key and the next only when they are
	  * above zero.
	  */
	 String CON_FTP_TRY_COUNT = "FTP_CONMQTRYCOUNT";
	
	 String CON_FTP_TRY_INTERVAL = "FTP_CONMQTRYINTERVAL";
	 
	 String FILE = "FILE";
	 String SOURCEFILE = "SOURCEFILE";
	 String BACKUPFILE = "BACKUPFILE";
	 
	 /**
	  * Same pattern as FileConstants.FILEFILTERREG: any characters, up to and including the last
	  * dot.
	  */
	 String FILEFILTERREG = "[\\S\\s]+\\.";
		
	 /**
	  * The fallback FTPParameter.checkCount returns for a count of zero or below.
	  */
	 int CON_FTP_TRYCOUNT_DEFAULT = 3;
	
	 /**
	  * In seconds. It is the default of conFTPTryInterval, which checkInterval multiplies by 1000.
	  */
	 int CON_FTP_TRYINTERVAL_DEFAULT = 1;
	 
	 int READ_TYPE_BYTE = 0;
	 int READ_TYPE_NAME = 1;

}
