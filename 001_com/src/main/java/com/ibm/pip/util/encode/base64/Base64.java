package com.ibm.pip.util.encode.base64;

/**
 * Standard Base64 (RFC 4648 alphabet with '=' padding).
 */
public class Base64
{
    public static String encode(byte[] raw)
    {
        return java.util.Base64.getEncoder().encodeToString(raw);
    }

    /**
     * Line breaks and spaces in the input are skipped.
     * 
     * @throws Base64Exception on a character outside the alphabet or a wrong length
     */
    public static byte[] decode(String base64)
        throws Base64Exception
    {
        StringBuffer sb = new StringBuffer(base64.length());
        for (int i = 0; i < base64.length(); i++)
        {
            char c = base64.charAt(i);
            if (Character.isWhitespace(c))
            {
                continue;
            }
            if (!(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '+'
                || c == '/' || c == '='))
            {
                throw new Base64Exception(c, i);
            }
            sb.append(c);
        }
        try
        {
            return java.util.Base64.getDecoder().decode(sb.toString());
        }
        catch (IllegalArgumentException e)
        {
            throw new Base64Exception(e.getMessage());
        }
    }
}
