package com.seltara.util;

import java.nio.charset.Charset;

/**
 * Text conversion between the host's EBCDIC code page (037) and ASCII, one byte for one byte.
 */
public class CodedFormatConversion {

	private static final Charset EBCDIC = Charset.forName("IBM037");

	/**
	 * Returns the ASCII bytes for the EBCDIC bytes given, of the same length; a character that
	 * ASCII lacks becomes '?'.
	 */
	public static byte[] EBCDICToASCII(byte[] ebcdic) {
		char[] chars = new String(ebcdic, EBCDIC).toCharArray();
		byte[] ascii = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			ascii[i] = chars[i] < 0x80 ? (byte) chars[i] : (byte) '?';
		}
		return ascii;
	}
}
