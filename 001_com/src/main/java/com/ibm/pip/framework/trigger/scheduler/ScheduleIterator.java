package com.ibm.pip.framework.trigger.scheduler;

import java.util.Date;

/**
 * <p><code>ScheduleIterator</code> provides sequential access to a series
 * of <code>Date</code> objects, which determine when a schedulable task
 * is to be executed.
 *
 */
public interface ScheduleIterator {

	/** 
	 * <p>Gets the Date of the next execution.</p>  
	 * 
	 * @return the next scheduled execution time as <code>Date</code>
	 */
	public Date next();
	
}
