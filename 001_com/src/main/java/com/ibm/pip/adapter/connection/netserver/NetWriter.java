/*
 * Socket writer for the net server; all writing is inherited from BaseNetWriter, and this class
 * adds only an empty hook for write failures.
 */
package com.ibm.pip.adapter.connection.netserver;

import com.ibm.pip.framework.connection.para.net.NetParameter;
import com.ibm.pip.framework.connection.server.netserver.BaseNetWriter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceResponse;

public class NetWriter extends BaseNetWriter{
	public NetWriter(NetParameter para) throws EsbException{
		super(para);
	}
	
	public void handleWriteResponseException(ServiceResponse servResponse) {
	}
}
