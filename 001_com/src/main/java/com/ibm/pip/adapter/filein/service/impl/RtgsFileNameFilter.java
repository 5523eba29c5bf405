/*
 * Accepts a file whose name starts with IN, case-sensitively, so IN001.txt passes and in001.txt
 * fails; null gives false. The end log line appears only on rejection.
 */
package com.ibm.pip.adapter.filein.service.impl;

import com.ibm.pip.adapter.filein.service.IFileNameFilter;
import com.ibm.pip.util.log.Log;

import java.io.File;

/**
 * RTGS过滤文件名
 */
public class RtgsFileNameFilter implements IFileNameFilter{

	
	private final String FILENAMERULE = "IN";

	@Override
	public Boolean filterFileName(File file) {
		if(file == null) 
			return false;
		Log.getInstance().stdDebug("process file :" + file.getName());
		Log.getInstance().stdDebug("checking RTGS filename start.");
		String filename = file.getName();
		if(filename.startsWith(FILENAMERULE)) return true;
		Log.getInstance().stdDebug("checking RTGS filename end.");
		return false;
	}

}
