/*
 * Collects non-blank result lines and renders them as UTF-8 bytes, with the platform line
 * separator after each line.
 */
package com.ibm.pip.framework.config;

import com.ibm.pip.framework.common.Constants;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ConfigCommandResult
{
    private ArrayList<String> results = null;

    public ConfigCommandResult()
    {
        results = new ArrayList<String>();
    }

    public void add(String result)
    {
        if (result == null)
        {
            return;
        }

        // Whitespace-only lines are dropped too, so the output never contains a blank line.
        if (result.trim().length() == 0)
        {
            return;
        }

        results.add(result);
    }

    public byte[] toBytes()
    {
        String output = "";
        byte[] bytes = new byte[0];
        int count = results.size();
        for (int i = 0; i < count; i++)
        {
            output += results.get(i)
                + System.getProperty("line.separator");
        }

        try
        {
            // Java always supports UTF-8, so the empty-array fallback is not reached in practice.
            // An empty list gives a zero-length array.
            bytes = output.getBytes(Constants.ENCODING_DEFAULT);
        }
        catch (UnsupportedEncodingException ue)
        {

        }

        return bytes;
    }
}
