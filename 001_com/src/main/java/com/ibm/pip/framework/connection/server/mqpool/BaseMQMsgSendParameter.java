/*
 * Holds and validates the settings of a pool of MQ sending handlers: how many handlers to create,
 * how long to wait when stopping, and which class to instantiate. A subclass fills the three
 * fields in initCfgData. Each constructor calls it at once and then checks the values, and the
 * pool reads them back through the IMQMsgParameter getters.
 */
package com.ibm.pip.framework.connection.server.mqpool;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 实现自动往MQ服务端发送数据线程对象池的参数接口</p>
 */

public abstract class BaseMQMsgSendParameter implements IMQMsgParameter
{
    /**
     * 要放入线程池中的线程的个数
     */
    protected int number;

    /**
     * 线程池停止时，当前如果有线程正在处理线程任务，则停止线程的时限
     */
    protected int stopWaitTime;

    /**
     * 管理发送线程的类名
     */
    protected String className;

    /**
     * 初始化参数的前缀
     */
    protected String prefix = null;

    /**
     * 读配置文件，把数据读到成员变量上面。
     */
    protected abstract void initCfgData() throws EsbException;

    /**
     * 构造方法 
     * 有参构造
     * @param prefix 配置文件前缀
     * @throws EsbException
     */
    public BaseMQMsgSendParameter(String prefix) throws EsbException
    {
        // The prefix is stored before initCfgData runs so the subclass can use it to pick its
        // configuration keys. initCfgData is called from inside this constructor, so it runs
        // before any field initializers of the subclass.
        this.prefix = prefix;
        this.initCfgData();
        // Zero is accepted for both counts. Only a negative value or a null class name fails; for
        // example, number=-1 is logged and raised as E000A202.
        if (number < 0 || stopWaitTime < 0 || className == null)
        {
            Log.getInstance().stdError(
                    "MQMsgSend Pool 初始化参数是负值!" + "number=" + number
                            + ",stopWaitTime=" + stopWaitTime + ",className="
                            + className);
            throw new EsbException("E000A202",
                    "-Handler Pool 初始化参数是负值!" + "number=" + number + ",stopWaitTime="
                            + stopWaitTime + ",className=" + className);
        } 
    } 

    /**
     * 构造方法 
     * @throws EsbException
     */
    public BaseMQMsgSendParameter() throws EsbException
    {
        // Same checks as the prefix constructor, but prefix stays null while initCfgData runs.
        this.initCfgData();
        if (number < 0 || stopWaitTime < 0 || className == null)
        {
            Log.getInstance().stdError(
                    "MQMsgSend Pool 初始化参数是负值!" + "number=" + number
                            + ",stopWaitTime=" + stopWaitTime + ",className="
                            + className);
            throw new EsbException("E000A202",
                    "-Handler Pool 初始化参数是负值!" + "number=" + number + ",stopWaitTime="
                            + stopWaitTime + ",className=" + className);
        } 
    } 

    /** 
     * 方法功能: 获取number
     */
    public int getNumber()
    {
        return number;
    } 

    /** 
     * 方法功能: 获取停止等待时间
     */
    public int getStopWaitTime()
    {
        return stopWaitTime;
    } 

    /** 
     * 方法功能: 获取类名
     */
    public String getClassName()
    {
        return className;
    } 
}
