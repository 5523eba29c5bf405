/*
 * Points the mqstub.dir system property at a temporary folder in which the queue manager and its
 * two queues are created as directories. Two messages are put on one queue, then
 * specifiedQueuenameDeepth reports the depth for each name.
 */
package com.ibm.pip.util;

import static org.junit.Assert.assertEquals;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The depth of a named local queue from the PCF inquiry on all local queues.
 */
public class TIPDisplayActiveLocalQueuesTest {

	@Test
	public void depthOfTheNamedQueueOrMinusOne() throws Exception {
		File root = Files.createTempDirectory("mq").toFile();
		System.setProperty("mqstub.dir", root.getPath());
		new File(root, "PIP_OUT/IBM.SERVICE.CHIPS.PROVIDER.IN").mkdirs();
		new File(root, "PIP_OUT/IBM.SERVICE.CHIPS.PROVIDER.OUT").mkdirs();
		MQQueueManager qm = new MQQueueManager("PIP_OUT");
		// 16 is the MQOO_OUTPUT open option, which is enough to put messages.
		MQQueue q = qm.accessQueue("IBM.SERVICE.CHIPS.PROVIDER.IN", 16);
		for (int i = 0; i < 2; i++) {
			MQMessage m = new MQMessage();
			m.writeString("request " + i);
			q.put(m, new MQPutMessageOptions());
		}
		qm.disconnect();

		String[] args = {"PIP_OUT", "localhost", "1414"};
		// The lowercase name still finds the queue, so the name match ignores case; an empty queue
		// gives 0 and an unknown name gives -1.
		assertEquals(2, TIPDisplayActiveLocalQueues.specifiedQueuenameDeepth(args, "ibm.service.chips.provider.in"));
		assertEquals(0, TIPDisplayActiveLocalQueues.specifiedQueuenameDeepth(args, "IBM.SERVICE.CHIPS.PROVIDER.OUT"));
		assertEquals(-1, TIPDisplayActiveLocalQueues.specifiedQueuenameDeepth(args, "NO.SUCH.QUEUE"));
	}
}
