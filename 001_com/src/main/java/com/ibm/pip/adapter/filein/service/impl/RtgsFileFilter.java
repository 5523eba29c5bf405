/*
 * Rewrites a file in place, keeping only lines made of listed ASCII characters, each ended by a
 * newline in the platform default charset, and returns the same File.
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

/**RTGS 过滤文件内容
 */
public class RtgsFileFilter implements IFileFilter {
		
	/**
	 * 保留的行需匹配的正则：只含ASCII可见字符
	 */
	private final String REGPREFIX = "[A-Za-z0-9 ,'&;.|\\\\~!@\"=#<>\\[\\]{}:$\\?\\+\\*%^&()/_-]*\\s*";
		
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
				// Unlike the DeFileFilter pattern, no leading digit is needed, so empty lines
				// stay; a line with a Chinese character or an inner tab is dropped.
				if (!line.matches(REGPREFIX))
					continue;
				sb.append(line + "\n");
			}
			} finally {
			read.close();
			}
			
			Log.getInstance().stdDebug("filter after content is :" + sb.toString());
			bytes = sb.toString().getBytes();
			// Opening this stream truncates the file, so an error during reading leaves the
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
