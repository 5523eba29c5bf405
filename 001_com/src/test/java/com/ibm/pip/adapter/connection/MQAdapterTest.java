package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J5 from config/mq.xml, started as ConfigManager.main does, on the queues of the MQ replacement
 * in a temporary folder. The test plays the requester and the handler between the receive and
 * the send buffer; the get-wait, id and queue-name cases go through MQQueueAccesser.
 */
public class MQAdapterTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		File root = Files.createTempDirectory("mq").toFile();
		System.setProperty("mqstub.dir", root.getPath());
		for (String q : new String[] {"ADAPTER.REQ", "ADAPTER.RSP", "MI.REQ", "MI.RSP", "POOL.REQ", "POOL.RSP", "MIPOOL.REQ", "TEST.Q"}) {
			new File(root, "QM1/" + q).mkdirs();
		}
		String xml = new String(Files.readAllBytes(Paths.get("config", "mq.xml")), "UTF-8");
		File config = new File(root, "mq.xml");
		Files.write(config.toPath(), xml.replace("001_com/config/", new File("config").getAbsolutePath() + "/").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] {config.getPath()});
	}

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

	static MQMessage get(String queue, byte[] correlId, int waitMillis) throws Exception {
		MQQueueManager qm = new MQQueueManager("QM1");
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options = 1;
		gmo.waitInterval = waitMillis;
		MQMessage m = new MQMessage();
		if (correlId != null) {
			m.correlationId = correlId;
		}
		qm.accessQueue(queue, 1).get(m, gmo);
		qm.disconnect();
		return m;
	}

	static String body(MQMessage m) throws Exception {
		return new String(MQQueueAccesser.getBytesFromMQMessage(m), "UTF-8");
	}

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

	/** Each receiver kind hands the request on and its sender puts the reply with the request's id. */
	@Test
	public void requestsFromTheQueuesAreAnsweredOnTheReplyQueues() throws Exception {
		// request queue, receiver's OrginalCon, receive buffer, send buffer, reply queue
		String[][] pairs = {{"ADAPTER.REQ", "MQ", "MsgReceiveBuffer", "MsgSendBuffer", "ADAPTER.RSP"},
				{"MI.REQ", "MIMQ", "MIReceiveBuffer", "MISendBuffer", "MI.RSP"},
				{"POOL.REQ", "MQPOOL", "PoolReceiveBuffer", "PoolSendBuffer", "POOL.RSP"},
				{"MIPOOL.REQ", "MIMQPOOL", "MIPoolReceiveBuffer", "PoolSendBuffer", "POOL.RSP"}};
		for (String[] pair : pairs) {
			MQMessage request = put(pair[0], null, "balance " + pair[0]);
			ServiceRequest req = (ServiceRequest) AbstractMsgReceiveSend.getMsgBufferInstance(pair[2] + ".Instance").get(5000);
			assertEquals("balance " + pair[0], new String(req.getRequest(), "UTF-8"));
			assertEquals(pair[1], req.getOrginalCon());
			assertArrayEquals(request.messageId, req.getMsgId());

			ServiceResponse resp = new ServiceResponse();
			resp.setMsgId(req.getMsgId());
			resp.setResponse(("17.50 " + pair[0]).getBytes("UTF-8"));
			AbstractMsgReceiveSend.getMsgBufferInstance(pair[3] + ".Instance").put(resp);
			assertEquals("17.50 " + pair[0], body(get(pair[4], request.messageId, 5000)));
		}
	}

	@Test
	public void getWaitsTheIntervalAndAnswersNullWhenNothingComes() throws Exception {
		MQCParameter p = para("TEST.Q");
		long start = System.currentTimeMillis();
		assertNull(MQQueueAccesser.getMsgFromQueue(p, MQQueueAccesser.getGMOFromPara(1), 0));
		assertTrue(System.currentTimeMillis() - start >= 900);
		p.release();
	}

	@Test
	public void getByMessageIdTakesOnlyThatMessage() throws Exception {
		MQCParameter p = para("TEST.Q");
		MQMessage first = put("TEST.Q", null, "first");
		MQMessage second = put("TEST.Q", null, "second");
		MQMessage got = MQQueueAccesser.getMsgFromQueue(second.messageId, p, MQQueueAccesser.getGMOFromPara(1), 0);
		assertEquals("second", body(got));
		try {
			MQQueueAccesser.getMsgUseCIDFromQueue(MQQueueAccesser.getGMOFromPara(1), p.queue, second.messageId);
			fail("second was taken already");
		} catch (EsbException e) {
			assertEquals("E000A808", e.getReturnCode());
		}
		assertArrayEquals(first.messageId, MQQueueAccesser.getMsgFromQueue(p, MQQueueAccesser.getGMOFromPara(1), 0).messageId);
		p.release();
	}

	@Test
	public void unknownQueueNameGivesReason2085() throws Exception {
		try {
			MQQueueAccesser.checkMQConnection(para("NO.SUCH.QUEUE"), 0);
			fail("queue does not exist");
		} catch (MQException e) {
			assertEquals(2085, e.reasonCode);
		}
		assertFalse(MQQueueAccesser.connectMQ(para("NO.SUCH.QUEUE"), 0, 0));
	}
}
