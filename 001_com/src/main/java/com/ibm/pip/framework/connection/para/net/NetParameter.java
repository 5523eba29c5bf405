/*
 * Holds the settings for one TCP peer plus the live SocketChannel and a connected flag, so the
 * same object serves as both configuration and connection state. initCfgData fills it from
 * configuration through a two-step lookup. SocketAccesser.connect opens the channel and records it
 * here with setSc, setAddress and setConnected, and release closes the channel and resets that
 * state. checkCount and checkInterval turn the raw try settings into a count and a wait in
 * milliseconds.
 */
package com.ibm.pip.framework.connection.para.net;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

/**
 * 
 * 网络连接参数
 */
public class NetParameter
{
	/** 服务端hostName */
	private String hostName;

	/** 服务端port */
	private int port;

	/** 自定义Socket读取类名称 */
	private String readClassName;

	/** 自定义Socket写入类名称 */
	private String writeClassName;

	/** 自定义Socket读取实例对象的名称 */
	private String msgReceiveBufferInstance;

	/** 自定义Socket写入实例对象的名称 */
	private String msgSendBufferInstance;

	/** 通信类型 */
	private int messageType;

	/** 创建该通信包的连接对象AE */
	private String orginalCon;

	/** 要进行通信的目标AE */
	private String targetCon;

	/** 连接尝试次数 */
	private int conTryCount = 0;

	/** 连接尝试间隔 */
	private int conTryInterval = 1;

	/** 是否已连接 */
	private Boolean isConnected = false;

	/** 服务端长度描述类型（二进制or ASCii） */
	private int lenType;

	/** 服务端定义的报文长度 */
	private int dataLength;

	/** 服务端模式（二进制模式 or 普通报文） */
	private int binMode;

	/**链接地址*/
	private InetSocketAddress address;

	/**链接对象*/
	private SocketChannel sc;

	/**
   * the messageType
   * @return
   */
	public int getMessageType()
	{
		return messageType;
	}

	/**
   * the messageType to set
   * @param messageType
   */
	public void setMessageType(int messageType)
	{
		this.messageType = messageType;
	}

	/**
   * the orginalCon
   * @return
   */
	public String getOrginalCon()
	{
		return orginalCon;
	}

	/**
   * the orginalCon to set
   * @param orginalCon
   */
	public void setOrginalCon(String orginalCon)
	{
		this.orginalCon = orginalCon;
	}

	/**
   * the targetCon
   * @return
   */
	public String getTargetCon()
	{
		return targetCon;
	}

	/**
   * the targetCon to set
   * @param targetCon
   */
	public void setTargetCon(String targetCon)
	{
		this.targetCon = targetCon;
	}

	/**
   * className
   */
	private String className;

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	/**
   * @return isConnected
   */
	public Boolean isConnected()
	{
		// SocketAccesser.connect returns true at once while this is true, without checking the
		// channel. The flag therefore has to be cleared through release or setConnected once the
		// channel is no longer usable.
		return isConnected;
	}

	/**
   * @param isConnected 要设置的 isConnected
   */
	public void setConnected(Boolean isConnected)
	{
		this.isConnected = isConnected;
	}

	/**
   * initCfgData
   * @param props
   * @return
   */
	public static NetParameter initCfgData(HashMap<String, Object> props) throws EsbException
	{
		// props maps each NetConstants key to a ConfigManager key, and ConfigManager supplies the
		// value. A null result leaves the field at its default, while a value that is not a String
		// throws ClassCastException.
		NetParameter p = new NetParameter();
		ConfigManager cm = ConfigManager.getInstance();
		Object tmp = null;

		tmp = cm.get(props.get(NetConstants.NET_CLASSNAME));
		if (tmp != null)
		{
			p.setClassName((String)tmp);
		}

		tmp = cm.get(props.get(NetConstants.NET_HOSTNAME));
		if (tmp != null)
		{
			p.setHostName((String)tmp);
		}

		tmp = cm.get(props.get(NetConstants.NET_PORT));
		if (tmp != null)
		{
			// Numeric settings go through Integer.parseInt, so text such as "80a" throws
			// NumberFormatException out of this method. No range is checked, so 0 or a negative
			// number is stored as given.
			p.setPort(Integer.parseInt((String)tmp));
		}

		tmp = cm.get(props.get(NetConstants.NET_LENTYPE));
		if (tmp != null)
		{
			p.setLenType(Integer.parseInt((String)tmp));
		}

		tmp = cm.get(props.get(NetConstants.NET_LENGTH));
		if (tmp != null)
		{
			p.setDataLength(Integer.parseInt((String)tmp));
		}

		tmp = cm.get(props.get(NetConstants.NET_BINMODE));
		if (tmp != null)
		{
			p.setBinMode(Integer.parseInt((String)tmp));
		}

		tmp = cm.get(props.get(NetConstants.CONTRYCOUNT));
		if (tmp != null)
		{
			// A count or interval of 0 stored here is resolved later: checkCount turns any count
			// below 1 into the default, and checkInterval turns an interval of 0 into the default.
			p.setConTryCount(Integer.parseInt((String)tmp));
		}

		tmp = cm.get(props.get(NetConstants.CONTRYINTERVAL));
		if (tmp != null)
		{
			p.setConTryInterval(Integer.parseInt((String)tmp));
		}

		tmp = cm.get(props.get(NetConstants.NET_READCLASSNAME));
		if (tmp != null)
		{
			p.setReadClassName((String)tmp);
		}

		tmp = cm.get(props.get(NetConstants.NET_WRITECLASSNAME));
		if (tmp != null)
		{
			p.setWriteClassName((String)tmp);
		}

		tmp = cm.get(props.get(NetConstants.MESSAGETYPE));
		if (tmp != null)
		{
			// These three fields are assigned directly rather than through their setters, with the
			// same effect.
			p.messageType = Integer.parseInt((String)tmp);
		}

		tmp = cm.get(props.get(NetConstants.ORGINALCON));
		if (tmp != null)
		{
			p.orginalCon = (String)tmp;
		}

		tmp = cm.get(props.get(NetConstants.TARGETCON));
		if (tmp != null)
		{
			p.targetCon = (String)tmp;
		}

		tmp = cm.get(props.get(NetConstants.NET_RECEIVEBUFFER));
		if (tmp != null)
		{
			// The configured name gets ".Instance" appended, so a value of "RecvBuf" becomes
			// "RecvBuf.Instance".
			p.msgReceiveBufferInstance = (String)tmp + "." + "Instance";
		}

		tmp = cm.get(props.get(NetConstants.NET_SENDBUFFER));
		if (tmp != null)
		{
			p.msgSendBufferInstance = (String)tmp + "." + "Instance";
		}

		return p;
	}

	/**
   * release
   */
	public void release()
	{
		// The socket is closed before the channel. If either close throws, the error is logged and
		// sc keeps its old reference, but the address is still cleared and the flag is still set
		// to false.
		if (this.sc != null)
		{
			try
			{
				this.sc.socket().close();
				this.sc.close();
				this.sc = null;
			}
			catch (IOException e)
			{
				Log.getInstance().stdError(e);
			}
		}
		if (this.address != null)
		{
			this.address = null;
		}
		this.isConnected = false;
	}

	/**
   * 检查连接尝试间隔
   * @return
   */
	public int checkInterval()
	{
		// Returns milliseconds for Thread.sleep in SocketAccesser. An interval of 0 gives
		// NetConstants.CON_TRYINTERVAL_DEFAULT times 1000, which is 1000 with the declared
		// default, and 5 gives 5000.
		if (conTryInterval == 0)
		{
			return NetConstants.CON_TRYINTERVAL_DEFAULT * 1000;
		}
		else
		{
			return conTryInterval * 1000;
		}
	}

	/**
   * 检查连接尝试次数
   * @return
   */
	public int checkCount()
	{
		// Any count of 0 or below yields NetConstants.CON_TRYCOUNT_DEFAULT, declared as 3.
		// Positive counts pass through unchanged.
		if (conTryCount <= 0)
		{
			return NetConstants.CON_TRYCOUNT_DEFAULT;
		}
		else
		{
			return conTryCount;
		}

	}

	/**
   * @param conTryCount 要设置的 conTryCount
   */
	public void setConTryCount(int conTryCount)
	{
		// Setting the count to 1 makes each later SocketAccesser.connect call on this object wait
		// one interval before doing anything else.
		this.conTryCount = conTryCount;
	}

	/**
   * @param conTryInterval 要设置的 conTryInterval
   */
	public void setConTryInterval(int conTryInterval)
	{
		this.conTryInterval = conTryInterval;
	}

	/**
   * @return conTryCount
   */
	public int getConTryCount()
	{
		return conTryCount;
	}

	/**
   * @return conTryInterval
   */
	public int getConTryInterval()
	{
		return conTryInterval;
	}

	/**
   * @return hostName
   */
	public String getHostName()
	{
		return hostName;
	}

	/**
   * @param hostName 要设置的 hostName
   */
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	/**
   * @return port
   */
	public int getPort()
	{
		return port;
	}

	/**
   * @param port 要设置的 port
   */
	public void setPort(int port)
	{
		this.port = port;
	}

	/**
   * @return readClassName
   */
	public String getReadClassName()
	{
		return readClassName;
	}

	/**
   * @param readClassName 要设置的 readClassName
   */
	public void setReadClassName(String readClassName)
	{
		this.readClassName = readClassName;
	}

	/**
   * @return writeClassName
   */
	public String getWriteClassName()
	{
		return writeClassName;
	}

	/**
   * @param writeClassName 要设置的 writeClassName
   */
	public void setWriteClassName(String writeClassName)
	{
		this.writeClassName = writeClassName;
	}

	/**
   * @return msgReceiveBufferInstance
   */
	public String getMsgReceiveBufferInstance()
	{
		return msgReceiveBufferInstance;
	}

	/**
   * @param msgReceiveBufferInstance 要设置的 msgReceiveBufferInstance
   */
	public void setMsgReceiveBufferInstance(String msgReceiveBufferInstance)
	{
		this.msgReceiveBufferInstance = msgReceiveBufferInstance;
	}

	/**
   * @return msgSendBufferInstance
   */
	public String getMsgSendBufferInstance()
	{
		return msgSendBufferInstance;
	}

	/**
   * @param msgSendBufferInstance 要设置的 msgSendBufferInstance
   */
	public void setMsgSendBufferInstance(String msgSendBufferInstance)
	{
		this.msgSendBufferInstance = msgSendBufferInstance;
	}

	/**
   * @return lenType
   */
	public int getLenType()
	{
		return lenType;
	}

	/**
   * @param lenType 要设置的 lenType
   */
	public void setLenType(int lenType)
	{
		this.lenType = lenType;
	}

	/**
   * @return dataLength
   */
	public int getDataLength()
	{
		return dataLength;
	}

	/**
   * @param dataLength 要设置的 dataLength
   */
	public void setDataLength(int dataLength)
	{
		this.dataLength = dataLength;
	}

	/**
   * @return binMode
   */
	public int getBinMode()
	{
		return binMode;
	}

	/**
   * @param binMode 要设置的 binMode
   */
	public void setBinMode(int binMode)
	{
		this.binMode = binMode;
	}

	/**
   * @return address
   */
	public InetSocketAddress getAddress()
	{
		return address;
	}

	/**
   * @param address 要设置的 address
   */
	public void setAddress(InetSocketAddress address)
	{
		// Set by SocketAccesser.connect to the address it connected to, and cleared by release.
		this.address = address;
	}

	/**
   * @return sc
   */
	public SocketChannel getSc()
	{
		// Null until SocketAccesser.connect succeeds, and null again after a successful release.
		// write and read take the socket from here right after connecting.
		return sc;
	}

	/**
   * @param sc 要设置的 sc
   */
	public void setSc(SocketChannel sc)
	{
		this.sc = sc;
	}

}
