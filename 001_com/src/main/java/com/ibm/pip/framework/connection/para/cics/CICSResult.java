/*
 * Carries the outcome of a CICS call: a one-character status that starts as 'O', the service id,
 * the error code, message and module, and the reply bytes as a ByteArray.
 */
package com.ibm.pip.framework.connection.para.cics;

import com.ibm.pip.util.ByteArray;

public class CICSResult {

	private char status = 'O'; // 'O':Ok

	private String servsID;
	private String errorCode; // errorCode
	private String errorMsg; // errorMsg
	private String errorModule;

	private ByteArray msg = null; // message

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public char getStatus() {
		return this.status;
	}

	public String getServsID() {
		return servsID;
	}

	public void setServsID(String string) {
		servsID = string;
	}

	public ByteArray getMsg() {
		return this.msg;
	}
	
	public void setMsg(ByteArray msg) {
		this.msg = msg;
	}
	
	public void setErrorModule(String errorModule) {
		this.errorModule = errorModule;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Writes the same errorModule field as setErrorModule.
	 */
	public void setModule(String m) {
		this.errorModule = m;
	}
	
	public String getErrorModule() {
		return errorModule;
	}

}
