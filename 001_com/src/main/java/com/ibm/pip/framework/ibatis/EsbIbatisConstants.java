/*
 * Configuration keys for the iBATIS component instance and its SqlMap config path, and the two
 * status messages that checkStatus reports.
 */
package com.ibm.pip.framework.ibatis;

public interface EsbIbatisConstants {
	public static final String ESB_IBATIS_INSTANCE = "ESBIbatis.Instance";
	public static final String ESB_IBATIS_SQLMAPCONFIG = "ESBIbatis.SqlMapConfig";
	
	public static final String CHECK_RUN_SUCCESS = "Ibatis组件正常！";
	public static final String CHECK_RUN_FALSE = "Ibatis组件未运行！";
}
