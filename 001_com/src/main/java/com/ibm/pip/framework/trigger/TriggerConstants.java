package com.ibm.pip.framework.trigger;

/**
 * Messages that trigger status checks return for the running and stopped states.
 */
public class TriggerConstants {
	/**
	 * check trigger component run success
	 */
	public static final String CHECK_RUN_SUCCESS="触发器组件运行良好";
	/**
	 * check trigger component run fail
	 */
	public static final String CHECK_RUN_FAIL="触发器组件未运行";
}
