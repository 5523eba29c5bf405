/*
 * Declares one operation that stores a message given as a String.
 */
package com.ibm.pip.lccommon.db.i;

public interface IPipIncomingRpsMsgDAO {
	public void saveMsg(String msg);
}
