/*
 * Starts the config framework from an XML file the test writes, loading a CICS ECI connection and
 * a plain CICS connection, each before its manager. It then sends one request through the ECI
 * manager and checks the status that manager leaves in the DataBean. start must run before call,
 * because call looks the manager up in the ConfigManager instance that testmain fills. stop sends
 * STOP after each test.
 */
package com.ibm.pip.adapter.connection.cicsclient;

import static org.junit.Assert.assertEquals;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientConMng;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * (The requests through a running adapter: 002_sunda HostClientTest.) A program call of the
 * ECI connection manager that abends takes the receive-error path.
 */
public class CICSConnectionManageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	private void start(String eciProgram) throws Exception {
		// Gateway, server, timeout and user settings shared by both connection sections; only the
		// ECI section also gets a programName.
		String cics = "<jGateURL>localhost</jGateURL><jGatePort>2006</jGatePort><serverName>CICSA</serverName>"
				+ "<servsId>TX01</servsId><timeOut>30</timeOut><userName>teller</userName><password>pw</password>";
		// Log is prepended only when no Log instance exists yet, so a Log loaded by an earlier
		// test in the same JVM is not loaded a second time.
		String xml = "<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "") + "CICSECIConnection,CICSECIConnectionManage,"
				+ "CICSConnection,CICSConnectionManage</LoadSequence></Common>"
				+ AdapterTestSupport.LOG
				+ "<CICSECIConnection><ClassName>" + CICSECIConnection.class.getName() + "</ClassName><Mode>1</Mode>"
				+ cics + "<programName>" + eciProgram + "</programName></CICSECIConnection>"
				+ "<CICSECIConnectionManage><ClassName>" + CICSECIConnectionManage.class.getName()
				+ "</ClassName></CICSECIConnectionManage>"
				+ "<CICSConnection><ClassName>" + CICSConnection.class.getName() + "</ClassName><Mode>1</Mode>"
				+ cics + "</CICSConnection>"
				+ "<CICSConnectionManage><ClassName>" + CICSConnectionManage.class.getName()
				+ "</ClassName></CICSConnectionManage></Config>";
		File f = tmp.newFile("cics.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(xml.getBytes("UTF-8"));
		out.close();
		// testmain reads the file at this path and loads the sections in LoadSequence order.
		ConfigManager.testmain(new String[] { f.getPath() });
	}

	private static DataBean call(String manager, byte[] request) throws Exception {
		DataBean bean = new DataBean();
		// The bean starts with a success status and the request bytes; processConnection
		// overwrites the status with the outcome.
		bean.setSendMsgInfo(DataBean.STATUS_SUCCESS, request);
		((IClientConMng) ConfigManager.getInstance().get(manager + ".Instance"))
				.processConnection(new MsgObject(MsgObject.initSR), bean);
		return bean;
	}

	@Test
	public void eciCallWithoutAProgramFailsOnReceive() throws Exception {
		// An empty program name goes into the ECI section, and the test expects the call to end
		// with STATUS_FAIL_RECEIVEMSG.
		start("");
		DataBean bean = call("CICSECIConnectionManage", "XYZHEADER01\0\2".getBytes("ISO-8859-1"));
		assertEquals(DataBean.STATUS_FAIL_RECEIVEMSG, bean.getStatus());
	}
}
