/*
 * Converts between raw bytes or text and MsgObject through an IDataFormatter that is looked up by
 * name in ConfigManager. Each conversion rejects null arguments with EsbException before it calls
 * the formatter. Text is encoded and decoded with the platform default charset.
 */
package com.ibm.pip.util;

import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;

public class FormatTools
{
	/**
	 * A null or empty name, or no running ConfigManager, throws EsbException. Otherwise the key is
	 * formatterName + ".Instance", e.g. "Xml" gives "Xml.Instance".
	 */
	public static IDataFormatter getFormatterInstance(String formatterName) throws EsbException
	{
		if (formatterName == null || formatterName.length() <= 0)
		{
			throw new EsbException("Prefix was not allowed to null !");
		}
		// A configured value that is not an IDataFormatter makes this cast throw
		// ClassCastException rather than EsbException.
		IDataFormatter dataFormatter = (IDataFormatter) ConfigManager.getInstance()
				.get(formatterName + ".Instance");
		return dataFormatter;
	}

	public static MsgObject byte2Mo(IDataFormatter dataFormatter, byte[] clientRequest) throws EsbException
	{
		if (dataFormatter == null || clientRequest == null)
		{
			throw new EsbException("Formatter and clientRequest were allowed to null !");
		}
		// Makes the same formatter call as the String overload below, which differs only in
		// encoding the text first.
		return dataFormatter.format(clientRequest, null);
	}

	public static MsgObject byte2Mo(IDataFormatter dataFormatter, String clientText) throws EsbException
	{
		if (dataFormatter == null || clientText == null)
		{
			throw new EsbException("Formatter and clientRequest were allowed to null !");
		}
		// getBytes uses the platform default charset, so how non-ASCII text is parsed depends on
		// the JVM setting.
		return dataFormatter.format(clientText.getBytes(), null);
	}
	public static byte[] mo2Byte(IDataFormatter dataFormatter, MsgObject mo) throws EsbException
	{
		if (dataFormatter == null || mo == null)
		{
			throw new EsbException("Formatter and mo were allowed to null !");
		}
		return dataFormatter.format(mo);
	}
	public static String mo2Text(IDataFormatter dataFormatter, MsgObject mo) throws EsbException
	{
		if (dataFormatter == null || mo == null)
		{
			throw new EsbException("Formatter and mo were allowed to null !");
		}
		byte[] result = dataFormatter.format(mo);
		// Decodes with the platform default charset, matching the getBytes used when text is
		// parsed.
		return new String(result);
	}
}
