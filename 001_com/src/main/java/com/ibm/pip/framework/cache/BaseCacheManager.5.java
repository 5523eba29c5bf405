package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.AppInfo;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.MonitorMsgCfg;
import com.ibm.pip.framework.cache.vo.MonitorRtnCodeMapping;
import com.ibm.pip.framework.cache.vo.MonitorServMsg;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <p>
 * Title: IBM PIP
 * </p>
 * <p>
 * Description: Base cache manager, the class implements ICacheManager and IConfigurable interfaces.
 * It load all caches of this system, includes: 1. MetaData 2. Service controls 3. DDC activebin 4. SD data 5. Monitor return code.
 * </p>
 */
public class BaseCacheManager
    implements ICacheManager, IConfigurable {

  protected Hashtable<String, MessageStructure> msgStructures = new Hashtable<String, MessageStructure>();
  protected Hashtable<String, MetaData> meta = new Hashtable<String, MetaData>();
  protected Hashtable<String, ExtensionMsg> extension = new Hashtable<String, ExtensionMsg>();
  protected Hashtable<String, ServsService> services = new Hashtable<String, ServsService>();

  private Hashtable<String, MonitorRtnCodeMapping> monitorRtnCodeMapping = new Hashtable<String, MonitorRtnCodeMapping>();
  /**
   * Setting this to "ALL" (any case) makes every return-code lookup bypass the cache. Each flag
   * below does the same for its own table.
   */
  protected String monitorRtnCodeMappingListFlag;

  private Hashtable<Integer, MonitorMsgCfg> monitorMsgCfgList = new Hashtable<Integer, MonitorMsgCfg>();
  protected String monitorMsgCfgListFlag;

  private Hashtable<String, MonitorServMsg> monitorServMsgList = new Hashtable<String, MonitorServMsg>();
  protected String monitorServMsgListFlag;

  protected String appListFlag;
  private Hashtable<String, AppInfo> htAppList = new Hashtable<String, AppInfo>();

  /**
   * All database access goes through this pool. A connection is removed from the pool when an
   * error occurs and released in the finally block.
   */
  protected IDBPool dbpool;

  /**
   * @param appSysId String
   * @param sRtnCode String
   * @return MonitorRtnCodeMapping
   */
  public MonitorRtnCodeMapping getMonitorRtnCode(String appSysId,
                                                 String sRtnCode) {
    Log.getInstance().stdDebug("CacheManager-getMonitorRtnCode-Entry");
    MonitorRtnCodeMapping rtnCode = null;
    // A null id or code returns null without touching the cache or the database.
    if (appSysId == null || sRtnCode == null) {
      return rtnCode;
    }
    // The key is the trimmed system id followed by the trimmed return code, with no separator.
    // When the flag is "ALL" (any case), the cache is never consulted and every call goes to the
    // database.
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
        // After a successful retrieve the value is read back from the map, so the result depends
        // on the retrieve step having stored it under this same key.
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
    // An empty cache also forces a reload, so a table that is empty in the database is fetched on
    // every call.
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
    if ("ALL".equalsIgnoreCase(this.monitorServMsgListFlag) ||
        !this.monitorServMsgList.containsKey(servId)) {
      // A fresh object is built on every database path. It is cached only if the id was absent and
      // a message list came back, so with the "ALL" flag an existing entry is never replaced.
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
    // An empty id is rejected the same way as null.
    if (appSysId == null || appSysId.length() <= 0) {
      return app;
    }
    if ("ALL".equalsIgnoreCase(this.appListFlag) ||
        !this.htAppList.containsKey(appSysId)) {
      // A miss reloads the whole application list, not just this id. An id the database doesn't
      // have stays absent, so each later lookup for it reloads the list again.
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
      conn = this.dbpool.getConnection();
      // If no connection is available, the load fails without logging anything.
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
        // The first failing step ends the load with false. Structures already cached are kept, and
        // the later steps are not run.
        if(!this.load(servID, appSysID, appSysType)){
          return false;
        }
        if(!this.loadService(servID)){
          return false;
        }
      }
      // Extensions, reference lists, monitor data and applications are loaded once for the host,
      // after every service row has been processed.
      if(!this.loadExt(host)){
        return false;
      }
      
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
      // This step returns the loaded table instead of a flag, and null means it failed.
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
      // On any error the connection is removed from the pool and the load reports failure.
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
      // Close errors are ignored so that they cannot hide the load result.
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
    // A row with a null service or system id is skipped and counted as success, so it doesn't stop
    // the load.
    if(servID == null || appSysID == null){
      return true;
    }
    // The cache key joins the three values with no separator, e.g. "S01", "APP" and type 1 give
    // "S01APP1".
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
      for (int i = 0; i < reqCount; i++) {
        field = ms.reqTotalFields.get(i);
        // Metadata is keyed by the decimal text of metaId, e.g. 42 becomes "42". Request and
        // response fields share the same map, so each id is fetched only once.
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
      
      // The structure is cached only after all of its metadata is loaded, so a failure above
      // leaves no entry and a later call retries. Metadata entries added before the failure stay
      // in the cache.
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
    if (servscode != null && !services.containsKey(servscode)) {
      if (Log.getInstance().isDebugEnabled()) {
        Log.getInstance().stdDebug("Load ServiceType, Servscode=" + servscode +" from DB.");
      }
      // A service with no database record is not an error. Nothing is cached for it, so the next
      // call for it queries again.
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

  protected boolean loadExt(String host) {
    Log.getInstance().stdDebug("CacheManager-LoadExt-Entry");
    if(host != null && !extension.containsKey(host)){
      if(Log.getInstance().isDebugEnabled()){
        Log.getInstance().stdDebug("Load host extension, host(" + host + ") from DB.");
      }
      ExtensionMsg extMsg = new ExtensionMsg(host, 0);
      // "I" selects request fields and "O" selects response fields. A null result means the list
      // set by the constructor is kept.
      ArrayList<FieldProperty> req_ext = this.retrieveExtMsgFields(host, "I", 0);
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
      // Both variants are stored under the host followed by the type digit, e.g. host "HOSTA"
      // gives keys "HOSTA0" and "HOSTA1". Metadata for every field is loaded before the put, so a
      // failed metadata lookup leaves no entry for that variant.
      extension.put(host + 0, extMsg);
      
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
      extension.put(host + 1, extMsg);
      Log.getInstance().stdDebug("CacheManager-LoadExt-successful");
      return true;
    }
    else{
      return true;
    }
  }
  
  private ArrayList<FieldProperty> retrieveExtMsgFields(String host,
      String msgType, int appSysType) {
    // A null return means failure: no host, no connection, or an error while reading. No matching
    // rows gives an empty list instead.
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
        // Only the exact value "1" turns encryption on. Any other value, or null, leaves it off.
        if ("1".equals(encrypt)) {
          needErpt = true;
        }

        defValue = rs.getString(8);
        if (defValue != null) {
          defValue = defValue.trim();
        }
        dim = rs.getInt(9);
        // A negative dimension is clamped to 0.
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
        // Unlike the other text columns, this value is passed on untrimmed.
        lengthContType = rs.getString(11);

        isMap = rs.getInt(12);
        if (isMap == 0) {
          isMap = 0;
        }
        else if (isMap == 1) {
          isMap = 1;
        }

        // field_mac_type must not be null. A null here throws inside the loop, the catch below
        // handles it, and the whole list comes back null. "Y" in any case enables the MAC.
        strNeedMac = rs.getString(13).trim();
        bNeedMac = false;
        if ("Y".equalsIgnoreCase(strNeedMac)) {
          bNeedMac = true;
        }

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
}
