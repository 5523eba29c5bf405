/*
 * Base for Quartz jobs that passes the execution context, including its job data map, on to run.
 */
package com.ibm.pip.framework.timer;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public abstract class BaseJobParam implements Job {

	public void execute(JobExecutionContext context) {
		run(context);
	}
	public abstract void run(JobExecutionContext context);

}
