/*
 * Builds a message buffer for an ESB adapter by cloning the framework's standard buffer and then
 * optionally overriding its capacity from configuration. Unlike the send and receive buffers, the
 * size key is derived from the instance prefix, so each prefix can carry its own size.
 */
package com.ibm.pip.adapter.buffer;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class ESBMsgBuffer extends AbstractMsgReceiveSend {

	public ESBMsgBuffer(String prefix) throws EsbException {
		super(prefix);
	}

	/* (non-Javadoc)
	 * @see com.ibm.pip.framework.buffer.AbstractMsgReceiveSend#init()
	 */
	protected boolean init() throws EsbException {
		try{
			LOG_PREFIX ="ESBMsgBuffer";
			// The clone is assigned before the size is read, so a bad size value still leaves the
			// standard buffer in place.
			buffer = (MsgBuffer)esbStdBuffer.clone();

			// For prefix "ESB" the key is "ESB.BufferSize".
			String value = (String)ConfigManager.getInstance().get(prefix+".BufferSize");
			if(value!=null){
				int cap = Integer.parseInt(value);
				// Zero or negative values keep the standard capacity; a non-numeric value makes
				// parseInt throw, which is logged and turns into a false return.
				if(cap > 0){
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
