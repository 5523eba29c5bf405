package com.ibm.pip.adapter.filein.utils;

import com.ibm.pip.util.log.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file anew on each load; getValue answers from the file loaded last. A file
 * that cannot be read is logged and leaves no values.
 */
public class PropertiesUtil {

	private static Properties properties = new Properties();

	public static synchronized Properties loadProperties(String path) {
		Properties props = new Properties();
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			props.load(is);
		} catch (IOException e) {
			Log.getInstance().stdError(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		properties = props;
		return props;
	}

	public static synchronized String getValue(String key) {
		return properties.getProperty(key);
	}
}
