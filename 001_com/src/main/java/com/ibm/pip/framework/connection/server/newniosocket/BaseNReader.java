/*
 * Worker threads that read client requests from connections the server has made ready. Each reader
 * finds its server in ConfigManager by the configured instance name and shares that server's pool
 * of readable keys. run() waits on the pool, takes one key and reads from its channel in blocking
 * mode using NioSocketConnection.readRequest. Each request is wrapped in a ServiceRequest,
 * completed by the subclass through initServReqData and put into the receive buffer. In
 * asynchronous mode the reader keeps reading the same connection, while in synchronous mode it
 * reads one request and leaves the connection open for the writer to answer. The static running
 * flag is shared by every reader, so askStop stops them all.
 */
package com.ibm.pip.framework.connection.server.newniosocket;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;
import com.ibm.pip.framework.connection.server.IServerCon;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

/**
 * 客户端的 处理请求线程
 */
public abstract class BaseNReader extends Thread implements IServerCon {

    /** 缓存Buffer，存放客户端请求对象 */
    protected IMsgBuffer receiveBuffer = null;
    /** 线程池：存放客户端请求对象 */
    private List<SelectionKey> pool = null;
    /** 线程运行状态标识 */
    private static volatile boolean running = true;

    /**
     * Connection currently in hand; set in run, cleared in finally, and read by setStop, which the
     * server may call from its own thread.
     */
    private SelectionKey key = null; ///当前处理的连接
    
    private BaseNNioServer server  = null;

    /** NioSocket 参数 */
    private INNioParameter para = initCfgData();

    /**
     * para is already set here because field initializers run before the constructor body; the
     * server must be registered in ConfigManager under the same ClassInstance name.
     */
    public BaseNReader() throws EsbException{
        server = (BaseNNioServer)ConfigManager.getInstance().get(para.getClassInstance());
        this.pool = server.getPool();
        receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(para.getMsgReceiveBufferInstance());
    }
    /**
     * 设置配置属性, 用户可以再次重写该方法，
     * 这样在此自定义参数
     * 由抽象方法获取配置参数
     *
     * @return INNioParameter
     */
    protected abstract INNioParameter initCfgData() throws EsbException;

    

    /**
     * 设置线程运行状态标识
     *
     * @param b 线程运行状态标识
     */
    public static void setRunning(boolean b) {
        running = b;
    }

    /**
     * 关闭Socket连接
     */
    protected synchronized void setStop() {
        // A null key means this reader holds no connection, so there is nothing to close.
        if (key == null) {
            Log.getInstance().stdDebug("BaseReader key is null");
            return;
        }
        Log.getInstance().stdDebug("BaseReader setStop");
        SocketChannel sc = (SocketChannel) key.channel();
        try {
            // 当前客户端的连接确定已经断开
            if(sc != null) {
                sc.configureBlocking(false);
                Log.getInstance().stdDebug("Server client-con Close " + sc.socket().getRemoteSocketAddress());
                // Linger on with a zero timeout makes close reset the connection at once and drop
                // any unsent data.
                sc.socket().setSoLinger(true, 0);
                sc.socket().close();
                sc.close();
            }
        } catch (Exception ex) {
            Log.getInstance().stdError(ex);
        }
        key = null;
    }

    /**
     * 停止该服务
     */
    public static void askStop() {
        setRunning(false);
    }

    /**
     * 线程运行方法
     */
    @SuppressWarnings("unchecked")
    public void run() {
        /** 提取pool对象要同步，当pool.size()=0时，
         *  客户端reader进入对象等待状态，
         *  等待有客户端请求要处理
         * */
        while (running) {
            try {
                synchronized (pool) {
                    // Waiting inside a loop covers spurious wakeups and the case where notifyAll
                    // wakes several readers for one key; after each wake the flag is checked so
                    // stop() can end the thread.
                    while (pool.isEmpty()) {
                        pool.wait();
                        if (!running)
                            return;
                    }
                    key= pool.remove(0);
                }
                // Reading happens outside the lock so other readers can take keys at the same
                // time.
                read(key);
            } catch (Exception e) {
                Log.getInstance().stdError(e);
            } finally {
                // Clearing the key lets a later setStop know this reader no longer holds a
                // connection.
                key = null;
            }
        }
    }

    /**
     * 从SocketChannel中读取数据
     *
     */
    public byte[] read(SocketChannel in) throws Exception {
        // Reads with the configured DataLength; the callers treat a null result as no request.
        return NioSocketConnection.readRequest(in, para.getDataLength());
    }

    /**
     * 初始化客户端请求消息数据
     *
     * @param servReq 客户请求消息封装
     */
    abstract protected void initServReqData(ServiceRequest servReq);

    /**
     * 由于读取数据处理客户端请求。
     * 这里可并行处理客户端请求，提高效率。
     *
     */
    public void read(SelectionKey key) {
        ServiceRequest servReq = null;
        byte[] clientData = null;
        SocketChannel sc = (SocketChannel) key.channel();
        try {
            // The key was cancelled by the server, and the read below is done in blocking mode; a
            // failure here is only logged.
            sc.configureBlocking(true);
        }catch(Exception e1) {
            Log.getInstance().stdError(e1);
        }
        NioSocketConnection nniosc = new NioSocketConnection(
                sc,key,para.getConType(),para.getSynType());
        // Asynchronous mode: the loop keeps this reader on one connection and puts each request
        // into the receive buffer, and it only leaves by returning on a short connection or an
        // error.
        if (nniosc.getSynchroFlag() == NioSocketConnection.NON_SYNCHRONIZED_CONNECTION) { //异步线程
            while (true) {
                servReq = new ServiceRequest();
                servReq.setSC(nniosc);
                try {
                    clientData = read(servReq.getSC().getSc());
                    if(clientData == null) {
                        // A persistent connection with no data is read again rather than closed.
                        if(servReq.getSC().getConTypeFlag() == NioSocketConnection.PERSISTENT_CONNECTION){
                            continue;
                        }else {
                            setStop();
                            return;
                        }
                    }
                    servReq.setRequest(clientData);
                    initServReqData(servReq);
                    // A short connection carries one request: it is queued, the connection is
                    // closed and the reader returns.
                    if (servReq.getSC().getConTypeFlag() == NioSocketConnection.NON_PERSISTENT_CONNECTION) {
                        receiveBuffer.put(servReq);
                        setStop();
                        return;
                    }
                } catch (Exception e) {
                    // On any read or initServReqData failure the connection is closed before the
                    // hook runs.
                    setStop(); //异常处理
                    Log.getInstance().stdWarn("Error occured in Reader: ");
                    Log.getInstance().stdWarn(e);
                    handleReadRequestException(servReq); //异常处理
                    return;
                }
                receiveBuffer.put(servReq);
            }
        } else if (nniosc.getSynchroFlag() == NioSocketConnection.SYNCHRONIZED_CONNECTION) { ///同步线程

            // Synchronous mode reads one request and does not close the connection, since the
            // writer answers on it.
            servReq = new ServiceRequest();
            servReq.setSC(nniosc);
            try {
                clientData = read(servReq.getSC().getSc());
                if(clientData == null) {
                    setStop();
                    return;
                }
                servReq.setRequest(clientData);
                initServReqData(servReq);
            } catch (Exception e) {
                setStop();
                Log.getInstance().stdWarn("Error occured in Reader: ");
                Log.getInstance().stdWarn(e);
                handleReadRequestException(servReq);
                return;
            }

            receiveBuffer.put(servReq); //向Buffer对象注册服务请求
        } else {
            // Reached only when SynType matches neither constant.
            Log.getInstance().stdWarn("不可能到达的程序逻辑 ");
        }
    }

    /**
     * 接收客户端请求读取数据异常处理
     */
    public void handleReadRequestException(ServiceRequest servReq) {
    }

    /**
     * 发送Client端响应消息异常处理
     */
    public void handleWriteResponseException(ServiceResponse servResponse) {
    }

}
