package com.ibm.pip.adapter.filein.service;

import java.io.File;

/**
 * Selects incoming files by name alone, before their content is read.
 */
public interface IFileNameFilter  {

	/**
	 * 判断文件名是否满足条件，满足返回true，否则返回false
	 * 
	 * @param file
	 * @return Boolean
	 */
	public Boolean filterFileName(File file);
	
}
