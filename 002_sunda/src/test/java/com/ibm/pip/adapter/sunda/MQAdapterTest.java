/*
 * Runs the mq.xml, mimq.xml and mqpool.xml adapters as child JVMs that share one folder of
 * file-backed queues with this test, then checks the request and reply path and the console
 * commands. put writes a request and returns it with its message id, reply waits for the message
 * correlated to that id, and call chains the two. The adapters are started once for all tests, and
 * the tests rely on name order because the console test ends by stopping the mq.xml adapter.
 */
package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.config.ConfigMonitor;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From 001_com/config/mq.xml, mimq.xml and mqpool.xml, each started by ConfigManager.main in
 * its own JVM on the queues of the MQ replacement in a temporary folder: a request put on a
 * receiver's queue goes through the handler pool to the pseudo backend, and the sender puts the
 * answer on the reply queue under the request's message id. On mq.xml, its console commands
 * stop and restart the receiver (the console test stops the adapter, so the tests run by name).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MQAdapterTest {

	static List<Process> adapters = new ArrayList<Process>();

	static File root;

	@BeforeClass
	public static void start() throws Exception {
		// A fresh folder on each run means no message left over from an earlier run can answer a
		// request.
		root = Files.createTempDirectory("mq").toFile();
		// The property is set here for the test's own queue manager calls and passed as -D to
		// every child JVM, so all of them see the same queue folders.
		System.setProperty("mqstub.dir", root.getPath());
		// Every queue that the configs and the console use must exist as a folder under QM1 before
		// the adapters start.
		for (String q : new String[] {"ADAPTER.REQ", "ADAPTER.RSP", "MI.REQ", "MI.RSP", "POOL.REQ", "POOL.RSP", "MIPOOL.REQ", "ADAPTER.CMD", "ADAPTER.RESULT"}) {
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
		// The 30-second wait also covers the adapters' start-up, because start does not wait for
		// them to be ready.
		return reply(replyQueue, put(queue, body), 30000);
	}

	static MQMessage put(String queue, String body) throws Exception {
		MQQueueManager qm = new MQQueueManager("QM1");
		MQMessage request = new MQMessage();
		request.write(body.getBytes("UTF-8"));
		qm.accessQueue(queue, 16).put(request, new MQPutMessageOptions());
		qm.disconnect();
		// The returned message carries the message id it was given on put, and reply uses that id
		// to find the answer.
		return request;
	}

	static String reply(String replyQueue, MQMessage request, int wait) throws Exception {
		MQQueueManager qm = new MQQueueManager("QM1");
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options = 1;
		gmo.waitInterval = wait;
		MQMessage reply = new MQMessage();
		// With the correlation id set to the request's message id, the get takes only the answer
		// to this request and skips other answers on a shared reply queue.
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
		// MIPOOL.REQ is answered on POOL.RSP, the same reply queue as POOL.REQ, so only the
		// correlation id keeps the two answers apart.
		assertEquals("0000 transfer accepted", call("MIPOOL.REQ", "POOL.RSP", "TRANSFER 100.00"));
	}

	/** The console's output once it holds text. */
	static String await(File log, String text) throws Exception {
		String got = "";
		// Polls every 100 ms for up to 300 rounds, about 30 seconds; if the text never appears,
		// the log so far is returned and the caller's assertion prints it.
		for (int i = 0; i < 300 && !got.contains(text); i++) {
			Thread.sleep(100);
			got = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		}
		return got;
	}

	@Test
	public void stopReceiveHoldsRequestsUntilStartReceiveThenTheAdapterStillAnswersTheConsole() throws Exception {
		File log = new File("target/mq.xml.console.log");
		// The console is a separate JVM on a copy of mq.xml and the same queue folder; each line
		// written to its input is one command.
		Process console = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dmqstub.dir=" + root,
				"-cp", System.getProperty("java.class.path"), ConfigMonitor.class.getName(), FrameworkConfig.copy("mq.xml"))
				.redirectErrorStream(true).redirectOutput(log).start();
		try {
			OutputStream in = console.getOutputStream();
			in.write("stopreceive\n".getBytes("UTF-8"));
			in.flush();
			String stopped = await(log, "命令\"STOPRECEIVE\"处理结束");
			assertTrue(stopped, stopped.contains("此守护线程已经被正常停止：MQReceiver"));
			MQMessage held = put("ADAPTER.REQ", "TRANSFER 100.00");
			// While the receiver is stopped the request stays on ADAPTER.REQ, so a 3-second wait
			// for its answer must fail with reason 2033 instead of returning a reply.
			try {
				reply("ADAPTER.RSP", held, 3000);
				fail("a stopped receiver took the request");
			} catch (MQException e) {
				assertEquals(2033, e.reasonCode);
			}
			in.write("startreceive\n".getBytes("UTF-8"));
			in.flush();
			// The held request is answered after startreceive, not a new one, which shows it
			// stayed on the queue.
			assertEquals("0000 transfer accepted", reply("ADAPTER.RSP", held, 30000));
			// STOP is sent last because it ends the console; the effect of the commands before it
			// is checked only through the log lines below.
			in.write("checkstatus\nrefreshcache\nstop\n".getBytes("UTF-8"));
			in.flush();
			assertTrue("console did not end after STOP", console.waitFor(30, TimeUnit.SECONDS));
		} finally {
			// Destroys the console even when an assertion fails, so no process outlives the test.
			console.destroy();
		}
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.contains("此守护线程启动正常: MQReceiver"));
		assertTrue(text, text.contains("HandlerPool : HandlerPool(本地主动服务处理对象池组件)运行良好"));
		assertTrue(text, text.contains("动态更新缓存信息成功"));
		assertTrue(text, text.contains("此组件正常释放: CacheManager"));
		assertTrue(text, text.contains("适配器已经正常退出"));
	}
}
