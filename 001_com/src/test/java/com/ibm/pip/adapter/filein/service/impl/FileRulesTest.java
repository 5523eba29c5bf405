/*
 * Checks single rules of the file-in service in isolation. The RTGS, SKN and DE content filters
 * are run on temporary files, the RTGS name filter and encoding check on plain values, and the DE
 * block check through Before2InScaning, with the codes it returns. Log is loaded once for the
 * class when no instance exists.
 */
package com.ibm.pip.adapter.filein.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.pip.adapter.connection.AdapterTestSupport;
import com.ibm.pip.adapter.filein.before2in.Before2InScaning;
import com.ibm.pip.adapter.filein.service.IFileFilter;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The content filters, the RTGS name and encoding checks and the DE block check. */
public class FileRulesTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void log() throws Exception {
		// Skipped when another test class in the same JVM already loaded Log.
		if (Log.getInstance() == null) {
			File xml = tmp.newFile("log.xml");
			Files.write(xml.toPath(), ("<Config><Common><LoadSequence>Log</LoadSequence></Common>"
					+ AdapterTestSupport.LOG
					+ "</Config>").getBytes("UTF-8"));
			ConfigManager.testmain(new String[] { xml.getPath() });
		}
	}

	private static String filter(IFileFilter filter, String content) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		// filter returns a file; its content is read back as UTF-8 for comparison.
		return new String(Files.readAllBytes(filter.filter(f).toPath()), "UTF-8");
	}

	@Test
	public void filtersKeepTheirLines() throws Exception {
		String in = "1,A B;x\r\n2,\u4e2d\u6587\n\nHDR|y\n";
		// The RTGS filter drops the Chinese line but keeps the empty and HDR lines, and the CRLF
		// ending comes back as LF.
		assertEquals("1,A B;x\n\nHDR|y\n", filter(new RtgsFileFilter(), in));
		// The SKN filter keeps only the first line of the same input.
		assertEquals("1,A B;x\n", filter(new SknFileFilter(), in));
		// The DE filter keeps the first line and the appended 9END line.
		assertEquals("1,A B;x\n9END\n", filter(new DeFileFilter(), in + "9END\n"));
	}

	@Test
	public void rtgsNamesAndEncoding() {
		RtgsFileNameFilter names = new RtgsFileNameFilter();
		assertTrue(names.filterFileName(new File("IN20261217.txt")));
		assertFalse(names.filterFileName(new File("in20261217.txt")));
		assertFalse(names.filterFileName(null));
		RTGSCheckEncoding enc = new RTGSCheckEncoding();
		assertEquals("RTGS 1,2;3", enc.checkEncoding("RTGS 1,2;3"));
		assertEquals("", enc.checkEncoding("RTGS \u4e2d"));
		assertEquals("", enc.checkEncoding((String) null));
	}

	private static int check(String content) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		// validateContent returns an int code for the file under the type "de".
		return new Before2InScaning().validateContent(f, "de");
	}

	@Test
	public void deBlocksNeedHeaderAndFooter() throws Exception {
		// Expected codes per case: a block without a detail line gives 2, a detail before any
		// header gives 0, a second header before a footer gives 1, a missing footer gives 1, and a
		// detail line of just "1" gives 5.
		assertEquals(2, check("0DEHEADER1\n1DE0001,100\n9DEFOOTER0001\n0DEHEADER2\n9DEFOOTER0002\n"));
		assertEquals(0, check("1DE0001,100\n9DEFOOTER0001\n"));
		assertEquals(1, check("0DEHEADER1\n0DEHEADER2\n9DEFOOTER0001\n"));
		assertEquals(1, check("0DEHEADER1\n1DE0001,100\n"));
		assertEquals(5, check("0DEHEADER1\n1\n"));
	}
}
