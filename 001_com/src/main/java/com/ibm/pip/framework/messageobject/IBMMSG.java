package com.ibm.pip.framework.messageobject;

/**
 * This class is used to Constant variables For IBMMSG.
 */
public final class IBMMSG {
	/**
	 * Values are plain strings. Changing one changes the tag or key that every user of this
	 * constant reads or writes.
	 */
	public static final String EXCEPTION = "Exception";
	
	/**
	 * The following fields are message status defination
	 * for msg_status.
	 */
	public static final String STATUS_FAIL = "FAIL";
	
	/**
	 * The following fields are message status defination
	 * for msg_status.
	 */
	public static final String STATUS_COMPLETE = "COMPLETE";
	
	/**
	 * The following fields are message status defination
	 * for msg_status.
	 */
	public static final String STATUS_INPROCESS = "INPROCESS";
	
	/**
	 * The following fields are message status defination
	 * for msg_status.
	 */
	public static final String STATUS_INITIAL = "INITIAL";
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String ROOT = "SOAP:Envelope";
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String HEADER = "SOAP:Header";
  /**
   * Header field tags. PID, MID and OPERATOR are upper case while the rest are lower case. Keep
   * each spelling as it is, because XML tag names are case-sensitive.
   */
  public static final String SERVICE_SN = "service_sn";	
  public static final String SERVICE_PID = "PID";
  public static final String SERVICE_MID = "MID";
  public static final String SERVICE_OPERATOR = "OPERATOR";
	public static final String SUB_SERVICE_SN = "sub_service_sn";
	public static final String SERVICE_ID = "service_id";
	public static final String SERVICE_TIME = "service_time";
	public static final String REQUESTER_ID = "requester_id";
	public static final String HA_ID = "ha_id";
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String SERVICE_RESPONSE = "service_response";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE_STATUS = "status";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE_REPORTER = "err_reporter";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE_CODE = "code";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE_DESC = "desc";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE_REQUESTER_CODE = "requester_code";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE_REQUESTER_DESC = "requester_desc";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String PROCESSES = "processes";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String PROCESS = "process";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String TARGET_ID = "target_id";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String TELLER_ID = "teller_id";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String SUB_TARGET_ID = "sub_target_id";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String PROCESSES_CURRENT = "currentprocess";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String PROCESSES_TOTAL = "total";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String PROCESSES_NEXT = "nextprocess";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String PROCESS_ID = "id";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String EXT_ATTRIBUTE = "ext_attributes";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String KEY_LABEL = "KEY_LABEL";
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String T_KEY_LABEL = "T_KEY_LABEL";
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String SIGN_FLAG = "SIGN_FLAG";
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String FASTCHANNEL_FLAG = "FASTCHANNEL_FLAG";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String REQUEST = "request";
	/**
	 * The CBOD request.
	 */
	public static final String CBOD_REQUEST = "cbodrequest";	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String RESPONSE = "response";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String CBOD_RESPONSE = "cbodresponse";	
	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 * midRequest
	 */
	public static final String MID_REQUEST = "midrequest";	
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 * midResponse
	 */
	public static final String MID_RESPONSE = "midresponse";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String BODY = "SOAP:Body";
	/**
	 * The following fields are the Tags list of service business
	 * message.
	 */
	public static final String LOOP_NUM = "loop_num";
	
	/**
	 * This is the name of the field type attribute. G, A and S below are the only values defined
	 * for it here.
	 */
	public static final String FIELD_TYPE_NAME = "p_type";
	
	public static final String FIELD_TYPE_G = "G";
	
	public static final String FIELD_TYPE_A = "A";
	
	public static final String FIELD_TYPE_S = "S";
	
	/**
	 * Provider-side result fields. They all share the provider_ prefix, so they do not clash with
	 * the requester fields.
	 */
	public static final String MSG_SERV_PROVIDER_BIZ_DATE   = "provider_biz_date";
	
	public static final String MSG_SERV_PROVIDER_PROCESS_DATE   = "provider_process_date";
	
	public static final String MSG_SERV_PROVIDER_PROCESS_TIME   = "provider_process_time";

	public static final String  MSG_SERV_PROVIDER_SERVS_LOG    = "provider_servs_log";
	
	public static final String  MSG_SERV_PROVIDER_MSG_CODE    = "provider_msg_code";
	
	public static final String  MSG_SERV_PROVIDER_MSG_DESC    = "provider_msg_desc";
	
	public static final String CHANNEL_ID = "channel_id";
	public static final String VERSION_ID = "version_id";
	public static final String BRANCH_ID  = "branch_id";
	public static final String SYS_ID     = "sys_id";
	
	public static final String MSG_SERV_ORG_REQ_ID        = "org_requester_id";
	
	/**
	 * Upper case with underscores, unlike the lower-case service_sn tag above. The two are
	 * separate keys.
	 */
	public static final String MSG_SND_SERVS_SN           = "INM_SND_TX_LOG_NO";
	
	public static final String FORM    = "FORM";
	/**
	 * Upper-case ID, which is a different name from PROCESS_ID, the lower-case id. One does not
	 * match the other.
	 */
	public static final String FORM_ID = "ID";
	
	public static final String ASYNC_REVERSAL_SERVICE_ID	= "async_reversal_service_id";
	
	public static final String MSG_PAGE_CONTROL    		    = "page_control";
	/**
	 * Page control values are the strings "1" and "0", not numbers. Compare them as strings.
	 */
	public static final String NEED_PAGE_ALL    		    = "1";
	public static final String PAGE_DEFAULT    		        = "0";
	
	public static final String REQ_SERVICE_ID    		    = "req_service_id";
	public static final String NEED_REQUEST                 = "need_request";
	
	public static final String ElementSplit                 = "/";
	public static final String AttributeSplitStart          = "[@";
	public static final String AttributeSplitEnd            = "]";
	/**
	 * Hyphenated upper-case keys, unlike the underscore tags elsewhere. The hyphen is part of the
	 * name and must be kept.
	 */
	public static final String CM_PIK                       = "CM-PIK";
	public static final String CM_PIKCKV                    = "CM-PIKCKV";
	public static final String CM_MAK                       = "CM-MAK";
	public static final String CM_MAKCKV                    = "CM-MAKCKV";
	public static final String TELLER_IDENTIFY              = "TELLER-IDENTIFY";
	
	public static final String BRANCHID_IDENTIFY            = "BRANCHID-IDENTIFY";
	
	public static final String BRANCHID_VALUE               = "*";
	
	public static final String INM_BRANCH_ID            = "INM-BRANCH-ID";
	public static final String INM_TELLER_ID            = "INM-TELLER-ID";
	
	public static final String CMT_NO                  = "CMT_NO";
	
	public static final String SYS_TYPE                = "SYS_TYPE";

	public static final String INM_TERM_TYP                  = "INM-TERM-TYP";
	
	public static final String INM_TERM_SRL                 = "INM-TERM-SRL";
	

    public static final String MULTI_REQUEST      = "multi_request";
   
    public static final String BATCH_TARGET      = "batch_target";
    
    public static final String AFTER_LOGIC_CLASS    = "after_logic_class";
    
    public static final String SKIP_TO_PROCESS   = "skip_to_process";
    
    public static final String IS_END    = "is_end";
    
    public static final String PROCESS_TIMESTAMP    = "process_timestamp";
    
	public static final String PROCESS_KEY_SERVICE    = "key_service";
	    
	public static final String PROCESS_REVERSAL_SEQ    = "reversal_seq";
	
	
	/**
	 * The following fields are the Tags list of service target
	 * message.
	 */
	public static final String TARGET_Q = "target_q";
	/**
	 * The following fields are the Tags list of service target
	 * message.
	 */
	public static final String ORG_PROCESS_SEQ = "org_process_seq";
	/**
	 * The following fields are the Tags list of service target
	 * message.
	 */
	public static final String REVERSAL_FLAG = "reversal_flag";
	
	/**
	 * This field is not final, so it is not a compile-time constant and may be reassigned at run
	 * time. Every reader sees the current value.
	 */
	public static String REQUEST_MESSAGE_ID       = "req_msg_id";
	
	public static String RESPONSE_MESSAGE_ID      = "resp_msg_id";
	
	public static final String MSG_SERV_NAME                 = "name";
	
	public static final String MSG_SERV_TIMEOUT              = "timeout";
	
	public static final String MSG_SERV_LOG                  = "msglog";

	public static final String MSG_REQUEST_MULTI_MSG_ID      = "req_multi_msg_id";
	
	public static final String MSG_RESPONSE_MULTI_MSG_ID     = "resp_multi_msg_id";
	
	public static final String MSG_SERV_START                = "start_timestamp";
	
	public static final String MSG_SERV_END                  = "end_timestamp";
	
	public static final String MSG_EXPIRY                    = "msg_expiry";
	
	public static final String MSG_INTERVAL                    = "msg_interval";
	
	public static final String DCC_INM_PROCESS_CODE          = "INM_PROCESS_CODE";
	
	public static final String MSG_SERV_RESP_CATALOG         = "catalog";
	
	public static final String MSG_SERV_REVERSAL_INITASYNC   = "INITASYNC";
	
	public static final String MSG_SERV_REVERSAL_PASVASYNC   = "PASVASYNC";
	
	/**
	 * Non-ASCII text. The bytes it becomes depend on the character set used to encode the message,
	 * so an encoding without these characters cannot carry it.
	 */
	public static final String MSG_ASSEMBLED_MESSAGE_SUFFIX = "自动冲正";
	public static final String MSG_SERV_REVERSAL_INITSYNC    = "INITSYNC";
	public static final String MSG_SERV_REVERSAL_PASVSYNC    = "PASVSYNC";
	public static final String MSG_ORG_SUB_SERVICE_SN        = "org_sub_service_sn";
	
	/**
	 * This field is not final, unlike the string constants around it. Any code can change the
	 * index, and later readers see the new value.
	 */
	public static int  DEFAULT_REVERSAL_SEQ_INDEX            = 6;
	
	public static final String MSG_IS_REVERSAL_MESSAGE       = "is_reversal_message";
	public static final String MSG_ORG_SERV_DATE             = "org_service_date";
	
	public static final String MSG_INM_BRD_MODE             = "INM_BRD_MODE";
	
	public static final String NEED_PUB_REPLY             = "NEED_PUB_REPLY";
	
	/**
	 * Broadcast mode codes are four-character strings. The leading zeros are part of the value, so
	 * "0001" and "1" are different.
	 */
	public static final String BRD_MODE_ALL                 = "0000";
	public static final String BRD_MODE_SPECIAL             = "0001";
	public static final String BRD_MODE_NOT_SPECIAL         = "0002";
	public static final String BRD_INM_TARGET_SYS_ID        = "INM_BRD_TARGET_SYS_ID";
	/**
	 * This is the string "0", not the int 0.
	 */
	public static final String ESB_SUB_SYS_ID               = "0";
}
