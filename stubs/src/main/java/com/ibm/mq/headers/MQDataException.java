/*
 * Replacement (stubs/): the failure of a header or PCF call on the folder-backed queue manager,
 * with completion and reason codes.
 */
package com.ibm.mq.headers;

public class MQDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public int completionCode;
	public int reasonCode;

	public MQDataException(int completionCode, int reasonCode, Object source) {
		super("MQ data call failed: completion code " + completionCode + ", reason " + reasonCode
				+ (source == null ? "" : " (" + source + ")"));
		this.completionCode = completionCode;
		this.reasonCode = reasonCode;
	}
}
