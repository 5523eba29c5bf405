/*
 * NIO socket server whose configuration is a NioParameter built for the prefix initCfgData
 * receives; everything else is inherited from BaseNioServer.
 */
package com.ibm.pip.adapter.connection.nioserver;

import com.ibm.pip.framework.connection.server.niosocket.BaseNioServer;
import com.ibm.pip.framework.connection.server.niosocket.INioParameter;
import com.ibm.pip.framework.exception.EsbException;

public class NioServer extends BaseNioServer{
	public NioServer(String prefix) throws EsbException{
		super(prefix);
	}
	
    @Override
	protected INioParameter initCfgData(String prefix) throws EsbException {
		return new NioParameter(prefix);
	}

}
