/*
 * A worker thread that takes readable keys from the server's shared pool and reads one or more
 * requests from each channel. The constructor finds the server through ConfigManager by
 * ClassInstance, shares its pool and gets the read buffer. run waits on the pool, removes the
 * first key and calls read(key). That method switches the channel to blocking mode, wraps it in a
 * NioSocketConnection chosen by ConType and calls the subclass's read(servReq, para) to fill each
 * request. Filled requests go into readBuffer. The running flag is static, so askStop ends every
 * reader.
 */
package com.ibm.pip.framework.connection.server.niosocket;

import com.ibm.pip.adapter.connection.nioserver.NioParameter;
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

abstract public class BaseReader extends Thread implements IServerCon {
	
	/**
	 * 池
	 */
	private List<SelectionKey> pool = null;

	/**
	 * 运行控制变量
	 */
	private static volatile boolean running = true;

	/**
	 * Key currently being read; set under the pool lock and cleared in run's finally, so setStop
	 * only closes a channel this reader still holds.
	 */
	private SelectionKey key = null;

	private BaseNioServer server = null;

	/**
	 * socket parameter
	 */
	protected NioParameter para;

	/**
	 * 缓存管理
	 */
	protected IMsgBuffer readBuffer = null;

	/**
	 * Used by the server's reflective fallback; pool, para and readBuffer stay null here.
	 */
	public BaseReader() throws EsbException {

	}

	/**
	 * Socket方式的命令分发类构造函数. 从该参数中获取处理的命令特征代码，之后根据需要构造参数，即协议数据。 同时获取缓存的实例，为后续存放数据作准备。
	 * 
	 * @param para
	 *          NioParameter
	 * @throws EsbException
	 */
	public BaseReader(NioParameter para) throws EsbException {
		this.para = para;
		// The registered object must be a BaseNioServer.
		server = (BaseNioServer) ConfigManager.getInstance().get(this.para.getClassInstance());
		pool = server.getPool();

		/* 缓存的初始化 */
		this.readBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(this.para.getReaderBuffer());

	}

	/**
	 * 设置处理类的运行标志.
	 * 
	 * @param b
	 *          boolean
	 */
	public static void setRunning(boolean b) {
		running = b;
	}

	/*
	 * 关闭当前连接 .
	 */
	protected synchronized void setStop() {
		// A null key means no connection is in hand, so there is nothing to close.
		if (key == null) {
			Log.getInstance().stdDebug("BaseReader key is null");
		}
		else {
			Log.getInstance().stdDebug("BaseReader setStop");
			SocketChannel sc = (SocketChannel) key.channel();
			try {
				if (sc != null) {
					Log.getInstance().stdDebug(
							"Server client-con Close " + sc.socket().getRemoteSocketAddress());
					// Linger on with timeout 0 makes close reset the connection at once and
					// discard unsent data.
					sc.socket().setSoLinger(true, 0);
					sc.socket().close();
					sc.close();
				}
			}
			catch (Exception ex) {
				Log.getInstance().stdError(ex);
			}
			// Clearing the key makes repeated calls no-ops; the method is synchronized because
			// server.stop calls it from another thread.
			key = null;
		}
	}

	/**
	 * 停止本模块的处理进程
	 * 
	 * @return void
	 */
	public static void askStop() {
		setRunning(false);
	}

	public void run() {
		while (running) {
			try {
				// 加锁
				synchronized (this.pool) {
					// The loop covers spurious wakeups and other readers taking the key first.
					// running is checked after every wakeup so stop's notifyAll ends the thread.
					while (this.pool.isEmpty()) {
						this.pool.wait();
						if (!running) {
							return;
						}
					}
					this.key = this.pool.remove(0);
				}

				read(this.key);

			}
			catch (Exception e) {
				Log.getInstance().stdError(e);
			}
			finally {
				this.key = null;
			}
		}
	}

	/**************************************************************************
	 * <pre>
	 * 读取协议交易数据的方法 .
	 * 按照数据流读取数据
	 * 判断数据流数据
	 * 继承该方法后，调用此方法处理具体的命令实现 .
	 * </pre>
	 **************************************************************************/
	abstract public void read(ServiceRequest servReq, NioParameter para) throws Exception;

	/**
	 * Drives one connection: the async modes loop over requests on persistent channels, and the
	 * sync modes read exactly one request and leave the reply to a writer.
	 */
	public void read(SelectionKey key) {
		try {    // 创建请求对象
			ServiceRequest servReq = null;
			// 得到线程对应的套接字通道
			SocketChannel sc = (SocketChannel) key.channel();
			try {
				// 改当前channel为阻塞的，使用Socket的IO逻辑处理
				sc.configureBlocking(true);
			}
			catch (Exception e1) {
				Log.getInstance().stdError(e1);
			}
			NioSocketConnection niosc = null;
			// 判断通道类型 .
			switch (this.para.getConType()) {
			case NioSocketConnection.SYNC_NON_PERSISTENT_CONNECTION:
				niosc = new NioSocketConnection(sc, key, NioSocketConnection.NON_PERSISTENT_CONNECTION, NioSocketConnection.SYNCHRONIZED_CONNECTION);
				break;
			case NioSocketConnection.SYNC_PERSISTENT_CONNECTION:
				niosc = new NioSocketConnection(sc, key, NioSocketConnection.PERSISTENT_CONNECTION, NioSocketConnection.SYNCHRONIZED_CONNECTION);
				break;
			case NioSocketConnection.ASYNC_NON_PERSISTENT_CONNECTION:
				niosc = new NioSocketConnection(sc, key, NioSocketConnection.NON_PERSISTENT_CONNECTION, NioSocketConnection.NON_SYNCHRONIZED_CONNECTION);
				break;
			case NioSocketConnection.ASYNC_PERSISTENT_CONNECTION:
				niosc = new NioSocketConnection(sc, key, NioSocketConnection.PERSISTENT_CONNECTION, NioSocketConnection.NON_SYNCHRONIZED_CONNECTION);
				break;
			default:
				// The channel is left open and unregistered in this case.
				Log.getInstance().stdError("This connection is not supported: " + this.para.getConType());
				return;
			}
			// 异步
			if (niosc.getSynchroFlag() == NioSocketConnection.NON_SYNCHRONIZED_CONNECTION) {
				// 长连接循环，直至定制的读取一条上送请求 .
				while (true) {
					// A fresh request object per message; on an async persistent connection this
					// loop keeps reading until the subclass read throws.
					servReq = new ServiceRequest();
					servReq.setSC(niosc);
					try { // 接收消息
						// 读取消息 处理异常
						read(servReq, this.para);
						if (servReq.getRequest() == null) {
							if (servReq.getSC().getConTypeFlag() == NioSocketConnection.PERSISTENT_CONNECTION) {
								// An empty read on a persistent connection is ignored and reading
								// continues on the same channel.
								continue;
							}
							setStop();
							return;
						}
						// 长连接不需要
						if (servReq.getSC().getConTypeFlag() == NioSocketConnection.NON_PERSISTENT_CONNECTION) {
							// An async non-persistent channel is closed right after its single
							// request, before the request is buffered. A writer then replies over
							// its own outbound socket, not this channel.
							setStop();
						}
					}
					catch (Exception e) {
						// The channel is closed first; the subclass handler then gets the partly
						// filled request.
						setStop();
						Log.getInstance().stdWarn("Error occured in Reader: ");
						Log.getInstance().stdWarn(e);
						handleReadRequestException(servReq);
						return;
					}
					// 写入缓冲区
					readBuffer.put(servReq);
					if (servReq.getSC().getConTypeFlag() == NioSocketConnection.NON_PERSISTENT_CONNECTION) {
						return;
					}
				}
			}// if A
			else {
				// 同步执行
				if (niosc.getSynchroFlag() == NioSocketConnection.SYNCHRONIZED_CONNECTION) {
					// 创建接收对象
					servReq = new ServiceRequest();
					// The channel stays open after the read so a writer can reply on it. For
					// persistent connections the writer then hands the key back for
					// re-registration.
					servReq.setSC(niosc);
					try {
						// 读取消息
						read(servReq, this.para);
						if (servReq.getRequest() == null) {
							setStop();
							return;
						}
					}
					catch (Exception e) {
						setStop();
						Log.getInstance().stdWarn("Error occured in Reader: ");
						Log.getInstance().stdWarn(e);
						handleReadRequestException(servReq);
						return;
					}
					// 写入缓冲区
					readBuffer.put(servReq);
				}
				else {
					// Reached only if getSynchroFlag returns neither constant.
					Log.getInstance().stdWarn("不可能到达的程序逻辑 ");
				}
			}
		}
		catch (Exception e) {
			// Catches failures before a request loop starts, such as building the
			// NioSocketConnection; the channel is not closed here.
			Log.getInstance().stdWarn("Error occured in Reader: ");
			Log.getInstance().stdWarn(e);
			return;
		}
	}

	// ------------------------------------------------------------------
	// Start of IServerCon Interface......
	// ------------------------------------------------------------------
	public abstract void handleReadRequestException(ServiceRequest servReq);

	/**
	 * Readers never send responses, so this is a no-op.
	 */
	public void handleWriteResponseException(ServiceResponse servResponse) {
	}

}
