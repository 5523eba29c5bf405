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
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.cache.vo.SDInfo;
import com.ibm.pip.framework.cache.vo.Sequence;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.cache.vo.TransSeqnoType;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.NumberUtil;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds in-memory lookup tables loaded from the database, each paired with a flag field.
 * refreshAll sets every flag to "ALL" while it clears the tables and sets them back to null
 * afterwards. refreshMsgStructure will not run while msgFlag is non-null, so a message-structure
 * refresh cannot overlap a full refresh or another message-structure refresh.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable {
    protected Hashtable<String, MessageStructure> msgStructures = new Hashtable<String, MessageStructure>();
    /** Use the logic name of transaction sequence type as the key to store the data in this table. */
    protected Hashtable<String, TransSeqnoType> TransSeqnoType = new Hashtable<String, TransSeqnoType>();

    /** Use the logic name of transaction sequence type as the key to store the data in this table. */
    protected Hashtable<String, Sequence> SequenceMapping = new Hashtable<String, Sequence>();
    protected Hashtable<String, Sequence> Sequence = new Hashtable<String, Sequence>();
    protected Hashtable<String, ServIDMapping> servIDMapping = new Hashtable<String, ServIDMapping>();
    protected Hashtable<String, MetaData> meta = new Hashtable<String, MetaData>();
    protected Hashtable<String, ExtensionMsg> extension = new Hashtable<String, ExtensionMsg>();
    protected Hashtable<String, ServsService> services = new Hashtable<String, ServsService>();
    protected Hashtable<String, RtnCodeMsg> esbRtnCodeMapping = new Hashtable<String, RtnCodeMsg>();

    protected Hashtable<String, String> esbBizCodeCache = new Hashtable<String, String>();
    protected Hashtable<String, String> appSysBizCodeCache = new Hashtable<String, String>();

    protected String msgFlag;
    protected String servIDMappingFlag;
    protected String metaFlag;
    protected String extFlag;
    protected String serviceFlag;
    protected String channelInfoFlag;
    
    private Hashtable<String, ArrayList<FieldProperty>> metaGroupData = new Hashtable<String, ArrayList<FieldProperty>>();
    protected String metaGroupFlag;
    
    private Hashtable<String, String> stdMapping = new Hashtable<String, String>();
    protected String stdMappingFlag;
    
    private Hashtable<String, ChannelSecurity> channelList = new Hashtable<String, ChannelSecurity>();
    protected String channelListFlag;
    
    private Hashtable<String, ESBRule> stdRules = new Hashtable<String, ESBRule>();
    protected String stdRuleFlag = null;
    
    private Hashtable<String, ActBinInfo> actBinList = new Hashtable<String, ActBinInfo>();
    protected String actBinListFlag;

    private Hashtable<Integer, SDInfo> sdInfoList = new Hashtable<Integer, SDInfo>();
    protected String sdInfoListFlag;
    
    private Hashtable<String, String> rtnCodeMapping = new Hashtable<String, String>();
    protected Hashtable<String, Object> esbVirtualTeller = new Hashtable<String, Object>();
    protected String esbVirtualTellerFlag;
    protected String rtnCodeMappingListFlag;
    
    private Hashtable<String, String> revsServIDList = new Hashtable<String, String>();
    protected String revsServIDListFlag;

    private Hashtable<String, String> monitorTransMapping = new Hashtable<String, String>();
    protected String monitorTransMappingListFlag;
    private Hashtable<String, MonitorRtnCodeMapping> monitorRtnCodeMapping = new Hashtable<String, MonitorRtnCodeMapping>();
    protected String monitorRtnCodeMappingListFlag;
    private Hashtable<Integer, MonitorMsgCfg> monitorMsgCfgList = new Hashtable<Integer, MonitorMsgCfg>();
    protected String monitorMsgCfgListFlag;
    private Hashtable<String, MonitorServMsg> monitorServMsgList = new Hashtable<String, MonitorServMsg>();
    protected String monitorServMsgListFlag;
    
    protected String appListFlag;
    private Hashtable<String, ChannelInfo> esbChannelInfo = new Hashtable<String, ChannelInfo>();
    private Hashtable<String, AppInfo> htAppList = new Hashtable<String, AppInfo>();
    protected Hashtable<String, ArrayList<FieldProperty>> forms = new Hashtable<String, ArrayList<FieldProperty>>();
    protected String formsFlag;
    private String host;
    protected IDBPool dbpool;   

    @Override
    public void refreshAll(String appSysId) throws EsbException {
        Log.getInstance().stdDebug("CacheManager-RefreshAll-Entry");
        Connection conn = null;
        try {
            // The connection only proves the pool can serve one. If it cannot, the pool is closed
            // and E000A408 is raised before any table is cleared.
            if ((conn = dbpool.getConnection()) == null) {
                dbpool.closeConnectionPool();
                throw new EsbException("E000A408");
            }
            // appSysId falls back to host. When both are null, E000A002 is raised and no table is
            // cleared.
            if (appSysId == null && host == null) {
                throw new EsbException("E000A002",
                    "-Lack appSysId");
            }
            
            if (appSysId == null) {
                appSysId = host;
            }
            // Every flag is set before any table is cleared, so flag-checking refreshes stay out
            // while the tables are empty.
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
            
            actBinList.clear();
            
            esbRtnCodeMapping.clear();
            esbBizCodeCache.clear();
            appSysBizCodeCache.clear();
            
            boolean success = true;
            
            // The flags go back to null only after every table has been cleared, which allows
            // single-item refreshes again.
            if (success == true) {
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
            // EsbException is rethrown unchanged so its error code survives. Any other exception
            // is wrapped as E000A408.
            throw esbEx;
        } catch (Exception ex) {
            throw new EsbException("E000A408", ex);
        } finally {
            // The connection is returned to the pool on every path, including the exception paths.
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
            // As in refreshAll, the connection only checks that the pool is usable before the
            // table is cleared.
            if ((conn = dbpool.getConnection()) == null) {
            	dbpool.closeConnectionPool();
                throw new EsbException("E000A408");
            }
            // The flag marks this table as being refreshed while it is cleared, and is reset right
            // after.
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

    @Override
    public boolean refreshMsgStructure(String servID, String appSysID) {
        // Refreshes type 0 and then type 1. If type 0 fails, type 1 is not attempted and the
        // caller gets false.
        if (refreshMsgStructure(servID, appSysID, 0) == false) {
            return false;
        }

        if (refreshMsgStructure(servID, appSysID, 1) == false) {
            return false;
        }
        return true;
    }

    @Override
    public boolean refreshMsgStructure(String servID, String appSysID,
        int appSysType) {
        boolean success = false;
        Log.getInstance().stdDebug("CacheManager-RefreshMsgStructure-Entry");
        // A non-null msgFlag means another refresh is in progress, so this call returns false
        // instead of waiting for it.
        if (servID == null || appSysID == null || msgFlag != null) {
            return success;
        }
        // The flag is set for the whole retrieval and cleared before the null check, so a
        // structure that is not found does not block later refreshes.
        msgFlag = servID + appSysID;
        MessageStructure ms = retrieveMsgStructure(servID, appSysID,
            appSysType);
        msgFlag = null;

        if (ms == null) {
            return false;
        }

        // The cache key joins the three values with no separator: servID "S01", appSysID "APP" and
        // appSysType 1 give "S01APP1".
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
     * Synchronized because the cached Sequence is changed in place. Two callers must not read the
     * same next_sequence before either one increments it.
     */
    @Override
    public synchronized String getSequenceNo(String type_id) {
        Log.getInstance().stdDebug("CacheManager-getSequenceNo-Entry");
        String seqNo = null;

        // get the transaction sequence type by type_id
        TransSeqnoType tsnt = getTransSeqnoType(type_id);
        // Returns null when the type id is null or unknown, or when no sequence can be read.
        if (tsnt == null) {
            return null;
        }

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
            sequence = retrieveSequence(tsnt.type_sequence_name);
            if (sequence == null) {
                return null;
            }
            SequenceMapping.put(type_id, sequence);
        }

        // generate sequence no
        seqNo = NumberUtil.formatNumber(sequence.next_sequence, tsnt.seq_no_len);
        // The increment changes the object held in SequenceMapping, so the next caller sees the
        // advanced value without a new put.
        sequence.next_sequence += 1;
        
        Log.getInstance().stdDebug("CacheManager-getSequenceNo-exit");
        
        return seqNo;
    }

    /**
     * Returns null when the name is null or not a plain identifier, when no connection is
     * available, when the sequence returns no row, or on any error. Callers treat null as "no
     * sequence number".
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
        // Used when the catalog has no row for the sequence name.
        int increment = 1;
        try {
            conn = this.dbpool.getConnection();
            if (conn == null) {
                return sequence;
            }
            
            String dbName = conn.getMetaData().getDatabaseProductName();
            // DB2 is detected from the product name reported by the driver. Any other product gets
            // the Oracle-style "nextval from dual" form.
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
            // Unlike the NEXTVAL query, the catalog lookup binds the name as a parameter.
            pstmt2.setString(1, sequence_name);
            rs2 = pstmt2.executeQuery();
            if (rs2 != null && rs2.next()) {
                increment = rs2.getInt(1);
                
                // A zero or negative increment is treated as 1.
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

            // Long.valueOf throws NumberFormatException on a non-numeric value. The generic catch
            // then turns that into a null result.
            sequence = new Sequence(Long.valueOf(next_val).longValue(),
                Long.valueOf(next_val).longValue(), increment);
        } catch (SQLException sqle) {
            // fall back to the second data source
            try {
                // The retry runs the same queries after switching the data source type to
                // "dataSourceB". Only an SQLException from the first attempt leads here.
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
                
                dbpool.removeConnection(conn);
            }            
        } catch (Exception ex) {
            Log.getInstance().stdError(
                "retrieveSequence, sequence_name(" + sequence_name
                    + ") error: ");
            Log.getInstance().stdError(ex);

            dbpool.removeConnection(conn);
        } finally { // 这里需要关闭连接conn ，原因是这里一些提早的返回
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
     * Looks up the sequence type for type_id, first in the cache and then in the database.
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

            // Only non-null results are cached, so an unknown type_id goes to the database on
            // every call. An entry already present is never overwritten.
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

    } // end of getTransSeqnoType
}
