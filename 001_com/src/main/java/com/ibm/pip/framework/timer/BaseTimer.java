/*
 * Runs one Quartz scheduler per timer, which fires a single job on a cron schedule. The subclass's
 * initCfgData supplies the job class name, parameter, job name and cron expression. init turns
 * these into a job, with the parameter stored under "param" in its data map, and a cron trigger,
 * then starts the scheduler. refresh shuts the scheduler down and runs init again, and release
 * shuts it down and clears state.
 */
package com.ibm.pip.framework.timer;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Properties;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.simpl.SimpleThreadPool;

public abstract class BaseTimer implements IConfigurable {
	private SchedulerFactory sf = null;
	private Scheduler sched = null;
	protected String prefix = "ESBTimer";
	protected TimerParameter para;
	/**
	 * init runs during construction, so initCfgData is called before the subclass's own fields are
	 * set. Only prefix, which is assigned first, is available to it.
	 */
	public BaseTimer(String prefix) throws EsbException {
		// init params
			this.prefix = prefix;
		if (init()) {
			Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
		} else {
			Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
			// The failed init has already released any partial scheduler.
			throw new EsbException("E000A802");
		}

	}
	/**
	 * Nothing is scheduled here: prefix stays "ESBTimer" and sched stays null, so checkStatus
	 * reports not running until refresh is called.
	 */
	public BaseTimer(){
	}
	private Boolean init() {
		Boolean ret = false;
		try {
			para = initCfgData();

			// Each timer gets a scheduler of its own, named by its prefix, so releasing one timer
			// does not shut down the jobs of another. The other settings are Quartz's defaults.
			Properties props = new Properties();
			props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, prefix);
			props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, SimpleThreadPool.class.getName());
			props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_PREFIX + ".threadCount", "10");
			props.setProperty(StdSchedulerFactory.PROP_JOB_STORE_PREFIX + ".misfireThreshold", "60000");
			sf = new StdSchedulerFactory(props);
			sched = sf.getScheduler();

			// The group name carries the current time, for example group1700000000000, so each
			// init uses a new group. A class that cannot be loaded lands in the catch below.
			JobDetail job = new JobDetail(para.getTimerName(), "group"
					+ System.currentTimeMillis(), Class.forName(para
					.getClassName()));

			job.getJobDataMap().put("param", para.getParam());

			// The trigger's name and group mirror the job's with a "trigger:" prefix. An invalid
			// cron expression throws here.
			CronTrigger ct = new CronTrigger("trigger:" + job.getName(),
					"trigger:" + job.getGroup(), para.getTimerCron());
			ct.setJobName(job.getName());
			ct.setJobGroup(job.getGroup());

			// The job is added first, with replace set to true, because the trigger refers to it
			// by the name and group set just above.
			sched.addJob(job, true);
			sched.scheduleJob(ct);
			sched.start();

			ret = true;
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			// Clears whatever was built before the failure, so a failed init leaves no running
			// scheduler.
			release();
		}
		return ret;
	}
	
	public void refresh() throws EsbException {
	  // Releasing first means that a failing init leaves the timer with no scheduler and a null
	  // para.
	  release();
	  if (init()) {
		 Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
	  }
	  else {
		 Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
		 throw new EsbException("E000A802");
	  }

	}
	
	public IStatus checkStatus() throws EsbException{
	try{
		// After release, sched is null, so this reads false without calling Quartz.
		Boolean isStart = sched != null && sched.isStarted();
		if(isStart){
			return new BasicStatus(true, TimerConstants.CHECK_RUN_SUCCESS);
		}
		// The status flag is false when the scheduler has not started.
		return new BasicStatus(false, TimerConstants.CHECK_RUN_FALSE);
	} catch (SchedulerException e) {
		Log.getInstance().stdError(e);
		return new BasicStatus(false, TimerConstants.CHECK_RUN_FALSE);
	}
		
	}	
	protected abstract TimerParameter initCfgData() throws EsbException;
	
	public void compensate() throws EsbException {
	}

	
	
	public void release() {
	 	if (sched!=null) {
	    try {
	       // shutdown() does not wait for running jobs. If it throws, sched keeps its old
	       // reference.
	       sched.shutdown();
		   sched = null;
		 } catch (SchedulerException e) {
	       Log.getInstance().stdError(e);
		 }
	  	  }
	   if (sf!=null)
		   sf = null;
	   
		// para is cleared, so the next init must read the configuration again.
		para = null;
	}

	

}
