/*
 * Runs CDTransfer.execute on local files in a temporary folder: a put must land the payload and
 * leave no temp file, and a get of a missing source must fail at its first step.
 */
package com.cd.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CDTransfer builds a process from its template and runs it on the node.
 */
public class CDTransferTest {

	/**
	 * A fresh folder for each test, removed after it, so one test's files never reach the other.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CDTransParam param(File src, File dest) {
		return new CDTransParam("localhost", "1363", "cd", "pw", src.getPath(), dest.getPath(), "remote", "unix", "unix");
	}

	@Test
	public void putCopiesThroughTheTempFileAndRenamesIt() throws Exception {
		File src = tmp.newFile("a.dat");
		Files.write(src.toPath(), "payload".getBytes("UTF-8"));
		File dest = new File(tmp.newFolder("out"), "a.dat");
		CDTransParam p = param(src, dest);
		// With a temp file set, the test expects the payload at dest and the temp path gone
		// afterwards.
		p.setTempFile(dest.getPath() + ".tmp");
		CDMessageBean bean = CDTransfer.execute(p, "put");
		assertTrue(bean.getExceptiondesc(), bean.getFlag());
		assertEquals("payload", new String(Files.readAllBytes(dest.toPath()), "UTF-8"));
		assertFalse(new File(dest.getPath() + ".tmp").exists());
	}

	@Test
	public void getOfAMissingFileReportsTheFailedStep() throws Exception {
		File src = new File(tmp.getRoot(), "missing.dat");
		CDTransParam p = param(src, new File(tmp.newFolder("in"), "missing.dat"));
		p.setDelFile(true);
		CDMessageBean bean = CDTransfer.execute(p, "get");
		assertFalse(bean.getFlag());
		CDMessageErrorBean err = bean.getMessageErrorBeanList().get(0);
		// The failure comes back as an error bean naming step01 and the source path, not as a
		// thrown exception.
		assertEquals("step01", err.getStepname());
		assertTrue(err.getMsgdesc(), err.getMsgdesc().contains(src.getPath()));
	}
}
