package com.ibm.pip.framework.connection.ratelimiter.inf;

/**
 * 流控接口
 *
 */
public interface RateLimiterInf {
    /**
     * 限流控制
     * @return 返回是否可以访问
     */
    boolean doLimit();
}
