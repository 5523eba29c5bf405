/*
 * MsgObject-to-byte formatter that builds its configuration key names from the prefix, for example
 * "Formatter.ServiceID" instead of RequestServiceID, and passes them to FParameter.initCfgData.
 * The no-argument constructor uses "Formatter" as the prefix.
 */
package com.ibm.pip.adapter.formatter.bytemo;

import com.ibm.pip.adapter.formatter.para.FParameter;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class Mo2ByteFormatter extends BaseMo2ByteFormatter{

	public Mo2ByteFormatter(String prefix) throws EsbException {
		super(prefix);
	}
	
	public Mo2ByteFormatter() throws EsbException {
		super("Formatter");
	}

	protected FParameter initCfgData() throws EsbException {
		HashMap<String, Object> props = new HashMap<String, Object>();
		props.put("MESSAGETYPE", prefix + ".MessageType");
		props.put("APPSYSID", prefix + ".SystemID");
		props.put("SERVICEID", prefix + ".ServiceID");
		props.put("ENCODING", prefix + ".Encoding");
		props.put("PREFIX", prefix);
		return FParameter.initCfgData(props);
	}


}
