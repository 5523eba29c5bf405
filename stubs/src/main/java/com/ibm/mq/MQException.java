/*
 * Replacement (stubs/): the failure of a call to the folder-backed queue manager, with the
 * completion and reason codes the adapter's MQ callers switch on.
 */
package com.ibm.mq;

public class MQException extends Exception {

	private static final long serialVersionUID = 1L;

	// reason codes this replacement answers
	static final int CONNECTION_BROKEN = 2009;
	static final int HCONN_ERROR = 2018;
	static final int HOBJ_ERROR = 2019;
	static final int NO_MSG_AVAILABLE = 2033;
	static final int NOT_OPEN_FOR_INPUT = 2036;
	static final int NOT_OPEN_FOR_INQUIRE = 2038;
	static final int NOT_OPEN_FOR_OUTPUT = 2039;
	static final int Q_MGR_NAME_ERROR = 2058;
	static final int UNKNOWN_OBJECT_NAME = 2085;
	static final int PROPERTY_NOT_AVAILABLE = 2471;

	public int completionCode;
	public int reasonCode;

	public MQException(int completionCode, int reasonCode, Object source) {
		super("MQ call failed: completion code " + completionCode + ", reason " + reasonCode
				+ (source == null ? "" : " (" + source + ")"));
		this.completionCode = completionCode;
		this.reasonCode = reasonCode;
	}

	static MQException failed(int reasonCode, Object source) {
		return new MQException(com.ibm.mq.constants.CMQC.MQCC_FAILED, reasonCode, source);
	}
}
