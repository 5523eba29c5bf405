/*
 * Wraps IBM MQ client calls that open connections, get and put messages, and convert message
 * bodies to and from byte arrays and message-reference objects. Most connection-aware methods take
 * an MQCParameter whose qManager and queue fields hold the live connection. connectMQ fills those
 * fields, and the get and put helpers reuse them. When the fields are null the helpers call
 * connectMQ first, and after a non-timeout failure they call release. handleMQException reduces an
 * MQException to MQ_OK, MQ_CONNECTION_BROKER, MQ_TIME_OUT or MQ_UNKNOW_EXCEPTION, and the callers
 * here use MQ_TIME_OUT to tell an empty queue from a broken connection. A second connectMQ
 * overload stores the connection in a QueueDef instead, and it configures the process-wide
 * MQEnvironment fields.
 */
package com.ibm.pip.adapter.filein.mq;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.constants.CMQC;
import com.ibm.pip.framework.messageobject.MQMsgRef;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a queue sender or receiver tool, you can use it to exchange with MQ
 * Server freely
 */
public final class MQQueueAccesser {

	/**
	 * Result codes from handleMQException; getMsgFromQueue, getMsgUseCIDFromQueue and the retrying
	 * getters branch on MQ_TIME_OUT.
	 */
	public static final int MQ_OK = 0;

	public static final int MQ_CONNECTION_BROKER = -1;

	public static final int MQ_TIME_OUT = 1;

	public static final int MQ_UNKNOW_EXCEPTION = 2;

	/**
	 * Values for the type argument: receive opens the queue for shared input and send opens it for
	 * output, while any other value makes the MQCParameter overloads and checkMQConnection open no
	 * queue.
	 */
	public static final int MQ_MSGRECEIVE_TYPE = 0;

	public static final int MQ_MSGSEND_TYPE = 1;

	public static final String CHECK_MQ_ERROR = "MQ连接不可用，使用当前参数无法连接到MQ队列";

	public static final String CHECK_MQ_SUCCESS = "MQ连接有效！";

	private static final Log log = LogFactory.getLog(MQQueueAccesser.class);

	static {
		// Runs once at class load so that connections built from MQEnvironment settings use this
		// transport; the QueueDef overload of connectMQ puts the same entry again before each
		// attempt.
		MQEnvironment.properties.put(CMQC.TRANSPORT_PROPERTY, CMQC.TRANSPORT_MQSERIES);
	}

	/**
	 * 从队列中获取消息
	 * 
	 * @param timeout
	 *            指定消息等待的超时时间
	 * @param queue
	 *            从此队列获取消息
	 * @return 消息
	 * @throws MQOperException
	 *             如果queue为null、等待超时或者获取消息发生错误
	 */
	public static MQMessage getMsgFromQueue(int timeout, MQQueue queue) throws MQOperException {

		// A null queue is reported with the same code as a failed get, not as a timeout.
		if (queue == null) {
			throw new MQOperException("E000A807");
		}

		try {
			MQGetMessageOptions gmo = new MQGetMessageOptions();
			gmo.options = CMQC.MQGMO_WAIT;
			// The timeout is in seconds, so 30 gives 30000 ms, and values above 2147483 overflow
			// int.
			gmo.waitInterval = timeout * 1000; // 单位为毫秒

			MQMessage msg = new MQMessage();
			queue.get(msg, gmo);
			return msg;

		} catch (MQException mqe) {
			// An empty queue after the wait gets E000A808, and every other MQ failure shares
			// E000A807.
			int ret = handleMQException(mqe);
			if (ret == MQ_TIME_OUT) {
				throw new MQOperException("E000A808", mqe);
			} else {
				throw new MQOperException("E000A807", mqe);
			}
		} catch (Exception e) {
			throw new MQOperException("E000A807", e);
		}
	}

	/**
	 * 从队列中获取消息,根据获取选项和消息相关ID来获取
	 * 
	 * @param gmo
	 *            获取选项
	 * @param queue
	 *            从此队列获取消息
	 * @param cID
	 *            消息相关ID
	 * @return 消息
	 * @throws MQOperException
	 *             如果queue为null,获取选项为null
	 *             或者获取消息发生错误
	 */
	public static MQMessage getMsgUseCIDFromQueue(MQGetMessageOptions gmo, MQQueue queue,
	        byte[] cID) throws MQOperException {

		if (queue == null || gmo == null) {
			throw new MQOperException("E000A807");
		}

		try {
			// This sets matchOptions on the caller's gmo, so that object stays in correlation-id
			// mode for later calls; the wait settings come from the caller.
			gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;

			MQMessage msg = new MQMessage();
			msg.correlationId = cID;
			queue.get(msg, gmo);
			return msg;

		} catch (MQException mqe) {
			int ret = handleMQException(mqe);
			if (ret == MQ_TIME_OUT) {
				throw new MQOperException("E000A808", mqe);
			} else {
				throw new MQOperException("E000A807", mqe);
			}
		} catch (Exception e) {
			throw new MQOperException("E000A807", e);
		}
	}

	/**
	 * Puts with options supplied by the caller; unlike the MQCParameter overload it never
	 * reconnects, and any failure becomes MQOperException E000A806.
	 */
	public static void putMsgToQueue(MQMessage message, MQQueue queue, MQPutMessageOptions pmo)
	        throws MQOperException {

		if (queue == null || pmo == null) {
			throw new MQOperException("E000A806");
		}

		try {
			// OR rather than addition keeps repeated calls with the same pmo from corrupting its
			// option bits, though the caller's object is still changed.
			pmo.options = pmo.options | CMQC.MQPMO_FAIL_IF_QUIESCING;
			queue.put(message, pmo);
		} catch (MQException mqe) {
			throw new MQOperException("E000A806", mqe);
		} catch (Exception e) {
			throw new MQOperException("E000A806", e);
		}
	}

	/**
	 * 根据MQException的信息将MQ归并到连接失效MQ_CONNECTION_BROKER、超时MQ_TIME_OUT以及未知类MQ_UNKNOW_EXCEPTION
	 * 
	 * @param e
	 *            MQException
	 * @return 错误类型
	 */
	public static int handleMQException(MQException e) {
		int ret = MQ_UNKNOW_EXCEPTION;

		// Only an exception with an OK completion code and no reason code maps to MQ_OK; a warning
		// completion code falls to the final else and counts as unknown.
		if (e.completionCode == CMQC.MQCC_OK && e.reasonCode == CMQC.MQRC_NONE) {
			ret = MQ_OK;
		} else if (e.completionCode == CMQC.MQCC_FAILED) {
			// 原因码：连接类错误归为连接失效，2033（无可用消息）归为超时
			switch (e.reasonCode) {
			case 2009:
			case 2058:
			case 2059:
			case 2063:
			case 2203:
				ret = MQ_CONNECTION_BROKER;
				break;
			case 2033:
				ret = MQ_TIME_OUT;
				break;
			default:
				ret = MQ_UNKNOW_EXCEPTION;
				break;
			}
		} else {
			ret = MQ_UNKNOW_EXCEPTION;
		}
		return ret;
	}

	/**
	 * get string from messageID byte array of MQ Message
	 * 
	 * @param msgID
	 * @return
	 */
	public static String getMsgIDString(byte[] msgID) {

		// Each byte becomes two uppercase hex digits: {0x0A, (byte)0xFF} gives 0A and then FF, so
		// the result is "0AFF"; an empty array returns an empty string.
		if (msgID == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		int temp;
		for (int i = 0; i < msgID.length; i++) {

			// Adding 0x100 turns a negative byte into its unsigned value, for example -1 becomes
			// 255 (FF), instead of the sign-extended FFFFFFFF that toHexString would give.
			if (msgID[i] < 0) {
				temp = 0x100 + msgID[i];
			} else {
				temp = msgID[i];
			}

			String str = Integer.toHexString(temp).toUpperCase();

			// Padding makes every byte exactly two characters, so the string is always twice the
			// array length.
			if (str.length() == 1) {
				str = "0" + str;
			}

			sb.append(str);
		}

		return sb.toString();
	}

	/**
	 * Standalone connectivity probe with fixed settings: it prints isConnected and isOpen, and
	 * prints the stack trace on an MQException.
	 */
	public static void main(String[] args) {
		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put(CMQC.HOST_NAME_PROPERTY, "203.0.113.22");
		props.put(CMQC.CHANNEL_PROPERTY, "SVRCONN_GW_IN");
		props.put(CMQC.PORT_PROPERTY, new Integer(2414));

		props.put(CMQC.CCSID_PROPERTY, new Integer(1208));

		MQQueue queue = null;
		MQQueueManager qManager = null;
		try {
			qManager = new MQQueueManager("WBRK6_DEFAULT_QUEUE_MANAGER", props);
			System.out.println(qManager.isConnected());
			queue = qManager.accessQueue("IBM.SERVICE.RESPONSE.OUT",
			        CMQC.MQOO_INPUT_AS_Q_DEF);

			System.out.println(queue.isOpen());
		} catch (MQException mqe) {
			mqe.printStackTrace();
		} finally {
			props.clear();
		}
	}

	/**
	 * 按照MQCParameter中所提供的参数连接MQ
	 * 
	 * @param para
	 *            MQCParameter（MQ配置信息）成员包括（ hostName：主机，port：端口，channel：通道，ccsid：CCSID ，
	 *            qManagerName：管理队列名称，queueName：消息队列名称）
	 * @param count
	 *            连接次数，为0时按1次处理；为1时先等待checkInterval后再连接
	 * @param type
	 *            获取类型
	 * @return 成功与否
	 */
	public static boolean connectMQ(MQCParameter para, int count, int type) {
		boolean ret = false;
		if (para == null) {
			return ret;
		}

		// count 1 means one attempt preceded by a checkInterval sleep in milliseconds; an
		// interrupt during that sleep returns false before any connection is tried.
		if (count == 1) {
			try {
				int interval = para.checkInterval();
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				log.fatal(e);
				return ret;
			}
		}
		// count 0 becomes a single attempt, and so does any negative count, such as the -1 passed
		// by the non-blocking get, because i >= count holds after the first failure.
		if (count == 0) {
			count = 1;
		}
		// A zero port or ccsid counts as missing, the same as a null string.
		if (para.hostName == null || para.port == 0 || para.channel == null || para.ccsid == 0
		        || para.qManagerName == null || para.queueName == null) {
			log.error("MQ连接参数缺失");
			para.release();
			return ret;
		}

		Hashtable<String, Object> props = new Hashtable<String, Object>();
		props.put(CMQC.HOST_NAME_PROPERTY, para.hostName);
		props.put(CMQC.PORT_PROPERTY, new Integer(para.port));
		props.put(CMQC.CHANNEL_PROPERTY, para.channel);
		props.put(CMQC.CCSID_PROPERTY, new Integer(para.ccsid));

		// i counts attempts: with count 3 the loop tries up to three times and sleeps
		// checkInterval after the first and second failures.
		int i = 0;
		MQQueue queue = null;
		MQQueueManager qManager = null;
		while (true) {
			i++;
			try {
				qManager = new MQQueueManager(para.qManagerName, props);

				if (type == MQ_MSGRECEIVE_TYPE) {
					// INQUIRE is opened for receive so that the non-blocking getMsgFromQueue can
					// call getCurrentDepth on this queue.
					queue = qManager.accessQueue(para.queueName, CMQC.MQOO_INPUT_SHARED
					        + CMQC.MQOO_INQUIRE + CMQC.MQOO_FAIL_IF_QUIESCING);
				} else if (MQ_MSGSEND_TYPE == type) {
					queue = qManager.accessQueue(para.queueName, CMQC.MQOO_OUTPUT
					        + CMQC.MQOO_FAIL_IF_QUIESCING);
				}

				// release runs only after the new manager and queue opened, and then the new pair
				// is stored in para; a pool token held in para is removed from MQEnvironment.
				para.release();
				if (para.token != null) {
					com.ibm.mq.MQEnvironment.removeConnectionPoolToken(para.token);
				}
				para.qManager = qManager;
				para.queue = queue;
				ret = true;
				break;

			} catch (Exception ex) {
				ex.printStackTrace();
				com.ibm.pip.util.log.Log.getInstance().bizError(ex, ex);
				log.error(ex);
				// A manager that connected but could not open the queue is disconnected before the
				// next attempt, and errors from disconnect are ignored.
				if (qManager != null) {
					try {
						qManager.disconnect();
					} catch (Exception dex) {
					}
					qManager = null;
				}
				// 超过了连接MQ的最大次数，报错退出
				if (i >= count) {
					log.error(para.toString());
					log.fatal("不能连接到MQ Server，已经做了" + i + "次尝试！");
					break;
				}
				// An interrupt during the retry sleep ends the loop with false.
				try {
					int interval = para.checkInterval();
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					log.fatal(e);
					break;
				}
			}
		}
		props.clear();
		return ret;
	}

	/**
	 * 根据参数从MQ队列获取消息(非阻塞获取)
	 * 
	 * @param para
	 *            MQCParameter（MQ配置信息）成员包括（ hostName：主机，port：端口，channel：通道，ccsid：CCSID ，
	 *            qManagerName：管理队列名称，queueName：消息队列名称）
	 * @param gmo
	 *            获取选项
	 * @param type
	 *            获取类型
	 * @return MQMessage
	 */
	public static MQMessage getMsgFromQueue(MQCParameter para, MQGetMessageOptions gmo, int type) {

		// null comes back for bad arguments, a failed connect, an empty queue or any get failure,
		// so null alone does not tell these cases apart.
		if (gmo == null || para == null) {
			return null;
		}

		// 如果队列未连接上进行尝试连接,如果连接不上就跳出
		if ((para.qManager == null || para.queue == null) && !connectMQ(para, -1, type)) {
			return null;
		}

		try {
			MQMessage msg = new MQMessage();
			// Checking depth first returns null at once on an empty queue instead of waiting out
			// gmo's interval; if another consumer takes the last message in between, the get can
			// still wait and end in the timeout branch below.
			if (para.queue.getCurrentDepth() > 0) {
				para.queue.get(msg, gmo);
			} else {
				msg = null;
			}
			return msg;

		} catch (MQException mqe) {
			mqe.printStackTrace();
			int ret = handleMQException(mqe);
			// 无消息可处理正常处理
			if (ret != MQ_TIME_OUT) {
				para.release();
				log.error(mqe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			para.release();
			log.error(e);
		}
		return null;
	}

	/**
	 * 按消息ID从队列获取消息，失败时重新连接并重试，直到达到checkCount次
	 * 
	 * @param msgId
	 * @param para
	 * @param gmo
	 * @param type
	 * @return
	 */
	public static MQMessage getMsgFromQueue(byte[] msgId, MQCParameter para, MQGetMessageOptions gmo, int type) {

		if (gmo == null || para == null) {
			return null;
		}

		// 如果队列未连接上进行尝试连接,如果连接不上就跳出
		if ((para.qManager == null || para.queue == null) && !connectMQ(para, 1, type)) {
			return null;
		}

		MQMessage msg = new MQMessage();
		// The same msg object, carrying msgId as its messageId, is reused across every retry.
		msg.messageId = msgId;

		boolean received = false;
		int fetchCount = 0;
		// The loop ends on a successful get or when fetchCount reaches para.checkCount(): with
		// checkCount 3, a third consecutive failure returns null, and a checkCount of 1 or less
		// allows a single get.
		while (!received) {
			try {
				fetchCount++;
				para.queue.get(msg, gmo);
				log.debug("fetch message !!!");
				received = true;

			} catch (MQException mqe) {

				int ret = handleMQException(mqe);
				// On the last allowed attempt the message is cleared and null is returned; para is
				// released unless the failure was a timeout.
				if (fetchCount >= para.checkCount()) {

					try {
						msg.clearMessage();
					} catch (Exception e) {
						log.error(e);
					}

					msg = null;

					log.error(" Can't fetch message for " + mqe.getMessage());
					// MQ queue is empty so we do not close the queue before
					// exit
					if (ret != MQ_TIME_OUT) {
						para.release();
						log.error(mqe);
					}

					received = true;
				} else {
					// A timeout retries the get on the same connection at once and relies on gmo's
					// own wait; other MQ failures release and reconnect with a single attempt
					// (count 0), and give up with null if that fails.
					if (ret != MQ_TIME_OUT) {
						para.release();
						if (!connectMQ(para, 0, type)) {
							msg = null;
							received = true;
						}
					}
				}

			} catch (Exception ex) {

				// Non-MQ exceptions are handled like connection failures: para is released and, if
				// attempts remain, reconnected.
				if (fetchCount >= para.checkCount()) {

					try {
						msg.clearMessage();
					} catch (Exception e) {
						log.error(e);
					}

					msg = null;

					log.error(" Can't fetch message for " + ex.getMessage());
					para.release();
					log.error(ex);

					received = true;

				} else {
					para.release();
					if (!connectMQ(para, 0, type)) {
						msg = null;
						received = true;
					}
				}
			}

		}// end while

		return msg;
	}

	/**
	 * 向MQ队列放入消息
	 * 
	 * @param para
	 *            MQ配置信息
	 * @param pmo
	 *            放置消息选项
	 * @param message
	 *            消息
	 * @param type
	 *            重新连接时使用的类型
	 * @return 是否放置成功
	 */
	public static boolean putMsgToQueue(MQCParameter para,
	        MQPutMessageOptions pmo, MQMessage message, int type) {

		// Returns false for missing arguments or a failed connect.
		if (message == null || pmo == null || para == null) {
			return false;
		}

		// 如果队列未连接上进行尝试连接,如果连接不上就跳出
		if ((para.qManager == null || para.queue == null)
		        && !connectMQ(para, 0, type)) {
			return false;
		}

		boolean retbool = false;

		try {
			// Expiry comes from para on every put and overwrites any value already set on the
			// message.
			message.expiry = para.msgExpiry;
			para.queue.put(message, pmo);
			retbool = true;
		} catch (MQException mqe) {

			para.release();
			// Only a failed completion code earns one reconnect (single attempt) and one retry of
			// the put; any other completion code is logged and returns false after para was
			// released.
			if (mqe.completionCode == CMQC.MQCC_FAILED) {
				if (!connectMQ(para, 0, type)) {
					return false;
				}
				try {
					para.queue.put(message, pmo);
					retbool = true;
				} catch (Exception ex) {
					// If the retried put fails too, both exceptions are logged and false is
					// returned.
					para.release();
					log.error(mqe);
					log.error(ex);
				}
			} else {
				log.error(mqe);
			}
		} catch (Exception e) {
			para.release();
			log.error(e);
		}
		return retbool;
	}

	/**
	 * 将MQMessage中的数据数组和MessageId封装到MQMsgRef对象中
	 * 
	 * @param msg
	 * @return 包含MQMessage中数据数组和MessageId的MQMsgRef对象
	 */
	public static MQMsgRef getMrFromMQMessage(MQMessage msg) {
		if (msg == null) {
			return null;
		}
		try {
			MQMsgRef msgRef = new MQMsgRef();
			// A fresh MQMsgRef is cloned and the clone is returned with its id and body set.
			MQMsgRef mr = (MQMsgRef) msgRef.clone();
			// readFully takes getMessageLength bytes from the current read position; any failure
			// logs the message id and returns null.
			byte[] msgContent = new byte[msg.getMessageLength()];
			msg.readFully(msgContent);

			// The id array is shared with msg, not copied.
			mr.MQMsgId = msg.messageId;
			mr.MQMsgBody = msgContent;
			return mr;
		} catch (Exception ex) {
			if (msg != null) {
				log.error("|msgId=" + msg.messageId);
			}
			log.error(ex);
			return null;
		}
	}

	/**
	 * 从MQMessage中读取数据存入数组
	 * 
	 * @param msg
	 *            MQMessage
	 * @return byte[]
	 */
	public static byte[] getBytesFromMQMessage(MQMessage msg) {
		if (msg == null) {
			return null;
		}
		try {
			// Same body extraction as getMrFromMQMessage, without the wrapping object.
			byte[] msgContent = new byte[msg.getMessageLength()];
			msg.readFully(msgContent);
			return msgContent;
		} catch (Exception ex) {
			if (msg != null) {
				log.error("|msgId=" + msg.messageId);
			}
			log.error(ex);
			return null;
		}
	}

	/**
	 * 构造MQMessage对象
	 * 
	 * @param mr
	 *            消息引用
	 * @return MQMessage
	 */
	public static MQMessage getMQMessageFromMr(MQMsgRef mr) {
		if (mr == null) {
			return null;
		}
		try {
			MQMessage message = new MQMessage();
			// A put that uses getPMO(MQ_MSGRECEIVE_TYPE) includes MQPMO_NEW_MSG_ID, so the queue
			// manager replaces this messageId with a generated one, while correlationId keeps
			// MQMsgId.
			message.messageId = mr.MQMsgId;
			message.correlationId = mr.MQMsgId;
			message.write(mr.MQMsgBody);
			return message;
		} catch (Exception t) {
			if (mr != null) {
				log.error("|mrId=" + mr.MQMsgId);
			}
			log.error(t);
			return null;
		}
	}

	/**
	 * 从字节数组中构造MQMessage
	 * 
	 * @param msg
	 * @return
	 */
	public static MQMessage getMQMessageFromBytes(byte[] msg) {
		if (msg == null || msg.length <= 0) {
			return null;
		}

		MQMessage message = null;
		try {
			message = new MQMessage();
			message.write(msg);
			return message;
		} catch (Exception t) {
			if (message != null) {
				log.error("|msgId=" + message.messageId);
			}
			log.error(t);
			return null;
		}
	}

	/**
	 * 根据参数创建MQGetMessageOption
	 * 
	 * @param para
	 *            MQCParameter
	 * @return MQGetMessageOption
	 */
	public static MQGetMessageOptions getGMOFromPara(MQCParameter para) {
		// A null para gives default options with no wait; otherwise getMQMsgTimeout is in seconds,
		// for example 5 gives 5000 ms.
		MQGetMessageOptions gmo = new MQGetMessageOptions();

		if (para != null) {
			gmo.options = CMQC.MQGMO_WAIT;
			gmo.waitInterval = para.getMQMsgTimeout * 1000; // 单位为毫秒
		}
		return gmo;
	}

	/**
	 * 根据参数构造MQGetMessageOptions对象
	 * 
	 * @param timeOut
	 *            超时
	 * @return MQGetMessageOptions
	 */
	public static MQGetMessageOptions getGMOFromPara(int timeOut) {
		// Unlike getGMO, this sets only the wait flag, with neither syncpoint nor quiescing.
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		gmo.options = CMQC.MQGMO_WAIT;
		gmo.waitInterval = timeOut * 1000; // 单位为毫秒
		return gmo;
	}

	/**
	 * 创建MQPutMessageOption
	 * 
	 * @param para
	 *            MQCParamter
	 * @return MQPutMessageOptions
	 */
	public static MQPutMessageOptions getPMOFromPara(MQCParameter para) {
		// para is not read; every call returns new default put options.
		return new MQPutMessageOptions();
	}

	/**
	 * 检查MQ连接
	 * 
	 * @param para
	 *            MQCParamter
	 * @param type
	 *            类型
	 * @throws Exception
	 *             如果连接不可用
	 */
	public static void checkMQConnection(MQCParameter para, int type) throws Exception {
		// Checks settings by the same rules as connectMQ but throws E000A801 instead of returning
		// false.
		if (para == null || para.hostName == null || para.port == 0 || para.channel == null
		        || para.ccsid == 0 || para.qManagerName == null || para.queueName == null) {
			throw new MQOperException("E000A801");
		}

		// Opens a one-off manager and queue only to prove they work; nothing is stored in para.
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ht.put(com.ibm.mq.constants.CMQC.HOST_NAME_PROPERTY, para.hostName);
		ht.put(com.ibm.mq.constants.CMQC.PORT_PROPERTY, new Integer(para.port));
		ht.put(com.ibm.mq.constants.CMQC.CHANNEL_PROPERTY, para.channel);
		ht.put(com.ibm.mq.constants.CMQC.CCSID_PROPERTY, new Integer(para.ccsid));

		MQQueue reqqueue = null;
		MQQueueManager qManager = null;
		try {
			qManager = new MQQueueManager(para.qManagerName, ht);

			if (type == MQ_MSGRECEIVE_TYPE) {
				reqqueue = qManager.accessQueue(para.queueName, CMQC.MQOO_INPUT_AS_Q_DEF);
			} else if (MQ_MSGSEND_TYPE == type) {
				reqqueue = qManager.accessQueue(para.queueName, CMQC.MQOO_OUTPUT);
			}

			// Closing here covers the success path; the finally block repeats it for the failure
			// path, and the null assignments keep the success path from closing twice.
			if (reqqueue != null) {
				try {
					reqqueue.close();
				} catch (Exception exception) {
				}
				reqqueue = null;
			}

			if (qManager != null) {
				try {
					qManager.disconnect();
				} catch (Exception exception) {
				}

				try {
					qManager.close();
				} catch (Exception exception) {
				}

				qManager = null;
			}
		} catch (MQException ex) {
			// The MQException goes to the caller unchanged; other exceptions propagate as well,
			// since the method declares Exception.
			throw ex;
		} finally {
			ht.clear();
			if (reqqueue != null) {
				try {
					reqqueue.close();
				} catch (Exception exception) {
				}
				reqqueue = null;
			}

			if (qManager != null) {
				try {
					qManager.disconnect();
				} catch (Exception exception) {
				}

				try {
					qManager.close();
				} catch (Exception exception) {
				}
				qManager = null;
			}
		}
	}

	/**
	 * 初始化MQ连接信息
	 * 
	 * @param queueDef
	 *            QueueDef
	 * @param count
	 *            次数
	 * @param type
	 *            类型
	 * @throws Exception
	 *             异常
	 */
	public static boolean connectMQ(QueueDef queueDef, int count, int type) throws Exception {
		boolean ret = false;
		// Unlike the MQCParameter overload, missing names throw instead of returning false, and
		// port and ccsid are not checked.
		String hostName = queueDef.getHostName();
		if (hostName == null) {
			throw new Exception("No host name !");
		}

		String channel = queueDef.getChannel();
		if (channel == null) {
			throw new Exception("No channel name !");
		}

		String qManagerName = queueDef.getQManagerName();
		if (qManagerName == null) {
			throw new Exception("No queue managser name !");
		}

		String qName = queueDef.getQueueName();
		if (qName == null) {
			throw new Exception("No request queue name !");
		}

		int port = queueDef.getPort();
		int ccsid = queueDef.getCcsid();

		// The retry interval is in seconds and is multiplied by 1000 for the sleep.
		int conMQTryInterval = queueDef.getConMQTryInterval(); // 连接MQ出错后的重试间隔

		int i = 0;
		MQQueue queue = null;
		MQQueueManager qManager = null;
		int openOptions = 0;
		while (true) {
			i++;
			try {
				// These are process-wide static fields, so any later MQQueueManager built without
				// a properties table, in any thread, uses this host, channel, port and CCSID.
				MQEnvironment.hostname = hostName;
				MQEnvironment.channel = channel;
				MQEnvironment.port = port;
				MQEnvironment.CCSID = ccsid;
				MQEnvironment.properties.put(CMQC.TRANSPORT_PROPERTY, CMQC.TRANSPORT_MQSERIES);

				qManager = new MQQueueManager(qManagerName);

				// For a type other than the two constants openOptions stays 0.
				if (type == MQ_MSGRECEIVE_TYPE) {
					openOptions = CMQC.MQOO_INPUT_SHARED + CMQC.MQOO_FAIL_IF_QUIESCING;
				} else if (MQ_MSGSEND_TYPE == type) {
					openOptions = CMQC.MQOO_OUTPUT + CMQC.MQOO_FAIL_IF_QUIESCING;
				}

				queue = qManager.accessQueue(qName, openOptions, null, null, null);
				// The old queue and manager in queueDef are closed only after the new queue
				// opened, so a failed attempt leaves the previous connection in place until the
				// last attempt.
				if (queueDef.getQueue() != null) {
					try {
						queueDef.getQueue().close();
					} catch (MQException e) {
					}
				}

				if (queueDef.getQManager() != null) {
					try {
						queueDef.getQManager().close();
					} catch (MQException e) {
					}

					try {
						queueDef.getQManager().disconnect();
					} catch (MQException e) {
					}
				}

				queueDef.setQManager(qManager);
				queueDef.setQueue(queue);
				ret = true;
				break;
			} catch (MQException ex) {
				if (qManager != null) {
					try {
						qManager.disconnect();
					} catch (MQException dex) {
					}
					qManager = null;
				}
				// The equality test means a count of 0 or less never matches, so the loop retries
				// until success or an interrupt; giving up also closes the connection queueDef
				// already held.
				if (i == count) {
					queueDef.closeQueue();
					queueDef.closeQM();
					break;
				} else {
					try {
						Thread.sleep(conMQTryInterval * 1000);
					} catch (InterruptedException e) {
						queueDef.closeQueue();
						queueDef.closeQM();
						break;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 获取指定队列中具有指定消息相关ID的消息
	 * 
	 * @param timeout
	 *            超时时间
	 * @param queue
	 *            消息队列
	 * @param cID
	 *            消息相关ID
	 * @return MQMessage消息
	 */
	public static MQMessage getMsgUseCIDFromQueue(int timeout, MQQueue queue, byte[] cID) {
		MQMessage msg = null;
		if (queue == null) {
			return null;
		}

		try {
			// getGMO includes MQGMO_SYNCPOINT, so the removal belongs to a unit of work that must
			// be committed on the queue manager, or it is backed out.
			MQGetMessageOptions gmo = getGMO(timeout);
			gmo.matchOptions = CMQC.MQMO_MATCH_CORREL_ID;
			msg = new MQMessage();
			msg.correlationId = cID;
			queue.get(msg, gmo);

		} catch (MQException mqe) {

			// A timeout and every other MQ failure both yield null; non-MQ exceptions propagate.
			msg = null;

		}
		return msg;
	}

	/**
	 * 获取MQGetMessageOptions
	 * 
	 * @param timeOut
	 *            超时时间
	 * @return MQGetMessageOptions
	 */
	public static MQGetMessageOptions getGMO(int timeOut) {
		MQGetMessageOptions gmo = new MQGetMessageOptions();
		// Adding works like OR here only because gmo is new and each distinct flag is added once.
		gmo.options = gmo.options + CMQC.MQGMO_SYNCPOINT;
		gmo.options = gmo.options + CMQC.MQGMO_WAIT;
		gmo.options = gmo.options + CMQC.MQGMO_FAIL_IF_QUIESCING;
		gmo.waitInterval = timeOut * 1000; // 单位为毫秒
		return gmo;
	}

	/**
	 * 封装为一个请求消息，设置消息的响应（receive）队列
	 * 
	 * @param msg
	 * @param replyToQMrgName
	 * @param replyToQueueName
	 * @return
	 */
	public static MQMessage getReqMQMessageFromString(String msg, String replyToQMrgName, String replyToQueueName) {

		if (msg == null || "".equals(msg)) {
			return null;
		}

		MQMessage message = null;
		try {
			message = new MQMessage();
			message.messageFlags = 1;
			message.replyToQueueName = replyToQueueName;
			message.replyToQueueManagerName = replyToQMrgName;

			// If writing fails, the stack trace is printed and the message is still returned,
			// possibly without a body.
			message.writeString(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 向队列写入MQ消息
	 * 
	 * @param message
	 *            要写入的消息
	 * @param queue
	 *            消息写入的目标队列
	 * @param msgType
	 *            消息类型
	 * @return
	 */
	public static boolean putMsgToQueue(MQMessage message, MQQueue queue, int msgType) {
		// Returns false for a null queue or an MQException; other exceptions propagate.
		boolean ret = false;

		if (queue == null) {
			return ret;
		}

		try {
			// msgType only selects the put options through getPMO; it does not change how the
			// queue was opened.
			MQPutMessageOptions pmo = getPMO(msgType);
			queue.put(message, pmo);
			ret = true;
		} catch (MQException mqe) {
			mqe.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取MQPutMessageOptions
	 * 
	 * @param msgType
	 *            消息类型
	 * @return MQPutMessageOptions
	 */
	public static MQPutMessageOptions getPMO(int msgType) {
		MQPutMessageOptions pmo = new MQPutMessageOptions();

		// Only the receive type gets a new message id and syncpoint, so that put becomes visible
		// only after a commit; every other value gets default options.
		if (msgType == MQ_MSGRECEIVE_TYPE) {
			pmo.options = pmo.options + CMQC.MQPMO_NEW_MSG_ID;
			pmo.options = pmo.options + CMQC.MQPMO_SYNCPOINT;
		}

		return pmo;
	}
}
