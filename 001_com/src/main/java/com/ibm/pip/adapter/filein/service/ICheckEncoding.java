/*
 * Checks text or raw bytes and returns what passes the check.
 */
package com.ibm.pip.adapter.filein.service;

public interface ICheckEncoding{
	public String checkEncoding(String str);
	public byte[] checkEncoding(byte[] fileContent);
	
}
