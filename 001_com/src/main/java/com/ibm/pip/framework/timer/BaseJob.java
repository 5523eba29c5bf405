/*
 * Base for Quartz jobs that ignores the execution context and calls run.
 */
package com.ibm.pip.framework.timer;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public abstract class BaseJob implements Job {

	public void execute(JobExecutionContext context) {
		run();
	}

	public abstract void run();
}
