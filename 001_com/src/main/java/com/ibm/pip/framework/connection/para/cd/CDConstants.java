/*
 * Holds the defaults, placeholder tokens and Connect:Direct process text that CDAccesser fills in
 * and submits. Every token starts with '&' and is swapped by plain String.replace in CDAccesser,
 * so each occurrence is replaced. getDownloadString and getUploadString build a one-step copy
 * process whose transfer options depend on the OS named for each side. The fixed delete templates
 * run rm or del as a task on one node.
 */
package com.ibm.pip.framework.connection.para.cd;

public class CDConstants {

	/**
	 * default try count,if cd not online then reconnection the try count
	 */
	public static final int CON_CD_TRYCOUNT_DEFAULT = 3; 
	
	/**
	 * default try interval, if cd not online then reconnection interval
	 */
	public static final int CON_CD_TRYINTERVAL_DEFAULT = 1;
	
	/**
	 * protocol
	 */
	public static final String PROTOCOL = "TCPIP"; 
	
	/**
	 * Matched case-insensitively against ostype and sourceos to choose separators, transfer
	 * options and delete commands.
	 */
	public static final String WINDOWS = "Windows";
	
	public static final String UNIX = "UNIX";
	
	public static final String FILE = "&file";
	
	public static final String SNODE = "&snode";
	
	public static final String FROMFILE = "&fromfile";

	/**
	 * Both values ask for a binary copy without translation, written in each OS's sysopts syntax;
	 * the trailing newline ends the line in the built process.
	 */
	public static final String UNIX_TRANS_CODE = "sysopts=\":datatype=binary:xlate=no\"\n";
	
	public static final String WIN_TRANS_CODE = "sysopts=\"datatype(binary) xlate(no)\"\n";
	
	public static final String TOFILE = "&tofile";
	
	public static final String COVERTYPE = "&covertype";
	
	/**
	 * Values for the &covertype token, which fills the copy's disp setting.
	 */
	public static final String COVER_TYPE_DEFAULT = "rpl"; 
	
	public static final String COVER_TYPE_NEW = "new"; 
	
	/**
	 * Runs del on the pnode while naming the snode in the process header; &file is the only other
	 * token.
	 */
	public static final String WIN_DEL_PNODE_STRING = 
		"deletefile process snode=&snode\n" +
		" taskstep run task pnode (pgm=WinNT) sysopts=\"cmd(del /q &file)\" \r\n";
	
	public static final String UNIX_DEL_PNODE_STRING = 
		"deletefile process snode=&snode\n" +
		" taskstep run task pnode (pgm=unix) sysopts=\"rm &file\" \r\n ";	
	
	public static final String WIN_DEL_SNODE_STRING = 
		"deletefile process snode=&snode\n" +
		" taskstep run task snode (pgm=WinNT) sysopts=\"cmd(del /q &file)\" \r\n";
	
	public static final String UNIX_DEL_SNODE_STRING = 
		"deletefile process snode=&snode\n" +
		" taskstep run task snode (pgm=unix) sysopts=\"rm &file\" \r\n ";	

	
	/**
	 * environment 
	 */
	public static final String CLASSNAME = "CLASS_NAME";
	/**
	 * Key names for the connection, path and OS settings.
	 */
	public static final String HOSTNAME = "CD_HOSTNAME";
	public static final String PORT = "CD_PORT";
	public static final String USERNAME = "CD_USERNAME";
	public static final String PASSCODE = "CD_PASSCODE";
	public static final String SNODENAME = "CD_SNODENAME";
	public static final String PNODENAME = "CD_PNODENAME";
	public static final String DOWNLOADPATH = "CD_DOWNLOADPATH";
	public static final String UPLOADPATH = "CD_UPLOADPATH";
	public static final String SAVEPATH = "CD_SAVEPATH";
	public static final String BACKUPDIR = "CD_BACKUPDIR";
	public static final String CDCOVERTYPE = "CD_COVERTYPE";
	public static final String TARGETOS = "CD_TARGETOS";
	public static final String SOURCEOS = "CD_SOURCEOS";
	public static final String MSGRECEIVEBUFFERINSTANCE = "CD_MSGRECEIVEBUFFERINSTANCE";
	public static final String MESSAGETYPE = "CD_MESSAGETYPE";
	public static final String ORGINALCON = "CD_ORGINALCON";
	public static final String TARGETCON = "CD_TARGETCON";
	public static final String CON_CD_TRY_COUNT = "CD_CONMQTRYCOUNT";
	public static final String CON_CD_TRY_INTERVAL = "CD_CONMQTRYINTERVAL";	
	
	public static final String MILLISECONDS = "CD_MILLISECONDS";
	
	public static final String SOURCEFILE = "SOURCEFILE";
	
	public static final String BACKUPFILE = "BACKUPFILE";
	
	
	/**
	 * get download string
	 */
	public static String getDownloadString(CDParameter para) {
		StringBuffer bf = new StringBuffer();

		bf.append("downloadfile process snode=&snode\n");
		bf.append("step01 copy\n");
		bf.append("from(\n");
		bf.append("file = &fromfile\n");
		if (CDConstants.UNIX.equalsIgnoreCase(para.getOstype())) {
			bf.append(CDConstants.UNIX_TRANS_CODE);
		} else if (CDConstants.WINDOWS.equalsIgnoreCase(para.getOstype())) {
			bf.append(CDConstants.WIN_TRANS_CODE);
		}
		bf.append("snode\n");
		bf.append(")\n");
		// Sets a 100M checkpoint interval on the copy.
		bf.append("ckpt = 100M\n");
		bf.append("to(\n");
		bf.append("file = &tofile\n");
		bf.append("pnode\n");
		if (CDConstants.UNIX.equalsIgnoreCase(para.getSourceos())) {
			bf.append(CDConstants.UNIX_TRANS_CODE);
		} else if (CDConstants.WINDOWS.equalsIgnoreCase(para.getSourceos())) {
			bf.append(CDConstants.WIN_TRANS_CODE);
		}
		bf.append("disp = &covertype\n");
		bf.append(")\n");
		bf.append("pend\n");

		return bf.toString();
	}
	
	/**
	 * get upload string
	 */
	public static String getUploadString(CDParameter para) {
		StringBuffer bf = new StringBuffer();
		
		bf.append("uploadfile process snode=&snode\n");
		bf.append("step01 copy\n");
		bf.append("from(\n");
		bf.append("file = &fromfile\n");
		bf.append("pnode\n");
		if (CDConstants.UNIX.equalsIgnoreCase(para.getSourceos())) {
			bf.append(CDConstants.UNIX_TRANS_CODE);
		} else if (CDConstants.WINDOWS.equalsIgnoreCase(para.getSourceos())) {
			bf.append(CDConstants.WIN_TRANS_CODE);
		}
		bf.append(")\n");
		bf.append("ckpt = 100M\n");
		bf.append("to(\n");
		bf.append("file = &tofile\n");
		bf.append("snode\n");
		if (CDConstants.UNIX.equalsIgnoreCase(para.getOstype())) {
			bf.append(CDConstants.UNIX_TRANS_CODE);
		} else if (CDConstants.WINDOWS.equalsIgnoreCase(para.getOstype())) {
			bf.append(CDConstants.WIN_TRANS_CODE);
		}
		bf.append("disp = &covertype\n");
		bf.append(")\n");
		bf.append("pend\n");

		return bf.toString();
	}
}
