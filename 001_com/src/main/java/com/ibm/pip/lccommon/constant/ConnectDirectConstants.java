/*
 * Names two process steps and holds two script fragments that delete &fromfile on &tasknode only
 * after step01 returns 0.
 */
package com.ibm.pip.lccommon.constant;

public class ConnectDirectConstants {
	
	public static final String CDPROCESS_PUT_2 = "cdprocess_put_2";
	public static final String CDPROCESS_GET_AFTER_DEL = "get_after_del";
	public static final String UNIX_DEL_CODE="if (step01=0) then \r\n" + 
			"renamestep run task &tasknode (pgm=unixdel) sysopts=\"rm &fromfile\" \r\n" + 
			" eif";
	/**
	 * Runs del /q through cmd, so the deletion asks for no confirmation.
	 */
	public static final String WIN_DEL_CODE="if (step01=0) then\r\n" + 
			"deletestep run task &tasknode (pgm=WinNT) sysopts=\"cmd(del /q &fromfile)\" \r\n" + 
			"eif";
	
}
