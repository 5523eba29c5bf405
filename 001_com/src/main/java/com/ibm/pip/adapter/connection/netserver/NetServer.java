/*
 * Builds the NetParameter for a socket server by mapping each parameter name to its configuration
 * key, all rooted at one prefix.
 */
package com.ibm.pip.adapter.connection.netserver;

import com.ibm.pip.framework.connection.para.net.NetParameter;
import com.ibm.pip.framework.connection.server.netserver.BaseNetServer;
import com.ibm.pip.framework.exception.EsbException;

import java.util.HashMap;

public class NetServer extends BaseNetServer{
    public NetServer(String prefix) throws EsbException{
    	super(prefix);
    }
    
    /**
     * Uses the prefix NET, so the port is read from NET.Port and the header type from
     * NET.DataLength.LenType.
     */
    public NetServer() throws EsbException{
    	super("NET");
    }

	@Override
	protected NetParameter initCfgData() throws EsbException {
    	// 参数名到配置键的映射
    	HashMap<String,Object> props = new HashMap<String,Object>();
    	// Keys are the parameter names; values are the configuration keys, e.g. prefix SRV maps
    	// NET_PORT to SRV.Port.
    	props.put("NET_CLASSNAME",prefix+".ClassName");
    	props.put("NET_HOSTNAME",prefix+".HostName");
    	props.put("NET_PORT",prefix+".Port");
    	props.put("CONTRYCOUNT",prefix+".ConTryCount");
    	props.put("CONTRYINTERVAL",prefix+".ConTryInterval");

    	props.put("NET_LENTYPE",prefix+".DataLength.LenType");
      	props.put("NET_LENGTH",prefix+".DataLength.Length");
      	props.put("NET_BINMODE",prefix+".DataLength.BinMode");

      	props.put("NET_READCLASSNAME",prefix+".Reader.ClassName");
      	props.put("NET_RECEIVEBUFFER",prefix+".Reader.Buffer");

      	props.put("NET_WRITECLASSNAME",prefix+".Writer.ClassName");
      	props.put("NET_SENDBUFFER",prefix+".Writer.Buffer");

      	props.put("NET_MESSAGETYPE",prefix+".ServiceRequest.MessageType");
      	props.put("NET_ORGINALCON",prefix+".ServiceRequest.OrginalCon");
   	props.put("NET_TARGETCON",prefix+".ServiceRequest.TargetCon");
      	
      	// The map is handed whole to NetParameter.initCfgData, whose result is this server's
      	// connection parameter.
      	return NetParameter.initCfgData(props);
	}    
}
