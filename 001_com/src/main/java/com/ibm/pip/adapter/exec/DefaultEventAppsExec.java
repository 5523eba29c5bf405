/*
 * Default event hook that runs around a send. Before the send it logs the request's message object
 * at business-debug level, and after it the response's, each between start and end markers. Both
 * exception handlers do nothing.
 */
package com.ibm.pip.adapter.exec;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

public class DefaultEventAppsExec implements IEventAppsExec {
	public final static String PRE_FIX = "DefaultEventAppsExec";

	public DefaultEventAppsExec() throws EsbException {}

	public void executeBeforeSend(ServiceRequest servReq)
			throws EsbException {
		Log.getInstance().bizDebug("DefaultEventAppsExec executeBeforeSend Start!",servReq.getMo());
		// The message object is passed both as the logged text and as the context argument.
		Log.getInstance().bizDebug(servReq.getMo(),servReq.getMo());
		Log.getInstance().bizDebug("DefaultEventAppsExec executeBeforeSend End!",servReq.getMo());
	}

	public void executeAfterSend(ServiceResponse servResp) throws EsbException {
		Log.getInstance().bizDebug("DefaultEventAppsExec executeAfterSend Start!",servResp.getMo());
		Log.getInstance().bizDebug(servResp.getMo(),servResp.getMo());
		Log.getInstance().bizDebug("DefaultEventAppsExec executeAfterSend End!",servResp.getMo());
	}

	/**
	 * Both handlers are empty, so a failure before or after the send gets no extra handling from
	 * this class.
	 */
	public void handleBeforeSendException(ServiceRequest servReq) {
	}

	public void handleAfterSendException(ServiceResponse servResp) {
	}

}
