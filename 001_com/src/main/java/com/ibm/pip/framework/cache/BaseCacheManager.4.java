package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.ActBinInfo;
import com.ibm.pip.framework.cache.vo.ChannelInfo;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.SDInfo;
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
 * Read-through cache of lookup data kept in Hashtables, loaded from the database through dbpool on
 * a miss. Each map has a companion flag field: "ALL" in a flag makes every lookup on that map go
 * to the database. For meta, extension, service and meta group data, a flag equal to one key
 * refreshes only that key.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable {
      
	protected Hashtable<String, MetaData> meta = new Hashtable<String, MetaData>();
		
	protected Hashtable<String, ExtensionMsg> extension = new Hashtable<String, ExtensionMsg>();
		
	protected Hashtable<String, ServsService> services = new Hashtable<String, ServsService>();	
			
	protected Hashtable<String, String> esbBizCodeCache = new Hashtable<String, String>();
	
	protected Hashtable<String, String> appSysBizCodeCache = new Hashtable<String, String>();
		

	/**
	 * A flag is compared case-insensitively with the lookup key or with "ALL"; null matches
	 * neither, so the cache is used normally.
	 */
	protected String metaFlag;

	protected String extFlag;

	protected String serviceFlag;

	/**
	 * Keyed by the group id as a decimal string, e.g. group 7 is stored under "7".
	 */
	private Hashtable<String, ArrayList<FieldProperty>> metaGroupData = new Hashtable<String, ArrayList<FieldProperty>>();
	
	protected String metaGroupFlag;
	
	private Hashtable<String, ActBinInfo> actBinList = new Hashtable<String, ActBinInfo>();
	
	protected String actBinListFlag;
	
	/**
	 * The only map keyed by Integer; getSDInfo boxes the int code before each lookup.
	 */
	private Hashtable<Integer, SDInfo> sdInfoList = new Hashtable<Integer, SDInfo>();
	
	protected String sdInfoListFlag;
	
	private Hashtable<String, String> rtnCodeMapping = new Hashtable<String, String>();
	
	protected String rtnCodeMappingListFlag;
	
	
	private Hashtable<String, String> revsServIDList = new Hashtable<String, String>();
	
	protected String revsServIDListFlag;
	
	
	private Hashtable<String, String> monitorTransMapping = new Hashtable<String, String>();
	
	protected String monitorTransMappingListFlag;
		
	protected IDBPool dbpool;
	

		
	/**
	 * Returns null when no connection is available, when no row matches, or when the query fails.
	 * Only the first matching row is used, and the result is not cached here.
	 */
	private ChannelInfo retrieveChannelInfo(String channel_id){		
		 
        ChannelInfo channelInfo = null;

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = dbpool.getConnection();
            
            
            // No connection means no lookup, and there is nothing to release in finally.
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
	
	@Override
	public MetaData getMetaData(int metaId) {
		MetaData md = null;
		// The int id is turned into its decimal string, e.g. 42 gives "42", so it can be compared
		// with metaFlag and used as the map key.
		String id = metaId + "";
			// Served from the cache only when the key is present and neither "ALL" nor this id is
			// flagged. A forced reload overwrites the cached entry.
			if (!id.equalsIgnoreCase(metaFlag) && !"ALL".equalsIgnoreCase(metaFlag)
					&& meta.containsKey(id)){
				md = (MetaData)meta.get(id);
			}	
			else{				
				md = retrieveMetaData(metaId);
				// A null result is not cached, so a missing id is queried again on every call.
				if(md != null){
					this.meta.put(id,md);
				}
			}
		return md;
	}
	
	 @Override
	 public String getEsbBizValue(String bizType,String appSysId,String bizValue){
	   	
	   	// Null or empty parts give null without touching the cache or the database.
	   	// Whitespace-only parts pass this check.
	   	if(bizType == null || "".equals(bizType) || appSysId == null || ("".equals(appSysId)) || bizValue == null || "".equals(bizValue)){
	   		return null;
	   	}

	   	// The cache key upper-cases and trims each part and joins them with no separator, e.g. "
	   	// ab ", "S1", "x" gives "ABS1X". The query binds only trimmed values in their original
	   	// case.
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
	            pstmt.setString(1, bizType.trim());
	            pstmt.setString(2, appSysId.trim());
	            pstmt.setString(3, bizValue.trim());
	           
	            rs = pstmt.executeQuery();
	            // Every matching row is stored under the same key, so the last row read is the one
	            // kept.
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
	        	        
	        // Read back from the cache, so a lookup with no matching row returns null and is not
	        // remembered. The next call queries again.
	        return esbBizCodeCache.get(key);	        
	   	}
	 }
	 
	 @Override
	 public String getAppSysBizValue(String bizType,String appSysId,String esbBizValue){
	   	
	   	// Null or empty parts give null with no cache or database access.
	   	if(bizType == null || "".equals(bizType) || appSysId == null || ("".equals(appSysId)) || esbBizValue == null || "".equals(esbBizValue)){
	   		return null;
	   	}

	   	// Same key scheme as getEsbBizValue, but held in a separate map, because this is the
	   	// reverse direction: ESB value to application value.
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
	            // With several matching rows, the last one read wins.
	            while (rs != null && rs.next()) {
	            	String bizValue = rs.getString(1);
	            	if(bizValue != null) {
	            		bizValue = bizValue.trim();
			        }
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
	        
	        // Null here means no row was found or the query failed. Neither outcome is cached.
	        return appSysBizCodeCache.get(key);
	   	}
	 }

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
		
		// The key is the id joined with the type, e.g. "APP1" and 2 give "APP12". A flagged id, or
		// "ALL", forces a reload even when the key is present.
		if (appSysID.equalsIgnoreCase(extFlag) || "ALL".equalsIgnoreCase(extFlag)
				|| !extension.containsKey(appSysID+appSysType)){
			
			extMsg = new ExtensionMsg(appSysID,appSysType);

			// "I" loads the request-side settings and "O" the response-side settings. Each side
			// needs its own field list and its own MAC and PIN flags.
			extMsg.req_ext = retrieveExtMsgFields(appSysID,"I", appSysType);			
			extMsg.req_ext_needMac = needMac(appSysID,"I", appSysType);
			extMsg.req_ext_needPin = needPin(appSysID,"I", appSysType);                        
									
			extMsg.res_ext = retrieveExtMsgFields(appSysID,"O",appSysType);
			extMsg.res_ext_needMac = needMac(appSysID,"O",appSysType);
			extMsg.res_ext_needPin = needPin(appSysID,"O",appSysType);  
			
			
			// Stored only when the key is absent and both field lists were found. A forced reload
			// of a key that is already cached is returned but does not replace the stored entry.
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
			extMsg = (ExtensionMsg)extension.get(appSysID+appSysType);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getExtensionMsg, appSysID(" + appSysID +
	        			"), appSysType(" + appSysType + ") from Cache !");
			}
		}
				
		return extMsg;			
	}
	
	
	@Override
	public ServsService getServsService(String servscode) {
	    Log.getInstance().stdDebug("CacheManager-getServsService-Entry");
	    ServsService ts = null;
	    
	    if(servscode == null) {
	    	return ts;
	    }
	    
		// A flagged code, or "ALL", reads from the database on every call. The result is stored
		// only if the code was not cached before, so a refresh does not replace an existing entry.
		if (servscode.equalsIgnoreCase(serviceFlag) || "ALL".equalsIgnoreCase(serviceFlag)
				|| !services.containsKey(servscode)){
			ts = retrieveService(servscode);
			
			if (Log.getInstance().isDebugEnabled())
				Log.getInstance().stdDebug("CacheManager getServsService, Servscode(" + servscode + ")+ from DB!");

			// A null result is not cached, so unknown codes hit the database each time.
			if(!services.containsKey(servscode) && ts != null) {
				this.services.put(servscode, ts);
			}
		}
		else{
			ts = (ServsService) services.get(servscode);
			if (Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug("CacheManager getServsService, Servscode(" + servscode + ")+ from Cache!");
			}
		}
	  
	    Log.getInstance().stdDebug("CacheManager-getServsService-exit");
	    return ts;
	}
	
	
	@Override
	public ArrayList<FieldProperty> getMetaGroupData(int metaGroupID){
		Log.getInstance().stdDebug("CacheManager-getMetaGroup-Entry");

		ArrayList<FieldProperty> al = null;
		String id = metaGroupID + "";
			// Same rule as getMetaData: the cache is bypassed when the group id or "ALL" is
			// flagged, and a reload overwrites the cached list.
			if (!id.equalsIgnoreCase(metaGroupFlag) && !"ALL".equalsIgnoreCase(metaGroupFlag)
					&& metaGroupData.containsKey(id)){
				al = (ArrayList<FieldProperty>)metaGroupData.get(id);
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
	
	
	@Override
	public ActBinInfo getActBin(String actBin){
		Log.getInstance().stdDebug("CacheManager-getActBin-Entry");
		ActBinInfo actPinInfo = null;
		
		if(actBin == null) {
			return actPinInfo;
		}
		
		// Only "ALL" bypasses this cache. A single bin cannot be flagged for refresh.
		if (!"ALL".equalsIgnoreCase(actBinListFlag)
				&& actBinList.containsKey(actBin)){
			actPinInfo = (ActBinInfo) actBinList.get(actBin);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getActBin, actPin(" + actBin + ") from Cache!");
			}
		}
		else{
			// The value is read back from actBinList after a successful retrieve, so this relies
			// on retrieveActBin having stored it under the same key.
			boolean rc = retrieveActBin(actBin);
			if ( rc == false) {
				return null;
			}
			else {			
				actPinInfo = (ActBinInfo) actBinList.get(actBin);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getActBin, actPin(" + actBin + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getActBin-exit");
	    return actPinInfo;
	}
	
	
	@Override
	public SDInfo getSDInfo(int sdCode){
		Log.getInstance().stdDebug("CacheManager-getSDInfo-Entry");
		SDInfo sdInfo = null;
		
		// Code 0 is treated as absent and returns null without any lookup.
		if(sdCode == 0) {
			return sdInfo;
		}
		
		// Only "ALL" bypasses this cache; a single code cannot be flagged.
		if (!"ALL".equalsIgnoreCase(sdInfoListFlag)
				&& sdInfoList.containsKey(new Integer(sdCode))){
			sdInfo = (SDInfo) sdInfoList.get(new Integer(sdCode));
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getSDInfo, sdCode(" + sdCode + ") from Cache!");
			}
		}
		else{
			// A true result is expected to mean the entry is now in sdInfoList under the boxed
			// code.
			boolean rc = retrieveSDInfo(sdCode);
			if ( rc == false) {
				return null;
			}
			else {			
				sdInfo = (SDInfo) sdInfoList.get(new Integer(sdCode));
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getSDInfo, sdCode(" + sdCode + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getSDInfo-exit");
	    return sdInfo;
	}
	
	
	@Override
	public String getRtnCodeMapping(String locSysID, String locRtnCode, String targetSysID){
		Log.getInstance().stdDebug("CacheManager-getRtnCodeMapping-Entry");
		String targetRtnCode = null;
		
		// Any null part gives null. The three parts are joined with no separator to form the cache
		// key.
		if(locSysID == null || locRtnCode == null || targetSysID == null) {
			return targetRtnCode;
		}
		
		if (!"ALL".equalsIgnoreCase(rtnCodeMappingListFlag)
				&& rtnCodeMapping.containsKey(locSysID+locRtnCode+targetSysID)) {
			targetRtnCode = (String) rtnCodeMapping.get(locSysID+locRtnCode+targetSysID);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getRtnCodeMapping, targetRtnCode(" + targetRtnCode + ") from Cache!");
			}
		}
		else{
			// After a true result, the mapping is read back from rtnCodeMapping under the same
			// joined key.
			boolean rc = retrieveRtnCodeMapping(locSysID, locRtnCode, targetSysID);
			if ( rc == false) {
				return null;
			}
			else {			
				targetRtnCode = (String) rtnCodeMapping.get(locSysID+locRtnCode+targetSysID);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getRtnCodeMapping, targetRtnCode(" + targetRtnCode + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getRtnCodeMapping-successful");
	    return targetRtnCode;
	}
	
	
	@Override
	public String getRevsServID(String servID){
		Log.getInstance().stdDebug("CacheManager-getRevsServID-Entry");
		String revsServID = null;
		
		if(servID == null) {
			return revsServID;
		}
		
		// Only "ALL" bypasses this cache.
		if (!"ALL".equalsIgnoreCase(revsServIDListFlag)
				&& revsServIDList.containsKey(servID)){
			revsServID = (String) revsServIDList.get(servID);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getRevsServID, revsServID(" + revsServID + ") from Cache!");
			}
		}
		else{
			// After a successful retrieve, the reverse service id is read from revsServIDList.
			boolean rc = retrieveRevsServID(servID);
			if ( rc == false) {
				return null;
			}
			else {			
				revsServID = (String) revsServIDList.get(servID);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getRevsServID, revsServID(" + revsServID + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getRevsServID-successful");
	    return revsServID;
	}
	
	
	@Override
	public String getMonitorTransCode(String sTransCode){
		Log.getInstance().stdDebug("CacheManager-getMonitorTransCode-Entry");
		String mTransCode = null;
		
		if(sTransCode == null) {
			// sTransCode is null here, so this returns null.
			return sTransCode;
		}
		
		// Only "ALL" bypasses this cache; otherwise a cached code is returned directly.
		if (!"ALL".equalsIgnoreCase(monitorTransMappingListFlag)
				&& monitorTransMapping.containsKey(sTransCode)){
			mTransCode = (String) monitorTransMapping.get(sTransCode);
			if (Log.getInstance().isDebugEnabled()) {
	        	Log.getInstance().stdDebug("CacheManager getMonitorTransCode, mTransCode(" + mTransCode + ") from Cache!");
			}
		}
		else{
			// After a successful retrieve, the monitor code is read from monitorTransMapping.
			boolean rc = retrieveMonitorTransCode(sTransCode);
			if ( rc == false) {
				return null;
			}
			else {			
				mTransCode = (String) monitorTransMapping.get(sTransCode);
				if (Log.getInstance().isDebugEnabled()) {
		        	Log.getInstance().stdDebug("CacheManager getMonitorTransCode, mTransCode(" + mTransCode + ") from DB!");
				}
			}
		}
		Log.getInstance().stdDebug("CacheManager-getMonitorTransCode-successful");
	    return mTransCode;
	}
}
