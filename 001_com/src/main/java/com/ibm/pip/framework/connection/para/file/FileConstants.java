/*
 * Names the keys under which file-connection settings are looked up in the props map given to
 * FileParameter.initCfgData, and adds two read-type codes and a file-name pattern.
 */
package com.ibm.pip.framework.connection.para.file;

public class FileConstants {

	public final static String DIR = "FILE_DIR";

	public final static String CLASSNAME = "CLASSNAME";

	public final static String FILEFILTER = "FILE_FILEFILTER";

	public final static String MILLISECONDS = "FILE_MILLISECONDS";

	public final static String MESSAGETYPE = "FILE_MESSAGETYPE";

	public final static String ORGINALCON = "FILE_ORGINALCON";

	public final static String TARGETCON = "FILE_TARGETCON";

	public final static String MSGRECEIVEBUFFERINSTANCE = "FILE_MSGRECEIVEBUFFERINSTANCE";
	public final static String BACKUPDIR = "BACKUPDIR";

	/* 以路径读文件 */
	public final static String READ_TYPE_BY_PATH = "0";
	/* 以文件内容读文件 */
	public final static String READ_TYPE_BY_CONTENT = "1";
	
	/**
	 * Greedy match of one or more characters of any kind, up to and including the last dot in the
	 * text.
	 */
	public final static String FILEFILTERREG = "[\\S\\s]+\\.";
	public final static String SOURCEFILE = "SOURCEFILE";
	public final static String BACKUPFILE = "BACKUPFILE";
	
}
