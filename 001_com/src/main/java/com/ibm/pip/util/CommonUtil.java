package com.ibm.pip.util;

/**
 * Byte and number helpers of the connections and formatters.
 */
public class CommonUtil
{
    /**
     * Two lower-case hex digits a byte (message and correlation ids in the logs).
     */
    public static String byteToHexString(byte[] bytes)
    {
        return CommonUtils.byteToHexString(bytes);
    }

    /**
     * Reads a length field: binMode 1 is big-endian binary, any other mode ASCII decimal digits
     * (for example "0012" gives 12).
     */
    public static int byteToInt(byte[] bytes, int binMode)
    {
        if (binMode == 1)
        {
            int value = 0;
            for (int i = 0; i < bytes.length; i++)
            {
                value = (value << 8) | (bytes[i] & 0xFF);
            }
            return value;
        }
        return Integer.parseInt(new String(bytes).trim());
    }

    /**
     * The arrays one after the other in a new array.
     */
    public static byte[] mergence(byte[][] parts)
    {
        int length = 0;
        for (int i = 0; i < parts.length; i++)
        {
            length += parts[i] == null ? 0 : parts[i].length;
        }
        byte[] out = new byte[length];
        int pos = 0;
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i] != null)
            {
                System.arraycopy(parts[i], 0, out, pos, parts[i].length);
                pos += parts[i].length;
            }
        }
        return out;
    }

    /**
     * Drops leading zeros, keeping one digit before a decimal point ("000.50" gives "0.50",
     * "000" gives "0"); a leading sign stays.
     */
    public static String removeLeftZero(String value)
    {
        if (value == null)
        {
            return null;
        }
        String sign = "";
        String s = value.trim();
        if (s.startsWith("-") || s.startsWith("+"))
        {
            sign = s.substring(0, 1);
            s = s.substring(1);
        }
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0' && s.charAt(i + 1) != '.')
        {
            i++;
        }
        return sign + s.substring(i);
    }
}
