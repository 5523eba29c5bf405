/*
 * Replacement (stubs/): a PCF command the folder-backed queue manager refuses.
 */
package com.ibm.mq.headers.pcf;

import com.ibm.mq.headers.MQDataException;

public class PCFException extends MQDataException {

	private static final long serialVersionUID = 1L;

	public PCFException(int completionCode, int reasonCode, Object source) {
		super(completionCode, reasonCode, source);
	}
}
