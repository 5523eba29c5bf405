package com.ibm.pip.lccommon.entity;

import java.io.Serializable;

/**
 * An incoming RPS message kept as text under a generated id.
 */
public class PipIncomingRpsMsg implements Serializable {

	private static final long serialVersionUID = 1L;
	private String msgId;
	private String content;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
