/*
 * Key names for Tuxedo connection settings, looked up in a property table whose values
 * TuxedoParameter resolves through ConfigManager.
 */
package com.ibm.pip.framework.connection.para.tuxedo;

public interface TuxedoConstants {
	
	String ClassName = "ClassName";
	String UserName = "UserName";
	String UserPassword = "UserPsw";
	String UserRole = "UserRole";
	String AppAddress = "AppAddr";
	String AppPassword = "AppPsw";
	String RecvTimeOut = "RecvTimeOut";
	String SendTimeOut = "SendTimeOut";
	String IdleTimeOut = "IdleTimeOut";
	String ServID = "ServID";
}
