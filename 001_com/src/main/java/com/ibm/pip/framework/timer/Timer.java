/*
 * Reads a timer's settings from configuration keys built from its prefix. For example, the prefix
 * ESBTimer gives ESBTimer.JobClass, ESBTimer.JobParam, ESBTimer.TimerCron and ESBTimer.TimerName.
 */
package com.ibm.pip.framework.timer;

import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class Timer extends BaseTimer {
	public Timer(String prefix) throws EsbException{
		super(prefix);
	}
	public Timer(){
		super();
	}
	
  protected TimerParameter initCfgData() throws EsbException {
    HashMap<String, Object> props = new HashMap<String, Object>();
    props.put("T_JOBCLASS", prefix + ".JobClass");
    props.put("T_JOBPARAM", prefix + ".JobParam");
    props.put("T_TIMERCRON", prefix + ".TimerCron");
    props.put("T_TIMERNAME", prefix + ".TimerName");
    return TimerParameter.initCfgData(props);
  }
}
