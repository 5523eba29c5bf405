package com.ibm.pip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.framework.config.ConfigCommand;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sequence part of a message id: when the sequence cannot be had (here the adapter has
 * stopped, so the dao's configuration is gone), the failure is thrown, not padded to "0000000".
 */
public class CommonUtilsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sequenceFailureIsThrownNotPaddedToZeros() throws Exception {
		File f = tmp.newFile("mid.xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(("<Config><Common><LoadSequence>Log</LoadSequence></Common>" + AdapterTestSupport.LOG + "</Config>").getBytes("UTF-8"));
		out.close();
		ConfigManager.testmain(new String[] { f.getPath() });
		ConfigManager.getInstance().execute(new ConfigCommand("STOP"));
		try {
			fail("sequence number " + CommonUtils.generateMIDString("A"));
		} catch (Exception expected) {
			assertEquals(EsbException.class, expected.getClass());
		}
	}
}
