/*
 * Formats longs as zero-padded decimal strings, optionally after adding one, and tests whether a
 * string has the form of a signed decimal number.
 */
package com.ibm.pip.util;

import java.util.Formatter;

public class NumberUtil
{

    public static String formatNumber(long value, long len)
    {
        Formatter formater = new Formatter();		
        // The width is built into the pattern: value 42 with len 6 gives "%06d" and "000042". A
        // number longer than len is not cut.
        return formater.format("%0" + len + "d", value).toString();
    }
	@Deprecated	
    public static String formatNumber(long value)
    {
        Formatter formater = new Formatter();		
        // Uses a fixed width of 8, so 42 gives "00000042".
        return formater.format("%08d", value).toString();
    }

    public static String addAndFormatNumber(String value)
    {
        Long l = new Long(value);
        // Parses the string, adds one and pads to 8 digits, e.g. "00000099" parses as 99 and
        // returns "00000100".
        l++;
        return formatNumber(l);
    }

	public static String formatNumber(String value)
	{
		return formatNumber(new Long(value).longValue());
	}

    public static String addAndFormatNumber(long value)
    {
        Long l = new Long(value);
        l++;
        return formatNumber(l);
    }
	public static boolean isNumeric(String s) {
		if (s != null && s != "") {
			// Accepts an optional sign, optional digits and an optional point, but needs at least
			// one digit at the end, so "-1.5" and ".5" pass while "5." does not.
			return s.matches("^[-+]?[0-9]*\\.?[0-9]+$");
		} else {
			return false;
		}
	}

	public static void main(String[] arg)
    {
    }
}
