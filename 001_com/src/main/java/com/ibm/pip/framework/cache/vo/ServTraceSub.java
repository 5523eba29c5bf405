package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe调试级别,流程跟踪出入口对应关系
 *
 */
public class ServTraceSub{
	/**
	 * Links a servSN to a subServSn. All fields start null, and there is no constructor taking
	 * arguments.
	 */
	private String servSN;                     //平台流水号
	private String msg;                        //原始报文
	private String subServSn;                  //子服务流水号
	private String queue_mgr;                  //队列管理器
    private String queue;                      //队列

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

    public String getServSN() {
        return servSN;
    }

    public void setServSN(String servSN) {
        this.servSN = servSN;
    }

    /**
     * The accessor casing differs: getSubServSn ends in "Sn", while getServSN ends in "SN".
     */
    public String getSubServSn() {
        return subServSn;
    }

    public void setSubServSn(String subServSn) {
        this.subServSn = subServSn;
    }
    
}
