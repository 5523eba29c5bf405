/*
 * Shared constants of the socket HSM protocol: the connection name, the field delimiter in literal
 * and regex form, and the function codes that begin each request.
 */
package com.ibm.pip.framework.security.socket;

/**
 * 加密常量
 */
public interface SocketSecurityConstant {
	/**
	 * SocketSecurityImp passes this name to ServiceConnectionMapping to look up the connection
	 * manager.
	 */
	public static final String HSM_CONNECT_STR = "HSM";// 与配置文件中的hsm连接字符串保持一致

	public static final String HSM_STR_DELIM = "|";

	/**
	 * String.split takes a regular expression, in which a bare | matches the empty string. The
	 * delimiter is therefore escaped for parsing replies, while HSM_STR_DELIM is used to build
	 * requests.
	 */
	public static final String HSM_STR_DELIM_SPLIT = "\\|";

	/**
	 * Each code is sent as the first request field. SocketSecurityImp builds requests with codes
	 * 1, 2, 5, 6, 7, 11, 14, 21 and 22.
	 */
	public static final String HSM_GENERATE_PIK = "1"; // 生成并分散PIK

	public static final String HSM_GENERATE_ATM_PIK = "3"; // 生成并分散ATM的PIK

	public static final String HSM_STORE_PIK = "5";// 存储PIK

	public static final String HSM_ENCRYPT_PIN = "7"; // 加密PIN

	public static final String HSM_VERIFY_PIN = "9"; // 校验PIN

	public static final String HSM_TRANSLATE_PIN = "11"; // 转换PIN

	public static final String HSM_VERIFY_BOOKPIN = "13"; // 校验存折PIN

	public static final String HSM_GENERATE_ATM_MAC = "15"; // 计算ATM Mac

	public static final String HSM_GENERATE_PINOFFSET = "17"; // 生成Pinoffset

	public static final String HSM_VERIFY_ZZPIN = "19"; // 校验折指密码

	public static final String HSM_GENERATE_MAK = "2";// 生成MAK

	public static final String HSM_GENERATE_ATM_MAK = "4"; // 生成并分散ATM MAK

	public static final String HSM_STORE_MAK = "6";// 存储MAK

	public static final String HSM_GENERATE_OFFSET = "8"; // 生成OFFSET

	public static final String HSM_CHANGE_PIN = "10"; // 修改PIN

	public static final String HSM_TRANSLATE_ATM_PIN = "12"; // 转换ATM PIN

	public static final String HSM_GENERATE_MAC = "14"; // 计算MAC

	public static final String HSM_GENERATE_CVN = "16"; // 生成CVN值

	public static final String HSM_GENERATE_CHECK_PIN = "18"; // 生成校验PIN

	public static final String HSM_GENERATE_ANSI_MAC = "20"; // 生成ANSI MAC

	public static final String HSM_GENERATE_MAC_BY_MAK = "21"; // 根据用户所送入的MAK生成MAC

	public static final String HSM_VERIFY_MAC = "22"; // 校验MAC
}
