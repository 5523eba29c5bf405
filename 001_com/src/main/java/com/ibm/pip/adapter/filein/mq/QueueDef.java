/*
 * Holds the settings for one IBM MQ queue connection: queue manager name, host, channel, port,
 * CCSID, retry count and interval, and get timeout. It also holds the queue manager and queue
 * handles, which a caller opens elsewhere and stores through the setters. closeQueue and closeQM
 * release those handles, and toString lists the settings without the handles.
 */
package com.ibm.pip.adapter.filein.mq;

import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

public class QueueDef {
	private String typeDef = null;
	private String qManagerName = null;
	private String hostName = null;
	private String channel = null;
	private String queueName = null;
	private int port = 0;
	private int ccsid = 0;
	private int conMQTryCount = 0;
	private int conMQTryInterval = 0;
	/**
	 * Starts at 1, unlike the other numeric settings, which start at 0 until a setter runs.
	 */
	private int getMQMsgTimeout = 1;
	/**
	 * Both handles stay null until setQManager or setQueue is called; the close methods then act
	 * on whatever was stored.
	 */
	private MQQueueManager qManager = null;
	private MQQueue queue = null;
	
	public String getTypeDef() {
		return typeDef;
	}
	public MQQueueManager getQManager() {
		return qManager;
	}
	public MQQueue getQueue() {
		return queue;
	}
	public int getCcsid() {
		return ccsid;
	}
	public String getChannel() {
		return channel;
	}
	public int getConMQTryCount() {
		return conMQTryCount;
	}
	public int getConMQTryInterval() {
		return conMQTryInterval;
	}
	public int getGetMQMsgTimeout() {
		return getMQMsgTimeout;
	}
	public String getHostName() {
		return hostName;
	}
	public int getPort() {
		return port;
	}
	public String getQManagerName() {
		return qManagerName;
	}
	public String getQueueName() {
		return queueName;
	}
	public void setTypeDef(String tDef) {
		this.typeDef = tDef;
	}
	public void setCcsid(int i) {
		this.ccsid = i;
	}
	public void setQueue(MQQueue queue) {
		this.queue = queue;
	}
	public void setQManager(MQQueueManager qManager) {
		this.qManager = qManager;
	}
	public void setChannel(String string) {
		channel = string;
	}
	public void setConMQTryCount(int i) {
		conMQTryCount = i;
	}
	public void setConMQTryInterval(int i) {
		conMQTryInterval = i;
	}
	public void setGetMQMsgTimeout(int i) {
		getMQMsgTimeout = i;
	}
	public void setHostName(String string) {
		hostName = string;
	}
	public void setPort(int i) {
		port = i;
	}
	public void setQManagerName(String string) {
		qManagerName = string;
	}
	public void setQueueName(String string) {
		queueName = string;
	}
	/**
	 * Returns true when the queue was open and got closed, or was already closed. Returns false
	 * when no queue was stored or close threw an MQException, whose stack trace goes to standard
	 * error.
	 */
	public boolean closeQueue() {
		boolean ret = false;
		if (this.queue == null)
			return ret;
		try {
			if (this.queue.isOpen())
				this.queue.close();
			ret = true;
		} catch (MQException mqe) {
			mqe.printStackTrace();
		}
		return ret;
	}
	/**
	 * Same pattern as closeQueue, using isConnected and disconnect on the stored queue manager.
	 */
	public boolean closeQM() {
		boolean ret = false;
		if (this.qManager == null)
			return ret;
		try {
			if (this.qManager.isConnected())
				this.qManager.disconnect();
			ret = true;
		} catch (MQException mqe) {
			mqe.printStackTrace();
		}
		return ret;
	}
	/**
	 * Prints queueName under the label putQueueName and typeDef under MonitorClientQConDef Name;
	 * neither handle appears.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("MonitorClientQConDef Name : " + this.typeDef + "\n");
		sb.append("\tqManagerName : " + this.qManagerName + "\n");
		sb.append("\thostName : " + this.hostName + "\n");
		sb.append("\tchannel : " + this.channel+ "\n");
		sb.append("\tputQueueName : " + this.queueName + "\n");
		sb.append("\tport : " + this.port+ "\n");
		sb.append("\tccsid : " + this.ccsid + "\n");
		sb.append("\tconMQTryCount : " + this.conMQTryCount+ "\n");
		sb.append("\tconMQTryInterval : " + this.conMQTryInterval+ "\n");
		sb.append("\tgetMQMsgTimeout : " + this.getMQMsgTimeout+ "\n");
		return sb.toString();
	}
}
