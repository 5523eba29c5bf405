/*
 * Defines key names matching the literals that Timer and TimerParameter use for their map, plus
 * the status texts that BaseTimer.checkStatus returns.
 */
package com.ibm.pip.framework.timer;

public class TimerConstants {
	public final static String TIMERNAME= "T_TIMERNAME";
    public final static String TIMERCRON= "T_TIMERCRON";
    public final static String JOBCLASS= "T_JOBCLASS";
    public final static String JOBPARAM= "T_JOBPARAM";
    public final static String TARGETCON= "T_TARGETCON";
    public static final String CHECK_RUN_SUCCESS = "Timer组件正常！";
	public static final  String CHECK_RUN_FALSE = "Timer组件未运行！";   
}
