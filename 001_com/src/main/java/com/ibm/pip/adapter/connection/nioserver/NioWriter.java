/*
 * Writer for the NIO server; writing is inherited from BaseWriter, and the write-failure hook is
 * left empty.
 */
package com.ibm.pip.adapter.connection.nioserver;

import com.ibm.pip.framework.connection.server.niosocket.BaseWriter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceResponse;

public class NioWriter extends BaseWriter{
	
	public NioWriter(NioParameter para) throws EsbException{
		super(para);
	}
	
	/**
	 * 异常处理
	 */
	public void handleWriteResponseException(ServiceResponse servResponse) {
	}

}
