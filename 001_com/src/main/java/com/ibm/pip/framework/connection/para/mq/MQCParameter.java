/*
 * Carries the settings for one IBM MQ connection together with the open queue manager and queue
 * handles. initCfgData builds an instance from a property table: props maps each MQCConstants name
 * to a configuration key, and ConfigManager resolves that key to a value. A null result leaves the
 * field's default in place. checkInterval and checkCount turn the retry settings into usable
 * values, and release closes the handles when the connection is finished.
 */
package com.ibm.pip.framework.connection.para.mq;

import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

public class MQCParameter {

	public String className;
	public String hostName;
	public String channel;
	public String queueName;
	public String qManagerName;

	public int port = 0;
	public int ccsid = 0;

	/**
	 * These are live handles; release closes them and sets them back to null.
	 */
	public MQQueueManager qManager = null;
	public MQQueue queue = null;

	public String idmap = null;
	public int conMQTryCount = 0;
	/**
	 * The retry interval is in seconds; checkInterval converts it to milliseconds.
	 */
	public int conMQTryInterval = MQCConstants.CON_MQ_TRYINTERVAL_DEFAULT;
	public int getMQMsgTimeout = 1;
	public String msgReceiveBufferInstance;
	public String msgSendBufferInstance;
	public int msgExpiry = 4320000;
	public int messageType;
	public String orginalCon;
	public String targetCon;
	public String forwardnum;
	public boolean isUsingServiceTimeOut = false;
	public int iMessageTimeOutGap = 0;
	public int bakmsgExpiry = 4320000;
	private String replyToQueueName = null;
	private String replyToQueueManagerName = null;

	public Double Permits = 0.00;
	public Object limiterOn = null;

	public String haSysId = null;
	public String haInstId = null;

	/**
	 * Closes the queue before the queue manager. Each close and the disconnect catch and log their
	 * own exception, so the later steps still run. Nulling the fields makes a second call do
	 * nothing.
	 */
	public void release() {
		if (queue != null) {
			try {
				queue.close();
			} catch (Exception e) {
				Log.getInstance().stdError("close queue exception:");
				Log.getInstance().stdError(e);
			}

			queue = null;
		}

		if (qManager != null) {
			try {
				qManager.disconnect();
			} catch (Exception e) {
				Log.getInstance().stdError("disconnect qManager exception:");
				Log.getInstance().stdError(e);
			}

			try {
				qManager.close();
			} catch (Exception e) {
				Log.getInstance().stdError("close qManager exception:");
				Log.getInstance().stdError(e);
			}

			qManager = null;
		}
	}

	public int checkInterval() {
		// A value of 0 falls back to one second; otherwise seconds become milliseconds, so 5 gives
		// 5000.
		if (conMQTryInterval == 0)
			return 1000;
		else
			return conMQTryInterval * 1000;
	}

	public int checkCount() {
		// Zero or negative counts fall back to MQCConstants.CON_MQ_TRYCOUNT_DEFAULT.
		if (conMQTryCount <= 0)
			return MQCConstants.CON_MQ_TRYCOUNT_DEFAULT;
		else
			return conMQTryCount;
	}

	public String getReplyToQueueName() {
		return replyToQueueName;
	}

	public void setReplyToQueueName(String replyToQueueName) {
		this.replyToQueueName = replyToQueueName;
	}

	public String getReplyToQueueManagerName() {
		return replyToQueueManagerName;
	}

	public void setReplyToQueueManagerName(String replyToQueueManagerName) {
		this.replyToQueueManagerName = replyToQueueManagerName;
	}

	public static MQCParameter initCfgData(Hashtable<String, Object> props) throws EsbException {
		MQCParameter para = new MQCParameter();
		// The lookup has two steps: props holds the configuration key under the constant, and
		// ConfigManager gives the value for that key.
		Object tmp = ConfigManager.getInstance().get(props.get(MQCConstants.CLASSNAME));

		if (tmp != null) {
			para.className = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.HOSTNAME));

		if (tmp != null) {
			para.hostName = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.PORT));

		// Numeric settings go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of this method. The port, the ccsid and the timeout gap accept
		// any number, including 0 and negatives.
		if (tmp != null)
			para.port = Integer.parseInt((String) tmp);

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.CHANNEL));

		if (tmp != null) {
			para.channel = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.CCSID));

		if (tmp != null)
			para.ccsid = Integer.parseInt((String) tmp);

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.QMANAGER));

		if (tmp != null) {
			para.qManagerName = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.QNAME));
		
		if (tmp != null) {
			para.queueName = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.CONMQTRYCOUNT));

		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			// Only a positive value replaces the default here, and likewise for the interval, the
			// get timeout, the expiry and the message type.
			if (i > 0)
				para.conMQTryCount = i;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.CONMQTRYINTERVAL));

		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0)
				para.conMQTryInterval = i;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.GETMQMSGTIMEOUT));

		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);
			if (i > 0)
				para.getMQMsgTimeout = i;
		}
		
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.IDMAP));

		if (tmp != null) {
			para.idmap = (String) tmp;
		}
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.MSGEXPIRY));

		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);

			if (i > 0)
				para.msgExpiry = i * 10;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.MSGRECEIVEBUFFERINSTANCE));

		if (tmp != null) {
			// The configured name gets ".Instance" appended, so "a.b.Buf" becomes
			// "a.b.Buf.Instance".
			para.msgReceiveBufferInstance = (String) tmp + "." + "Instance";
		}
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.MSGSENDEBUFFERINSTANCE));

		if (tmp != null) {
			para.msgSendBufferInstance = (String) tmp + "." + "Instance";
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.MESSAGETYPE));

		if (tmp != null) {
			int i = Integer.parseInt((String) tmp);

			if (i > 0)
				para.messageType = i;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.ORGINALCON));

		if (tmp != null) {
			para.orginalCon = (String) tmp;
		}
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.TARGETCON));

		if (tmp != null) {
			para.targetCon = (String) tmp;
		}
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.FORWARD));

		if (tmp != null) {
			para.forwardnum = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.REPLYTOQUEUENAME));

		if (tmp != null) {
			para.replyToQueueName = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.REPLYTOQUEUEMANAGERNAME));

		if (tmp != null) {
			para.replyToQueueManagerName = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.PERMITS));

		if (tmp != null) {
			para.Permits = Double.valueOf((String) tmp);
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.LIMITERON));

		if (tmp != null) {
			// Kept as the raw configuration object, with no cast to String.
			para.limiterOn = tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.HASYSID));

		if (tmp != null) {
			para.haSysId = (String) tmp;
		}

		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.HAINSTID));

		if (tmp != null) {
			para.haInstId = (String) tmp;
		}
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.MQMSGTIMEOUTGAP));
		
		if (tmp != null) {
			para.iMessageTimeOutGap = Integer.parseInt((String) tmp);
		}
		
		tmp = ConfigManager.getInstance().get(props.get(MQCConstants.ISUSESERVICEIDTIMEOUT));
		
		if(tmp != null){
			// "Y" in any case turns the flag on and any other value turns it off; an absent
			// setting leaves it false.
			if(((String)tmp).equalsIgnoreCase("Y"))
				para.isUsingServiceTimeOut = true;
			else 
				para.isUsingServiceTimeOut = false;
		}
		
		// Runs after every setting is read, so the copy holds the final expiry: the default, or
		// the configured value already multiplied by 10.
		para.bakmsgExpiry = para.msgExpiry;

		return para;
	}

	@Override
	public String toString() {
		// Only the connection and retry fields appear; the queue handles and the other settings
		// are left out.
		StringBuffer msg = new StringBuffer();
		msg.append("MQCParameter{");
		msg.append("|hostName=" + (hostName != null ? hostName : ""));
		msg.append("|channel=" + (channel != null ? channel : ""));
		msg.append("|queueName=" + (queueName != null ? queueName : ""));
		msg.append("|qManagerName=" + (qManagerName != null ? qManagerName : ""));
		msg.append("|port=" + port);
		msg.append("|ccsid=" + ccsid);
		msg.append("|conMQTryCount=" + conMQTryCount);
		msg.append("|conMQTryInterval=" + conMQTryInterval);
		msg.append("|getMQMsgTimeout=" + getMQMsgTimeout);
		msg.append("}");
		return msg.toString();
	}
}
