/*
 * Holds constants shared by the adapter's error handling. Single-digit error-type strings serve as
 * the errType argument of EsbException.setReturnCode. Return codes take the form of a letter,
 * "000A" and three digits: "E" codes report failures and "S" codes report success. Two enums give
 * resource and return codes whose getVal strings feed the enum-based EsbException constructors and
 * doMonitorOperation.
 */
package com.ibm.pip.framework.exception;

/**
 * Fields declared in an interface are implicitly public, static and final, so implementing or
 * referencing classes read them as constants.
 */
public interface FrameworkErr {
	
	/**
	 * These digits go between the system id and the dash in setReturnCode, e.g. sendReqErrType
	 * with system id "01" and code "E000A702" gives "AD012-E000A702".
	 */
	final String initErrType="0";
	final String receiveReqErrType="1";
	final String sendReqErrType="2";
	final String recerveRespErrType="3";
	final String sendRespErrType="4";
	final String formatErrType="5";
	final String unformatErrType="6";

	/**
	 * Every code here has eight characters, the length staticGenerate requires before it asks Log
	 * for a description; other lengths fall back to the caller's message.
	 */
	public final String CONFIGMGR_INIT_EERRCODE = "E000A001";
	public final String CONFIGMGR_LACK_PARAMETER_EERRCODE = "E000A002";
	
	public final String CONFIGDAEMON_INIT_ERRCODE = "E000A003";
	public final String CONFIGDAEMON_REFRESH_ERRCODE = "E000A004";
	
	public final String MONITORDAEMON_INIT_ERRCODE = "E000A005";
	public final String MONITORDAEMON_REFRESH_ERRCODE = "E000A006";
	public final String MONITORDAEMON_CONNECT_MQ_ERRCODE = "E000A007";
	public final String MONITORDAEMON_CHECK_ADAPTER_HEALTH_ERRCODE = "E000A008";
	public final String MONITORDAEMON_REFRESH_ADAPTER_CONFIG_ERRCODE = "E000A009";
	public final String MONITORDAEMON_REFRESH_ADAPTER_CACHE_ERRCODE = "E000A010";
	public final String MONITORDAEMON_NO_MONITOR_RESULT_ERRCODE = "E000A011";
	
	public final String ERRORMONITOR_INIT_ERRCODE = "E000A012";
	public final String ERRORMONITOR_REFRESH_ERRCODE = "E000A013";
	public final String ERRORMONITOR_CONNECT_MQ_ERRCODE = "E000A014";
	public final String ERRORMONITOR_PUTMSG_ERRCODE = "E000A015";
	public final String ERRORMONITOR_STACK_INIT_ERRCODE = "E000A016";
	
	/**
	 * Codes are grouped in hundreds by the area their names mention: buffer, handler, formatting,
	 * cache, security, message, connection, MQ, then miscellaneous.
	 */
	public final String MSG_BUFFER_INIT_ERRCODE = "E000A101";
	public final String MSG_BUFFER_ERRCODE = "E000A102";
	
	public final String HANDLER_INIT_ERRCODE = "E000A201";
	public final String HANDLER_POOL_INIT_ERRCODE = "E000A202";
	public final String HANDLER_PARAMETER_ERRCODE = "E000A203";
	
	public final String FORMATTER_INIT_ERRCODE = "E000A301";
	public final String FORMAT_MO_ERRCODE = "E000A302";
	public final String UNFORMAT_MO_ERRCODE = "E000A303";
	public final String FORMAT_BYTES_ERRCODE = "E000A304";
	public final String UNFORMAT_BYTES_ERRCODE = "E000A305";
    public final String FORMAT_MO_FASTCHANNEL_ERRCODE = "E000A306";    
    public final String UNFORMAT_BYTES_FASTCHANNEL_ERRCODE = "E000A307";
    public final String MO_TO_BYTES_ERRCODE = "E000A308";
    public final String BYTES_TO_MO_ERRCODE = "E000A309";
    public final String MO_INIT_ERRCODE = "E000A310";
    public final String LENGTHCOUNT_INIT_ERRCODE = "E000A311";
    public final String LENGTHCOUNT_ERRCODE = "E000A312";
    public final String BITMAPCOUNT_INIT_ERRCODE = "E000A313";
    public final String BITMAPCOUNT_ERRCODE = "E000A314";
    public final String FILLTYPE_INIT_ERRCODE = "E000A315";
    public final String FILLTYPE_ERRCODE = "E000A316";
    public final String DATATYPE_INIT_ERRCODE = "E000A317";
    public final String DATATYPE_ERRCODE = "E000A318";
    public final String ESBSERVICEORG_INIT_ERRCODE = "E000A319";
    public final String ESBSERVICEORG_ERRCODE = "E000A320";
    public final String FIXRULE_INIT_ERRCODE = "E000A321";
    public final String FIXRULE_ERRCODE = "E000A322";
    public final String DATA_NULLCHECK_ERRCODE = "E000A323";    
	public final String BIZ_MAPPING_ERRCODE = "E000A324";
	
	public final String IOSTREAM_ERRCODE = "E000A325";
	public final String ENCODING_ERRCODE = "E000A326";
	
	public final String MO_SET_VAL = "E000A327";
	
	public final String CACHE_INIT_ERRCODE = "E000A401";
	public final String CACHE_LACK_METADATA_ERRCODE = "E000A402";
	public final String CACHE_LACK_SERVIDMAPPING_ERRCODE = "E000A403";
	public final String CACHE_LACK_EXT_FIELDPROPERTY_ERRCODE = "E000A404";
	public final String CACHE_LACK_BODY_FIELDPROPERTY_ERRCODE = "E000A405";
	public final String CACHE_LACK_CHANNEL_ERRCODE = "E000A406";
	public final String DBCONN_INIT_ERRCODE = "E000A407";
	public final String DBCONN_ERRCODE = "E000A408";
	public final String CACHE_ESBSN_REPETITION_ERRCODE = "E000A409";
	public final String CACHE_XSLT_ERRCODE = "E000A410";
	
	public final String SECURITY_INIT_ERRCODE = "E000A501";

	/**
	 * The security codes run in sequence from A502 to A520, including the card authority, PIN
	 * offset, parameter and CVN entries declared separately below.
	 */
	public final String ERROR_ADAPTER_SECURITY_GEN_WORKKEY = "E000A502";
	public final String ERROR_ADAPTER_SECURITY_GET_WORKKEY = "E000A503";
	public final String ERROR_ADAPTER_SECURITY_STORE_WORKKEY = "E000A504";
	public final String ERROR_ADAPTER_SECURITY_STORE_PINKEY = "E000A505";
	public final String ERROR_ADAPTER_SECURITY_STORE_MACKEY = "E000A506";
	public final String ERROR_ADAPTER_SECURITY_CAL_MAC = "E000A507";
	public final String ERROR_ADAPTER_SECURITY_TRANS_PIN = "E000A508";
	public final String ERROR_ADAPTER_SECURITY_VERIFY_PIN = "E000A509";
	public final String ERROR_ADAPTER_SECURITY_UPDATE_PIN = "E000A510";
	public final String ERROR_ADAPTER_SECURITY_MACCAL_TYPE_NOTDEFINED = "E000A511";
	public final String ERROR_ADAPTER_SECURITY_CANTLOAD_EXTINFO = "E000A512";
	public final String ERROR_ADAPTER_SECURITY_CANTLOAD_BODYINFO = "E000A513";
	public final String ERROR_ADAPTER_SECURITY_MACDATA_NULL = "E000A514";
	public final String ERROR_ADAPTER_SECURITY_VALID_MAC = "E000A515";
	
	public final String ERROR_ADAPTER_SECURITY_CARD_AUTHORITY = "E000A516";
	public final String ERROR_ADAPTER_SECURITY_CARD_AUTHORITY_CANCEL = "E000A517";	
	
	public final String ERROR_ADAPTER_SECURITY_GENERATE_PINOFFSET = "E000A518";	
	
	public final String SECURITY_PARA_ERRCODE = "E000A519";
	
	public final String ERROR_ADAPTER_SECURITY_VALID_CVN = "E000A520";
	
	public final String MESSAGE_NULL_ERRCODE = "E000A601";
	public final String MESSAGE_HEADER_ERRCODE = "E000A602";
	public final String MESSAGE_BODY_ERRCODE = "E000A603";	
	public final String MESSAGE_EXT_ERRCODE = "E000A604";	

	public final String CREATE_REVERSAL_MSG_ERRCODE = "E000A605";

	public final String ACC_PIN_NUM_ERRCODE = "E000A607";
	public final String CREATE_NOTICE_MSG_ERRCODE="E000A608";
	
	/**
	 * Two pairs share a value: both init names map to E000A701 and both refresh names map to
	 * E000A704, so the code alone cannot tell which member of a pair raised it.
	 */
	public final String CLIENT_CONECTIONPOOL_INIT_ERRCODE = "E000A701";
	public final String CLIENT_CONECTION_INIT_ERRCODE = "E000A701";
	public final String CLIENT_CONECTION_SENDMSG_ERRCODE = "E000A702";
	public final String CLIENT_CONECTION_RECEIVEMSG_ERRCODE = "E000A703";
	public final String CLIENT_CONECTIONPOOL_REFRESH_ERRCODE = "E000A704";
	public final String CLIENT_CONECTION_REFRESH_ERRCODE = "E000A704";
	public final String SERVER_CONECTION_INIT_ERRCODE = "E000A705";
	public final String SERVER_CONECTION_SENDMSG_ERRCODE = "E000A706";
	public final String SERVER_CONECTION_RECEIVEMSG_ERRCODE = "E000A707";
	public final String SERVER_CONECTION_REFRESH_ERRCODE = "E000A708";
	
	public final String MQ_MQCPARAMETER_INIT_ERRCODE = "E000A801";
	public final String MQ_MSG_RECEIVE_INSTANCE_INIT_ERRCODE = "E000A802";
	public final String MQ_MSG_RECEIVE_INSTANCE_REFRESH_ERRCODE = "E000A803";
	public final String MQ_MSG_SEND_INSTANCE_INIT_ERRCODE = "E000A804";
	public final String MQ_MSG_SEND_INSTANCE_REFRESH_ERRCODE = "E000A805";
	public final String MQ_MSG_PUT_ERRCODE = "E000A806";
	public final String MQ_MSG_GET_ERRCODE = "E000A807";
	public final String MQ_MSG_GET_TIMEOUT_ERRCODE = "E000A808";
	public final String MQ_CONNECTION_ERRCODE = "E000A809";
	
	public final String  SPRING_INIT_ERRCODE= "E000A901";
	public final String  SPRING_ERRCODE= "E000A902";
	
	public final String  VTTELLER_INIT_ERRCODE= "E000A903";
	public final String  VTTELLER_ERRCODE= "E000A904";
	
	public final String  SN_NOT_FOUND_ERRCODE = "E000A905";
	public final String  ORIGINALSN_NOT_FOUND_ERRCODE  = "E000A906";
	
	public final String  LOG_INIT_ERRCODE = "E000A907";
	public final String  LOG_REFRESH_ERRCODE = "E000A908";
	
	public final String  TRIGGER_ERRCODE = "E000A909";
	public final String  NULL_DATA_ERRCODE = "E000A910";
	
	public final String  SERVICE_FUNCTION_MAPPING_ERRCODE = "E000A911";
	
	/**
	 * These two end the E000A9xx block; doMonitorOperation assigns UNDEFINE_ERRCODE's value when
	 * an exception carries no return code.
	 */
	public final String LAS_ERRCODE = "E000A998";	
	public final String UNDEFINE_ERRCODE = "E000A999";
	
	/**
	 * Success codes start with "S" instead of "E" but keep the eight-character form.
	 */
	public final String SUCCEED_CODE = "S000A000";
	
	public final String BACKEND_SUCCEED_CODE = "S000A001";	
	
	/**
	 * Resource codes.
	 */
	enum ICBC_RESOURCE {
		/**
		 * Each constant's getVal string equals its name. R1021 is declared last, so values() and
		 * ordinal() follow declaration order rather than numeric order. doMonitorOperation stores
		 * the string as the function code and resolves it through generate for the function text.
		 */
		R1000("R1000"),
		R1001("R1001"),
		R1002("R1002"),
		R1003("R1003"),
		R1004("R1004"),
		R1005("R1005"),
		R1006("R1006"),
		R1007("R1007"),
		R1008("R1008"),
		R1009("R1009"),
		R1010("R1010"),
		R1011("R1011"),
		R1012("R1012"),
		R1013("R1013"),
		R1014("R1014"),
		R1015("R1015"),
		R1016("R1016"),
		R1017("R1017"),
		R1018("R1018"),
		R1019("R1019"),
		R1020("R1020"),
		R1030("R1030"),
		R1031("R1031"),
		R1032("R1032"),
		R1033("R1033"),
		R1050("R1050"),
		R1051("R1051"),
		R1052("R1052"),
		R1021("R1021");

		/**
		 * Set once by the constructor and only read through getVal.
		 */
		private String code;

		private ICBC_RESOURCE(String code) {
			this.code = code;
		}

		public String getVal() {
			return this.code;
		}
	}
	
	/**
	 * Return codes.
	 */
	enum ICBC_CODE {
		/**
		 * getVal becomes the exception's return code. These strings are seven characters, so
		 * staticGenerate would return only the message for them, while generate looks up any
		 * non-empty code.
		 */
		TIP1000("TIP1000"),
		TIP1001("TIP1001"),
		TIP1002("TIP1002"),
		TIP1003("TIP1003"),
		TIP1004("TIP1004"),
		TIP1005("TIP1005"),
		TIP1006("TIP1006"),
		TIP1007("TIP1007"),
		TIP1008("TIP1008"),
		TIP1009("TIP1009"),
		TIP1010("TIP1010"),
		TIP1011("TIP1011");

		private String code;

		/**
		 * Enum constructors are implicitly private, so the only instances are the constants listed
		 * above.
		 */
		private ICBC_CODE(String code) {
			this.code = code;
		}

		public String getVal() {
			return this.code;
		}
	}
}
