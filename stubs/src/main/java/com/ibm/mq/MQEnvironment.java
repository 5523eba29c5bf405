/*
 * Replacement (stubs/): the process-wide connection settings the adapter's MQ callers set.
 * The folder-backed queue manager works on this machine, so host, port and channel are kept
 * but do not pick a remote server; CCSID is the default character set of new messages.
 */
package com.ibm.mq;

import java.util.Hashtable;

public class MQEnvironment {

	public static String hostname = null;
	public static int port = 1414;
	public static String channel = null;
	public static int CCSID = 1208;
	public static Hashtable<Object, Object> properties = new Hashtable<Object, Object>();

	public static void removeConnectionPoolToken(MQPoolToken token) {
		// the folder-backed queue manager pools no connections, so there is nothing to release
	}
}
