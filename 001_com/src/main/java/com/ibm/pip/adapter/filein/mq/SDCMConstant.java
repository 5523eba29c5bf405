/*
 * Shared constants: two direction codes, four numbered message types, log labels, four command
 * codes kept as strings, a reply text, a config file path and four request and response names.
 */
package com.ibm.pip.adapter.filein.mq;

public class SDCMConstant {
	public static final int MQ_MSGRECEIVE_TYPE = 0;
	public static final int MQ_MSGSEND_TYPE = 1;
	
	/**
	 * The message types run from 0 to 3 and are plain ints, so they compare with ==, while the
	 * command codes are strings and need equals.
	 */
	public static final int MQMT_REQUEST = 0;
	public static final int MQMT_REPLY = 1;
	public static final int MQMT_DATAGRAM = 2;
	public static final int MQMT_REPORT = 3;

	public static final String MSG_LOG_REQUEST = "C";
	public static final String MSG_LOG_REPLY = "REPLY";
	public static final String MSG_LOG_RESP = "RESP";
	public static final String MSG_LOG_REJT = "REJT";

	public static final String CMD_OPEN = "0300";
	public static final String CMD_CLOSE = "0301";
	public static final String CMD_REPORT_STATUS = "0110";
	public static final String CMD_TIME_SYN = "0200";

	public static final String ESB_REPLY_INF = "所有的逻辑命令已正确发送！";

	public static final String SDCM_CFG = "config/mb/sdcmcfg.xml";
	public static final String SDCM_AMD_REQ = "SDCMADMINREQ";
	public static final String SDCM_AMD_RES = "SDCMADMINRES";
	public static final String SDCM_CTL_REQ = "SDCMCONTROLREQ";
	public static final String SDCM_CTL_RES = "SDCMCONTROLRES";
}
