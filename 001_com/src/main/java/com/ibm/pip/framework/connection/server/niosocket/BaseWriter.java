/*
 * A worker thread that takes ServiceResponse objects from the writer buffer and sends their bytes.
 * For synchronous connections the reply goes back on the client's own socket. That socket is then
 * closed for non-persistent connections, or switched to non-blocking and returned to the server's
 * selector through processReadRequest for persistent ones. For asynchronous connections the writer
 * opens its own socket to RemoteHost and RemotePort: a new one per message when non-persistent, or
 * one kept in client and reused while open when persistent. A failure closes the current socket
 * and passes the response to the subclass's handleWriteResponseException. The running flag is
 * static, so askStop ends every writer.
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
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.io.DataOutputStream;
import java.net.Socket;

abstract public class BaseWriter extends Thread implements IServerCon {
	/**
	 * 写缓存的实例，取得后用于处理响应的发送 .
	 */
	protected IMsgBuffer writerBuffer = null;

	/**
	 * 运行控制变量
	 */
	private static volatile boolean running = true;

	/**
	 * socket parameter
	 */
	protected NioParameter nioPara;

	/**
	 * 当前连接的Socket
	 */
	private Socket client = null;

	/**
	 * Used only to hand persistent synchronous connections back to the selector.
	 */
	private BaseNioServer server = null;

	/**
	 * Used by the server's reflective fallback; nioPara, writerBuffer and server stay null here.
	 */
	public BaseWriter() throws EsbException {
	}

	public BaseWriter(NioParameter para) throws EsbException {
		this.nioPara = para;
		this.writerBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(this.nioPara
				.getWriterBuffer());
		// Same ConfigManager lookup as the reader; the registered object must be a BaseNioServer.
		server = (BaseNioServer) ConfigManager.getInstance().get(this.nioPara.getClassInstance());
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

	/**
	 * 停止本模块的处理进程
	 * 
	 * @return void
	 */
	public static void askStop() {
		setRunning(false);
	}

	public void run() {
		ServiceResponse servResponse = null;
		// running is checked only between messages, so a writer blocked in get stops only after
		// get returns.
		while (running) {
			try {
				servResponse = (ServiceResponse) this.writerBuffer.get();
				// Empty responses are skipped without closing any socket.
				if (servResponse == null || servResponse.getResponse() == null) {
					continue;
				}
				try {
					// 同步写数据
					if (servResponse.getSC().getSynchroFlag() == NioSocketConnection.SYNCHRONIZED_CONNECTION) {
						if (servResponse.getSC().getConTypeFlag() == NioSocketConnection.NON_PERSISTENT_CONNECTION) {
							client = servResponse.getSC().getSc().socket();
							// 相应时间
							if (this.nioPara.getClientTimeOut() >= 0) {
								// SO_TIMEOUT bounds reads only, not writes; 0 means no limit.
								client.setSoTimeout(this.nioPara.getClientTimeOut());
							}
							write(servResponse.getResponse(), client);
							// 关闭当前的Socket，不等待
							stopSC();
							client = null;
						}
						else if (servResponse.getSC().getConTypeFlag() == NioSocketConnection.PERSISTENT_CONNECTION) {
							client = servResponse.getSC().getSc().socket();
							// 相应时间
							if (this.nioPara.getClientTimeOut() >= 0) {
								client.setSoTimeout(this.nioPara.getClientTimeOut());
							}
							// 回写回复
							write(servResponse.getResponse(), client);
							// 清空Socket，改当前channel为非阻塞的
							try {
								// The channel must be non-blocking before it is registered again.
								// If this fails, addRegister's register call throws and that
								// method closes the channel.
								servResponse.getSC().getSc().configureBlocking(false);
							}
							catch (Exception e1) {
								Log.getInstance().stdError(e1);
							}
							server.processReadRequest(servResponse.getSC().getKey());
							client = null;
						}
						// Skips the async branch; a synchronous response with any other connection
						// type is dropped without a reply.
						continue;
					}
					// 异步写数据
					if (servResponse.getSC().getSynchroFlag() == NioSocketConnection.NON_SYNCHRONIZED_CONNECTION) {
						// 主动连接
						if (servResponse.getSC().getConTypeFlag() == NioSocketConnection.NON_PERSISTENT_CONNECTION) {
							try {
								Log.getInstance().stdDebug(
										"attemp to connect to socket server " + this.nioPara.getRemoteHost()
												+ "(" + this.nioPara.getRemotePort() + ")");
								// A non-persistent async reply opens a new outbound connection per
								// message and closes it after writing.
								client = new Socket(this.nioPara.getRemoteHost(),
										this.nioPara.getRemotePort());// 获取该连接
								Log.getInstance().stdDebug(
										"connected to socket server " + this.nioPara.getRemoteHost() + " "
												+ this.nioPara.getRemotePort());
							}
							catch (Exception e) { // 需要考虑放那次异常的回收处理
								Log.getInstance().stdError(
										"failed to connect to current socket " + this.nioPara.getRemoteHost() + "("
												+ this.nioPara.getRemotePort() + ") is invalid!");
								if (servResponse.getResponse() != null) {
									PublicPrint.printBufferString(null, servResponse.getResponse());
								}
								// Thrown into the catch below, which runs stopSC and
								// handleWriteResponseException.
								throw new EsbException(e);
							}
							write(servResponse.getResponse(), client);
							stopSC();
							client = null;
							continue;
						}
						// 长连接，连接不存在或已关闭时重新建立
						if (servResponse.getSC().getConTypeFlag() == NioSocketConnection.PERSISTENT_CONNECTION) {
							// isClosed reflects only a local close. A socket the peer dropped is
							// found only when write fails; the catch then calls stopSC and nulls
							// client, so the next message reconnects.
							if ((client == null) || client.isClosed()) {
								try {
									Log.getInstance().stdDebug(
											"attemp to connect to socket server " + this.nioPara.getRemoteHost()
													+ "(" + this.nioPara.getRemotePort() + ")");
									client = new Socket(this.nioPara.getRemoteHost(),
											this.nioPara.getRemotePort());// 获取该连接
									Log.getInstance().stdDebug(
											"connected to socket server " + this.nioPara.getRemoteHost() + " "
													+ this.nioPara.getRemotePort());
								}
								catch (Exception e) { // 需要考虑放那次异常的回收处理
									Log.getInstance().stdError(
											"failed to connect to current socket " + this.nioPara.getRemoteHost()
													+ "(" + this.nioPara.getRemotePort() + ") is invalid!");
									if (servResponse.getResponse() != null) {
										PublicPrint.printBufferString(null, servResponse.getResponse());
									}
									throw new EsbException(e);
								}
							}
							// The outbound socket stays open for later messages.
							write(servResponse.getResponse(), client);
						}
						continue;
					}
					Log.getInstance().stdWarn("不可能到达的程序逻辑 ");
				}
				catch (Exception ex) {
					Log.getInstance().stdError("Error occured in Writer: ");
					Log.getInstance().stdError(ex);
					ex.printStackTrace();
					// 当Socket 读数据的时候后，又发发生错误后，需要强制关闭当前Socket，Socket为同步模式，不存在等待超时的问题
					stopSC();
					Log.getInstance().stdError("Error occured in Writer: ");
					Log.getInstance().stdError(ex);
					handleWriteResponseException(servResponse);
				}
			}
			catch (Exception e) {
				// Errors outside the send step, such as from the buffer's get or a
				// non-ServiceResponse item, are silently skipped.
				continue;
			}
		}
	} // end OF RUN

	// ------------------------------------------------------------------
	// Start of IServerCon Interface......
	// ------------------------------------------------------------------

	public void handleReadRequestException(ServiceRequest servReq) {
	}

	public abstract void handleWriteResponseException(ServiceResponse servResponse);

	/**
	 * * 如果当前Socket连接未关闭，则关闭该连接 .
	 */
	protected synchronized void stopSC() {
		// Synchronized and idempotent; nulling client forces a fresh connection for the next async
		// persistent message.
		if (client != null && !client.isClosed()) {
			Log.getInstance().stdDebug("BaseWriter stopSC");
			try {
				Log.getInstance().stdDebug(
						"Server client-con Close " + client.getRemoteSocketAddress());
				client.close();
			}
			catch (Exception ex1) {
				Log.getInstance().stdError(ex1);
			}
			client = null;
		}
		else {
			Log.getInstance().stdDebug("BaseWriter client is null or closed");
		}
	}

	/*
	 * 把当前响应写入到套接字中 .
	 */
	protected void write(byte[] response, Socket client) throws Exception {
		// Returns without an exception, so the caller proceeds as if the send succeeded.
		if ((response == null) || (client == null)) {
			Log.getInstance().stdDebug("Socket response or client is null");
			return;
		}
		try {
			// An exception while logging is rethrown as a send failure.
			if (Log.getInstance().isDebugEnabled()) {
				Log.getInstance().stdDebug(
						"attemp to connect to socket server " + client.getRemoteSocketAddress());
				Log.getInstance().stdDebug("发送数据的长度 = " + response.length);
				PublicPrint.printBuffer(null, response, response.length);
				PublicPrint.printBufferString(null, response);
			}
		}
		catch (Exception e) {
			Log.getInstance().stdError(
					"failed to connect to current socket " + client.getRemoteSocketAddress()
							+ " is invalid!");
			throw e;
		}
		DataOutputStream out = null;
		try {
			// The stream is not closed, because closing a socket's output stream closes the socket
			// and would end persistent connections.
			out = new DataOutputStream(client.getOutputStream());
			out.write(response);
			out.flush();
		}
		catch (Exception e) {
			Log.getInstance().stdError(
					"failed to send response to socket client. IP(port): "
							+ client.getRemoteSocketAddress());
			throw e;
		}
		finally {
			out = null;
		}
		Log.getInstance().stdDebug("Send message successfully !");
	}
}
