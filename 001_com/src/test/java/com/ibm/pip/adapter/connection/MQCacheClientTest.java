/*
 * Loads config/mqcache.xml with its file paths rewritten to this module's config folder. It then
 * drives the MQ client managers and trace receivers while the test itself plays the backend on
 * QM1's queues under a temporary mqstub.dir. Request-reply calls run on a separate thread, because
 * the call waits for a reply that the test only puts after taking the request. Trace results are
 * read straight from the PostgreSQL tables soa_serv_trace_in and soa_serv_trace_out. All tests
 * share one queue manager handle, opened after the configuration is loaded.
 */
package com.ibm.pip.adapter.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.CommonUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From config/mqcache.xml: the MQ connections that take the cache manager (and its database)
 * call a backend that this test plays on the queues of the MQ replacement.
 */
public class MQCacheClientTest {

	/**
	 * Shared handle on QM1, opened once in setup and used by the test for every backend get and
	 * put.
	 */
	static MQQueueManager qm;

	@BeforeClass
	public static void startAdapter() throws Exception {
		File root = Files.createTempDirectory("mq").toFile();
		System.setProperty("mqstub.dir", root.getPath());
		// The queues are made as folders before ConfigManager.testmain runs, so they already exist
		// when the configured receivers and senders start.
		new File(root, "QM1/BACKEND.REQ").mkdirs();
		new File(root, "QM1/BACKEND.RSP").mkdirs();
		new File(root, "QM1/TRACE.REQ").mkdirs();
		new File(root, "QM1/SYNCTRACE.REQ").mkdirs();
		String xml = new String(Files.readAllBytes(Paths.get("config", "mqcache.xml")), "UTF-8");
		File config = new File(root, "mqcache.xml");
		// Paths written as "001_com/config/" would resolve only from the parent folder, while this
		// test runs in the module folder, as Paths.get("config", ...) shows. Replacing them with
		// the absolute config path lets the rewritten copy load from here.
		Files.write(config.toPath(), xml.replace("001_com/config/", new File("config").getAbsolutePath() + "/").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] {config.getPath()});
		qm = new MQQueueManager("QM1");
	}

	/**
	 * Removes the next message from the queue, waiting up to 15000 ms for one to arrive.
	 */
	static MQMessage take(String queue) throws Exception {
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options = 1;
		gmo.waitInterval = 15000;
		MQMessage m = new MQMessage();
		qm.accessQueue(queue, 1).get(m, gmo);
		return m;
	}

	/**
	 * Reads the whole body, sized by getMessageLength, and decodes it as UTF-8.
	 */
	static String text(MQMessage m) throws Exception {
		byte[] body = new byte[m.getMessageLength()];
		m.readFully(body);
		return new String(body, "UTF-8");
	}

	static DataBean call(final String manager, String request) throws Exception {
		final DataBean bean = new DataBean();
		bean.setSendMsgInfo(0, request.getBytes("UTF-8"));
		// Unlike the other client tests in this package, which pass null, this one gives
		// processConnection a MsgObject built with initSR.
		final MsgObject mo = new MsgObject(MsgObject.initSR);
		final IClientConMng mng = (IClientConMng) ConfigManager.getInstance().get(manager + ".Instance");
		// The call runs on its own thread because, for request-reply managers, it returns only
		// after the reply, and this thread must first produce that reply by answering BACKEND.REQ.
		Thread caller = new Thread() {
			public void run() {
				mng.processConnection(mo, bean);
			}
		};
		caller.start();
		// Managers whose names end in Pub only put the request, so no answer is played; the
		// calling test takes the request itself afterwards.
		if (!manager.endsWith("Pub")) {
			// the backend answers with the request's message id
			MQMessage req = take("BACKEND.REQ");
			MQMessage rsp = new MQMessage();
			// The reply goes on BACKEND.RSP; for example, the request "balance MQ" is answered
			// with "echo balance MQ".
			rsp.messageId = req.messageId;
			rsp.write(("echo " + text(req)).getBytes("UTF-8"));
			qm.accessQueue("BACKEND.RSP", 16).put(rsp, new MQPutMessageOptions());
		}
		// join waits for the call to finish and makes the bean's status and reply visible to this
		// thread.
		caller.join();
		return bean;
	}

	@Test
	public void requestAndReplyOverTheQueues() throws Exception {
		// The MQ and MIMQ managers must both complete the same round trip through BACKEND.REQ and
		// BACKEND.RSP.
		for (String manager : new String[] {"MQ", "MIMQ"}) {
			DataBean bean = call(manager, "balance " + manager);
			assertEquals(0, bean.getStatus());
			assertEquals("echo balance " + manager, new String(bean.getReceiveMsg(), "UTF-8"));
		}
	}

	@Test
	public void pubPutsTheRequestWithTheReplyToQueue() throws Exception {
		DataBean bean = call("MIMQPub", "notice 7");
		// Taken after call returns: by then the Pub manager has put the request, and nothing
		// answers it.
		MQMessage req = take("BACKEND.REQ");
		assertEquals("notice 7", text(req));
		assertEquals("BACKEND.RSP", req.replyToQueueName);
		// Ids are compared as ISO-8859-1 strings, which map each byte to exactly one char, so the
		// match is byte for byte and a failure message stays readable.
		assertEquals(new String(bean.getMessageId(), "ISO-8859-1"), new String(req.messageId, "ISO-8859-1"));
	}

	@Test
	public void tracePubPutsTheRequestOnceItsTraceIsStored() throws Exception {
		DataBean bean = call("MIMQTracePub", "transfer 9");
		assertEquals(0, bean.getStatus());
		MQMessage req = take("BACKEND.REQ");
		assertEquals("transfer 9", text(req));
		// The outgoing trace row is looked up by the message id in hex, as
		// CommonUtil.byteToHexString renders it, and must hold the request text.
		assertEquals("transfer 9", traced("soa_serv_trace_out", "msgid", CommonUtil.byteToHexString(req.messageId)));
	}

	/** msg_blob of the trace row whose column holds the value, null without one. */
	static String traced(String table, String column, String value) throws Exception {
		// Opens a fresh connection to the local pip database for each lookup and closes it in
		// finally. Table and column are fixed names from the tests and are joined into the SQL;
		// only the value is bound. Only the first matching row is read.
		Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/pip", "pip", "pip");
		try {
			PreparedStatement ps = c.prepareStatement("select msg_blob from " + table + " where " + column + " = ?");
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void traceReceiversTakeRequestsWithOrWithoutTheirServiceNumber() throws Exception {
		// Both trace receivers feed the one TraceReceiveBuffer. Each put is followed by a get that
		// waits up to 15000 ms before the next put, which keeps each request paired with its own
		// assertions.
		IMsgBuffer buffer = AbstractMsgReceiveSend.getMsgBufferInstance("TraceReceiveBuffer.Instance");
		String[] queues = {"TRACE.REQ", "SYNCTRACE.REQ"};
		for (int i = 0; i < queues.length; i++) {
			String queue = queues[i];
			// 19 characters, new each run
			String sn = String.valueOf(System.currentTimeMillis() * 1000000L + i);
			MQMessage m = new MQMessage();
			// The service number travels as the message property service_sn, and the receiver is
			// expected to keep it as the request's service SN. Multiplying the clock by 1000000
			// stays below Long.MAX_VALUE while the clock reads under about 9.2e12 ms.
			m.setStringProperty("service_sn", sn);
			m.write(("pay " + queue).getBytes("UTF-8"));
			qm.accessQueue(queue, 16).put(m, new MQPutMessageOptions());
			ServiceRequest req = (ServiceRequest) buffer.get(15000);
			assertEquals(sn, req.getServiceSN());
			assertEquals("pay " + queue, new String(req.getRequest(), "UTF-8"));
			assertEquals("pay " + queue, traced("soa_serv_trace_in", "service_sn", sn));
			// without one the number comes from getSequenceNo (type PIP0100 of cache.sql)
			m = new MQMessage();
			m.write(("no number " + queue).getBytes("UTF-8"));
			qm.accessQueue(queue, 16).put(m, new MQPutMessageOptions());
			req = (ServiceRequest) buffer.get(15000);
			// Passing the number as the assertion message shows the actual value if the prefix
			// check fails; the trace row must then be stored under that generated number.
			assertTrue(req.getServiceSN(), req.getServiceSN().startsWith("100PIP01000"));
			assertEquals("no number " + queue, traced("soa_serv_trace_in", "service_sn", req.getServiceSN()));
		}
	}
}
