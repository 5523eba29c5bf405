package com.ibm.pip.adapter.fileout.generatefile.i;

/**
 * Implementation by spring configuration
 * 
 */
public interface IGenerateFile {
	
	/**
	 * generate outgoing file from incoming file
	 */
	public void generate();
}
