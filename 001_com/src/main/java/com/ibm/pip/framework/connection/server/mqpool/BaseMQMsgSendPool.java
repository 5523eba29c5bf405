/*
 * Builds and manages a pool of IMQMsgSend handlers whose count and class come from the
 * IMQMsgParameter returned by the subclass's initCfgData. The constructors create the handlers by
 * reflection without starting them, and compensate calls execute on each one. refresh re-reads the
 * configuration to shrink or grow the pool and then refreshes every handler, while release asks
 * all handlers to stop before emptying the pool. All these methods share one Vector of handlers,
 * and checkStatus reports healthy whenever it holds at least one.
 */
package com.ibm.pip.framework.connection.server.mqpool;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.lang.reflect.Constructor;
import java.util.Vector;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 实现自动往MQ服务端发送数据线程的对象池</p>
 */
public abstract class BaseMQMsgSendPool implements IConfigurable
{
    /**
     * 本地线程池日志信息前缀
     */
    protected String LOG_PREFIX = "BaseMQMsgSendPool";

    /*
     * 放入线程对象队列
     */
    private Vector<IMQMsgSend> pool = new Vector<IMQMsgSend>();

    // 初始化参数的前缀
    protected String prefix = null;

    /**
     * 读配置文件，产生管理发送线程的类对象。
     */
    protected abstract IMQMsgParameter initCfgData() throws EsbException;

    /**
     * 构造方法 
     * 有参构造
     * @param prefix 配置文件前缀
     * @throws EsbException
     */
    public BaseMQMsgSendPool(String prefix) throws EsbException
    {
        // prefix is set before initCfgData so the subclass can read it, and it is later passed to
        // each handler's (String) constructor.
        this.prefix = prefix;
        IMQMsgParameter para = this.initCfgData();
        // One handler is created per configured count; a count of 0 leaves the pool empty, which
        // checkStatus then reports as not healthy.
        for (int i = 0; i < para.getNumber(); i++)
        {

            Log.getInstance().stdDebug(
                    LOG_PREFIX + " mqsend classname: " + para.getClassName());
            Class<?> clz = null;
            Constructor<?> constructor = null;
            Object instance = null;
            try
            {
                try
                {
                    clz = Class.forName(para.getClassName());
                    // Looks for a public constructor taking one String. If the class is missing or
                    // has none, the error is only logged and constructor stays null, so the no-arg
                    // path below is tried.
                    constructor = clz.getConstructor(new Class[]
                    { String.class });
                } catch (Exception e)
                {
                    Log.getInstance().stdError(
                            " Constructor<?> Create [" + para.getClassName()
                                    + "] Connection Error.");
                }
                if (constructor != null)
                {
                    instance = constructor.newInstance(new Object[]
                    { prefix });
                } else
                {
                    // On this fallback path, a missing class or a failing constructor lands in the
                    // outer catch and becomes E000A802 with the cause attached.
                    instance = Class.forName(para.getClassName()).newInstance();
                }
            } catch (Exception ex)
            {
                Log.getInstance().stdError(
                        " Create [" + para.getClassName() + "] Connection Error.");
                Log.getInstance().stdError(ex);
                throw new EsbException("E000A802", ex);
            } 
            if (instance == null)
            {
                throw new EsbException("E000A802");
            } 
            // The cast sits outside the try, so a configured class that does not implement
            // IMQMsgSend raises ClassCastException rather than EsbException.
            IMQMsgSend handler = (IMQMsgSend) instance;
            // The handler is stored but not started here; compensate calls execute on every pooled
            // handler.
            pool.add(handler);

        } 
    } 
    
    /**
     * 构造方法 
     * 无参构造
     * @throws EsbException
     */
    public BaseMQMsgSendPool() throws EsbException
    {
        // Without a prefix, the (String) constructor of each handler receives null.
        IMQMsgParameter para = this.initCfgData();
        for (int i = 0; i < para.getNumber(); i++)
        {

            Log.getInstance().stdDebug(
                    LOG_PREFIX + " mqsend classname: " + para.getClassName());
            Class<?> clz = null;
            Constructor<?> constructor = null;
            Object instance = null;
            try
            {
                try
                {
                    clz = Class.forName(para.getClassName());
                    constructor = clz.getConstructor(new Class[]
                    { String.class });
                } catch (Exception e)
                {
                    Log.getInstance().stdError(
                            " Constructor<?> Create [" + para.getClassName()
                                    + "] Connection Error.");
                }
                if (constructor != null)
                {
                    instance = constructor.newInstance(new Object[]
                    { prefix });
                } else
                {
                    instance = Class.forName(para.getClassName()).newInstance();
                }
            } catch (Exception ex)
            {
                Log.getInstance().stdError(
                        " Create [" + para.getClassName() + "] Connection Error.");
                Log.getInstance().stdError(ex);
                throw new EsbException("E000A802", ex);
            } 
            if (instance == null)
            {
                throw new EsbException("E000A802");
            } 
            IMQMsgSend handler = (IMQMsgSend) instance;
            pool.add(handler);

        } 
    } 

    /**
     * 动态刷新线程池中的线程的数量
     * @throws EsbException
     */
    public void refresh() throws EsbException
    {
        // The configuration is re-read on every call, so a changed count or class name takes
        // effect here; new handlers use the current class name while existing ones keep theirs.
        IMQMsgParameter para = this.initCfgData();
        int number = pool.size();
        // Shrinking case. With 5 pooled handlers and a configured count of 3, the loop runs 5 - 3
        // = 2 times, removing from the front.
        if (para.getNumber() < number)
        {
            for (int i = 0; i < number - para.getNumber(); i++)
            {
                // Index 0 is used each time because the previous pass removed the old head,
                // shifting the rest down.
                IMQMsgSend ph = pool.get(0);
                ph.askStop();
                // Any status other than 0 is treated as still active, and the handler gets about
                // 50 ms to stop before being interrupted.
                if (ph.getStatus() != 0)
                {
                    try
                    {
                        // Joining the current thread with a timeout just pauses it for up to 50
                        // ms, since a thread cannot finish while waiting on itself.
                        Thread.currentThread().join(50);
                    } catch (Exception ex1)
                    {
                        //DO NOTHING
                    }
                    if (ph.getStatus() != 0)
                    {
                        ph.interruptThread();
                    } 
                } 
                // The handler is removed whether or not it has stopped.
                pool.remove(ph);
            } 
        } else
        {
            // Growing case, also reached when the counts are equal, in which case the loop runs
            // zero times. With 3 pooled and 5 configured, 2 handlers are added.
            for (int i = 0; i < para.getNumber() - number; i++)
            {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " mqsend classname: " + para.getClassName());
                Class<?> clz = null;
                Constructor<?> constructor = null;
                Object instance = null;
                try
                {
                    try
                    {
                        clz = Class.forName(para.getClassName());
                        constructor = clz.getConstructor(new Class[]
                        { String.class });
                    } catch (Exception e)
                    {
                        Log.getInstance().stdError(
                                " Constructor<?> Create [" + para.getClassName()
                                        + "] Connection Error.");
                    }
                    if (constructor != null)
                    {
                        instance = constructor.newInstance(new Object[]
                        { prefix });
                    } else
                    {
                        instance = Class.forName(para.getClassName()).newInstance();
                    }
                } catch (Exception ex)
                {
                    Log.getInstance().stdError(
                            " Create [" + para.getClassName() + "] Connection Error.");
                    Log.getInstance().stdError(ex);
                    throw new EsbException("E000A802",
                            ex);
                } 
                if (instance == null)
                {
                    throw new EsbException("E000A802");
                } 
                IMQMsgSend handler = (IMQMsgSend) instance;
                pool.add(handler);
                // Unlike in the constructors, a handler added by refresh is started at once.
                handler.execute();
            } 
        } 
        // After the resize the pool holds exactly para.getNumber() handlers, so every index here
        // is valid and each handler reloads its own settings.
        for (int i = 0; i < para.getNumber(); i++)
        {
            IMQMsgSend handler = pool.get(i);
            handler.refresh();
        }
    } 

    /**
     * 释放所用资源
     */
    public void release()
    {
        // All handlers are asked to stop first so they wind down together; the second loop then
        // waits on each in turn.
        for (int i = 0; i < pool.size(); i++)
        {
            IMQMsgSend bh = pool.get(i);
            bh.askStop();
        } 
        for (int i = 0; i < pool.size(); i++)
        {
            IMQMsgSend bh = pool.get(i);
            if (bh.getStatus() != 0)
            {
                try
                {
                    Thread.currentThread().join(50);
                } catch (Exception ex1)
                {
                    //DO NOTHING
                }
                if (bh.getStatus() != 0)
                {
                    try
                    {
                        // The configuration is reloaded only to read stopWaitTime, given in
                        // seconds: a value of 3 waits 3 * 1000 = 3000 ms. The wait applies to each
                        // lingering handler, so several slow handlers add their waits together.
                        IMQMsgParameter para = this.initCfgData();
                        Log.getInstance().stdDebug(
                                LOG_PREFIX
                                        + " mqsend can not be interupted, so wait "
                                        + para.getStopWaitTime() + " seconds");
                        Thread.currentThread().join(
                                para.getStopWaitTime() * 1000);
                    } catch (Exception ex1)
                    {
                        //DO NOTHING
                    }
                } 
            } else
            {
                Log.getInstance().stdDebug(
                        LOG_PREFIX + " has released one Initiativemqsend");
            } 
        } 
        // The pool is emptied even if some handlers still report a nonzero status; no interrupt is
        // sent here.
        pool.clear();
    } 

    /** 
     * 方法功能: 检查当前线程池状态
     */
    public IStatus checkStatus() throws EsbException
    {
        // Healthy means only that the pool holds at least one handler; the handlers' own status is
        // not consulted.
        if (pool != null && pool.size() > 0)
        {
            return new BasicStatus(true, LOG_PREFIX
                    + "(MQ服务端发送线程池组件)运行良好！ ，本地服务池 " + LOG_PREFIX
                    + " 中共有[ " + pool.size() + " ]个线程对象");
        } 
        return new BasicStatus(false, LOG_PREFIX
                + "(MQ服务端发送线程池组件)运行不正常！");
    } 

    /**
     * 补偿.
     * @throws EsbException
     */
    public void compensate() throws EsbException
    {
        // Calls execute on every pooled handler, which is what starts the handlers built by the
        // constructors.
        for (int i = 0; i < pool.size(); i++)
        {
            IMQMsgSend handler = pool.get(i);
            handler.execute();
        } 
    } 
}
