package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.ChannelInfo;
import com.ibm.pip.framework.cache.vo.ExtensionMsg;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.cache.vo.TransSeqnoType;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class BaseCacheManager implements ICacheManager,IConfigurable {
	protected Hashtable<String, MessageStructure> msgStructures = new Hashtable<String, MessageStructure>();
	protected Hashtable<String, TransSeqnoType> TransSeqnoType = new Hashtable<String, TransSeqnoType>();
	
	protected Hashtable<String,ServIDMapping>servIDMapping = new Hashtable<String,ServIDMapping>();
	
	protected Hashtable<String,MetaData>meta = new Hashtable<String,MetaData>();
	
	protected Hashtable<String,ExtensionMsg>extension = new Hashtable<String,ExtensionMsg>();
	
	protected Hashtable<String,ServsService>services = new Hashtable<String,ServsService>();
	
	/**
	 * 存放通路信息
	 */
	private Hashtable<String,ChannelInfo> esbChannelInfo = new Hashtable<String,ChannelInfo>();
	
	/**
	 * 存放返回码和返回报文之间的映射关系的列表
	 */
	protected Hashtable<String,RtnCodeMsg> esbRtnCodeMapping = new Hashtable<String,RtnCodeMsg>();
	
	protected String msgFlag;
	
	protected String servIDMappingFlag;
	
	protected String metaFlag;
	
	protected String extFlag;
	
	protected String serviceFlag;
	
	protected String channelInfoFlag;
	
	private String host;//当前pip本地所属智能节点
	
	protected IDBPool dbpool;
	
	
	/**
	 * Loads one row from trans_seqno_type by type_id; returns null for a null id, no connection, a
	 * missing row, any null column or a non-positive seq_no_len.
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
			
			// getInt gives 0 for an SQL NULL, so a NULL seq_no_len is rejected by the > 0 test
			// here.
			if(type!=null&&type_name!=null&&type_sequence_name!=null&&seq_no_len>0){
				tsnt = new TransSeqnoType(type, type_name, type_sequence_name, seq_no_len);
			}else{
				Log.getInstance().stdInfo("retrieveTransSeqnoType data fail，type_id="+type_id);
			}
		} catch (Exception sqle) {
			//如果主数据源报错走从数据源
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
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
	

	
	@Override
	@SuppressWarnings("resource")
	public RtnCodeMsg getRtnCodeMsg(String locapp, String loccode, String locmsg, String targetapp) {
		if (locapp == null || "".equals(locapp) || loccode == null || "".equals(loccode) || targetapp == null || "".equals(targetapp)) {
			return null;
		}
		// Parts are joined with no separator, e.g. "A01" + "0001" + "B02" gives "A010001B02".
		// locmsg is not part of the key.
		String key = locapp + loccode + targetapp;
		RtnCodeMsg rcm = null;
		// A cached entry is returned as is, so locmsg from a later call does not replace the one
		// stored first.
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
			if (rs != null && rs.next()) {
				String targetCode = rs.getString(1);
				String targetMsg = rs.getString(2);
				rcm = new RtnCodeMsg(locapp, loccode, locmsg, targetapp, targetCode, targetMsg);
				this.esbRtnCodeMapping.put(key, rcm);
			} else {
				// With no mapping row, the local code and message pass through unchanged, and this
				// result is cached too, so later calls skip the database for this key.
				rcm = new RtnCodeMsg(locapp, loccode, locmsg, targetapp, loccode, locmsg);
				this.esbRtnCodeMapping.put(key, rcm);
			}
		} catch (SQLException sqle) {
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
	
	@Override
	public boolean refreshServIDMapping(String appSysID,String servID) {
		Log.getInstance().stdDebug("CacheManager-RefreshServIDMapping-Entry");
		if(appSysID==null||servID==null){
    		return false;
    	}
    	// A non-null flag marks a refresh in progress; a second refresh returns false instead of
    	// waiting. The flag is cleared before the result is checked, so a failed load does not
    	// leave it set.
    	if(servIDMappingFlag!=null)//正在更改
    		return false;
    	else
    		servIDMappingFlag =appSysID+servID;
    	ServIDMapping sim = retrieveServIDMapping(appSysID,servID);
    	servIDMappingFlag =null;
    	if(sim==null)
    		return false;
		// Unlike the get methods, a refresh overwrites an existing entry.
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
		// Cache key is the decimal text of metaId, e.g. 42 gives "42".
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
		// Refreshes type 0 first, then type 1; a failure on type 0 skips type 1.
		if(!this.refreshExtMsg(host, 0)){
			return false;
		}
		if(!this.refreshExtMsg(host, 1)){
			return false;
		}
		return true;
	}





	@Override
	public boolean refreshExtMsg(String appSysId, int appSysType) {
		Log.getInstance().stdDebug("CacheManager-refreshExtMsg-Entry");
		// A null appSysId falls back to the host field; if both are null, or another ext refresh
		// is running, nothing is done.
		if ((appSysId == null && host == null) || extFlag != null) {
			return false;
		}
		if (appSysId == null) {
			appSysId = host;
		}
		extFlag = appSysId;
		ExtensionMsg extMsg = new ExtensionMsg(appSysId, appSysType);
		extMsg.req_ext = this.retrieveExtMsgFields(appSysId, "I", appSysType);
		extMsg.res_ext = this.retrieveExtMsgFields(appSysId, "O", appSysType);
		extFlag = null;
		// Stored only when both request ("I") and response ("O") field sets loaded, but true is
		// returned either way.
		if (extMsg != null && extMsg.req_ext != null && extMsg.res_ext != null) {
			// Key is the id followed by the type, e.g. "APP1" and 0 give "APP10".
			this.extension.put(appSysId + appSysType, extMsg);//应用系统标识+应用系统类型
		}
		Log.getInstance().stdDebug("CacheManager refreshExtMsg, host(" + appSysId + ") is exit!");
		return true;
	}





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
		// While a refresh is flagged for this servID + appSysID (without the type) or for "ALL",
		// the cache is bypassed and the database is read.
		if ((servID + appSysID).equalsIgnoreCase(this.msgFlag) || "ALL".equalsIgnoreCase(this.msgFlag) 
				|| !this.msgStructures.containsKey(servID + appSysID + appSysType)) {//文档结构是否在缓存中
			ms = retrieveMsgStructure(servID, appSysID, appSysType);//从数据库获得文档结构
			// A database read here never replaces an entry that is already cached; only a missing
			// one is added.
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

	
	@Override
	public ServIDMapping getServIDMapping(String appSysID, String reqAppServID){
		Log.getInstance().stdDebug("CacheManager-getServIDMapping-Entry");
		ServIDMapping sim = null;
		if((appSysID==null)||(reqAppServID==null))
			return sim;
		
		// Same bypass rule as getMsgStructure: a matching servIDMappingFlag or "ALL" forces a
		// database read.
		if((appSysID+reqAppServID).equalsIgnoreCase(this.servIDMappingFlag)||"ALL".equalsIgnoreCase(this.servIDMappingFlag)
				||!this.servIDMapping.containsKey(appSysID+reqAppServID)){
			sim = retrieveServIDMapping(appSysID, reqAppServID);
			// A null result is not cached, so a missing mapping is looked up again on every call.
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

	@Override
	public ChannelInfo getChannelInfo(String channel_id) {
		ChannelInfo channelInfo = null;
		// channel_id must not be null; it is dereferenced before any check. The cache is used only
		// when no refresh flag matches this id or "ALL".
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
	
	
}
