/*
 * Persistence contract that saves one BoGppResendRecords entity per save call.
 */
package com.ibm.pip.lccommon.db.i;

import com.ibm.pip.lccommon.entity.BoGppResendRecords;

public interface IBoGppReSendDao {

	void save(BoGppResendRecords entity);

}
