package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe调试级别,流程跟踪出口
 *
 */
public class ServTraceOut{
	/**
	 * Has the same fields and accessors as ServTraceIn. Every field is null until set, since there
	 * is no constructor taking arguments.
	 */
	private String servSN;                     //平台流水号
    private String adapter_name;               //适配器名称
    private String sysID;                      //对端系统ID
    private String instID;                     //适配器实例号
    private String msg;                        //原始报文
    /**
     * expiry is an Integer, so it can be null. Unboxing it into an int while unset throws
     * NullPointerException.
     */
    private Integer expiry;                    //过期时间
    private String msgID;                      //原始报文中ID
    private String correlID;                   //原始报文中COREELID
    private String queue_mgr;                  //队列管理器
    private String queue;                      //队列
	/**
	 * @return the servSN
	 */
	public String getServSN() {
		return servSN;
	}
	/**
	 * @param servSN the servSN to set
	 */
	public void setServSN(String servSN) {
		this.servSN = servSN;
	}
	/**
	 * @return the adapter_name
	 */
	public String getAdapter_name() {
		return adapter_name;
	}
	/**
	 * @param adapter_name the adapter_name to set
	 */
	public void setAdapter_name(String adapter_name) {
		this.adapter_name = adapter_name;
	}
	/**
	 * @return the sysID
	 */
	public String getSysID() {
		return sysID;
	}
	/**
	 * @param sysID the sysID to set
	 */
	public void setSysID(String sysID) {
		this.sysID = sysID;
	}
	/**
	 * @return the instID
	 */
	public String getInstID() {
		return instID;
	}
	/**
	 * @param instID the instID to set
	 */
	public void setInstID(String instID) {
		this.instID = instID;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * @return the expiry
	 */
	public Integer getExpiry() {
		// Returns null when expiry was never set.
		return expiry;
	}
	/**
	 * @param expiry the expiry to set
	 */
	public void setExpiry(Integer expiry) {
		this.expiry = expiry;
	}
	/**
	 * @return the msgID
	 */
	public String getMsgID() {
		return msgID;
	}
	/**
	 * @param msgID the msgID to set
	 */
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
	/**
	 * @return the correlID
	 */
	public String getCorrelID() {
		return correlID;
	}
	/**
	 * @param correlID the correlID to set
	 */
	public void setCorrelID(String correlID) {
		this.correlID = correlID;
	}
	/**
	 * @return the queue_mgr
	 */
	public String getQueue_mgr() {
		return queue_mgr;
	}
	/**
	 * @param queue_mgr the queue_mgr to set
	 */
	public void setQueue_mgr(String queue_mgr) {
		this.queue_mgr = queue_mgr;
	}
	/**
	 * @return the queue
	 */
	public String getQueue() {
		return queue;
	}
	/**
	 * @param queue the queue to set
	 */
	public void setQueue(String queue) {
		this.queue = queue;
	}
            
}
