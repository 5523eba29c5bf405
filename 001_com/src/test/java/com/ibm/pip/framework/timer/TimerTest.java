/*
 * Starts an adapter whose load sequence holds Log and ESBTimer, with both timers firing every
 * second by Quartz cron, and reads the parameters the jobs record into the static RUNS queue.
 * OtherTimer is not in the load sequence, so the test builds and releases it by hand. The After
 * step stops the adapter so that no timer keeps adding to RUNS.
 */
package com.ibm.pip.framework.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.JobExecutionContext;

/** A Timer component from a config runs its job class each second with the configured parameter. */
public class TimerTest {

	/**
	 * Static because Quartz creates the job instances; a poll that times out returns null and
	 * fails the comparison.
	 */
	static final BlockingQueue<String> RUNS = new LinkedBlockingQueue<String>();

	/** The job the config names: records the parameter the timer hands in. */
	public static class RecordingJob extends BaseJobParam {
		public void run(JobExecutionContext context) {
			RUNS.add((String) context.getJobDetail().getJobDataMap().get("param"));
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	@Test
	public void runsTheJobOnItsCronExpression() throws Exception {
		File xml = tmp.newFile("timer.xml");
		Files.write(xml.toPath(), ("<Config><Common><LoadSequence>Log,ESBTimer</LoadSequence></Common>"
				+ AdapterTestSupport.LOG
				+ "<ESBTimer><ClassName>com.ibm.pip.framework.timer.Timer</ClassName>"
				+ "<TimerName>everySecond</TimerName><TimerCron>* * * * * ?</TimerCron>"
				+ "<JobClass>" + RecordingJob.class.getName() + "</JobClass><JobParam>P1</JobParam></ESBTimer>"
				+ "<OtherTimer><TimerName>other</TimerName><TimerCron>* * * * * ?</TimerCron>"
				+ "<JobClass>" + RecordingJob.class.getName() + "</JobClass><JobParam>P2</JobParam></OtherTimer>"
				+ "</Config>").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { xml.getPath() });
		assertEquals("P1", RUNS.poll(5, TimeUnit.SECONDS));
		// A second P1 shows that the job repeats rather than running once.
		assertEquals("P1", RUNS.poll(5, TimeUnit.SECONDS));
		assertNotNull(ConfigManager.getInstance().get("ESBTimer.Instance"));

		// a second timer, once released, leaves the first one running
		new Timer("OtherTimer").release();
		String run;
		// Runs of OtherTimer queued before its release are drained until another value, or the
		// null of a timeout, arrives.
		do {
			run = RUNS.poll(5, TimeUnit.SECONDS);
		} while ("P2".equals(run));
		// P1 shows that the first timer still fires after the other one is released.
		assertEquals("P1", run);
	}
}
