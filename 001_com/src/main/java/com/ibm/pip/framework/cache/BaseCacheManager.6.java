package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MessageStructure;
import com.ibm.pip.framework.cache.vo.ServIDMapping;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads message-control, message-structure and service-ID mapping rows through dbpool; each lookup
 * borrows one connection and hands it back in its finally block.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable {


	/**
	 * 判断某个报文是否需要MAC校验.
	 * @param	host	应用系统id
	 * @param	msgType	报文类型(I=request,O=response)
	 * @param	appSysType	应用系统类型(0=requester)
	 * @return 是否需要MAC校验
	 */
	private boolean needMac(String host, String msgType, int appSysType) {
		// A null host is answered false without touching the database.
		if (host == null)
			return false;

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = dbpool.getConnection();
			if (conn != null) {
				pstmt = conn.prepareStatement("select count(*) from SOA_MESSAGE_CONTROL where field_mac_type='1' and apps_sys_id= ? and message_cont_type= ? and apps_sys_type= ?");
				pstmt.setString(1, host);
				pstmt.setString(2, msgType);
				pstmt.setInt(3, appSysType);
				rs = pstmt.executeQuery();
				if (rs != null) {
					if (rs.next()) {
						int ms = rs.getInt(1);
						// One or more control rows flagged for MAC is enough to require the check.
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
			// On any failure the connection is removed from the pool and the method falls through
			// to false, so a database error reads as "no MAC check".
			dbpool.removeConnection(conn);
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
		// Same lookup as needMac, but keyed on field_encrypt_type instead of field_mac_type.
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
			// As in needMac, an error is logged and reported as "no PIN check".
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
		// A requester system (type 0) is matched on req_serv_id, any other type on serv_id; the
		// same SQL serves both the request ("I") and response ("O") lookups below.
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
				// If no row matches, the id stays 0 and the service id stays null, and the
				// structure is still built with those values.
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
					if (rs.next()) {
						reqId = rs.getInt(1);
						serviceId = rs.getString(2);
					}
				}
				//释放请求报文查询的资源
				if (rs != null) {
					rs.close();
				}
				pstmt.close();
				pstmt = conn.prepareStatement(servBodySql);
				pstmt.setString(1, servID);
				pstmt.setString(2, appSysID);
				pstmt.setInt(3, appSysType);
				pstmt.setString(4, "O");
				rs = pstmt.executeQuery();
				if (rs != null) {
					if (rs.next()) {
						resId = rs.getInt(1);
						// When both rows exist, the service id from the response row replaces the
						// one from the request row.
						serviceId = rs.getString(2);
					}
				}
				ms = new MessageStructure(reqId, resId, serviceId);
				if (ms != null) {
					//获取请求报文信息
					ArrayList<FieldProperty> reqFields = retrieveTotalFields(conn, ms.reqMsgId, "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? order by field_sequence");
					// A null list leaves whatever field list the new structure started with.
					if (reqFields != null) {
						ms.reqTotalFields = reqFields;
					}
					// The field-level MAC and PIN checks run on the same open connection before it
					// is released.
					ms.req_field_needMac = needMac(conn, ms.reqMsgId);
					ms.req_field_needPin = needPin(conn, ms.reqMsgId);
					
					//获取响应报文信息
					ArrayList<FieldProperty> resFields = retrieveTotalFields(conn, ms.resMsgId, "select field_sequence, b.meta_id, requester_field_name, provider_field_name, field_null_policy, field_fill_type,  field_encrypt_type, field_default, field_dim, field_map_rule, field_mac_type from SOA_MESSAGE_STRUCTURE a, meta_data b  where a.meta_id = b.meta_id and a.group_field_sequence = 0 and message_id=? order by field_sequence");
					if (resFields != null) {
						ms.resTotalFields = resFields;
					}
					ms.res_field_needMac = needMac(conn, ms.resMsgId);
					ms.res_field_needPin = needPin(conn, ms.resMsgId);
					// Returning here still runs finally, which gives the connection back to the
					// pool.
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
				pstmt = conn.prepareStatement("select req_serv_id from SOA_SERVID_MAPPING where req_sys_id=? and req_app_serv_id=?");
				pstmt.setString(1, appSysID);
				pstmt.setString(2, appServID);
				rs = pstmt.executeQuery();
				// The debug text is only built when debug logging is on.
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
				// A missing mapping row gives null, the same result as null input or a database
				// error.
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
	 * 数据池对象
	 */
	protected IDBPool dbpool;
}
