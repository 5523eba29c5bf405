package com.ibm.pip.adapter.connection;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the adapter from a config under 001_com/config as ConfigManager.main does, and plays the
 * handler between the receive and the send buffer. Each test class runs in its own JVM
 * (surefire reuseForks false).
 */
public class AdapterTestSupport {

	/** The Log component of the test configs (component name Log). */
	public static final String LOG = "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
			+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
			+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
			+ "<Encoding>UTF-8</Encoding><Logger>std</Logger><AdapterSysLogger>sys</AdapterSysLogger></Log>";

	/**
	 * Starts config/NAME.xml. Its paths are written from the repository root, the tests run in
	 * 001_com.
	 */
	public static void start(String name) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("config", name + ".xml")), "UTF-8");
		File config = File.createTempFile(name, ".xml");
		config.deleteOnExit();
		Files.write(config.toPath(), xml.replace("001_com/config/", new File("config").getAbsolutePath() + "/").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { config.getPath() });
		ConfigManager.getInstance();
	}

	/** The next request the receiver buffered, or null after two seconds. */
	public static ServiceRequest nextRequest() throws Exception {
		IMsgBuffer in = AbstractMsgReceiveSend.getMsgBufferInstance("MsgReceiveBuffer.Instance");
		return (ServiceRequest) in.get(2000);
	}

	/** Hands a reply for the request to the sender, as a handler's sendResponse does. */
	public static void reply(ServiceRequest req, byte[] answer) throws Exception {
		ServiceResponse resp = new ServiceResponse();
		resp.setServPara(req.getServPara());
		resp.setResponse(answer);
		AbstractMsgReceiveSend.getMsgBufferInstance("MsgSendBuffer.Instance").put(resp);
	}
}
