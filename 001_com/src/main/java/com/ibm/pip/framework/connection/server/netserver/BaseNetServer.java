/*
 * Sets up the socket side of the framework. The subclass supplies a NetParameter through
 * initCfgData, and SocketAccesser connects with it. On success, a reader thread and then a writer
 * thread are built by reflection from the class names in that parameter and started as daemons.
 * The connection state lives in para, which checkStatus queries and release tears down together
 * with the two threads; refresh runs release and then the same init path again.
 */
package com.ibm.pip.framework.connection.server.netserver;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.net.NetParameter;
import com.ibm.pip.framework.connection.para.net.SocketAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 客户端请求分派守护线程组件，即socket通讯的服务端</p>
 */
public abstract class BaseNetServer implements IConfigurable
{
    //参数对象
    protected NetParameter para;

    //配置文件前缀
    protected String prefix;

    //ip地址对象
    protected InetSocketAddress address;

    //socket连接
    protected SocketChannel sc;

    //读线程
    private Thread reader;

    //写线程
    private Thread writer;

    /**
     * function: 由子类读配置文件，得到参数对象
     * @return - 网络端口连接参数
     */
    protected abstract NetParameter initCfgData() throws EsbException;

    /**
     * 构造方法
     * @throws EsbException
     */
    public BaseNetServer() throws EsbException
    {

    }

    /**
     * 构造方法
     * @param prefix - 配置文件前缀
     * @throws EsbException
     */
    public BaseNetServer(String prefix) throws EsbException
    {
        // prefix is stored before init so initCfgData can use it. The no-arg constructor skips
        // init entirely, leaving para null.
        this.prefix = prefix;

        // init returns the connect result; false means no threads were started and is raised as
        // E000A802.
        Boolean ret = init();
        if (ret)
        {
            Log.getInstance().stdDebug(
                getClass().getSimpleName() + " daemon init complete");
        } else
        {
            Log.getInstance().stdError(
                getClass().getSimpleName() + " daemon init failed");
            throw new EsbException("E000A802");
        }
    }

    /**
     * 初使化参数
     * @return
     * @throws EsbException
     */
    private Boolean init() throws EsbException
    {
        Boolean ret = false;
        para = initCfgData();
        try
        {
            // The reader and writer are created only if connect returns true; otherwise init
            // returns false and nothing else is set up.
            ret = SocketAccesser.connect(para);
            if (ret)
            {
                // The reader starts first. If the writer then fails with E000A705, the connection
                // and the reader are released before the exception propagates.
                initReader();
                try
                {
                    initWriter();
                } catch (EsbException e)
                {
                    release();
                    throw e;
                }
            }
        } catch (EsbException e)
        {
            Log.getInstance().stdError(e);
            // Every EsbException from this block, including one rethrown after the writer failed,
            // is logged and wrapped once more.
            throw new EsbException(e);
        }
        return ret;
    }

    /**
     * 初使化写线程
     * @throws EsbException
     */
    private void initWriter() throws EsbException
    {
        Log.getInstance().stdDebug(
            getClass().getSimpleName() + " writer classname: "
                + para.getWriteClassName());
        Class<?> clz = null;
        Constructor<?> constructor = null;
        Object instance = null;
        try
        {
            try
            {
                clz = Class.forName(para.getWriteClassName());
                // Looks for a public constructor taking a NetParameter. Any failure is silently
                // ignored and the no-arg constructor below is tried, so a bad class name surfaces
                // only as E000A705 from that fallback.
                constructor = clz.getConstructor(new Class[]
                {
                    NetParameter.class
                });
            } catch (Exception e)
            {
            }
            if (constructor != null)
            {
                instance = constructor.newInstance(new Object[]
                {
                    para
                });
            } else
            {
                instance = Class.forName(para.getWriteClassName()).newInstance();
            }
        } catch (Exception ex)
        {
            Log.getInstance().stdError(ex);
            throw new EsbException("E000A705", ex);
        }
        // The cast is outside the try, so a configured class that is not a Thread raises
        // ClassCastException, not EsbException.
        Thread w = (Thread) instance;
        // Daemon status means this thread does not keep the JVM running once the non-daemon
        // threads end.
        w.setDaemon(true);
        w.start();
        writer = w;
    }

    /**
     * 初使化读线程
     * @throws EsbException
     */
    private void initReader() throws EsbException
    {
        Log.getInstance().stdDebug(
            getClass().getSimpleName() + " reader classname: "
                + para.getReadClassName());
        Class<?> clz = null;
        Constructor<?> constructor = null;
        Object instance = null;
        try
        {
            try
            {
                // Uses the same lookup and fallback as initWriter, with the read class name and
                // the same E000A705 code on failure.
                clz = Class.forName(para.getReadClassName());
                constructor = clz.getConstructor(new Class[]
                {
                    NetParameter.class
                });
            } catch (Exception e)
            {
            }
            if (constructor != null)
            {
                instance = constructor.newInstance(new Object[]
                {
                    para
                });
            } else
            {
                instance = Class.forName(para.getReadClassName()).newInstance();
            }
        } catch (Exception ex)
        {
            Log.getInstance().stdError(ex);
            throw new EsbException("E000A705", ex);
        }
        Thread r = (Thread) instance;
        r.setDaemon(true);
        r.start();
        reader = r;
    }

    /**
     * 刷新参数
     * @throws EsbException
     */
    public void refresh() throws EsbException
    {
        // release clears para, so init must call initCfgData again. If connect then returns false,
        // refresh finishes without threads and without an exception.
        release();
        init();
    }

    /** 
     * 方法功能: 检查并且返回当前组件的状态 */
    public IStatus checkStatus() throws EsbException
    {
        // After release, or with the no-arg constructor, para is null and the status is reported
        // as not healthy.
        if (para != null && para.isConnected())
        {
            return new BasicStatus(true, getClass().getSimpleName()
                + "组件(请求分派守护线程)运行良好");
        }
        return new BasicStatus(false, getClass().getSimpleName()
            + "(MQ服务端接收线程池组件)运行不正常！");
    }

    /**
     * 补偿.
     * @throws EsbException
     */
    public void compensate() throws EsbException
    {
    }

    /**
     * 释放
     */
    public void release()
    {
        if (para != null)
        {
            // The parameter object is released and then dropped, so checkStatus reports not
            // healthy afterwards.
            para.release();
            para = null;
        }
        // The sc and address references are only cleared; nothing is closed on them here.
        if (sc != null)
        {
            sc = null;
        }
        if (address != null)
        {
            address = null;
        }
        // Interrupt is the only stop signal sent. The threads are not joined, so they may still be
        // running when release returns.
        if (reader != null)
        {
            try
            {
                // Any Exception from interrupt is ignored, and the reference is cleared either way.
                reader.interrupt();
            } catch (Exception e)
            {
            }
            reader = null;
        }
        if (writer != null)
        {
            try
            {
                writer.interrupt();
            } catch (Exception e)
            {
            }
            writer = null;
        }

    }
}
