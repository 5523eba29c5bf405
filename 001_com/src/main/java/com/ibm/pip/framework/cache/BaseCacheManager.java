/*
 * Serves an ESB runtime's reference data from memory and writes a few operational tables. Message
 * layouts and their fields, metadata, extension fields, code and value mappings, channels,
 * applications, virtual tellers, fees and timeouts are read; serial-number mappings, service logs,
 * trace messages and lead authorisations are inserted. The constructor must finish initConfig
 * before anything else, because every query goes through the dbpool it resolves; with load mode
 * "1" that call also preloads message structures, metadata, extension fields and several list
 * tables through loadAll. Most getters check a flag field, then a Hashtable, and on a miss call a
 * private retrieve method that borrows a pooled connection, runs one prepared query and hands the
 * connection back in finally, removing it from the pool first when an exception occurs. Refresh
 * methods set a flag so those getters go back to the database while tables are cleared or one key
 * is reread.
 */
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
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.NumberUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import com.ibm.pip.framework.cache.vo.MonitorMsgMapping;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.cache.vo.CbodadSnMapping;
import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.cache.vo.IBSadSnMapping;
import com.ibm.pip.framework.cache.vo.ServiceSNMapping;
import com.ibm.pip.framework.cache.vo.AdminCard;
import com.ibm.pip.framework.cache.vo.AtmCtrlMsgLog;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.DateUtil;
import com.ibm.pip.framework.cache.vo.LeadAuthVo;
import com.ibm.pip.framework.cache.vo.TellerIbsOpAcctNo;
import com.ibm.pip.framework.txn.EsbTxnFeeruls;
import com.ibm.pip.framework.cache.vo.ServExceptionHis;
import com.ibm.pip.framework.cache.vo.ServTraceIn;
import com.ibm.pip.framework.cache.vo.ServTraceOut;
import com.ibm.pip.framework.cache.vo.ServTraceSub;
import com.ibm.pip.framework.cache.vo.SoftEncrypt;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Holds in-memory lookup tables loaded from the database, each paired with a flag field.
 * refreshAll sets every flag to "ALL" while it clears the tables and sets them back to null
 * afterwards. refreshMsgStructure will not run while msgFlag is non-null, so a message-structure
 * refresh cannot overlap a full refresh or another message-structure refresh.
 * <p>
 * Read-through cache of lookup data kept in Hashtables, loaded from the database through dbpool on
 * a miss. Each map has a companion flag field: "ALL" in a flag makes every lookup on that map go
 * to the database. For meta, extension, service and meta group data, a flag equal to one key
 * refreshes only that key.
 * <p>
 * <p>
 * Description: Base cache manager, the class implements ICacheManager and IConfigurable interfaces.
 * It load all caches of this system, includes: 1. MetaData 2. Service controls 3. DDC activebin 4. SD data 5. Monitor return code.
 * </p>
 * <p>
 * Reads message-control, message-structure and service-ID mapping rows through dbpool; each lookup
 * borrows one connection and hands it back in its finally block.
 * <p>
 * Caches lookup rows read through dbpool in Hashtables keyed by trimmed ids. Hashtable locks each
 * single call, but a check followed by a put, as done for stdRules, is not atomic.
 * <p>
 * Caches configuration rows read through dbpool. Lookups that miss the cache reload from the
 * database. Each Hashtable call is synchronized on its own, but a containsKey followed by a get or
 * a reload is not one atomic step.
 * <p>
 * Cache manager backed by the pooled database. Each query borrows its own connection from dbpool
 * and hands it back in finally, so one method may hold two pooled connections at once.
 * <p>
 * Both interfaces are implemented here. Caches are filled on first use rather than preloaded,
 * apart from the card BIN list.
 */
public class BaseCacheManager    implements ICacheManager, IConfigurable
{   
    /**
     * Static, so every instance shares one list. initNmgCard appends each type-8 BIN it reads, and
     * isNmgCard appends a BIN after a database hit. Nothing in this class removes entries, and
     * initNmgCard does not clear the list first, so calling it twice stores each BIN twice;
     * contains() results stay the same. ArrayList does not synchronize these appends itself.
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
	 * Reverse of ESB_BIZCODE_SQL: from a business type, an application id and an ESB value it
	 * yields the application's own value. getAppSysBizValue runs the same text inline and binds
	 * trimmed arguments with their letter case kept.
	 */
	public static final String APPSYS_BIZCODE_SQL = "select bizvalue from SOA_BIZCODE_VALUE_MAPPING where biztype = ? and appsysid = ? and esb_bizvalue = ?";
	
	/**
	 * Fee header query keyed by requester, transaction flag and fee type. retrieveTxnFee runs the
	 * same text and reads the columns by name, so renaming a column breaks the mapping even when
	 * the order stays the same.
	 */
	public static final String TXNFEE_SQL = "select REQUESTID, TXNFLG, FEETYP, FEESEQ, FEEFLG, CONSFEE,CONSRATE,CONSRATE1, MAXFEEAMT, MIXFEEAMT, REFTXNMAXAMT, REFTXNMINAMT from SOA_TXN_FEE where REQUESTID = ? and txnflg = ? and feetyp = ?";
    
    /**
     * Tiered fee rules for the same three keys. retrieveTxnFeeRuls reads SN, SFEE, EFEE, RATE and
     * CFEE by name, and every matching row is attached to the fee header; rows are not narrowed by
     * the header's FEESEQ.
     */
    public static final String TXNFEE_RULS_SQL="select SN, REQUESTID, TXNFLG, FEETYP, SFEE, EFEE, RATE, CFEE from SOA_TXN_FEERULS where REQUESTID = ? and txnflg = ? and feetyp = ?";

    /**
     * Fee headers keyed by the trimmed requestsysid, txnflg and feetyp joined with no separator,
     * so ("A1","B","C") and ("A","1B","C") both map to "A1BC". getTxnFee goes to the database
     * while actBinListFlag is "ALL". refreshAll sets that flag but does not clear this table, so
     * fee entries outlive a full refresh.
     */
    private Hashtable<String, EsbTxnFee> txnfeeHashtable = new Hashtable<String, EsbTxnFee>();
	
	
    /**
     * 用来表示加载所有消息结构
     */
	protected String msgFlag;
    /**
     * 用来表示加载所有交易码与服务ID映射关系
     */
	protected String servIDMappingFlag;
	/**
	 * null lets getMetaData answer from meta; the decimal text of one metaId, which
	 * refreshMetaData sets, sends that id to the database; "ALL" sends every id. The getters
	 * compare it case-insensitively.
	 */
	protected String metaFlag;
    /**
     * 用来表示加载所有扩展消息
     */
	protected String extFlag;
    /**
     * 用来表示加载所有交易码与服务ID映射关系
     */
	protected String serviceFlag;
	/**
	 * Same protocol for getChannelInfo: a channel id forces that id to the database, "ALL" forces
	 * every id. Within this class only refreshAll sets it and clears it.
	 */
	protected String channelInfoFlag;
	protected String sysFlag;
	
	/**
	 * Reads configuration and resolves the default pool through initConfig before logging. An
	 * EsbException from a missing pool or a failed preload propagates out of the constructor, so
	 * no instance is returned in that case.
	 */
	public BaseCacheManager() throws EsbException{
		initConfig();
		// toString reports only host and loadMode, so this debug line records which application id
		// and load mode the instance started with.
		Log.getInstance().stdDebug(this.toString());
		Log.getInstance().stdDebug("CacheManager initiation is successful!");
	}
	
    /**
     * The sequence of getSequences (CacheManager.SequenceObj); getSequences returns false while
     * this is null.
     */
	private String sequenceObj = null;
	
	/**
	 * Lists the distinct service, application and type triples configured for one application.
	 * loadAll runs the same text with host and preloads one message structure and one service per
	 * row.
	 */
	public static final String TOTAL_SERVICE_SQL = "select distinct serv_id, apps_sys_id, apps_sys_type from SOA_MESSAGE_LIST where apps_sys_id=?";
	/**
	 * Requester-side lookup matched on req_serv_id. retrieveMsgStructure uses this form when
	 * appSysType is 0, binding message_type first as "I" and then as "O".
	 */
	public static final String REQ_SERVS_SQL = "select message_id, serv_id from SOA_MESSAGE_LIST where req_serv_id=? and apps_sys_id=? and apps_sys_type=? and message_type=?";
	/**
	 * Provider-side lookup matched on serv_id. retrieveMsgStructure uses this form for every
	 * appSysType other than 0.
	 */
	public static final String SERVS_SQL = "select message_id, serv_id from SOA_MESSAGE_LIST where serv_id=? and apps_sys_id=? and apps_sys_type=? and message_type=?";
	/**
	 * Maps a requesting system and its own transaction code to the ESB request service id.
	 * retrieveServIDMapping keeps only the first row it gets.
	 */
	public static final String SERVIDMAPPING_SQL = "select req_serv_id from SOA_SERVID_MAPPING where req_sys_id=? and req_app_serv_id=?";
	
	/**
	 * retrieveTransSeqnoType accepts the row only when id, name and sequence name are non-null and
	 * seq_no_len is positive; anything else gives null.
	 */
	public static final String TRANSSEQNOTYPE_SQL = "select type_id,type_name,type_sequence_name,seq_no_len from trans_seqno_type where type_id=?";
	/**
	 * Prefix and suffix wrapped around a sequence name. retrieveSequence builds the same text
	 * inline, after checking the name against its identifier pattern.
	 */
	public static final String SEQUENCENO_SQL_1 = "select NEXTVAL for ";
	public static final String SEQUENCENO_SQL_2 = " from Sysibm.sysdummy1";
	/**
	 * Reads a sequence's step from the catalog used with the NEXTVAL FOR form. retrieveSequence
	 * turns a missing, zero or negative step into 1.
	 */
	public static final String SEQUENCE_INCREMENT_SQL = "select INCREMENT from SYSIBM.SYSSEQUENCES where SEQNAME=?";
	/**
	 * Top-level fields only (group_field_sequence = 0), inner-joined to meta_data, so a field
	 * whose meta_id has no meta_data row is left out; rows come in field_sequence order.
	 * retrieveTotalFields reads the eleven columns by position, so their order is part of the
	 * contract.
	 */
	public static final String MSG_SQL = "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? order by field_sequence";
	/**
	 * A count above zero means at least one field of the message has field_mac_type '1';
	 * needMac(Connection,int) turns that into a boolean.
	 */
	public static final String MSG_SQL_MACVALID="select count(*) from SOA_MESSAGE_STRUCTURE where field_mac_type='1' and message_id=?";
	/**
	 * Same count for field_encrypt_type '1'; needPin(Connection,int) turns it into a boolean.
	 */
	public static final String MSG_SQL_PINVALID="select count(*) from SOA_MESSAGE_STRUCTURE where field_encrypt_type='1' and message_id=?";
	/**
	 * retrieveMetaData reads these four columns by name and trims meta_type.
	 */
	public static final String METADATA_SQL = "select meta_id, meta_type, meta_length, meta_dec_len from meta_data where meta_id = ?";
	/**
	 * Extension fields for one application, direction and type. Unlike MSG_SQL it returns thirteen
	 * columns, with field_cont_type, length_acc_type and field_is_bitmap in place of
	 * field_map_rule; retrieveExtMsgFields reads them by position.
	 */
	public static final String EXTENSION_SQL = "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_cont_type, length_acc_type, field_is_bitmap, field_mac_type from SOA_MESSAGE_CONTROL a, meta_data b where a.meta_id=b.meta_id and  group_field_sequence = 0 and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ? order by field_sequence";
	/**
	 * Per-direction MAC count for extension fields. needMac(String,String,int) returns true when
	 * the count is above zero, and also when the query fails.
	 */
	public static final String EXTENSION_SQL_MACVALID="select count(*) from SOA_MESSAGE_CONTROL where field_mac_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?";
	/**
	 * Per-direction encryption count. needPin(String,String,int) returns true only when the count
	 * is above zero, and false when the query fails.
	 */
	public static final String EXTENSION_SQL_PINVALID="select count(*) from SOA_MESSAGE_CONTROL where field_encrypt_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?";
	/**
	 * Returns the child fields of a group: rows whose group_field_sequence equals the
	 * field_sequence of the row carrying the given meta_id, within the same message, from both the
	 * control and the structure table. Both placeholders take the same meta id, and union drops
	 * rows that are identical in the two halves.
	 */
	public static final String META_GROUP_SQL = "select a.field_sequence, a.meta_id, a.requester_field_name, a.provider_field_name, a.field_null_policy, a.field_fill_type, a.field_encrypt_type, a.field_default, a.field_dim, a.field_map_rule, a.field_mac_type from SOA_MESSAGE_CONTROL a, SOA_MESSAGE_CONTROL b where a.group_field_sequence = b.field_sequence and a.apps_sys_id = b.apps_sys_id and a.message_cont_type = b.message_cont_type and a.apps_sys_type = b.apps_sys_type and b.meta_id = ? union select a.field_sequence, a.meta_id, a.requester_field_name, a.provider_field_name, a.field_null_policy, a.field_fill_type, a.field_encrypt_type, a.field_default, a.field_dim, a.field_map_rule, a.field_mac_type from SOA_MESSAGE_STRUCTURE a, SOA_MESSAGE_STRUCTURE b where a.group_field_sequence = b.field_sequence and a.message_id = b.message_id and b.meta_id = ? order by field_sequence";
	/**
	 * FORM_SQL_1 and FORM_SQL_2 enclose a form-name prefix inside a LIKE literal, so the prefix is
	 * spliced in as text rather than bound. getTotalFields builds equivalent text after doubling
	 * single quotes.
	 */
	public static final String FORM_SQL_1 ="select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? and provider_field_name like '";
	public static final String FORM_SQL_2 ="%' order by field_sequence";
	
	
	//Meta-Data group list 
	private Hashtable<String,ArrayList<FieldProperty>> metaGroupData = new Hashtable<String,ArrayList<FieldProperty>>();
	/**
	 * Flag for getMetaGroupData: the decimal group id or "ALL" forces a database read. refreshAll
	 * sets it and clears it.
	 */
	protected String metaGroupFlag;
	
	/**
	 * initConfig builds this as "select <SequenceObj>.nextval from dual" only when
	 * CacheManager.SequenceObj is configured. getSequences runs it and returns false while
	 * sequenceObj is null. The test constructor sets it to null.
	 */
	private String SEQUENCE_SQL;
	
    /** 标准映射缓存 格式为：ruleID.value-->目标值 */
	private Hashtable<String,String> stdMapping = new Hashtable<String,String>();
	/**
	 * Flag for getESBTargetMappingValue, compared with the whole ruleID.value key or with "ALL".
	 */
	protected String stdMappingFlag;
	//Channel security list
	private  Hashtable<String,ChannelSecurity> channelList = new Hashtable<String,ChannelSecurity>();
	/**
	 * Flag for getChannelSecurity: a channel id or "ALL" makes that getter reload the whole
	 * channel list before the lookup.
	 */
	protected String channelListFlag;
	/**
	 * Reads every channel at once. retrieveESBChannelList maps a zero encryption code to false and
	 * any other number to true.
	 */
	public static final String CHANNEL_LIST_SQL = "select Channel_ID, Password_Encrypt, Sec_MT_Con_Encrypt from SOA_CHANNEL_LIST";
	
    /** 标准规则缓存 */
	private  Hashtable<String,ESBRule> stdRules = new Hashtable<String,ESBRule>();
	/**
	 * Flag for getESBRule: the rule id or "ALL" sends the lookup to retrieveESBStdRules, and that
	 * result is not stored back into stdRules.
	 */
	protected String stdRuleFlag =null;
	
	//Account BIN list
	private  Hashtable<String,ActBinInfo> actBinList = new Hashtable<String,ActBinInfo>();
	/**
	 * Read by getActBin and getTxnFee, and by both only as "ALL"; neither has a per-key form of
	 * this flag.
	 */
	protected String actBinListFlag;
	/**
	 * Single-BIN lookup. retrieveActBin stores the result under the trimmed BIN.
	 */
	public static final String ACT_BIN_SQL = "select act_type, act_flag, city_code, branch_id,   ibs_org, cup_org, rem from SOA_ACT_BIN_INFO where act_bin = ?";
	/**
	 * Whole-table load used by loadAll; rows with a null act_bin are skipped.
	 */
	public static final String ACT_BIN_LIST_SQL = "select act_bin, act_type, act_flag, city_code, branch_id,   ibs_org, cup_org, rem from SOA_ACT_BIN_INFO";
	
	/**
	 * Keyed by the Integer SD code. getSDInfo treats code 0 as absent and returns null for it.
	 */
	private Hashtable <Integer,SDInfo> sdInfoList = new Hashtable <Integer,SDInfo>();
	/**
	 * Honoured by getSDInfo only as "ALL".
	 */
	protected String sdInfoListFlag;
	
	//Return code mapping
	private Hashtable<String,String> rtnCodeMapping = new Hashtable< String, String> ();
	//ESB VirtualTeller mapping
	protected Hashtable<String,Object> esbVirtualTeller = new Hashtable<String,Object>();
  /*
   * 设置虚拟柜员时 reload，
   */
	protected String esbVirtualTellerFlag;
	/**
	 * Flag for getRtnCodeMapping, honoured only as "ALL".
	 */
	protected String rtnCodeMappingListFlag;
	/**
	 * Single mapping read by retrieveRtnCodeMapping. Every returned row is put under the same key,
	 * so with several rows the last one wins.
	 */
	public static final String RTN_CODE_MAPPING_SQL = "select target_rtn_code  from SOA_RTNCODE_MAPPING where loc_sys_id = ? and loc_rtn_code = ? and target_sys_id = ?";
	/**
	 * Whole-table form used by loadAll, keyed the same way as single reads: loc_sys_id +
	 * loc_rtn_code + target_sys_id with no separator.
	 */
	public static final String RTN_CODE_MAPPING_LIST_SQL = "select loc_sys_id, loc_rtn_code, target_sys_id, target_rtn_code  from SOA_RTNCODE_MAPPING";
	
	//Service SN mapping
	public static final String SERV_SN_MAPPING1_SQL = "select service_sn, service_date, account_no, amount, teller_id  from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = ?";
	/**
	 * Picks the rows with the latest trans_date for one application and transaction serial. The
	 * subquery needs the application id and the serial bound a second time, four placeholders in
	 * all.
	 */
	public static final String SERV_SN_MAPPING2_SQL = "select service_sn, service_date, account_no, amount, teller_id, trans_date  from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = (select max(trans_date) from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ?)";
	/**
	 * Reverse direction: from the ESB serial and date back to the transaction serial and date.
	 */
	public static final String TRANS_SN_MAPPING_SQL = "select trans_sn, trans_date, account_no, amount, teller_id  from SOA_SN_MAPPING where app_sys_id = ? and service_sn = ? and service_date = ?";
	
	/**
	 * Column order that storeServSnMapping binds: service serial, service date, trans serial,
	 * trans date, account, amount, teller, application id.
	 */
	public static final String STORE_SERV_SN_MAPPING_SQL = "insert into SOA_SN_MAPPING(service_sn, service_date, trans_sn, trans_date, account_no, amount, teller_id, app_sys_id) values (?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Only the two service columns; qerryServSnMapping returns them under the keys "1" and "2".
	 */
	public static final String QERRY_SERV_SN_MAPPING_SQL = "select service_sn, service_date from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = ?";
	
	
	//Reversal service ID mapping
	private  Hashtable<String,String> revsServIDList = new Hashtable<String,String>();
	/**
	 * Flag for getRevsServID, honoured only as "ALL".
	 */
	protected String revsServIDListFlag;
	
	/**
	 * A null reversal id is stored as the empty string, so "" in revsServIDList means a row exists
	 * without a reversal code, while null from the getter means no row.
	 */
	public static final String REVS_SERV_ID_SQL = "select reversal_sub_serv_id from sub_serv_structure where sub_serv_id = ?";
	/**
	 * Whole-table form used by loadAll; rows overwrite same-key entries and nothing is removed.
	 */
	public static final String REVS_SERV_ID_LIST_SQL = "select sub_serv_id, reversal_sub_serv_id from sub_serv_structure";
	
	//Service statistics monitoring
	private  Hashtable<String, String> monitorTransMapping = new Hashtable<String, String>();
	/**
	 * Flag for getMonitorTransCode, honoured only as "ALL".
	 */
	protected String monitorTransMappingListFlag;
	
	/**
	 * Keyed by the trimmed application id plus the trimmed return code, with no separator.
	 */
	private  Hashtable<String, MonitorRtnCodeMapping> monitorRtnCodeMapping = new Hashtable<String, MonitorRtnCodeMapping>();
	protected String monitorRtnCodeMappingListFlag;

	/**
	 * On a cache hit getMonitorMsgCfg returns this Hashtable itself, not a copy, so a caller that
	 * changes the returned table changes the cache.
	 */
	private  Hashtable<Integer, MonitorMsgCfg> monitorMsgCfgList = new Hashtable<Integer, MonitorMsgCfg>();
	/**
	 * Honoured by getMonitorMsgCfg only as "ALL".
	 */
	protected String monitorMsgCfgListFlag;

    /** 记录对外监控消息列表 格式为：SERV_ID-->MonitorServMsg */
	private  Hashtable<String, MonitorServMsg> monitorServMsgList = new Hashtable<String, MonitorServMsg>();
	/**
	 * Flag for getMonitorServMsg, honoured only as "ALL".
	 */
	protected String monitorServMsgListFlag;
	
	
	/**
	 * Compared by getServTimeOut with the service id or with "ALL". refreshAll neither sets it nor
	 * clears servTimeOutList.
	 */
	protected String servTimeOutListFlag;
	
	//ESB service list
	public static final String SERV_LIST_SQL = "select serv_id from SOA_SERV_LIST ";
	
	
	/**
	 * Whole-table query including CHANNELTYPE, which loadEsbVirtualTeller puts into its cache key.
	 */
	public static final String VIRTUALTELL_MAPPING_SQL = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, CHANNELTYPE,  VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER";
	
	/**
	 * One virtual teller range by institution, requesting system and branch. The query has no
	 * channel column, so retrieveEsbVirtualTeller's channelFlag argument does not affect what it
	 * finds.
	 */
	public static final String VIRTUALTELL_MAPPING_SQL_1 = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER where INST_SYSID=? and REQUESTSYSID=? and BRANCH_ID=? ";
	
	/**
	 * Every range for a requesting system and branch, across institutions;
	 * retrieveEsbVirtualTellerList returns them as a list.
	 */
	public static final String VIRTUALTELL_MAPPING_SQL_2 = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER where REQUESTSYSID=? and BRANCH_ID=? ";
	
	/**
	 * Flag for getAppInfo; "ALL" makes every lookup reload the whole application table first.
	 */
	protected String appListFlag;
	/**
	 * Fourteen columns. retrieveAppList maps them by position to AppInfo setters, so this order
	 * must match those calls.
	 */
	private static final String SQL_GET_APPINFO = "select apps_sys_id, apps_sys_name, apps_sys_type, apps_sys_ip, apps_sys_port, apps_sys_status, apps_sys_desc, apps_reversal_delay_short, apps_reversal_delay_long, apps_reversal_short_times, front_flow_limit, backed_flow_limit, gen_mac_rule, function_map FROM APPS_SYS_LIST";
	/**
	 * Channel row that retrieveChannelInfo reads through column names.
	 */
	private static final String ESB_CHANNEL_SQL_1 = "select group_id, channel_id, channel_name, start_time, stop_time, status, local_flag, function_map FROM SOA_CHANNEL_LIST where channel_id=? " ;
	/**
	 * Fifteen placeholders in this column order; storeEsbTransMsgLog binds them one by one against
	 * the same text written inline.
	 */
	private static final String SQL_SOA_SERV_LOG_SQL="insert into SOA_SERV_LOG (SERV_ID, SUB_SERV_ID, REQ_APPS_SYS_ID, SERV_SN,PROCESS_SEQUENCE, FINISH_STATUS, CREATE_DATETIME, FINISH_DATETIME,REF_SERV_SN, RESPONSE_CODE, SERV_DATE,PROVIDER_APPS_SYS_ID,PROVIDER_SUB_APPS_SYS_ID,ORG_SERV_DATE,DATE) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * 存放通路信息
	 */
	private Hashtable<String, ChannelInfo> esbChannelInfo = new Hashtable<String, ChannelInfo>();
    /** 应用系统列表 格式为：APP_SYS_ID-->AppInfo */
	private Hashtable<String, AppInfo> htAppList = new Hashtable<String, AppInfo>();
	/**
	 * Form field lists keyed by "formidName|respMsgid", for example "ORDER|301". getFormProperty
	 * does not store empty results here.
	 */
	protected Hashtable <String,ArrayList<FieldProperty>> forms = new Hashtable<String,ArrayList<FieldProperty>>();
	/**
	 * Flag for getFormProperty, compared with the whole key or with "ALL".
	 */
	protected  String formsFlag;
	
	/**
	 * Picks one CUP_ORG for account type '1' in a city. With several matching rows, which one
	 * comes back is left to the database, because there is no order by.
	 */
	public static final String SQL_GET_CUP_ORG = "Select CUP_ORG from SOA_ACT_BIN_INFO where ACT_TYPE='1' and CITY_CODE=? fetch first 1 row only";
	
	/**
	 * Point lookup used by isNmgCard; a hit is appended to NmgCardList.
	 */
	public static final String SQL_IS_NMG_CARD = "select ACT_BIN from SOA_ACT_BIN_INFO where ACT_BIN=? and ACT_TYPE='8'";
    /**
     * Whole type-8 set loaded by initNmgCard.
     */
    public static final String SQL_IS_NMG_CARD_ALL = "select ACT_BIN from SOA_ACT_BIN_INFO where ACT_TYPE='8'";
	/**
	 * Used by getAccountInfo with a BIN prefix and an account type; the result is not cached.
	 */
	public static final String SQL_GET_SOA_ACT_BIN_INFO = "select ACT_BIN,ACT_TYPE,ACT_FLAG,CITY_CODE,BRANCH_ID,IBS_ORG,CUP_ORG,REM from SOA_ACT_BIN_INFO where ACT_BIN=? and ACT_TYPE=?";	

	/**
	 * Trace inserts. storeServTraceIn and storeServTraceOut stamp ESB_DATE with the current time
	 * as a Timestamp.
	 */
	private static final String SQL_STORE_SOA_SERV_TRACE_IN= "insert into SOA_SERV_TRACE_IN( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )";	
	private static final String SQL_STORE_SOA_SERV_TRACE_OUT= "insert into SOA_SERV_TRACE_OUT( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )";	

  /* 缓存管理的机构号
   * 
   */
	private String host;
	/**
	 * Only the value "1" makes initConfig preload through loadAll; any other value, null included,
	 * leaves every table to fill on demand.
	 */
	private String loadMode;
    
    
    /**
     * Default pool used by every query in this class. Pools that getDBPool resolves are handed to
     * callers and are not used here.
     */
    protected IDBPool dbpool;
    
	/**
	 * Pool name to pool. initConfig overwrites "DEFAULT" on each run, and getDBPool caches the
	 * named pools it resolves.
	 */
	protected Hashtable<String, IDBPool> htDBPool = new Hashtable<String, IDBPool>();

	/**
	 * storeLeadAuth deletes the teller's row before inserting, so through this class each teller
	 * has at most one row.
	 */
	public static final String STORE_ESB_LEAD_AUTH = "insert into ESB_LEAD_AUTH(TELLERID, SPVA, SPVB) values (?, ?, ?)";
	/**
	 * getLeadAuth deletes the row it reads, so each stored authorisation can be read once.
	 */
	public static final String GET_ESB_LEAD_AUTH = "select TELLERID, SPVA, SPVB from ESB_LEAD_AUTH where TELLERID = ?";

        // Resolves a named pool via configuration, falling back to the DEFAULT pool
        public IDBPool getDBPool(String dbPoolName){
        	// Resolution goes from name to configured pool name to pool object: getDBPool("RPT")
        	// reads "CacheManager.DBPool.RPT", say "ReportPool", and then "ReportPool.Instance".
        	// Each failing step logs and returns the "DEFAULT" entry without caching anything, so
        	// a name that keeps failing repeats both configuration reads and the log lines on
        	// every call.
        	String DBPOOL_NAME = dbPoolName;
        	
        	// A cached name returns at once; only successful resolutions are ever cached.
        	if(htDBPool.containsKey(DBPOOL_NAME)){
        		Log.getInstance().stdInfo("BaseCacheManager use DBPOOL_NAME: " + DBPOOL_NAME);
        		return htDBPool.get(DBPOOL_NAME);
        	}
        	
        	String dBPoolName = null;
        	try{
    			// An exception from the configuration lookup counts the same as a missing entry.
    			dBPoolName = (String) ConfigManager.getInstance().get("CacheManager.DBPool." + DBPOOL_NAME);
    		}catch(Exception e){
    			Log.getInstance().stdError(e);
    			Log.getInstance().stdError("BaseCacheManager lack DBPOOL_NAME: " + DBPOOL_NAME);
    			Log.getInstance().stdInfo("BaseCacheManager use DEFAULT DBPOOL_NAME instead: "+"DEFAULT");
    			return htDBPool.get("DEFAULT");
    		}
    		
    		// Blank or whitespace-only names are treated as missing.
    		if(dBPoolName==null || "".equals(dBPoolName.trim())){
    			Log.getInstance().stdError("BaseCacheManager lack DBPOOL_NAME: " + DBPOOL_NAME);
    			Log.getInstance().stdInfo("BaseCacheManager use DEFAULT DBPOOL_NAME instead: "+"DEFAULT");
    			return htDBPool.get("DEFAULT");
    		}
    		
    		IDBPool temp = null;
    		try{
    			// The pool object is looked up under the resolved name plus ".Instance".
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
    		
    		// Two threads resolving the same name may both reach this put; Hashtable keeps
    		// whichever comes last.
    		htDBPool.put(DBPOOL_NAME, temp);
    		return temp;	
        }
        
    /**
     * Order matters here: loadMode, host and sequenceObj are read first, then the default pool is
     * resolved, and only then can loadAll run, because it queries through dbpool. refresh calls
     * this method again, so each assignment must also make sense on a second run.
     */
    private void initConfig() throws EsbException{
		loadMode = (String) ConfigManager.getInstance().get("CacheManager.LoadMode");
		host = (String) ConfigManager.getInstance().get("CacheManager.Host");
		sequenceObj = (String) ConfigManager.getInstance().get("CacheManager.SequenceObj");
		// When SequenceObj is absent, SEQUENCE_SQL keeps whatever an earlier run built, but
		// getSequences checks sequenceObj and returns false.
		if (sequenceObj != null)
			SEQUENCE_SQL = "select " + sequenceObj + ".nextval from dual";
		
		String defaultDBPoolName = (String) ConfigManager.getInstance().get("CacheManager.DBPool.DEFAULT");
		// Named default first: CacheManager.DBPool.DEFAULT names a pool whose object is stored
		// under that name plus ".Instance".
		if(defaultDBPoolName!=null && !"".equals(defaultDBPoolName.trim()))
			dbpool = (IDBPool) ConfigManager.getInstance()
					.get(defaultDBPoolName + "." +"Instance");
		
		// Falls back to DBPool.Instance only while dbpool is still null. On a refresh with no
		// named default, the pool from the earlier run is kept and DBPool.Instance is not read
		// again.
		if(dbpool==null)
			dbpool = (IDBPool) ConfigManager.getInstance()
					.get("DBPool.Instance");
        // With no pool at all, construction or refresh stops with E000A407.
        if(dbpool==null)
			throw new EsbException("E000A407", " lack DEFAULT_DBPOOL");
        
        // Stores the pool that getDBPool falls back to, replacing the one from any earlier run.
        htDBPool.put("DEFAULT", dbpool);

		// A preload failure surfaces only as E000A407; loadAll's own log lines hold the cause.
		// Entries loaded before the failing step stay in the tables.
		if ("1".equals(loadMode)) {
			Log.getInstance().stdInfo("Active mode to load data into cache!");
			boolean success = loadAll(host);
			if (!success) {
				throw new EsbException("E000A407");
			}
		}
	}
	
	/**
	 * Re-reads configuration without clearing any table. With load mode "1", load and loadService
	 * skip keys already present, so cached message structures and services are not replaced, while
	 * the list loaders overwrite the rows they read.
	 */
	public void refresh() throws EsbException {
		if(Log.getInstance().isDebugEnabled())
			Log.getInstance().stdDebug("CacheManager-Refresh-Entry");
		initConfig();
		if(Log.getInstance().isDebugEnabled()){
			Log.getInstance().stdDebug(this.toString());
			Log.getInstance().stdDebug("CacheManager-Refresh-successfully");
		}
	}

	public String toString(){
		// Only host and loadMode are included; the constructor and refresh log this text at debug
		// level.
		StringBuffer msg = new StringBuffer("BaseCacheManager{");
		msg.append("|host=").append(host).append("|loadMode=").append(
				loadMode).append("}");
		return msg.toString();
	}

	// Clears the whole ESB biz code cache when key is null, otherwise only the given entry
	public void refreshBizCode(String key) throws EsbException {
		try {
			if (key == null) {
				esbBizCodeCache.clear();
			} else {
				// A single key must be built the way getEsbBizValue builds it: upper-cased,
				// trimmed type, application id and value joined with no separator, so " cur",
				// "a9", "usd " give "CURA9USD". Only the ESB-direction table is touched;
				// appSysBizCodeCache keeps its entries.
				esbBizCodeCache.remove(key);
			}
			return;
		} catch (Exception e) {
			throw new EsbException("E000A408", e);
		}
	}   

    /**
     * Empties most lookup tables in two phases: each flag is set to "ALL" so flag-aware getters
     * take their database path, the tables are cleared, then each flag goes back to null and later
     * misses refill lazily. Nothing is reloaded here. TransSeqnoType, SequenceMapping,
     * txnfeeHashtable, servTimeOutList, office and NmgCardList are not cleared.
     */
    @Override
    public void refreshAll(String appSysId) throws EsbException {
        Log.getInstance().stdDebug("CacheManager-RefreshAll-Entry");
        Connection conn = null;
        try {
            // The connection only proves the pool can serve one. If it cannot, E000A408 is raised
            // before any table is cleared, and the pool keeps the connections other threads use.
            if ((conn = dbpool.getConnection()) == null) {
                throw new EsbException("E000A408");
            }
            // A null appSysId falls back to host and is used only in the closing log line; with
            // both null the call fails with E000A002 before any flag is touched.
            if (appSysId == null && host == null) {
                throw new EsbException("E000A002",
                    "-Lack appSysId");
            }
            
            if (appSysId == null) {
                appSysId = host;
            }
            // Flags go up before the clears, so a getter reading a table that has not been cleared
            // yet takes its database path instead of returning the old entry.
            msgFlag = "ALL";
            servIDMappingFlag = "ALL";
            metaFlag = "ALL";
            extFlag = "ALL";
            serviceFlag = "ALL";
            metaGroupFlag="ALL";
            stdMappingFlag = "ALL";
            stdRuleFlag="ALL";
            channelListFlag="ALL";
            actBinListFlag="ALL";
            sdInfoListFlag="ALL";
            rtnCodeMappingListFlag="ALL";
            revsServIDListFlag="ALL";
            monitorTransMappingListFlag="ALL";
            monitorRtnCodeMappingListFlag="ALL";
            monitorMsgCfgListFlag="ALL";
            monitorServMsgListFlag="ALL";
            appListFlag = "ALL";
            esbVirtualTellerFlag="ALL";
            channelInfoFlag="ALL";
            formsFlag = "ALL";
            // Each clear is one synchronized Hashtable call; the sequence of clears as a whole is
            // not one atomic step.
            msgStructures.clear();
            servIDMapping.clear();
            meta.clear();
            extension.clear();
            services.clear();
            metaGroupData.clear();
            stdMapping.clear();
            stdRules.clear();
            channelList.clear();
            sdInfoList.clear();
            rtnCodeMapping.clear();
            revsServIDList.clear();
            monitorTransMapping.clear();
            monitorRtnCodeMapping.clear();
            monitorMsgCfgList.clear();
            monitorServMsgList.clear();
            htAppList.clear();
            esbVirtualTeller.clear();
            esbChannelInfo.clear();
            forms.clear();
            
            // actBinListFlag also gates getTxnFee, but txnfeeHashtable itself is not cleared here.
            actBinList.clear();
            
            // These three tables have no flag, so their getters can refill them as soon as each
            // clear returns.
            esbRtnCodeMapping.clear();
            esbBizCodeCache.clear();
            appSysBizCodeCache.clear();
            
            // success is fixed at true, so every path that gets here resets the flags.
            boolean success = true;
            
            if (success == true) {
                // Putting the flags back to null ends the window in which flag-aware getters skip
                // their tables.
                msgFlag = null;
                servIDMappingFlag = null;
                metaFlag = null;
                extFlag = null;
                serviceFlag = null;
                metaGroupFlag=null;
                stdMappingFlag = null;
                stdRuleFlag=null;
                channelListFlag=null;
                actBinListFlag=null;
                
                sdInfoListFlag=null;
                rtnCodeMappingListFlag=null;
                revsServIDListFlag=null;
                
                monitorTransMappingListFlag=null;
                monitorRtnCodeMappingListFlag=null;
                monitorMsgCfgListFlag=null;
                monitorServMsgListFlag=null;
                
                appListFlag = null;
                esbVirtualTellerFlag=null;
                channelInfoFlag = null;
                formsFlag = null;
            } else {
                throw new EsbException("E000A408");
            }
        } catch (EsbException esbEx) {
            // EsbException passes through unchanged; any other exception becomes E000A408 with the
            // cause attached. If something throws after the flags went up, they stay "ALL" and
            // flag-aware getters keep reading the database until a later refresh completes.
            throw esbEx;
        } catch (Exception ex) {
            throw new EsbException("E000A408", ex);
        } finally {
            if (conn != null) {
                dbpool.releaseConnection(conn);
            }
        }
        Log.getInstance().stdDebug(
            "CacheManager refreshAll(" + appSysId
                + ") is successful!");
    }

    // Refreshes only the virtual teller configuration
    @Override
    public void refreshVT() throws EsbException {
    	Log.getInstance().stdDebug("CacheManager-RefreshVT-Entry");
    	Connection conn = null;
        try {
            if ((conn = dbpool.getConnection()) == null) {
                throw new EsbException("E000A408");
            }
            // Same two-phase pattern as refreshAll, for the virtual teller table alone; the
            // borrowed connection is not used for any query.
            esbVirtualTellerFlag="ALL";
            esbVirtualTeller.clear();
            boolean success =true;
            esbVirtualTellerFlag = null;
            if (success == false) {
                throw new EsbException("E000A408");
            }
        } catch (EsbException esbEx) {
            throw esbEx;
        } catch (Exception ex) {
            throw new EsbException("E000A408", ex);
        } finally {
            if (conn != null) {
            	dbpool.releaseConnection(conn);
            }
        }
        Log.getInstance().stdDebug(
        "CacheManager refreshVT is successful!");
    }

    /**
     * Refreshes the requester form (type 0) and then the provider form (type 1). If the first
     * returns false the second is not tried, and the type 1 entry stays as it was.
     */
    @Override
    public boolean refreshMsgStructure(String servID, String appSysID) {
        if (refreshMsgStructure(servID, appSysID, 0) == false) {
            return false;
        }

        if (refreshMsgStructure(servID, appSysID, 1) == false) {
            return false;
        }
        return true;
    }

    /**
     * Re-reads one message structure and overwrites its entry. When msgFlag is already set by
     * another refresh it returns false at once, without waiting and without touching the cache.
     */
    @Override
    public boolean refreshMsgStructure(String servID, String appSysID,
        int appSysType) {
        boolean success = false;
        Log.getInstance().stdDebug("CacheManager-RefreshMsgStructure-Entry");
        if (servID == null || appSysID == null || msgFlag != null) {
            return success;
        }
        // The flag is servID + appSysID without the type, so while it is set getMsgStructure
        // rereads both types of that pair. For "S01" and "A9" the flag is "S01A9" and the cache
        // keys are "S01A90" and "S01A91".
        msgFlag = servID + appSysID;
        MessageStructure ms = retrieveMsgStructure(servID, appSysID,
            appSysType);
        // The flag is cleared before the put below, so a reader in between still gets the old
        // entry from the cache.
        msgFlag = null;

        // A failed read keeps the old entry and reports false.
        if (ms == null) {
            return false;
        }

        // Unlike the getters, this put replaces an existing entry.
        msgStructures.put(servID + appSysID+appSysType, ms);

        if (Log.getInstance().isDebugEnabled()) {
            Log.getInstance().stdDebug(ms);
            Log.getInstance().stdDebug("CacheManager refreshMsgStructure" +
                ", servID(" + servID + ")" + ", appSysID(" + appSysID +
                ")" + ", appSysType(" + appSysType + ") is successful!");
        }

        // Since refresh won't fail here. So return true.
        success = true;
        return success;
    }

    /**
     * synchronized on this instance, so the lookup, the block refetch and the increment run as one
     * step, and two callers never receive the same number from the same cached block. Returns null
     * when the type or its sequence cannot be read.
     */
    @Override
    public synchronized String getSequenceNo(String type_id) {
        Log.getInstance().stdDebug("CacheManager-getSequenceNo-Entry");
        String seqNo = null;

        // get the transaction sequence type by type_id
        TransSeqnoType tsnt = getTransSeqnoType(type_id);
        // Unknown type ids, and type rows that fail validation, give null.
        if (tsnt == null) {
            return null;
        }

        // Blocks are cached per type id, not per sequence name, so two types sharing one sequence
        // keep separate blocks.
        Sequence sequence = SequenceMapping.get(type_id);

        // if sequence object is null, retrieve sequence object from database
        if (sequence == null) {
            sequence = retrieveSequence(tsnt.type_sequence_name);
            if (sequence == null) {
                return null;
            }
            SequenceMapping.put(type_id, sequence);
        }

        // if next_sequence > basic_value + sequence_max, refresh sequence
        // object

        if (sequence.next_sequence > sequence.basic_value
            + sequence.sequence_max) {
            // Reached when the block is used up. With basic_value 1000, sequence_max 20 and
            // next_sequence starting at 1000, the numbers 1000 to 1020 are issued, and the call
            // that finds next_sequence at 1021 fetches a new block first.
            sequence = retrieveSequence(tsnt.type_sequence_name);
            if (sequence == null) {
                return null;
            }
            SequenceMapping.put(type_id, sequence);
        }

        // generate sequence no
        seqNo = NumberUtil.formatNumber(sequence.next_sequence, tsnt.seq_no_len);
        // The counter moves only in memory; the database sequence is read again only when a new
        // block is needed.
        sequence.next_sequence += 1;
        
        Log.getInstance().stdDebug("CacheManager-getSequenceNo-exit");
        
        return seqNo;
    }

    /**
     * Reads one value from the named database sequence plus its step, and returns a Sequence built
     * from them or null. The statement form follows the connection's product name: NEXTVAL FOR
     * against sysdummy1 when the name contains the marker tested below, otherwise nextval from
     * dual. On an SQLException it closes what it opened, drops the connection, switches
     * CustomerContextHolder to "dataSourceB" and repeats the same steps once; this method does not
     * switch it back.
     */
    private Sequence retrieveSequence(String sequence_name) {
        if (sequence_name == null) {
            return null;
        }
        // the name is put into the SQL text, so only plain identifiers are accepted
        if (!sequence_name.matches("[A-Za-z0-9_$#.]+")) {
            return null;
        }
        Sequence sequence = null;
        Connection conn = null;
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        String next_val = null;
        // Step used when the catalog has no row for the sequence.
        int increment = 1;
        try {
            conn = this.dbpool.getConnection();
            if (conn == null) {
                return sequence;
            }
            
            // The product name chooses both the nextval syntax and the catalog query for the step.
            String dbName = conn.getMetaData().getDatabaseProductName();
            if (dbName.contains("DB2")) {
            	pstmt1 = conn.prepareStatement("select NEXTVAL for "
                        + sequence_name + " from Sysibm.sysdummy1");
            } else {
            	pstmt1 = conn.prepareStatement("select " + sequence_name
                        + ".nextval from dual");
            }
            rs1 = pstmt1.executeQuery();
            // Only the first row is read; no row leaves next_val null and the method returns null
            // below.
            if (rs1 != null && rs1.next()) {
                next_val = rs1.getString(1);
            }
            
            if (dbName.contains("DB2")) {
            	pstmt2 = conn.prepareStatement("select INCREMENT from SYSIBM.SYSSEQUENCES where SEQNAME=?");
            } else {
            	pstmt2 = conn.prepareStatement("select increment_by from user_sequences where sequence_name = ?");
            }
            // The two catalogs name the step column differently, INCREMENT against increment_by;
            // both are read by position.
            pstmt2.setString(1, sequence_name);
            rs2 = pstmt2.executeQuery();
            if (rs2 != null && rs2.next()) {
                increment = rs2.getInt(1);
                
                // A zero or negative step becomes 1.
                if (increment <= 0) {
                    increment = 1;
                }
            }
            
            // Checked after the step query, so that query still runs when nextval returned
            // nothing.
            if (next_val == null) {
                Log.getInstance().stdInfo(
                    "retrieveSequence next_val fail" + "，sequence_name="
                        + sequence_name);
                return sequence;
            }

            // Both long arguments come from the same nextval text. A non-numeric value throws
            // NumberFormatException, which is not an SQLException, so it skips the second data
            // source and lands in the general catch.
            sequence = new Sequence(Long.valueOf(next_val).longValue(),
                Long.valueOf(next_val).longValue(), increment);
        } catch (SQLException sqle) {
            // fall back to the second data source
            try {
                // Resources are closed before the connection is dropped, and conn is set to null
                // so the finally block does not release it a second time.
                if (conn != null) {
                    try { if (rs1 != null) rs1.close(); } catch (Exception ig) { }
                    try { if (rs2 != null) rs2.close(); } catch (Exception ig) { }
                    try { if (pstmt1 != null) pstmt1.close(); } catch (Exception ig) { }
                    try { if (pstmt2 != null) pstmt2.close(); } catch (Exception ig) { }
                    dbpool.removeConnection(conn);
                    dbpool.releaseConnection(conn);
                    conn = null;
                }
                rs1 = null;
                rs2 = null;
                pstmt1 = null;
                pstmt2 = null;
                // Switches the data source before asking for a new connection, so the next
                // getConnection call is made under the "dataSourceB" setting.
                CustomerContextHolder.setCustomerType("dataSourceB");
                
                conn = this.dbpool.getConnection();
                if (conn == null) {
                    return sequence;
                }
                
                String dbName = conn.getMetaData().getDatabaseProductName();
                if (dbName.contains("DB2")) {
                	pstmt1 = conn.prepareStatement("select NEXTVAL for "
                            + sequence_name + " from Sysibm.sysdummy1");
                } else {
                	pstmt1 = conn.prepareStatement("select " + sequence_name
                            + ".nextval from dual");
                }
                rs1 = pstmt1.executeQuery();
                if (rs1 != null && rs1.next()) {
                    next_val = rs1.getString(1);
                }
                
                if (dbName.contains("DB2")) {
                	pstmt2 = conn.prepareStatement("select INCREMENT from SYSIBM.SYSSEQUENCES where SEQNAME=?");
                } else {
                	pstmt2 = conn.prepareStatement("select increment_by from user_sequences where sequence_name = ?");
                }
                pstmt2.setString(1, sequence_name);
                rs2 = pstmt2.executeQuery();
                if (rs2 != null && rs2.next()) {
                    increment = rs2.getInt(1);
                    
                    if (increment <= 0) {
                        increment = 1;
                    }
                }
                
                if (next_val == null) {
                    Log.getInstance().stdInfo(
                        "retrieveSequence next_val fail" + "，sequence_name="
                            + sequence_name);
                    return sequence;
                }

                sequence = new Sequence(Long.valueOf(next_val).longValue(),
                    Long.valueOf(next_val).longValue(), increment);
            } catch (Exception sqlex) {
                Log.getInstance().stdError(
                    "数据库操作失败，retrieveSequence sequence_name="
                        + sequence_name);
                Log.getInstance().stdError(sqlex);
                
                // Drops whichever connection is current: the new one, or null when the second
                // getConnection returned nothing before the failure.
                dbpool.removeConnection(conn);
            }            
        } catch (Exception ex) {
            Log.getInstance().stdError(
                "retrieveSequence, sequence_name(" + sequence_name
                    + ") error: ");
            Log.getInstance().stdError(ex);

            dbpool.removeConnection(conn);
        } finally { // 这里需要关闭连接conn ，原因是这里一些提早的返回
            // The connection goes back to the pool before the result sets and statements are
            // closed.
            if (conn != null) {
                dbpool.releaseConnection(conn);
            }
            if (rs1 != null) {
                try {
                    rs1.close();
                } catch (Exception ig) {
                }
            }
            if (rs2 != null) {
                try {
                    rs2.close();
                } catch (Exception ig) {
                }
            }
            if (pstmt1 != null) {
                try {
                	pstmt1.close();
                } catch (Exception ig) {
                }
            }
            if (pstmt2 != null) {
                try {
                	pstmt2.close();
                } catch (Exception ig) {
                }
            }
        }
        return sequence;
    } // end of retrieveSequence

    /**
     * Checks, fetches, then puts only when the key is still absent, so an entry another caller
     * stored first is kept. Its only caller here, getSequenceNo, is synchronized, which serialises
     * calls made through it. A type that fails validation is never cached, so each call for it
     * queries again.
     */
    private TransSeqnoType getTransSeqnoType(String type_id) {
        Log.getInstance().stdDebug("CacheManager-getTransSeqnoType-Entry");
        TransSeqnoType tsnt = null;

        if (type_id == null) {
            return tsnt;
        }

        if (TransSeqnoType.containsKey(type_id) == false) {
            tsnt = retrieveTransSeqnoType(type_id);
            if (Log.getInstance().isDebugEnabled()) {
                Log.getInstance().stdDebug("CacheManager getTransSeqnoType" +
                    ", type_id(" + type_id + ")" + ", tsnt(" + tsnt +
                    ") from DB!");
            }

            if (TransSeqnoType.containsKey(type_id) == false
                && tsnt != null) {
                TransSeqnoType.put(type_id, tsnt);
            }
            
        } else {
            tsnt = TransSeqnoType.get(type_id);
            if (Log.getInstance().isDebugEnabled()) {
                Log.getInstance().stdDebug("CacheManager getTransSeqnoType" +
                    ", type_id(" + type_id + ")" + ", tsnt(" + tsnt +
                    ") from Cache!");
            }
        }
        
        Log.getInstance().stdDebug("CacheManager-getTransSeqnoType-exit");
        return tsnt;

    }
	
	
	/**
	 * Reads one trans_seqno_type row. Any exception, not only SQLException, switches
	 * CustomerContextHolder to "dataSourceB" and retries once on a new connection.
	 */
	private TransSeqnoType retrieveTransSeqnoType(String type_id) {
		if(type_id==null){
			return null;
		}
		TransSeqnoType tsnt=null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String type=null;
		String type_name=null;
		String type_sequence_name=null;
		int seq_no_len=0;
		StringBuffer sqlbuf = new StringBuffer();
		
		sqlbuf.append("select type_id,type_name,type_sequence_name,seq_no_len from trans_seqno_type where type_id=?");
		sql = sqlbuf.toString();
		
		try {
			conn = dbpool.getConnection();
			if (conn == null) {
				return tsnt;
			}
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, type_id);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				type = rs.getString(1);
				type_name = rs.getString(2);
				type_sequence_name = rs.getString(3);
				seq_no_len = rs.getInt(4);
			}
			
			// A row with a null text column or with seq_no_len of zero or less is logged and
			// rejected; for example seq_no_len 0 gives null.
			if(type!=null&&type_name!=null&&type_sequence_name!=null&&seq_no_len>0){
				tsnt = new TransSeqnoType(type, type_name, type_sequence_name, seq_no_len);
			}else{
				Log.getInstance().stdInfo("retrieveTransSeqnoType data fail，type_id="+type_id);
			}
		} catch (Exception sqle) {
			//如果主数据源报错走从数据源
			try {
				// Here the data source setting changes first; then the failed connection's
				// statement is closed and the connection is removed and released.
				CustomerContextHolder.setCustomerType("dataSourceB");
				if (conn != null) {
					try { if (rs != null) rs.close(); } catch (Exception ig) { }
					try { if (pstmt != null) pstmt.close(); } catch (Exception ig) { }
					dbpool.removeConnection(conn);
					dbpool.releaseConnection(conn);
					conn = null;
				}
				rs = null;
				pstmt = null;
				conn = dbpool.getConnection();
				if (conn == null) {
					return tsnt;
				}
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, type_id);
				rs = pstmt.executeQuery();
				if (rs != null && rs.next()) {
					type = rs.getString(1);
					type_name = rs.getString(2);
					type_sequence_name = rs.getString(3);
					seq_no_len = rs.getInt(4);
				}
				
				if(type!=null&&type_name!=null&&type_sequence_name!=null&&seq_no_len>0){
					tsnt = new TransSeqnoType(type, type_name, type_sequence_name, seq_no_len);
				}else{
					Log.getInstance().stdInfo("retrieveTransSeqnoType data fail，type_id="+type_id);
				}
			} catch (Exception sqlex) {
				Log.getInstance().stdError("数据库操作失败，retrieveTransSeqnoType type_id=" + type_id);
				Log.getInstance().stdError(sqle);
				dbpool.removeConnection(conn);
			}
		}finally {
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ignorerse) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ignoerpse) {
				}
			}
		}
		return tsnt;
	}
	

	
	/**
	 * Maps a local return code to the target system's code and message, caching one RtnCodeMsg per
	 * locapp + loccode + targetapp. When no mapping row exists the local code and message pass
	 * through unchanged, and that pass-through object is cached as well. The table has no flag;
	 * only refreshAll empties it.
	 */
	@Override
	@SuppressWarnings("resource")
	public RtnCodeMsg getRtnCodeMsg(String locapp, String loccode, String locmsg, String targetapp) {
		if (locapp == null || "".equals(locapp) || loccode == null || "".equals(loccode) || targetapp == null || "".equals(targetapp)) {
			return null;
		}
		// No separator: ("A","01","B") and ("A0","1","B") both give "A01B".
		String key = locapp + loccode + targetapp;
		RtnCodeMsg rcm = null;
		// A cached object carries the locmsg of the call that created it; later calls with the
		// same three ids get that object back whatever locmsg they pass.
		if (this.esbRtnCodeMapping.containsKey(key)) {
			return this.esbRtnCodeMapping.get(key);
		}
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		StringBuffer sqlbuf = new StringBuffer();
		
		sqlbuf.append("select target_rtn_code, target_rtn_msg from SOA_RTNCODE_MAPPING where loc_sys_id = ? and loc_rtn_code = ? and target_sys_id = ?");
		sql = sqlbuf.toString();
		
		try {
			conn = dbpool.getConnection();
			if (conn == null) {
				return rcm;
			}
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, locapp);
			pstmt.setString(2, loccode);
			pstmt.setString(3, targetapp);
			rs = pstmt.executeQuery();
			// Only the first matching row is used.
			if (rs != null && rs.next()) {
				String targetCode = rs.getString(1);
				String targetMsg = rs.getString(2);
				rcm = new RtnCodeMsg(locapp, loccode, locmsg, targetapp, targetCode, targetMsg);
				this.esbRtnCodeMapping.put(key, rcm);
			} else {
				// No mapping row: target code and message fall back to loccode and locmsg.
				rcm = new RtnCodeMsg(locapp, loccode, locmsg, targetapp, loccode, locmsg);
				this.esbRtnCodeMapping.put(key, rcm);
			}
		} catch (SQLException sqle) {
			// On failure nothing is cached and null is returned, so the next call queries again.
			Log.getInstance().stdError("数据库操作失败，retrieveRtnCodeMsgMapping key=" + key);
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
		} catch (Exception e) {
			Log.getInstance().stdError("retrieveRtnCodeMsgMapping error: key:" + key);
			Log.getInstance().stdError(e);
			dbpool.removeConnection(conn);
		}finally {
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ignorerse) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ignoerpse) {
				}
			}
		}
		return rcm;
	}
	
	/**
	 * Same pattern as refreshMsgStructure: returns false without waiting when servIDMappingFlag is
	 * set; otherwise marks appSysID + servID, re-reads the row, clears the flag and stores the
	 * result when a row was found.
	 */
	@Override
	public boolean refreshServIDMapping(String appSysID,String servID) {
		Log.getInstance().stdDebug("CacheManager-RefreshServIDMapping-Entry");
		if(appSysID==null||servID==null){
    		return false;
    	}
    	if(servIDMappingFlag!=null)//正在更改
    		return false;
    	else
    		servIDMappingFlag =appSysID+servID;
    	ServIDMapping sim = retrieveServIDMapping(appSysID,servID);
    	servIDMappingFlag =null;
    	if(sim==null)
    		return false;
		// Replaces the entry; getServIDMapping's own put never replaces one.
		servIDMapping.put(appSysID+servID, sim);
		if (Log.getInstance().isDebugEnabled()) {
			Log.getInstance().stdDebug(sim);
			Log.getInstance().stdDebug(
					"CacheManager refreshServIDMapping, appSysID(" + appSysID+
							"), servID(" + servID+
							") is successful!");
		}
		return true;
		
	}


	/**
	 * Marks the decimal text of metaId, re-reads the row and replaces the meta entry. Returns
	 * false when another refresh holds metaFlag or when the row is missing; the old entry stays in
	 * that case.
	 */
	@Override
	public boolean refreshMetaData(int metaId){
		Log.getInstance().stdDebug("CacheManager-RefreshMetaData-Entry");
		if(metaFlag!=null)//正在更改
    		return false;
    	else
    		metaFlag =String.valueOf(metaId);
    	MetaData md = retrieveMetaData(metaId);
    	metaFlag =null;
    	if(md==null)
    		return false;
		meta.put(String.valueOf(metaId), md);
		if (Log.getInstance().isDebugEnabled()) {
			Log.getInstance().stdDebug(md);
		}
		Log.getInstance().stdDebug(
				"CacheManager refreshMetaData(" + metaId +
						") is successful!");
		return true;
	}

	
	
	/**
	 * 刷新本地扩展字段
	 */
	@Override
	public boolean refreshExtMsg(String host) {
		// Refreshes extension fields for type 0 and then type 1; false from the first skips the
		// second.
		if(!this.refreshExtMsg(host, 0)){
			return false;
		}
		if(!this.refreshExtMsg(host, 1)){
			return false;
		}
		return true;
	}





	/**
	 * Returns false only when extFlag is already set or no application id is available. A database
	 * failure still returns true, with the old entry kept.
	 */
	@Override
	public boolean refreshExtMsg(String appSysId, int appSysType) {
		Log.getInstance().stdDebug("CacheManager-refreshExtMsg-Entry");
		// A null appSysId falls back to host; with both null nothing happens.
		if ((appSysId == null && host == null) || extFlag != null) {
			return false;
		}
		if (appSysId == null) {
			appSysId = host;
		}
		// The flag holds the application id without the type, so while it is set getExtensionMsg
		// rereads both types of that application.
		extFlag = appSysId;
		ExtensionMsg extMsg = new ExtensionMsg(appSysId, appSysType);
		extMsg.req_ext = this.retrieveExtMsgFields(appSysId, "I", appSysType);
		extMsg.req_ext_needMac = needMac(appSysId, "I", appSysType);
		extMsg.req_ext_needPin = needPin(appSysId, "I", appSysType);
		extMsg.res_ext = this.retrieveExtMsgFields(appSysId, "O", appSysType);
		extMsg.res_ext_needMac = needMac(appSysId, "O", appSysType);
		extMsg.res_ext_needPin = needPin(appSysId, "O", appSysType);
		extFlag = null;
		// Stored only when both lists were read. retrieveExtMsgFields gives null on failure and an
		// empty list when no rows exist, so an application without extension rows is cached with
		// two empty lists. The put replaces any entry and is keyed id + type, for example "A9" + 1
		// giving "A91".
		if (extMsg != null && extMsg.req_ext != null && extMsg.res_ext != null) {
			this.extension.put(appSysId + appSysType, extMsg);//应用系统标识+应用系统类型
		}
		Log.getInstance().stdDebug("CacheManager refreshExtMsg, host(" + appSysId + ") is exit!");
		return true;
	}





	/**
	 * Same flag pattern for services, keyed by the service code; the code itself is the flag value
	 * while the refresh runs.
	 */
	@Override
	public boolean refreshServsService(String servscode) throws EsbException {
		Log.getInstance().stdDebug("CacheManager-RefreshServsService-Entry");
		if(servscode==null){
    		return false;
    	}
    	if(serviceFlag!=null)//正在更改
    		return false;
    	else
    		serviceFlag =servscode;
    	// A null result leaves services unchanged and the method returns false.
    	ServsService ts = retrieveService(servscode);
    	serviceFlag =null;
    	if(ts==null)
    		return false;
		services.put(servscode, ts);
		if (Log.getInstance().isDebugEnabled()) {
			Log.getInstance().stdDebug(ts);
		}
		Log.getInstance().stdDebug(
				"CacheManager refreshServsService, servscode(" + servscode+
						") is successful!");
		return true;
	}



	/**
	 * Cache key is servID + appSysID + appSysType with no separator; "S01", "A9", 0 gives
	 * "S01A90". The database path runs when refreshMsgStructure has marked this pair, when
	 * refreshAll has set "ALL", or when the key is absent.
	 */
	@Override
	public MessageStructure getMsgStructure(String servID, String appSysID, int appSysType){
		MessageStructure ms = null;
		if ((servID == null) || (appSysID == null)) {
			return ms;
		}
		if (Log.getInstance().isDebugEnabled()) {
			Log.getInstance().stdDebug(
					"CacheManager getMsgStructure, servID(" + servID+
					"), appSysID(" + appSysID+
					"), appSysType(" + appSysType+
							") !");
		}
		if ((servID + appSysID).equalsIgnoreCase(this.msgFlag) || "ALL".equalsIgnoreCase(this.msgFlag) 
				|| !this.msgStructures.containsKey(servID + appSysID + appSysType)) {//文档结构是否在缓存中
			ms = retrieveMsgStructure(servID, appSysID, appSysType);//从数据库获得文档结构
			// The fresh result is returned but stored only when no entry exists yet, so a forced
			// read does not replace a cached structure; refreshMsgStructure does the replacing. A
			// null result is not stored, so a missing structure is queried on every call.
			if (!this.msgStructures.containsKey(servID + appSysID + appSysType) && ms != null) {
				this.msgStructures.put(servID + appSysID + appSysType, ms);
			}
			if (Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug(
						"CacheManager getMsgStructure, servID(" + servID+
						"), appSysID(" + appSysID+
						"), appSysType(" + appSysType+
						") from DB!");
			}
		} else {
			ms = this.msgStructures.get(servID + appSysID + appSysType);//从缓存中取文档结构
			if (Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug(
						"CacheManager getMsgStructure, servID(" + servID+
						"), appSysID(" + appSysID+
						"), appSysType(" + appSysType+
								") from Cache!");
			}
		}
		return ms;
	}

	
	/**
	 * Keyed by appSysID + reqAppServID with no separator. On a forced read the fresh mapping is
	 * returned while an existing entry is kept; a mapping with no row is queried on every call.
	 */
	@Override
	public ServIDMapping getServIDMapping(String appSysID, String reqAppServID){
		Log.getInstance().stdDebug("CacheManager-getServIDMapping-Entry");
		ServIDMapping sim = null;
		if((appSysID==null)||(reqAppServID==null))
			return sim;
		
		if((appSysID+reqAppServID).equalsIgnoreCase(this.servIDMappingFlag)||"ALL".equalsIgnoreCase(this.servIDMappingFlag)
				||!this.servIDMapping.containsKey(appSysID+reqAppServID)){
			sim = retrieveServIDMapping(appSysID, reqAppServID);
			if(!this.servIDMapping.containsKey(appSysID+reqAppServID)&&sim!=null)
				this.servIDMapping.put(appSysID+reqAppServID, sim);
			
		}else{
			sim = this.servIDMapping.get(appSysID+reqAppServID);
			if (Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug(
						"CacheManager getServIDMapping, appSysID(" + appSysID+
						"), servID(" + reqAppServID+
						") from Cache!");
			}
		}
		Log.getInstance().stdDebug("CacheManager-getServIDMapping-exit");
		return sim;
	}

	/**
	 * channel_id must not be null, because its equalsIgnoreCase is called first. The cache answers
	 * only when channelInfoFlag is neither this id nor "ALL" and the entry exists; otherwise the
	 * row is read and stored if the key is absent.
	 */
	@Override
	public ChannelInfo getChannelInfo(String channel_id) {
		ChannelInfo channelInfo = null;
		if(!channel_id.equalsIgnoreCase(channelInfoFlag) && !"ALL".equalsIgnoreCase(channelInfoFlag)
				&& this.esbChannelInfo.containsKey(channel_id)){
			channelInfo = this.esbChannelInfo.get(channel_id);
		}else{
			channelInfo = retrieveChannelInfo(channel_id);
			if(!this.esbChannelInfo.containsKey(channel_id) && channelInfo != null){
				this.esbChannelInfo.put(channel_id, channelInfo);
			}
		}
		
		return channelInfo;
	}
	

		
	private ChannelInfo retrieveChannelInfo(String channel_id){		
		 
        ChannelInfo channelInfo = null;

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            
            
            if (conn == null)
                return channelInfo;

            String sql = "select group_id, channel_id, channel_name, " +
                    "start_time, stop_time, status, local_flag, function_map " +
                    "FROM SOA_CHANNEL_LIST where channel_id=? ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, channel_id);
            rs = pstmt.executeQuery();
            if (rs != null && rs.next()) {
                String groupId = rs.getString("group_id");
                String channelId = rs.getString("channel_id");
                String channelName = rs.getString("channel_name");
                String startTime = rs.getString("start_time");
                String stopTime = rs.getString("stop_time");
                // getInt turns a NULL status or local_flag into 0.
                int status = rs.getInt("status");
                int localFlag = rs.getInt("local_flag");
                String functionMap = rs.getString("function_map");
                channelInfo = new ChannelInfo(groupId, channelId, channelName, startTime, stopTime, status, localFlag, functionMap);
            }
            else {
            	Log.getInstance().stdInfo("retrieveChannelInfo fail\uff0cchannel_id="+channel_id);
            }
        }
        catch (SQLException sqle) {
        	Log.getInstance().stdError("\u6570\u636e\u5e93\u64cd\u4f5c\u5931\u8d25\uff0cretrieveChannelInfo channel_id="+channel_id);
        	Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);          
        }
        catch (Exception ex) {
        	Log.getInstance().stdError("retrieveChannelInfo, channel_id("+channel_id+") error");
        	Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
        }
        finally {
            if ( conn != null )
                dbpool.releaseConnection(conn);

            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {}
            }

            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {}
            }
        }

        return channelInfo;
	}
	
	/**
	 * Keyed by the decimal text of metaId, so 15 becomes "15". Unlike most getters, the database
	 * path stores its result even over an existing entry.
	 */
	@Override
	public MetaData getMetaData(int metaId) {
		MetaData md = null;
		String id = metaId + "";
			if (!id.equalsIgnoreCase(metaFlag) && !"ALL".equalsIgnoreCase(metaFlag)
					&& meta.containsKey(id)){
				md = meta.get(id);
			}	
			else{				
				md = retrieveMetaData(metaId);
				if(md != null){
					this.meta.put(id,md);
				}
			}
		return md;
	}
	
	 /**
	  * Translates an application's business value into the ESB value; null or empty arguments give
	  * null. The cache key is upper-cased and trimmed, while the query binds trimmed values with
	  * their case kept, so "usd" and "USD" share one key and whichever first finds a row decides
	  * what both get.
	  */
	 @Override
	 public String getEsbBizValue(String bizType,String appSysId,String bizValue){
	   	
	   	if(bizType == null || "".equals(bizType) || appSysId == null || ("".equals(appSysId)) || bizValue == null || "".equals(bizValue)){
	   		return null;
	   	}

	   	String key = bizType.toUpperCase().trim() + appSysId.toUpperCase().trim() + bizValue.toUpperCase().trim() ;   	
	   	if (esbBizCodeCache.containsKey(key))
	   	{
	   		if (Log.getInstance().isDebugEnabled())
	   			Log.getInstance().stdDebug("CacheManager getEsbBizValue, appSysID(" + appSysId +
	   					"), bizType(" + bizType + "), bizValue(" + bizValue +
	   					") from Cache!");
	   	    return esbBizCodeCache.get(key);
	   	}
	   	else {
	   		Connection conn = null;
	        PreparedStatement pstmt = null; 
	        ResultSet rs = null;
	        
	        try {
	            conn = dbpool.getConnection();
	            
	            if (conn == null) {
	                return null;
	            }
	            
	            String sql = "select esb_bizvalue from SOA_BIZCODE_VALUE_MAPPING where biztype = ? and appsysid = ? and bizvalue = ?";
	            
	            pstmt = conn.prepareStatement(sql);
	            // The match in the table follows the case of the bound values, while the cache key
	            // ignores case.
	            pstmt.setString(1, bizType.trim());
	            pstmt.setString(2, appSysId.trim());
	            pstmt.setString(3, bizValue.trim());
	           
	            rs = pstmt.executeQuery();
	            // Each row replaces the same key, so the last row wins. A NULL column makes
	            // Hashtable.put throw NullPointerException, which the general catch logs, and the
	            // call then returns null.
	            while (rs != null && rs.next()) {	            
		            String esbBizValue = rs.getString(1);
		            if(esbBizValue != null) {
		            	esbBizValue = esbBizValue.trim();
		            }		            
		            esbBizCodeCache.put(key, esbBizValue);	            	            
		         
		            if (Log.getInstance().isDebugEnabled())
		    	   			Log.getInstance().stdDebug("CacheManager getEsbBizValue, appSysID(" + appSysId +
		    	   					"), bizType(" + bizType + "), bizValue(" + bizValue +
		    	   					") from DB!");  
	            }
	        }
	        catch (SQLException sqle) {
	        	Log.getInstance().stdError("\u6570\u636e\u5e93\u64cd\u4f5c\u5931\u8d25\uff0cgetEsbBizValue key="+key);
	        	Log.getInstance().stdError(sqle);
	            dbpool.removeConnection(conn);
	        }
	        catch (Exception ex) {
	        	Log.getInstance().stdError("CacheManager getEsbBizValue error: key:"+key);
	        	Log.getInstance().stdError(ex);
	            dbpool.removeConnection(conn);
	        }
	        finally {
				if ( conn != null )
	                dbpool.releaseConnection(conn);
				
				if (rs != null) {
		            try {
		                rs.close();
		            }
		            catch (Exception e) {}
		        }
				
	            if (pstmt != null) {
	                try {
	                    pstmt.close();
	                }
	                catch (Exception e) {}
	            }  
	        }           
	        	        
	        // Answers from the table after the query, so no row or a failure gives null and
	        // nothing is stored for it; the next call queries again.
	        return esbBizCodeCache.get(key);	        
	   	}
	 }
	 
	 /**
	  * Mirror of getEsbBizValue in the other direction, with its own table and the same key rule:
	  * upper-cased, trimmed parts joined with no separator.
	  */
	 @Override
	 public String getAppSysBizValue(String bizType,String appSysId,String esbBizValue){
	   	
	   	if(bizType == null || "".equals(bizType) || appSysId == null || ("".equals(appSysId)) || esbBizValue == null || "".equals(esbBizValue)){
	   		return null;
	   	}

	   	// For example " cur", "a9", "EUR" give "CURA9EUR"; refreshBizCode does not touch this
	   	// table.
	   	String key = bizType.toUpperCase().trim() + appSysId.toUpperCase().trim() + esbBizValue.toUpperCase().trim() ;   	
	   	if (appSysBizCodeCache.containsKey(key))
	   	{
	   		if (Log.getInstance().isDebugEnabled())
	   			Log.getInstance().stdDebug("CacheManager getAppSysBizValue, appSysID(" + appSysId +
	   					"), bizType(" + bizType + "), esbBizValue(" + esbBizValue +
	   					") from Cache!");
	   	    return appSysBizCodeCache.get(key);
	   	}
	   	else {	   		
	   		Connection conn = null;
	        PreparedStatement pstmt = null; 
	        ResultSet rs = null;
	        
	        try {
	            conn = dbpool.getConnection();
	            
	            if (conn == null)
	                return null;
	            
	            String sql = "select bizvalue from SOA_BIZCODE_VALUE_MAPPING where biztype = ? and appsysid = ? and esb_bizvalue = ?";
	            
	            pstmt = conn.prepareStatement(sql);
	            pstmt.setString(1, bizType.trim());
	            pstmt.setString(2, appSysId.trim());
	            pstmt.setString(3, esbBizValue.trim());
	           	           	           
	            rs = pstmt.executeQuery();
	            while (rs != null && rs.next()) {
	            	String bizValue = rs.getString(1);
	            	if(bizValue != null) {
	            		bizValue = bizValue.trim();
			        }
	            	// Last row wins here too, and a NULL column fails the put in the same way.
	            	appSysBizCodeCache.put(key, bizValue);
	            	
	                if (Log.getInstance().isDebugEnabled())
	        	   			Log.getInstance().stdDebug("CacheManager getAppSysBizValue, appSysID(" + appSysId +
	        	   					"), bizType(" + bizType + "), esbBizValue(" + esbBizValue +
	        	   					") from DB!");
	            }     
	            
	        }
	        catch (SQLException sqle) {
	        	Log.getInstance().stdError("\u6570\u636e\u5e93\u64cd\u4f5c\u5931\u8d25\uff0cgetAppSysBizValue key="+key);
	        	Log.getInstance().stdError(sqle);
	            dbpool.removeConnection(conn);
	        }
	        catch (Exception ex) {
	        	Log.getInstance().stdError("CacheManager getAppSysBizValue error: key:"+key);
	        	Log.getInstance().stdError(ex);
	            dbpool.removeConnection(conn);
	        }
	        finally {
				if ( conn != null )
	                dbpool.releaseConnection(conn);
				
	            if (rs != null) {
		            try {
		                rs.close();
		            }
		            catch (Exception e) {}
		        }

	            if (pstmt != null) {
	                try {
	                    pstmt.close();
	                }
	                catch (Exception e) {}
	            }  
	        }	        	        
	        
	        return appSysBizCodeCache.get(key);
	   	}
	 }

	/**
	 * On a miss the object is rebuilt with six database calls, two field lists and four counts,
	 * each borrowing its own connection. Keyed appSysID + appSysType, for example "A9" + 0 giving
	 * "A90".
	 */
	@Override
	public ExtensionMsg getExtensionMsg(String appSysID,int appSysType) {
        Log.getInstance().stdDebug("CacheManager-getExtensionMsg-Entry");
		ExtensionMsg extMsg = null;
		
		if(appSysID == null) {
			return extMsg;
		}
		
		if (Log.getInstance().isDebugEnabled()) {
        	Log.getInstance().stdDebug("CacheManager getExtensionMsg, appSysID(" + appSysID +"), appSysType("+appSysType+") !");
		}
		
		// extFlag holds only an application id, so refreshing "A9" sends both "A90" and "A91" to
		// the database.
		if (appSysID.equalsIgnoreCase(extFlag) || "ALL".equalsIgnoreCase(extFlag)
				|| !extension.containsKey(appSysID+appSysType)){
			
			extMsg = new ExtensionMsg(appSysID,appSysType);

			extMsg.req_ext = retrieveExtMsgFields(appSysID,"I", appSysType);			
			extMsg.req_ext_needMac = needMac(appSysID,"I", appSysType);
			extMsg.req_ext_needPin = needPin(appSysID,"I", appSysType);                        
									
			extMsg.res_ext = retrieveExtMsgFields(appSysID,"O",appSysType);
			extMsg.res_ext_needMac = needMac(appSysID,"O",appSysType);
			extMsg.res_ext_needPin = needPin(appSysID,"O",appSysType);  
			
			
			// Stored only when both lists were read and no entry exists; a forced read returns
			// fresh data and leaves the cached object in place.
			if(!extension.containsKey(appSysID+appSysType) && extMsg != null 
					&& extMsg.req_ext != null
					&& extMsg.res_ext != null){
				this.extension.put(appSysID+appSysType, extMsg);
			}

			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getExtensionMsg, appSysID(" + appSysID +
	        			"), appSysType(" + appSysType + ") from DB !");
			}
		}
		else{
			extMsg = extension.get(appSysID+appSysType);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getExtensionMsg, appSysID(" + appSysID +
	        			"), appSysType(" + appSysType + ") from Cache !");
			}
		}
				
		return extMsg;			
	}
	
	
	/**
	 * Same read-through pattern keyed by the service code; null results are returned but not
	 * stored.
	 */
	@Override
	public ServsService getServsService(String servscode) {
	    Log.getInstance().stdDebug("CacheManager-getServsService-Entry");
	    ServsService ts = null;
	    
	    if(servscode == null) {
	    	return ts;
	    }
	    
		if (servscode.equalsIgnoreCase(serviceFlag) || "ALL".equalsIgnoreCase(serviceFlag)
				|| !services.containsKey(servscode)){
			ts = retrieveService(servscode);
			
			if (Log.getInstance().isDebugEnabled())
				Log.getInstance().stdDebug("CacheManager getServsService, Servscode(" + servscode + ")+ from DB!");

			if(!services.containsKey(servscode) && ts != null) {
				this.services.put(servscode, ts);
			}
		}
		else{
			ts = services.get(servscode);
			if (Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug("CacheManager getServsService, Servscode(" + servscode + ")+ from Cache!");
			}
		}
	  
	    Log.getInstance().stdDebug("CacheManager-getServsService-exit");
	    return ts;
	}
	
	
	/**
	 * Keyed by the decimal text of the group's meta id. The database path stores any non-null
	 * result, even over an existing entry; an empty list, from a group with no children, is stored
	 * too.
	 */
	@Override
	public ArrayList<FieldProperty> getMetaGroupData(int metaGroupID){
		Log.getInstance().stdDebug("CacheManager-getMetaGroup-Entry");

		ArrayList<FieldProperty> al = null;
		String id = metaGroupID + "";
			if (!id.equalsIgnoreCase(metaGroupFlag) && !"ALL".equalsIgnoreCase(metaGroupFlag)
					&& metaGroupData.containsKey(id)){
				al = metaGroupData.get(id);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getMetaDataGroup, metaId(" + metaGroupID + ") from Cache!");
				}
			}
			else{
				al = retrieveMetaGroupData(metaGroupID);
				if(al != null){
					this.metaGroupData.put(id,al);
				}
			}
			Log.getInstance().stdDebug("CacheManager-getMetaGroup-successful");
		return al;
	}
	
	
	/**
	 * Only "ALL" in actBinListFlag forces the database. retrieveActBin stores under the trimmed
	 * BIN and the get below uses the argument as given, so a padded BIN such as "622 " is stored
	 * as "622" and this call returns null for it.
	 */
	@Override
	public ActBinInfo getActBin(String actBin){
		Log.getInstance().stdDebug("CacheManager-getActBin-Entry");
		ActBinInfo actPinInfo = null;
		
		if(actBin == null) {
			return actPinInfo;
		}
		
		if (!"ALL".equalsIgnoreCase(actBinListFlag)
				&& actBinList.containsKey(actBin)){
			actPinInfo = actBinList.get(actBin);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getActBin, actPin(" + actBin + ") from Cache!");
			}
		}
		else{
			// A true result only means the query ran; with no row the key stays absent and null is
			// returned.
			boolean rc = retrieveActBin(actBin);
			if ( rc == false) {
				return null;
			}
			else {			
				actPinInfo = actBinList.get(actBin);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getActBin, actPin(" + actBin + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getActBin-exit");
	    return actPinInfo;
	}
	
	
	/**
	 * Keyed by Integer. Only "ALL" in sdInfoListFlag forces retrieveSDInfo; a true result is
	 * followed by a plain read of sdInfoList.
	 */
	@Override
	public SDInfo getSDInfo(int sdCode){
		Log.getInstance().stdDebug("CacheManager-getSDInfo-Entry");
		SDInfo sdInfo = null;
		
		// Code 0 is treated as absent and returns null with no lookup.
		if(sdCode == 0) {
			return sdInfo;
		}
		
		if (!"ALL".equalsIgnoreCase(sdInfoListFlag)
				&& sdInfoList.containsKey(new Integer(sdCode))){
			sdInfo = sdInfoList.get(new Integer(sdCode));
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getSDInfo, sdCode(" + sdCode + ") from Cache!");
			}
		}
		else{
			boolean rc = retrieveSDInfo(sdCode);
			if ( rc == false) {
				return null;
			}
			else {			
				sdInfo = sdInfoList.get(new Integer(sdCode));
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getSDInfo, sdCode(" + sdCode + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getSDInfo-exit");
	    return sdInfo;
	}
	
	
	/**
	 * Keyed by locSysID + locRtnCode + targetSysID with no separator, such as "A" + "E01" + "B"
	 * giving "AE01B". Only "ALL" forces the database; a mapping with no row is not cached, so it
	 * is queried on every call.
	 */
	@Override
	public String getRtnCodeMapping(String locSysID, String locRtnCode, String targetSysID){
		Log.getInstance().stdDebug("CacheManager-getRtnCodeMapping-Entry");
		String targetRtnCode = null;
		
		if(locSysID == null || locRtnCode == null || targetSysID == null) {
			return targetRtnCode;
		}
		
		if (!"ALL".equalsIgnoreCase(rtnCodeMappingListFlag)
				&& rtnCodeMapping.containsKey(locSysID+locRtnCode+targetSysID)) {
			targetRtnCode = rtnCodeMapping.get(locSysID+locRtnCode+targetSysID);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getRtnCodeMapping, targetRtnCode(" + targetRtnCode + ") from Cache!");
			}
		}
		else{
			boolean rc = retrieveRtnCodeMapping(locSysID, locRtnCode, targetSysID);
			if ( rc == false) {
				return null;
			}
			else {			
				targetRtnCode = rtnCodeMapping.get(locSysID+locRtnCode+targetSysID);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getRtnCodeMapping, targetRtnCode(" + targetRtnCode + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getRtnCodeMapping-successful");
	    return targetRtnCode;
	}
	
	
	/**
	 * An empty string means the row exists without a reversal id and is cached that way; null
	 * means no row, which is queried again next time.
	 */
	@Override
	public String getRevsServID(String servID){
		Log.getInstance().stdDebug("CacheManager-getRevsServID-Entry");
		String revsServID = null;
		
		if(servID == null) {
			return revsServID;
		}
		
		if (!"ALL".equalsIgnoreCase(revsServIDListFlag)
				&& revsServIDList.containsKey(servID)){
			revsServID = revsServIDList.get(servID);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getRevsServID, revsServID(" + revsServID + ") from Cache!");
			}
		}
		else{
			boolean rc = retrieveRevsServID(servID);
			if ( rc == false) {
				return null;
			}
			else {			
				revsServID = revsServIDList.get(servID);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getRevsServID, revsServID(" + revsServID + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getRevsServID-successful");
	    return revsServID;
	}
	
	
	/**
	 * A null code returns null; only "ALL" in monitorTransMappingListFlag forces the database
	 * path.
	 */
	@Override
	public String getMonitorTransCode(String sTransCode){
		Log.getInstance().stdDebug("CacheManager-getMonitorTransCode-Entry");
		String mTransCode = null;
		
		if(sTransCode == null) {
			return sTransCode;
		}
		
		if (!"ALL".equalsIgnoreCase(monitorTransMappingListFlag)
				&& monitorTransMapping.containsKey(sTransCode)){
			mTransCode = monitorTransMapping.get(sTransCode);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getMonitorTransCode, mTransCode(" + mTransCode + ") from Cache!");
			}
		}
		else{
			boolean rc = retrieveMonitorTransCode(sTransCode);
			if ( rc == false) {
				return null;
			}
			else {			
				mTransCode = monitorTransMapping.get(sTransCode);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getMonitorTransCode, mTransCode(" + mTransCode + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getMonitorTransCode-successful");
	    return mTransCode;
	}

  /**
   * @param appSysId String
   * @param sRtnCode String
   * @return MonitorRtnCodeMapping
   */
  public MonitorRtnCodeMapping getMonitorRtnCode(String appSysId,
                                                 String sRtnCode) {
    Log.getInstance().stdDebug("CacheManager-getMonitorRtnCode-Entry");
    MonitorRtnCodeMapping rtnCode = null;
    if (appSysId == null || sRtnCode == null) {
      return rtnCode;
    }
    // The key uses trimmed parts, so "A9 " and "A9" share entries.
    if (!"ALL".equalsIgnoreCase(this.monitorRtnCodeMappingListFlag) &&
        this.monitorRtnCodeMapping.containsKey(appSysId.trim() + sRtnCode.trim())) {
      rtnCode = this.monitorRtnCodeMapping.get(appSysId.trim() + sRtnCode.trim());
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager getMonitorRtnCode, appSysId(" +
                                   appSysId + ") sRtnCode(" + sRtnCode +
                                   ") from Cache!");
      }
    }
    else {
      if (this.retrieveMonitorRtnCode(appSysId, sRtnCode)) {
        rtnCode = this.monitorRtnCodeMapping.get(appSysId.trim() + sRtnCode.trim());
        if (Log.getInstance().isDebugEnabled()) {
          Log.getInstance().stdDebug("CacheManager getMonitorRtnCode, appSysId(" +
                                     appSysId + ") sRtnCode(" + sRtnCode +
                                     ") from DB!");
        }
      }
      else {
        return null;
      }
    }
    Log.getInstance().stdDebug("CacheManager-getMonitorRtnCode-successful");
    return rtnCode;
  }


  /**
   * @return Hashtable
   */
  public Hashtable<Integer, MonitorMsgCfg> getMonitorMsgCfg() {
    Log.getInstance().stdDebug("CacheManager-getMonitorMsgCfg-Entry");
    Hashtable<Integer, MonitorMsgCfg> ht = null;
    // When forced or when the cached table is empty, a newly built table is returned and not
    // stored, so this method never fills monitorMsgCfgList. Otherwise the cached Hashtable itself
    // is returned, not a copy.
    if ("ALL".equalsIgnoreCase(this.monitorMsgCfgListFlag) ||
        this.monitorMsgCfgList.size() == 0) {
      ht = this.retrieveMonitorMsgCfgList();
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager get MonitorMsgCfg from DB!");
      }
    }
    else {
      ht = this.monitorMsgCfgList;
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager get MonitorMsgCfg from Cache!");
      }
    }
    Log.getInstance().stdDebug("CacheManager-getMonitorMsgCfg-successful");
    return ht;
  }


  /**
   * @param servId String
   * @return MonitorServMsg
   */
  public MonitorServMsg getMonitorServMsg(String servId) {
    Log.getInstance().stdDebug("CacheManager-getMonitorMsgCfg-Entry");
    MonitorServMsg servMsg = null;
    if (servId == null) {
      return servMsg;
    }
    // A miss builds a new MonitorServMsg and reads its list; the object is stored only when the
    // list is non-null and no entry exists.
    if ("ALL".equalsIgnoreCase(this.monitorServMsgListFlag) ||
        !this.monitorServMsgList.containsKey(servId)) {
      servMsg = new MonitorServMsg(servId);
      servMsg.msg_list = this.retrieveMonitorServMsg(servId);
      if(!this.monitorServMsgList.containsKey(servId) && servMsg != null && servMsg.msg_list != null){
        this.monitorServMsgList.put(servId, servMsg);
      }
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager getMonitorServMsg, servId(" +
                                     servId + ") from DB!");
      }
    }
    else {
      servMsg = this.monitorServMsgList.get(servId);
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager getMonitorMsgCfg, servId(" +
                                     servId + ") from Cache!");
      }
    }
    Log.getInstance().stdDebug("CacheManager-getMonitorMsgCfg-successful");
    return servMsg;
  }

  /**
   * @param appSysId String
   * @return AppInfo
   */
  public AppInfo getAppInfo(String appSysId) {
    Log.getInstance().stdDebug("CacheManager-getAppInfo-Entry");
    AppInfo app = null;
    if (appSysId == null || appSysId.length() <= 0) {
      return app;
    }
    // A miss reloads the whole APPS_SYS_LIST table and then looks the id up, so an unknown id
    // costs a full reload on every call. Table keys are trimmed ids, while the lookup uses the
    // argument as given.
    if ("ALL".equalsIgnoreCase(this.appListFlag) ||
        !this.htAppList.containsKey(appSysId)) {
      this.retrieveAppList();
      app = this.htAppList.get(appSysId);
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager getAppInfo, appSysId(" +
                                   appSysId + ") from DB!");
      }
    }
    else {
      app = this.htAppList.get(appSysId);
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("CacheManager getAppInfo, appSysId(" +
                                   appSysId + ") from Cache!");
      }
    }
    Log.getInstance().stdDebug("CacheManager-getAppInfo-successful");
    return app;
  }

  /**
   * @param host String
   */
  protected boolean loadAll(String host) {
    Log.getInstance().stdDebug("CacheManager-LoadAll-Entry");
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      // Holds this connection and its open result set for the whole loop while load, loadService
      // and loadExt borrow further connections, so the pool must supply at least two at once. The
      // first step that fails returns false and skips the rest; entries already loaded stay.
      conn = this.dbpool.getConnection();
      if(conn == null){
      	return false;
      }
      pstmt = conn.prepareStatement(
          "select distinct serv_id, apps_sys_id, apps_sys_type from SOA_MESSAGE_LIST where apps_sys_id=?");
      pstmt.setString(1, host);
      rs = pstmt.executeQuery();
      while (rs != null && rs.next()) {
        String servID = rs.getString(1);
        String appSysID = rs.getString(2);
        int appSysType = rs.getInt(3);
        // One failed message structure ends the preload, and initConfig then raises E000A407.
        if(!this.load(servID, appSysID, appSysType)){
          return false;
        }
        if(!this.loadService(servID)){
          return false;
        }
      }
      // Extension fields are loaded for host only, not for each application in the rows above.
      if(!this.loadExt(host)){
        return false;
      }
      
      // The list loaders that follow add rows without clearing their tables first, replacing
      // same-key entries.
      if(!this.retrieveActBinList()){
        return false;
      }

      if(!this.retrieveSDInfoList()){
        return false;
      }
      
      if(!this.retrieveRtnCodeMappingList()){
        return false;
      }
      
      if(!this.retrieveRevsServIDList()){
        return false;
      }
      
      if(!this.retrieveMonitorTransCodeList()){
        return false;
      }

      /////Monitor////
      if(!this.retrieveMonitorRtnCodeList()){
        return false;
      }
      // The returned table is only tested for null and then dropped; monitorMsgCfgList is not
      // filled here.
      if(this.retrieveMonitorMsgCfgList() == null){
        return false;
      }
      if(!this.retrieveMonitorServMsgList()){
        return false;
      }
      
      if(!this.retrieveAppList()){
        return false;
      }
    }
    catch (SQLException sqle) {
      Log.getInstance().stdError("数据库操作失败，loadAll host=" + host);
      Log.getInstance().stdError(sqle);
      // The connection is dropped from the pool here and then released in finally, the
      // remove-then-release pair used across this class on failure.
      this.dbpool.removeConnection(conn);
      return false;
    }
    catch (Exception ex) {
      Log.getInstance().stdError("loadAll, host(" + host + ") error: ");
      Log.getInstance().stdError(ex);
      this.dbpool.removeConnection(conn);
      return false;
    } finally{
      if(conn != null){
        this.dbpool.releaseConnection(conn);
      }
      if(rs != null){
        try{
          rs.close();
        }
        catch(Exception e){}
      }
      if(pstmt != null){
        try{
          pstmt.close();
        }
        catch(Exception e){}
      }
    }
    Log.getInstance().stdDebug("CacheManager-LoadAll-successful");
    return true;
  }

  /**
   * @param servID String
   * @param appSysID String
   * @param appSysType int
   */
  protected boolean load(String servID, String appSysID, int appSysType) {
    Log.getInstance().stdDebug("CacheManager-Load-Entry");
    // Null ids count as success, so loadAll continues past such rows.
    if(servID == null || appSysID == null){
      return true;
    }
    // An existing structure is kept as it is; nothing is reloaded for it.
    if (!msgStructures.containsKey(servID + appSysID + appSysType)) {
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("Load servID(" + servID + "), appSysID(" + appSysID +
                                   ") from DB.");
      }
      MessageStructure ms = retrieveMsgStructure(servID, appSysID, appSysType);
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("Load message struecture: " + ms);
      }
      if(ms == null){
        return false;
      }
      //Add MetaData
      int reqCount = ms.reqTotalFields.size();
      FieldProperty field;
      String key;
      // The metadata of every field must exist: one missing meta_data row fails the whole load.
      // Metadata stored before the failure stays in meta even though the structure is not stored.
      for (int i = 0; i < reqCount; i++) {
        field = ms.reqTotalFields.get(i);
        key = field.metaId + "";
        if (!meta.containsKey(key)) {
          MetaData md = retrieveMetaData(field.metaId);
          if (Log.getInstance().isDebugEnabled()) {
            Log.getInstance().stdDebug("Load every metadata: " + md);
          }
          if(md == null){
            return false;
          }
          meta.put(key, md);
        }
      }
      
      int resCount = ms.resTotalFields.size();
      for (int i = 0; i < resCount; i++) {
        field = ms.resTotalFields.get(i);
        key = field.metaId + "";
        if (!meta.containsKey(key)) {
          MetaData md = retrieveMetaData(field.metaId);
          if (Log.getInstance().isDebugEnabled()) {
            Log.getInstance().stdDebug("Load every metadata: " + md);
          }
          if(md == null){
            return false;
          }
          meta.put(key, md);
        }
      }
      
      // The structure is stored only after all its metadata is present.
      msgStructures.put(servID + appSysID + appSysType, ms);
      Log.getInstance().stdDebug("CacheManager-Load-successful");
      return true;
    }
    else{
      return true;
    }
  }

/**
 *
 * @param servscode String
 */
 protected boolean loadService(String servscode) {
    Log.getInstance().stdDebug("CacheManager-LoadService-Entry");
    // Returns true in every case: a missing service is skipped, not counted as a failure.
    if (servscode != null && !services.containsKey(servscode)) {
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("Load ServiceType, Servscode=" + servscode +" from DB.");
      }
      ServsService service = retrieveService(servscode);
      if (service != null)
        services.put(servscode, service);
      Log.getInstance().stdDebug("CacheManager-LoadService-successful");
      return true;
    }
    else{
      return true;
    }
  }

  /**
   * Preloads extension fields for host in type 0 and then type 1, together with the metadata of
   * each field and four MAC and encryption flags per type. Returns false when a field's metadata
   * is missing; if that happens during type 1, the type 0 entry stays stored.
   */
  protected boolean loadExt(String host) {
    Log.getInstance().stdDebug("CacheManager-LoadExt-Entry");
    // The guard tests the bare host key, while the entries are stored as host + 0 and host + 1,
    // for example "A90" and "A91"; unless some entry uses the bare id, each call rebuilds both.
    if(host != null && !extension.containsKey(host)){
      if(Log.getInstance().isDebugEnabled()){
        Log.getInstance().stdDebug("Load host extension, host(" + host + ") from DB.");
      }
      ExtensionMsg extMsg = new ExtensionMsg(host, 0);
      ArrayList<FieldProperty> req_ext = this.retrieveExtMsgFields(host, "I", 0);
      // When retrieveExtMsgFields returns null the field keeps what ExtensionMsg's constructor
      // gave it, and the size() call below depends on that being a list.
      if(req_ext != null){
        extMsg.req_ext = req_ext;
      }
      ArrayList<FieldProperty> res_ext = this.retrieveExtMsgFields(host, "O", 0);
      if(res_ext != null){
        extMsg.res_ext = res_ext;
      }
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("Load extension message struecture: " + extMsg);
      }
      if(extMsg == null){
        return false;
      }
      // Same metadata rule as load: every field's meta id must resolve, or the method returns
      // false.
      int reqCount = extMsg.req_ext.size();
      FieldProperty field;
      String key;
      for(int i=0; i<reqCount; i++){
        field = extMsg.req_ext.get(i);
        key = field.metaId + "";
        if (!meta.containsKey(key)) {
          MetaData md = retrieveMetaData(field.metaId);
          if (Log.getInstance().isDebugEnabled()) {
            Log.getInstance().stdDebug("Load every metadata: " + md);
          }
          if(md == null){
            return false;
          }
          meta.put(key, md);
        }
      }
      int resCount = extMsg.res_ext.size();
      for(int i=0; i<resCount; i++){
        field = extMsg.res_ext.get(i);
        key = field.metaId + "";
        if (!meta.containsKey(key)) {
          MetaData md = retrieveMetaData(field.metaId);
          if(md == null){
            return false;
          }
          meta.put(key, md);
        }        
      }
      extMsg.req_ext_needMac = needMac(host, "I", 0);
      extMsg.req_ext_needPin = needPin(host, "I", 0);
      extMsg.res_ext_needMac = needMac(host, "O", 0);
      extMsg.res_ext_needPin = needPin(host, "O", 0);
      // Replaces any entry for host + 0 that getExtensionMsg stored earlier.
      extension.put(host + 0, extMsg);
      
      // The type 1 pass repeats the same steps with its own object and lists.
      extMsg = new ExtensionMsg(host, 1);
      req_ext = this.retrieveExtMsgFields(host, "I", 1);
      if(req_ext != null){
        extMsg.req_ext = req_ext;
      }
      res_ext = this.retrieveExtMsgFields(host, "O", 1);
      if(res_ext != null){
        extMsg.res_ext = res_ext;
      }
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("Load extension message struecture: " + extMsg);
      }
      if(extMsg == null){
        return false;
      }
      reqCount = extMsg.req_ext.size();
      for(int i=0; i<reqCount; i++){
        field = extMsg.req_ext.get(i);
        key = field.metaId + "";
        if (!meta.containsKey(key)) {
          MetaData md = retrieveMetaData(field.metaId);
          if (Log.getInstance().isDebugEnabled()) {
            Log.getInstance().stdDebug("Load every metadata: " + md);
          }
          if(md == null){
            return false;
          }
          meta.put(key, md);
        }
      }
      resCount = extMsg.res_ext.size();
      for(int i=0; i<resCount; i++){
        field = extMsg.res_ext.get(i);
        key = field.metaId + "";
        if (!meta.containsKey(key)) {
          MetaData md = retrieveMetaData(field.metaId);
          if(md == null){
            return false;
          }
          meta.put(key, md);
        }        
      }
      extMsg.req_ext_needMac = needMac(host, "I", 1);
      extMsg.req_ext_needPin = needPin(host, "I", 1);
      extMsg.res_ext_needMac = needMac(host, "O", 1);
      extMsg.res_ext_needPin = needPin(host, "O", 1);
      extension.put(host + 1, extMsg);
      Log.getInstance().stdDebug("CacheManager-LoadExt-successful");
      return true;
    }
    else{
      return true;
    }
  }
  
  /**
   * Reads one direction of extension fields in field_sequence order. Returns null when host is
   * null, there is no connection or anything fails, and an empty list when no rows match; callers
   * treat null and empty differently.
   */
  private ArrayList<FieldProperty> retrieveExtMsgFields(String host,
      String msgType, int appSysType) {
    if (host == null)
      return null;
    ArrayList<FieldProperty> value = new ArrayList<FieldProperty>();

    FieldProperty fp;
    Connection conn = null;
    PreparedStatement pstmt = null;  
    ResultSet rs = null;
    try{
      conn = this.dbpool.getConnection();
      if(conn == null){
        return null;
      }
      pstmt = conn.prepareStatement(
          "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_cont_type, length_acc_type, field_is_bitmap, field_mac_type from SOA_MESSAGE_CONTROL a, meta_data b where a.meta_id=b.meta_id and  group_field_sequence = 0 and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ? order by field_sequence");
      pstmt.setString(1, host);
      pstmt.setString(2, msgType);
      pstmt.setInt(3, appSysType);
      rs = pstmt.executeQuery();
      String req_name, res_name, filltype, defValue, encrypt,
          lengthContType, nullType, contType, strNeedMac;
      int fieldSeq, id, dim, isMap;
      boolean bNeedMac, needErpt;
      while (rs != null && rs.next()) {
        fieldSeq = rs.getInt(1);
        id = rs.getInt(2);
        req_name = rs.getString(3);
        if (req_name != null) {
          req_name = req_name.trim();
        }
        res_name = rs.getString(4);
        if (res_name != null) {
          res_name = res_name.trim();
        }
        nullType = rs.getString(5);
        if (nullType != null) {
          nullType = nullType.trim();
        }
        // Values other than "0", "1" and "2" pass through unchanged, null included.
        if ("0".equals(nullType))
          nullType = "0";
        else if ("1".equals(nullType))
          nullType = "1";
        else if ("2".equals(nullType))
          nullType = "2";

        filltype = rs.getString(6);
        if (filltype != null) {
          filltype = filltype.trim();
        }
        encrypt = rs.getString(7);
        if (encrypt != null) {
          encrypt = encrypt.trim();
        }

        needErpt = false;
        if ("1".equals(encrypt)) {
          needErpt = true;
        }

        defValue = rs.getString(8);
        if (defValue != null) {
          defValue = defValue.trim();
        }
        // A negative dimension is clamped to 0; SQL NULL already reads as 0.
        dim = rs.getInt(9);
        if (dim < 0)
          dim = 0;

        contType = rs.getString(10);
        if (contType != null) {
          contType = contType.trim();
        }
        if ("L".equals(contType))
          contType = "L";
        else if ("B".equals(contType))
          contType = "B";
        else if ("N".equals(contType))
          contType = "N";
        // Passed on untrimmed, unlike the other text columns.
        lengthContType = rs.getString(11);

        isMap = rs.getInt(12);
        if (isMap == FieldProperty.BITMAP_NOT) {
          isMap = FieldProperty.BITMAP_NOT;
        }
        else if (isMap == FieldProperty.BITMAP_RIGHT) {
          isMap = FieldProperty.BITMAP_RIGHT;
        }

        // A NULL field_mac_type makes trim() throw NullPointerException, so the whole list becomes
        // null through the general catch. Only "Y", in any case, marks the field for MAC, while
        // needMac counts the value '1'.
        strNeedMac = rs.getString(13).trim();
        bNeedMac = false;
        if ("Y".equalsIgnoreCase(strNeedMac)) {
          bNeedMac = true;
        }

        // Extension fields carry no map rule, so the rule id argument is null.
        fp = new FieldProperty(fieldSeq, id, req_name, res_name, nullType,
                               filltype, needErpt, defValue, dim, null,
                               contType, lengthContType, isMap, bNeedMac);
        value.add(fp);
      }
    }
    catch (SQLException sqle) {
      Log.getInstance().stdError("数据库操作失败，retrieveExtMsgFields, host(" + host + ", msgType=" +
                        msgType + ", appsysType=" + appSysType + ") error");
      Log.getInstance().stdError(sqle);
      this.dbpool.removeConnection(conn);
      return null;
    }
    catch (Exception ex) {
      Log.getInstance().stdError("retrieveExtMsgFields, host(" + host + ", msgType=" +
                        msgType + ", appsysType=" + appSysType + ") error");
      Log.getInstance().stdError(ex);
      this.dbpool.removeConnection(conn);
      return null;
    }
    finally{
      if(conn != null){
        this.dbpool.releaseConnection(conn);
      }
      if(rs != null){
        try{
          rs.close();
        }
        catch(Exception e){}
      }
      if(pstmt != null){
        try{
          pstmt.close();
        }
        catch(Exception e){}
      }
    }
    
    return value;
  }


	/**
	 * 判断某个报文是否需要MAC校验.
	 * @param	host	应用系统id
	 * @param	msgType	报文类型(I=request,O=response)
	 * @param	appSysType	应用系统类型(0=requester)
	 * @return 是否需要MAC校验
	 */
	private boolean needMac(String host, String msgType, int appSysType) {
		if (host == null)
			return false;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = dbpool.getConnection();
			// With no connection the method returns false, meaning no MAC, whereas a failed query
			// returns true.
			if (conn != null) {
				pstmt = conn.prepareStatement("select count(*) from SOA_MESSAGE_CONTROL where field_mac_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?");
				pstmt.setString(1, host);
				pstmt.setString(2, msgType);
				pstmt.setInt(3, appSysType);
				rs = pstmt.executeQuery();
				if (rs != null) {
					if (rs.next()) {
						int ms = rs.getInt(1);
						if (ms > 0) {
							return true;
						}
					}
				}
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError(
				"数据库操作失败，needMac, host("
					+ host
					+ ", msgType="
					+ msgType
					+ ", appsysType="
					+ appSysType
					+ ") error ");
			Log.getInstance().stdError(sqle);
			// On any failure the connection is removed from the pool and true is returned, so a
			// database error keeps the MAC check on.
			dbpool.removeConnection(conn);
			return true;
		} catch (Exception ex) {
			Log.getInstance().stdError(
				"needMac, host("
					+ host
					+ ", msgType="
					+ msgType
					+ ", appsysType="
					+ appSysType
					+ ") error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return true;
		} finally {
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	/**
	 * 判断某个报文是否需要PIN检验.
	 * @param	host	应用系统id
	 * @param	msgType	报文类型(I=request,O=response)
	 * @param	appSysType	应用系统类型(0=requester)
	 * @return 是否需要PIN检验
	 */
	private boolean needPin(String host, String msgType, int appSysType) {
		if (host == null)
			return false;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = dbpool.getConnection();
			if (conn != null) {
				pstmt = conn.prepareStatement("select count(*) from SOA_MESSAGE_CONTROL where field_encrypt_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?");
				pstmt.setString(1, host);
				pstmt.setString(2, msgType);
				pstmt.setInt(3, appSysType);
				rs = pstmt.executeQuery();
				if (rs != null) {
					if (rs.next()) {
						int ms = rs.getInt(1);
						if (ms > 0) {
							return true;
						}
					}
				}
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError(
				"数据库操作失败，needPin, host("
					+ host
					+ ", msgType="
					+ msgType
					+ ", appsysType="
					+ appSysType
					+ ") error ");
			Log.getInstance().stdError(sqle);
			// A failure here falls through to false, reporting encryption as not needed, the
			// opposite of needMac's failure result.
			dbpool.removeConnection(conn);
		} catch (Exception ex) {
			Log.getInstance().stdError(
				"needPin, host("
					+ host
					+ ", msgType="
					+ msgType
					+ ", appsysType="
					+ appSysType
					+ ") error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
		} finally {
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	/**
	 * 根据服务信息(serviceID, appsystemID, appssystemtype)获取对应的报文结构信息
	 * @param	servID 服务id
	 * @param	appSysID	应用系统id
	 * @param	appSysType	应用系统类型(0=requester)
	 * @return 报文结构信息
	 */
	private MessageStructure retrieveMsgStructure(String servID, String appSysID, int appSysType) {
		if (servID == null || appSysID == null)
			return null;
		// Type 0 matches on req_serv_id, any other type on serv_id; both forms bind message_type
		// "I" and then "O".
		String servBodySql =
			appSysType == 0 //表示是请求系统
			  ? "select message_id, serv_id from SOA_MESSAGE_LIST where req_serv_id=? and apps_sys_id=? and apps_sys_type=? and message_type=?"
			  : "select message_id, serv_id from SOA_MESSAGE_LIST where serv_id=? and apps_sys_id=? and apps_sys_type=? and message_type=?";
		MessageStructure ms = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = dbpool.getConnection();
			if (conn != null) {
				// Message ids stay 0 when no row matches, and the structure is still constructed
				// from them.
				int reqId = 0;
				int resId = 0;
				String serviceId = null;
				pstmt = conn.prepareStatement(servBodySql);
				pstmt.setString(1, servID);
				pstmt.setString(2, appSysID);
				pstmt.setInt(3, appSysType);
				pstmt.setString(4, "I");
				rs = pstmt.executeQuery();
				if (rs != null) {
					// Only the first row counts.
					if (rs.next()) {
						reqId = rs.getInt(1);
						serviceId = rs.getString(2);
					}
				}
				//释放请求报文查询的资源
				if (rs != null) {
					rs.close();
				}
				// Closed before pstmt is reused, since finally closes only the last statement and
				// result set.
				pstmt.close();
				pstmt = conn.prepareStatement(servBodySql);
				pstmt.setString(1, servID);
				pstmt.setString(2, appSysID);
				pstmt.setInt(3, appSysType);
				pstmt.setString(4, "O");
				rs = pstmt.executeQuery();
				if (rs != null) {
					if (rs.next()) {
						// serviceId comes from the response row when there is one, otherwise from
						// the request row, or stays null.
						resId = rs.getInt(1);
						serviceId = rs.getString(2);
					}
				}
				ms = new MessageStructure(reqId, resId, serviceId);
				if (ms != null) {
					//获取请求报文信息
					ArrayList<FieldProperty> reqFields = retrieveTotalFields(conn, ms.reqMsgId, "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? order by field_sequence");
					if (reqFields != null) {
						ms.reqTotalFields = reqFields;
					}
					ms.req_field_needMac = needMac(conn, ms.reqMsgId);
					ms.req_field_needPin = needPin(conn, ms.reqMsgId);
					
					//获取响应报文信息
					ArrayList<FieldProperty> resFields = retrieveTotalFields(conn, ms.resMsgId, "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? order by field_sequence");
					if (resFields != null) {
						ms.resTotalFields = resFields;
					}
					ms.res_field_needMac = needMac(conn, ms.resMsgId);
					ms.res_field_needPin = needPin(conn, ms.resMsgId);
					// Returning inside try still runs finally, which releases the connection.
					return ms;
				}
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError(
				"数据库操作失败，retrieveMsgStructure, servID("
					+ servID
					+ "), appSysID("
					+ appSysID
					+ "), appSysType("
					+ appSysType
					+ ") error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
		} catch (Exception ex) {
			Log.getInstance().stdError(
				"retrieveMsgStructure, servID("
					+ servID
					+ "), appSysID("
					+ appSysID
					+ "), appSysType("
					+ appSysType
					+ ") error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
		} finally {
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
		return null;

	}

	/**
	 * 根据源目的系统和服务id对应的目的系统服务id的映射表
	 * @param	appSysID	应用系统id
	 * @param	appServID	应用服务id
	 * @return	服务id映射
	 */
	private ServIDMapping retrieveServIDMapping(String appSysID, String appServID) {
		if (appSysID == null || appServID == null)
			return null;
		ServIDMapping sim = null;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = dbpool.getConnection();
			if (conn != null) {
				String reqServID = null;
				// Only the first row is used; no row gives null, which the callers do not cache.
				pstmt = conn.prepareStatement("select req_serv_id from SOA_SERVID_MAPPING where req_sys_id=? and req_app_serv_id=?");
				pstmt.setString(1, appSysID);
				pstmt.setString(2, appServID);
				rs = pstmt.executeQuery();
				if (Log.getInstance().isDebugEnabled()) {
					Log.getInstance().stdDebug(
						"\n从数据库取得报文配置信息："
							+"com.ibm.esb.framework.cache.BaseCacheManager.retrieveServIDMapping():\n"
							+" SQL=(select req_serv_id from SOA_SERVID_MAPPING where req_sys_id=? and req_app_serv_id=?)\n"
							+" req_sys_id='"
							+ appSysID
							+ "'\n"
							+" req_app_serv_id='"
							+ appServID
							+"'");
				}
				if (rs != null) {
					if (rs.next()) {
						reqServID = rs.getString(1);
					}
				}
				if (reqServID != null) {
					sim = new ServIDMapping(appSysID, appServID, reqServID);
				}
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError(
				"数据库操作失败，retrieveServIDMapping, appSysID("
					+ appSysID
					+ "), appServID("
					+ appServID
					+ ") error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
		} catch (Exception ex) {
			Log.getInstance().stdError(
				"retrieveServIDMapping, appSysID(" + appSysID + "), appServID(" + appServID + ") error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
		} finally {
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}
		}
		return sim;
	}

	/**
	 * Looks up one meta_data row; no row, no connection or any failure gives null.
	 */
	private MetaData retrieveMetaData(int metaId) {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		MetaData md = null;

		try {
			conn = dbpool.getConnection();
			if (null == conn)
				return md;
			pstmt = conn.prepareStatement("select meta_id, meta_type, meta_length, meta_dec_len from meta_data where meta_id = ?");
			pstmt.setInt(1, metaId);
			rs = pstmt.executeQuery();
			if (rs != null && rs.next()) {
				// Columns are read by name; getInt turns NULL lengths into 0.
				int id = rs.getInt("meta_id");
				String type = rs.getString("meta_type");
				if (type != null)
					type = type.trim();
				int length = rs.getInt("meta_length");
				int dec = rs.getInt("meta_dec_len");
				md = new MetaData(id, type, length, dec);
			} else {
				Log.getInstance().stdInfo("retrieveMetaData fail，metaId=" + metaId);
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError("数据库操作失败，retrieveMetaData metaId=" + metaId);
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
		} catch (Exception ex) {
			Log.getInstance().stdError("retrieveMetaData, metaId(" + metaId + ") error: ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
		} finally {
			if (conn != null)
				dbpool.releaseConnection(conn);
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}
		return md;
	}

	/**
	 * Reads a group's child fields and, for each child naming a map rule, makes sure the rule's
	 * mappings and rule object are loaded. Returns the list, empty when the group has no children,
	 * or null on no connection or failure.
	 */
	private ArrayList<FieldProperty> retrieveMetaGroupData(int metaID) {
		Log.getInstance().stdDebug("BaseCacheManager retrieveMetaGroupData entry");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// Filled row by row; only the success path below returns it.
		ArrayList<FieldProperty> al = new ArrayList<FieldProperty>();
		
		try {
			conn = dbpool.getConnection();
			if (null == conn)
				return null;
			pstmt = conn.prepareStatement("select a.field_sequence, " + "a.meta_id, a.requester_field_name, a.provider_field_name, "
					+ "a.field_null_policy, a.field_fill_type, " + "a.field_encrypt_type, a.field_default, "
					+ "a.field_dim, a.field_map_rule, a.field_mac_type from SOA_MESSAGE_CONTROL a, SOA_MESSAGE_CONTROL b " + "where a.group_field_sequence = b.field_sequence "
					+ "and a.apps_sys_id = b.apps_sys_id and a.message_cont_type = b.message_cont_type " + "and a.apps_sys_type = b.apps_sys_type "
					+ "and b.meta_id = ? " + "union select a.field_sequence, " + "a.meta_id, a.requester_field_name, a.provider_field_name, "
					+ "a.field_null_policy, a.field_fill_type, " + "a.field_encrypt_type, a.field_default, "
					+ "a.field_dim, a.field_map_rule, a.field_mac_type from SOA_MESSAGE_STRUCTURE a, SOA_MESSAGE_STRUCTURE b " + "where a.group_field_sequence = b.field_sequence "
					+ "and a.message_id = b.message_id " + "and b.meta_id = ? order by field_sequence");
			pstmt.setInt(1, metaID);
			pstmt.setInt(2, metaID);
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				int ss = rs.getInt(1);
				int meta_id = rs.getInt(2);
				String req_name = rs.getString(3);
				if (req_name != null)
					req_name = req_name.trim();
				String res_name = rs.getString(4);
				if (res_name != null)
					res_name = res_name.trim();
				String nullType = rs.getString(5);
				if (nullType != null)
					nullType = nullType.trim();
				if ("0".equals(nullType)) {
					nullType = "0";
				} else if ("1".equals(nullType)) {
					nullType = "1";
				} else if ("2".equals(nullType)) {
					nullType = "2";
				}
				String filltype = rs.getString(6);
				if (filltype != null)
					filltype = filltype.trim();
				String encrypt = rs.getString(7);
				if (encrypt != null)
					encrypt = encrypt.trim();
				boolean needErpt = false;
				if ("1".equals(encrypt)) {
					needErpt = true;
				}
				String defValue = rs.getString(8);
				if (defValue != null)
					defValue = defValue.trim();
				int dim = rs.getInt(9);

				// Blank rule ids are passed on as read and trigger no loading; others are trimmed.
				String fieldRuleID = rs.getString(10);
				if (null != fieldRuleID && !"".equals(fieldRuleID.trim())) {
					fieldRuleID = fieldRuleID.trim();
					boolean hasLoad = false;
					// 检查该转换规则是否在内存中，如果不在内存中就从数据库取出并装载到内存中
					Iterator<String> it = stdMapping.keySet().iterator();
					// The loaded test is a substring match on each stdMapping key, so rule "R1"
					// counts as loaded when only "R12.x" is present.
					while (it.hasNext()) {
						String key = it.next();
						if (key.indexOf(fieldRuleID) >= 0) {
							hasLoad = true;
							break;
						}
					}
					if (!hasLoad) {
						this.retrieveESBStdMapping(fieldRuleID);
					}
					// The rule is stored only when retrieveESBStdRules returns one.
					if (!stdRules.containsKey(fieldRuleID)) {
						ESBRule esbRule = null;
						esbRule = this.retrieveESBStdRules(fieldRuleID);
						if (null != esbRule)
							stdRules.put(fieldRuleID, esbRule);
					}
				}

				// A NULL field_mac_type throws NullPointerException here, which ends the read with
				// null.
				String strNeedMac = rs.getString(11).trim();
				boolean bNeedMac = false;
				if ("Y".equalsIgnoreCase(strNeedMac)) {
					bNeedMac = true;
				}
				// Group children get fixed content type "N", an empty length rule and no bitmap.
				FieldProperty fp = new FieldProperty(ss, meta_id, req_name, res_name, nullType, filltype, needErpt, defValue, dim, fieldRuleID,"N","",FieldProperty.BITMAP_NOT,bNeedMac);
				al.add(fp);
			}
			return al;

		} catch (SQLException sqle) {
			Log.getInstance().stdError("数据库操作失败，retrieveMetaGroupData metaId=" + metaID);
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
		} catch (Exception ex) {
			Log.getInstance().stdError("retrieveMetaGroupData, metaId(" + metaID + ") error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return null;
		} finally {
			if (conn != null)
				dbpool.releaseConnection(conn);
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}
		
		Log.getInstance().stdDebug("BaseCacheManager retrieveMetaGroupData exit");
		// Reached only after an SQLException, since the success path returns inside try.
		return null;
	}

	private void retrieveESBStdMapping(String ruleID) {
	}

	private ESBRule retrieveESBStdRules(String ruleID) {
		ESBRule esbRule = null;
		return esbRule;
	}

	/**
	 * Loads the security of every channel into channelList without clearing it, so channels
	 * deleted from the table stay cached.
	 */
	private boolean retrieveESBChannelList() {
		Log.getInstance().stdDebug("BaseCacheManager retrieveESBChannelList entry");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = dbpool.getConnection();
			if (null == conn)
				return false;

			pstmt = conn.prepareStatement("select Channel_ID, Password_Encrypt, Sec_MT_Con_Encrypt from SOA_CHANNEL_LIST");
			rs = pstmt.executeQuery();
			while (rs != null && rs.next()) {
				String channelID = rs.getString(1);
				int pwdEnType = rs.getInt(2);
				int secEnType = rs.getInt(3);

				ChannelSecurity cs = new ChannelSecurity();
				// Any nonzero code, not just 1, turns the protection on.
				if (pwdEnType == 0) {
					cs.setPwdSecurity(false);
				} else {
					cs.setPwdSecurity(true);
				}
				if (secEnType == 0) {
					cs.setSecSecurity(false);
				} else {
					cs.setSecSecurity(true);
				}
				// Ids are trimmed and null ids skipped.
				if (channelID != null) {
					channelID = channelID.trim();
					if (Log.getInstance().isDebugEnabled())
						Log.getInstance().stdDebug("retrieveESBChannelList: get channel [" + channelID + "] security from db: " + cs.toString());
					channelList.put(channelID, cs);
				}
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError("数据库操作失败，retrieveESBChannelList error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return false;
		} catch (Exception ex) {
			Log.getInstance().stdError("retrieveESBChannelList error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return false;
		} finally {
			if (conn != null)
				dbpool.releaseConnection(conn);
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}

		Log.getInstance().stdDebug("BaseCacheManager retrieveESBChannelList exit");
		return true;
	}

	/**
	 * Runs the given query on the caller's connection, binding msgId to its only placeholder, and
	 * never releases that connection; the caller's finally does. On failure it drops the
	 * connection from the pool and rethrows.
	 */
	private ArrayList<FieldProperty> retrieveTotalFields(Connection conn, int msgId, String sql) throws Exception {
		Log.getInstance().stdDebug("retrieveMsgStructure retrieveTotalFields req Start!");
		ArrayList<FieldProperty> fields = new ArrayList<FieldProperty>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// A null connection gives an empty list, not null.
			if (null == conn)
				return fields;
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, msgId);

			rs = pstmt.executeQuery();
			if (Log.getInstance().isDebugEnabled())
				Log.getInstance().stdDebug("\n从数据库取得报文配置信息：retrieveTotalFields(): message_id='" + msgId);
			while (rs != null && rs.next()) {
				int ms = rs.getInt(1);
				int id = rs.getInt(2);
				String req_name = rs.getString(3);
				if (req_name != null)
					req_name = req_name.trim();
				String res_name = rs.getString(4);
				if (res_name != null)
					res_name = res_name.trim();
				String nullType = rs.getString(5);
				if (nullType != null)
					nullType = nullType.trim();
				if ("0".equals(nullType)) {
					nullType = "0";
				} else if ("1".equals(nullType)) {
					nullType = "1";
				} else if ("2".equals(nullType)) {
					nullType = "2";
				}
				String filltype = rs.getString(6);
				if (filltype != null)
					filltype = filltype.trim();
				String encrypt = rs.getString(7);
				if (encrypt != null)
					encrypt = encrypt.trim();
				boolean needErpt = false;
				if ("1".equals(encrypt)) {
					needErpt = true;
				}
				String defValue = rs.getString(8);
				if (defValue != null)
					defValue = defValue.trim();
				int dim = rs.getInt(9);
				if (dim < 0)
					dim = 0;
				// The map rule id is passed on untrimmed, unlike in retrieveMetaGroupData.
				String fieldRuleID = rs.getString(10);
				String strNeedMac = rs.getString(11).trim();
				boolean bNeedMac = false;
				if ("Y".equalsIgnoreCase(strNeedMac)) {
					bNeedMac = true;
				}
				
				FieldProperty fp = new FieldProperty(ms, id, req_name, res_name, nullType, filltype, needErpt, defValue, dim, fieldRuleID,"N","",FieldProperty.BITMAP_NOT,bNeedMac);
				fields.add(fp);
			}

		} catch (SQLException sqle) {
			Log.getInstance().stdError("retrieveTotalFields, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(sqle);
			// The caller's catch drops the same connection again before its finally releases it.
			dbpool.removeConnection(conn);
			throw sqle;
		} catch (Exception ex) {
			Log.getInstance().stdError("retrieveTotalFields, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			throw ex;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}
		return fields;
	}

	/**
	 * Counts MAC-marked fields of one message on the caller's connection; no row counts as false.
	 * Failures propagate after the connection is dropped from the pool.
	 */
	private boolean needMac(Connection conn, int msgId) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			if (null == conn)
				return false;
			pstmt = conn.prepareStatement("select count(*) from SOA_MESSAGE_STRUCTURE where field_mac_type='1' and message_id=?");
			pstmt.setInt(1, msgId);

			rs = pstmt.executeQuery();
			if (rs == null || !rs.next())
				return false;

			int ms = rs.getInt(1);
			if (ms > 0)
				return true;
			else
				return false;

		} catch (SQLException sqle) {
			Log.getInstance().stdError("needMac, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			throw sqle;
		} catch (Exception ex) {
			Log.getInstance().stdError("needMac, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			throw ex;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Same as needMac(Connection,int), counting field_encrypt_type '1'.
	 */
	private boolean needPin(Connection conn, int msgId) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			if (null == conn)
				return false;
			pstmt = conn.prepareStatement("select count(*) from SOA_MESSAGE_STRUCTURE where field_encrypt_type='1' and message_id=?");
			pstmt.setInt(1, msgId);

			rs = pstmt.executeQuery();
			if (rs == null || !rs.next())
				return false;

			int ms = rs.getInt(1);
			if (ms > 0)
				return true;
			else
				return false;

		} catch (SQLException sqle) {
			Log.getInstance().stdError("needPin, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			throw sqle;
		} catch (Exception ex) {
			Log.getInstance().stdError("needPin, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			throw ex;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	private ServsService retrieveService(String servsid) {
		ServsService servs = null;

		return servs;
	}

	/**
	 * Returns true when the query ran, whether or not a row matched; false only for null input, no
	 * connection or a failure.
	 */
	private boolean retrieveActBin(String actBin) {
		Log.getInstance().stdDebug("BaseCacheManager retrieveActBin entry");
		if (actBin == null)
			return false;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			conn = dbpool.getConnection();
			if (null == conn)
				return false;

			pstmt = conn.prepareStatement("select act_type, act_flag, city_code, branch_id,   "
					+ "ibs_org, cup_org, rem from SOA_ACT_BIN_INFO where act_bin = ?");

			pstmt.setString(1, actBin);
			rs = pstmt.executeQuery();

			if (rs != null && rs.next()) {
				String actType = rs.getString(1);
				String actFlag = rs.getString(2);
				String cityCode = rs.getString(3);
				String branchId = rs.getString(4);
				String ibsOrg = rs.getString(5);
				String cupOrg = rs.getString(6);
				String rem = rs.getString(7);
				ActBinInfo actBinInfo = new ActBinInfo(actBin, actType, actFlag, cityCode, branchId, ibsOrg, cupOrg, rem);
				// The ActBinInfo keeps the BIN as passed; only the table key is trimmed.
				actBin = actBin.trim();
				if (Log.getInstance().isDebugEnabled())
					Log.getInstance().stdDebug("retrieveActPin: get account bin [" + actBin + "] info. from db: " + actBinInfo.toString());
				actBinList.put(actBin.trim(), actBinInfo);
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError("数据库操作失败，retrieveActBin error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return false;
		} catch (Exception ex) {
			Log.getInstance().stdError("retrieveActBin error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return false;
		} finally {
			if (conn != null)
				dbpool.releaseConnection(conn);
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}

		Log.getInstance().stdDebug("BaseCacheManager retrieveActBin exit");
		return true;
	}

	/**
	 * Replaces BINs already present and never removes any.
	 */
	private boolean retrieveActBinList() {
		Log.getInstance().stdDebug("BaseCacheManager retrieveActBinList entry");

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			conn = dbpool.getConnection();
			if (null == conn)
				return false;
			pstmt = conn.prepareStatement("select act_bin, act_type, act_flag, city_code, branch_id,   "
					+ "ibs_org, cup_org, rem from SOA_ACT_BIN_INFO");
			rs = pstmt.executeQuery();

			while (rs != null && rs.next()) {
				String actBin = rs.getString(1);
				String actType = rs.getString(2);
				String actFlag = rs.getString(3);
				String cityCode = rs.getString(4);
				String branchId = rs.getString(5);
				String ibsOrg = rs.getString(6);
				String cupOrg = rs.getString(7);
				String rem = rs.getString(8);
				ActBinInfo actBinInfo = new ActBinInfo(actBin, actType, actFlag, cityCode, branchId, ibsOrg, cupOrg, rem);
				// Rows with a null BIN are skipped; other keys are trimmed.
				actBin = (actBin == null) ? null : actBin.trim();
				if (actBin != null) {
					if (Log.getInstance().isDebugEnabled())
						Log.getInstance().stdDebug("retrieveActPinList: get account bin [" + actBin + "] info. from db: " + actBinInfo.toString());
					actBinList.put(actBin.trim(), actBinInfo);
				}
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError("数据库操作失败，retrieveActBinList error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return false;
		} catch (Exception ex) {
			Log.getInstance().stdError("retrieveActBinList error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return false;
		} finally {
			if (conn != null)
				dbpool.releaseConnection(conn);
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ex) {
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
		}

		Log.getInstance().stdDebug("BaseCacheManager retrieveActPinList exit");
		return true;
	}

	private boolean retrieveSDInfo(int sdCode) {
		boolean isError = false;

		return !isError;
	}

	private boolean retrieveSDInfoList() {
		boolean isError = false;

		return !isError;
	}

    /**
     * 根据来源系统编号、原返回码和目标系统编号，从数据库中读取对应的目标返回码，并加入缓存
     * 
     * @param locSysID
     * @param locRtnCode
     * @param targetSysID
     * @return
     */
    private boolean retrieveRtnCodeMapping(String locSysID, String locRtnCode, String targetSysID) {
        Log.getInstance().stdDebug("BaseCacheManager retrieveRtnCodeMapping entry");

        if (locSysID == null || locRtnCode == null || targetSysID == null) {
            return false;
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            // Every row is put under the same key, so with several rows the last one wins.
            String sql = "select target_rtn_code "
                + " from SOA_RTNCODE_MAPPING where loc_sys_id = ? and loc_rtn_code = ? and target_sys_id = ?";

            //执行一个sql语句获取到返回记录
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, locSysID);
            pstmt.setString(2, locRtnCode);
            pstmt.setString(3, targetSysID);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String target_rtn_code = rs.getString(1);

                if (Log.getInstance().isDebugEnabled()) {
                    Log.getInstance().stdDebug(
                        "retrieveRtnCodeMapping: get return code mapping info. from db: |LOC_SYS_ID|" + locSysID
                            + "|LOC_RTN_CODE|" + locRtnCode + "|TARGET_SYS_ID|" + targetSysID + "|TARGET_RTN_CODE|"
                            + target_rtn_code);
                }

                rtnCodeMapping.put(locSysID + locRtnCode + targetSysID, target_rtn_code);
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，retrieveRtnCodeMapping error ");
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("retrieveRtnCodeMapping error ");
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null)
                this.dbpool.releaseConnection(conn);
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }

        Log.getInstance().stdDebug("BaseCacheManager retrieveRtnCodeMapping exit");
        return true;
    }

    /**
     * 从数据库中返回码映射对照表中读取全部数据
     * 
     * @return
     */
    private boolean retrieveRtnCodeMappingList() {
        Log.getInstance().stdDebug("BaseCacheManager retrieveRtnCodeMappingList entry");

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select loc_sys_id, loc_rtn_code, target_sys_id, target_rtn_code " + " from SOA_RTNCODE_MAPPING";
            //执行一个sql语句获取到返回记录
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String locSysID = rs.getString(1);
                String locRtnCode = rs.getString(2);
                String targetSysID = rs.getString(3);
                String target_rtn_code = rs.getString(4);

                if (Log.getInstance().isDebugEnabled()) {
                    Log.getInstance().stdDebug(
                        "retrieveRtnCodeMapping: get return code mapping info. from db: |LOC_SYS_ID|" + locSysID
                            + "|LOC_RTN_CODE|" + locRtnCode + "|TARGET_SYS_ID|" + targetSysID + "|TARGET_RTN_CODE|"
                            + target_rtn_code);
                }

                // Column values go into the key untrimmed, so a padded value in the table is found
                // only through an equally padded argument.
                rtnCodeMapping.put(locSysID + locRtnCode + targetSysID, target_rtn_code);
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，retrieveRtnCodeMappingList error ");
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("retrieveRtnCodeMappingList error ");
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null)
                this.dbpool.releaseConnection(conn);
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }

        Log.getInstance().stdDebug("BaseCacheManager retrieveRtnCodeMappingList exit");
        return true;
    }

    /**
     * 从数据库中根据交易码读取对应的冲正交易码，并加入缓存
     * 
     * @param servID: 原始交易码
     * @return
     */
    private boolean retrieveRevsServID(String servID) {
        Log.getInstance().stdDebug("BaseCacheManager retrieveRevsServID entry");

        if (servID == null) {
            return false;
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select reversal_sub_serv_id from sub_serv_structure where sub_serv_id = ?";
            //执行一个sql语句获取到返回记录
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, servID);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String revsServID = rs.getString(1);

                // NULL is stored as "", since Hashtable cannot hold null values.
                revsServID = (revsServID == null) ? "" : revsServID;

                if (Log.getInstance().isDebugEnabled()) {
                    Log.getInstance().stdDebug(
                        "retrieveRevsServID: get reversal service id from db: |revsServID|" + revsServID);
                }

                // Returns true even when no row matched; the getter then finds no key and returns
                // null.
                revsServIDList.put(servID, revsServID);
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，retrieveRevsServID servID=" + servID);
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("retrieveRevsServID error, servID=" + servID);
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null)
                this.dbpool.releaseConnection(conn);
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }

        Log.getInstance().stdDebug("BaseCacheManager retrieveRevsServID exit");
        return true;
    }

    /**
     * 从数据库中读取所有原始交易码对应的冲正交易码
     * 
     * @return
     */
    private boolean retrieveRevsServIDList() {
        Log.getInstance().stdDebug("BaseCacheManager retrieveRevsServIDList entry");

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select sub_serv_id, reversal_sub_serv_id from sub_serv_structure";
            //执行一个sql语句获取到返回记录
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String servID = rs.getString(1);
                String revsServID = rs.getString(2);

                revsServID = (revsServID == null) ? "" : revsServID;

                // A NULL sub_serv_id makes the put throw, which stops the load with false and
                // keeps the rows stored before it.
                revsServIDList.put(servID, revsServID);
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，retrieveRevsServIDList error ");
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("retrieveRevsServIDList error ");
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null)
                this.dbpool.releaseConnection(conn);
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }

        Log.getInstance().stdDebug("BaseCacheManager retrieveRevsServIDList exit");
        return true;
    }

    /**
     * 读取交易码对应的交易码名称，暂未实现，直接返回true
     * 
     * @param sTransCode: 交易码
     * @return
     */
    private boolean retrieveMonitorTransCode(String sTransCode) {
        return true;
    }

    /**
     * 读取所有交易码，暂未实现，直接返回true
     * 
     * @return
     */
    private boolean retrieveMonitorTransCodeList() {
        return true;
    }

    /**
     * 读取返回码对应的返回码名称，暂未实现，直接返回true
     * 
     * @param appSysId:源系统ID
     * @param sRtnCode:返回码
     * @return
     */
    private boolean retrieveMonitorRtnCode(String appSysId, String sRtnCode) {
        return true;
    }

    /**
     * 读取所有返回码，暂未实现，直接返回true
     * 
     * @return
     */
    private boolean retrieveMonitorRtnCodeList() {
        return true;
    }

    /**
     * 报文错误码-报文错误信息对照表，暂未实现，返回空表
     * 
     * @return
     */
    private Hashtable<Integer, MonitorMsgCfg> retrieveMonitorMsgCfgList() {

        Hashtable<Integer, MonitorMsgCfg> ht = new Hashtable<Integer, MonitorMsgCfg>();
        return ht;
    }

    /**
     * 读取不合法消息，暂未实现，返回null
     * 
     * @return
     */
    private ArrayList<MonitorMsgMapping> retrieveMonitorServMsg(String serv_id) {
        ArrayList<MonitorMsgMapping> al = null;

        return al;
    }

    /**
     * 从数据库中读取对外监控消息列表
     * 
     * @return
     */
    private boolean retrieveMonitorServMsgList() {
        Log.getInstance().stdDebug("BaseCacheManager retrieveMonitorServMsgList entry");

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select serv_id from SOA_SERV_LIST ";
            //执行一个sql语句获取到返回记录
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String servId = rs.getString(1);
                // Each service gets its monitor message list from retrieveMonitorServMsg, and the
                // object is stored whatever that list is.
                MonitorServMsg servMsg = new MonitorServMsg(servId);

                servMsg.msg_list = retrieveMonitorServMsg(servId);

                monitorServMsgList.put(servId, servMsg);

                if (Log.getInstance().isDebugEnabled()) {
                    Log.getInstance().stdDebug("retrieveMonitorServMsgList: get monitor service message info. from db. ");
                }
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，retrieveMonitorServMsgList error ");
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("retrieveMonitorServMsgList error ");
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null)
                this.dbpool.releaseConnection(conn);
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }

        Log.getInstance().stdDebug("BaseCacheManager retrieveMonitorServMsgList exit");
        return true;
    }

    /**
     * 应用信息表
     * 
     * @return
     */
    private boolean retrieveAppList() {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = dbpool.getConnection();
            if (conn == null) {
                return false;
            }
            String sql = "select apps_sys_id, apps_sys_name, apps_sys_type, apps_sys_ip, apps_sys_port, "
                + "apps_sys_status, apps_sys_desc, apps_reversal_delay_short, apps_reversal_delay_long, apps_reversal_short_times, " 
                + "front_flow_limit, backed_flow_limit, gen_mac_rule, function_map "
                + "FROM APPS_SYS_LIST";
            // 请注意字段顺序
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while (null != rs && rs.next()) {
                // Columns are read by position in SQL_GET_APPINFO's order.
                AppInfo app = new AppInfo();
                app.setId(rs.getString(1));
                app.setName(rs.getString(2));
                app.setType(rs.getString(3));
                app.setIp(rs.getString(4));
                app.setPort(rs.getInt(5));
                app.setStatus(rs.getString(6));
                app.setDesc(rs.getString(7));
                app.setRevDelayShort(rs.getInt(8));
                app.setRevDelayLong(rs.getInt(9));
                app.setRevShortTimes(rs.getInt(10));
                app.setFrontFlowLimit(rs.getInt(11));
                app.setBackFlowLimit(rs.getInt(12));
                app.setGenMacRule(rs.getInt(13));
                app.setFunctionMap(rs.getString(14));
                // Stored under the trimmed id; a NULL id throws and stops the load with false,
                // keeping the rows stored before it.
                this.htAppList.put(rs.getString(1).trim(), app);
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，retrieve App List error ");
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("retrieve App List error ");
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null) {
                this.dbpool.releaseConnection(conn);
            }
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Only message structures, metadata, extension fields and services, with their five flags,
        // are reset; every other table keeps its entries.
        this.msgStructures.clear();
        this.meta.clear();
        this.extension.clear();
        this.services.clear();
        this.msgFlag = null;
        this.servIDMappingFlag = null;
        this.metaFlag = null;
        this.extFlag = null;
        this.serviceFlag = null;
    }

    /**
     * 检查组件状态
     * 
     * @return
     */
    @Override
    public IStatus checkStatus() {
        // Reports healthy without touching the database; the text gives host and the number of
        // cached message structures.
        StringBuffer sb = new StringBuffer();
        sb.append("数据库缓存组件运行良好；");
        sb.append("适配器应用系统编号:[" + this.host + "]；");
        sb.append("当前已加载的总交易数为:[" + this.msgStructures.size() + "]");
        return new BasicStatus(true, sb.toString());
    }

    @Override
    public void compensate() throws EsbException {
    }

    /**
     * 根据配置获取流水号
     * 
     * @param list
     * @param mod
     * @return
     */
    @Override
    public boolean getSequences(List<Long> list, long mod) {

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            // The connection is borrowed before sequenceObj is checked; finally still hands it
            // back.
            if (conn == null || this.sequenceObj == null) {
                return false;
            }

            // Each row's value is parsed as a long; non-numeric rows are skipped without a log
            // line.
            pstmt = conn.prepareStatement(SEQUENCE_SQL);

            rs = pstmt.executeQuery();

            while (null != rs && rs.next()) {
                String str = rs.getString(1);
                try {
                    long longVal = Long.parseLong(str);
                    // With mod 1000 a value of 123457 is added as 457; a mod of 0 or less adds the
                    // raw value.
                    if (mod > 0) {
                        longVal %= mod;
                    }

                    // Appends to the caller's list, which must be non-null and accept additions; a
                    // throw there lands in the general catch and returns false, keeping values
                    // already added.
                    list.add(new Long(longVal));
                }
                catch (NumberFormatException e) {
                }
            }
        }
        catch (SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，getSequences mod=" + mod);
            Log.getInstance().stdError(sqle);
            this.dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex) {
            Log.getInstance().stdError("getSequences error, mod=" + mod);
            Log.getInstance().stdError(ex);
            this.dbpool.removeConnection(conn);
            return false;
        }
        finally {
            if (conn != null)
                this.dbpool.releaseConnection(conn);
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception e) {
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * Joins with a dot: ("R1", "A") gives "R1.A".
     */
    private String genMappingKey(String ruleID, String value) {
        return ruleID + "." + value;
    }

    /**
     * Returns the target mapped for ruleID.value, or the entry under the bare key "*" when that
     * value has none. The flag is compared with the full ruleID.value key.
     */
    @Override
    public String getESBTargetMappingValue(String ruleID, String value) {
        Log.getInstance().stdDebug("CacheManager-getESBTargetMappingValue-Entry");

        // A blank rule id or a null value gives null; an empty value is allowed and gives the key
        // "R1.".
        if (ruleID == null || "".equals(ruleID.trim()) || value == null) {
            Log.getInstance().stdDebug("Input ruleID or value is null");
            return null;
        }

        String key = genMappingKey(ruleID, value);
        String result = null;
        //从缓存中获取
        if (!key.equalsIgnoreCase(stdMappingFlag) && !"ALL".equalsIgnoreCase(stdMappingFlag)
            && stdMapping.containsKey(key)) {
            result = stdMapping.get(key);
            //如果不存在，则取*代表的
            if (result == null) {
                // The fallback key is "*" itself, not "R1.*", so one catch-all entry serves every
                // rule.
                result = stdMapping.get("*");
            }

            if (Log.getInstance().isDebugEnabled()) {
                Log.getInstance().stdDebug(
                    "CacheManager getESBTargetMappingValue, mapping rule(" + ruleID + ") from Cache, result is ["
                        + result + "]");
            }
        }
        else {
            //如果不存在则从数据库中获取
            this.retrieveESBStdMapping(ruleID);
            // Read after retrieveESBStdMapping, so anything it loaded is visible.
            result = stdMapping.get(key);
            //如果不存在，则取*代表的
            if (result == null) {
                result = stdMapping.get("*");
            }

            if (Log.getInstance().isDebugEnabled()) {
                Log.getInstance().stdDebug(
                    "CacheManager getESBTargetMappingValue, mapping rule(" + ruleID + ") from DB, result is ["
                        + result + "]");
            }
        }
        Log.getInstance().stdDebug("CacheManager-getESBTargetMappingValue-successful");
        return result;
    }

    /**
     * A database result is returned without being stored in stdRules; within this class only
     * retrieveMetaGroupData fills that table.
     */
    @Override
    public ESBRule getESBRule(String ruleID) {
        Log.getInstance().stdDebug("CacheManager-getESBRule-Entry");

        if (ruleID == null) {
            Log.getInstance().stdDebug("Input ruleID is null");
            return null;
        }

        ESBRule result = null;
        //缓存中存在时直接取，否则重新从数据库中取
        if (!ruleID.equalsIgnoreCase(stdRuleFlag) && !"ALL".equalsIgnoreCase(stdRuleFlag)
            && stdRules.containsKey(ruleID)) {
            //取出ESBRule
            result = stdRules.get(ruleID);

            if (Log.getInstance().isDebugEnabled()) {
                Log.getInstance().stdDebug("CacheManager getESBRule, mapping rule(" + ruleID + ") from Cache, " + result);
            }
        }
        else {
            //如果不存在则从数据库中获取
            result = this.retrieveESBStdRules(ruleID);

            if (Log.getInstance().isDebugEnabled()) {
                Log.getInstance().stdDebug("CacheManager getESBRule, mapping rule(" + ruleID + ") from DB, " + result);
            }
        }

        Log.getInstance().stdDebug("CacheManager-getESBRule-successful");

        return result;
    }

    /**
     * Null ids and unknown ids both get a ChannelSecurity with password and security encryption
     * switched on.
     */
    @Override
    public ChannelSecurity getChannelSecurity(String channelID) {
        Log.getInstance().stdDebug("CacheManager-getChannelSecurity-Entry");

        ChannelSecurity result = null;
        if (channelID == null) {
            Log.getInstance().stdWarn("CacheManager-getChannelSecurity-result is null, channelID is: " + channelID);
            result = new ChannelSecurity();
            result.setPwdSecurity(true);
            result.setSecSecurity(true);
            return result;
        }

        //缓存中存在时直接取，否则重新从数据库中取
        if (!channelID.equalsIgnoreCase(channelListFlag) && !"ALL".equalsIgnoreCase(channelListFlag)
            && channelList.containsKey(channelID)) {
            //取出ChannelSecurity
            result = channelList.get(channelID);

            Log.getInstance().stdDebug("CacheManager getChannelSecurity from Cache!");

            if (Log.getInstance().isDebugEnabled() && result != null) {
                Log.getInstance().stdDebug("Channel [" + channelID + "] security: " + result.toString());
            }
        }
        else {
            //如果不存在则从数据库中获取
            this.retrieveESBChannelList();

            // A miss or a forced read reloads the whole channel list and then looks the id up;
            // stored ids are trimmed, the lookup argument is not.
            Log.getInstance().stdDebug("CacheManager getChannelSecurity from DB!");

            //取出ChannelSecurity
            result = channelList.get(channelID);

            if (Log.getInstance().isDebugEnabled() && result != null) {
                Log.getInstance().stdDebug("Channel [" + channelID + "] security: " + result.toString());
            }
        }

        Log.getInstance().stdDebug("CacheManager-getChannelSecurity-successful");

        if (result == null) {
            Log.getInstance().stdWarn("CacheManager-getChannelSecurity-result is null, channelID is: " + channelID);
            result = new ChannelSecurity();
            result.setPwdSecurity(true);
            result.setSecSecurity(true);
        }
        return result;
    }

	/**
	 * 根据流水号和日期查询缓存表SOA_SN_MAPPING
	 */
	@Override
	public ServiceSNMapping getServSnMapping(String appSysID, String transSn, String transDate)
	{
		Log.getInstance().stdDebug("BaseCacheManager getServSnMapping entry");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ServiceSNMapping sn = null;
		// -1 records that the isolation level was never read, so finally knows whether to restore
		// it.
		int tran = -1;
		try
		{
			conn = dbpool.getConnection();
			if (conn == null){return sn;}
			// The query reads at READ_UNCOMMITTED, so rows from transactions not yet committed are
			// visible; the original level is restored before the connection goes back to the pool.
			tran = conn.getTransactionIsolation();
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			pstmt = conn.prepareStatement("select service_sn, service_date, account_no, amount, teller_id "
					+ " from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = ?");
			pstmt.setString(1,appSysID);
			pstmt.setString(2,transSn);
			pstmt.setString(3,transDate);
			rs = pstmt.executeQuery();
			if(rs!=null){
				if(rs.next()){
					String service_sn = rs.getString(1);
					String service_date = rs.getString(2);
					String account_no = rs.getString(3);
					String amount = rs.getString(4);
					String teller_id=rs.getString(5);
					sn = new ServiceSNMapping(service_sn,service_date,transSn,transDate,appSysID,account_no,amount,teller_id);
				}
			}
		}catch(SQLException sqle){
				Log.getInstance().stdError(new StringBuilder("数据库操作失败，getServSnMapping appSysID=").append(appSysID)
						.append(" transSn=").append(transSn).append(" transDate=").append(transDate).toString()
						);
				Log.getInstance().stdError(sqle);
				dbpool.removeConnection(conn);
				return sn;
		}catch(Exception ex){
				Log.getInstance().stdError(new StringBuilder("getServSnMapping error, appSysID=").append(appSysID)
						.append(" transSn=").append(transSn).append(" transDate=").append(transDate).toString());
				Log.getInstance().stdError(ex);
				dbpool.removeConnection(conn);
				return sn;
		}finally{
			if(conn != null){
				try {
					// A failed restore is logged and the connection is still released.
					if (tran != -1){
						conn.setTransactionIsolation(tran);
					}
				} catch (Exception e) {Log.getInstance().stdError(e);}
				dbpool.releaseConnection(conn);
			}
			if (rs != null){
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (pstmt != null){
				try {
					pstmt.close();
				} catch (Exception e) {}
			}
		}
		Log.getInstance().stdDebug("BaseCacheManager getServSnMapping successful");
		return sn;
	}

	/**
	 * 根据JSAT的流水号，从SOA_SN_MAPPING表中取得交易日期最近的流水号对应关系
	 * 
	 * @param appSysID
	 * @param transSn
	 * @return ServiceSNMapping sn
	 */
	@Override
	public ServiceSNMapping getServSnMapping(String appSysID, String transSn)
	{
		Log.getInstance().stdDebug("BaseCacheManager getServSnMapping entry");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ServiceSNMapping sn = null;
		int tran = -1;
		try
		{
			conn = dbpool.getConnection();
			if (conn == null){return sn;}
			tran = conn.getTransactionIsolation();
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			// Selects rows with the latest trans_date for this application and serial; only the
			// first row is read when several share it.
			pstmt = conn.prepareStatement("select service_sn, service_date, account_no, amount, teller_id, trans_date "
					+ " from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = "
					+ "(select max(trans_date) from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ?)");
			pstmt.setString(1,appSysID);
			pstmt.setString(2,transSn);
			pstmt.setString(3,appSysID);
			pstmt.setString(4,transSn);
			rs = pstmt.executeQuery();
			if(rs!=null){
				// transDate comes from the row, since the caller did not supply one.
				if(rs.next()){
					String service_sn = rs.getString(1);
					String service_date = rs.getString(2);
					String account_no = rs.getString(3);
					String amount = rs.getString(4);
					String teller_id=rs.getString(5);
					String transDate=rs.getString(6);
					sn = new ServiceSNMapping(service_sn,service_date,transSn,transDate,appSysID,account_no,amount,teller_id);
				}
			}
		}catch(SQLException sqle){
				Log.getInstance().stdError(new StringBuilder("数据库操作失败，getServSnMapping appSysID=").append(appSysID)
						.append(" transSn=").append(transSn).toString());
				Log.getInstance().stdError(sqle);
				dbpool.removeConnection(conn);
				return sn;
		}catch(Exception ex){
				Log.getInstance().stdError(new StringBuilder("getServSnMapping error, appSysID=").append(appSysID)
						.append(" transSn=").append(transSn).toString());
				Log.getInstance().stdError(ex);
				dbpool.removeConnection(conn);
				return sn;
		}finally{
			if(conn != null){
				try {
					if (tran != -1){
						conn.setTransactionIsolation(tran);
					}
				} catch (Exception e) {Log.getInstance().stdError(e);}
				dbpool.releaseConnection(conn);
			}
			if (rs != null){
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (pstmt != null){
				try {
					pstmt.close();
				} catch (Exception e) {}
			}
		}
		Log.getInstance().stdDebug("BaseCacheManager getServSnMapping successful");
		return sn;
	}

	/**
	 * 根据ESB返回的流水号和日期查询JSAT的流水号和日期
	 * 
	 * @param appSysID
	 * @param serviceSn
	 * @param serviceDate
	 * @return ServiceSNMapping sn
	 */
	@SuppressWarnings("resource")
	@Override
	public ServiceSNMapping getTransSnMapping(String appSysID, String serviceSn, String serviceDate){
		Log.getInstance().stdDebug("BaseCacheManager getTransSnMapping entry");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ServiceSNMapping sn = null;
		int tran = -1;
		try
		{
			conn = dbpool.getConnection();
			if (conn == null){return sn;}
			tran = conn.getTransactionIsolation();
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			// Reverse lookup by ESB serial and date, with the same isolation handling as
			// getServSnMapping.
			pstmt = conn.prepareStatement("select trans_sn, trans_date, account_no, amount, teller_id "
										+ " from SOA_SN_MAPPING where app_sys_id = ? and service_sn = ? and service_date = ?");
			pstmt.setString(1,appSysID);
			pstmt.setString(2,serviceSn);
			pstmt.setString(3,serviceDate);
			rs = pstmt.executeQuery();
			if(rs!=null){
				if(rs.next()){
					String transSn = rs.getString(1);
					String transDate = rs.getString(2);
					String account_no = rs.getString(3);
					String amount = rs.getString(4);
					String teller_id=rs.getString(5);
					sn = new ServiceSNMapping(serviceSn,serviceDate,transSn,transDate,appSysID,account_no,amount,teller_id);
				}
			}
		}catch(SQLException sqle){
				Log.getInstance().stdError(new StringBuilder("数据库操作失败，getTransSnMapping appSysID=").append(appSysID)
						.append(" serviceSn=").append(serviceSn).append(" serviceDate=").append(serviceDate).toString());
				Log.getInstance().stdError(sqle);
				dbpool.removeConnection(conn);
				return sn;
		}catch(Exception ex){
				Log.getInstance().stdError(new StringBuilder("getTransSnMapping error, getTransSnMapping appSysID=").append(appSysID)
						.append(" serviceSn=").append(serviceSn).append(" serviceDate=").append(serviceDate).toString());
				Log.getInstance().stdError(ex);
				dbpool.removeConnection(conn);
				return sn;
		}finally{
			if(conn != null){
				try {
					if (tran != -1){
						conn.setTransactionIsolation(tran);
					}
				} catch (Exception e) {Log.getInstance().stdError(e);}
				dbpool.releaseConnection(conn);
			}
			if (rs != null){
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (pstmt != null){
				try {
					pstmt.close();
				} catch (Exception e) {}
			}
		}
		Log.getInstance().stdDebug("BaseCacheManager getTransSnMapping successful");
		return sn;
	}

	/**
	 * 处理兼容补录表逻辑的信息 如果流水号为空值，返回空值；查询不存在，返回空表
	 * 
	 * @param appSysID
	 *            应用系统ID
	 * @param transSn
	 *            核心流水号
	 * @param transDate
	 *            核心流水日期
	 * @return Hashtable qerryServMapping 1代表流水号（服务流水号）,2代表流水日期（服务流水日期）
	 */
	@Override
	public Hashtable<String, String> qerryServSnMapping(String appSysID, String transSn, String transDate){
		Log.getInstance().stdDebug("BaseCacheManager qerryServSnMapping entry");
		Hashtable<String, String> qerryServMapping = new Hashtable<String, String>();
		// A null serial or date gives null, while no matching row gives an empty table, so callers
		// can tell the two apart.
		if (transSn == null || transDate == null){
			Log.getInstance().stdError("qerryServSnMapping error: ServiceNoMapping is null.");
			return null;
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int tran = -1;
		String servID = null,servDate = null;
		try{
			conn = dbpool.getConnection();
			if (conn == null) {return null;}
			tran = conn.getTransactionIsolation();
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			pstmt = conn.prepareStatement("select service_sn, service_date from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = ?");
			pstmt.setString(1,appSysID);
			pstmt.setString(2,transSn);
			pstmt.setString(3,transDate);
			rs = pstmt.executeQuery();
			// With several rows the last one's serial and date win. A NULL column makes the put
			// throw, and the call returns null.
			while (rs != null && rs.next()){
				servID = rs.getString(1);
				servDate = rs.getString(2);
				qerryServMapping.put("1", servID);
				qerryServMapping.put("2", servDate);
				if(Log.getInstance().isDebugEnabled()){
					Log.getInstance().stdDebug(new StringBuilder("ServID: get ESB service id from db: [").append(servID).append("]").toString());
				}
			}
		}catch(SQLException sqle){
			Log.getInstance().stdError(new StringBuilder("数据库操作失败，qerryServSnMapping transSn=").append(transSn).append(" transDate=").append(transDate).toString());
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			qerryServMapping=null;
			return null;
		}catch(Exception ex){
			Log.getInstance().stdError(new StringBuilder("qerryServSnMapping error, qerryServSnMapping transSn=").append(transSn).append(" transDate=").append(transDate).toString());
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			qerryServMapping=null;
			return null;
		}finally{
			if (conn != null){
				try {
					if (tran != -1){
						conn.setTransactionIsolation(tran);
					}
				} catch (Exception e) {Log.getInstance().stdError(e);}
				dbpool.releaseConnection(conn);
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {}
			}
		}
		Log.getInstance().stdDebug("BaseCacheManager qerryServSnMapping exit");
		return qerryServMapping;
	}

	/**
	 * 存储SOA_SN_MAPPING
	 */
	@Override
	public boolean storeServSnMapping(ServiceSNMapping sn){
		Log.getInstance().stdDebug("BaseCacheManager storeServSnMapping entry");
		if (sn == null){
			Log.getInstance().stdError("Store SERV SN Mapping error: ServiceSNMapping is null.");
			Log.getInstance().recordError("Store SERV SN Mapping error: ServiceSNMapping is null.");
			return false;
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		try{
			conn = dbpool.getConnection();
			if (conn == null){return false;}

			pstmt = conn.prepareStatement("insert into SOA_SN_MAPPING(service_sn, service_date, trans_sn, trans_date, "
							+ "account_no, amount, teller_id, app_sys_id) values (?, ?, ?, ?, ?, ?, ?, ?)");
			// Binding order follows the column list: service serial and time, trans serial and
			// date, account, amount, teller, application.
			pstmt.setString(1,sn.getService_sn());
			pstmt.setString(2,sn.getService_time());
			pstmt.setString(3,sn.getTrans_sn());
			pstmt.setString(4,sn.getTrans_date());
			// Null account, amount and teller are stored as empty strings; the other values go in
			// as given.
			pstmt.setString(5,(sn.getAccount_no()!= null ? sn.getAccount_no() : ""));
			pstmt.setString(6,(sn.getAmount()!= null ? sn.getAmount() : ""));
			pstmt.setString(7,(sn.getTeller_id()!= null ? sn.getTeller_id() : ""));
			pstmt.setString(8,sn.getApp_sys_id());

			Log.getInstance().stdDebug(new StringBuilder("Store SERV SN Mapping ").append(sn.toString()).toString());
			Log.getInstance().recordInfo(new StringBuilder("Store SERV SN Mapping ").append(sn.toString()).toString());
			// A negative count rolls back and returns false.
			int num = pstmt.executeUpdate();
			if(num<0){
				conn.rollback();
				Log.getInstance().stdError(new StringBuilder("Store SERV SN Mapping error: Store ServiceSNMapping data failed. sn=").append(sn.toString()).toString());
				Log.getInstance().recordError("Store SERV SN Mapping error: Store ServiceSNMapping data failed.");
				return false;
			}
			conn.commit();
			Log.getInstance().stdDebug("Store SERV SN Mapping error: Store ServiceSNMapping data successfully.");
		}catch(SQLException sqle){
			Log.getInstance().stdError(new StringBuilder("Store SERV SN Mapping error: sn=").append(sn.toString()).toString());
			Log.getInstance().stdError(sqle);
			Log.getInstance().recordError("Store SERV SN Mapping error.");
			Log.getInstance().recordError(sqle);
			dbpool.removeConnection(conn);
			return false;
		}catch(Exception ex){
			Log.getInstance().stdError(new StringBuilder("Store SERV SN Mapping error: sn=").append(sn.toString()).toString());
			Log.getInstance().stdError(ex);
			Log.getInstance().recordError("Store SERV SN Mapping error.");
			Log.getInstance().recordError(ex);
			dbpool.removeConnection(conn);
			return false;
		}finally{
			if(conn != null) {
				dbpool.releaseConnection(conn);
			}
			if (pstmt != null){
				try{
					pstmt.close();
				}catch (Exception e) {}
			}
		}
		Log.getInstance().stdDebug("BaseCacheManager storeServSnMapping exit");
		return true;
	}

	/**
	 * 未具体实现，始终返回null
	 * @param appSysID
	 * @param serviceSn
	 * @param serviceDate
	 * @return CbodadSnMapping 
	 */
	@Override
	public CbodadSnMapping getCbodadSnMapping(String appSysID, String serviceSn, String serviceDate)
	{
		CbodadSnMapping sn = null;
		return sn;
	}

	/**
	 * 不作任何处理，始终返回true
	 */
	@Override
	public boolean storeCbodadSnMapping(CbodadSnMapping sn){
		return true;
	}
	/**
	 * 不作任何处理，始终返回true
	 */
	@Override
	public boolean storeIBSadSnMapping(IBSadSnMapping sn){
		return true;
	}
	/**
	 * 未具体实现，始终返回null
	 * @param bankcode
	 * @param midSn
	 * @param btpSn
	 * @return IBSadSnMapping 
	 */
	@Override
	public IBSadSnMapping getIBSadSnMapping(String bankcode, String midSn, String btpSn)
	{
		IBSadSnMapping sn = null;
		return sn;
	}

	/**
	 * 取得formid对应的每个字段的流水对照关系
	 * 
	 * @param formidName
	 *            formid名字
	 * @param respMsgid
	 *            被调用的服务交易码
	 * @return ArrayList中的每个元素是一个字段的fieldProperty对象
	 */
	@Override
	public ArrayList<FieldProperty> getFormProperty(String formidName, int respMsgid){
		Log.getInstance().stdDebug("BaseCacheManager-getFormProperty-Entry");
		if (formidName == null){
			Log.getInstance().stdDebug("Input formidName is null");
			return null;
		}
		ArrayList<FieldProperty> result = null;
		// The key joins form name and message id with "|": "ORDER" and 301 give "ORDER|301".
		String key = new StringBuilder(formidName).append("|").append(String.valueOf(respMsgid)).toString();
		if ( !key.equalsIgnoreCase(formsFlag) && ! "ALL".equalsIgnoreCase(formsFlag) && forms.containsKey(key)){
			result = forms.get(key);
			if (Log.getInstance().isDebugEnabled()){
				Log.getInstance().stdDebug(new StringBuilder("CacheManager getFormProperty, mapping key(").append(key).append(") from Cache, ").append(result).toString());
			}
		}else{
			// Null and empty results are returned but not stored, so such forms are queried on
			// every call.
			result = getTotalFields(formidName, respMsgid);
			//查询结果为空时不更新缓存
			if (result != null && result.size() > 0){
				forms.put(key, result);
			}
			if (Log.getInstance().isDebugEnabled()){
				Log.getInstance().stdDebug(new StringBuilder("CacheManager getFormProperty, mapping key(").append(key).append(") from DB, ").append(result).toString());
			}
		}
		Log.getInstance().stdDebug("CacheManager-getESBRule-successful");
		return result;
	}

	/**
	 * 取得formID在某个respid下的字段流水对照关系，只取得最外层的
	 * 
	 * @param formidName
	 *            表单id
	 * @param respMsgid
	 *            respmsgid
	 * @return ArrayList<FieldProperty> list，每个字段是一个fieldProperty对象
	 */
	private ArrayList<FieldProperty> getTotalFields(String formidName, int respMsgid) {
		ArrayList<FieldProperty> result = null;
		Connection conn = null;
		try
		{
			conn = dbpool.getConnection();
			if (conn == null){return result;}
			// 单引号转义，避免拼接到SQL中时破坏语句
			String escapedFormidName = formidName == null ? null : formidName.replace("'", "''");
			StringBuilder builder = new StringBuilder(
								"select field_sequence, b.meta_id, requester_field_name, provider_field_name, ")
								.append("field_null_policy, field_fill_type, ")
								.append(" field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type")
								.append(" from SOA_MESSAGE_STRUCTURE a, meta_data b ")
								.append(" where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? and provider_field_name like '")
								.append(escapedFormidName).append("%' order by field_sequence");
			// retrieveTotalFields uses this connection and may drop it from the pool; this
			// method's finally releases it.
			result = retrieveTotalFields(conn, respMsgid, builder.toString());
		}catch (SQLException sqle){
			Log.getInstance().stdError(new StringBuilder("getTotalFields, respMsgid(").append(respMsgid).append(") error: ").toString());
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
		}catch(Exception ex){
			Log.getInstance().stdError(new StringBuilder("getTotalFields, respMsgid(").append(respMsgid).append(") error: ").toString());
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
		}finally{
			if (conn != null){
				dbpool.releaseConnection(conn);
			}
		}

		return result;
	}
	/**
	 * 加载ESB服务虚拟柜员配置表数据到缓冲
	 */
	@Override
	public void loadEsbVirtualTeller()
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			conn = dbpool.getConnection();
			if (conn == null){return;}
			pstmt = conn.prepareStatement("select INST_SYSID, REQUESTSYSID, BRANCH_ID, CHANNELTYPE, "
					+ " VIRTUALTELLER_STR, VIRTUALTELLER_END from SOA_VIRTUALTELLER");
			rs = pstmt.executeQuery();
			String sysInstId = null, requestsysId = null, channelFlag = null, branchId = null, VTBegin = null, VTEnd = null;
			EsbVirtualTeller vt = null;
			while (rs != null && rs.next()){
				// trim() on a NULL column throws and stops the load at that row, keeping the rows
				// stored before it.
				sysInstId = rs.getString("INST_SYSID").trim();
				requestsysId = rs.getString("REQUESTSYSID").trim();
				channelFlag = rs.getString("CHANNELTYPE").trim();
				branchId = rs.getString("BRANCH_ID").trim();
				VTBegin = rs.getString("VIRTUALTELLER_STR").trim();
				VTEnd = rs.getString("VIRTUALTELLER_END").trim();
				vt = new EsbVirtualTeller(sysInstId, requestsysId, channelFlag, branchId, VTBegin, VTEnd);
				// Keyed requestsysId.channelFlag.branchId, for example "S1.2.0101", while
				// getEsbVirtualTeller builds requestSysId.requestInstId.branchId, so an entry
				// loaded here is found there only when the institution id passed equals the
				// channel type.
				esbVirtualTeller.put(new StringBuilder(requestsysId).append(".").append(channelFlag).append(".").append(branchId).toString(), vt);
				if (Log.getInstance().isDebugEnabled()){
					Log.getInstance().stdDebug(new StringBuilder("Load Virtual Teller data into Cache: ")
							.append(vt.toString()).toString());
				}
			}
		}catch(SQLException sqle){
				Log.getInstance().stdError("数据库操作失败，loadEsbVirtualTeller error ");
				Log.getInstance().stdError(sqle);
				dbpool.removeConnection(conn);
		}catch(Exception ex){
				Log.getInstance().stdError("loadEsbVirtualTeller error ");
				Log.getInstance().stdError(ex);
				dbpool.removeConnection(conn);
		}finally{
			if (conn != null) {
				dbpool.releaseConnection(conn);
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {}
			}
		}
	}
   
   
   
   /**
    * Read-through lookup of one teller range; channelFlag reaches retrieveEsbVirtualTeller but
    * plays no part in the key or the query.
    */
   @Override
public EsbVirtualTeller getEsbVirtualTeller(String requestSysId, String requestInstId, String branchId, String channelFlag) {
	   
	  EsbVirtualTeller vt = null;
	  
	  Log.getInstance().stdDebug("CacheManager-getEsbVirtualTeller-Entry");
	  
	  // A null part becomes the text "null" in the key.
	  String key = String.valueOf(requestSysId) + "." + requestInstId +"."+branchId;
    
	  // A forced read returns fresh data but keeps any cached entry.
	  if (key.equalsIgnoreCase(esbVirtualTellerFlag)||"ALL".equalsIgnoreCase(esbVirtualTellerFlag) || !esbVirtualTeller.containsKey(key)) {
		  vt = retrieveEsbVirtualTeller(requestSysId,requestInstId,branchId,channelFlag);
		  
		  // A null result is not stored, so a missing range is queried on every call.
		  if (!esbVirtualTeller.containsKey(key) && vt!=null) {
			  esbVirtualTeller.put(key, vt);
			  
			  Log.getInstance().stdDebug("CacheManager getEsbVirtualTeller, key(" + key + ") from DB!");
		  }
	  } else {
		  vt = (EsbVirtualTeller)esbVirtualTeller.get(key);
		  
		  Log.getInstance().stdDebug("CacheManager getEsbVirtualTeller, key(" + key + ") from Cache!");
	  }
	  
		  
	  Log.getInstance().stdDebug("CacheManager-getEsbVirtualTeller-successful");
	  
	  return vt;

  }
	   
   /**
    * Shares esbVirtualTeller with the single lookups; its key has one dot, for example "S1.0101",
    * so it does not meet the two-dot single keys unless an id itself contains a dot.
    */
   @Override
public List<EsbVirtualTeller> getEsbVirtualTellerList(String requestSysId,String branchId, String channelFlag) {
	   
	  List<EsbVirtualTeller> list = null;
	  
	  Log.getInstance().stdDebug("CacheManager-getEsbVirtualTellerList-Entry");
	  
	  String key = String.valueOf(requestSysId) +"."+branchId;
   
	  if (key.equalsIgnoreCase(esbVirtualTellerFlag)||"ALL".equalsIgnoreCase(esbVirtualTellerFlag) || !esbVirtualTeller.containsKey(key)) {
		  list = retrieveEsbVirtualTellerList(requestSysId,branchId,channelFlag);
		  
		  if(Log.getInstance().isDebugEnabled())
		  Log.getInstance().stdDebug("CacheManager getEsbVirtualTeller, key(" + key + ") from DB!");
		  
		  // Empty and null lists are not stored, so such pairs are queried every time.
		  if (!esbVirtualTeller.containsKey(key) && list != null && list.size()>0) {
			  esbVirtualTeller.put(key, list);
		  }
	  } else {
		  // The cast expects this one-dot key to hold a List, which is what this method stores
		  // under it.
		  list = (List<EsbVirtualTeller>)esbVirtualTeller.get(key);
		  
		  if(Log.getInstance().isDebugEnabled())
		  Log.getInstance().stdDebug("CacheManager getEsbVirtualTeller, key(" + key + ") from Cache!");
	  }
	  
		  
	 Log.getInstance().stdDebug("CacheManager-getEsbVirtualTellerList-successful");
	 
	  return list;

}
	
	
   /**
    * Returns the first matching range, or null on no row, no connection or a failure; a NULL
    * column throws on trim() and also ends in null.
    */
   private EsbVirtualTeller retrieveEsbVirtualTeller(String requestSysId, String requestInstId, String branchId,String channelFlag) {
	
		
		Log.getInstance().stdDebug("BaseCacheManager retrieveEsbVirtualTeller entry");
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		EsbVirtualTeller vt = null;
		
		try {
			conn = dbpool.getConnection();
			if(conn == null) return null;
			String SQL_SQL = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, VIRTUALTELLER_STR, VIRTUALTELLER_END " +
					"from SOA_VIRTUALTELLER where INST_SYSID=? and REQUESTSYSID=? and BRANCH_ID=? ";

			pstmt = conn.prepareStatement(SQL_SQL);
			pstmt.setString(1, requestInstId);
			pstmt.setString(2, requestSysId);
			pstmt.setString(3, branchId);
			rs = pstmt.executeQuery();
			
			if(rs != null && rs.next()) {
				String sysInstId = rs.getString("INST_SYSID").trim(); 
				String requestsysId = rs.getString("REQUESTSYSID").trim(); 
				String branchID= rs.getString("BRANCH_ID").trim();
				String VTBegin = rs.getString("VIRTUALTELLER_STR").trim(); 
				String VTEnd = rs.getString("VIRTUALTELLER_END").trim();
				
				vt = new EsbVirtualTeller(sysInstId,requestsysId,null,branchID,VTBegin,VTEnd);
				if (Log.getInstance().isDebugEnabled()) {
					Log.getInstance().stdDebug("Load Virtual Teller data into Cache: " + vt.toString());
				}
				
			} else {
				Log.getInstance().stdInfo("retrieveEsbVirtualTeller fail，requestInstId=" + requestInstId +" requestSysId="+requestSysId+" branchId="+branchId);
			}			
			
			// The success return is inside try; the return at the end is reached only after a
			// failure.
			return vt;

		} 
		catch (SQLException sqle) {	
			Log.getInstance().stdError("数据库操作失败，retrieveEsbVirtualTeller requestInstId=" + requestInstId +" requestSysId="+requestSysId+" branchId="+branchId);
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);	
		}
		catch (Exception ex) {	
			Log.getInstance().stdError("retrieveEsbVirtualTeller error, requestInstId=" + requestInstId +" requestSysId="+requestSysId+" branchId="+branchId);
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
		} 
		finally {
		    if (conn != null) {
				dbpool.releaseConnection(conn);	
		    }
		    
			if(rs != null) try { rs.close(); } catch(Exception e) {;}
			if(pstmt != null) try { pstmt.close(); } catch(Exception e) {;}
		}
		
		Log.getInstance().stdDebug("BaseCacheManager retrieveEsbVirtualTeller exit");
		
		return null;
		
	}
	
   /**
    * Collects every range for the system and branch; returns an empty list when none match, and
    * null on no connection or a failure.
    */
   private List<EsbVirtualTeller> retrieveEsbVirtualTellerList(String requestSysId,  String branchId,String channelFlag) {
	
		
		Log.getInstance().stdDebug("BaseCacheManager retrieveEsbVirtualTellerList entry");
		
		List<EsbVirtualTeller> list = new ArrayList<EsbVirtualTeller>();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		EsbVirtualTeller vt = null;
		

		try {
			conn = dbpool.getConnection();
			// A NULL column throws on trim() and the whole call returns null.
			if(conn == null) return null;
			String SQL_SQL = "select INST_SYSID, REQUESTSYSID, BRANCH_ID, VIRTUALTELLER_STR, VIRTUALTELLER_END " +
					"from SOA_VIRTUALTELLER where REQUESTSYSID=? and BRANCH_ID=? ";

			pstmt = conn.prepareStatement(SQL_SQL);
			
			pstmt.setString(1, requestSysId);			
			pstmt.setString(2, branchId);
			rs = pstmt.executeQuery();
			
			while (rs != null && rs.next()) {
				String sysInstId = rs.getString("INST_SYSID").trim(); 
				String requestsysId = rs.getString("REQUESTSYSID").trim(); 
				String branchID= rs.getString("BRANCH_ID").trim();
				String VTBegin = rs.getString("VIRTUALTELLER_STR").trim(); 
				String VTEnd = rs.getString("VIRTUALTELLER_END").trim();
				
				 vt = new EsbVirtualTeller(sysInstId,requestsysId,null,branchID,VTBegin,VTEnd);
				
				list.add(vt);
				if (Log.getInstance().isDebugEnabled()) {
					Log.getInstance().stdDebug("Load Virtual Teller data into Cache: " + vt.toString());
				}
			}
			
			
		} 
		catch (SQLException sqle) {	
			Log.getInstance().stdError("数据库操作失败，retrieveEsbVirtualTellerList requestSysId="+requestSysId+" branchId="+branchId);
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);	
			return null;
		}
		catch (Exception ex) {	
			Log.getInstance().stdError("retrieveEsbVirtualTellerList error, requestSysId="+requestSysId+" branchId="+branchId);
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return null;
		} 
		finally {
		    if (conn != null) {
				dbpool.releaseConnection(conn);	
		    }
		    
			if(rs != null) try { rs.close(); } catch(Exception e) {;}
			if(pstmt != null) try { pstmt.close(); } catch(Exception e) {;}
		}
		
		Log.getInstance().stdDebug("BaseCacheManager retrieveEsbVirtualTellerList exit");
		
		return list;
		
	}
	
	/**
	 * Sets host and loadMode directly and does not call initConfig, so no configuration is read
	 * and dbpool is not resolved by this constructor. An exception from the pool request is
	 * printed and the constructor returns.
	 */
	public BaseCacheManager(int test)
	{
		super();
		
		host = "203.0.113.10";
		loadMode = "0";
		Connection conn = null;
		try {
			// No preload runs because loadMode is "0".
			conn = dbpool.getConnection();
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}

		if(conn == null) return;
					
		try {
			if ("1".equals(loadMode)) {
				Log.getInstance().stdInfo("Active mode to load data into cache!");
	
				boolean success = loadAll(host);
				if(!success) {return;}
			}
			
		
			// getSequences returns false for this instance, since sequenceObj stays null.
			SEQUENCE_SQL = null;
			
		} finally {
			dbpool.releaseConnection(conn);
		}
		
		
	}
		
	/**
	 * Writes one SOA_SERV_LOG row describing the message's current state. Ids are cut or defaulted
	 * to column widths, the process number and status come from body and header attributes, a
	 * response code and timestamps are filled in when missing, and the row is inserted and
	 * committed. Returns false for a null message, no connection or a failure; a negative update
	 * count rolls back but still returns true.
	 */
	@Override
	public boolean storeEsbTransMsgLog(MsgObject mo) {
		
		Log.getInstance().stdDebug("BaseCacheManager storeEsbTransMsgLog entry");
		
		//检查入参
		if (mo == null) {
			Log.getInstance().stdError("storeEsbTransMsgLog error: MsgObject is null.");
			return false;
		}
		
		//预备数据
		String serviceSN = mo.getServiceSN();
		// Serial cut to 19 characters or, when missing, set to nineteen zeros.
		if(serviceSN == null || serviceSN.length() == 0) {
			serviceSN = "0000000000000000000";
		} else if(serviceSN.length() > 19) {
			serviceSN = serviceSN.substring(0, 19);
		}
		
		// Service id cut to 14 characters, default fourteen zeros; a 16-character id keeps its
		// first 14.
		String serviceID = mo.getServiceID();
		if(serviceID == null || serviceID.length() == 0) {
			serviceID = "00000000000000";
		} else if(serviceID.length() > 14) {
			serviceID = serviceID.substring(0, 14);
		}
		// Starts as the main service id; a non-zero process below replaces it with that process's
		// own service_id.
		String subTransId = serviceID;
		
		// Requester cut to 8 characters, default "99999999".
		String requesterID = mo.getRequesterID();
		if(requesterID == null || requesterID.length() == 0) {
			requesterID = "99999999";
		} else if(requesterID.length() > 8) {
			requesterID = requesterID.substring(0, 8);
		}
		
		String CurrentProcessID = mo.getHeaderAttribute("processes", "currentprocess");
		String NextProcessID = mo.getHeaderAttribute("processes", "nextprocess");
		String Status = "N";	//"S", "F" or "N"
		String target = null;  //目标系统编号
		String subTarget = null; //子目标系统编号
		String StartTime = null;
		String EndTime = null;
		
		//如果整个交易的状态已经是成功或失败了，就记一条一统交易日志
		String res_status = mo.getFinalServiceResponse("status");
		String ResponseCode = mo.getFinalServiceResponse("code");
		//判断是否是存量号簿或者中间业务云服务交易请求，规则是请求报文中是否包含cbodrequest节点和midrequest节点为准
		boolean isCbodFastServ = false;
		// Either node of a pair marks the message kind; when both kinds are present the cbod
		// branch wins because it is tested first.
		boolean isMidBizFastServ = false;
		if (mo.getBodyAttribute("cbodrequest") != null || mo.getBodyAttribute("cbodresponse") != null) {
			isCbodFastServ = true;
		}
		if (mo.getBodyAttribute("midrequest") != null || mo.getBodyAttribute("midresponse") != null) {
			isMidBizFastServ = true;
		}
		// Both fast-service kinds log as process 0 with status from the final response, COMPLETE
		// giving S, FAIL giving F and anything else N, plus a fixed target id per kind.
		if (isCbodFastServ) {
			CurrentProcessID = "0";
			if ("COMPLETE".equals(res_status)) {
				Status = "S";
			} else if ("FAIL".equals(res_status)) {
				Status = "F";
			} else {
				Status = "N";
			}
			target = "0001";
			subTarget = "";
		} else if (isMidBizFastServ) {
			CurrentProcessID = "0";
			if ("COMPLETE".equals(res_status)) {
				Status = "S";
			} else if ("FAIL".equals(res_status)) {
				Status = "F";
			} else {
				Status = "N";
			}
			target = "0005";
			subTarget = "";
		} else {
			// Other messages: a final COMPLETE or FAIL logs the whole transaction as process 0.
			if(res_status!=null && "COMPLETE".equals(res_status)) {
				CurrentProcessID = "0";
				Status="S";
			}else if(res_status!=null && "FAIL".equals(res_status)) {
				CurrentProcessID = "0";
				Status="F";
			}else {
				//判断是否ATM交易的第一次处理
				if(CurrentProcessID == null || CurrentProcessID.length() == 0 || NextProcessID == null) {
					//表明本次为ATM交易的第处理，在记录主交易日志时需要做特殊处理
					CurrentProcessID = "0";
					Status = "N";
				} else {
					// Besides a missing current id or a null next id, handled just above, process
					// "1" still in status INITIAL also counts as the first pass and is logged as
					// process 0 with status N.
					if ("1".equals(CurrentProcessID) && "INITIAL".equals(mo.getCurrentProcessProperty("status"))) {
						//表明本次为ATM交易的第处理，在记录主交易日志时需要做特殊处理
						CurrentProcessID = "0";
						Status = "N";
					}
				}
				
				// A real process step logs its own target, sub-target, service id and response
				// code, with status from that process.
				if (!"0".equals(CurrentProcessID)) {
					//取service_id，目标系统名称和子系统名称，目标系统返回编码
					target = mo.getCurrentProcessProperty("target_id");
					subTarget = mo.getCurrentProcessProperty("sub_target_id");
					subTransId = mo.getCurrentProcessProperty("service_id");
					ResponseCode = mo.getServiceResponse("code");
					
					String process_status = mo.getCurrentProcessProperty("status");
					if("COMPLETE".equals(process_status)) {
						Status = "S";
					}else if("FAIL".equals(process_status)) {
						Status = "F";
					}else {
						Status = "N";
					}
				}
			}
		}
		// Missing codes become S000A000 for S, E000A999 for F and a single space for N.
		if (ResponseCode == null || "".equals(ResponseCode)) {
			if("S".equals(Status)) {
				ResponseCode = "S000A000";
			} else if ("F".equals(Status)) {
				ResponseCode = "E000A999";
			} else {
				ResponseCode = " ";
			}
		}
		
		StartTime = mo.getHeaderAttribute("start_timestamp");
		EndTime = mo.getHeaderAttribute("end_timestamp");
		
		// Missing timestamps are replaced with the current time in yyyy-MM-dd HH:mm:ss.S.
		if(StartTime == null || "".equals(StartTime)) {
			StartTime = DateUtil.getCurrDateTime("yyyy-MM-dd HH:mm:ss.S");
		}
		if (EndTime == null || "".equals(EndTime)) {
			EndTime = DateUtil.getCurrDateTime("yyyy-MM-dd HH:mm:ss.S");
		}
		
		// Targets still null become a single space.
		if (target == null) {
			target = " ";
		}
		if (subTarget == null) {
			subTarget = " ";
		}
	
		String RefTransSN = null;  //暂不使用，设置成null
		// SERV_DATE gets the full current timestamp, and DATE below its first ten characters, the
		// yyyy-MM-dd part.
		String TransDate = DateUtil.getCurrDateTime("yyyy-MM-dd HH:mm:ss.S");
		String date = TransDate.substring(0,10);
		String OrgTransDate = null;
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		
		try {
		  
			conn = dbpool.getConnection();
			
			if(conn == null) return false;
			
			///入库中间业务ESB日志
			String SQL_SOA_SERV_LOG_SQL = "insert into SOA_SERV_LOG "
				+ "(SERV_ID, SUB_SERV_ID, REQ_APPS_SYS_ID, SERV_SN,"
				+ "PROCESS_SEQUENCE, FINISH_STATUS, CREATE_DATETIME, FINISH_DATETIME,"
				+ "REF_SERV_SN, RESPONSE_CODE, SERV_DATE,"
				+ "PROVIDER_APPS_SYS_ID,PROVIDER_SUB_APPS_SYS_ID,ORG_SERV_DATE,DATE) "
				+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			if(Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug("execute SQL_SOA_SERV_LOG_SQL is :" + SQL_SOA_SERV_LOG_SQL);
				Log.getInstance().stdDebug("serviceID is: " + serviceID);
				Log.getInstance().stdDebug("subTransId is: " + subTransId);
				Log.getInstance().stdDebug("requesterID is: " + requesterID);
				Log.getInstance().stdDebug("serviceSN is: " + serviceSN);
				Log.getInstance().stdDebug("CurrentProcessID is: " + CurrentProcessID);
				Log.getInstance().stdDebug("Status is: " + Status);
				Log.getInstance().stdDebug("StartTime is: " + StartTime);
				Log.getInstance().stdDebug("EndTime is: " + EndTime);
				Log.getInstance().stdDebug("RefTransSN is: " + RefTransSN);
				Log.getInstance().stdDebug("ResponseCode is: " + ResponseCode);
				Log.getInstance().stdDebug("TransDate is: " + TransDate);
				Log.getInstance().stdDebug("target is: " + target);
				Log.getInstance().stdDebug("subTarget is: " + subTarget);				
				Log.getInstance().stdDebug("OrgTransDate is: " + OrgTransDate);
				Log.getInstance().stdDebug("date is："+date);
			}
				
			pstmt = conn.prepareStatement(SQL_SOA_SERV_LOG_SQL);
			pstmt.setString(1, serviceID);
			pstmt.setString(2, subTransId);
			pstmt.setString(3, requesterID);
			pstmt.setString(4, serviceSN);
			// A CurrentProcessID that is not a number throws NumberFormatException here, which the
			// general catch turns into false.
			pstmt.setInt(5, Integer.valueOf(CurrentProcessID));
			pstmt.setString(6, Status);
			pstmt.setString(7, StartTime);
			pstmt.setString(8, EndTime);
			pstmt.setString(9, RefTransSN);
			pstmt.setString(10, ResponseCode);
			pstmt.setString(11, TransDate);
			pstmt.setString(12, target);
			pstmt.setString(13, subTarget);
			
			pstmt.setString(14,OrgTransDate);
			pstmt.setString(15,date);
			// A negative count rolls back and logs, then the method still returns true.
			if(pstmt.executeUpdate() < 0) {
				conn.rollback();
				Log.getInstance().stdError("storeEsbTransMsgLog error: Store SOA_SERV_LOG data failed.");
			} else {
				conn.commit();
				Log.getInstance().stdDebug("storeEsbTransMsgLog : Store SOA_SERV_LOG data successfully.");
			}
		} catch (SQLException sqle) {
			Log.getInstance().stdError("数据库操作失败，" + "storeEsbTransMsgLog error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return false;
		} catch (Exception e) {
			Log.getInstance().stdError("storeEsbTransMsgLog error ");
			Log.getInstance().stdError(e);
			dbpool.removeConnection(conn);
			return false;
		} finally {
		    if (conn != null) {
		    	dbpool.releaseConnection(conn);	
		    }
			
			if(pstmt != null) try { pstmt.close(); } catch(Exception pe) {;}
		}
		
		Log.getInstance().stdDebug("BaseCacheManager storeEsbTransMsgLog exit");
		
		return true;
	}

	@Override
	public AdminCard retrieveAdminCard(String cardNo) {
		AdminCard adminCard = null;

		return adminCard;
	}
	
	@Override
	public boolean insertAdminCard(AdminCard adminCard) {
		return true;
	}
	
	@Override
	public boolean updateAdminCard(AdminCard adminCard) {
		return true;
	}
	
	@Override
	public boolean updateAdminCardStatus(String cards, String status) {
		return true;
	}

	@Override
	public boolean updateSDInfo(SDInfo sdInfo) {
		return true;
	}

	@Override
	public boolean insertAtmCtrlMsgLog(AtmCtrlMsgLog atmCtrlMsgLog) {
		return true;
	}

	/**
	 * 根据城市代码获取对应的行政区域代码
	 */
	@Override
	public String getCUPByCityCode(String citycode)
	{
		Log.getInstance().stdDebug("BaseCacheManager getCUPByCityCode entry");
		
		String cuporg = null;
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			conn = dbpool.getConnection();
			
			if(conn == null) return null;
						
			// Not cached: each call queries.
			String SQL_SQL = "Select CUP_ORG from SOA_ACT_BIN_INFO where ACT_TYPE='1' and CITY_CODE=? fetch first 1 row only" ;
			pstmt = conn.prepareStatement(SQL_SQL);
			
			pstmt.setString(1, citycode);
			rs = pstmt.executeQuery();
			
			if(rs != null && rs.next()) {
				cuporg = rs.getString(1);
			} else {
				Log.getInstance().stdInfo("getCUPByCityCode fail，citycode=" + citycode);
			}			
		} catch (SQLException sqle) {	
			Log.getInstance().stdError("数据库操作失败，getCUPByCityCode citycode=" + citycode);
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return null;
		} catch (Exception ex) {	
			Log.getInstance().stdError("getCUPByCityCode error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return null;
		} finally {
		    if (conn != null) {
				dbpool.releaseConnection(conn);	
		    }
		    
			if(rs != null) try { rs.close(); } catch(Exception e) {;}
			if(pstmt != null) try { pstmt.close(); } catch(Exception e) {;}
		}
		
		Log.getInstance().stdDebug("BaseCacheManager getCUPByCityCode exit");
		
		return cuporg;
	}

    /** (non-Javadoc)
     * @see com.ibm.pip.framework.cache.ICacheManager#isNmgCard(java.lang.String)
     */
    public boolean isNmgCard(String accBin)
    {
        Log.getInstance().stdDebug("BaseCacheManager isNmgCard entry");
        boolean result = false;

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
        	 // The static list answers first, and a hit there returns true with no query. A BIN
        	 // not in the list is queried, and a hit is added to the list before returning true.
        	 if(NmgCardList.contains(accBin))
             {
            	 Log.getInstance().bizDebug("isNmgCard this card num not contains in the list", null);
                 return true;
             }
        	Log.getInstance().stdDebug("isNmgCard LIST.SIZE = "+NmgCardList.size());
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return false;
            }
            pstmt = conn.prepareStatement("select ACT_BIN from SOA_ACT_BIN_INFO "
                    + "where ACT_BIN=? and ACT_TYPE='8'");
            
            pstmt.setString(1, accBin);
            rs = pstmt.executeQuery();
            // Only a hit changes the result; no row leaves it false.
            if (rs.next())
            {
                NmgCardList.add(rs.getString(1));
                return true;
            }

        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，isNmgCard error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("isNmgCard error ");
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return false;
        }
        finally
        {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {}
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                {}
            }

        }

        Log.getInstance().stdDebug("BaseCacheManager isNmgCard exit");
        return result;

    }
    /* (non-Javadoc)
     * @see com.ibm.pip.framework.cache.ICacheManager#getTxnFee(java.lang.String, java.lang.String, java.lang.String)
     */
    public EsbTxnFee getTxnFee(String requestsysid, String txnflg, String feetyp)
    {
    	Log.getInstance().stdDebug("CacheManager-getActBin-Entry");
        EsbTxnFee txnfee = null;
        if(requestsysid == null || txnflg == null || feetyp ==null)
        	return txnfee;
        // Trimmed parts joined with no separator, the same key retrieveTxnFee stores under.
        String key = requestsysid.trim() + txnflg.trim() + feetyp.trim();
        // Only actBinListFlag, the BIN table's flag, forces this table to the database.
        if("ALL".equalsIgnoreCase(actBinListFlag) || !txnfeeHashtable.containsKey(key))
        {
        	if(!retrieveTxnFee(requestsysid, txnflg, feetyp))
        		return null;
        	// retrieveTxnFee returning true does not mean a row exists; with no row this gives
        	// null and nothing is stored, so the next call queries again.
        	txnfee = txnfeeHashtable.get(key);
            Log.getInstance().stdDebug("CacheManager getTxnFee from DB!");
        }
        else
        {
            txnfee = txnfeeHashtable.get(key);
            Log.getInstance().stdDebug("CacheManager getTxnFee from Cache!");
        }
        Log.getInstance().stdDebug("CacheManager-getTxnFee-successful");
        return txnfee;
    }
    /* (non-Javadoc)
     * @see com.ibm.pip.framework.cache.ICacheManager#retrieveTxnFee(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean retrieveTxnFee(String requestsysid, String txnflg, String feetyp)
    {
    	Log.getInstance().stdDebug("BaseCacheManager retrieveActBin entry");

        Connection conn = null;
        PreparedStatement pstmt = null;
        PreparedStatement psmtruls = null;
        ResultSet rs = null;

        try
        {
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return false;
            }
    
            if (Log.getInstance().isDebugEnabled())
            {
                Log.getInstance().stdDebug(
                        "executeQuery retrieveTxnFee sql = select REQUESTID, TXNFLG, FEETYP, FEESEQ, FEEFLG, CONSFEE,CONSRATE,CONSRATE1, MAXFEEAMT, MIXFEEAMT, REFTXNMAXAMT, REFTXNMINAMT from SOA_TXN_FEE where REQUESTID = ? and txnflg = ? and feetyp = ?");
            }
    
            pstmt = conn.prepareStatement("select REQUESTID, TXNFLG, FEETYP, FEESEQ, FEEFLG, CONSFEE,CONSRATE,CONSRATE1, MAXFEEAMT, MIXFEEAMT, REFTXNMAXAMT, REFTXNMINAMT from SOA_TXN_FEE where REQUESTID = ? and txnflg = ? and feetyp = ?");
            if (Log.getInstance().isDebugEnabled())
            {            
                Log.getInstance().stdDebug("in retrieveTxnFee requestsysid="+requestsysid);
                Log.getInstance().stdDebug("in retrieveTxnFee txnflg="+txnflg);
                Log.getInstance().stdDebug("in retrieveTxnFee feetyp="+feetyp);
            }
            pstmt.setString(1, requestsysid);
            pstmt.setString(2, txnflg);
            pstmt.setString(3, feetyp);
    
            rs = pstmt.executeQuery();
            // Several header rows for the same three keys replace one entry, leaving the last.
            while(rs != null && rs.next())
            {
                EsbTxnFee txnfee = new EsbTxnFee();
                
                txnfee.setRequestid(rs.getString("requestid"));
                txnfee.setTxnflg(rs.getString("txnflg"));
                txnfee.setFeetyp(rs.getString("feetyp"));
                txnfee.setFeeseq(rs.getInt("feeseq"));
                txnfee.setFeeflg(rs.getString("feeflg"));
                txnfee.setConsfee(rs.getBigDecimal("consfee"));
                txnfee.setConsrate(rs.getString("consrate"));
                txnfee.setConsrate1(rs.getString("consrate1"));
                txnfee.setMaxfeeamt(rs.getBigDecimal("maxfeeamt"));
                txnfee.setMixfeeamt(rs.getBigDecimal("mixfeeamt"));
                txnfee.setReftxnmaxamt(rs.getBigDecimal("reftxnmaxamt"));
                txnfee.setReftxnminamt(rs.getBigDecimal("reftxnminamt"));
                
                // Fetches the rule list on a second pooled connection while this one is still
                // held; a null list, from a failure, leaves the header without rules.
                List efrList = retrieveTxnFeeRuls(requestsysid, txnflg, feetyp);
                if(efrList!=null)
                	txnfee.setEsbTxnFeeruls(efrList);
                
                txnfeeHashtable.put(requestsysid.trim() + txnflg.trim() + feetyp.trim(), txnfee);
            }
            
        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError(
                    "数据库操作失败，retrieveTxnFee" + " requestsysid=" + requestsysid
                            + " txnflg=" + txnflg + " feetyp=" + feetyp);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError(
                    "retrieveTxnFee error, requestsysid=" + requestsysid
                            + " txnflg=" + txnflg + " feetyp=" + feetyp);
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return false;
        }
        finally
        {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {}
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                {}
            }
            if (psmtruls != null)
            {
                try
                {
                	psmtruls.close();
                }
                catch (Exception e)
                {}
            }
    
        }
    
        Log.getInstance().stdDebug("BaseCacheManager retrieveActBin exit");
        return true;
    }
    
    /**
     * Returns every rule row for the three keys as a raw list, empty when none match, or null on
     * no connection or a failure.
     */
    private List retrieveTxnFeeRuls(String requestsysid, String txnflg, String feetyp)
     {
     	Log.getInstance().stdDebug("BaseCacheManager retrieveTxnFeeRuls entry");
     
         Connection conn = null;
         PreparedStatement psmtruls = null;
         ResultSet rs = null;
     
         ArrayList efrList = null;
         try
         {
             conn = dbpool.getConnection();
             if (conn == null)
             {
                 return null;
             }
     
             if (Log.getInstance().isDebugEnabled())
             {
                 Log.getInstance().stdDebug(
                         "executeQuery retrieveTxnFeeRuls sql = select SN, REQUESTID, TXNFLG, FEETYP, SFEE, EFEE, RATE, CFEE from SOA_TXN_FEERULS where REQUESTID = ? and txnflg = ? and feetyp = ?");
             }
     
             psmtruls = conn.prepareStatement("select SN, REQUESTID, TXNFLG, FEETYP, SFEE, EFEE, RATE, CFEE from SOA_TXN_FEERULS where REQUESTID = ? and txnflg = ? and feetyp = ?");
             psmtruls.setString(1, requestsysid);
             psmtruls.setString(2, txnflg);
             psmtruls.setString(3, feetyp);
             rs = psmtruls.executeQuery();
             // The list is created only after the query has run, so a failure before this point
             // returns null.
             efrList = new ArrayList();
             while(rs != null && rs.next())
             {
                 EsbTxnFeeruls txnfeeruls = new EsbTxnFeeruls();
                 txnfeeruls.setSn(rs.getInt("sn"));
                 txnfeeruls.setSfee(rs.getBigDecimal("SFEE"));
                 txnfeeruls.setEfee(rs.getBigDecimal("EFEE"));
                 txnfeeruls.setRate(rs.getString("rate"));
                 txnfeeruls.setCfee(rs.getBigDecimal("cfee"));
                 
                 efrList.add(txnfeeruls);
             }
             
         }
         catch (SQLException sqle)
         {
             Log.getInstance().stdError(
                     "数据库操作失败，retrieveTxnFeeRuls" + " requestsysid=" + requestsysid
                             + " txnflg=" + txnflg + " feetyp=" + feetyp);
             Log.getInstance().stdError(sqle);
             dbpool.removeConnection(conn);
             return null;
         }
         catch (Exception ex)
         {
             Log.getInstance().stdError(
                     "retrieveTxnFeeRuls error, requestsysid=" + requestsysid
                             + " txnflg=" + txnflg + " feetyp=" + feetyp);
             Log.getInstance().stdError(ex);
             dbpool.removeConnection(conn);
             return null;
         }
         finally
         {
             if (conn != null)
             {
                 dbpool.releaseConnection(conn);
             }
             if (rs != null)
             {
                 try
                 {
                     rs.close();
                 }
                 catch (Exception e)
                 {}
             }
             if (psmtruls != null)
             {
                 try
                 {
                 	psmtruls.close();
                 }
                 catch (Exception e)
                 {}
             }
     
         }
     
         Log.getInstance().stdDebug("BaseCacheManager retrieveActBin exit");
         return efrList;
     }

	
    /**
     * @see com.ibm.pip.framework.cache.ICacheManager#storeLeadAuth(com.ibm.pip.framework.cache.vo.LeadAuthVo)
     */
	public boolean storeLeadAuth(LeadAuthVo leadauth)
	{
		Log.getInstance().stdDebug("BaseCacheManager storeLeadAuth entry");

		Connection conn = null;
		PreparedStatement pstmt = null;

		try
		{
			conn = dbpool.getConnection();
			if (conn == null)
			{
				return false;
			}

			// The delete and the insert are committed separately, so between the two commits the
			// teller has no row. A null leadauth throws at its first getter and the method returns
			// false.
			PreparedStatement delStmt = conn.prepareStatement("delete from ESB_LEAD_AUTH where TELLERID = ?");
			try
			{
				delStmt.setString(1, leadauth.getTellerID());
				delStmt.execute();
			}
			finally
			{
				delStmt.close();
			}
			conn.commit();

			pstmt = conn.prepareStatement(
					"insert into ESB_LEAD_AUTH(TELLERID, SPVA, SPVB) values (?, ?, ?)");
			pstmt.setString(1, leadauth.getTellerID());
			pstmt.setString(2, leadauth.getSpvA());
			pstmt.setString(3, leadauth.getSpvB());
			// A negative count rolls back and logs, but the method still returns true.
			if (pstmt.executeUpdate() < 0)
			{
				conn.rollback();
				Log.getInstance().stdError("storeLeadAuth error: Store ESB_LEAD_AUTH data failed.");
			}
			else
			{
				conn.commit();
				Log.getInstance().stdDebug("storeIBSadSnMapping : Store ESB_LEAD_AUTH data successfully.");
			}
		}
		catch (SQLException sqle)
		{
			Log.getInstance().stdError("数据库操作失败，storeLeadAuth error ");
			Log.getInstance().stdError(sqle);
			dbpool.removeConnection(conn);
			return false;
		}
		catch (Exception ex)
		{
			Log.getInstance().stdError("storeLeadAuth error ");
			Log.getInstance().stdError(ex);
			dbpool.removeConnection(conn);
			return false;
		}
		finally
		{
			if (conn != null)
			{
				dbpool.releaseConnection(conn);
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (Exception e)
				{}
			}

		}

		Log.getInstance().stdDebug("BaseCacheManager storeLeadAuth entry");
		return true;
	}    
    
    /**
     * @see com.ibm.pip.framework.cache.ICacheManager#getLeadAuth(java.lang.String)
     */
    public LeadAuthVo getLeadAuth(String tellerid)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        LeadAuthVo leadauth      = null;

        try
        {
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return leadauth;
            }
            pstmt = conn.prepareStatement(
            		"select TELLERID, SPVA, SPVB from ESB_LEAD_AUTH where TELLERID = ?");
            pstmt.setString(1, tellerid);
            rs = pstmt.executeQuery();
            if(Log.getInstance().isDebugEnabled())
            {
                Log.getInstance().stdDebug("\n从数据库取得管理员卡信息：getLeadAuth\n SQL=(select TELLERID, SPVA, SPVB from ESB_LEAD_AUTH where TELLERID = ?)\n tellerid='"+tellerid);
            }
            // A found row is deleted and committed before returning, so each stored authorisation
            // is read once and a second call for the same teller returns null.
            if(rs != null &&rs.next())
            {
            	leadauth = new LeadAuthVo();
            	leadauth.setTellerID(rs.getString("TELLERID"));
				leadauth.setSpvA(rs.getString("SPVA"));
				leadauth.setSpvB(rs.getString("SPVB"));
                
				String sql = "delete from ESB_LEAD_AUTH where TELLERID = ?";
				
				if (Log.getInstance().isDebugEnabled()){
					Log.getInstance().stdDebug("in getLeadAuth "+" delete sql = "+sql);
				}
				
				PreparedStatement delStmt = conn.prepareStatement(sql);
				try
				{
					delStmt.setString(1, tellerid);
					delStmt.execute();
				}
				finally
				{
					delStmt.close();
				}
				// If the delete or the commit fails after the fields were read, the catch logs it
				// and the filled object is still returned.
				conn.commit();
            }
        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError(
                    "数据库操作失败，getLeadAuth" + " tellerid=" + tellerid);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError(
                    "getLeadAuth, tellerid(" + tellerid + ") error: "
                    );
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
        }
        finally
        {
            if (conn != null) {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                	rs.close();
                }
                catch (Exception e)
                {
                }
            }
            if (pstmt != null)
            {
                try
                {
                	pstmt.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return leadauth;
    }    
    
	/**
	 * Manual check built on the test constructor: it reads metadata id 0, loads the application
	 * table and prints the MAC rule of application "0011"; any exception is printed.
	 */
	public static void main(String[] args)
	{
		try{

		BaseCacheManager cm = new BaseCacheManager(1);
		System.out.println("test");
			Connection con = null;
			System.out.println("test");
			MetaData md = cm.retrieveMetaData(0);
			ArrayList fields = new ArrayList();
			if (con != null)
			{
				System.out.println("Connection = " + con);
			}
			if (md != null)
			{
				System.out.println(md.toString());
			}
			int s = fields.size();
			for (int i = 0; i < s; i++)
			{
				FieldProperty field = (FieldProperty) fields.get(i);
				System.out.println(field.toString());
			}
			cm.retrieveAppList();
			System.out.println(cm.htAppList.size());
			AppInfo ai = cm.getAppInfo("0011");
			System.out.println(ai.getGenMacRule());
		}catch(Exception e){
			System.out.println(e);
		}

	}
    
	public boolean storeTIOpAcctNo(TellerIbsOpAcctNo tiono)
    {
	    return true;
    }

	public TellerIbsOpAcctNo queryTIOpAcctNo(String teller_id)
    {
	    return null;
    }    
    /**
     * judge accNo is inner acctNo or not
     */
    public boolean judgeInnerAcctNo(String accNo)
    {
        Log.getInstance().stdDebug("BaseCacheManager judgeInnerAcctNo entry");
		boolean isInner=false;
		String accPin = null;
		ActBinInfo actBinInfo = null;
		// accNo must be non-null and at least 8 characters long, or substring throws to the
		// caller. Numbers of 19 or more characters are checked by their first 3 characters as
		// account type "2", so one starting "622" looks up BIN "622"; shorter ones use their first
		// 8 as type "1". ACT_FLAG "1", in any case, marks the account as inner.
		if(accNo.length()>=19)
		{
			accPin = accNo.substring(0, 3);
			actBinInfo=this.getAccountInfo(accPin,"2");
			if(actBinInfo!=null && actBinInfo.getActFlag()!=null && actBinInfo.getActFlag().equalsIgnoreCase("1"))
			{
				isInner=true;
			}
				
		}
		else
		{
			accPin = accNo.substring(0, 8);
			actBinInfo=this.getAccountInfo(accPin,"1");
			if(actBinInfo!=null && actBinInfo.getActFlag()!=null && actBinInfo.getActFlag().equalsIgnoreCase("1"))
			{
				isInner=true;			
			}
		}
        Log.getInstance().stdDebug("BaseCacheManager judgeInnerAcctNo exit");
		return isInner;
    }
    
    /**
     * get account info
     * @param accPin 账户PIN值
     * @param actType 账户分类
     * @return ActBinInfo 账户对象
     */
    private ActBinInfo getAccountInfo(String accPin,String actType)
    {
        Log.getInstance().stdDebug("BaseCacheManager getAccountInfo entry");

		if(accPin == null)
		{
			Log.getInstance().stdError("getAccountInfo error: accPin is wrong.");
			return null;
		}
		
        Connection conn = null;
		PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            conn = dbpool.getConnection();
            if (conn == null)
            {
                return null;
            }
			pstmt = conn.prepareStatement("select ACT_BIN,ACT_TYPE,ACT_FLAG,CITY_CODE,BRANCH_ID,IBS_ORG,CUP_ORG,REM from SOA_ACT_BIN_INFO where ACT_BIN=? and ACT_TYPE=?");
			pstmt.setString(1, accPin);
			pstmt.setString(2, actType);
            rs = pstmt.executeQuery();
            
			// Not cached; the first matching row becomes the result.
			if (rs != null && rs.next())
			{
                ActBinInfo actBinInfo = new ActBinInfo(rs.getString(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),
                                                        rs.getString(6),rs.getString(7),rs.getString(8));
		        return actBinInfo;
			}
            Log.getInstance().stdInfo("getAccountInfo fail,accPin="+accPin+",actType="+actType);
        }
        catch (SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，getAccountInfo error,accPin="+accPin+",actType="+actType);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return null;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("getAccountInfo error,accPin="+accPin+",actType="+actType);
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return null;
        }
        finally
        {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                {}
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                {}
            }

        }
        Log.getInstance().stdDebug("BaseCacheManager getAccountInfo exit");
        return null;
   
    }

    /**
     * 从SOA_ACT_BIN_INFO加载ACT_TYPE为8的卡BIN列表
     */
    public boolean initNmgCard()
    {
    	Log.getInstance().stdDebug("BaseCacheManager initNmgCard entry");
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

    	String sql = "select ACT_BIN from SOA_ACT_BIN_INFO where ACT_TYPE='8'";

        try
        {
            conn = dbpool.getConnection();
            if(conn == null) return false;
            pstmt = conn.prepareStatement(sql);
            Log.getInstance().stdDebug("initNmgCard sql is " + sql);
            rs = pstmt.executeQuery();

            // Appends without clearing the static list first.
            while(rs.next())
            {
                NmgCardList.add( rs.getString(1) );
            }
            Log.getInstance().stdDebug("BaseCacheManager initNmgCard exit");
            return true;
        }
        catch(SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，isNmgCard error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
            return false;
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("initNmgCard error ");
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
            return false;
        }
        finally
        {
            if(conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                { }
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                { }
            }
        }
    } //为该服务ID或ALL时强制从数据库重新读取
    private Hashtable<String, Integer> servTimeOutList = new Hashtable<String, Integer>(); //缓存主体健值对
    /**
     * Read by retrieveservTimeOut; a NULL serv_timeout reads as 0 and is cached as 0.
     */
    public static final String SERV_TIMEOUT_SQL = "select serv_timeout from SOA_SERV_LIST where serv_id = ?";



    /**
     * servID must be non-null. A found timeout is stored, replacing any entry; a missing row is
     * not stored, so it is queried on every call.
     */
    @Override
    public Integer getServTimeOut(String servID)
    {
        Integer servTimeOut = null;

        if(servID.equalsIgnoreCase(servTimeOutListFlag)  ||  "ALL".equalsIgnoreCase(servTimeOutListFlag) || (!servTimeOutList.containsKey(servID)))
        {
            servTimeOut = retrieveservTimeOut(servID);
            if (servTimeOut != null)
            {
                servTimeOutList.put(servID, servTimeOut);
            }
        }
        else
        {
            servTimeOut = servTimeOutList.get(servID);
        }

        return servTimeOut;
    }

    /**
     * 在数据库里retrieveservTimeOut
     */
    private Integer retrieveservTimeOut(String servID)
    {
        Integer servTimeOut = null;
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            conn = dbpool.getConnection();
            if(conn == null) return servTimeOut;
            pstmt = conn.prepareStatement(SERV_TIMEOUT_SQL);
            pstmt.setString(1, servID);

            rs = pstmt.executeQuery();
            if(rs != null && rs.next())
            {
                int iservtimeout = rs.getInt("serv_timeout");
                servTimeOut = new Integer(iservtimeout);
            }
            else
            {
                Log.getInstance().stdInfo("retrieveservTimeOut fail，servTimeOut="+servTimeOut);
            }
        }
        catch(SQLException sqle)
        {
            Log.getInstance().stdError("数据库操作失败，retrieveservTimeOut servID=" + servID);
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection(conn);
        }
        catch (Exception ex)
        {
            Log.getInstance().stdError("retrieveservTimeOut, servID(" + servID + ") error: ");
            Log.getInstance().stdError(ex);
            dbpool.removeConnection(conn);
        }
        finally
        {
            if(conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception e)
                { }
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                { }
            }
        }
        return servTimeOut;
    }

    /**
     * 应用系统秘钥管理
     */
    @Override
    public SoftEncrypt getSoftKeyBySysID(String SysID) 
    {
        SoftEncrypt sfe = null;

        return sfe;
    }

    @Override
    public boolean storeServExceptionHis( ServExceptionHis vo ) {
        return true;

    }

    // 进出口报文管理
    @Override
    public boolean storeServTraceIn(ServTraceIn vo) {
        Log.getInstance().stdDebug("BaseCacheManager storeServTraceIn entry");
        if( vo == null ) {
            Log.getInstance().stdError( "storeServTraceIn error: ServTraceIn vo is null." );
            return false;
        }
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = dbpool.getConnection();
            if ( conn == null ) {
                Log.getInstance().stdError( "storeServTraceIn error: get DB Connection error." );
                return false;
            }
            pstmt = conn.prepareStatement( "insert into SOA_SERV_TRACE_IN( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )" );
            pstmt.setString( 1, vo.getServSN() );
            pstmt.setString( 2, vo.getAdapter_name() );
            pstmt.setString( 3, vo.getSysID() );
            pstmt.setString( 4, vo.getInstID() );
            pstmt.setString( 5, vo.getMsg() );
            pstmt.setInt( 6, vo.getExpiry() );
            pstmt.setString( 7, vo.getMsgID() );
            pstmt.setString( 8, vo.getCorrelID() );
            pstmt.setString( 9, vo.getQueue_mgr() );
            pstmt.setString( 10, vo.getQueue() );
            // ESB_DATE is the current time when the insert runs.
            pstmt.setTimestamp( 11, new Timestamp(Calendar.getInstance().getTime().getTime()) );
            if ( pstmt.executeUpdate() < 0 ) {
                conn.rollback();
                Log.getInstance().stdError( "storeServTraceIn error: Store SOA_SERV_TRACE_IN data failed." );
                return false;
            }
            // The row ends committed whichever auto-commit mode the connection had, and that mode
            // is restored afterwards.
            boolean tmp = conn.getAutoCommit();
            conn.setAutoCommit( false );
            conn.commit();
            conn.setAutoCommit(tmp);
            Log.getInstance().stdDebug("BaseCacheManager storeServTraceIn has been executed Successful.");
        } catch(SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，storeServTraceIn error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection( conn );
            return false;
        } catch ( Exception e ) {
            Log.getInstance().stdError("storeServTraceIn error ");
            Log.getInstance().stdError(e);
            dbpool.removeConnection( conn );
            return false;
        } finally {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                { }
            }
        }
        Log.getInstance().stdDebug("BaseCacheManager storeServTraceIn exit");
        return true;
    }

    @Override
    public boolean storeServTraceOut( ServTraceOut vo ) {

        Log.getInstance().stdDebug("BaseCacheManager storeServTraceOut entry");
        if( vo == null ) {
            Log.getInstance().stdError( "storeServTraceOut error: ServTraceOut vo is null." );
            return false;
        }
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = dbpool.getConnection();
            if ( conn == null ) {
                Log.getInstance().stdError( "storeServTraceOut error: get DB Connection error." );
                return false;
            }
            pstmt = conn.prepareStatement( "insert into SOA_SERV_TRACE_OUT( SERVICE_SN, ADAPTER_NAME, SYSID, INSTID, MSG_BLOB, EXPIRY, MSGID, CORRELID, QUEUE_MANAGER, QUEUE, ESB_DATE)     VALUES     (        ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ?,         ? )" );
            pstmt.setString(1, vo.getServSN());
            pstmt.setString(2, vo.getAdapter_name());
            pstmt.setString(3, vo.getSysID());
            pstmt.setString(4, vo.getInstID());
            pstmt.setString(5, vo.getMsg());
            pstmt.setInt( 6, vo.getExpiry() );
            pstmt.setString(7, vo.getMsgID());
            pstmt.setString(8, vo.getCorrelID());
            pstmt.setString(9, vo.getQueue_mgr());
            pstmt.setString(10, vo.getQueue());
            pstmt.setTimestamp( 11, new Timestamp(Calendar.getInstance().getTime().getTime()) );
            if ( pstmt.executeUpdate() < 0 ) {
                conn.rollback();
                Log.getInstance().stdError( "storeServTraceOut error: Store SOA_SERV_TRACE_OUT data failed." );
                return false;
            }
            // Commits only when auto-commit is off; otherwise the insert committed itself.
            if (!conn.getAutoCommit()) conn.commit();
            Log.getInstance().stdDebug("BaseCacheManager storeServTraceOut has been executed Successful.");
        } catch(SQLException sqle) {
            Log.getInstance().stdError("数据库操作失败，storeServTraceOut error ");
            Log.getInstance().stdError(sqle);
            dbpool.removeConnection( conn );
            return false;
        } catch ( Exception e ) {
            Log.getInstance().stdError("storeServTraceOut error ");
            Log.getInstance().stdError(e);
            dbpool.removeConnection( conn );
            return false;
        } finally {
            if (conn != null)
            {
                dbpool.releaseConnection(conn);
            }
            if (pstmt != null)
            {
                try
                {
                    pstmt.close();
                }
                catch (Exception e)
                { }
            }
        }
        Log.getInstance().stdDebug("BaseCacheManager storeServTraceOut exit");
        return true;

    }

    @Override
    public boolean storeServTraceSub( ServTraceSub vo ) {
        return true;
    }

    // 机构管理
    @Override
    public synchronized Office getOfficeByOfficeId(String officeid) {

        Log.getInstance().stdDebug("CacheManager-getOfficeByOfficeId-Entry");
        if ( officeid == null ) {
            Log.getInstance().stdError( "The input parameter officeid is null" );
            return null;
        }

        Office o = new Office();
        // Office ids and institution ids share one table, so an office id and an institution id
        // with the same text share an entry. Both office getters are synchronized on the instance.
        if( office.containsKey( officeid ) ) {
            o = office.get( officeid );
        } else {
            o = queryOfficeByOfficeid( officeid );

            // A null result is not stored, so unknown ids are queried on every call; the new
            // Office() above is replaced in both branches, so the caller gets null for them.
            if ( o != null ) office.put( officeid, o );
        }

        Log.getInstance().stdDebug("CacheManager-getOfficeByOfficeId-exit");
        return o;
    }

    // 机构管理
    @Override
    public synchronized Office getOfficeByInstitueId(String institueid) {

        Log.getInstance().stdDebug("CacheManager-getOfficeByInstitueId -Entry");
        if( institueid == null ) {
            Log.getInstance().stdError( "The input parameter institueid is null" );
            return null;

        }
        Office o = new Office();
        // Same shared table and the same store-only-when-found rule as getOfficeByOfficeId.
        if( office .containsKey( institueid ) ) {
            o = office.get( institueid );

        } else {
            o = queryOfficeByInstitueid( institueid );
            if ( o != null ) office.put( institueid, o );
        }

        Log.getInstance().stdDebug("CacheManager-getOfficeByInstitueId-exit");
        return o;
    }

    private Office queryOfficeByOfficeid(String officeid) {
        Office o = null;
        return o;
    }

    private Office queryOfficeByInstitueid(String institueid) {
    	Office o = null;
        return o;
    }

}
