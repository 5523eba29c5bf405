package com.ibm.pip.adapter.sunda;

import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.nio.file.Files;

/**
 * A copy of a config of 001_com/config for the end-to-end tests through the Sunda handler: its
 * 001_com paths made absolute and the given texts replaced (ports 2827x, away from the other
 * tests', or folders).
 */
public class FrameworkConfig {

	public static String copy(String name, String... replace) throws Exception {
		File dir = new File("../001_com/config").getCanonicalFile();
		String xml = new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8").replace("001_com/config/", dir + "/");
		for (int i = 0; i < replace.length; i += 2) {
			xml = xml.replace(replace[i], replace[i + 1]);
		}
		File config = File.createTempFile(name, ".xml");
		config.deleteOnExit();
		Files.write(config.toPath(), xml.getBytes("UTF-8"));
		return config.getPath();
	}

	/** Starts the config's adapter in this JVM (each test class runs in its own). */
	public static void start(String name, String... replace) throws Exception {
		ConfigManager.testmain(new String[] { copy(name, replace) });
	}
}
