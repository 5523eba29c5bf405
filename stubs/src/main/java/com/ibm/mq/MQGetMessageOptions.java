/*
 * Replacement (stubs/): get options for MQQueue.get. With the wait option set, a get waits up
 * to waitInterval milliseconds (-1: without limit). matchOptions bit 1 matches the message id,
 * bit 2 the correlation id; both are on by default, and an id left empty matches any message.
 */
package com.ibm.mq;

public class MQGetMessageOptions {

	static final int MATCH_MSG_ID = 1;

	public int options = 0;
	public int waitInterval = 0;
	public int matchOptions = MATCH_MSG_ID | com.ibm.mq.constants.CMQC.MQMO_MATCH_CORREL_ID;
}
