/*
 * Replacement (stubs/): the option, completion-code and property-name constants the adapter's MQ
 * callers use, for the folder-backed queue manager in com.ibm.mq. Written from the callers only.
 */
package com.ibm.mq.constants;

public interface CMQC {

	int MQCC_OK = 0;
	int MQCC_FAILED = 2;
	int MQRC_NONE = 0;

	// open options (the callers also pass the sums 1, 16, 8208 and 8226 as numbers)
	int MQOO_INPUT_AS_Q_DEF = 1;
	int MQOO_INPUT_SHARED = 2;
	int MQOO_OUTPUT = 16;
	int MQOO_INQUIRE = 32;
	int MQOO_FAIL_IF_QUIESCING = 8192;

	// get options (callers: 8192 fail if quiescing, 2 syncpoint, 1 wait)
	int MQGMO_WAIT = 1;
	int MQGMO_SYNCPOINT = 2;
	int MQGMO_FAIL_IF_QUIESCING = 8192;

	// match options (callers set 2 to match on the correlation id)
	int MQMO_MATCH_CORREL_ID = 2;

	// put options (callers: 0x2000 fail if quiescing, 2 syncpoint)
	int MQPMO_SYNCPOINT = 2;
	int MQPMO_NEW_MSG_ID = 64;
	int MQPMO_FAIL_IF_QUIESCING = 8192;

	// connection property names (callers also put "hostname", "port", "channel", "CCSID", "transport")
	String HOST_NAME_PROPERTY = "hostname";
	String PORT_PROPERTY = "port";
	String CHANNEL_PROPERTY = "channel";
	String CCSID_PROPERTY = "CCSID";
	String TRANSPORT_PROPERTY = "transport";
	String TRANSPORT_MQSERIES = "MQSeries";
}
