/*
 * Caches one Config per file path in a static pool, loading each properties file once, on its
 * first request through the singleton's getConfig. Config answers string lookups from the loaded
 * Properties and caches parsed integers per key, using -1 to mark missing, blank or unparsable
 * values.
 */
package com.ibm.pip.adapter.filein.utils;

import com.ibm.pip.util.log.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * 配置属性文件管理类 功能： 提供读取配置文件信息的一组方法
 * 
 */
public class PropertiesManager {

	/**
	 * Keyed by the exact path string, so two spellings of one file load separately; entries are
	 * never removed, so later edits to a file are not picked up.
	 */
	private static HashMap<String, Config> configPool = new HashMap<String, Config>(5);

	protected static Log logger = null;
	protected static boolean isDebug = false;
	protected final static String LOG_NAME = null;

	private static PropertiesManager instance = null;

	static {
		try {
			logger = Log.getInstance();
			isDebug = logger.isBizDebugEnabled();
		} catch (Exception e) {
			// ignore
		}

	}

	private PropertiesManager() {
	}

	public synchronized static PropertiesManager getInstance() {
		if (instance == null)
			instance = new PropertiesManager();
		return instance;
	}
	
	/**
	 * 根据文件名取得该文件的对象，如果改文件已经被缓存，则直接返回内存中的对象。
	 */
	public Config getConfig(String file) {
		Config config = null;
		// A null or empty name returns null without touching the pool.
		if (file != null && file.length() > 0) {
			synchronized (this) {
				config = configPool.get(file);
				if (config == null) {
					config = new Config(file);
					configPool.put(file, config);
				}
			}
		}
		return config;
	}

	public class Config {
		private final Properties props = new Properties();
		private final Hashtable<String, Integer> integerPorps = new Hashtable<String, Integer>();

		private Config() {
		}

		private Config(String file) {
			init(file);
		}

		public String getProperty(String name, String defaultvalue) {
			String value = getProperty(name);
			// Values that are blank, including whitespace only, count as missing.
			return StringUtils.isBlank(value) ? defaultvalue : value;
		}

		public String getProperty(String name) {
			return props.getProperty(name);
		}

		public synchronized Integer getIntPorperty(String name) {
			Integer pro = integerPorps.get(name);
			if (pro == null) {
				try {
					// A missing or blank key falls back to "-1". For example " 42 " parses to 42
					// after trim, while "4x" fails and is cached as -1.
					pro = Integer.parseInt(getProperty(name, "-1").trim());
				} catch (Exception e) {
					pro = new Integer(-1);
				}
				integerPorps.put(name, pro);
			}
			return pro;
		}

		public Integer getIntPorperty(String name, Integer defaultValue) {
			int n = getIntPorperty(name);
			// Because -1 marks an unset value, a property actually set to -1 also returns
			// defaultValue.
			return n == -1 ? defaultValue : n;
		}

		private void init(String file) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				// Load failures such as a missing file are swallowed, leaving a Config that
				// answers null for every key, and getConfig still caches it.
				props.load(is);
			} catch (Exception e) {
				// ignore
			}finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}

	}

}
