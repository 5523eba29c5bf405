/*
 * Stand-in for the file-transfer node SDK: this machine acts as the node. Only the members the
 * adapter calls. See Node for what a submitted process does here.
 */
package com.sterlingcommerce.cd.sdk;

public class KQVException extends Exception {

	private static final long serialVersionUID = 1L;

	public KQVException(String message) {
		super(message);
	}

	/** Text to show to a person. */
	public String getDisplayMsg() {
		return getMessage();
	}
}
