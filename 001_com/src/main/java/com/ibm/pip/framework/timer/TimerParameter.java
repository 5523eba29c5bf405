/*
 * Holds one timer's job class name, job parameter, job name and cron expression. A static factory
 * fills them by looking each one up in ConfigManager.
 */
package com.ibm.pip.framework.timer;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class TimerParameter {
	private String timerName;
	private String timerCron;
	private String param;
	private String className;
	/**
	 * props maps each T_ key to a configuration key name. Each value found is cast to String, so a
	 * value of another type throws ClassCastException. A lookup EsbException propagates, and
	 * BaseTimer.init catches and logs both.
	 */
	public static TimerParameter initCfgData(HashMap<String, Object> props)
			throws EsbException {
		ConfigManager cm = ConfigManager.getInstance();
		TimerParameter para = new TimerParameter();

		Object obj = cm.get(props.get("T_JOBCLASS"));
		para.setClassName((String) obj);
		
		obj = cm.get(props.get("T_JOBPARAM"));
		para.setParam((String) obj);
		
		obj = cm.get(props.get("T_TIMERNAME"));
		para.setTimerName((String) obj);
		
		obj = cm.get(props.get("T_TIMERCRON"));
		para.setTimerCron((String) obj);
		
		// Values are not checked here, so a null class name or cron expression fails later, when
		// BaseTimer builds the job.
		return para;
	}
	public String getTimerName() {
		return timerName;
	}
	public void setTimerName(String timerName) {
		this.timerName = timerName;
	}
	public String getTimerCron() {
		return timerCron;
	}
	public void setTimerCron(String timerCron) {
		this.timerCron = timerCron;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}

	
}
