/*
 * Key names under which NIO socket settings are looked up in a property table before being
 * resolved through ConfigManager.
 */
package com.ibm.pip.framework.connection.para.niosocket;

public interface NioConstants {	
	/*
	 * config define
	 */
	String CLASSNAME = "CLASS_NAME";
	String IP = "IP";
	String PORT = "PORT";
	String TIMEOUT = "TIMEOUT";	
	String MSGTIMEOUTGAP = "MSGTIMEOUTGAP";
	String ISUSESERVICEIDTIMEOUT = "ISUSESERVICEIDTIMEOUT";
}
