package com.ibm.pip.framework.connection.server.netserver;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.connection.para.net.NetParameter;
import com.ibm.pip.framework.connection.server.IServerCon;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 实现接收请求数据操作线程的基本方法</p>
 */
public abstract class BaseNetReader extends Thread implements IServerCon
{
    //线程启动状态
    private static boolean running = true;

    //参数对象
    protected NetParameter para;

    //缓冲对象
    protected IMsgBuffer readBuffer = null;

    /**
     * Leaves para and readBuffer null. A subclass using this must set readBuffer before run
     * reaches put.
     */
    public BaseNetReader() throws EsbException
    {
    }

    /**
     * 构造方法
     * @param para 参数
     */
    public BaseNetReader(NetParameter para) throws EsbException
    {
        this.para = para;
        readBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(para.getMsgReceiveBufferInstance());
    }

    /**
     * function: 设置线程结束标识
     * @param running - 线程运行标识
     */
    public static void setRunning(boolean running)
    {
        // running is static, so this affects every reader in the JVM. While it is false, a newly
        // started reader leaves run at once.
        BaseNetReader.running = running;
    }

    /**
     * function: 退出函数
     */
    public static void askStop()
    {
        setRunning(false);
    }

    /**
     * function: 读请求数据，并放入缓冲
     */
    public void run()
    {
        while (running)
        {
            try
            {
                // Each pass sleeps 1 s before reading, so one reader takes at most one request per
                // second. An interrupt is logged and ends this reader.
                sleep(1000);
            } catch (InterruptedException e)
            {
                Log.getInstance().stdError(e);
                Thread.currentThread().interrupt();
                return;
            }
            try
            {
                ServiceRequest servReq = new ServiceRequest();
                read(servReq);

                // A read with no request is not buffered.
                if (servReq.getRequest() == null)
                {
                    //读到的数据为空，则重新循环读数据
                    continue;
                }
                readBuffer.put(servReq);
            } catch (EsbException e)
            {
                // Read errors are logged and the loop goes on while running stays true.
                Log.getInstance().stdError(e);
                continue;
            }
        }
    }

    /**
     * function: 读数据
     * @param servReq - 服务请求对象
     */
    protected abstract void read(ServiceRequest servReq) throws EsbException;

    /**
     * function: 当服务端读请求数据发生异常时
     * @param servReq - 服务请求对象
     */
    public abstract void handleReadRequestException(ServiceRequest servReq);

    /**
     * function: 当服务端写响应数据发生异常时
     * @param servResponse - 服务响应对象
     */
    public void handleWriteResponseException(ServiceResponse servResponse)
    {

    }


}
