package com.ibm.pip.util;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

/**
 * Debug dumps of messages: byte buffers as hex with their text beside, message objects as XML.
 * They go to the business log of the message (the standard log without one) at debug level. The
 * setting PublicPrint set to false turns them off; Log.refresh re-reads it through refresh().
 */
public class PublicPrint
{
    private static Boolean enabled = null;

    public static void refresh()
    {
        enabled = null;
    }

    private static boolean enabled()
    {
        if (enabled == null)
        {
            Object value = null;
            try
            {
                value = ConfigManager.getInstance().get("PublicPrint");
            }
            catch (Exception e)
            {
                // no ConfigManager yet: print
            }
            enabled = Boolean.valueOf(!"false".equalsIgnoreCase(String.valueOf(value).trim()));
        }
        return enabled.booleanValue();
    }

    private static void debug(MsgObject mo, String text)
    {
        if (!enabled() || Log.getInstance() == null)
        {
            return;
        }
        if (mo != null)
        {
            Log.getInstance().bizDebug(text, mo);
        }
        else
        {
            Log.getInstance().stdDebug(text);
        }
    }

    public static void printBuffer(MsgObject mo, byte[] buffer, int length)
    {
        printSubBuffer(mo, buffer, 0, length);
    }

    public static void printSubBuffer(MsgObject mo, byte[] buffer, int offset, int length)
    {
        if (buffer == null)
        {
            debug(mo, "buffer: null");
            return;
        }
        int from = Math.max(0, Math.min(offset, buffer.length));
        int to = Math.max(from, Math.min(buffer.length, from + length));
        byte[] part = new byte[to - from];
        System.arraycopy(buffer, from, part, 0, part.length);
        debug(mo, "buffer (" + part.length + " bytes):\n" + formatBinaryString(part, 16));
    }

    public static void printBufferString(MsgObject mo, byte[] buffer)
    {
        debug(mo, buffer == null ? "buffer: null" : "buffer: " + new String(buffer));
    }

    public static void printMsgObject(MsgObject mo)
    {
        if (mo == null)
        {
            debug(null, "MsgObject: null");
            return;
        }
        try
        {
            debug(mo, "MsgObject:\n" + new String(mo.write2Bytes(), "UTF-8"));
        }
        catch (Exception e)
        {
            debug(mo, "MsgObject can't be written: " + e);
        }
    }

    public static void printStringArray(String[] values)
    {
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; values != null && i < values.length; i++)
        {
            sb.append(i == 0 ? "" : ", ").append(values[i]);
        }
        debug(null, sb.append("]").toString());
    }

    /**
     * Hex dump, width bytes a line: offset, hex bytes, then the printable ASCII ('.' for others).
     */
    public static String formatBinaryString(byte[] bytes, int width)
    {
        StringBuffer sb = new StringBuffer();
        if (bytes == null)
        {
            return "";
        }
        for (int line = 0; line < bytes.length; line += width)
        {
            sb.append(StringUtil.fillZeroLeft(Integer.toHexString(line).toUpperCase(), 8)).append("  ");
            StringBuffer text = new StringBuffer();
            for (int i = line; i < line + width; i++)
            {
                if (i < bytes.length)
                {
                    sb.append(StringUtil.byteToHex(new byte[] {bytes[i]})).append(' ');
                    int c = bytes[i] & 0xFF;
                    text.append(c >= 0x20 && c < 0x7F ? (char)c : '.');
                }
                else
                {
                    sb.append("   ");
                }
            }
            sb.append(' ').append(text).append('\n');
        }
        return sb.toString();
    }

    /**
     * As formatBinaryString, but hex bytes only.
     */
    public static String formatBinaryString16(byte[] bytes, int width)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; bytes != null && i < bytes.length; i++)
        {
            sb.append(StringUtil.byteToHex(new byte[] {bytes[i]}));
            sb.append((i + 1) % width == 0 ? '\n' : ' ');
        }
        return sb.toString();
    }

    /**
     * A configured message as bytes: hex digit pairs (spaces allowed) give those bytes, any other
     * text its own bytes. "20" is one space.
     */
    public static byte[] writeValueToByte(String value)
    {
        if (value == null)
        {
            return new byte[0];
        }
        String hex = value.replaceAll("\\s", "");
        if (hex.length() > 0 && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]+"))
        {
            return StringUtil.hexTobyte(hex);
        }
        return value.getBytes();
    }
}
