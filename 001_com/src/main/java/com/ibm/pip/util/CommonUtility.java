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
		// so calls within the same ten milliseconds return equal IDs.
		return String.valueOf(System.currentTimeMillis()).substring(0, 12);
	}//end generateFileRecordSeqID().
}//end CommonUtility class
