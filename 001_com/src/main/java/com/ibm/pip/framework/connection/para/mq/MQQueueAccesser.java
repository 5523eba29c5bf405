/*
 * Wraps MQ Java client calls for connecting to a queue manager, getting and putting messages, and
 * converting between MQ messages, byte arrays and MQMsgRef objects. Most methods take an
 * MQCParameter or MQPairParameter. That object carries the connection settings and holds the open
 * queue manager and queue handles. Get and put methods connect lazily when those handles are null.
 * On failure they call release() on the parameter, so a later call reconnects through connectMQ.
 * handleMQException turns an MQException into a small return code, which the get methods use to
 * tell an empty queue from a broken connection.
 */
package com.ibm.pip.framework.connection.para.mq;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.CMQC;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.util.log.Log;

import java.util.Hashtable;

/**
 * Has no fields; connection state lives in the parameter objects that callers pass in.
 */
public final class MQQueueAccesser {

	static {
		
	    // Runs once at class load and writes into MQEnvironment.properties, a static table of
	    // process-wide defaults, so it also affects MQ connections made outside this class.
	    MQEnvironment.properties.put("transport", "MQSeries");

	}
	
	
	/**
	 * Gets the next message whose correlation id equals cID, waiting as gmo specifies. The
	 * caller's gmo is changed in place and keeps matching on correlation id afterwards. An empty
	 * queue (return type 1 from handleMQException) raises E000A808. Every other MQ failure, any
	 * other exception, and a null queue or gmo raise E000A807.
	 */
	public static MQMessage getMsgUseCIDFromQueue(MQGetMessageOptions gmo, MQQueue queue, byte[] cID)
		throws EsbException {
		if (queue == null || gmo == null) {
			throw new EsbException("E000A807");
		}
		try {
			// match on correlation id
			gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
			MQMessage msg = new MQMessage();
			msg.correlationId = cID;
			queue.get(msg, gmo);
			return msg;
		}
		catch (MQException mqe) {
			int ret = handleMQException(mqe);
			if (ret == 1) {
				throw new EsbException("E000A808", mqe);
			}
			else {
				throw new EsbException("E000A807", mqe);
			}
		}
		catch (Exception e) {
			throw new EsbException("E000A807", e);
		}
	}
	
	/**
	 * Puts message on an already open queue; a null queue or pmo, and any failure of the put,
	 * raise E000A806 with the cause attached.
	 */
	public static void putMsgToQueue(MQMessage message, MQQueue queue, MQPutMessageOptions pmo)
		throws EsbException {
		if (queue == null || pmo == null) {
			throw new EsbException("E000A806");
		}
		try {
			// fail if quiescing
			pmo.options = pmo.options | CMQC.MQPMO_FAIL_IF_QUIESCING;
			queue.put(message, pmo);
		}
		catch (MQException mqe) {
			throw new EsbException("E000A806", mqe);
		}
		catch (Exception e) {
			throw new EsbException("E000A806", e);
		}
	}

	//mqcc	mqrc		return-type	error-type
	//0		0			0			normal
	//2		2033 		1			no message available
	//2		others		2			error, wait and retry
	//2		2009		-1			error, wait, reconnect and retry
	//2		2058		-1			error, wait, reconnect and retry
	//2		2059		-1			error, wait, reconnect and retry
	//2		2063		-1			error, wait, reconnect and retry
	//2		2203		-1			error, wait, reconnect and retry
	public static int handleMQException(MQException e) {
		// Starts at 2, so any case not matched below, including a warning completion code or OK
		// with a nonzero reason, counts as a retryable error. Example: FAILED with 2033 returns 1,
		// FAILED with 2009 returns -1, and FAILED with any other reason returns 2.
		int ret = 2;
		if (e.completionCode == CMQC.MQCC_OK
			&& e.reasonCode == CMQC.MQRC_NONE) {
			ret = 0;
		}
		else if (e.completionCode == CMQC.MQCC_FAILED) {
			switch (e.reasonCode) {
				case 2033 :
					ret = 1;
					break;
				case 2009 :
				case 2058 :
				case 2059 :
				case 2063 :
				case 2203 :
					ret = -1;
					break;
				default :
					ret = 2;
					break;
			}
		}
		return ret;
	}
	
	/**
	 * Turns each byte into two uppercase hex digits, e.g. {10, -1} gives "0AFF". The result is
	 * twice the array length, and null gives null.
	 */
	public static String getMsgIDString(byte[] msgID) {
		if (msgID == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		String str;
		int temp;
		for (int i = 0; i < msgID.length; i++) {
			// Java bytes are signed, so adding 256 maps -1 to 255 before formatting.
			if (msgID[i] < 0) {
				temp = 256 + msgID[i];
			}
			else {
				temp = msgID[i];
			}
			str = Integer.toHexString(temp).toUpperCase();
			// Pads values below 16 to two digits so every byte takes the same width.
			if (str.length() == 1) {
				str ="0" + str;
			}
			sb.append(str);
		}
		return sb.toString();
	}
	
	/**
	 * Standalone connectivity check: it connects with fixed client settings, opens one queue for
	 * input, and prints whether the manager is connected and the queue open.
	 */
	public static void main(String[] args) {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("hostname", "203.0.113.22");
		props.put("port", new Integer(2414));
		props.put("channel", "SVRCONN_GW_IN");
		props.put("CCSID", new Integer(1208));
		MQQueue queue = null;
		MQQueueManager qManager = null;
		try {
			qManager = new MQQueueManager("WBRK6_DEFAULT_QUEUE_MANAGER", props);
			System.out.println(qManager.isConnected());
			queue =
				qManager.accessQueue(
					"IBM.SERVICE.RESPONSE.OUT",
					CMQC.MQOO_INPUT_AS_Q_DEF);

			System.out.println(queue.isOpen());
		}
		catch(MQException mqe) {
			mqe.printStackTrace();
		}
		finally {
			props.clear();
		}
	}
	
	/**
	 * Connects para's queue manager and opens para.queueName. Type 0 opens for shared input plus
	 * inquire, type 1 for output, and on success the handles are stored in para. count sets the
	 * attempts: 1 waits one check interval before a single attempt, and 0 is treated as 1 without
	 * that wait. A negative value such as -1 also gives one attempt, because 1 >= -1 ends the loop
	 * after the first failure. Missing settings log an error, release para and return false.
	 */
	public static boolean connectMQ(MQCParameter para, int count, int type) {
		boolean ret = false;
		if (para == null) {
			return ret;
		}
		if (count == 1) {
			try {
				int interval = para.checkInterval();
				Thread.sleep(interval);
			}
			catch(InterruptedException e) {
				Log.getInstance().stdError(e);
				return ret;
			}
		}
		if (count == 0) {
			count = 1;
		}
		if (para.hostName == null
			|| para.port == 0
			|| para.channel == null
			|| para.ccsid == 0
			|| para.qManagerName == null
			|| para.queueName == null) {
			Log.getInstance().stdError("MQ连接参数缺失");
			para.release();
			return ret;
		}
		// Channel settings go into a table built per call and passed to the constructor, so each
		// para can point at its own server.
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("hostname", para.hostName);
		props.put("port", new Integer(para.port));
		props.put("channel", para.channel);
		props.put("CCSID", new Integer(para.ccsid));
		int i = 0;
		MQQueue queue = null;
		MQQueueManager qManager = null;
		for (; ;) {
			i++;
			try {
				qManager = new MQQueueManager(para.qManagerName, props);
				if (type == 0) {
					// fail if quiescing | inquire | input shared
					queue = qManager.accessQueue(para.queueName, CMQC.MQOO_INPUT_SHARED + CMQC.MQOO_INQUIRE + CMQC.MQOO_FAIL_IF_QUIESCING);
				}
				else if (1 == type) {
					// fail if quiescing | output
					queue = qManager.accessQueue(para.queueName, CMQC.MQOO_OUTPUT + CMQC.MQOO_FAIL_IF_QUIESCING);
				}
				// release runs before the new handles are stored, so it acts on whatever para held
				// before and not on the connection just made.
				para.release();
				para.qManager = qManager;
				para.queue = queue;
				ret = true;
				break;
			}
			catch (Exception ex) {
				Log.getInstance().stdError(ex);
				// On failure the partly built connection is disconnected and dropped, so the next
				// attempt starts from a fresh MQQueueManager; disconnect errors are ignored.
				if (qManager != null) {
					try {
						qManager.disconnect();
					}
					catch (Exception e) {
					}
					qManager = null;
				}
				// Example with count 3: attempts 1 and 2 fail and each sleeps one interval.
				// Attempt 3 fails, sleeps once more here, and false is returned. That makes three
				// waits, the last with no retry after it.
				if (i >= count) {
					Log.getInstance().stdError(para.toString());
					Log.getInstance().stdError("不能连接到MQ Server，已经做了"+i+"次尝试！");
					try {
						int interval = para.checkInterval();
						Thread.sleep(interval);
					}
					catch (Exception e) {
						Log.getInstance().stdError(e);
					}
					break;
				}
				else {
					try {
						int interval = para.checkInterval();
						Log.getInstance().stdError("不能连接到MQ Server，等待"+interval+"重新尝试！");
						Thread.sleep(interval);
					}
					catch (InterruptedException e) {
						Log.getInstance().stdError(e);
						break;
					}
				}
			}
		}
		props.clear();
		return ret;
	}
	
	/**
	 * Uses the same retry scheme as the single-queue connectMQ but opens two queues on one
	 * manager. receiveQueueName is opened for shared input plus inquire and sendQueueName for
	 * output. Both names must be set, and success stores the manager and both queues in para.
	 */
	public static boolean connectMQ(MQPairParameter para, int count) {
		boolean ret = false;
		if (para == null) {
			return ret;
		}
		if (count == 1) {
			try {
				int interval = para.checkInterval();
				Thread.sleep(interval);
			}
			catch(InterruptedException e) {
				Log.getInstance().stdError(e);
				return ret;
			}
		}
		if (count == 0) {
			count = 1;
		}
		if (para.hostName == null
			|| para.port == 0
			|| para.channel == null
			|| para.ccsid == 0
			|| para.qManagerName == null
			|| para.receiveQueueName == null
			|| para.sendQueueName == null) {
			Log.getInstance().stdInfo(para.toString());
			Log.getInstance().stdError("MQ连接参数缺失");
			para.release();
			return ret;
		}
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put("hostname", para.hostName);
		props.put("port", new Integer(para.port));
		props.put("channel", para.channel);
		props.put("CCSID", new Integer(para.ccsid));
		int i = 0;
		MQQueue rQueue = null;
		MQQueue sQueue = null;
		MQQueueManager qManager = null;
		for (; ;) {
			i++;
			try {
				qManager = new MQQueueManager(para.qManagerName, props);
				rQueue = qManager.accessQueue(para.receiveQueueName, CMQC.MQOO_INPUT_SHARED + CMQC.MQOO_INQUIRE + CMQC.MQOO_FAIL_IF_QUIESCING);
				sQueue = qManager.accessQueue(para.sendQueueName, CMQC.MQOO_OUTPUT + CMQC.MQOO_FAIL_IF_QUIESCING);
				para.release();
				para.qManager = qManager;
				para.receiveQueue = rQueue;
				para.sendQueue = sQueue;
				ret = true;
				break;
			}
			catch (Exception ex) {
				Log.getInstance().stdError(ex);
				// If the receive queue opened but the send queue did not, the receive queue is
				// closed before the manager is disconnected.
				if (rQueue != null) {
					try {
						rQueue.close();
					}
					catch (Exception e) {
					}
					rQueue = null;
				}
				if (qManager != null) {
					try {
						qManager.disconnect();
					}
					catch (Exception e) {
					}
					qManager = null;
				}
				if (i >= count) {
					Log.getInstance().stdError(para.toString());
					Log.getInstance().stdError("不能连接到MQ Server，已经做了"+i+"次尝试！");
					try {
						int interval = para.checkInterval();
						Thread.sleep(interval);
					}
					catch (Exception e) {
						Log.getInstance().stdError(e);
					}
					break;
				}
				else {
					try {
						int interval = para.checkInterval();
						Log.getInstance().stdError("不能连接到MQ Server，等待"+interval+"重新尝试！");
						Thread.sleep(interval);
					}
					catch (InterruptedException e) {
						Log.getInstance().stdError(e);
						break;
					}
				}
			}
		}
		props.clear();
		return ret;
	}
	
	/**
	 * Gets one message from para.queue, connecting first when para has no handles; the count of -1
	 * gives one connect attempt with no initial wait. Returns null when gmo or para is null, the
	 * connect fails, the queue is empty or the get fails, so a null result alone does not say
	 * which.
	 */
	public static MQMessage getMsgFromQueue(MQCParameter para, MQGetMessageOptions gmo, int type) {
		if (gmo == null || para == null) {
			return null;
		}
		if (para.qManager == null || para.queue == null) {
			if (!connectMQ(para, -1, type)) {
				return null;
			}
		}
		MQMessage msg = null;
		try {
			msg = new MQMessage();
			para.queue.get(msg, gmo);
			return msg;
		}
		catch (MQException mqe) {
			int ret = handleMQException(mqe);
			// An empty queue keeps the connection. Any other failure releases para, logs and waits
			// one check interval, so the next call reconnects and a polling loop is slowed down.
			if (ret == 1) {
				return null;
			}
			para.release();
			Log.getInstance().stdError(mqe);
			try {
				int interval = para.checkInterval();
				Log.getInstance().stdError("不能连接到MQ Server，等待"+interval+"重新尝试！");
				Thread.sleep(interval);
			}
			catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}
		catch (Exception e) {
			para.release();
			Log.getInstance().stdError(e);
			try {
				int interval = para.checkInterval();
				Log.getInstance().stdError("不能连接到MQ Server，等待"+interval+"重新尝试！");
				Thread.sleep(interval);
			}
			catch (Exception ex) {
				Log.getInstance().stdError(ex);
			}
		}
		return null;

	}
	/**
	 * Uses the same get and error handling as getMsgFromQueue but never connects, so para.queue
	 * must already be open. A null queue ends in the generic catch, which releases para, waits and
	 * returns null.
	 */
	public static MQMessage getMsgFromMIQueue(MQCParameter para, MQGetMessageOptions gmo, int type) {
		if (gmo == null || para == null) {
			return null;
		}
		MQMessage msg = null;
		try {
			msg = new MQMessage();
			// When both ids are non-empty, the correlation id is haSysId followed by haInstId,
			// encoded with the platform default charset. The get looks for it when gmo's match
			// options include correlation id.
			if(null != para.haSysId && !para.haSysId.equals("")
					&& null != para.haInstId && !"".equals(para.haInstId)) {
				msg.correlationId = (para.haSysId + para.haInstId).getBytes(); 
			}
			para.queue.get(msg, gmo);
			return msg;
		}
		catch (MQException mqe) {
			int ret = handleMQException(mqe);
			if (ret == 1) {
				return null;
			}
			Log.getInstance().stdError(mqe);
			para.release();
			try {
				int interval = para.checkInterval();
				Log.getInstance().stdError("不能连接到MQ Server，等待"+interval+"重新尝试！");
				Thread.sleep(interval);
			}
			catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}
		catch (Exception e) {
			para.release();
			Log.getInstance().stdError(e);
			try {
				int interval = para.checkInterval();
				Log.getInstance().stdError("不能连接到MQ Server，等待"+interval+"重新尝试！");
				Thread.sleep(interval);
			}
			catch (Exception ex) {
				Log.getInstance().stdError(ex);
			}
		}
		return null;

	}
	
	/**
	 * Gets the message with messageId msgId, making up to para.checkCount() gets. When para has no
	 * handles it first connects with count 1, which waits one check interval. Returns the message,
	 * or null after the last failed get or a failed reconnect.
	 */
	public static MQMessage getMsgFromQueue(byte[] msgId, MQCParameter para, MQGetMessageOptions gmo, int type) {
		if (gmo == null || para == null) {
			return null;
		}

		if (para.qManager == null || para.queue == null) {
			if (!connectMQ(para, 1, type)) {
				return null;
			}
		}

		MQMessage msg = new MQMessage();
		// The same msg, with msgId set once, is reused by every retry, so each get looks for the
		// same id.
		msg.messageId = msgId;
		boolean received = false;
		int fetchCount = 0;
		while (!received) {
			try {
				fetchCount++;
				para.queue.get(msg, gmo);
				Log.getInstance().stdDebug("fetch message !!!");
				received = true;
			}
			catch (MQException mqe) {
				// Example with checkCount() 3 and no matching message: gets 1 and 2 return type 1
				// and loop straight on. Get 3 reaches the limit, and null is returned without
				// releasing para. A connection error instead releases para and makes one reconnect
				// attempt with count 0 before the next get.
				int ret = handleMQException(mqe);
					// fetchCount is tested before the failure type, so a checkCount() of 1 or less
					// ends on the first failure of any kind.
					if (fetchCount >= para.checkCount()) {
						try{
							msg.clearMessage();
						}catch(Exception e) {
							Log.getInstance().stdError(e);
						}
						msg = null;
						Log.getInstance().stdError(" Can't fetch message for " + mqe.getMessage());
						if (ret != 1) {
							para.release();
							Log.getInstance().stdError(mqe);
						}
						received = true;
					} else {
						if (ret != 1) {
							para.release();
							if (!connectMQ(para, 0, type)) {
								msg = null;
								received = true;
							}
						}
					}
			}
			catch (Exception ex) {
				// Non-MQ exceptions follow the same limit but always release para and reconnect,
				// since they carry no return type to test.
				if (fetchCount >= para.checkCount()) {
					try{
						msg.clearMessage();
					}catch(Exception e) {
						Log.getInstance().stdError(e);
					}
					msg = null;
					Log.getInstance().stdError(" Can't fetch message for " + ex.getMessage());
					para.release();
					Log.getInstance().stdError(ex);
					received = true;
				} else {
					para.release();
					if (!connectMQ(para, 0, type)) {
						msg = null;
						received = true;
					}
				}
			}
		}
		return msg;
	}

	/**
	 * Matches the msgId overload of getMsgFromQueue step for step. It connects lazily with one
	 * waited attempt and makes up to para.checkCount() gets. After any failure other than an empty
	 * queue it reconnects before the next get.
	 */
	public static MQMessage getMsgFromMIQueue(byte[] msgId, MQCParameter para, MQGetMessageOptions gmo, int type) {
		if (gmo == null || para == null) {
			return null;
		}

		if (para.qManager == null || para.queue == null) {
			if (!connectMQ(para, 1, type)) {
				return null;
			}
		}

		MQMessage msg = new MQMessage();
		msg.messageId = msgId;
		boolean received = false;
		int fetchCount = 0;
		while (!received) {
			try {
				fetchCount++;
				para.queue.get(msg, gmo);
				Log.getInstance().stdDebug("fetch message !!!");
				received = true;
			}
			catch (MQException mqe) {
				int ret = handleMQException(mqe);
					if (fetchCount >= para.checkCount()) {
						try{
							msg.clearMessage();
						}catch(Exception e) {
							Log.getInstance().stdError(e);
						}
						msg = null;
						Log.getInstance().stdError(" Can't fetch message for " + mqe.getMessage());
						if (ret != 1) {
							para.release();
							Log.getInstance().stdError(mqe);
						}
						received = true;
					} else {
						if (ret != 1) {
							para.release();
							if (!connectMQ(para, 0, type)) {
								msg = null;
								received = true;
							}
						}
					}
			}
			catch (Exception ex) {
				if (fetchCount >= para.checkCount()) {
					try{
						msg.clearMessage();
					}catch(Exception e) {
						Log.getInstance().stdError(e);
					}
					msg = null;
					Log.getInstance().stdError(" Can't fetch message for " + ex.getMessage());
					para.release();
					Log.getInstance().stdError(ex);
					received = true;
				} else {
					para.release();
					if (!connectMQ(para, 0, type)) {
						msg = null;
						received = true;
					}
				}
			}
		}
		return msg;
	}
	
	public static boolean putMsgToQueue(MQCParameter para, MQPutMessageOptions pmo, MQMessage message, int type, int dummy) {
		// The extra int is ignored; the call goes straight to the four-argument overload.
		return putMsgToQueue(para, pmo, message, type);
	}
	
	/**
	 * Puts message on para.queue, connecting first with a single unwaited attempt if para has no
	 * handles. message.expiry is overwritten with para.msgExpiry before the put. Returns true only
	 * when a put succeeds.
	 */
	public static boolean putMsgToQueue(MQCParameter para, MQPutMessageOptions pmo, MQMessage message, int type) {
		if (message == null || pmo == null || para == null) {
			return false;
		}
		if (para.qManager == null || para.queue == null) {
			if (!connectMQ(para, 0, type)) {
				return false;
			}
		}
		
		boolean retbool = false;
		try {
			message.expiry = para.msgExpiry;
			para.queue.put(message, pmo);
			retbool = true;
		}
		catch (MQException mqe) {
			// para is released on every MQ failure. With a failed completion code it reconnects
			// once and retries the put once. With any other code the error is only logged and
			// false is returned, and the next call reconnects.
			para.release();
			if (mqe.completionCode == CMQC.MQCC_FAILED) {
				if (!connectMQ(para, 0, type)) {
					return false;
				}
				try {
					para.queue.put(message, pmo);
					retbool = true;
				}
				catch (Exception ex) {
					para.release();
					Log.getInstance().stdError(mqe);
					Log.getInstance().stdError(ex);
				}
			}
			else {
				Log.getInstance().stdError(mqe);
			}
		}
		catch (Exception e) {
			para.release();
			Log.getInstance().stdError(e);
		}
		
		return retbool;
	}
	/**
	 * Uses the same put, expiry and one-retry logic as putMsgToQueue but does not connect first.
	 * para.queue must be open, otherwise the generic catch releases para and returns false.
	 */
	public static boolean putMsgToMIQueue(MQCParameter para, MQPutMessageOptions pmo, MQMessage message, int type) {
		if (message == null || pmo == null || para == null) {
			return false;
		}
		
		boolean retbool = false;
		try {
			message.expiry = para.msgExpiry;
			para.queue.put(message, pmo);
			retbool = true;
		}
		catch (MQException mqe) {
			para.release();
			if (mqe.completionCode == CMQC.MQCC_FAILED) {
				if (!connectMQ(para, 0, type)) {
					return false;
				}
				try {
					para.queue.put(message, pmo);
					retbool = true;
				}
				catch (Exception ex) {
					para.release();
					Log.getInstance().stdError(mqe);
					Log.getInstance().stdError(ex);
				}
			}
			else {
				Log.getInstance().stdError(mqe);
			}
		}
		catch (Exception e) {
			para.release();
			Log.getInstance().stdError(e);
		}
		
		return retbool;
	}
	/**
	 * Builds an MQMsgRef by cloning the prototype stored in ConfigManager under
	 * "MQMsgRef.Instance". It then copies in the body, message id, expiry, correlation id and
	 * reply-to names.
	 */
	public static MQMsgRef getMrFromMQMessage(MQMessage msg) {
		if (msg == null) {
			return null;
		}
		try {
			MQMsgRef msgRef =
				(MQMsgRef) ConfigManager.getInstance().get("MQMsgRef.Instance");
			MQMsgRef mr = (MQMsgRef) msgRef.clone();
			// getMessageLength is the whole body length, and readFully needs that many bytes from
			// the read cursor. The message must therefore be unread, or the exception is caught
			// below and null is returned.
			byte[] msgContent = new byte[msg.getMessageLength()];
			msg.readFully(msgContent);
			mr.MQMsgBody = msgContent;
			mr.MQMsgId = msg.messageId;
			mr.MQMsgExpiry = msg.expiry;
			mr.MQMsgCorrelationId = msg.correlationId;
			mr.replyToQueueManagerName = msg.replyToQueueManagerName;
			mr.replyToQueueName = msg.replyToQueueName;
			try{
				// A missing service_sn property is ignored, leaving that field as the cloned
				// prototype had it.
				mr.MQSeriviceSN = msg.getStringProperty("service_sn");
			}catch(Exception e) {}
			return mr;
		}
		catch (Exception ex) {
			if (msg != null) {
				Log.getInstance().stdError("|msgId=" + msg.messageId);
			}
			Log.getInstance().stdError(ex);
			return null;
		}
	}
	
	/**
	 * Returns the whole body as a new array, with the same unread-cursor requirement as
	 * getMrFromMQMessage; any failure is logged with the message id and gives null.
	 */
	public static byte[] getBytesFromMQMessage(MQMessage msg) {
		if (msg == null) {
			return null;
		}
		try {
			byte[] msgContent = new byte[msg.getMessageLength()];
			msg.readFully(msgContent);
			return msgContent;
		}
		catch (Exception ex) {
			if (msg != null) {
				Log.getInstance().stdError("|msgId=" + msg.messageId);
			}
			Log.getInstance().stdError(ex);
			return null;
		}
	}
	
	/**
	 * Builds an outgoing message from mr with mr.MQMsgId as both message id and correlation id.
	 * Reply-to names are copied only when set, and MQMsgBody is written as the body.
	 */
	public static MQMessage getMQMessageFromMr(MQMsgRef mr) {
		if (mr == null) {
			return null;
		}
		ConfigManager cm = null;
		try {
			// A failure to get ConfigManager is only logged and the conversion goes on; only a
			// null instance returns early.
			cm = ConfigManager.getInstance();
			if (cm == null) {
				Log.getInstance().stdError("Can not get ConfigManager instance");
				return null;
			}
		} catch(EsbException esbEx) {
			Log.getInstance().stdError("Can not get ConfigManager instance" + esbEx);
		}		
		
		try {
			MQMessage message = new MQMessage();
			message.messageId = mr.MQMsgId;
			message.correlationId = mr.MQMsgId;
			if (mr.replyToQueueManagerName != null) {
				message.replyToQueueManagerName = mr.replyToQueueManagerName;
			}
			if (mr.replyToQueueName != null) {
				message.replyToQueueName = mr.replyToQueueName;
			}
			message.write(mr.MQMsgBody);
			return message;
		}
		catch (Exception t) {
			if (mr != null) {
				Log.getInstance().stdError("|mrId=" + mr.MQMsgId);
			}
			Log.getInstance().stdError(t);
			return null;
		}
	}
	
	public static MQMessage getMQMessageFromBytes(byte[] msg) {
		// Null or empty input gives null, so a returned message always has a body.
		if (msg == null || msg.length <= 0) {
			return null;
		}
		MQMessage message = null;
		try {
			message = new MQMessage();
			// MQ format names are eight characters, so the string format name is padded with
			// spaces to that width.
			message.format = "MQSTR   ";
			message.write(msg);
			return message;
		}
		catch (Exception t) {
			if (message != null) {
				Log.getInstance().stdError("|msgId=" + message.messageId);
			}
			Log.getInstance().stdError(t);
			return null;
		}
	}
	
	// 8192: fail if quiescing, 2: syncpoint, 1: wait
	public static MQGetMessageOptions getGMOFromPara(MQCParameter para) {
		// Builds get options that wait for a message for para.getMQMsgTimeout seconds, turned into
		// milliseconds, e.g. 30 gives 30000. A null para falls back to 15 seconds. Flags are added
		// with +=, which acts as OR only because each flag goes onto a fresh object once.
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options += CMQC.MQGMO_FAIL_IF_QUIESCING;
		if (para != null) {
			gmo.options += CMQC.MQGMO_WAIT;
			gmo.waitInterval = para.getMQMsgTimeout * 1000;
		}
		else {
			gmo.options += CMQC.MQGMO_WAIT;
			gmo.waitInterval = 15 * 1000;
		}
		return gmo;
	}
	public static MQGetMessageOptions getSynchronizedGMOFromPara(MQCParameter para) {
		// Adds syncpoint to the options of getGMOFromPara, so a got message is removed only on
		// commitSynchronized and returned to the queue by rollbackSynchronized.
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options += CMQC.MQGMO_FAIL_IF_QUIESCING;
		gmo.options += CMQC.MQGMO_SYNCPOINT;
		if (para != null) {
			gmo.options += CMQC.MQGMO_WAIT;
			gmo.waitInterval = para.getMQMsgTimeout * 1000;
		}
		else {
			gmo.options += CMQC.MQGMO_WAIT;
			gmo.waitInterval = 15 * 1000;
		}
		return gmo;
	}
	public static MQGetMessageOptions getGMOFromPara(MQPairParameter para) {
		// Same timeout rule as the MQCParameter version, read from the pair parameter.
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options += CMQC.MQGMO_FAIL_IF_QUIESCING;
		if (para != null) {
			gmo.options += CMQC.MQGMO_WAIT;
			gmo.waitInterval = para.getMQMsgTimeout * 1000;
		}
		else {
			gmo.options += CMQC.MQGMO_WAIT;
			gmo.waitInterval = 15 * 1000;
		}
		return gmo;
	}
	public static MQGetMessageOptions getGMOFromPara(int timeOut) {
		// timeOut is in seconds, e.g. 5 gives 5000 ms; values above 2147483 overflow the int
		// multiplication.
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options += CMQC.MQGMO_WAIT;
		gmo.options += CMQC.MQGMO_FAIL_IF_QUIESCING;
		gmo.waitInterval = timeOut * 1000;
		return gmo;
	}
	
	// 8192: fail if quiescing, 2: syncpoint
	public static MQPutMessageOptions getPMOFromPara(MQCParameter para) {
		// para is not read; each call returns new options with the one flag.
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		pmo.options += CMQC.MQPMO_FAIL_IF_QUIESCING;
		return pmo;
	}
	/**
	 * With syncpoint, a put becomes visible only after commitSynchronized.
	 */
	public static MQPutMessageOptions getSynchronizedPMOFromPara(MQCParameter para) {
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		pmo.options += CMQC.MQPMO_FAIL_IF_QUIESCING;
		pmo.options += CMQC.MQPMO_SYNCPOINT;
		return pmo;
	}
	/**
	 * Like the MQCParameter version, para is not read.
	 */
	public static MQPutMessageOptions getPMOFromPara(MQPairParameter para) {
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		pmo.options += CMQC.MQPMO_FAIL_IF_QUIESCING;
		return pmo;
	}
	/**
	 * Starts a unit of work on para.qManager. Any failure, including a null para.qManager,
	 * releases para, logs and returns false.
	 */
	public static boolean beginSynchronized(MQCParameter para) {
		try {
			para.qManager.begin();
			return true;
		}catch(Exception e) {
			para.release();
			Log.getInstance().stdError(e);
			return false;
		}
	}
	/**
	 * Commits the unit of work, making syncpoint gets and puts final; on failure para is released
	 * and false returned.
	 */
	public static boolean commitSynchronized(MQCParameter para) {
		try {
			para.qManager.commit();
			return true;
		}catch(Exception e) {
			para.release();
			Log.getInstance().stdError(e);
			return false;
		}
	}
	/**
	 * Backs out the unit of work, so syncpoint gets return their messages to the queue and
	 * syncpoint puts are discarded; on failure para is released.
	 */
	public static boolean rollbackSynchronized(MQCParameter para) {
		try {
			para.qManager.backout();
			return true;
		}catch(Exception e) {
			para.release();
			Log.getInstance().stdError(e);
			return false;
		}
	}
	/**
	 * Probes the settings in para by connecting and opening para.queueName, then closing
	 * everything, and stores nothing in para. Type 0 opens for input as the queue default, type 1
	 * for output. Missing settings throw E000A801, and an MQException from the connect or open is
	 * rethrown to the caller.
	 */
	public static void checkMQConnection(MQCParameter para, int type)
		throws Exception {
		if (para == null
			|| para.hostName == null
			|| para.port == 0
			|| para.channel == null
			|| para.ccsid == 0
			|| para.qManagerName == null
			|| para.queueName == null) {
			throw(new EsbException("E000A801"));
		}
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put("hostname", para.hostName);
		ht.put("port", new Integer(para.port));
		ht.put("channel", para.channel);
		ht.put("CCSID", new Integer(para.ccsid));
		MQQueue reqqueue = null;
		MQQueueManager qManager = null;
		try {
			qManager = new MQQueueManager(para.qManagerName, ht);
			if (type == 0) {
				// input as queue default
				reqqueue = qManager.accessQueue(para.queueName, CMQC.MQOO_INPUT_AS_Q_DEF);
			}
			else if (1 == type) {
				// output
				reqqueue = qManager.accessQueue(para.queueName, CMQC.MQOO_OUTPUT);
			}
			if (reqqueue != null) {
				try {
					reqqueue.close();
				}
				catch(Exception e) {
				}
				// Nulling each handle after cleanup keeps the finally block from closing it a
				// second time on the normal path.
				reqqueue = null;
			}
			if (qManager != null) {
				try {
					qManager.disconnect();
				}
				catch(Exception e) {
				}
				try {
					qManager.close();
				}
				catch(Exception e) {
				}
				qManager = null;
			}
		}
		catch (MQException ex) {
			throw(ex);
		}
		finally {
			// When the open fails after a successful connect, this block is what disconnects and
			// closes the manager.
			ht.clear();
			if (reqqueue != null) {
				try {
					reqqueue.close();
				}
				catch(Exception e) {
				}
				reqqueue = null;
			}
			if (qManager != null) {
				try {
					qManager.disconnect();
				}
				catch(Exception e) {
				}
				try {
					qManager.close();
				}
				catch(Exception e) {
				}
				qManager = null;
			}
		}
	}
}
