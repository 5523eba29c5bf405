/*
 * Mutable holder for the heartbeat settings read from the "Heart.LogInterval" and
 * "Heart.LogContent" keys.
 */
package com.ibm.pip.framework.common;

public class TimeCfgData
{
    public static final String HEART_LOGINTERVAL = "Heart.LogInterval";

    public static final String HEART_LOGCONTENT = "Heart.LogContent";

    /**
     * Interval in seconds; TimeLogger treats 0 as one second.
     */
    public int logInterval = 5;

    public String logContent = null;
}
