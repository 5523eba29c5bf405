package com.ibm.pip.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CombinationFileUtil's main joins the pieces of its folder, in name order, into the original file. */
public class CombinationFileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void joinsThePiecesInNameOrder() throws Exception {
		File dir = tmp.newFolder("pieces");
		Files.write(new File(dir, "data.sql.2").toPath(), "second;\n".getBytes("UTF-8"));
		Files.write(new File(dir, "data.sql.1").toPath(), "first;\n".getBytes("UTF-8"));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), CombinationFileUtil.class.getName(), dir.getPath() + "/")
				.inheritIO().start();
		assertEquals(0, p.waitFor());
		assertEquals("first;\nsecond;\n", new String(Files.readAllBytes(new File(dir, "data.sql").toPath()), "UTF-8"));
	}
}
