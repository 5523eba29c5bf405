/*
 * Takes one file and returns the file that results from filtering.
 */
package com.ibm.pip.adapter.filein.service;

import java.io.File;

public interface IFileFilter {
	public File filter(File file);
}
