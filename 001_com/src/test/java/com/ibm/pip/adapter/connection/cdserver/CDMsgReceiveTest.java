/*
 * Builds a configuration whose CD receiver, with MilliSeconds set to 200, reads files matching
 * *.TXT from a remote folder, loads it, and takes two requests from MsgReceiveBuffer. Each request
 * must carry the original and target connection names from the ServiceRequest settings, with one
 * file's text as its body. Afterwards only the non-matching file remains in the remote folder, the
 * save folder is empty and the backup folder holds two entries. The STOP command after the test
 * shuts the loaded configuration down.
 */
package com.ibm.pip.adapter.connection.cdserver;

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
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file-transfer node receiver, started from a config, downloads the matching files of the
 * remote folder through the node, removes them there, backs them up and queues them as requests.
 */
public class CDMsgReceiveTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@After
	public void stop() throws Exception {
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
	}

	@Test
	public void downloadsMatchingFilesIntoTheReceiveBuffer() throws Exception {
		// Three separate folders, so the remote, save and backup results can be counted
		// independently.
		File remote = tmp.newFolder("remote");
		File save = tmp.newFolder("save");
		File backup = tmp.newFolder("backup");
		write(new File(remote, "A.TXT"), "first");
		write(new File(remote, "B.TXT"), "second");
		// C.tmp does not match the *.TXT pattern and must remain untouched.
		write(new File(remote, "C.tmp"), "not for us");
		File xml = tmp.newFile("cd.xml");
		// Log joins the load sequence only when no Log instance exists yet in this JVM, and the CD
		// receiver is loaded after MsgReceiveBuffer, the buffer named in its Buffer setting.
		write(xml, "<Config><Common><LoadSequence>" + (Log.getInstance() == null ? "Log," : "")
				+ "MsgReceiveBuffer,CD</LoadSequence></Common>"
				+ "<Heart><LogInterval>60</LogInterval><LogContent>alive</LogContent></Heart>"
				+ AdapterTestSupport.LOG
				+ "<MsgReceiveBuffer><ClassName>com.ibm.pip.adapter.buffer.MsgReceiveBuffer</ClassName></MsgReceiveBuffer>"
				+ "<CD><ClassName>com.ibm.pip.adapter.connection.cdserver.CDMsgReceive</ClassName>"
				+ "<HostName>localhost</HostName><Port>1363</Port><UserName>cd</UserName><PassWord>pw</PassWord>"
				+ "<PNODE>local</PNODE><SNODE>remote</SNODE><TargetOS>UNIX</TargetOS><SourceOS>UNIX</SourceOS>"
				+ "<DownloadPath>" + remote + "/*.TXT</DownloadPath><SavePath>" + save + "/</SavePath>"
				+ "<BackupDir>" + backup + "</BackupDir><MilliSeconds>200</MilliSeconds><Buffer>MsgReceiveBuffer</Buffer>"
				+ "<ServiceRequest><MessageType>1</MessageType><OrginalCon>CD</OrginalCon><TargetCon>BACKEND</TargetCon>"
				+ "</ServiceRequest></CD></Config>");
		ConfigManager.testmain(new String[] { xml.getPath() });

		MsgBuffer buffer = AbstractMsgReceiveSend.getMsgBufferInstance("MsgReceiveBuffer.Instance");
		Set<String> got = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			// Each get waits up to 10000 ms; the files may arrive in either order, so the bodies
			// are collected in a set.
			ServiceRequest req = (ServiceRequest) buffer.get(10000);
			assertEquals("CD", req.getOrginalCon());
			assertEquals("BACKEND", req.getTargetCon());
			got.add(new String(req.getRequest(), "UTF-8"));
		}
		assertEquals(new HashSet<String>(java.util.Arrays.asList("first", "second")), got);
		// Only C.tmp may be left in the remote folder, showing that both matching files were
		// removed there.
		assertArrayEquals(new String[] { "C.tmp" }, remote.list());
		// Downloaded copies must be gone from the save folder, and the backup folder must hold
		// exactly two entries.
		assertEquals(0, save.list().length);
		assertEquals(2, backup.list().length);
	}
}
