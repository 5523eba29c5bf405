/*
 * Static helpers that run SQL text on a caller-supplied JDBC connection through the
 * commons-dbutils QueryRunner, plus a builder for simple select strings that can feed them. A null
 * connection, a null class, or null or blank SQL returns null (or false for update) before any
 * database call. Driver errors reach the caller. These methods never close the connection, so its
 * owner must close it.
 */
package com.ibm.pip.framework.cache.dbi;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;

public class DBI {

	public static List queryReturnMapList(Connection conn, String sqlString)
			throws Exception {

		if (sqlString == null || conn == null || "".equals(sqlString.trim()))
			return null;
		List maps = null;
		try {
			QueryRunner qRunner = new QueryRunner();
			maps = (List) qRunner.query(conn, sqlString, new MapListHandler());

			return maps;
		} catch (Exception e) {

			throw e;
		}

	}

	public static List queryReturnBeanList(Connection conn, String sqlString,
			Class clazz) throws Exception {

		if (sqlString == null || conn == null || clazz == null
				|| "".equals(sqlString.trim()))
			return null;
		List beans = null;
		try {
			QueryRunner qRunner = new QueryRunner();
			beans = (List) qRunner.query(conn, sqlString, new BeanListHandler(
					clazz));

			return beans;
		} catch (Exception e) {

			throw e;
		}
	}

	/**
	 * Maps every row to a clazz bean but keeps only the first. It returns null both for rejected
	 * input and for a query with no rows, so the result alone cannot tell those two cases apart.
	 */
	public static Object get(Connection conn, String sqlString, Class clazz)
			throws Exception {

		if (sqlString == null || conn == null || clazz == null
				|| "".equals(sqlString.trim()))
			return null;
		List beans = null;
		Object obj = null;
		try {
			QueryRunner qRunner = new QueryRunner();
			beans = (List) qRunner.query(conn, sqlString, new BeanListHandler(
					clazz));
		} catch (Exception e) {

			throw e;
		}

		if (beans != null && !(beans.isEmpty()))
			obj = beans.get(0);

		return obj;
	}

	public static boolean update(Connection conn, String sqlString)
			throws Exception {

		if (sqlString == null || conn == null || "".equals(sqlString.trim()))
			return false;
		boolean flag = false;
		try {
			QueryRunner qRunner = new QueryRunner();
			int i = qRunner.update(conn, sqlString);
			if (i > 0)
				flag = true;
			return flag;
		} catch (Exception e) {

			throw e;
		}

	}

	/**
	 * Example: condition "id, name", tablename "t" and parameter "id = 1" give " select id, name
	 * from t where id = 1". A null or blank parameter drops the where clause, and a blank
	 * condition or tablename gives null.
	 */
	public static String querySQL(String condition, String tablename,
			String parameter) throws Exception {

		if (condition == null || "".equals(condition.trim())
				|| tablename == null || "".equals(tablename.trim()))
			return null;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(" select ");
		strBuf.append(condition);
		strBuf.append(" from ");
		strBuf.append(tablename);
		if (parameter != null && !"".equals(parameter.trim())) {
			strBuf.append(" where ");
			strBuf.append(parameter);
		}
		return strBuf.toString();
	}

	public static void main(String[] args) {

	}

}
