/*
 * Names the settings that NetParameter.initCfgData looks up, and holds the socket retry defaults
 * that NetParameter.checkCount and checkInterval fall back to.
 */
package com.ibm.pip.framework.connection.para.net;

/**
 * 网络常量
 * 
 */
public class NetConstants
{
	/** 服务端连接类名称 */
	public static final String NET_CLASSNAME = "NET_CLASSNAME";
	
	/** 服务端hostName */
	public static final String NET_HOSTNAME = "NET_HOSTNAME";
	
	/** 服务端port */
	public static final String NET_PORT = "NET_PORT";
	
	/** 服务端长度描述类型（二进制or ASCii） */
	public static final String NET_LENTYPE = "NET_LENTYPE";
	
	/** 服务端定义的报文长度 */
	public static final String NET_LENGTH = "NET_LENGTH";
	
	/** 服务端模式（二进制模式 or 普通报文） */
	public static final String NET_BINMODE = "NET_BINMODE";
	
	/** 自定义Socket读取类名称 */
	public static final String NET_READCLASSNAME = "NET_READCLASSNAME";
	
	/** 自定义Socket写入类名称 */
	public static final String NET_WRITECLASSNAME = "NET_WRITECLASSNAME";
	
	
	/**
	 * Key for the send-buffer name. NetParameter stores its value with ".Instance" appended, and
	 * NET_RECEIVEBUFFER is handled the same way.
	 */
	public static final String NET_SENDBUFFER = "NET_SENDBUFFER";
	
	public static final String NET_RECEIVEBUFFER = "NET_RECEIVEBUFFER";
	
	/**
	 * Key for the message type, which NetParameter parses as an int.
	 */
	public static final String MESSAGETYPE = "NET_MESSAGETYPE";
	
	/**
	 * This key and TARGETCON name the originating and target connections, which NetParameter keeps
	 * as plain strings.
	 */
	public static final String ORGINALCON = "NET_ORGINALCON";
	
	public static final String TARGETCON = "NET_TARGETCON";

  /** 连接尝试次数 */
  public static final String CONTRYCOUNT = "CONTRYCOUNT";

  /** 连接尝试间隔 */
  public static final String CONTRYINTERVAL = "CONTRYINTERVAL";

  /** Socket连接尝试次数默认 */
  public static int CON_TRYCOUNT_DEFAULT = 3;

  /** Socket连接尝试间隔默认 */
  public static int CON_TRYINTERVAL_DEFAULT = 1;

	
}
