/*
 * Runs a loop that takes ServiceResponse objects from a send buffer and writes their payload to
 * the socket through SocketAccesser. The loop runs while a static flag is true, so askStop ends
 * every writer instance at once. A subclass decides what to do when a write fails.
 */
package com.ibm.pip.framework.connection.server.netserver;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.connection.para.net.NetParameter;
import com.ibm.pip.framework.connection.para.net.SocketAccesser;
import com.ibm.pip.framework.connection.server.IServerCon;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

import java.io.IOException;

/**
 * <p>Title: PIP基础开发框架</p>
 * <p>Description: 实现发送响应数据操作线程的基本方法</p>
 */
public abstract class BaseNetWriter extends Thread implements IServerCon
{
    //缓冲对象
    protected IMsgBuffer sendBuffer = null;

    //线程启动状态
    private static volatile boolean running = true;

    //参数对象
    protected NetParameter para = null;

    /**
     * 构造方法
     * @param para 参数
     */
    public BaseNetWriter(NetParameter para) throws EsbException
    {
        this.para = para;
        // The buffer is looked up from the send-buffer name held in para.
        sendBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(para.getMsgSendBufferInstance());
    }

    /**
     * function: 设置线程结束标识
     * @param running - 线程运行标识
     */
    public static void setRunning(boolean running)
    {
        // The flag is static and volatile, so one call affects every writer, and each running loop
        // sees the change on its next check.
        BaseNetWriter.running = running;
    }

    /**
     * function: 退出函数
     */
    public static void askStop()
    {
        setRunning(false);
    }

    /**
     * function: 写响应数据
     */
    public void run()
    {
        ServiceResponse servResponse = null;

        while (running)
        {
            servResponse = (ServiceResponse) sendBuffer.get();
            // A null entry, or one with no response payload, is skipped without writing.
            if (servResponse == null || servResponse.getResponse() == null)
            {
                continue;
            }

            try
            {
                // Write failures are logged and passed to handleWriteResponseException.
                SocketAccesser.write(servResponse.getResponse(), para);
            } catch (IOException e)
            {
                // Only IOException is caught here; the response is handed to the subclass after
                // logging.
                Log.getInstance().stdError(e);
                handleWriteResponseException(servResponse);
            }
        }
    }

    /**
     * function: 当服务端读请求数据发生异常时
     * @param servReq - 服务请求对象
     */
    public void handleReadRequestException(ServiceRequest servReq)
    {

    }

    /**
     * function: 当服务端写响应数据发生异常时
     * @param servResponse - 服务响应对象
     */
    public abstract void handleWriteResponseException(ServiceResponse servResponse);

}
