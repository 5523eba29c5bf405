/*
 * Gives a static decode entry point that passes the string straight to Base64.decode, with no
 * checks of its own. The main method decodes one fixed sample and prints the bytes two ways: as a
 * String, and through PublicPrint.formatBinaryString16 with a width of 16.
 */
package com.ibm.pip.util.encode.base64;

import com.ibm.pip.util.PublicPrint;

/**
 * BASE64解码类
 */
public class Base64Decoder {

	/**
	 * 对字符串进行BASE64解码
	 * @param base64 BASE64编码后的字符串
	 * @return 解码后的字节数组
	 * @throws Base64Exception 解码异常
	 */
	public static byte[] decode(String base64) throws Base64Exception {
		return Base64.decode(base64);
	}
	
	/**
	 * 测试函数
	 * @param args 运行参数
	 */
	public static void main(String args[]) {
		String ss = "AFwAbWlkICAgICAgICAAAAAAAAAAAAAwMEQAMDAwMDY5czIyMDA5MDcxMzU5NjUzNTkwMjA0MDQ1MCAgIEEwMSAwMDEgRzA0MDAxMTExMQ9RSUQ5NzFBTDYyMzkxNzU=";
		byte[] temp = null;
		try {
			temp = Base64Decoder.decode(ss);
		} catch (Base64Exception e) {
			e.printStackTrace();
		}
		System.out.println("temp:" + new String(temp));
		String result = PublicPrint.formatBinaryString16(temp, 16);
		System.out.println("result:" + result);
	}
}
