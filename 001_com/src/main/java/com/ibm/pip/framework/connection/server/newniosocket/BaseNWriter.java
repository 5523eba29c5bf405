/*
 * Writer threads that take service responses from the send buffer and write them back to clients.
 * Each writer finds its server in ConfigManager by the configured instance name and uses it to
 * return persistent connections to the selector. A response is written only for a synchronous
 * connection: a short connection is closed after the write, and a persistent one is put back in
 * non-blocking mode and passed to processReadRequest so it can be read again. The static running
 * flag is shared by every writer, so askStop stops them all.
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
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.io.DataOutputStream;
import java.net.Socket;

/**
 * 从发送缓冲区取出服务响应，回写给客户端
 *
 */
public abstract class BaseNWriter extends Thread implements IServerCon
{
    
    /** 缓存Buffer，存放服务响应数据 */
    protected IMsgBuffer sendBuffer = null;
    /** 线程运行状态标识 */
    private static boolean running = true;
    /** 客户的Socket */
    private Socket client = null;
    
    /**
     * Used only to hand served persistent connections back through processReadRequest.
     */
    private BaseNNioServer server  = null;
    
    /** NioSocket 参数 */
    private INNioParameter para = initCfgData();

    public BaseNWriter() throws EsbException{
    	server = (BaseNNioServer)ConfigManager.getInstance().get(para.getClassInstance());
		sendBuffer = AbstractMsgReceiveSend
				.getMsgBufferInstance(para.getMsgSendBufferInstance());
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
     * 重置静态变量运行状态
     *
     * @param b 状态值
     */
    public static void setRunning(boolean b)
    {
        running = b;
    }

    /**
     * 线程停止，即转为false
     */
    public static void askStop()
    {
        setRunning(false);
    }

    /**
     * 线程运行
     */
    public void run()
    {            
    	ServiceResponse servResponse = null;        
        while(running){
        	try{    
        		servResponse = (ServiceResponse)sendBuffer.get();
				// Responses that are null or carry no bytes are skipped.
				if (servResponse != null && servResponse.getResponse() != null) {
					try 
					{
						//如果是同步线程 直接回写      
						if(servResponse.getSC().getSynchroFlag() == NioSocketConnection.SYNCHRONIZED_CONNECTION){
							if (servResponse.getSC().getConTypeFlag() == NioSocketConnection.NON_PERSISTENT_CONNECTION) { //短连接
								client = servResponse.getSC().getSc().socket();
							 	// The client field must be set before write and stopSC, since
							 	// stopSC closes whatever socket this field holds.
							 	client.setSoTimeout(para.getClientTimeOut());
								write(servResponse.getResponse(), client);
								// 单个客户端发送完信息后，Server端发送Close
								stopSC();
								// Cleared so a later error on another response does not close this
								// already closed socket.
								client = null;
							} else if (servResponse.getSC().getConTypeFlag() == NioSocketConnection.PERSISTENT_CONNECTION){    //长连接
								client = servResponse.getSC().getSc().socket();
								client.setSoTimeout(para.getClientTimeOut());
								write(servResponse.getResponse(), client);
								/** 长连接不断开 在此继续等待请求 */
								client = null;
								//将连接注册读事件
								try{
								    // The channel must be non-blocking before the server registers
								    // it with its selector again.
								    servResponse.getSC().getSc().configureBlocking(false);  
								}catch(Exception e1){
									Log.getInstance().stdError(e1);
								}
								// The key goes to rpool and the selector is woken, so the next
								// request on this connection reaches a reader.
								server.processReadRequest(servResponse.getSC().getKey());							
							}					
						}else{
							// Asynchronous responses are logged here and not written.
							Log.getInstance().stdWarn("不可能到达的程序逻辑 ");
						}	
					}catch (Exception ex) { 
						// Closes the socket only if client was already assigned for this response;
						// if the failure came earlier, client is null and stopSC just returns.
						stopSC();
						Log.getInstance().stdError("Error occured in Writer: ");
						Log.getInstance().stdError(ex); //异常处理
						handleWriteResponseException(servResponse);
					} 
				}
        	}catch(Exception e){
        		
        	}
        }
    }
    
    /**
     * 关闭Socket连接
     */
    protected synchronized void stopSC(){
		// Null or already closed sockets are skipped, so repeated calls are harmless.
		if (client == null || client.isClosed()) {
			Log.getInstance().stdDebug("BaseWriter client is null or closed");
			return;
		}
		Log.getInstance().stdDebug("BaseWriter stopSC");
    	try{
			Log.getInstance().stdDebug("Server client-con Close " + client.getRemoteSocketAddress());
			// Linger off, so close ends the connection normally and queued data is still sent.
			client.setSoLinger(false, 0);
			client.close();
    	}catch(Exception ex){
    	  Log.getInstance().stdError(ex);	
    	}
		client = null;
    }    
    
    /**
     * 发送SERVER端响应消息
     * @param response 响应消息
     * @param client 客户的Socket
     */
    protected void write(byte[] response, Socket client)
            throws Exception {
        // A null response or socket returns without writing and is not treated as an error.
        if (response == null || client == null) {
            Log.getInstance().stdDebug("Socket response or client is null"); //为正常处理，非错误
            return;
        }
        DataOutputStream out = null;        
        try {
            Log.getInstance().stdDebug("attemp to connect to socket server " + client.getRemoteSocketAddress());
            Log.getInstance().stdDebug("发送数据的长度 = " + response.length);
            // Logs the outgoing bytes before sending.
            PublicPrint.printBufferString(null, response);
        } catch (Exception e) {
            Log.getInstance().stdError("failed to connect to current socket " 
                    + client.getRemoteSocketAddress() + " is invalid!");  
            throw e;
        }
        try {
            // The stream is not closed, because closing a socket's output stream closes the
            // socket, which would end persistent connections.
            out = new DataOutputStream(client.getOutputStream());
            out.write(response);
            out.flush();
        } catch (Exception e) {
            Log.getInstance().stdError("failed to send response to socket client. IP(port): "
                    + client.getRemoteSocketAddress());
            throw e;
        }finally{
            out = null;
        }       
        Log.getInstance().stdDebug("Send message successfully !");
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
