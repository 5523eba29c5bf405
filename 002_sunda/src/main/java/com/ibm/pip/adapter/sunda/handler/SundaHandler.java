package com.ibm.pip.adapter.sunda.handler;

import com.ibm.pip.adapter.buffer.BufferParameter;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.BaseEasHandler;
import com.ibm.pip.framework.handler.BaseEasHandlerUtil;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

/**
 * Handler of the Sunda adapter, built by SundaHandlerPool: takes the receiver's requests from the
 * receive buffer and puts each reply into the send buffer, where the receiver's writer sends it.
 */
public class SundaHandler extends BaseEasHandler
{
	protected IMsgBuffer sendBuffer = null;

	public SundaHandler() throws EsbException
	{
		super();
		LOG_PREFIX = "SundaHandler";
		receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(BufferParameter.MSG_RECEIVE_BUFFER_INSTANCE);
		sendBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(BufferParameter.MSG_SEND_BUFFER_INSTANCE);
	}

	protected void sendResponse(ServiceResponse servResponse)
	{
		sendBuffer.put(servResponse);
	}

	/**
	 * Forwarding is on while the NEEDFORWARDFLAG constant is "true".
	 */
	protected boolean NeedForwardReq(ServiceRequest servRequest) throws EsbException
	{
		return BaseEasHandlerUtil.checkForwardFlag(cm);
	}

	/**
	 * Called when the handler stops (by stop and again at the end of run); it holds no resource
	 * of its own, the buffers belong to their components.
	 */
	public void release()
	{
		Log.getInstance().stdInfo(LOG_PREFIX + " released");
	}
}
