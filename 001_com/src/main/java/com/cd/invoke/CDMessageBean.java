/*
 * Carries the outcome of a process run back to callers: a success flag, exception text, process
 * content and number, and a list of per-step error records, all set through plain setters.
 */
package com.cd.invoke;

import java.util.List;

public class CDMessageBean {
	/**
	 * Starts true, so a bean reports success until setFlag(false) is called.
	 */
	private boolean flag = true;
	private String exceptiondesc;
	private String exceptionmsg;
	private String processContent;
	private int processNumber;
	/**
	 * Null until setMessageErrorBeanList is called; the getter returns this same list object, so
	 * edits made through it show up here.
	 */
	private List<CDMessageErrorBean> messageErrorBeanList;
	
	
	
	public boolean getFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getExceptiondesc() {
		return exceptiondesc;
	}
	public void setExceptiondesc(String exceptiondesc) {
		this.exceptiondesc = exceptiondesc;
	}
	public String getExceptionmsg() {
		return exceptionmsg;
	}
	public void setExceptionmsg(String exceptionmsg) {
		this.exceptionmsg = exceptionmsg;
	}
	public List<CDMessageErrorBean> getMessageErrorBeanList() {
		return messageErrorBeanList;
	}
	public void setMessageErrorBeanList(List<CDMessageErrorBean> messageErrorBeanList) {
		this.messageErrorBeanList = messageErrorBeanList;
	}
	public String getProcessContent() {
		return processContent;
	}
	public void setProcessContent(String processContent) {
		this.processContent = processContent;
	}
	public int getProcessNumber() {
		return processNumber;
	}
	public void setProcessNumber(int processNumber) {
		this.processNumber = processNumber;
	}
	
}
