package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.ActBinInfo;
import com.ibm.pip.framework.cache.vo.AppInfo;
import com.ibm.pip.framework.cache.vo.ChannelInfo;
import com.ibm.pip.framework.cache.vo.ChannelSecurity;
import com.ibm.pip.framework.cache.vo.ESBRule;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.MonitorMsgCfg;
import com.ibm.pip.framework.cache.vo.MonitorRtnCodeMapping;
import com.ibm.pip.framework.cache.vo.MonitorServMsg;
import com.ibm.pip.framework.cache.vo.Office;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.cache.vo.SDInfo;
import com.ibm.pip.framework.cache.vo.Sequence;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.cache.vo.TransSeqnoType;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.txn.EsbTxnFee;
import com.ibm.pip.util.log.Log;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BaseCacheManager    implements ICacheManager, IConfigurable
{   
    /**
     * Static, so every instance shares this list and it survives refresh.
     */
    public static List<String> NmgCardList = new ArrayList<String>();
	//Message Structure list
	protected Hashtable<String,MessageStructure> msgStructures = new Hashtable<String,MessageStructure>();

	//TRANSSEQNOTYPE list
	protected Hashtable<String,TransSeqnoType> TransSeqnoType = new Hashtable<String, TransSeqnoType>();
	
    //SERVICE ID to PROCESSSEQUENCE list
	protected Hashtable<String,Sequence> SequenceMapping = new Hashtable<String,Sequence>();
		
	//Service ID list
	
	protected Hashtable<String,Sequence> Sequence = new Hashtable<String,Sequence>();
	
    //Service ID mapping list
	protected Hashtable<String, ServIDMapping> servIDMapping = new Hashtable<String,ServIDMapping>();
	
    //Metadata ID list
	protected Hashtable<String,MetaData> meta = new Hashtable<String,MetaData>();
    
    // Extension list
	protected Hashtable<String,ExtensionMsg> extension = new Hashtable<String,ExtensionMsg>();
	
    // Service list
	protected Hashtable<String,ServsService> services = new Hashtable<String,ServsService>();	 
	
	// ESB Return COde Mapping list
	protected Hashtable<String,RtnCodeMsg> esbRtnCodeMapping = new Hashtable<String,RtnCodeMsg> ();
	
	// ESB Office list
	protected Hashtable<String,Office> office = new Hashtable<String,Office>() ;
	
	//Return code mapping list
	public static final String RTNCODE_SQL = "select target_rtn_code, target_rtn_msg from SOA_RTNCODE_MAPPING where loc_sys_id = ? and loc_rtn_code = ? and target_sys_id = ?";
	
	//BizCode mapping list
	protected Hashtable<String, String> esbBizCodeCache = new Hashtable<String, String>();
	
	//AppSys BizCode
	protected Hashtable<String, String> appSysBizCodeCache = new Hashtable<String, String>();
	
	//BizCode SQL
	public static final String ESB_BIZCODE_SQL = "select esb_bizvalue from SOA_BIZCODE_VALUE_MAPPING where biztype = ? and appsysid = ? and bizvalue = ?";
	/**
	 * The reverse of ESB_BIZCODE_SQL: it maps an ESB value back to the application system's value
	 * for the same biztype and appsysid.
	 */
	public static final String APPSYS_BIZCODE_SQL = "select bizvalue from SOA_BIZCODE_VALUE_MAPPING where biztype = ? and appsysid = ? and esb_bizvalue = ?";
	
	/**
	 * Both fee queries bind REQUESTID, txnflg and feetyp, in that order.
	 */
	public static final String TXNFEE_SQL = "select REQUESTID, TXNFLG, FEETYP, FEESEQ, FEEFLG, CONSFEE,CONSRATE,CONSRATE1, MAXFEEAMT, MIXFEEAMT, REFTXNMAXAMT, REFTXNMINAMT from SOA_TXN_FEE where REQUESTID = ? and txnflg = ? and feetyp = ?";
    
    public static final String TXNFEE_RULS_SQL="select SN, REQUESTID, TXNFLG, FEETYP, SFEE, EFEE, RATE, CFEE from SOA_TXN_FEERULS where REQUESTID = ? and txnflg = ? and feetyp = ?";

    private Hashtable<String, EsbTxnFee> txnfeeHashtable = new Hashtable<String, EsbTxnFee>();
	
	
	protected String msgFlag;
	protected String servIDMappingFlag;
	protected String metaFlag;
	protected String extFlag;
	protected String serviceFlag;
	protected String channelInfoFlag;
	protected String sysFlag;
	
	/**
	 * Configuration must already hold the pool entries. If no default pool resolves, construction
	 * throws E000A407.
	 */
	public BaseCacheManager() throws EsbException{
		initConfig();
		Log.getInstance().stdDebug(this.toString());
		Log.getInstance().stdDebug("CacheManager initiation is successful!");
	}
	
	private String sequenceObj = null;
	
	public static final String TOTAL_SERVICE_SQL = "select distinct serv_id, apps_sys_id, apps_sys_type from SOA_MESSAGE_LIST where apps_sys_id=?";
	public static final String REQ_SERVS_SQL = "select message_id, serv_id from SOA_MESSAGE_LIST where req_serv_id=? and apps_sys_id=? and apps_sys_type=? and message_type=?";
	public static final String SERVS_SQL = "select message_id, serv_id from SOA_MESSAGE_LIST where serv_id=? and apps_sys_id=? and apps_sys_type=? and message_type=?";
	public static final String SERVIDMAPPING_SQL = "select req_serv_id from SOA_SERVID_MAPPING where req_sys_id=? and req_app_serv_id=?";
	
	public static final String TRANSSEQNOTYPE_SQL = "select type_id,type_name,type_sequence_name,seq_no_len from trans_seqno_type where type_id=?";
	/**
	 * The sequence name is concatenated between the two parts, not bound as a parameter. For a
	 * name SEQ_A the statement is "select NEXTVAL for SEQ_A from Sysibm.sysdummy1".
	 */
	public static final String SEQUENCENO_SQL_1 = "select NEXTVAL for ";
	public static final String SEQUENCENO_SQL_2 = " from Sysibm.sysdummy1";
	public static final String SEQUENCE_INCREMENT_SQL = "select INCREMENT from SYSIBM.SYSSEQUENCES where SEQNAME=?";
	/**
	 * group_field_sequence = 0 keeps only top-level fields. Fields inside a group come from
	 * META_GROUP_SQL.
	 */
	public static final String MSG_SQL = "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? order by field_sequence";
	/**
	 * A count above zero means at least one field of the message carries a MAC. The PIN query
	 * counts encrypted fields the same way.
	 */
	public static final String MSG_SQL_MACVALID="select count(*) from SOA_MESSAGE_STRUCTURE where field_mac_type='1' and message_id=?";
	public static final String MSG_SQL_PINVALID="select count(*) from SOA_MESSAGE_STRUCTURE where field_encrypt_type='1' and message_id=?";
	public static final String METADATA_SQL = "select meta_id, meta_type, meta_length, meta_dec_len from meta_data where meta_id = ?";
	public static final String EXTENSION_SQL = "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_cont_type, length_acc_type, field_is_bitmap, field_mac_type from SOA_MESSAGE_CONTROL a, meta_data b where a.meta_id=b.meta_id and  group_field_sequence = 0 and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ? order by field_sequence";
	public static final String EXTENSION_SQL_MACVALID="select count(*) from SOA_MESSAGE_CONTROL where field_mac_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?";
	public static final String EXTENSION_SQL_PINVALID="select count(*) from SOA_MESSAGE_CONTROL where field_encrypt_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?";
	/**
	 * Takes the same group meta_id twice, once per branch of the union. It returns the child
	 * fields of that group from both the control and structure tables, ordered by field_sequence.
	 */
	public static final String META_GROUP_SQL = "select a.field_sequence, a.meta_id, a.requester_field_name, a.provider_field_name, a.field_null_policy, a.field_fill_type, a.field_encrypt_type, a.field_default, a.field_dim, a.field_map_rule, a.field_mac_type from SOA_MESSAGE_CONTROL a, SOA_MESSAGE_CONTROL b where a.group_field_sequence = b.field_sequence and a.apps_sys_id = b.apps_sys_id and a.message_cont_type = b.message_cont_type and a.apps_sys_type = b.apps_sys_type and b.meta_id = ? union select a.field_sequence, a.meta_id, a.requester_field_name, a.provider_field_name, a.field_null_policy, a.field_fill_type, a.field_encrypt_type, a.field_default, a.field_dim, a.field_map_rule, a.field_mac_type from SOA_MESSAGE_STRUCTURE a, SOA_MESSAGE_STRUCTURE b where a.group_field_sequence = b.field_sequence and a.message_id = b.message_id and b.meta_id = ? order by field_sequence";
	/**
	 * The prefix goes inside the quoted literal ahead of FORM_SQL_2. For a prefix AB the text ends
	 * "like 'AB%' order by field_sequence", which matches names starting with AB.
	 */
	public static final String FORM_SQL_1 ="select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? and provider_field_name like '";
	public static final String FORM_SQL_2 ="%' order by field_sequence";
	
	
	//Meta-Data group list 
	private Hashtable<String,ArrayList<FieldProperty>> metaGroupData = new Hashtable<String,ArrayList<FieldProperty>>();
	protected String metaGroupFlag;
	
	private String SEQUENCE_SQL;
	
	private Hashtable<String,String> stdMapping = new Hashtable<String,String>();
	protected String stdMappingFlag;
	//Channel security list
	private  Hashtable<String,ChannelSecurity> channelList = new Hashtable<String,ChannelSecurity>();
	protected String channelListFlag;
	public static final String CHANNEL_LIST_SQL = "select Channel_ID, Password_Encrypt, Sec_MT_Con_Encrypt from SOA_CHANNEL_LIST";
	
	private  Hashtable<String,ESBRule> stdRules = new Hashtable<String,ESBRule>();
	protected String stdRuleFlag =null;
	
	//Account BIN list
	private  Hashtable<String,ActBinInfo> actBinList = new Hashtable<String,ActBinInfo>();
	protected String actBinListFlag;
	public static final String ACT_BIN_SQL = "select act_type, act_flag, city_code, branch_id,   ibs_org, cup_org, rem from SOA_ACT_BIN_INFO where act_bin = ?";
	public static final String ACT_BIN_LIST_SQL = "select act_bin, act_type, act_flag, city_code, branch_id,   ibs_org, cup_org, rem from SOA_ACT_BIN_INFO";
	
	private Hashtable <Integer,SDInfo> sdInfoList = new Hashtable <Integer,SDInfo>();
	protected String sdInfoListFlag;
	
	//Return code mapping
	private Hashtable<String,String> rtnCodeMapping = new Hashtable< String, String> ();
	//ESB VirtualTeller mapping
	protected Hashtable<String,Object> esbVirtualTeller = new Hashtable<String,Object>();
	protected String esbVirtualTellerFlag;
	protected String rtnCodeMappingListFlag;
	/**
	 * Same key as RTNCODE_SQL, but it returns only the code, not the message.
	 */
	public static final String RTN_CODE_MAPPING_SQL = "select target_rtn_code  from SOA_RTNCODE_MAPPING where loc_sys_id = ? and loc_rtn_code = ? and target_sys_id = ?";
	public static final String RTN_CODE_MAPPING_LIST_SQL = "select loc_sys_id, loc_rtn_code, target_sys_id, target_rtn_code  from SOA_RTNCODE_MAPPING";
	
	//Service SN mapping
	public static final String SERV_SN_MAPPING1_SQL = "select service_sn, service_date, account_no, amount, teller_id  from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = ?";
	/**
	 * Binds app_sys_id and trans_sn twice, four parameters in all, and picks the row with the
	 * latest trans_date.
	 */
	public static final String SERV_SN_MAPPING2_SQL = "select service_sn, service_date, account_no, amount, teller_id, trans_date  from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = (select max(trans_date) from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ?)";
	public static final String TRANS_SN_MAPPING_SQL = "select trans_sn, trans_date, account_no, amount, teller_id  from SOA_SN_MAPPING where app_sys_id = ? and service_sn = ? and service_date = ?";
	
	/**
	 * Parameter order differs from the queries: app_sys_id is bound last here but first in the
	 * selects.
	 */
	public static final String STORE_SERV_SN_MAPPING_SQL = "insert into SOA_SN_MAPPING(service_sn, service_date, trans_sn, trans_date, account_no, amount, teller_id, app_sys_id) values (?, ?, ?, ?, ?, ?, ?, ?)";
	public static final String QERRY_SERV_SN_MAPPING_SQL = "select service_sn, service_date from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = ?";
	
	
	//Reversal service ID mapping
	private  Hashtable<String,String> revsServIDList = new Hashtable<String,String>();
	protected String revsServIDListFlag;
	
	public static final String REVS_SERV_ID_SQL = "select reversal_sub_serv_id from sub_serv_structure where sub_serv_id = ?";
	public static final String REVS_SERV_ID_LIST_SQL = "select sub_serv_id, reversal_sub_serv_id from sub_serv_structure";
	
	//Service statistics monitoring
	private  Hashtable<String, String> monitorTransMapping = new Hashtable<String, String>();
	protected String monitorTransMappingListFlag;
	
	private  Hashtable<String, MonitorRtnCodeMapping> monitorRtnCodeMapping = new Hashtable<String, MonitorRtnCodeMapping>();
	protected String monitorRtnCodeMappingListFlag;

	private  Hashtable<Integer, MonitorMsgCfg> monitorMsgCfgList = new Hashtable<Integer, MonitorMsgCfg>();
	protected String monitorMsgCfgListFlag;

	private  Hashtable<String, MonitorServMsg> monitorServMsgList = new Hashtable<String, MonitorServMsg>();
	protected String monitorServMsgListFlag;
	
	
	protected String servTimeOutListFlag;
	
	//ESB service list
	public static final String SERV_LIST_SQL = "select serv_id from SOA_SERV_LIST ";
	
	
	public static final String VIRTUALTELL_MAPPING_SQL = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, CHANNELTYPE,  VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER";
	
	/**
	 * Matches on all three of INST_SYSID, REQUESTSYSID and BRANCH_ID. The _2 variant drops
	 * INST_SYSID, so it can match rows of any institution.
	 */
	public static final String VIRTUALTELL_MAPPING_SQL_1 = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER where INST_SYSID=? and REQUESTSYSID=? and BRANCH_ID=? ";
	
	public static final String VIRTUALTELL_MAPPING_SQL_2 = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER where REQUESTSYSID=? and BRANCH_ID=? ";
	
	protected String appListFlag;
	private static final String SQL_GET_APPINFO = "select apps_sys_id, apps_sys_name, apps_sys_type, apps_sys_ip, apps_sys_port, apps_sys_status, apps_sys_desc, apps_reversal_delay_short, apps_reversal_delay_long, apps_reversal_short_times, front_flow_limit, backed_flow_limit, gen_mac_rule, function_map FROM APPS_SYS_LIST";
	private static final String ESB_CHANNEL_SQL_1 = "select group_id, channel_id, channel_name, start_time, stop_time, status, local_flag, function_map FROM SOA_CHANNEL_LIST where channel_id=? " ;
	/**
	 * Fifteen placeholders, bound in column order.
	 */
	private static final String SQL_SOA_SERV_LOG_SQL="insert into SOA_SERV_LOG (SERV_ID, SUB_SERV_ID, REQ_APPS_SYS_ID, SERV_SN,PROCESS_SEQUENCE, FINISH_STATUS, CREATE_DATETIME, FINISH_DATETIME,REF_SERV_SN, RESPONSE_CODE, SERV_DATE,PROVIDER_APPS_SYS_ID,PROVIDER_SUB_APPS_SYS_ID,ORG_SERV_DATE,DATE) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private Hashtable<String, ChannelInfo> esbChannelInfo = new Hashtable<String, ChannelInfo>();
	private Hashtable<String, AppInfo> htAppList = new Hashtable<String, AppInfo>();
	protected Hashtable <String,ArrayList<FieldProperty>> forms = new Hashtable<String,ArrayList<FieldProperty>>();
	protected  String formsFlag;
	
	/**
	 * With several matching rows, any one of them is returned. Only ACT_TYPE '1' rows are
	 * considered.
	 */
	public static final String SQL_GET_CUP_ORG = "Select CUP_ORG from SOA_ACT_BIN_INFO where ACT_TYPE='1' and CITY_CODE=? fetch first 1 row only";
	
	/**
	 * ACT_TYPE '8' marks the bins listed in NmgCardList.
	 */
	public static final String SQL_IS_NMG_CARD = "select ACT_BIN from SOA_ACT_BIN_INFO where ACT_BIN=? and ACT_TYPE='8'";
    public static final String SQL_IS_NMG_CARD_ALL = "select ACT_BIN from SOA_ACT_BIN_INFO where ACT_TYPE='8'";
	public static final String SQL_GET_SOA_ACT_BIN_INFO = "select ACT_BIN,ACT_TYPE,ACT_FLAG,CITY_CODE,BRANCH_ID,IBS_ORG,CUP_ORG,REM from SOA_ACT_BIN_INFO where ACT_BIN=? and ACT_TYPE=?";	

	/**
	 * The IN and OUT trace inserts share the same eleven-column layout and differ only in the
	 * table.
	 */
	private static final String SQL_STORE_SOA_SERV_TRACE_IN= "insert into SOA_SERV_TRACE_IN( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )";	
	private static final String SQL_STORE_SOA_SERV_TRACE_OUT= "insert into SOA_SERV_TRACE_OUT( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )";	

	private String host;
	private String loadMode;
    
    
    protected IDBPool dbpool;
    
	protected Hashtable<String, IDBPool> htDBPool = new Hashtable<String, IDBPool>();

	public static final String STORE_ESB_LEAD_AUTH = "insert into ESB_LEAD_AUTH(TELLERID, SPVA, SPVB) values (?, ?, ?)";
	public static final String GET_ESB_LEAD_AUTH = "select TELLERID, SPVA, SPVB from ESB_LEAD_AUTH where TELLERID = ?";

        // Resolves a named pool via configuration, falling back to the DEFAULT pool
        public IDBPool getDBPool(String dbPoolName){
        	String DBPOOL_NAME = dbPoolName;
        	
        	// Hashtable rejects null keys, so a null name throws NullPointerException here rather
        	// than falling back to DEFAULT.
        	if(htDBPool.containsKey(DBPOOL_NAME)){
        		Log.getInstance().stdInfo("BaseCacheManager use DBPOOL_NAME: " + DBPOOL_NAME);
        		return htDBPool.get(DBPOOL_NAME);
        	}
        	
        	String dBPoolName = null;
        	try{
    			// Two lookups resolve a pool. For a requested name "X", the key
    			// "CacheManager.DBPool.X" gives a pool config name, say "P", and "P.Instance" then
    			// gives the pool itself.
    			dBPoolName = (String) ConfigManager.getInstance().get("CacheManager.DBPool." + DBPOOL_NAME);
    		}catch(Exception e){
    			Log.getInstance().stdError(e);
    			Log.getInstance().stdError("BaseCacheManager lack DBPOOL_NAME: " + DBPOOL_NAME);
    			Log.getInstance().stdInfo("BaseCacheManager use DEFAULT DBPOOL_NAME instead: "+"DEFAULT");
    			return htDBPool.get("DEFAULT");
    		}
    		
    		if(dBPoolName==null || "".equals(dBPoolName.trim())){
    			Log.getInstance().stdError("BaseCacheManager lack DBPOOL_NAME: " + DBPOOL_NAME);
    			Log.getInstance().stdInfo("BaseCacheManager use DEFAULT DBPOOL_NAME instead: "+"DEFAULT");
    			return htDBPool.get("DEFAULT");
    		}
    		
    		IDBPool temp = null;
    		try{
    			temp = (IDBPool)ConfigManager.getInstance().get(dBPoolName + "." +"Instance");
    		}catch(Exception e){
    			Log.getInstance().stdError(e);
    			Log.getInstance().stdError("BaseCacheManager lack DBPOOL: " + DBPOOL_NAME);
    			Log.getInstance().stdInfo("BaseCacheManager use DBPOOL instead: "+"DEFAULT");
    			return htDBPool.get("DEFAULT");
    		}
    		
    		if(temp==null){
    			Log.getInstance().stdError("BaseCacheManager lack DBPOOL: " + DBPOOL_NAME);
    			Log.getInstance().stdInfo("BaseCacheManager use DBPOOL instead: "+"DEFAULT");
    			return htDBPool.get("DEFAULT");
    		}
    		
    		// Only a successful lookup is cached, and it is cached under the requested name, not
    		// the resolved one. Fallbacks to DEFAULT are not cached, so a missing name re-reads
    		// configuration and logs again on every call.
    		htDBPool.put(DBPOOL_NAME, temp);
    		return temp;	
        }
        
    private void initConfig() throws EsbException{
		loadMode = (String) ConfigManager.getInstance().get("CacheManager.LoadMode");
		host = (String) ConfigManager.getInstance().get("CacheManager.Host");
		
		String defaultDBPoolName = (String) ConfigManager.getInstance().get("CacheManager.DBPool.DEFAULT");
		if(defaultDBPoolName!=null && !"".equals(defaultDBPoolName.trim()))
			dbpool = (IDBPool) ConfigManager.getInstance()
					.get(defaultDBPoolName + "." +"Instance");
		
		// When the DEFAULT name is blank, dbpool is not reassigned above. On refresh it then still
		// holds the pool from the previous run, and this fallback is skipped.
		if(dbpool==null)
			dbpool = (IDBPool) ConfigManager.getInstance()
					.get("DBPool.Instance");
        if(dbpool==null)
			throw new EsbException("E000A407", " lack DEFAULT_DBPOOL");
        
        // Every fallback in getDBPool returns this entry, so it must be set once a pool is found.
        // On refresh it is overwritten, but named pools already in htDBPool are kept.
        htDBPool.put("DEFAULT", dbpool);

		// Only "1" loads data eagerly. Any other value, including null, skips loading here. A
		// failed load throws, so construction or refresh fails.
		if ("1".equals(loadMode)) {
			Log.getInstance().stdInfo("Active mode to load data into cache!");
			boolean success = loadAll(host);
			if (!success) {
				throw new EsbException("E000A407");
			}
		}
	}
	
	public void refresh() throws EsbException {
		if(Log.getInstance().isDebugEnabled())
			Log.getInstance().stdDebug("CacheManager-Refresh-Entry");
		// Reruns the whole setup, including the eager load when the mode is "1". Caches filled
		// earlier are not cleared here.
		initConfig();
		if(Log.getInstance().isDebugEnabled()){
			Log.getInstance().stdDebug(this.toString());
			Log.getInstance().stdDebug("CacheManager-Refresh-successfully");
		}
	}

	/**
	 * Used by the constructor and by refresh for debug logging, so it shows only host and load
	 * mode.
	 */
	public String toString(){
		StringBuffer msg = new StringBuffer("BaseCacheManager{");
		msg.append("|host=").append(host).append("|loadMode=").append(
				loadMode).append("}");
		return msg.toString();
	}

	// Clears the whole ESB biz code cache when key is null, otherwise only the given entry
	public void refreshBizCode(String key) throws EsbException {
		try {
			// appSysBizCodeCache is left untouched in both cases. Any failure is rethrown as
			// E000A408.
			if (key == null) {
				esbBizCodeCache.clear();
			} else {
				esbBizCodeCache.remove(key);
			}
			return;
		} catch (Exception e) {
			throw new EsbException("E000A408", e);
		}
	}

}
