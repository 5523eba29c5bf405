package com.ibm.pip.framework.connection.para.niosocket;

/**
 * Every callback except onError may throw, so whoever calls them must handle exceptions from any
 * of the others.
 */
public interface ServerListener {
	/**
	 * Error Handler
	 * 
	 * @param error
	 */
	public void onError(String error);

	/**
	 * which is called before accepted
	 * 
	 */
	public void onAccept() throws Exception;

	/**
	 * which is called when accepted
	 * 
	 * @param request
	 * @throws Exception
	 */
	public void onAccepted(Request request) throws Exception;

	/**
	 * which is called when read complete
	 * 
	 * @param request
	 * @throws Exception
	 */
	public void onRead(Request request) throws Exception;

	/**
	 * which is called when write complete
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public void onWrite(Request request, Response response) throws Exception;

	/**
	 * which is called when connection closed
	 * 
	 * @param request
	 * @throws Exception
	 */
	public void onClosed(Request request) throws Exception;
}
