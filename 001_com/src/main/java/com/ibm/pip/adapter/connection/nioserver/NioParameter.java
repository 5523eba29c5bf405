/*
 * Loads the settings of an NIO socket server from ConfigManager, each key being the given prefix
 * followed by one of the suffix constants declared below. Numeric settings are parsed from
 * strings; the two timeouts are optional and default to -1, while any other missing or malformed
 * value aborts the load. Results go into fields inherited from BaseNioParameter.
 */
package com.ibm.pip.adapter.connection.nioserver;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.server.niosocket.BaseNioParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

public class NioParameter extends BaseNioParameter {
	public NioParameter( String prefix ) throws EsbException{
		super(prefix);
	}
	protected void initCfgData( String prefix ) throws EsbException{
        try{
    		// A missing required numeric key reaches Integer.parseInt as null and throws, which
    		// the catch below turns into EsbException E000A705 after logging the cause.
    		ClassName = (String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_SERVERCLASS);
    		// Not a configured value: the instance name is the prefix plus .Instance, e.g. NIO
    		// becomes NIO.Instance.
    		ClassInstance = prefix + NIOCONNECTION_SERVERINSTANCE;
    		ConType = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_CONTYPE));
    		LenType = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_DATALENGTH_LENTYPE));
    		DataLength = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_DATALENGTH_LEN));
    		BinMode = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_DATALENGTH_BINMODE));
    		// The listening port comes from the Reader.Port key, the remote host and port from the
    		// Writer keys.
    		ServerPort = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_SERVERPORT));
    		ReaderClassName = (String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_READERCLASS);
    		ReaderNum = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_READERNUM));
    		RemotePort = Integer.parseInt((String)ConfigManager.getInstance().get(prefix+ NIOCONNECTION_REMOTEPORT));
    		RemoteHost = (String)ConfigManager.getInstance().get(prefix+ NIOCONNECTION_REMOTEHOST);
    		// Timeouts may be absent; a present but non-numeric value still fails the whole load.
    		Object clientTimeout = ConfigManager.getInstance().get(prefix + NIOCONNECTION_CLIENTTIMEOUT);
			if (clientTimeout != null) {
				ClientTimeOut = Integer.parseInt((String) clientTimeout);
			} else {
				ClientTimeOut = -1;
			}
			Object serverTimeout = ConfigManager.getInstance().get(prefix + NIOCONNECTION_SERVERTIMEOUT);
			if (serverTimeout != null) {
				ServerTimeOut = Integer.parseInt((String) serverTimeout);
			} else {
				ServerTimeOut = -1;
			}
    		WriterClassName = (String)ConfigManager.getInstance().get(prefix +   NIOCONNECTION_WRITERCLASS );
    		WriterNum = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_WRITERNUM));
    		MessageType = Integer.parseInt((String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_SVRREQ_MSGTYPE));
    		OrginalCon = (String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_SVRREQ_ORGCON);
    		TargetCon =(String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_SVRREQ_TARCON);
    		// The buffer names are the configured value with .Instance appended, so a configured
    		// RB becomes RB.Instance.
    		ReaderBuffer = (String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_READERBUFFER)+NIOCONNECTION_SERVERINSTANCE;
    		WriterBuffer =(String)ConfigManager.getInstance().get(prefix + NIOCONNECTION_WRITERBUFFER)+NIOCONNECTION_SERVERINSTANCE;
    	        
         }
         catch(Exception e){
         	Log.getInstance().stdError(e);		
         	throw new EsbException("E000A705");    	
         		
         }
	}
	/**
	 * Suffix constants; each is appended to the prefix, e.g. NIO plus .ClassName reads
	 * NIO.ClassName.
	 */
	public static final String NIOCONNECTION_SERVERCLASS = ".ClassName";
	public static final String NIOCONNECTION_SERVERINSTANCE = ".Instance";
	/**
	 * ConType, LenType, Length and BinMode are all required integers.
	 */
	public static final String NIOCONNECTION_CONTYPE = ".ConType";
	public static final String NIOCONNECTION_DATALENGTH_LENTYPE = ".DataLength.LenType";
	public static final String NIOCONNECTION_DATALENGTH_LEN = ".DataLength.Length";
	public static final String NIOCONNECTION_DATALENGTH_BINMODE = ".DataLength.BinMode";
	// client connection timeout, -1 when not configured
	public static final String NIOCONNECTION_CLIENTTIMEOUT = ".ClientTimeout";
	/**
	 * Like the client timeout, -1 when not configured.
	 */
	public static final String NIOCONNECTION_SERVERTIMEOUT = ".ServerTimeout";
	// niosocket reader
	public static final String NIOCONNECTION_READERCLASS = ".Reader.ClassName";
	/**
	 * Reader and writer counts are required integers.
	 */
	public static final String NIOCONNECTION_READERNUM = ".Reader.Num";
	public static final String NIOCONNECTION_SERVERPORT = ".Reader.Port";
	// niosocket writer
	public static final String NIOCONNECTION_WRITERCLASS = ".Writer.ClassName";
	public static final String NIOCONNECTION_WRITERNUM = ".Writer.Num";
	public static final String NIOCONNECTION_REMOTEHOST = ".Writer.Host";
	public static final String NIOCONNECTION_REMOTEPORT = ".Writer.Port";
	// messageType set on the service request
	public static final String NIOCONNECTION_SVRREQ_MSGTYPE = ".ServiceRequest.MessageType";
	// orginalCon set on the service request
	public static final String NIOCONNECTION_SVRREQ_ORGCON = ".ServiceRequest.OrginalCon";
	// targetCon set on the service request
	public static final String NIOCONNECTION_SVRREQ_TARCON =".ServiceRequest.TargetCon";
	// buffer used by the reader
	public static final String NIOCONNECTION_READERBUFFER = ".Reader.Buffer";
	// buffer used by the writer
	public static final String NIOCONNECTION_WRITERBUFFER = ".Writer.Buffer";

}
