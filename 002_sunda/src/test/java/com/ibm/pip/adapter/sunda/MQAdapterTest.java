package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J5 from 001_com/config/mq.xml, mimq.xml and mqpool.xml, each started by ConfigManager.main in
 * its own JVM on the queues of the MQ replacement in a temporary folder: a request put on a
 * receiver's queue goes through the handler pool to the pseudo backend, and the sender puts the
 * answer on the reply queue under the request's message id.
 */
public class MQAdapterTest {

	static List<Process> adapters = new ArrayList<Process>();

	@BeforeClass
	public static void start() throws Exception {
		File root = Files.createTempDirectory("mq").toFile();
		System.setProperty("mqstub.dir", root.getPath());
		for (String q : new String[] {"ADAPTER.REQ", "ADAPTER.RSP", "MI.REQ", "MI.RSP", "POOL.REQ", "POOL.RSP", "MIPOOL.REQ"}) {
			new File(root, "QM1/" + q).mkdirs();
		}
		for (String name : new String[] {"mq.xml", "mimq.xml", "mqpool.xml"}) {
			adapters.add(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dmqstub.dir=" + root,
					"-cp", System.getProperty("java.class.path"), ConfigManager.class.getName(), FrameworkConfig.copy(name))
					.redirectErrorStream(true).redirectOutput(new File("target/" + name + ".log")).start());
		}
	}

	@AfterClass
	public static void stop() {
		for (Process p : adapters) {
			p.destroy();
		}
	}

	/** Puts the body on the queue, answers the reply with the request's id from the reply queue. */
	static String call(String queue, String replyQueue, String body) throws Exception {
		MQQueueManager qm = new MQQueueManager("QM1");
		MQMessage request = new MQMessage();
		request.write(body.getBytes("UTF-8"));
		qm.accessQueue(queue, 16).put(request, new MQPutMessageOptions());
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options = 1;
		gmo.waitInterval = 30000;
		MQMessage reply = new MQMessage();
		reply.correlationId = request.messageId;
		qm.accessQueue(replyQueue, 1).get(reply, gmo);
		qm.disconnect();
		return new String(MQQueueAccesser.getBytesFromMQMessage(reply), "UTF-8");
	}

	@Test
	public void eachReceiverKindIsAnsweredOnItsReplyQueue() throws Exception {
		assertEquals("0000 balance 1024.50", call("ADAPTER.REQ", "ADAPTER.RSP", "QRYBAL01 acct 6222"));
		assertEquals("0000 transfer accepted", call("MI.REQ", "MI.RSP", "TRANSFER 100.00"));
		assertEquals("0000 balance 1024.50", call("POOL.REQ", "POOL.RSP", "QRYBAL01 acct 6222"));
		assertEquals("0000 transfer accepted", call("MIPOOL.REQ", "POOL.RSP", "TRANSFER 100.00"));
	}
}
