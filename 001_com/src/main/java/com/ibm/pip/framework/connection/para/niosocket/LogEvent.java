/*
 * Prints the current time and the request's remote address when a connection closes, and prints
 * error text prefixed with "Error: ".
 */
package com.ibm.pip.framework.connection.para.niosocket;

import java.util.Date;

public class LogEvent extends EventAdapter {

	public void onClosed(Request request) throws Exception {
		String log = new Date().toString() + " from "
				+ request.getAddress().toString();
		System.out.println(log);
	}

	public void onError(String error) {
		System.out.println("Error: " + error);
	}

}
