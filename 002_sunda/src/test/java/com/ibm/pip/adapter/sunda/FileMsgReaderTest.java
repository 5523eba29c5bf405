package com.ibm.pip.adapter.sunda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.messageobject.ServiceResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From 001_com/config/filereader.xml (folders of this test, filter txt,xml): the files that
 * match are backed up and handed through the handler pool to the pseudo backend; the file
 * receiver has no writer, so its answer stays in the send buffer, where this test reads it.
 */
public class FileMsgReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void matchingFilesReachTheBackend() throws Exception {
		File in = tmp.newFolder("in");
		File backup = new File(tmp.getRoot(), "backup");
		Files.write(new File(in, "a.txt").toPath(), "QRYBAL01 acct 6222".getBytes("UTF-8"));
		Files.write(new File(in, "b.xml").toPath(), "TRANSFER 100.00".getBytes("UTF-8"));
		Files.write(new File(in, "c.tmp").toPath(), "QRYBAL01 left".getBytes("UTF-8"));
		FrameworkConfig.start("filereader.xml", "target/filereader/in", in.getPath(), "target/filereader/backup", backup.getPath(),
				"<FileFilter>txt</FileFilter>", "<FileFilter>txt,xml</FileFilter>");

		MsgBuffer answers = AbstractMsgReceiveSend.getMsgBufferInstance("MsgSendBuffer.Instance");
		Set<String> got = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			got.add(new String(((ServiceResponse) answers.get(20000)).getResponse(), "UTF-8"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("0000 balance 1024.50", "0000 transfer accepted")), got);
		assertArrayEquals(new String[] { "c.tmp" }, in.list());
		assertEquals(2, backup.list().length);
	}
}
