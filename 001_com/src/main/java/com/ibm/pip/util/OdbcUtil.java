/*
 * Maps bank BICs to bank configuration and schema IDs to schema rules, answering from in-memory
 * Hashtables first and falling back to parameterised queries on the DAO connection. getInstance
 * lazily builds one shared instance, and its constructor preloads a static BIC-to-bank-ID map.
 * Bank lookups try the sender's BIC and then the receiver's, first in the cache and then in the
 * database, and cache whichever hit was found. getRule chains the schema-rule lookup into the
 * SchemaRuleFile held by ConfigManager to turn a rule key into rule content.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.dao.AbstractDAO;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.lccommon.entity.PipBankBranchConfig;
import com.ibm.pip.lccommon.entity.SchemaRule;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.DbUtils;

/**
 * @说明: 数据库帮助类       
 */
public class OdbcUtil extends AbstractDAO{
    private static OdbcUtil instance = null;
    /**
     * Static, so every instance shares it; keys are BANKBIC values and values are BANKID values,
     * as filled by getBankidAndBankbic.
     */
    private static Map bankidAndBankbic = new HashMap();
    
    /**
     * Hash表，保存多个银行BIC的报文配置信息
     */
    protected Hashtable<String, PipBankBranchConfig> configStructures = new Hashtable<String,PipBankBranchConfig>();
    
    /**
     * Hash表，保存不同规则文件的具体信息
     */
    protected Hashtable<String, SchemaRule> schemaconfig = new Hashtable<String,SchemaRule>();
    
    /** 用于根据BIC从数据库中取得对应的报文配置信息 */
    private static String sql = "SELECT BANKID,BANKCODE,BANKNAME_EN,BANKNAME_ZH,CREATE_DATE,CREATOR,TIMEZONE_ID,LANGUAGE_ID,ACTIVE" +
            " FROM PIP_BANK_CONFIGURATION where BANKBIC = ?";
    
   
    private static String sql_schema = "select SCHEMAID,SCHEMAINFO from SCHMEA_RULE where schemaid = ?";
    
    public OdbcUtil() throws EsbException{
        //初始化加载banid和bankbic的map
        this.getBankidAndBankbic();
    }
    
    /**
     * Singleton模式，得到该类的唯一实例
     * @return
     */
    public static OdbcUtil getInstance() {
        // The EsbException is caught here and only logged, so on failure the method returns the
        // current value of instance, which is null if it was never built.
        try {
            if (instance==null ) {
                instance = new OdbcUtil();
            }
        } catch (EsbException e) {
            Log.getInstance().stdError("--> get OdbcUtil instance happened Error!!");
        }
        return instance;
    }
    
    /**
     * Queries the table only while the map is empty. If a query fails or returns no rows, the map
     * stays empty and the next call tries again. Either way the same static map is returned.
     */
    public Map getBankidAndBankbic(){
        List<Map> result = null;
        try {
            if(bankidAndBankbic.isEmpty()){
                logDebug("--> init bankidAndBankbic parameters...");
                result = execQueryMapList("SELECT BANKID, BANKBIC FROM PIP_BANK_CONFIGURATION");
                for(Map tmp : result){
                    bankidAndBankbic.put(tmp.get("BANKBIC"), tmp.get("BANKID"));
                }
            }
        } catch (Exception e) {
            logError("--> init bankidAndBankbic parameters happened Exception !!".concat(e.getMessage()));
        } 
        return bankidAndBankbic;
    }
    
    /**
     * 根据发起行或接收行的BIC取得对应银行的配置信息
     * @param sndgInst  发起行的Bic号码
     * @param rcvgInst  接收行的Bic号码
     */
    public PipBankBranchConfig getPipBankBranchConfig(String sndgInst,String rcvgInst)
            throws Exception {
        // Only the first 8 characters of each BIC are used as a key, so both arguments need at
        // least 8 characters; for example "ABCDEFGHXXX" and "ABCDEFGH" share the key "ABCDEFGH".
        sndgInst = sndgInst.substring(0, 8);
        rcvgInst = rcvgInst.substring(0, 8);
        
        String key = sndgInst;
        PipBankBranchConfig pipBankBranchConfig = configStructures.get(key);
        // Lookup order is sender cache, receiver cache, sender database row, then receiver
        // database row; the first hit wins.
        if (pipBankBranchConfig == null) {
            key = rcvgInst;
            pipBankBranchConfig = configStructures.get(key);
            if (pipBankBranchConfig == null) {
                // 那么不在configStructures hashtable中,
                // 都没有,不在缓存HashMap中,则查询数据库,
                key = sndgInst;

                pipBankBranchConfig = getPipBankBranchConfigByBankBic(key);
                if (pipBankBranchConfig == null) {
                   key = rcvgInst;
                    pipBankBranchConfig = getPipBankBranchConfigByBankBic(key);
                }
                //pipBankBranchConfig为数据库找到信息，但不在configStructures，则新保存到configStructures中
                if (!configStructures.containsKey(key) && pipBankBranchConfig!=null) {
                	configStructures.put(key, pipBankBranchConfig);
                }
            }
        }
        return pipBankBranchConfig;
    }
    
    public SchemaRule getPipSchemaRuleConfig(String id)
            throws Exception {
        
        String key = id;
        SchemaRule pipSchemaRuleConfig = schemaconfig.get(key);
        // A missing rule is not cached, so each call for an unknown id queries the database again.
        if (pipSchemaRuleConfig == null) {
            
                pipSchemaRuleConfig = getSchemaruleByid(key);
                //pipSchemaRuleConfig为数据库找到信息，但不在schemaconfig，则新保存到schemaconfig中
                if (!schemaconfig.containsKey(key) && pipSchemaRuleConfig!=null) {
                    schemaconfig.put(key, pipSchemaRuleConfig);
                }
            
        }
        return pipSchemaRuleConfig;
    }
    
    /**
     * Resolves in two steps: the id gives a SchemaRule from cache or database, and that rule's
     * getRule() value is then used as the key into the SchemaRuleFile registered under
     * "SchemaRule.Instance".
     */
    public String getRule(String id) throws Exception {
        String key = id;
        SchemaRule pipSchemaRuleConfig = getPipSchemaRuleConfig(key);
		SchemaRuleFile rulefile = (SchemaRuleFile)ConfigManager.getInstance().get("SchemaRule.Instance");
        return rulefile.getRuleByKey(pipSchemaRuleConfig.getRule());
    }
    
    /**
     * 根据BIC从数据库中取出银行配置信息
     */
    private PipBankBranchConfig getPipBankBranchConfigByBankBic(String key)
            throws Exception {

        List fields = new ArrayList();
        Connection conn = null;
        PipBankBranchConfig pipBankBranchConfig = null;
        // The connection is taken before the try, so if getConnection throws there is nothing for
        // the finally block to release.
        conn = this.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, key);
        rs = pstmt.executeQuery();

        if (Log.getInstance().isDebugEnabled()) {
            Log
                    .getInstance()
                    .stdDebug("\n从数据库取得报文配置信息：retrieveTotalFields(): BIC='" + key);
        }
        // Each non-null column is trimmed so that padded CHAR values compare cleanly. Every
        // matching row is built into a config, but only the first one is returned.
        while (rs != null && rs.next()) {
            String bankId    = rs.getString(1);
            if(bankId != null) {
                bankId = bankId.trim();
            }
            String bankCode    = rs.getString(2);
            if(bankCode != null) {
                bankCode = bankCode.trim();
            }
            String bankNameEN    = rs.getString(3);
            if(bankNameEN != null) {
                bankNameEN = bankNameEN.trim();
            }
            String bankNameZH    = rs.getString(4);
            if(bankNameZH != null) {
                bankNameZH = bankNameZH.trim();
            }
            Date createDate    = rs.getDate(5);
            String creator = rs.getString(6);
            if(creator != null) {
                creator = creator.trim();
            }
            String timezoneId = rs.getString(7);
            if(timezoneId != null) {
                timezoneId = timezoneId.trim();
            }
            String languageId = rs.getString(8);
            if(languageId != null) {
                languageId = languageId.trim();
            }
            String active= rs.getString(9);
            if(active != null) {
                active = active.trim();
            }
            PipBankBranchConfig result = new PipBankBranchConfig(bankId,bankCode ,
                    bankNameEN , bankNameZH,
                    createDate, creator,
                    timezoneId ,languageId, active);
            fields.add(result);

        }

        // An empty result yields null, which getPipBankBranchConfig reads as "try the other BIC"
        // or "not found".
        if (fields.isEmpty()) {
            pipBankBranchConfig = null;
        } else {
            pipBankBranchConfig = (PipBankBranchConfig) fields.get(0);
        }
        return pipBankBranchConfig;
        } finally {
            // Closes in reverse order of opening (result set, statement, connection), and this
            // runs on every return and exception path.
            DbUtils.closeQuietly(rs);
            DbUtils.closeQuietly(pstmt);
            releaseConnection(conn);
        }
    }
    
    
    /**
     * Mirrors getPipBankBranchConfigByBankBic for SCHMEA_RULE: it trims both columns, builds one
     * SchemaRule per row and returns the first.
     */
    private SchemaRule getSchemaruleByid(String key)
            throws Exception {

        List fields = new ArrayList();
        Connection conn = null;
        SchemaRule schemaruleinfo = null;
        conn = this.getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        pstmt = conn.prepareStatement(sql_schema);
        pstmt.setString(1, key);
        rs = pstmt.executeQuery();

        if (Log.getInstance().isDebugEnabled()) {
            Log
                    .getInstance()
                    .stdDebug("\n从数据库取得报文配置信息：retrieveTotalFields(): BIC='" + key);
        }
        while (rs != null && rs.next()) {
            String schemaid    = rs.getString(1);
            if(schemaid != null) {
                schemaid = schemaid.trim();
            }
            String schemarule    = rs.getString(2);
            if(schemarule != null) {
                schemarule = schemarule.trim();
            }
            SchemaRule result = new SchemaRule(schemaid,schemarule);

            fields.add(result);

        }

        schemaruleinfo = (SchemaRule) fields.get(0);
        return schemaruleinfo;
        } finally {
            // Same cleanup order as the bank lookup, so the connection is released even when the
            // query throws.
            DbUtils.closeQuietly(rs);
            DbUtils.closeQuietly(pstmt);
            releaseConnection(conn);
        }
    }
    
}
