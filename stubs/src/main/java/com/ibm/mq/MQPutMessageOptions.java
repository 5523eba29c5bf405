/*
 * Replacement (stubs/): put options for MQQueue.put (syncpoint, new message id).
 */
package com.ibm.mq;

public class MQPutMessageOptions {

	public int options = 0;
}
