package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.AppInfo;
import com.ibm.pip.framework.cache.vo.ChannelSecurity;
import com.ibm.pip.framework.cache.vo.ESBRule;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.MonitorMsgCfg;
import com.ibm.pip.framework.cache.vo.MonitorMsgMapping;
import com.ibm.pip.framework.cache.vo.MonitorServMsg;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Caches configuration rows read through dbpool. Lookups that miss the cache reload from the
 * database. Each Hashtable call is synchronized on its own, but a containsKey followed by a get or
 * a reload is not one atomic step.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable {

    /**
     * 报文结构缓存
     */
    protected Hashtable<String, MessageStructure> msgStructures = new Hashtable<String, MessageStructure>();

    /**
     * ESB所用META数据缓存
     */
    protected Hashtable<String, MetaData> meta = new Hashtable<String, MetaData>();

    /**
     * 扩展消息缓存数据
     */
    protected Hashtable<String, ExtensionMsg> extension = new Hashtable<String, ExtensionMsg>();

    /**
     * 交易码与服务ID映射关系缓存数据
     */
    protected Hashtable<String, ServsService> services = new Hashtable<String, ServsService>();

    /**
     * 用来表示加载所有消息结构
     */
    protected String msgFlag;

    /**
     * 用来表示加载所有交易码与服务ID映射关系
     */
    protected String servIDMappingFlag;

    /**
     * 用来表示加载所有META信息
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
     * getSequences returns false while this is null. It only gates the call; the statement
     * actually run is SEQUENCE_SQL.
     */
    private String sequenceObj = null;

    private String SEQUENCE_SQL;

    /** 标准映射缓存 格式为：ruleID.value-->目标值 */
    private Hashtable<String, String> stdMapping = new Hashtable<String, String>();

    /**
     * The lookup key is compared against this flag. If the flag equals the key, or equals "ALL" in
     * any case, the cache is bypassed and the rule is reloaded from the database.
     */
    protected String stdMappingFlag;

    /** 渠道安全配置缓存 */
    private Hashtable<String, ChannelSecurity> channelList = new Hashtable<String, ChannelSecurity>();

    /**
     * Same convention as stdMappingFlag, matched against the channel ID.
     */
    protected String channelListFlag;

    /** 标准规则缓存 */
    private Hashtable<String, ESBRule> stdRules = new Hashtable<String, ESBRule>();

    /**
     * Same convention as stdMappingFlag, matched against the rule ID.
     */
    protected String stdRuleFlag = null;

    /** 返回码映射对照表 格式为：LOC_SYS_ID+LOC_RTN_CODE+TARGET_SYS_ID-->TARGET_RTN_CODE */
    private Hashtable<String, String> rtnCodeMapping = new Hashtable<String, String>();

    /** 记录交易冲正交易列表 格式为：SUB_SERV_ID-->REVERSAL_SUB_SERV_ID */
    private Hashtable<String, String> revsServIDList = new Hashtable<String, String>();

    /** 记录对外监控消息列表 格式为：SERV_ID-->MonitorServMsg */
    private Hashtable<String, MonitorServMsg> monitorServMsgList = new Hashtable<String, MonitorServMsg>();

    /** 应用系统列表 格式为：APP_SYS_ID-->AppInfo */
    private Hashtable<String, AppInfo> htAppList = new Hashtable<String, AppInfo>();

    private String host;

    // 数据库缓存变量
    protected IDBPool dbpool;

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

        // Any null part returns false before a connection is taken, so nothing is cached.
        if (locSysID == null || locRtnCode == null || targetSysID == null) {
            return false;
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = (Connection) dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select target_rtn_code "
                + " from SOA_RTNCODE_MAPPING where loc_sys_id = ? and loc_rtn_code = ? and target_sys_id = ?";

            //执行一个sql语句获取到返回记录
            pstmt = (PreparedStatement) conn.prepareStatement(sql);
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

                // The key is the three parts joined with no separator, e.g. "S1" + "0000" + "T2"
                // gives "S10000T2". Readers must build the key the same way. A null target code
                // makes Hashtable.put throw; the generic catch below then returns false.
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
            // The finally block also runs on the early return when no connection was obtained, and
            // on both catch paths.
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
            conn = (Connection) dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            // Full-table load. Rows are added to the existing map without clearing it, so entries
            // loaded earlier stay even if their rows are gone.
            String sql = "select loc_sys_id, loc_rtn_code, target_sys_id, target_rtn_code " + " from SOA_RTNCODE_MAPPING";
            //执行一个sql语句获取到返回记录
            pstmt = (PreparedStatement) conn.prepareStatement(sql);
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

                // Concatenation turns a null column into the text "null" inside the key, e.g. null
                // + "0000" + "T2" gives "null0000T2".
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
            conn = (Connection) dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select reversal_sub_serv_id from sub_serv_structure where sub_serv_id = ?";
            //执行一个sql语句获取到返回记录
            pstmt = (PreparedStatement) conn.prepareStatement(sql);
            pstmt.setString(1, servID);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String revsServID = rs.getString(1);

                // Hashtable rejects null values, so a missing reversal ID is stored as "". Callers
                // test for empty, not null.
                revsServID = (revsServID == null) ? "" : revsServID;

                if (Log.getInstance().isDebugEnabled()) {
                    Log.getInstance().stdDebug(
                        "retrieveRevsServID: get reversal service id from db: |revsServID|" + revsServID);
                }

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
            conn = (Connection) dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            // Adds to revsServIDList without clearing it first.
            String sql = "select sub_serv_id, reversal_sub_serv_id from sub_serv_structure";
            //执行一个sql语句获取到返回记录
            pstmt = (PreparedStatement) conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String servID = rs.getString(1);
                String revsServID = rs.getString(2);

                revsServID = (revsServID == null) ? "" : revsServID;

                // A null sub_serv_id makes put throw. The generic catch returns false, and rows
                // stored before it remain.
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
            conn = (Connection) dbpool.getConnection();
            if (conn == null) {
                return false;
            }

            String sql = "select serv_id from SOA_SERV_LIST ";
            //执行一个sql语句获取到返回记录
            pstmt = (PreparedStatement) conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            //返回记录
            while (null != rs && rs.next()) {
                //先保存在变量中
                String servId = rs.getString(1);
                // Each serv_id gets a fresh MonitorServMsg that replaces any earlier entry for
                // that ID.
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
            conn = (Connection) dbpool.getConnection();
            if (conn == null) {
                return false;
            }
            // Column order here must match the getter indexes below. getInt yields 0 for a SQL
            // NULL in the numeric columns.
            String sql = "select apps_sys_id, apps_sys_name, apps_sys_type, apps_sys_ip, apps_sys_port, "
                + "apps_sys_status, apps_sys_desc, apps_reversal_delay_short, apps_reversal_delay_long, apps_reversal_short_times, " 
                + "front_flow_limit, backed_flow_limit, gen_mac_rule, function_map "
                + "FROM APPS_SYS_LIST";
            // 请注意字段顺序
            pstmt = (PreparedStatement) conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while (null != rs && rs.next()) {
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
                // The map key is the trimmed ID, while setId keeps the untrimmed value; look apps
                // up by the trimmed form. A null ID throws here and the method returns false,
                // keeping the apps already added.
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
        // Only these four tables and their flags are reset. The mapping, rule, channel,
        // return-code, reversal, monitor and app caches keep their entries.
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
        // Always reports a healthy status. The count given is the number of cached message
        // structures.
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
            conn = (Connection) dbpool.getConnection();
            // The connection is already taken when sequenceObj is checked. The finally block still
            // hands it back to the pool on this return.
            if (conn == null || this.sequenceObj == null) {
                return false;
            }

            pstmt = (PreparedStatement) conn.prepareStatement(SEQUENCE_SQL);

            rs = pstmt.executeQuery();

            // Results are appended to the caller's list, which is not cleared. If a later row
            // throws, the values added so far stay in the list even though false is returned.
            while (null != rs && rs.next()) {
                String str = rs.getString(1);
                // Null or non-numeric values are skipped silently, since Long.parseLong throws
                // NumberFormatException for both.
                try {
                    long longVal = Long.parseLong(str);
                    // With mod > 0 the value is reduced, e.g. 1234567 % 10000 gives 4567. A
                    // negative value keeps its sign: -7 % 5 gives -2. With mod <= 0 the value is
                    // kept as read.
                    if (mod > 0) {
                        longVal %= mod;
                    }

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

    private String genMappingKey(String ruleID, String value) {
        // For example, rule "R01" and value "A" give "R01.A". The same form must be used when
        // stdMapping is filled.
        return ruleID + "." + value;
    }

    @Override
    public String getESBTargetMappingValue(String ruleID, String value) {
        Log.getInstance().stdDebug("CacheManager-getESBTargetMappingValue-Entry");

        // A null or blank ruleID is rejected, but an empty value is allowed and gives a key like
        // "R01.".
        if (ruleID == null || "".equals(ruleID.trim()) || value == null) {
            Log.getInstance().stdDebug("Input ruleID or value is null");
            return null;
        }

        String key = genMappingKey(ruleID, value);
        String result = null;
        //从缓存中获取
        if (!key.equalsIgnoreCase(stdMappingFlag) && !"ALL".equalsIgnoreCase(stdMappingFlag)
            && stdMapping.containsKey(key)) {
            result = (String) stdMapping.get(key);
            //如果不存在，则取*代表的
            if (result == null) {
                result = (String) stdMapping.get("*");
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
            // The reload's result is ignored. If loading fails or the value has no row, the lookup
            // falls through to the "*" entry or returns null.
            result = (String) stdMapping.get(key);
            //如果不存在，则取*代表的
            if (result == null) {
                // The fallback key is the bare "*", not "ruleID.*", so one default entry serves
                // every rule.
                result = (String) stdMapping.get("*");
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
            result = (ESBRule) stdRules.get(ruleID);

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

    @Override
    public ChannelSecurity getChannelSecurity(String channelID) {
        Log.getInstance().stdDebug("CacheManager-getChannelSecurity-Entry");

        ChannelSecurity result = null;
        // A null channel ID is never looked up. It gets a default with both password and security
        // checks switched on.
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
            result = (ChannelSecurity) channelList.get(channelID);

            Log.getInstance().stdDebug("CacheManager getChannelSecurity from Cache!");

            if (Log.getInstance().isDebugEnabled() && result != null) {
                Log.getInstance().stdDebug("Channel [" + channelID + "] security: " + result.toString());
            }
        }
        else {
            //如果不存在则从数据库中获取
            this.retrieveESBChannelList();

            Log.getInstance().stdDebug("CacheManager getChannelSecurity from DB!");

            //取出ChannelSecurity
            result = (ChannelSecurity) channelList.get(channelID);

            if (Log.getInstance().isDebugEnabled() && result != null) {
                Log.getInstance().stdDebug("Channel [" + channelID + "] security: " + result.toString());
            }
        }

        Log.getInstance().stdDebug("CacheManager-getChannelSecurity-successful");

        // A channel still unknown after the reload gets the same default as a null ID, with both
        // checks switched on.
        if (result == null) {
            Log.getInstance().stdWarn("CacheManager-getChannelSecurity-result is null, channelID is: " + channelID);
            result = new ChannelSecurity();
            result.setPwdSecurity(true);
            result.setSecSecurity(true);
        }
        return result;
    }

}
