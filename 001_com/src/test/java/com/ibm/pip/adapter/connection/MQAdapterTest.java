/*
 * Exercises MQQueueAccesser's static get, get-by-id and connection check against queue manager
 * QM1, whose queues live as folders under a temporary mqstub.dir. Messages are put with plain
 * MQQueueManager calls and taken back through the accesser; each test builds its MQCParameter with
 * para and releases it at the end. All tests share TEST.Q. getByMessageIdTakesOnlyThatMessage
 * takes both of its messages back, which leaves the queue empty for the wait test whatever order
 * JUnit picks.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The queue access the MQ receivers and senders rest on (MQQueueAccesser on the MQ replacement,
 * queues in a temporary folder): get-wait, id matching, unknown queue. The MQ adapter itself, from the
 * configs, is tested in 002_sunda's MQAdapterTest.
 */
public class MQAdapterTest {

	@BeforeClass
	public static void defineQueues() throws Exception {
		// The property is set before any queue manager is opened; QM1, with its single queue
		// TEST.Q, is made as a folder below it.
		File root = Files.createTempDirectory("mq").toFile();
		System.setProperty("mqstub.dir", root.getPath());
		new File(root, "QM1/TEST.Q").mkdirs();
		AdapterTestSupport.start("ratelimiter"); // the log, which the accesser writes to
	}

	/**
	 * Opens QM1 for each put and disconnects afterwards. When an id is given it becomes both the
	 * message id and the correlation id, so a later get by either id finds the message. The put
	 * message is returned so tests can use its messageId.
	 */
	static MQMessage put(String queue, byte[] msgId, String body) throws Exception {
		MQQueueManager qm = new MQQueueManager("QM1");
		MQMessage m = new MQMessage();
		if (msgId != null) {
			m.messageId = msgId;
			m.correlationId = msgId;
		}
		m.write(body.getBytes("UTF-8"));
		qm.accessQueue(queue, 16).put(m, new MQPutMessageOptions());
		qm.disconnect();
		return m;
	}

	static String body(MQMessage m) throws Exception {
		return new String(MQQueueAccesser.getBytesFromMQMessage(m), "UTF-8");
	}

	/**
	 * Every test connects to QM1 with the same host, port, channel and CCSID; only the queue name
	 * varies.
	 */
	static MQCParameter para(String queue) {
		MQCParameter p = new MQCParameter();
		p.hostName = "localhost";
		p.port = 1414;
		p.channel = "ADAPTER.SVRCONN";
		p.ccsid = 1208;
		p.qManagerName = "QM1";
		p.queueName = queue;
		return p;
	}

	@Test
	public void getWaitsTheIntervalAndAnswersNullWhenNothingComes() throws Exception {
		MQCParameter p = para("TEST.Q");
		long start = System.currentTimeMillis();
		// On an empty queue, getGMOFromPara(1) is expected to wait about one second and then
		// return null rather than throw; the 900 ms floor leaves slack for timers.
		assertNull(MQQueueAccesser.getMsgFromQueue(p, MQQueueAccesser.getGMOFromPara(1), 0));
		assertTrue(System.currentTimeMillis() - start >= 900);
		p.release();
	}

	@Test
	public void getByMessageIdTakesOnlyThatMessage() throws Exception {
		MQCParameter p = para("TEST.Q");
		MQMessage first = put("TEST.Q", "id-of-first".getBytes(), "first");
		MQMessage second = put("TEST.Q", "id-of-second".getBytes(), "second");
		// Asks for the second message by its id, although the first one is ahead of it in the
		// queue.
		MQMessage got = MQQueueAccesser.getMsgFromQueue(second.messageId, p, MQQueueAccesser.getGMOFromPara(1), 0);
		assertEquals("second", body(got));
		try {
			// The second message's correlation id now matches nothing, because that message was
			// already removed; the accesser is expected to report this with return code E000A808.
			MQQueueAccesser.getMsgUseCIDFromQueue(MQQueueAccesser.getGMOFromPara(1), p.queue, second.messageId);
			fail("second was taken already");
		} catch (EsbException e) {
			assertEquals("E000A808", e.getReturnCode());
		}
		// A get without an id now returns the first message, showing that the by-id get skipped it
		// without removing it; this get also empties TEST.Q again.
		assertArrayEquals(first.messageId, MQQueueAccesser.getMsgFromQueue(p, MQQueueAccesser.getGMOFromPara(1), 0).messageId);
		p.release();
	}

	@Test
	public void unknownQueueNameGivesReason2085() throws Exception {
		try {
			// checkMQConnection lets the MQException with reason 2085 through, while connectMQ for
			// the same queue is expected to return false instead of throwing.
			MQQueueAccesser.checkMQConnection(para("NO.SUCH.QUEUE"), 0);
			fail("queue does not exist");
		} catch (MQException e) {
			assertEquals(2085, e.reasonCode);
		}
		assertFalse(MQQueueAccesser.connectMQ(para("NO.SUCH.QUEUE"), 0, 0));
	}
}
