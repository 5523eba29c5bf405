/*
 * Default local executor. Its execute method only writes start and end business-debug lines for
 * the request's message object, and it leaves the response untouched.
 */
package com.ibm.pip.adapter.exec;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

public class DefaultLocalAppsExec implements ILocalAppsExec {
	public final static String PRE_FIX = "DefaultLocalAppsExec";

	public DefaultLocalAppsExec() throws EsbException {}

	public void execute(ServiceRequest servReq, ServiceResponse servResp)
			throws EsbException {
		Log.getInstance().bizDebug("DefaultLocalAppsExec execute Start!",servReq.getMo());
		// Nothing runs between the two log calls, so servResp comes back unchanged.
		Log.getInstance().bizDebug("DefaultLocalAppsExec execute End!",servReq.getMo());
	}

	/**
	 * This handler is empty.
	 */
	public void handleException(ServiceRequest servReq, ServiceResponse servResp) {
	}

}
