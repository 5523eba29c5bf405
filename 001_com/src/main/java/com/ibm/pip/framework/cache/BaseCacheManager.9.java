package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.CbodadSnMapping;
import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.IBSadSnMapping;
import com.ibm.pip.framework.cache.vo.ServiceSNMapping;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

public class BaseCacheManager implements ICacheManager, IConfigurable
{
	protected IDBPool dbpool;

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
		int tran = -1;
		try
		{
			conn = dbpool.getConnection();
			if (conn == null){return sn;}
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
			pstmt = conn.prepareStatement("select service_sn, service_date, account_no, amount, teller_id, trans_date "
					+ " from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ? and trans_date = "
					+ "(select max(trans_date) from SOA_SN_MAPPING where app_sys_id = ? and trans_sn = ?)");
			pstmt.setString(1,appSysID);
			pstmt.setString(2,transSn);
			pstmt.setString(3,appSysID);
			pstmt.setString(4,transSn);
			rs = pstmt.executeQuery();
			if(rs!=null){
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
			pstmt.setString(1,sn.getService_sn());
			pstmt.setString(2,sn.getService_time());
			pstmt.setString(3,sn.getTrans_sn());
			pstmt.setString(4,sn.getTrans_date());
			pstmt.setString(5,(sn.getAccount_no()!= null ? sn.getAccount_no() : ""));
			pstmt.setString(6,(sn.getAmount()!= null ? sn.getAmount() : ""));
			pstmt.setString(7,(sn.getTeller_id()!= null ? sn.getTeller_id() : ""));
			pstmt.setString(8,sn.getApp_sys_id());

			Log.getInstance().stdDebug(new StringBuilder("Store SERV SN Mapping ").append(sn.toString()).toString());
			Log.getInstance().recordInfo(new StringBuilder("Store SERV SN Mapping ").append(sn.toString()).toString());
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

	protected String formsFlag;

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
		String key = new StringBuilder(formidName).append("|").append(String.valueOf(respMsgid)).toString();
		if ( !key.equalsIgnoreCase(formsFlag) && ! "ALL".equalsIgnoreCase(formsFlag) && forms.containsKey(key)){
			result = forms.get(key);
			if (Log.getInstance().isDebugEnabled()){
				Log.getInstance().stdDebug(new StringBuilder("CacheManager getFormProperty, mapping key(").append(key).append(") from Cache, ").append(result).toString());
			}
		}else{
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

	protected Hashtable<String, ArrayList<FieldProperty>> forms = new Hashtable<String, ArrayList<FieldProperty>>();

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

	// Hashtable中存储虚拟柜员配置表信息，key是REQUESTSYSID+"."+CHANNELTYPE+"."+BRANCH_ID
	protected Hashtable<String, Object>	esbVirtualTeller	= new Hashtable<String, Object>();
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
				sysInstId = rs.getString("INST_SYSID").trim();
				requestsysId = rs.getString("REQUESTSYSID").trim();
				channelFlag = rs.getString("CHANNELTYPE").trim();
				branchId = rs.getString("BRANCH_ID").trim();
				VTBegin = rs.getString("VIRTUALTELLER_STR").trim();
				VTEnd = rs.getString("VIRTUALTELLER_END").trim();
				vt = new EsbVirtualTeller(sysInstId, requestsysId, channelFlag, branchId, VTBegin, VTEnd);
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

}
