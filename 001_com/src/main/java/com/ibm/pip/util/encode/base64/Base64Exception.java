package com.ibm.pip.util.encode.base64;

/**
 * BASE64解码、加密操作异常
 */
public class Base64Exception extends Exception {
	public static final long serialVersionUID = 0L;

	/**
	 * 构造方法
	 * @param c 异常字符
	 * @param offset 异常字符位置偏移
	 */
	public Base64Exception(char c, int offset) {
		// Chains to the String constructor, so the final message reads "Malformed Base64 message:
		// illegal character ...".
		this("illegal character '" + c + "' at position " + offset);
	}
	
	/**
	 * 构造方法
	 * @param s 异常信息
	 */
	public Base64Exception(String s) {
		super("Malformed Base64 message: " + s);
	}
	
	/**
	 * 重载toString方法
	 * @return 异常信息
	 */
	public String toString() {
		// Leaves out the class name, so printed exceptions show only the prefixed message.
		return this.getMessage();
	}
}
