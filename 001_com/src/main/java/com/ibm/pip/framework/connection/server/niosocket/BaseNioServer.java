/*
 * Runs a non-blocking accept loop and hands readable connections to reader threads. The
 * constructor reads settings through the abstract initCfgData, then opens a selector and a server
 * channel bound to the configured port and registered for accepts. run starts the reader and
 * writer threads by reflection, then loops while status is 2. Each pass selects, re-registers keys
 * that writers returned, accepts new clients for OP_READ, and cancels readable keys before
 * appending them to pool, where readers wait. Writers return persistent synchronous connections
 * through processReadRequest, which queues the key in rpool and wakes the selector. stop sets
 * status 0 so the loop ends and closes the channels.
 */
package com.ibm.pip.framework.connection.server.niosocket;

import com.ibm.pip.adapter.connection.nioserver.NioParameter;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.para.niosocket.Request;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.lang.reflect.Constructor;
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

abstract public class BaseNioServer extends AbstractMultiThread implements
    IConfigurable
{

  private static String LOG_PREFIX = "BaseNioServer";

  /**
   * Keys handed back by writers after a reply, waiting to be registered again; guarded by its own
   * monitor and drained only on the selector thread.
   */
  private List<SelectionKey> rpool = new LinkedList<SelectionKey>();

  /**
   * Readable keys queued for reader threads, which obtain this same list through getPool and wait
   * on its monitor.
   */
  private List<SelectionKey> pool = new LinkedList<SelectionKey>();

  /**
   * Returns the live list, so callers must synchronize on it.
   */
  public List<SelectionKey> getPool() {
    return pool;
  }

  private Vector<Object> readervec = new Vector<Object>();

  private Vector<Object> writervec = new Vector<Object>();

  private Selector selector;

  private ServerSocketChannel sschannel;

  private InetSocketAddress address;

  private SocketChannel sc;

  protected String prefix = null;

  private INioParameter para;

  /**
   * Called from the constructor before any channel is opened; the result must supply port, thread
   * counts and class names.
   */
  protected abstract INioParameter initCfgData(String para) throws EsbException;

  public BaseNioServer(String prefix) throws EsbException {
    this.prefix = prefix;
    this.para = initCfgData(prefix);
    try {
      // 初始化channel
      selector = Selector.open();
      sschannel = ServerSocketChannel.open();
      // A channel must be non-blocking before it can be registered with a selector.
      sschannel.configureBlocking(false);
      Log.getInstance().stdDebug("Server listening on port: " + para.getServerPort());
      address = new InetSocketAddress(para.getServerPort());
      ServerSocket ss = sschannel.socket();
      ss.bind(address);
      sschannel.register(this.selector, SelectionKey.OP_ACCEPT);
    }
    catch (Exception e) {
      // Whatever was opened is closed before rethrowing, so a failed constructor leaves no bound
      // port.
      Log.getInstance().stdError(e);
      closeChannels();
      throw new EsbException("E000A705", e);
    }
  }

  public void run() {
    Log.getInstance().stdDebug("Server started ...");
    // Status 2 keeps the select loop running; stop sets it to 0.
    setStatus(2);
    // 创建读写线程
    for (int i = 0; i < para.getReaderNum(); i++) {
      Log.getInstance().stdDebug(
          LOG_PREFIX + " reader classname: " + this.para.getReaderClassName());
      Object reader = null;
      
      Constructor<?> con=null;
      try {
        try{
          // A lookup failure is swallowed so con stays null and the no-argument constructor is
          // tried instead.
          con = Class.forName(this.para.getReaderClassName()).getConstructor(NioParameter.class);
        } catch(Exception e){}
        if(con!=null){
          reader = con.newInstance(this.para);
        } else {
          reader = Class.forName(this.para.getReaderClassName()).newInstance();
        }
      }
      catch (Exception e) {
        // A class that cannot be created is skipped, so fewer threads than ReaderNum may start.
        Log.getInstance().stdError(e);
        continue;
      }
      // The loaded class must extend Thread; the cast sits outside the try.
      Thread r = (Thread) reader;
      // Daemon threads do not keep the JVM alive after the server thread ends.
      r.setDaemon(true);
      r.start();
      readervec.add(r);
    }
    for (int i = 0; i < para.getWriterNum(); i++) {
      Log.getInstance().stdDebug(
          LOG_PREFIX + " writer classname: " + para.getWriterClassName());
      Object writer = null;
      try {
        Constructor<?> con=null;
        try{
          con = Class.forName(this.para.getWriterClassName()).getConstructor(NioParameter.class);
        } catch(Exception e){}
        if(con!=null){
          writer = con.newInstance(this.para);
        } else {
          writer = Class.forName(this.para.getWriterClassName()).newInstance();
        }
      }
      catch (Exception e) {
        Log.getInstance().stdError(e);
        continue;
      }

      Thread w = (Thread) writer;
      w.setDaemon(true);
      w.start();
      writervec.add(w);

    }
    while (2 == getStatus()) {
      try {
        int num = 0;
        if (this.para.getServerTimeOut() >= 0) {
          num = selector.select(this.para.getServerTimeOut());
        }
        else {
          num = selector.select();
        }

        // Returned keys are re-registered on every pass. Their cancelled keys left the selector in
        // this select, and the wakeup in processReadRequest makes a blocked select return for this.
        addRegister();
        // / 查看是否有事件触发
        if (num > 0) {
          // 获得发生指定I/O操作的通道 关键码 的已选集
          Set<SelectionKey> selectedKeys = selector.selectedKeys();
          Iterator<SelectionKey> it = selectedKeys.iterator();

          while (it.hasNext()) {
            SelectionKey key = (SelectionKey) it.next();
            it.remove(); /*
             * 每次在处理一个 key 后，把该key从已选取的key列表中移除，Selector不会自动把处理过的Key从selectedKeys中清除
             */
            // 准备连接
            if ((key.readyOps() & SelectionKey.OP_ACCEPT) == SelectionKey.OP_ACCEPT) {
              ServerSocketChannel ssc = (ServerSocketChannel) key.channel();
              Log.getInstance().stdDebug("Accept the new connection");
              sc = ssc.accept();
              sc.configureBlocking(false);
              Request request = new Request(sc);
              // The Request attachment travels with the channel; addRegister copies
              // key.attachment() on every later registration.
              sc.register(selector, SelectionKey.OP_READ, request);
            }
            // 执行读操作
            else if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
              Log.getInstance().stdDebug("process read message from connection");
              // Cancelling lets the reader switch the channel to blocking mode, which a registered
              // channel refuses. It also stops the selector from reporting the channel again while
              // a reader owns it.
              key.cancel(); // 因为在多线程处理
              this.processRequest(key);
            }
          }// while
        }
      }
      catch (Exception e) {
        // An error aborts only the current pass; the loop keeps running while status is 2.
        Log.getInstance().stdError("Error occured in Server: " + e);
        Log.getInstance().stdError(e);
      }

    }

    Log.getInstance().stdInfo("Server stopped!");
    if (this.stopReason != null) {
      Log.getInstance().stdInfo("Servern stop reason is: " + this.stopReason);
    }
    closeChannels();
    setStatus(0);
  }

  /**
   * Each close has its own try, so a failure on the channel still lets the selector close. The
   * null checks cover a constructor that failed midway.
   */
  private void closeChannels() {
    try {
      if (sschannel != null) {
        sschannel.close();
      }
    }
    catch (Exception e) {
      Log.getInstance().stdError(e);
    }
    try {
      if (selector != null) {
        selector.close();
      }
    }
    catch (Exception e) {
      Log.getInstance().stdError(e);
    }
  }

  /**
   * Appends at the tail and wakes all waiting readers; readers take from index 0, so keys are
   * served first in, first out.
   */
  public void processRequest(SelectionKey key) {
    synchronized (pool) {
      pool.add(pool.size(), key);
      pool.notifyAll();
    }
  }

  /**
   * * 停止该服务类。 * 调用读，写缓冲停止的方法 . * 调用自己停止的方法 .
   */
  protected void stop() {
    // The running flags are static, so this stops every reader and writer in the JVM, not only
    // this server's.
    BaseReader.askStop();
    BaseWriter.askStop();
    int j = readervec.size();
    for (int i = 0; i < j; i++) {
      try {
        ((BaseReader) readervec.get(i)).setStop();
      }
      catch (Exception ex) {
        Log.getInstance().stdError(ex);
      }
    }
    synchronized (this.pool) {
      // Wakes readers blocked on pool so they see running false and return.
      this.pool.notifyAll();
    }
    setStatus(0);
    // Makes a select blocked without a timeout return, so the loop rechecks its status.
    this.selector.wakeup();

  }

  public void refresh() throws EsbException {
  }

  public void release() {
    stop();
  }

  public IStatus checkStatus() throws EsbException {
    // Only status 0 is reported as down; any other value, including before run starts, counts as
    // healthy.
    if (getStatus() == 0) {
      return new BasicStatus(false, LOG_PREFIX + " is stopped normally!");
    }
    return new BasicStatus(true);
  }

  public void compensate() throws EsbException {
  }

  /**
   * Registering from another thread can block while select is in progress, so writers queue keys
   * and this thread registers them after select returns.
   */
  private void addRegister() {
    synchronized (rpool) {
      while (!rpool.isEmpty()) {
        SelectionKey key = rpool.remove(0);
        SocketChannel schannel = (SocketChannel) key.channel();
        try {
          schannel.register(this.selector, SelectionKey.OP_READ, key.attachment());
        }
        catch (Exception e) {
          // If registration fails, for example because the channel was left in blocking mode, the
          // channel is closed instead of being watched again.
          try {
            schannel.finishConnect();
            schannel.close();
            schannel.socket().close();
          }
          catch (Exception ex) {
            Log.getInstance().stdError(ex);
          }
        }
      }
    }
  }

  public void processReadRequest(SelectionKey key) {
    synchronized (rpool) {
      rpool.add(rpool.size(), key);
      rpool.notifyAll();
    }
    // Without the wakeup, a select with no timeout would keep the returned channel unwatched until
    // some other event arrives.
    this.selector.wakeup();
  }
}
