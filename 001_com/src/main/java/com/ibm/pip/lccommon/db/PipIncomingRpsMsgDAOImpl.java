/*
 * Stores an incoming RPS message text as a new row through the rpsMsgNS.insertRpsMsg statement,
 * with its id generated by CommonUtils.generateUniqueString. If the insert throws, the customer
 * type is set to "dataSourceB" and the same entity, same id included, is inserted again.
 */
package com.ibm.pip.lccommon.db;

import com.ibm.pip.lccommon.db.i.IPipIncomingRpsMsgDAO;
import com.ibm.pip.lccommon.entity.PipIncomingRpsMsg;
import com.ibm.pip.util.CommonUtils;
import com.ibm.pip.util.CustomerContextHolder;
import com.ibm.pip.util.log.Log;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class PipIncomingRpsMsgDAOImpl extends SqlMapClientDaoSupport implements
		IPipIncomingRpsMsgDAO {

	/*
	 * Save msg 
	 * @see com.ibm.pip.lccommon.db.i.IPipIncomingRpsMsgDAO#saveMsg(java.lang.String)
	 */
	@Override
	public void saveMsg(String msg) {
		PipIncomingRpsMsg msgEntity = new PipIncomingRpsMsg();
		msgEntity.setMsgId(CommonUtils.generateUniqueString());
		msgEntity.setContent(msg);
		try {
			this.getSqlMapClientTemplate().insert("rpsMsgNS.insertRpsMsg", msgEntity); 
			
		}catch (Exception e) {
			try {
				CustomerContextHolder.setCustomerType("dataSourceB");
				this.getSqlMapClientTemplate().insert("rpsMsgNS.insertRpsMsg", msgEntity); 
			}catch (Exception e1) {
				Log.getInstance().stdError(e1);
				// Wrapping in RuntimeException lets the failure leave a method that declares no
				// checked exceptions.
				throw new RuntimeException(e1);
			}
		}

	}



}
