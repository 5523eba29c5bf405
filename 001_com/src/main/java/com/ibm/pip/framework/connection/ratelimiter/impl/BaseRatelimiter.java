/*
 * Token-bucket rate limiting built on Guava's RateLimiter. Each constructor fills a
 * RateLImiterParam with a permits-per-second rate, and possibly a waiting time, then creates the
 * limiter from that rate. doLimit reads the waiting time to choose between blocking for a permit
 * and a bounded try. getInstance lazily builds one shared instance with the no-arg constructor, so
 * it runs at 10 permits per second with no waiting time and its doLimit blocks instead of
 * returning false.
 */
package com.ibm.pip.framework.connection.ratelimiter.impl;

import com.google.common.util.concurrent.RateLimiter;
import com.ibm.pip.framework.connection.ratelimiter.inf.RateLimiterInf;
import com.ibm.pip.framework.connection.ratelimiter.param.RateLImiterParam;
import com.ibm.pip.util.log.Log;

import java.util.concurrent.TimeUnit;

/**
 * 令牌桶模式限流.
 */
public class BaseRatelimiter implements RateLimiterInf {

    private RateLimiter rateLimiter = null;

    private RateLImiterParam param = null;

    /**
     * Shared instance; getInstance is synchronized so concurrent first calls create only one.
     */
    private static BaseRatelimiter ratelimiter = null;

    public static synchronized BaseRatelimiter getInstance() {
        if (ratelimiter == null) {
            ratelimiter = new BaseRatelimiter();
        }
        return ratelimiter;
    }

    /**
     * 构造函数
     * 
     * @param parameterName
     */
    public BaseRatelimiter(String parameterName) {
        // Both the rate and the waiting time come from configuration keys built from
        // parameterName.
        this.param = new RateLImiterParam(parameterName);
        rateLimiter = RateLimiter.create(param.getPermits());
    }

    /**
     * 构造函数
     */
    public BaseRatelimiter() {
        this.param = new RateLImiterParam();
        //set default permits parameter.
        param.setPermits(10.0D);
        rateLimiter = RateLimiter.create(param.getPermits());
    }

    /**
     * 构造函数
     * 
     * @param permits
     */
    public BaseRatelimiter(Double permits) {
        this.param = new RateLImiterParam();
        param.setPermits(permits);
        // RateLimiter.create rejects rates that are not positive, so the limiter is only built for
        // a positive rate.
        if (param.getPermits() > 0) {
            rateLimiter = RateLimiter.create(param.getPermits());
        }
    }

    /**
     * 限流控制
     * 
     * @return 返回是否可以访问
     */
    @Override
    public boolean doLimit() {
        Log.getInstance().stdDebug("doLimit start------");
        boolean result = true;
        // A null or non-positive waiting time means wait as long as needed; the result stays true.
        // At 10 permits per second, a burst of 20 calls makes the later ones wait about 100 ms
        // each.
        if (param.getWaitingTime() == null || param.getWaitingTime() <= 0) {
            Log.getInstance().stdDebug("acquire");
            rateLimiter.acquire();
        }
        else {
            // tryAcquire returns false at once when the next permit cannot be granted within the
            // timeout. With waitingTime 50 and the next permit 100 ms away, the call is refused.
            if (!rateLimiter.tryAcquire(param.getWaitingTime(), TimeUnit.MILLISECONDS)) {
                Log.getInstance().stdDebug("tryAcquire");
                result = false;
            }
        }
        Log.getInstance().stdDebug("doLimit end------");
        return result;
    }

}
