/*
 * Extends IEventAppsExec with methods that turn a MsgObject back into bytes, both for a normal
 * reply and for an error reply. It also adds methods that decide on and build a requester reversal
 * message.
 */
package com.ibm.pip.util;

import com.ibm.pip.adapter.exec.IEventAppsExec;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

public abstract interface IXMLEventAppsExec extends IEventAppsExec {

	public abstract byte[] unformat(MsgObject mo, RtnCodeMsg rtnCodeMsg) throws EsbException;

	/**
	 * Unlike unformat, this method declares no EsbException.
	 */
	public abstract byte[] unformatErrMsg(MsgObject mo, RtnCodeMsg rtnCodeMsg);

	public abstract boolean needRequesterReversal(MsgObject mo);

	public abstract boolean isRequesterReversal(MsgObject mo);

	public abstract MsgObject createRequesterReversalMsg(MsgObject mo);

}
