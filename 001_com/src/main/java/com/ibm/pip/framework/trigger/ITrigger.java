package com.ibm.pip.framework.trigger;

/**
 * Controls a runner driven by a schedule. reset rebuilds its timetable.
 */
public interface ITrigger {

	/**
	 * make the runner get in running status.
	 * 
	 */
	public void start();

	/**
	 * stop the runner, make the runner get out of the running status.
	 * 
	 */
	public void stop();

	/**
	 * init the new schedule time table to start the runner.
	 *
	 */
	public void reset();
}
