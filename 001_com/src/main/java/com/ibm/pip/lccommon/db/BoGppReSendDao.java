/*
 * Inserts resend records with the iBatis statement "bo.insertRecord", through a Spring-managed
 * DAO. A static accessor hands out that bean.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.lccommon.db.i.IBoGppReSendDao;
import com.ibm.pip.lccommon.entity.BoGppResendRecords;
import com.ibm.pip.util.CommonUtils;
import com.ibm.pip.util.log.Log;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class BoGppReSendDao extends SqlMapClientDaoSupport implements IBoGppReSendDao {

	private static IBoGppReSendDao boGppReSendDao = null;

	/**
	 * The first call looks up the Spring bean "boGppReSendDao" and caches it in the static field.
	 * Later calls return the cached bean.
	 */
	public static IBoGppReSendDao getInstance() {
		if (boGppReSendDao == null) {
			boGppReSendDao = (IBoGppReSendDao) CommonUtils.getEsbSpring()
					.getBean("boGppReSendDao");
		} 
		return boGppReSendDao;
	}

	@Override
	public void save(BoGppResendRecords rec) {
		try {
			getSqlMapClientTemplate().insert("bo.insertRecord", rec);
		} catch (DataAccessException e) {
			// Insert errors are logged and rethrown, so the caller sees the failure.
			Log.getInstance().bizError(e, e);
			throw e;
		}
	}

}
