/*
 * Prints selected Java system properties, each after a label. The constructor fills the label
 * table and takes System.getProperties(); getSystemInfo then prints one "label:value" line per
 * key, and main runs both steps.
 */
package com.ibm.pip.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 显示系统信息类
 */
public class SystemInfo {

	/**
	 * Static, so it is shared by every instance and reset to System.getProperties() each time one
	 * is built.
	 */
	private static Properties _property;
	/**
	 * Maps each property key to the label printed before its value.
	 */
	private Hashtable<String, String> hashKey = new Hashtable<String, String>();

	public SystemInfo() {
		hashKey.put("java.home", "Java安装目录 ");
		hashKey.put("java.class.path", "装载类的路径 ");
		hashKey.put("java.specification.version", "Java API 规范的版本 ");
		hashKey.put("java.specification.vendor", "Java API 规范的厂商 ");
		hashKey.put("java.specification.name", "Java API 规范的名称 ");
		hashKey.put("java.version", "Java API 实现的版本 ");
		hashKey.put("java.vendor", "Java API 实现的厂商 ");
		hashKey.put("java.vendor.url", "Java API 规范厂商的URL");
		hashKey.put("java.vm.specification.version", "Java虚拟机规范的版本 ");
		hashKey.put("java.vm.specification.vendor", "Java虚拟机规范的厂商 ");
		hashKey.put("java.vm.specification.name", "Java虚拟机规范的名称 ");
		hashKey.put("java.vm.version", "Java虚拟机实现的版本 ");
		hashKey.put("java.vm.vendor", "Java虚拟机实现的厂商 ");
		hashKey.put("java.vm.name", "Java虚拟机实现的名称 ");
		hashKey.put("java.class.version", "Java类文件格式的版本 ");
		hashKey.put("os.name", "主机操作系统的名称 ");
		hashKey.put("os.arch", "主机操作系统的体系结构");
		hashKey.put("os.version", "主机操作系统的版本 ");
		hashKey.put("file.separator", "平台目录的分隔符 ");
		hashKey.put("path.separator", "平台路径的分隔符 ");
		hashKey.put("line.separator", "平台文本行的分隔符 ");
		hashKey.put("user.name", "当前用户的帐户名称 ");
		hashKey.put("user.home", "当前用户的根目录 ");
		hashKey.put("user.dir", "当前工作目录 ");
		// getSystemInfo needs this, so it must be called on an instance made by this constructor.
		_property = System.getProperties();

	}

	/**
	 * 
	 * 获取所有的系统信息
	 * 
	 */
	public void getSystemInfo() {
		// Hashtable does not keep insertion order, so the print order is not the order of the put
		// calls above.
		Enumeration<String> enumeration = hashKey.keys();

		while (enumeration.hasMoreElements()) {
			String propertyKey = enumeration.nextElement();
			// A property the JVM does not set prints as "null".
			System.out.println(hashKey.get(propertyKey) + ":"
					+ _property.getProperty(propertyKey));
		}
	}

	public static void main(String[] args) {
		SystemInfo si = new SystemInfo();
		si.getSystemInfo();
	}

}
