package com.ibm.pip.util;

import com.ibm.pip.adapter.formatter.DateTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the framework; CommonUtils builds on it.
 */
public class StringUtil
{
    /**
     * Pads value on the left with '0' up to length; a longer value comes back unchanged.
     */
    public static String fillZeroLeft(String value, int length)
    {
        StringBuffer sb = new StringBuffer(value == null ? "" : value);
        while (sb.length() < length)
        {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * The millisecond time followed by the 32 hex digits of a random UUID, in upper case.
     */
    public static String generateUniqueString()
    {
        return CommonUtils.generateUniqueString();
    }

    /**
     * Two upper-case hex digits a byte.
     */
    public static String byteToHex(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++)
        {
            sb.append(Character.toUpperCase(Character.forDigit((bytes[i] >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(bytes[i] & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * The reverse of byteToHex; throws IllegalArgumentException on an odd length or a non-hex
     * digit.
     */
    public static byte[] hexTobyte(String hex)
    {
        if (hex == null)
        {
            return null;
        }
        if (hex.length() % 2 != 0)
        {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++)
        {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
            {
                throw new IllegalArgumentException("not hex at " + 2 * i + ": " + hex);
            }
            out[i] = (byte)((hi << 4) | lo);
        }
        return out;
    }

    /**
     * @return true for null, "" and blank text
     */
    public static boolean isEmptyString(String value)
    {
        return DateTypeUtil.isEmptyString(value);
    }

    /**
     * @return true for null and for an object whose text is empty or blank
     */
    public static boolean isNullOrEmpty(Object value)
    {
        return value == null || value.toString().trim().length() == 0;
    }

    /**
     * Splits value at each separator and trims the parts, leaving out empty ones; null gives an
     * empty list.
     */
    public static List<String> splitString(String value, String separator)
    {
        List<String> list = new ArrayList<String>();
        if (value == null)
        {
            return list;
        }
        int from = 0;
        while (from <= value.length())
        {
            int to = value.indexOf(separator, from);
            if (to < 0)
            {
                to = value.length();
            }
            String part = value.substring(from, to).trim();
            if (part.length() > 0)
            {
                list.add(part);
            }
            from = to + separator.length();
        }
        return list;
    }
}
