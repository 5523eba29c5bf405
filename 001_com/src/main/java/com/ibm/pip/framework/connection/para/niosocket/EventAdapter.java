package com.ibm.pip.framework.connection.para.niosocket;

/**
 * A ServerListener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class EventAdapter implements ServerListener {

	public void onError(String error) {
	}

	public void onAccept() throws Exception {
	}

	public void onAccepted(Request request) throws Exception {
	}

	public void onRead(Request request) throws Exception {
	}

	public void onWrite(Request request, Response response) throws Exception {
	}

	public void onClosed(Request request) throws Exception {
	}
}
