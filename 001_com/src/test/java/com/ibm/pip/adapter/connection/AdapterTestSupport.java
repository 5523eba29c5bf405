package com.ibm.pip.adapter.connection;

import com.ibm.pip.framework.config.ConfigManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the adapter from a config under 001_com/config as ConfigManager.main does. Each test
 * class runs in its own JVM (surefire reuseForks false).
 */
public class AdapterTestSupport {

	/** The Log component of the test configs (component name Log). */
	public static final String LOG = "<Log><ClassName>com.ibm.pip.util.log.Log</ClassName>"
			+ "<ConfigureFile>" + new File("config/log4j.properties").getAbsolutePath() + "</ConfigureFile>"
			+ "<LibraryFile>" + new File("config/errmsg.properties").getAbsolutePath() + "</LibraryFile>"
			+ "<Encoding>UTF-8</Encoding><Logger>std</Logger><AdapterSysLogger>sys</AdapterSysLogger></Log>";

	/**
	 * Starts config/NAME.xml. Its paths are written from the repository root, the tests run in
	 * 001_com.
	 */
	public static void start(String name) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("config", name + ".xml")), "UTF-8");
		File config = File.createTempFile(name, ".xml");
		config.deleteOnExit();
		Files.write(config.toPath(), xml.replace("001_com/config/", new File("config").getAbsolutePath() + "/").getBytes("UTF-8"));
		ConfigManager.testmain(new String[] { config.getPath() });
		ConfigManager.getInstance();
	}
}
