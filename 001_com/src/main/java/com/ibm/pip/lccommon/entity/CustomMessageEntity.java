/*
 * Wraps one message read from a MsgObject. The constructor records the message type and, for four
 * known types, copies the message contents and user reference from paths that depend on the type.
 * The other fields are filled later by setters.
 */
package com.ibm.pip.lccommon.entity;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;

public class CustomMessageEntity {
	private String msg;
	private String msgType;
	private String msgField108;
	private String status;
	private String cls_id;
	private String pip_sn;
	private String source;
	private String transType;
	/**
	 * mo must be non-null when messageType is ACK, NAK, 012 or 019, because it is then
	 * dereferenced. Any other type, including null, never reads mo and leaves msg and msgField108
	 * null.
	 */
	public CustomMessageEntity(MsgObject mo,String messageType) {
		super();
		this.setMsgType(messageType);
		if("ACK".equals(messageType)||"NAK".equals(messageType)){
			this.setMsg(mo.getRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageContents"));
			this.setMsgField108(mo.getRequestParameter("PMT_MSG/Document/ExternalSysFields/SWITechlgyRespInf/MessageUserReference"));
		}
		// This check cannot overlap the one above, so at most one branch runs; types 012 and 019
		// read under MessageContentsInformation instead of SWITechlgyRespInf.
		if ("012".equals(messageType)||"019".equals(messageType))
		{
			this.setMsg(mo.getRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageContents"));
			this.setMsgField108(mo.getRequestParameter("PMT_MSG/Document/ExternalSysFields/MessageContentsInformation/MessageUserReference"));
		}
	}
	public String getCls_id() {
		return cls_id;
	}
	public void setCls_id(String cls_id) {
		this.cls_id = cls_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPip_sn() {
		return pip_sn;
	}
	public void setPip_sn(String pip_sn) {
		this.pip_sn = pip_sn;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTransType() {
		return transType;
	}
	public void setTransType(String transType) {
		this.transType = transType;
	}
	public String getIso_msg() {
		return iso_msg;
	}
	public void setIso_msg(String iso_msg) {
		this.iso_msg = iso_msg;
	}
	/**
	 * Declared after its accessors but behaves like the other fields; the constructor never sets
	 * it.
	 */
	private String iso_msg;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getMsgField108() {
		return msgField108;
	}
	public void setMsgField108(String msgField108) {
		this.msgField108 = msgField108;
	}

}
