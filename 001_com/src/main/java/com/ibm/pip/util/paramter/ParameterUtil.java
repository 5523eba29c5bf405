package com.ibm.pip.util.paramter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;

/**
 * 获取参数管理表参数配置工具
 */
public class ParameterUtil {
	
	/**
	 * 数据库连接
	 */
	Connection conn = null;
	
	/**
	 * 初始化标志位
	 */
	boolean initFlag = false;
	
	/**
	 * 数据库参数初始化
	 * @param dbsuid 注册用户名称
	 * @param dbspwd 注册用户密码
	 * @param dbdrv 数据库驱动
	 * @param dbsurl 数据库URL
	 * @throws Exception 抛出的异常
	 */
	public void initConnection(
			String dbsuid, 
			String dbspwd, 
			String dbdrv, 
			String dbsurl) throws Exception{
		Class.forName(dbdrv);
		conn = DriverManager.getConnection(dbsurl, dbsuid, dbspwd);
		initFlag = true;
	}
	
	/**
	 * 释放数据库连接
	 */
	public void releaseConnection() {
		// Only connections opened by initConnection are closed here. One passed to setConnection
		// leaves initFlag false and stays open.
		if(initFlag) {
			try {
				if(conn != null && !(conn.isClosed())) {
					conn.close();
				} 
			} catch (Exception e) {
				
			} finally {
				// Cleared even when close throws, so later queries fail with "Connection is not
				// initialized.".
				conn = null;
			}
			initFlag = false;
		}
	}
	
	/**
	 * 设置数据库连接
	 * @param comm 数据库连接
	 */
	public void setConnection(Connection comm) {
		conn = comm;
	}
	
	/**
	 * SELECT查询类型
	 * @param sql sql查询语句
	 * @param obj 参数
	 * @return SELECT查询结果
	 * @throws Exception 抛出的异常
	 */
	@SuppressWarnings("unchecked")
	protected List<Map> execQueryMapList(String sql, Object ...obj) throws Exception {
		List<Map> list = null;
		// Checked before every query, so a released or closed connection gives a clear error
		// instead of a driver failure.
		if(conn == null || conn.isClosed()){
			throw new Exception("Connection is not initialized.");
		}
		ResultSetHandler rsh = new MapListHandler();
		QueryRunner qRunner = new QueryRunner();
		try {
			// Each row becomes a map keyed by column name. QueryRunner does not close the
			// connection it is given.
			list = (List<Map>)qRunner.query(conn, sql, rsh, obj);
		} finally {
			rsh = null;
			qRunner = null;
		}
		return list;
	}
	
	/**
	 * 根据ＩＤ查询参数值
	 * @param strInstId 机构标识
	 * @param strSysId 系统标识
	 * @param strParamCd 参数代号
	 * @param strParamVal 缺省参数值
	 * @return 参数值
	 * @throws Exception 抛出的异常
	 */
	public String ParameterQuery(
			String strInstId,
			String strSysId,
			String strParamCd,
			String strParamVal) throws Exception {
		String strRet = strParamVal;
		StringBuffer sbs = new StringBuffer();
		// Any null key returns the default without touching the database.
		if(strInstId == null) {
			return strParamVal;
		}
		if(strSysId == null) {
			return strParamVal;
		}
		if(strParamCd == null) {
			return strParamVal;
		}
		sbs.append("select param_val from soa_parameter");
		sbs.append(" where inst_id = ? and sys_id = ?");
		sbs.append(" and param_cd = ?  order by update_time desc");
		List<Map> list = execQueryMapList(sbs.toString(),strInstId,strSysId,strParamCd);
		// Rows come newest first, so the latest update_time wins. No rows, or a null column value,
		// fall through as shown.
		if(list != null && list.size() > 0) {
			strRet = (String)list.get(0).get("param_val");
		}
		return strRet;
	}
	
	/**
	 * 根据系统标识查询参数表数据
	 * @param strInstId 机构标识
	 * @param strSysId 系统标识
	 * @return 表数据
	 * @throws Exception 抛出的异常
	 */
	public List<Map> ParametersQuery(
			String strInstId,
			String strSysId) throws Exception {
		
		StringBuffer sbs = new StringBuffer();
		sbs.append("select param_cd, param_val from soa_parameter");
		// Within one param_cd, rows run from oldest to newest update_time.
		sbs.append(" where inst_id = ? and sys_id = ? order by param_cd asc,update_time asc");
		return execQueryMapList(sbs.toString(),strInstId,strSysId);
	}
}
