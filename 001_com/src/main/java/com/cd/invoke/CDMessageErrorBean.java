/*
 * Plain holder for one error record of a process step, with seven string fields that stay null
 * until their setters are called; CDMessageBean keeps a list of these.
 */
package com.cd.invoke;

public class CDMessageErrorBean {
	/**
	 * Nothing checks or trims these values; each getter returns exactly what its setter last
	 * stored.
	 */
	private String stepname;
	private String ccid;
	private String recid;
	private String msgid;
	private String msgdesc;
	private String msgdata;
	private String kqv1;
	public String getStepname() {
		return stepname;
	}
	public void setStepname(String stepname) {
		this.stepname = stepname;
	}
	public String getCcid() {
		return ccid;
	}
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}
	public String getRecid() {
		return recid;
	}
	public void setRecid(String recid) {
		this.recid = recid;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getMsgdesc() {
		return msgdesc;
	}
	public void setMsgdesc(String msgdesc) {
		this.msgdesc = msgdesc;
	}
	public String getMsgdata() {
		return msgdata;
	}
	public void setMsgdata(String msgdata) {
		this.msgdata = msgdata;
	}
	public String getKqv1() {
		return kqv1;
	}
	public void setKqv1(String kqv1) {
		this.kqv1 = kqv1;
	}
}
