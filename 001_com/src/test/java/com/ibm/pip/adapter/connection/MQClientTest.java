/*
 * Loads config/mqclient.xml with its paths rewritten to this module's config folder, over queue
 * manager QM1 kept under a temporary mqstub.dir. The MQPub manager puts each request on
 * BACKEND.REQ and leaves its message id in the DataBean. answer then plays the backend, and the
 * MQSub manager is given the same bean to take its reply. Everything runs on the test thread in a
 * fixed order: both puts, then the backend's answers, then the reads.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From config/mqclient.xml: the writer puts the request for the backend, which this test plays
 * on the queues of the MQ replacement, and the reader takes the backend's reply by the request's
 * message id.
 */
public class MQClientTest {

	@BeforeClass
	public static void startAdapter() throws Exception {
		File root = Files.createTempDirectory("mq").toFile();
		System.setProperty("mqstub.dir", root.getPath());
		// Only the request and reply queues are made, as folders, before testmain loads the
		// configuration.
		new File(root, "QM1/BACKEND.REQ").mkdirs();
		new File(root, "QM1/BACKEND.RSP").mkdirs();
		String xml = new String(Files.readAllBytes(Paths.get("config", "mqclient.xml")), "UTF-8");
		File config = new File(root, "mqclient.xml");
		// Rewrites "001_com/config/" to the absolute config folder, so the paths in the copied XML
		// resolve from the module folder, the same place Paths.get("config", ...) reads from.
		Files.write(config.toPath(), xml.replace("001_com/config/", new File("config").getAbsolutePath() + "/").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] {config.getPath()});
	}

	/**
	 * Runs the manager stored as "<manager>.Instance" on the caller's bean and returns that same
	 * bean, so the message id set by MQPub is still there for MQSub.
	 */
	static DataBean call(String manager, DataBean bean) throws Exception {
		((IClientConMng) ConfigManager.getInstance().get(manager + ".Instance")).processConnection(null, bean);
		return bean;
	}

	/** The backend answers "echo <request>" with the request's message id. */
	static void answer(int count) throws Exception {
		// Opens its own QM1 handle and disconnects it afterwards; each of the count requests must
		// arrive within 5000 ms.
		MQQueueManager qm = new MQQueueManager("QM1");
		for (int i = 0; i < count; i++) {
			MQGetMessageOptions gmo = new MQGetMessageOptions();
			gmo.options = 1;
			gmo.waitInterval = 5000;
			MQMessage req = new MQMessage();
			qm.accessQueue("BACKEND.REQ", 1).get(req, gmo);
			byte[] body = new byte[req.getMessageLength()];
			req.readFully(body);
			MQMessage rsp = new MQMessage();
			rsp.messageId = req.messageId;
			// Both ids of the reply are set to the request's message id, so a reader matching on
			// either one finds it.
			rsp.correlationId = req.messageId;
			rsp.write(("echo " + new String(body, "UTF-8")).getBytes("UTF-8"));
			qm.accessQueue("BACKEND.RSP", 16).put(rsp, new MQPutMessageOptions());
		}
		qm.disconnect();
	}

	@Test
	public void writerPutsAndReaderTakesTheReplyByMessageId() throws Exception {
		DataBean first = new DataBean();
		first.setSendMsgInfo(0, "ping 1".getBytes("UTF-8"));
		DataBean second = new DataBean();
		second.setSendMsgInfo(0, "balance 0042".getBytes("UTF-8"));
		call("MQPub", first);
		call("MQPub", second);
		// MQPub must leave the request's message id in the bean, because MQSub later selects the
		// reply with it.
		assertNotNull(first.getMessageId());
		// Answered only after both puts, so both replies are waiting on BACKEND.RSP before either
		// is read.
		answer(2);

		// read in the other order: each reply is picked by its own message id
		assertEquals("echo balance 0042", new String(call("MQSub", second).getReceiveMsg(), "UTF-8"));
		assertEquals(0, second.getStatus());
		assertEquals("echo ping 1", new String(call("MQSub", first).getReceiveMsg(), "UTF-8"));
	}

	@Test
	public void readerWithoutReplyFailsTheCall() throws Exception {
		DataBean bean = new DataBean();
		// No request ever got this id, so nothing on BACKEND.RSP matches it, and the read is
		// expected to end with STATUS_FAIL_RECEIVEMSG rather than an exception.
		bean.setMessageId(new byte[] {1, 2, 3});
		assertEquals(DataBean.STATUS_FAIL_RECEIVEMSG, call("MQSub", bean).getStatus());
	}
}
