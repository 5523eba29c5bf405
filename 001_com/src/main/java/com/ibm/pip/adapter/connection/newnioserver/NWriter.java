/*
 * Writer for NNioServer; it only gives BaseNWriter a new NNioParameter, so it reads the same keys
 * as the server and the reader.
 */
package com.ibm.pip.adapter.connection.newnioserver;

import com.ibm.pip.framework.connection.server.newniosocket.BaseNWriter;
import com.ibm.pip.framework.connection.server.newniosocket.INNioParameter;
import com.ibm.pip.framework.exception.EsbException;

/**
 * Writer thread of NNioServer.
 */
public class NWriter extends BaseNWriter {

	public NWriter() throws EsbException {
		super();
	}

	protected INNioParameter initCfgData() throws EsbException {
		return new NNioParameter();
	}
}
