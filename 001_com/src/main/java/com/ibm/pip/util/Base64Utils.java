package com.ibm.pip.util;

import com.ibm.pip.util.encode.base64.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of text (the file-transfer node password).
 */
public class Base64Utils
{
    /**
     * The Base64 form of the text's UTF-8 bytes; null stays null.
     */
    public static String base64Encode(String text)
    {
        if (text == null)
        {
            return null;
        }
        try
        {
            return Base64.encode(text.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
