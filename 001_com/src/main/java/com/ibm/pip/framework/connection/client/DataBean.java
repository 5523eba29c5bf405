/*
 * Carries one request and its result between a connection manager, a connection and the caller:
 * the outgoing payload or files, reply queue settings, message ids, a parameter map, and the
 * status and error code. The setters that take a retValue also set status and derive errorCode
 * through setMsgInfo, so both stay consistent when set that way. All other fields are set and read
 * directly with no checks.
 */
package com.ibm.pip.framework.connection.client;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DataBean
 */
public class DataBean {

	// 成功
	public static final int STATUS_SUCCESS = 0;
	// 发送消息失败
	public static final int STATUS_FAIL_SENDMSG = 1;
	// 返回消息失败
	public static final int STATUS_FAIL_RECEIVEMSG = 2;
	// 未知信息
	public static final int STATUS_FAIL = -1;

	private String replyToQueueName = null;
	private String replyToQueueManagerName = null;

	private int charset = 0;

	private int encode = 0;
	private int priority = -1;

	/**
	 * Starts as STATUS_FAIL with errorCode null, so a bean no connection has touched reads as
	 * failed.
	 */
	private int status = STATUS_FAIL;
	private String errorCode = null;

	private byte[] sendMsg = null;
	private byte[] messageId = null;
	public byte[] correlationId = null;
	private byte[] receiveMsg = null;
	private List<File> sendFile;
	/**
	 * Starts as an empty map; setParaMap replaces the reference rather than adding entries.
	 */
	private Map<String, Object> paraMap = new HashMap<String, Object>();

	private byte[] cId = null;

	/**
	 * 构造函数
	 */
	public DataBean() {
		super();
	}

	/**
	 * Also sets status and errorCode from retValue, like the message setters.
	 */
	public void setSendFile(int retValue, List<File> sendFile) {
		this.setMsgInfo(retValue);
		this.sendFile = sendFile;
	}

	public void setParaMap(Map<String, Object> paraMap) {
		this.paraMap = paraMap;
	}

	public Map<String, Object> getParaMap() {
		return this.paraMap;
	}

	public List<File> getSendFile() {
		return sendFile;
	}

	/**
	 * 设置发送信息的一些信息 包括状态值和需要发送的数据及错误信息
	 * 
	 * @param retValue
	 * @param sendMsg
	 */
	public void setSendMsgInfo(int retValue, byte[] sendMsg) {
		this.setMsgInfo(retValue);
		this.sendMsg = sendMsg;
	}

	/**
	 * 设置需要接收信息的一些信息 包括状态值和接收到的数据及错误信息
	 * 
	 * @param retValue
	 * @param receiveMsg
	 */
	public void setReceiveMsgInfo(int retValue, byte[] receiveMsg) {
		this.setMsgInfo(retValue);
		this.receiveMsg = receiveMsg;
	}

	/**
	 * 根据状态值设置状态及错误码
	 * 
	 * @param retValue
	 */
	private void setMsgInfo(int retValue) {
		// Example: 1 gives E000A702, 2 gives E000A703, 0 gives an empty string, and any other
		// value such as -1 gives E000A999.
		this.status = retValue;
		if (retValue == STATUS_FAIL_SENDMSG) {
			this.errorCode = "E000A702";
		} else if (retValue == STATUS_FAIL_RECEIVEMSG) {
			this.errorCode = "E000A703";
		} else if (retValue == STATUS_SUCCESS) {
			this.errorCode = "";
		} else {
			this.errorCode = "E000A999";
		}
	}

	/**
	 * 获得状态值
	 * 
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public byte[] getSendMsg() {
		return sendMsg;
	}

	public byte[] getReceiveMsg() {
		return receiveMsg;
	}

	public byte[] getMessageId() {
		return messageId;
	}

	public void setMessageId(byte[] messageId) {
		this.messageId = messageId;
	}

	/**
	 * @return the cId
	 */
	public byte[] getcId() {
		return cId;
	}

	/**
	 * @param cId
	 *            the cId to set
	 */
	public void setcId(byte[] cId) {
		this.cId = cId;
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

	public int getCharset() {
		return charset;
	}

	public void setCharset(int charset) {
		this.charset = charset;
	}

	public int getEncode() {
		return encode;
	}

	public void setEncode(int encode) {
		this.encode = encode;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
