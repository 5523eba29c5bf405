/*
 * Implements IBitMapCount with a processBitMap that does nothing, leaving the message object and
 * map unchanged; subclasses may override it.
 */
package com.ibm.pip.adapter.formatter.bitmapcount;

import com.ibm.pip.adapter.formatter.IBitMapCount;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

import java.util.HashMap;

public class BaseBitMapCount implements IBitMapCount {

	public void processBitMap(MsgObject mo, HashMap<String, Object> hashmap)
			throws EsbException {

	}

}
