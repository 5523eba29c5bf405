/*
 * Holds the two rate-limit settings that BaseRatelimiter uses: a permits-per-second rate and a
 * waiting time in milliseconds. They are either read from ConfigManager under keys built from a
 * prefix, or left null for the setters to fill.
 */
package com.ibm.pip.framework.connection.ratelimiter.param;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.util.log.Log;

/**
 * 限流参数类
 */
public class RateLImiterParam {

    /**
     * 每秒流量数目
     */
    private Double permits;

    /**
     * 流控等待时间
     */
    private Integer waitingTime;

    /**
     * 构造函数
     * @param parameterName
     */
    public RateLImiterParam(String parameterName) {
        try {
            // With prefix "order" the keys are "orderPermits" and "orderWaitingTime". A missing or
            // non-numeric value throws here and is only logged, leaving the failing field, and any
            // after it, null.
            this.permits = Double.valueOf((String)ConfigManager.getInstance().get(parameterName+"Permits"));
            this.waitingTime = Integer.valueOf((String)ConfigManager.getInstance().get(parameterName+"WaitingTime"));
        } catch (Exception ex) {
            Log.getInstance().stdDebug("RateLImiterParam error"+ex.getMessage()+ex.getStackTrace());
        }
    }

    /**
     * 默认构造函数
     */
    public RateLImiterParam() {
    }

    public Double getPermits() {
        return permits;
    }

    public void setPermits(Double permits) {
        this.permits = permits;
    }

    public Integer getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(Integer waitingTime) {
        this.waitingTime = waitingTime;
    }
}
