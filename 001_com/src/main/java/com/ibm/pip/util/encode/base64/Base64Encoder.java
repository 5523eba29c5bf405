package com.ibm.pip.util.encode.base64;

/**
 * BASE64编码类
 */
public class Base64Encoder {
	/**
	 * BASE64编码函数
	 * @param raw 需要进行BASE64编码的字节数组
	 * @return 编码后的字符串
	 */
	public static String encode(byte[] raw) {
		return Base64.encode(raw);
	}
	/**
	 * 测试函数
	 * @param args 运行参数
	 * @throws Exception 扔出的异常
	 */
	public static void main(String[] args) throws Exception {
		// Eight bytes give two full 3-byte groups plus 2 leftover bytes, so the output is 12
		// characters ending in one '='.
		byte[] passBytes = new byte[8];
		for (int i = 0; i < passBytes.length; i++) {
			passBytes[i] = (byte) 0x88;
		}
		System.out.println(Base64.encode(passBytes));
	}
}
