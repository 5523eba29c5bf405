/*
 * Holds the receive pool's handler count, stop wait time and handler class name, which a subclass
 * fills in through initCfgData during construction. Either constructor then validates them and
 * throws EsbException when number or stopWaitTime is negative or className is null. A zero count
 * is accepted and yields an empty pool.
 */
package com.ibm.pip.framework.connection.server.mqpool;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

 /** 
 * ClassName:BaseMQMsgReceiveParameter
 * Function: 简单的配置参数获取。
 */
 
public abstract class BaseMQMsgReceiveParameter implements IMQMsgParameter{
    protected int number;  //创建的实际异步后台监听端守护线程数量
    /**
     * BaseMQMsgReceivePool.release multiplies this by 1000 for its join timeout, so 3 waits 3000
     * ms.
     */
    protected int stopWaitTime; //程序停止时，如果线程未能停止，等待多长时间. Unit:second.
    protected String className;
    protected String prefix;    //配置前缀
    
    /**
     * Must set number, stopWaitTime and className. It runs from the superclass constructor, so
     * subclass field initializers have not run yet.
     */
    protected abstract void initCfgData() throws EsbException;
    
    /**
    * 构造函数。
    */
    public BaseMQMsgReceiveParameter(String prefix) throws EsbException {
        // Assigned before initCfgData so the subclass can read it; the no-argument constructor
        // leaves it null.
        this.prefix = prefix;
        initCfgData();   //从配置文件获取参数
        // Zero values pass this check; only negatives or a missing class name are rejected.
        if (number < 0 || stopWaitTime < 0 || className == null) {   //防止配置参数出错
                Log.getInstance().stdError(
                        "MQMsgReceive Pool 初始化参数是负值!" + "number=" + number
                                + ",stopWaitTime=" + stopWaitTime + ",className="
                                + className);
                throw new EsbException("E000A202", "-Handler Pool 初始化参数是负值!"
                        + "number=" + number + ",stopWaitTime=" + stopWaitTime
                        + ",className=" + className);   //服务池初始化程序配置参数错误
        }
    }
    
    public BaseMQMsgReceiveParameter() throws EsbException {
        initCfgData();   //从配置文件获取参数
        if (number < 0 || stopWaitTime < 0 || className == null) {   //防止配置参数出错
                Log.getInstance().stdError(
                        "MQMsgReceive Pool 初始化参数是负值!" + "number=" + number
                                + ",stopWaitTime=" + stopWaitTime + ",className="
                                + className);
                throw new EsbException("E000A202", "-Handler Pool 初始化参数是负值!"
                        + "number=" + number + ",stopWaitTime=" + stopWaitTime
                        + ",className=" + className);   //服务池初始化程序配置参数错误
        }
    }

    public int getNumber() {
        return number;
    }

    public int getStopWaitTime() {
        return stopWaitTime;
    }

    public String getClassName() {
        return className;
    }
}
