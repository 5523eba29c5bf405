/*
 * Loads a properties file into a shared static table and serves trimmed values from whichever file
 * was loaded last. Both methods synchronize on the class, so a load and a read never interleave.
 */
package com.ibm.pip.adapter.filein.utils;

import com.ibm.pip.util.log.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 属性文件工具类：loadProperties 读取一个属性文件（先按文件路径，再按类路径），
 * 之后 getValue 从最近读取的文件中取值。
 */
public class PropertiesUtil {

	private static Properties props = new Properties();

	/**
	 * A file-system path is tried before the classpath. If the file is missing or fails to read,
	 * the error is logged, and the empty or partly filled result still replaces the previous
	 * table.
	 */
	public static synchronized Properties loadProperties(String path) {
		Properties loaded = new Properties();
		InputStream in = null;
		try {
			if (new java.io.File(path).isFile()) {
				in = new FileInputStream(path);
			} else {
				in = PropertiesUtil.class.getClassLoader().getResourceAsStream(path);
			}
			if (in == null) {
				Log.getInstance().stdError("属性文件不存在: " + path);
			} else {
				loaded.load(in);
			}
		} catch (IOException e) {
			Log.getInstance().stdError(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.getInstance().stdError(e);
				}
			}
		}
		props = loaded;
		return loaded;
	}

	public static synchronized String getValue(String key) {
		String value = props.getProperty(key);
		// For example, "  8080 " comes back as "8080"; an absent key gives null.
		return value == null ? null : value.trim();
	}
}
