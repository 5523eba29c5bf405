/*
 * Holds the configuration key and ON and OFF values for the Spring switch, an instance key, and
 * the status texts that EsbSpring appends to its prefix.
 */
package com.ibm.pip.framework.spring;

public interface EsbSpringConstants {
	static String ESB_SPRING_INSTANCE = "ESBSpring.Instance";
	static String ESB_SPRING_SWITCH = "ESBSpring.Switch";
	static String ESB_SPRING_SWITCH_ON = "ON";
	static String ESB_SPRING_SWITCH_OFF="OFF";
	static String CHECK_RUN_SUCCESS = "Spring组件正常！";
	static String CHECK_RUN_FALSE = "Spring组件未运行！";
}
