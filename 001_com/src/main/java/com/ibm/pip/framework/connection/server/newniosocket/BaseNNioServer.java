/*
 * Runs the listening side of a selector-based socket server and hands each readable connection to
 * worker threads. The constructor opens a non-blocking listening channel on the configured port
 * and registers it for accept events. run() starts the configured reader and writer threads by
 * reflection, then loops on the selector while the status is 2. New connections are registered for
 * reads, and readable keys are cancelled and queued in pool, where BaseNReader threads take them.
 * Writer threads return served persistent connections through processReadRequest into rpool, and
 * addRegister registers them again on the selector thread. stop() clears the shared reader and
 * writer flags, sets the status to 0 and wakes the selector so the loop can end.
 */
package com.ibm.pip.framework.connection.server.newniosocket;

import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.niosocket.Request;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * 此类主要完成功能：
 * 获取指定端口的下请求；
 * 生成处理该请求的线程类并启动；
 * 没有请求时，释放CPU资源，进入等待。
 * 此类为抽象类，需要用户继承本类，并重写initCfgData()方法来提供配置参数。
 */
public abstract class BaseNNioServer extends AbstractMultiThread implements IConfigurable {

    /**日志前缀*/
    private static String LOG_PREFIX = "BaseNNioServer";

    /**
     * Keys whose response has been sent on a persistent connection, waiting for addRegister to
     * register them for reads again; guarded by its own monitor.
     */
    private List<SelectionKey> rpool = new LinkedList<SelectionKey>();

    /**
     * Hand-off queue from the selector thread to the reader threads: keys with readable data are
     * appended at the tail, and readers wait on this list's monitor and take from the head.
     */
    private List<SelectionKey> pool = new LinkedList<SelectionKey>();

    /**
     * Returns the live list, not a copy, so readers can synchronize and wait on the same monitor
     * that processRequest and stop() notify.
     */
    public List<SelectionKey> getPool() {
        return pool;
    }

    /**
     * Started reader threads, kept so stop() can close the connection each one is currently
     * handling.
     */
    private Vector<Object> readervec = new Vector<Object>();  ///reader类列表

    private Vector<Object> writervec = new Vector<Object>();  ///writer类的列表

    //多路选择器
    private Selector selector;

    private ServerSocketChannel sschannel;

    private InetSocketAddress address;

    //对于TCP的长连接 ，这个客户端可以多次通过 这个sc来发请求
    private SocketChannel sc;

    /** NioSocket 参数       */
    private INNioParameter	para = initCfgData();

    /**
     * Called from the field initializer of para, which runs before the constructor body and before
     * any subclass field initializers, so an implementation must not depend on subclass instance
     * fields; if it throws, construction fails.
     */
    protected abstract INNioParameter initCfgData() throws EsbException;

    /**
     * Construction
     *
     * @throws EsbException
     */
    public BaseNNioServer() throws EsbException {
        try {
            selector = Selector.open();
            sschannel = ServerSocketChannel.open();
            // The channel must be non-blocking before it is registered with a selector, otherwise
            // register throws.
            sschannel.configureBlocking(false); //设置非阻塞状态

            Log.getInstance().stdDebug("Server listening on port: " + para.getServerPort());
            address = new InetSocketAddress(  para.getServerPort());
            ServerSocket ss = sschannel.socket();
            // Binding can fail, for example when the port is already in use; the catch below
            // closes what was opened and wraps the cause as E000A705.
            ss.bind(address);
            /** 对Selector注册接受事件,此类相当于一个线程池，所有的接受事件都因此类而起，
             *  再由此类派发给Reader线程去处理 */
            sschannel.register(selector, SelectionKey.OP_ACCEPT);
        } catch (Exception e) {
            Log.getInstance().stdError(e);
            // Closes whatever was opened before the failure; closeServerChannels null-checks both
            // resources.
            closeServerChannels();
            throw new EsbException("E000A705", e);
        }
    }

    /**
     * 关闭监听通道和多路选择器
     */
    private void closeServerChannels() {
        // Each close has its own try, so a failure closing the channel still lets the selector be
        // closed.
        try {
            if (sschannel != null) {
                sschannel.close();
            }
        } catch (Exception e) {
            Log.getInstance().stdError(e);
        }
        try {
            if (selector != null) {
                selector.close();
            }
        } catch (Exception e) {
            Log.getInstance().stdError(e);
        }
    }

    /**
     * 启动读写线程，并在多路选择器上分发IO事件
     */
    @SuppressWarnings("unchecked")
    public void run() {
        Log.getInstance().stdDebug("Server started ...");
        // Status 2 keeps the select loop below running; stop() sets it to 0.
        setStatus(2);
        /**
         * 启动接受响应请求的客户端个数
         */
        for (int i = 0; i < (para.getReaderNum() ); i++) {
            Log.getInstance().stdDebug(LOG_PREFIX + " reader classname: " + para.getReaderClassName());
            Object instance =  null;
            try {
                Class cls = Class.forName(para.getReaderClassName());
                instance = cls.newInstance();
            } catch (Exception e) {
                Log.getInstance().stdError(e);
            }
            if (instance != null) {
                Thread r = (Thread) instance;
                // Daemon threads do not keep the JVM alive after the server thread ends.
                r.setDaemon(true);
                r.start();
                readervec.add(r);
            }
        }

        /**
         * 启动反馈响应给客户端的线程
         */
        for (int i = 0; i < (para.getWriterNum() ); i++) {
            Log.getInstance().stdDebug(LOG_PREFIX + " writer classname: " + para.getWriterClassName());
            Object instance =  null;
            try {
                Class cls = Class.forName(para.getWriterClassName());
                instance = cls.newInstance();
            } catch (Exception e) {
                Log.getInstance().stdError(e);
            }
            if (instance != null) {
                Thread w = (Thread) instance;
                w.setDaemon(true);
                w.start();
                writervec.add(w);
            }
        }

        /**
         * 在多路选择器注册IO事件
         */
        while (2 == getStatus()) {
            try {
                int num = 0;
                // Returns 0 when woken by processReadRequest's wakeup(). rpool is drained after
                // every select, so returned channels are registered again under steady traffic too.
                num =  selector.select(); //阻塞直到有事件就绪或被唤醒
                // Runs on the selector thread after select returns, because registering a channel
                // from another thread would block while a select is in progress.
                addRegister();
                // A wakeup with no ready keys returns 0, so only the re-registration above is done
                // this round.
                if (num > 0) { //当有事件时候
                    Set<SelectionKey> selectedKeys = selector.selectedKeys();
                    // 返回发生事件的 事件集合
                    Iterator<SelectionKey> it = selectedKeys.iterator();
                    while (it.hasNext()) {
                        SelectionKey key = (SelectionKey) it.next();
                        // Removing the key from the selected set is required; otherwise it stays
                        // selected and is handled again on the next round.
                        it.remove(); //加入一个key分发出去(由其他类处理) 客户端连接请求
                        if ((key.readyOps() & SelectionKey.OP_ACCEPT) == SelectionKey.OP_ACCEPT) {
                            ServerSocketChannel ssc = (ServerSocketChannel) key.channel();
                            Log.getInstance().stdDebug("Accept the new connection");
                            sc = ssc.accept();
                            // 接受连接 建立连接
                            sc.configureBlocking(false);
                            // 将该sc设为非阻塞模式
                            Request request = new Request(sc);
                            // The Request attachment stays with the key and is carried over when
                            // addRegister registers the channel again.
                            sc.register(selector, SelectionKey.OP_READ, request);
                            //一个客户机连接事件
                        /** 此处注册的为读事件，当有数据可读时，由Reader线程处理 */

                        // 只要客户端有数据的时候 就会 唤醒select函数 ，这样这个key就到了这里，可以注册这个key , 然后这个注册过的key
                        // 对应的socketchannel(SC)    就可以接收各种事件 比如：读 写关闭 等
                        } else if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
                            Log.getInstance().stdDebug("process read message from connection");
                            // Cancelling stops the selector from reporting the same unread data
                            // again while a reader thread reads the channel; the channel only
                            // comes back through processReadRequest and addRegister.
                            key.cancel(); //取消该监听的事件,读取完成后再重新注册
                            processRequest(key);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged and the loop continues, so one failing connection does not
                // stop the server.
                Log.getInstance().stdError("Error occured in Server: " + e);
                Log.getInstance().stdError(e);
            }
        }
        // Reached once the status leaves 2; closes the listener and selector and then marks the
        // server stopped with status 0.
        closeServerChannels();
        Log.getInstance().stdInfo("Server stopped!");
        if (stopReason != null) {
            Log.getInstance().stdInfo("Servern stop reason is: " + stopReason);
        }
        setStatus(0);
    }

    /**
     * ReceiveServer线程在此处把该key交由Reader
     * @param key
     */
    public void processRequest(SelectionKey key) { //将有数据可读的key放入pool
        synchronized (pool) {
            // Appends at the tail while readers remove index 0, so keys are served in arrival
            // order.
            pool.add(pool.size(), key);
            // notifyAll wakes every waiting reader; only one gets this key and the others find the
            // list empty and wait again.
            pool.notifyAll(); //唤醒pool上等待线程，就是reader线程
        }
    }

    /**
     * 停止读写线程并关闭reader当前的连接
     */
    protected void stop() {
        // Both flags are static, so this stops every reader and writer thread in the JVM, not only
        // those started by this server.
        BaseNReader.askStop();
        BaseNWriter.askStop();
        setStatus(0);
        // Makes a blocked select return so the loop sees status 0.
        selector.wakeup();
        int j = readervec.size();
        for (int i = 0; i < j; i++) {
            try {
                BaseNReader r = (BaseNReader) readervec.get(i);
                // Closes the connection this reader is handling; a reader with no key in hand just
                // logs and returns.
                r.setStop();
            } catch (Exception ex) {
                Log.getInstance().stdError(ex);
            }
        }
        synchronized (pool) {
            // Wakes readers waiting on an empty pool so they see the cleared flag and return.
            pool.notifyAll();
        }
    }

    /**
     * 刷新参数
     */
    public void refresh() throws EsbException {

    }

    /**
     * 释放资源
     */
    public void release() {
        stop();
    }

    /**
     * 检查当前的状态
     *
     * @return BasicStatus 已停止时返回false状态，否则返回true状态
     */
    public IStatus checkStatus() throws EsbException {
        // Status 0 is reported as stopped; any other status counts as alive.
        if (getStatus() == 0) {
            return new BasicStatus(false, LOG_PREFIX + " is stopped normally!");
        } else {
            return new BasicStatus(true);
        }

    }

    /**
     * 补偿
     */
    public void compensate() throws EsbException {

    }

    /**
     * 将rpool中的通道重新注册读事件
     *
     */
    private void addRegister() {
        synchronized(rpool) {
            // Drains the whole queue each time; a channel that cannot be registered, for example
            // because it is already closed, is closed instead.
            while (!rpool.isEmpty()) {
                SelectionKey key = rpool.remove(0);
                SocketChannel  schannel = (SocketChannel)key.channel();
                try {
                    schannel.register(selector,SelectionKey.OP_READ, key.attachment());
                }catch(Exception e) {
                    try {
                        schannel.finishConnect();
                        schannel.close();
                        schannel.socket().close();
                    }catch(Exception ex) {
                        Log.getInstance().stdError(ex);
                    }
                }
            }
        }
    }

    /**
     * 将发送数据完成的通道放入队列中，在下一次select中再注册
     * @param key
     */
    public void processReadRequest(SelectionKey key) {
        synchronized(rpool) {
            // Called from writer threads after a persistent connection is answered.
            rpool.add(rpool.size(),key);
            rpool.notifyAll(); //唤醒
        }
        // The selector may be blocked in select with nothing else to report, so without this
        // wakeup the channel would wait for an unrelated event before being registered again.
        this.selector.wakeup();
    }

}
