package com.ibm.pip.adapter.sunda;

import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.nio.file.Files;

/**
 * A copy of a config of 001_com/config (or 002_sunda/config) for the end-to-end tests through the
 * Sunda handler: its config paths made absolute and the given texts replaced (ports 2827x, away from the other
 * tests', or folders).
 */
public class FrameworkConfig {

	public static String copy(String name, String... replace) throws Exception {
		return copy(new File("../001_com/config"), name, replace);
	}

	/** The same for a config of the folder dir (002_sunda's: "config"). */
	public static String copy(File dir, String name, String... replace) throws Exception {
		String xml = new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8")
				.replace("001_com/config/", new File("../001_com/config").getCanonicalPath() + "/")
				.replace("002_sunda/config/", new File("config").getCanonicalPath() + "/");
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
