/*
 * Captures standard output while SystemInfo.main runs and checks two labelled lines against the
 * JVM's own properties.
 */
package com.ibm.pip.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * SystemInfo prints each labelled property of the running JVM.
 */
public class SystemInfoTest {

	@Test
	public void printsTheLabelledProperties() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The finally restores the original System.out even if main throws, so later output in the
		// same JVM is not lost.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			SystemInfo.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = buf.toString("UTF-8");
		// Labels are matched exactly: a space before the colon, and the line separator directly
		// after the working directory.
		assertTrue(text, text.contains("当前工作目录 :" + System.getProperty("user.dir") + System.lineSeparator()));
		assertTrue(text, text.contains("主机操作系统的名称 :" + System.getProperty("os.name")));
	}
}
