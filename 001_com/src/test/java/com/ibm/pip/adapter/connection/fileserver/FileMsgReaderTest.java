package com.ibm.pip.adapter.connection.fileserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J13: the file reader queues the files of its folder that match its filter and backs them up. */
public class FileMsgReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	@Test
	public void queuesMatchingFilesAndBacksThemUp() throws Exception {
		File in = tmp.newFolder("in");
		File backup = new File(tmp.getRoot(), "backup");
		Files.write(new File(in, "a.txt").toPath(), "first".getBytes("UTF-8"));
		Files.write(new File(in, "b.xml").toPath(), "second".getBytes("UTF-8"));
		Files.write(new File(in, "c.tmp").toPath(), "left".getBytes("UTF-8"));
		File xml = tmp.newFile("file.xml");
		Files.write(xml.toPath(), ("<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "")
				+ "MsgReceiveBuffer,FileReader</LoadSequence></Common>"
				+ "<Heart><LogInterval>60</LogInterval><LogContent>alive</LogContent></Heart>"
				+ AdapterTestSupport.LOG
				+ "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
				+ "<FileReader><ClassName>" + FileMsgReader.class.getName() + "</ClassName>"
				+ "<Dir>" + in + "</Dir><BackupDir>" + backup + "</BackupDir><FileFilter>txt,xml</FileFilter>"
				+ "<MilliSeconds>200</MilliSeconds><Buffer>MsgReceiveBuffer</Buffer>"
				+ "<ServiceRequest><MessageType>0</MessageType><OrginalCon>FILE</OrginalCon><TargetCon>BACKEND</TargetCon>"
				+ "</ServiceRequest></FileReader></Config>").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { xml.getPath() });

		MsgBuffer buffer = AbstractMsgReceiveSend.getMsgBufferInstance("MsgReceiveBuffer.Instance");
		Set<String> got = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			ServiceRequest req = (ServiceRequest) buffer.get(10000);
			assertEquals("FILE", req.getOrginalCon());
			assertEquals("BACKEND", req.getTargetCon());
			got.add(new String(req.getRequest(), "UTF-8"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("first", "second")), got);
		assertArrayEquals(new String[] { "c.tmp" }, in.list());
		assertEquals(2, backup.list().length);
	}
}
