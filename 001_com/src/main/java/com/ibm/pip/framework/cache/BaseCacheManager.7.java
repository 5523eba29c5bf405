package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.ActBinInfo;
import com.ibm.pip.framework.cache.vo.ChannelSecurity;
import com.ibm.pip.framework.cache.vo.ESBRule;
import com.ibm.pip.framework.cache.vo.FieldProperty;
import com.ibm.pip.framework.cache.vo.MetaData;
import com.ibm.pip.framework.cache.vo.ServsService;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Caches lookup rows read through dbpool in Hashtables keyed by trimmed ids. Hashtable locks each
 * single call, but a check followed by a put, as done for stdRules, is not atomic.
 */
public class BaseCacheManager implements ICacheManager, IConfigurable {

	private Hashtable<String, String> stdMapping = new Hashtable<String, String>();

	private Hashtable<String, ChannelSecurity> channelList = new Hashtable<String, ChannelSecurity>();

	private Hashtable<String, ESBRule> stdRules = new Hashtable<String, ESBRule>();

	private Hashtable<String, ActBinInfo> actBinList = new Hashtable<String, ActBinInfo>();

	protected IDBPool dbpool;

	/**
	 * Returns null when the pool hands out no connection, when no row matches, or on any
	 * exception. Callers must treat null as "not found or not loadable".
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
			// meta_id is the looked-up key, so only the first row is read and any further rows are
			// ignored.
			if (rs != null && rs.next()) {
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
	 * Collects the child fields of every group whose own meta_id equals metaID, from both the
	 * control and the structure tables. UNION drops rows that are identical in all eleven columns,
	 * and the result is sorted by field_sequence. Returns an empty list when nothing matches and
	 * null when no connection is available or an exception is thrown.
	 */
	private ArrayList<FieldProperty> retrieveMetaGroupData(int metaID) {
		Log.getInstance().stdDebug("BaseCacheManager retrieveMetaGroupData entry");
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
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
			// The same id is bound twice because each half of the UNION has its own placeholder.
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
				// Only the exact trimmed string "1" turns encryption on; null, blank and any other
				// value leave it off.
				boolean needErpt = false;
				if ("1".equals(encrypt)) {
					needErpt = true;
				}
				String defValue = rs.getString(8);
				if (defValue != null)
					defValue = defValue.trim();
				int dim = rs.getInt(9);

				String fieldRuleID = rs.getString(10);
				// Null or blank rule ids skip rule loading, and the raw value is passed to
				// FieldProperty unchanged. A non-blank id is trimmed first, so cache keys never
				// carry padding.
				if (null != fieldRuleID && !"".equals(fieldRuleID.trim())) {
					fieldRuleID = fieldRuleID.trim();
					boolean hasLoad = false;
					// 检查该转换规则是否在内存中，如果不在内存中就从数据库取出并装载到内存中
					Iterator<String> it = stdMapping.keySet().iterator();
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
					// Only non-null rules are stored, so a rule that cannot be loaded is looked up
					// again for every later row that names it.
					if (!stdRules.containsKey(fieldRuleID)) {
						ESBRule esbRule = null;
						esbRule = this.retrieveESBStdRules(fieldRuleID);
						if (null != esbRule)
							stdRules.put(fieldRuleID, esbRule);
					}
				}

				String strNeedMac = rs.getString(11).trim();
				boolean bNeedMac = false;
				// The MAC flag is set for "Y" in any case; every other value clears it.
				if ("Y".equalsIgnoreCase(strNeedMac)) {
					bNeedMac = true;
				}
				FieldProperty fp = new FieldProperty(ss, meta_id, req_name, res_name, nullType, filltype, needErpt, defValue, dim, fieldRuleID,"N","",0,bNeedMac);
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
		return null;
	}

	private void retrieveESBStdMapping(String ruleID) {
	}

	private ESBRule retrieveESBStdRules(String ruleID) {
		ESBRule esbRule = null;
		return esbRule;
	}

	/**
	 * Loads every channel's security flags into channelList, adding or overwriting entries.
	 * Channels absent from the table are never removed. Returns false when no connection is
	 * available or on any exception, and entries stored before the failure stay in the cache.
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
				// Any non-zero value, including a negative one, enables the flag; only 0 disables
				// it.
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
				// Rows with a null Channel_ID are skipped. Keys are trimmed, so lookups must use
				// trimmed ids too.
				if (channelID != null) {
					channelID = channelID.trim();
					// The guard avoids building the message string when debug logging is off.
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
	 * The caller owns conn. This method closes only its own statement and result set and never
	 * releases the connection. On failure it removes the connection from the pool and rethrows.
	 * sql must take exactly one int parameter (msgId) and return the eleven columns in the order
	 * read below. A null conn yields an empty list.
	 */
	private ArrayList<FieldProperty> retrieveTotalFields(Connection conn, int msgId, String sql) throws Exception {
		Log.getInstance().stdDebug("retrieveMsgStructure retrieveTotalFields req Start!");
		ArrayList<FieldProperty> fields = new ArrayList<FieldProperty>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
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
				// A negative dimension is clamped to 0; for example, -1 becomes 0.
				if (dim < 0)
					dim = 0;
				// The rule id is passed through untrimmed, and no rule is loaded here.
				String fieldRuleID = rs.getString(10);
				String strNeedMac = rs.getString(11).trim();
				boolean bNeedMac = false;
				if ("Y".equalsIgnoreCase(strNeedMac)) {
					bNeedMac = true;
				}
				
				FieldProperty fp = new FieldProperty(ms, id, req_name, res_name, nullType, filltype, needErpt, defValue, dim, fieldRuleID,"N","",0,bNeedMac);
				fields.add(fp);
			}

		} catch (SQLException sqle) {
			Log.getInstance().stdError("retrieveTotalFields, msgId(" + msgId + ") error: ");
			Log.getInstance().stdError(sqle);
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
	 * True when at least one field of the message has field_mac_type '1'. False when conn is null
	 * or the count query returns no row. The caller owns conn, as in retrieveTotalFields.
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
			// count(*) is never negative, so this only separates zero from one or more.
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
	 * Same contract as needMac, but it counts fields whose field_encrypt_type is '1'.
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
	 * A null bin returns false without touching the database. A bin with no matching row still
	 * returns true and caches nothing, so true does not mean the bin is now in actBinList.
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
				// ActBinInfo is built before trimming, so it keeps the bin exactly as passed in,
				// while the map key is trimmed.
				ActBinInfo actBinInfo = new ActBinInfo(actBin, actType, actFlag, cityCode, branchId, ibsOrg, cupOrg, rem);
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
	 * Loads every row of SOA_ACT_BIN_INFO into actBinList, adding or overwriting by trimmed bin
	 * and never removing entries. Returns false when no connection is available or on any
	 * exception, and rows stored before the failure stay cached.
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
				// As in retrieveActBin, the stored ActBinInfo holds the bin as read from the
				// column, before trimming.
				ActBinInfo actBinInfo = new ActBinInfo(actBin, actType, actFlag, cityCode, branchId, ibsOrg, cupOrg, rem);
				actBin = actBin.trim();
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

}
