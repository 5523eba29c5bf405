/*
 * Runs a manual check of the native MAC flow: fetches the work key for one brhID, takes its dMak,
 * strips 0, 2 and 3 bytes from a fixed GB18030 sample, and asks the native code for a MAC,
 * printing status codes and results.
 */
package com.ibm.pip.framework.security.jnicity;

public class test {
	public static void main(String[] args) throws Exception {

		// Creating the interface runs its static block, so a library load failure surfaces here as
		// an error.
		JniSecurityInterface jsi = new JniSecurityInterface();

		// 通过JNI查询“PG99”的“PIK”和“MAK”
		VoWkKey voWkKey = new VoWkKey();
		VoReturn voReturn = null;
		voWkKey = new VoWkKey();
		//测试密钥机编号
		voWkKey.brhID = "PG99";
		voReturn = jsi.getWkKey(voWkKey);
		//int类型，密钥机状态
		System.out.println("Get PG99's Work Key return int:" + voReturn.retInt);
		//PG99使用的MacKey
		System.out.println("Get PG99's Work Key return mackey:"
				+ voReturn.dMak);

		String macKey = voReturn.dMak;

		// 通过JNI算出使用“PG99”的“MAK”算出的mac
		VoCalculateMac voCalculateMac = new VoCalculateMac();
		String str = "MIF037002008050610027847905001000   90500100000220001S                                                                    000000000011.11000000000002.00";
		byte[] temp = str.getBytes("GB18030");
		byte[] macdata = remove000203(temp);
		voCalculateMac.mac_key = macKey;
		// The stripped bytes are decoded back with the same charset because VoCalculateMac carries
		// its data as text.
		voCalculateMac.mac_data = new String(macdata, "GB18030");

		voReturn = jsi.computeMac(voCalculateMac);
		//请求报文数据部分的字节长度
		System.out.println("macdata's length is:" + macdata.length);
		System.out.println("Calculate PG99's Mac return int:" + voReturn.retInt);
		System.out
				.println("Calculate PG99's Mac return string:" + voReturn.retStr);
		//使用密钥PG99加密后计算的摘要
		System.out.println("calculated PG99's mac is:" + voReturn.retStr);
	}

	/**
     * Remove all 0,2,3 before calculating MAC.
     */
    private static  byte[] remove000203(byte[] src) {
        // Drops each byte equal to 0, 2 or 3 and returns the kept bytes, in order, in a
        // right-sized array.
        byte[] temp = new byte[src.length];
        int curr = 0;
        for (int i = 0; i < src.length; i++) {
            if (src[i] != 0 && src[i] != 2 && src[i] != 3) {
                temp[curr++] = src[i];
            }
        }

        byte[] ret = new byte[curr];
        System.arraycopy(temp, 0, ret, 0, curr);
        return ret;
    }

}
