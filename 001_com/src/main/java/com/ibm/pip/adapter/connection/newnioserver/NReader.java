/*
 * Reader for NNioServer. It keeps its own NNioParameter so that initServReqData can stamp each
 * ServiceRequest with the configured message type and the original and target connections.
 */
package com.ibm.pip.adapter.connection.newnioserver;

import com.ibm.pip.framework.connection.server.newniosocket.BaseNReader;
import com.ibm.pip.framework.connection.server.newniosocket.INNioParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;

/**
 * Reader thread of NNioServer: tags each request with the configured message type and
 * connections.
 */
public class NReader extends BaseNReader {
	private NNioParameter cfg;

	public NReader() throws EsbException {
		super();
	}

	/**
	 * Unlike NWriter, the reader stores the parameter object, because initServReqData reads it.
	 * That call therefore relies on this method having run first.
	 */
	protected INNioParameter initCfgData() throws EsbException {
		cfg = new NNioParameter();
		return cfg;
	}

	protected void initServReqData(ServiceRequest servReq) {
		servReq.setMessageType(cfg.getMessageType());
		servReq.setOrginalCon(cfg.getOrginalCon());
		servReq.setTargetCon(cfg.getTargetCon());
	}
}
