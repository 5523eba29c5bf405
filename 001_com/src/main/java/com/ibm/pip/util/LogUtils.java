package com.ibm.pip.util;

import com.ibm.pip.util.log.Log;

/**
 * Business logging helpers; each level is passed to bizDebug as a number (1 debug .. 4 error).
 */
public class LogUtils {

	/**
	 * Taken once at class load, so all calls share one Log instance.
	 */
	private static Log log = Log.getInstance();

	public static void bizDebug(Object content) {
		log.bizDebug(content, Integer.valueOf(1));
	}

	public static void bizInfo(Object content) {
		log.bizDebug(content, Integer.valueOf(2));
	}

	public static void bizWarn(Object content) {
		log.bizDebug(content, Integer.valueOf(3));
	}

	public static void bizError(Object content) {
		log.bizDebug(content, Integer.valueOf(4));
	}
}
