/*
 * Runs CombinationFileUtil's main in a child JVM, passing the folder path with a trailing slash,
 * then checks the data.sql that main writes there. The two tests show that pieces are ordered by
 * their numeric suffix, not by the text of their names.
 */
package com.ibm.pip.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CombinationFileUtil's main joins the pieces of its folder, in the order of their numbers, into the original file. */
public class CombinationFileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The child uses the same Java executable and class path. Exit code 0 is required before the
	 * joined file is read.
	 */
	private static String join(File dir) throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), CombinationFileUtil.class.getName(), dir.getPath() + "/")
				.inheritIO().start();
		assertEquals(0, p.waitFor());
		return new String(Files.readAllBytes(new File(dir, "data.sql").toPath()), "UTF-8");
	}

	@Test
	public void joinsThePiecesInNameOrder() throws Exception {
		File dir = tmp.newFolder("pieces");
		Files.write(new File(dir, "data.sql.2").toPath(), "second;\n".getBytes("UTF-8"));
		Files.write(new File(dir, "data.sql.1").toPath(), "first;\n".getBytes("UTF-8"));
		assertEquals("first;\nsecond;\n", join(dir));
	}

	@Test
	public void joinsTenOrMorePiecesInNumberOrder() throws Exception {
		File dir = tmp.newFolder("pieces");
		// Eleven pieces: a text sort would place 10 and 11 before 2, so the expected order shows
		// that the pieces are sorted by number.
		for (int i = 1; i <= 11; i++) {
			Files.write(new File(dir, "data.sql." + i).toPath(), (i + ";").getBytes("UTF-8"));
		}
		assertEquals("1;2;3;4;5;6;7;8;9;10;11;", join(dir));
	}
}
