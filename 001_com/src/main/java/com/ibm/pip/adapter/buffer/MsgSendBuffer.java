/*
 * Sets up the send-side message buffer by cloning the framework's standard buffer and overriding
 * its capacity from configuration. init logs any failure and reports it by returning false rather
 * than throwing.
 */
package com.ibm.pip.adapter.buffer;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class MsgSendBuffer extends AbstractMsgReceiveSend {

	public MsgSendBuffer(String prefix) throws EsbException {
		super(prefix);
	}

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.buffer.AbstractMsgReceiveSend#init()
	 */
	protected boolean init() throws EsbException {
		try{
			
			LOG_PREFIX ="CbodMsgSend";
			
			buffer = (MsgBuffer)esbStdBuffer.clone();
			
			// The key is the fixed "MsgSendBuffer.BufferSize", so all send buffers share one size
			// setting regardless of their prefix.
			String value = (String)ConfigManager.getInstance().get(BufferParameter.MSG_SEND_BUFFER_SIZE);
			if(value!=null){
				int cap = Integer.parseInt(value);
				if(cap > 0){
					// Only positive values are applied; a non-numeric value throws
					// NumberFormatException, which the generic catch logs before returning false.
					buffer.cap = cap;
				} 
			}

			return true;

		}catch(EsbException ee){
			Log.getInstance().stdError(ee);
			return false;
		}catch(Exception e){
			Log.getInstance().stdError(e);
			return false;
		}			
	}

}
