/*
 * Rewrites a file in place so that only lines matching REGPREFIX remain, each ended by a newline,
 * and returns the same File; reading and writing use the platform default charset.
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

public class DeFileFilter implements IFileFilter {

	/**
	 * 保留的行需匹配的正则：以数字开头，其余为ASCII可见字符
	 */
	private final String REGPREFIX = "\\d[A-Za-z0-9 ,'&;.|\\\\~!@\"=#<>\\[\\]{}:$\\?\\+\\*%^&()/_-]*\\s*";
	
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
				// The whole line must fit, so "12 AB,C" stays, while "AB1" and empty lines go, and
				// a tab inside a line drops it, since only trailing whitespace may differ from a
				// space.
				if (!line.matches(REGPREFIX))
					continue;
				sb.append(line + "\n");
			}
			} finally {
				read.close();
			}
			
			Log.getInstance().stdDebug("filter after content is :" + sb.toString());
			bytes = sb.toString().getBytes();
			// Opening this stream truncates the file; a read error skips this step and leaves the
			// original untouched.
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
