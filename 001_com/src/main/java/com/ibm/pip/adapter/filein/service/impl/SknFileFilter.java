/*
 * Rewrites a file in place so only lines starting with 1 remain, each ended by a newline in the
 * platform default charset, and returns the same File.
 */
package com.ibm.pip.adapter.filein.service.impl;

import com.ibm.pip.adapter.filein.service.IFileFilter;
import com.ibm.pip.util.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class SknFileFilter implements IFileFilter {

	/**
	 * 保留的行需以此前缀开头
	 */
	private final String PREFIX = "1";

	@Override
	public File filter(File file) {
		Log.getInstance().stdDebug("开始过滤文件:" + file.getName());
		try {
			BufferedReader read = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			String line = null;
			byte[] bytes = null;
			try {
			while ((line = read.readLine()) != null) {
				// A plain prefix test with no character check: 1ABC stays, while 2ABC, an empty
				// line and a line starting with a space are dropped.
				if (!line.startsWith(PREFIX))
					continue;
				sb.append(line + "\n");
			}
			} finally {
				read.close();
			}
			
			Log.getInstance().stdDebug("filter after content is :" + sb.toString());
			bytes = sb.toString().getBytes();
			// Reached only after reading succeeds, so a read error leaves the file as it was;
			// opening the stream truncates it.
			FileOutputStream fos = new FileOutputStream(file);
			
			try {
				fos.write(bytes);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			Log.getInstance().bizDebug("FileNotFound", e);
		} catch (IOException e) {
			Log.getInstance().bizDebug("File reader or witer error!", e);
		}
		Log.getInstance().stdDebug("过滤文件结束:" + file.getName());
		return file;
	}

}
