/*
 * Carries the settings and open handles for one IBM MQ queue-manager connection with a receive
 * queue and a send queue. initCfgData builds an instance by taking each key from the given table
 * and resolving it through ConfigManager, keeping defaults for settings that resolve to null.
 * Callers read the public fields directly. checkCount and checkInterval turn the stored try
 * settings into usable values, and release closes the queues before the manager and clears each
 * handle.
 */
package com.ibm.pip.framework.connection.para.mq;

import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/**
 * MQ发送接收参数
 * 
 */
public class MQPairParameter
{
  /** 名称标识 */
  public static final String RQNAME = "MQ_RQNAME";

  /**
   * Like RQNAME and CID, used by initCfgData as a key into the props table, not as the
   * configuration value itself.
   */
  public static final String SQNAME = "MQ_SQNAME";

  public static final String CID = "MQ_CID";

  /** className */
  public String className;

  /** hostName */
  public String hostName;

  /** port */
  public int port = 0;
  
  /** channel */
  public String channel;

  /** ccsid */
  public int ccsid = 0;

  /** 队列管理器 */
  public MQQueueManager qManager = null;

  /** 队列管理器名称 */
  public String qManagerName;

  /** 接收队列 */
  public MQQueue receiveQueue = null;

  /** 接收队列名称 */
  public String receiveQueueName;

  /** 发送队列 */
  public MQQueue sendQueue = null;

  /** 发送队列名称 */
  public String sendQueueName;

  /** 相应交易校验ID */
  public String correlationId;
  
  /** 连接尝试次数 */
  public int conMQTryCount = 0;
  
  /** 连接尝试间隔 */
  public int conMQTryInterval = MQCConstants.CON_MQ_TRYINTERVAL_DEFAULT;
  
  /** 获取消息超时 */
  public int getMQMsgTimeout = 1;

  /**
   * 释放所有控制句柄
   * 
   */
  public void release()
  {
    // Each handle is closed in its own try block and nulled even when closing fails, so one bad
    // handle never stops the rest from being released, and a second call finds nothing left to
    // close.
    if (receiveQueue != null)
    {
      try
      {
        receiveQueue.close();
      }
      catch (Exception e)
      {
        Log.getInstance().stdError("close receiveQueue exception:");
        Log.getInstance().stdError(e);
      }
      receiveQueue = null;
    }
    if (sendQueue != null)
    {
      try
      {
        sendQueue.close();
      }
      catch (Exception e)
      {
        Log.getInstance().stdError("close sendQueue exception:");
        Log.getInstance().stdError(e);
      }
      sendQueue = null;
    }
    if (qManager != null)
    {
      try
      {
        // The manager is disconnected before it is closed, and each step is attempted whatever
        // happened to the other.
        qManager.disconnect();
      }
      catch (Exception e)
      {
        Log.getInstance().stdError("disconnect qManager exception:");
        Log.getInstance().stdError(e);
      }
      try
      {
        qManager.close();
      }
      catch (Exception e)
      {
        Log.getInstance().stdError("close qManager exception:");
        Log.getInstance().stdError(e);
      }
      qManager = null;
    }
  }
  
  /**
   * 检查连接尝试间隔
   * @return
   */
  public int checkInterval()
  {
      // Scales the stored interval by 1000, so 0 gives 1000 and 3 gives 3000.
      if(conMQTryInterval == 0)
      {
          return 1000;
      }
      else
      {
          return conMQTryInterval * 1000;
      }
     
  }
  
  /**
   * 检查连接尝试次数
   * @return
   */
  public int checkCount()
  {
      // Zero or negative means unset and falls back to MQCConstants.CON_MQ_TRYCOUNT_DEFAULT;
      // initCfgData itself only stores positive counts.
      if(conMQTryCount <= 0)
      {
          return MQCConstants.CON_MQ_TRYCOUNT_DEFAULT;
      }
      else
      {
          return conMQTryCount;
      }
     
  }

  /**
   * 初始化配置数据
   *
   * @param props
   * @return
   */
  @SuppressWarnings("all")
  public static MQPairParameter initCfgData(Hashtable<String, Object> props) throws EsbException
  {
    MQPairParameter para = new MQPairParameter();
    
    // Two-step lookup: props maps a setting name to a ConfigManager key, and ConfigManager
    // supplies the value. A null result leaves the field at its default, while a value that is not
    // a String throws ClassCastException.
    Object o = ConfigManager.getInstance().get(props.get("CLASS_NAME"));
	if(o != null)
	{
		para.className = (String)o;
	}
	
    o = ConfigManager.getInstance().get(props.get("MQ_HOSTNAME"));
	if(o != null)
	{
		para.hostName = (String)o;
	}
	
    o = ConfigManager.getInstance().get(props.get("MQ_PORT"));
	if(o != null)
	{
		// Integer.parseInt throws NumberFormatException for text such as "abc", and it escapes
		// initCfgData uncaught. Port and ccsid accept any parsed value, zero included.
		para.port =Integer.parseInt((String)o);
	}
	
    o = ConfigManager.getInstance().get(props.get("MQ_CHANNEL"));
	if(o != null)
	{
		para.channel = (String)o;
	}
	
    o = ConfigManager.getInstance().get(props.get("MQ_CCSID"));
	if(o != null)
	{
		para.ccsid =Integer.parseInt((String)o);
	}
	
	o = ConfigManager.getInstance().get(props.get("MQ_QMANAGER"));
	if(o != null)
	{
		para.qManagerName = (String)o;
	}
	
    o = ConfigManager.getInstance().get(props.get(RQNAME));
	if(o != null)
	{
		para.receiveQueueName = (String)o;
	}
	
    o = ConfigManager.getInstance().get(props.get(SQNAME));
	if(o != null)
	{
		para.sendQueueName = (String)o;
	}
	
    o = ConfigManager.getInstance().get(props.get(CID));
	if(o != null)
	{
		para.correlationId = (String)o;
	}
	
	
    o = ConfigManager.getInstance().get(props.get("MQ_CONMQTRYCOUNT"));
	if(o != null)
	{
		String param = (String)o;
		int p =Integer.parseInt(param);
		// Unlike port and ccsid, the try count, interval and timeout only replace their defaults
		// when positive. A value of "0" or "-5" leaves conMQTryCount at 0, conMQTryInterval at its
		// constant default and getMQMsgTimeout at 1.
		if(p > 0)
		{
			para.conMQTryCount = p;
		}
	}
	
    o = ConfigManager.getInstance().get(props.get("MQ_CONMQTRYINTERVAL"));
	if(o != null)
	{
		String param = (String)o;
		int p =Integer.parseInt(param);
		if(p > 0)
		{
			para.conMQTryInterval = p;
		}
	}
	
    o = ConfigManager.getInstance().get(props.get("MQ_GETMQMSGTIMEOUT"));
	if(o != null)
	{
		String param = (String)o;
		int p =Integer.parseInt(param);
		if(p > 0)
		{
			para.getMQMsgTimeout = p;
		}
	}
					
    return para;
  }

  /**
   * @return the string
   */
  public String toString()
  {
    // Leaves out className and the live handles. Null strings print as empty, so an unset host
    // shows as "|hostName=|".
    StringBuffer msg = new StringBuffer();
    msg.append("MQPairParameter{");
    msg.append("|hostName=").append(hostName != null ? hostName : "");
    msg.append("|port=").append(port);
    msg.append("|channel=").append(channel != null ? channel : "");
    msg.append("|ccsid=").append(ccsid);
    msg.append("|qManagerName=").append(qManagerName != null ? qManagerName : "");
    msg.append("|receiveQueueName=").append(receiveQueueName != null ? receiveQueueName : "");
    msg.append("|sendQueueName=").append(sendQueueName != null ? sendQueueName : "");
    msg.append("|correlationId=").append(correlationId != null ? correlationId : "");    
    msg.append("|conMQTryCount=").append(conMQTryCount);  
    msg.append("|conMQTryInterval=").append(conMQTryInterval);  
    msg.append("|getMQMsgTimeout=").append(getMQMsgTimeout);  
    msg.append("}");
    return msg.toString();
  }
}
