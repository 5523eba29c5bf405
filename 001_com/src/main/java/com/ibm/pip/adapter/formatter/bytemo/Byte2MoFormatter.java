/*
 * Byte-to-MsgObject formatter that builds its configuration key names from the prefix, for example
 * "Formatter.MessageType" and "Formatter.RequestServiceID", and passes them to
 * FParameter.initCfgData. The no-argument constructor uses "Formatter" as the prefix.
 */
package com.ibm.pip.adapter.formatter.bytemo;

import com.ibm.pip.adapter.formatter.para.FParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class Byte2MoFormatter extends BaseByte2MoFormatter {
	public Byte2MoFormatter(String prefix) throws EsbException {
		super(prefix);
	}

	public Byte2MoFormatter() throws EsbException {
		super("Formatter");
	}

	protected FParameter initCfgData() throws EsbException {
		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("MESSAGETYPE", prefix + ".MessageType");
		props.put("APPSYSID", prefix + ".SystemID");
		props.put("REQUESTSERVIEID", prefix + ".RequestServiceID");
		props.put("ENCODING", prefix + ".Encoding");
		props.put("PREFIX", prefix);
		return FParameter.initCfgData(props);
	}

	
}
