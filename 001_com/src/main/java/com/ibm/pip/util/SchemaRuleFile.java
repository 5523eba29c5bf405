/*
 * Loads every file in one directory into memory as text, keyed by file name, when the object is
 * built; getRuleByKey then returns a file's text by that name. The directory comes from
 * configuration under "<serviceKey>.path", with fixed fallbacks when the key is empty or the
 * lookup throws.
 */
package com.ibm.pip.util;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * ESB xml 格式 schema 规则缓存
 */
public class SchemaRuleFile {

	/**
	 * Maps the file name, extension included, to the whole file contents; only the constructor
	 * fills it.
	 */
	protected Hashtable<String, String> schemarule = new Hashtable<String, String>();

	public static final String SCHEMA_PATH = "path";

	public SchemaRuleFile() {
	}

	public SchemaRuleFile(String serviceKey) {
		String filepath;
		try {
			if (serviceKey == null || "".equals(serviceKey)) {
				filepath = "C:\\";
			} else {
				filepath = (String) ConfigManager.getInstance().get(
						serviceKey + "." + SCHEMA_PATH);

			}
		} catch (EsbException e) {
			Log.getInstance().stdDebug("config not have file path");
			filepath = "./config/schema/";
		}
		int count = 0;
		try {
			// If reading fails partway, the files already read stay in the map, but count keeps 0,
			// so the logged count is 0.
			count = GetAllRule(filepath);
		} catch (IOException e) {
			Log.getInstance().stdDebug("GetAllRule is error");
		}
		Log.getInstance().stdDebug("SchemaRule count is " + String.valueOf(count));
	}

	private int GetAllRule(String path) throws IOException {
		int num = 0;
		String filename = "";
		File f = new File(path);
		f.getName();
		// listFiles returns null when the path is not a readable directory; the loop is then
		// skipped and 0 is returned.
		File[] list = f.listFiles();
		FileInputStream fis;
		byte[] bb = null;
		if (list != null && list.length > 0) {
			for (File item : list) {
				Log.getInstance().stdDebug("Start deal with the file: " + item.getName());
				fis = new FileInputStream(item);
				bb = new byte[fis.available()];
				fis.read(bb);
				fis.close();
				filename = item.getName();
				// The bytes are decoded with the platform default charset.
				String value = new String(bb);
				schemarule.put(filename, value);
				num++;
			}
		}
		return num;
	}

	/**
	 * Returns null for any name that was not loaded.
	 */
	public String getRuleByKey(String name) {
		return schemarule.get(name);
	}
}
