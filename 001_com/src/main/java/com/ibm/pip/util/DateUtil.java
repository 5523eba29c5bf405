package com.ibm.pip.util;

import com.ibm.pip.adapter.formatter.DateTypeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers of the formatters and the payment utilities.
 */
public class DateUtil
{
    public static final String DEFAULT_DATE_PATTERN = "yyyyMMdd";

    /**
     * The current time in the pattern, for example "yyyyMMddHHmmss".
     */
    public static String getCurrDateTime(String pattern)
    {
        return DateTypeUtil.getCurrDateString(pattern);
    }

    /**
     * @return true when value is a real date in the pattern ("" or null means yyyyMMdd); the
     *         whole value must match, so "20240230" and "2024-01-01" fail for yyyyMMdd
     */
    public static boolean checkDate(String value, String pattern)
    {
        if (value == null)
        {
            return false;
        }
        String p = (pattern == null || pattern.length() == 0) ? DEFAULT_DATE_PATTERN : pattern;
        if (value.length() != p.length())
        {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(p);
        format.setLenient(false);
        try
        {
            format.parse(value);
            return true;
        }
        catch (ParseException e)
        {
            return false;
        }
    }

    /**
     * The current wall-clock date and time of the zone (for example "Europe/Berlin") as a Date in
     * this JVM's zone; a null zone means the JVM's own.
     */
    public static Date getCurrentSystemDateTimeWithDateType(String zone)
    {
        String pattern = "yyyyMMddHHmmssSSS";
        try
        {
            return new SimpleDateFormat(pattern).parse(inZone(pattern, zone));
        }
        catch (ParseException e)
        {
            return new Date();
        }
    }

    /**
     * Today's date (yyyyMMdd) in the zone; a null zone means the JVM's own.
     */
    public static String getDateTime(String zone)
    {
        return inZone(DEFAULT_DATE_PATTERN, zone);
    }

    private static String inZone(String pattern, String zone)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (zone != null && zone.trim().length() > 0)
        {
            format.setTimeZone(TimeZone.getTimeZone(zone.trim()));
        }
        return format.format(new Date());
    }
}
