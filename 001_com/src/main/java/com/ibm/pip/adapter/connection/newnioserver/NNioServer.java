/*
 * Plugs the server into BaseNNioServer; its only task is to give the base class a fresh
 * NNioParameter.
 */
package com.ibm.pip.adapter.connection.newnioserver;

import com.ibm.pip.framework.connection.server.newniosocket.BaseNNioServer;
import com.ibm.pip.framework.connection.server.newniosocket.INNioParameter;
import com.ibm.pip.framework.exception.EsbException;

/**
 * The newniosocket server component; its settings are under "NNioServer".
 */
public class NNioServer extends BaseNNioServer {

	public NNioServer() throws EsbException {
		super();
	}

	protected INNioParameter initCfgData() throws EsbException {
		return new NNioParameter();
	}
}
