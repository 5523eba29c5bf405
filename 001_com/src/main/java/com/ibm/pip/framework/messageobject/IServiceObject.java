package com.ibm.pip.framework.messageobject;

/**
 * This interface supplied basic methods for message object.
 * 
 */
public interface IServiceObject {
	/**
	 * @return int message type
	 */
	public int getMessageType();
	
	/**
	 * @return boolean return the sign in tag
	 */
	public boolean getSignInTag();
	
	/**
	 * @return String the forward pip name.
	 */
	public String getMessageForwardNm();
	
	/**
	 * Release the object.
	 */
	public void release();
	
	/**
	 * Both implementations here return null from this after release() has run.
	 */
	public ServiceParameter getServPara();
	
}
