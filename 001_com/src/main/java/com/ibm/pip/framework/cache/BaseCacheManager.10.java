package com.ibm.pip.framework.cache;

import com.ibm.pip.framework.cache.dbi.IDBPool;
import com.ibm.pip.framework.cache.vo.AdminCard;
import com.ibm.pip.framework.cache.vo.AtmCtrlMsgLog;
import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.cache.vo.SDInfo;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.DateUtil;
import com.ibm.pip.util.log.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BaseCacheManager implements ICacheManager, IConfigurable
{
   
  
  /**
   * One map holds two value types. Three-part keys "sysId.instId.branchId" map to a single
   * EsbVirtualTeller, and two-part keys "sysId.branchId" map to a List<EsbVirtualTeller>. Each
   * getter casts on the assumption that its own key shape was stored.
   */
  protected Hashtable<String, Object> esbVirtualTeller = new Hashtable();
    
  /*
   * 设置虚拟柜员时 reload，
   */
  protected String esbVirtualTellerFlag;
  
  /* 缓存管理的机构号
   * 
   */
  private String host;
  
   private String loadMode;
   
   
   
   @Override
public EsbVirtualTeller getEsbVirtualTeller(String requestSysId, String requestInstId, String branchId, String channelFlag) {
	   
	  EsbVirtualTeller vt = null;
	  
	  Log.getInstance().stdDebug("CacheManager-getEsbVirtualTeller-Entry");
	  
	  // String.valueOf and concatenation turn a null part into "null". For example, ("A", null,
	  // "B") gives the key "A.null.B".
	  String key = String.valueOf(requestSysId) + "." + requestInstId +"."+branchId;
    
	  // A cached entry is bypassed when the reload flag equals this key (case-insensitive) or is
	  // "ALL", or when nothing is cached yet. A forced reload returns the fresh row, but it does
	  // not replace an entry that is already cached, because the put below only runs when the key
	  // is absent.
	  if (key.equalsIgnoreCase(esbVirtualTellerFlag)||"ALL".equalsIgnoreCase(esbVirtualTellerFlag) || !esbVirtualTeller.containsKey(key)) {
		  vt = retrieveEsbVirtualTeller(requestSysId,requestInstId,branchId,channelFlag);
		  
		  // Null results are not cached, so a missing row is queried again on every call.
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
	   
   @Override
public List<EsbVirtualTeller> getEsbVirtualTellerList(String requestSysId,String branchId, String channelFlag) {
	   
	  List<EsbVirtualTeller> list = null;
	  
	  Log.getInstance().stdDebug("CacheManager-getEsbVirtualTellerList-Entry");
	  
	  String key = String.valueOf(requestSysId) +"."+branchId;
   
	  if (key.equalsIgnoreCase(esbVirtualTellerFlag)||"ALL".equalsIgnoreCase(esbVirtualTellerFlag) || !esbVirtualTeller.containsKey(key)) {
		  list = retrieveEsbVirtualTellerList(requestSysId,branchId,channelFlag);
		  
		  if(Log.getInstance().isDebugEnabled())
		  Log.getInstance().stdDebug("CacheManager getEsbVirtualTeller, key(" + key + ") from DB!");
		  
		  // Null or empty lists are not cached, so the next call goes to the database again.
		  if (!esbVirtualTeller.containsKey(key) && list != null && list.size()>0) {
			  esbVirtualTeller.put(key, list);
		  }
	  } else {
		  list = (List<EsbVirtualTeller>)esbVirtualTeller.get(key);
		  
		  if(Log.getInstance().isDebugEnabled())
		  Log.getInstance().stdDebug("CacheManager getEsbVirtualTeller, key(" + key + ") from Cache!");
	  }
	  
		  
	 Log.getInstance().stdDebug("CacheManager-getEsbVirtualTellerList-successful");
	 
	  return list;

}
	
	
   /**
    * Returns the first matching row only. It returns null when there is no connection, no row, or
    * any exception.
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
				// trim() on a NULL column throws. The generic catch then logs the error and the
				// method returns null.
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
		
		// Reached only after one of the catch blocks has run; the try block returns on every other
		// path.
		return null;
		
	}
	
   /**
    * Returns an empty list when no rows match. It returns null when there is no connection or on
    * any exception.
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

    
	
    protected IDBPool dbpool;
	
	private String SEQUENCE_SQL;
	
	/**
	 * The connection is taken only to check that the pool answers. If none is available, the
	 * constructor returns before any loading. loadAll runs only when loadMode is "1".
	 */
	public BaseCacheManager(int test)
	{
		super();
		
		host = "203.0.113.10";
		loadMode = "0";
		Connection conn = null;
		try {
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
			
		
			SEQUENCE_SQL = null;
			
		} finally {
			dbpool.releaseConnection(conn);
		}
		
		
	}
		
	/**
	 * Normalizes the message fields to the column widths, derives the status and response code,
	 * then inserts one SOA_SERV_LOG row. Returns false on a null message, no connection, or any
	 * exception, and true otherwise.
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
		// Pads or cuts the value to the 19-character SERV_SN width. For example, a 25-character SN
		// keeps its first 19 characters, and an empty one becomes nineteen zeros.
		if(serviceSN == null || serviceSN.length() == 0) {
			serviceSN = "0000000000000000000";
		} else if(serviceSN.length() > 19) {
			serviceSN = serviceSN.substring(0, 19);
		}
		
		String serviceID = mo.getServiceID();
		if(serviceID == null || serviceID.length() == 0) {
			// A missing service id gets fourteen zeros, and longer values are cut to 14
			// characters.
			serviceID = "00000000000000";
		} else if(serviceID.length() > 14) {
			serviceID = serviceID.substring(0, 14);
		}
		// subTransId defaults to the (already truncated) serviceID. It is overwritten only when
		// the current process is not "0".
		String subTransId = serviceID;
		
		String requesterID = mo.getRequesterID();
		if(requesterID == null || requesterID.length() == 0) {
			// A missing requester gets "99999999", and longer values are cut to 8 characters.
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
		boolean isMidBizFastServ = false;
		// A request or a response node is enough to mark the message; both are checked so either
		// direction is recognized.
		if (mo.getBodyAttribute("cbodrequest") != null || mo.getBodyAttribute("cbodresponse") != null) {
			isCbodFastServ = true;
		}
		if (mo.getBodyAttribute("midrequest") != null || mo.getBodyAttribute("midresponse") != null) {
			isMidBizFastServ = true;
		}
		// If both cbod and mid nodes are present, the cbod branch wins and target is "0001".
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
					// Process "1" still in INITIAL status is handled like a first pass, so it is
					// logged as process 0 with status N.
					if ("1".equals(CurrentProcessID) && "INITIAL".equals(mo.getCurrentProcessProperty("status"))) {
						//表明本次为ATM交易的第处理，在记录主交易日志时需要做特殊处理
						CurrentProcessID = "0";
						Status = "N";
					}
				}
				
				// Target, sub-target, sub-service id and response code come from the current
				// process only when this is not the first pass. Otherwise target and subTarget
				// stay null and become " " below.
				if (!"0".equals(CurrentProcessID)) {
					//取service_id，目标系统名称和子系统名称，目标系统返回编码
					target = mo.getCurrentProcessProperty("target_id");
					subTarget = mo.getCurrentProcessProperty("sub_target_id");
					subTransId = mo.getCurrentProcessProperty("service_id");
					// Replaces the final-response code with the current process's own code.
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
		// When no code is supplied, it is derived from Status: S gives "S000A000", F gives
		// "E000A999", and N gives a single space so the value is never null.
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
		
		// Missing timestamps fall back to the current time in "yyyy-MM-dd HH:mm:ss.S" format.
		if(StartTime == null || "".equals(StartTime)) {
			StartTime = DateUtil.getCurrDateTime("yyyy-MM-dd HH:mm:ss.S");
		}
		if (EndTime == null || "".equals(EndTime)) {
			EndTime = DateUtil.getCurrDateTime("yyyy-MM-dd HH:mm:ss.S");
		}
		
		if (target == null) {
			target = " ";
		}
		if (subTarget == null) {
			subTarget = " ";
		}
	
		String RefTransSN = null;  //暂不使用，设置成null
		String TransDate = DateUtil.getCurrDateTime("yyyy-MM-dd HH:mm:ss.S");
		// Keeps the leading "yyyy-MM-dd" part of TransDate, which is the first 10 characters.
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
			// A non-numeric CurrentProcessID throws NumberFormatException here. The generic catch
			// then returns false and no row is written.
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
			// executeUpdate returns a row count of 0 or more, so the rollback branch only runs if
			// the driver reports a negative count.
			if(pstmt.executeUpdate() < 0) {
				conn.rollback();
				Log.getInstance().stdError("storeEsbTransMsgLog error: Store SOA_SERV_LOG data failed.");
			} else {
				// Explicit commit and rollback take effect only when the pooled connection has
				// auto-commit off.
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

	/**
	 * Returns null without reading the database.
	 */
	@Override
	public AdminCard retrieveAdminCard(String cardNo) {
		AdminCard adminCard = null;

		return adminCard;
	}
	
	/**
	 * Reports success without writing anything.
	 */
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
						
			// "fetch first 1 row only" limits the result to a single CUP_ORG even if several rows
			// match.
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
		
		// Null when the city code has no matching row or the lookup failed.
		return cuporg;
	}
	
}
