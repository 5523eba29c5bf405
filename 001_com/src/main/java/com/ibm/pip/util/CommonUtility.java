package com.ibm.pip.util;

/**  
 * 类名：CommonUtility <br>
 * 包名：com.ibm.pip.util <br>
 * 功能说明：<br> 提供常用的工具方法。
 */
public class CommonUtility {

	/**
	  * 函数名称：generateFileRecordSeqID <br>
	  * 功能说明：取当前毫秒时间戳的前 12 位，用于表示 <br>
	  *         文件记录在系统中唯一标识   <br>
	  * @return String 12位数字的字符串<br>
	 */
	public static String generateFileRecordSeqID(){
		// Drops the last digit of the millisecond time, e.g. 1234567890123 gives "123456789012",
		// and moves one past the previous ID when calls fall within the same ten milliseconds.
		synchronized (SEQ_LOCK) {
			long seq = Math.max(System.currentTimeMillis() / 10, lastSeqID + 1);
			lastSeqID = seq;
			return String.valueOf(seq);
		}
	}//end generateFileRecordSeqID().

	private static final Object SEQ_LOCK = new Object();

	private static long lastSeqID = 0L;
}//end CommonUtility class
