/*
 * Holds the buffer's default capacity of 500 and its configuration key name.
 */
package com.ibm.pip.framework.buffer;

public class MsgBufferConstants {
	/**
	 * 缓冲区默认容量500
	 */
	public static final int DATA_BUFFER_DEF_CAP = 500;

	/**
	 * BufferSize 在配置文件中的符号
	 */
	public static final String BUFFERSIZE = "BUFFER_SIZE";

}
