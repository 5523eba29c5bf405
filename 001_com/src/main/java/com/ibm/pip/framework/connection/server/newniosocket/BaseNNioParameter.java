package com.ibm.pip.framework.connection.server.newniosocket;

import com.ibm.pip.framework.exception.EsbException;

/**
 * 一个抽象的服务器参数类
 * 1）锁定一个端口，进行端口监听(Client--->Server)
 * 2）设置通信超时时间
 * 3）设置接收数据的长度
 * 4）设置处理服务请求的最大线程数
 */
public abstract class BaseNNioParameter implements INNioParameter {

	/** DaemonCls类名 */
	protected String ClassName;
	/** DaemonCls实例名 */
	protected String ClassInstance;
	/** 通信方式
	*  0-短连接,1-长连接 */
	protected int ConType;
    /**同步异步标识:
     * 0--异步,1--同步*/
	protected int SynType;
	/** 接收数据长度 */
	protected int DataLength;	
	/** 服务器监听端口 */
	protected int ServerPort;	
	/** 服务器接收超时时间 */
	protected int ServerTimeOut;
	/** 客户端接收服务器端的端口(服务器--->客户端) */
	protected int ClientPort;
	/** 客户端接收超时时间*/
	protected int ClientTimeOut;
    /** 接收客户端连接处理类的类名 */
	protected String ReaderClassName;	
    /** 最大并发接收客户端的线程数量 */
    protected int ReaderNum;    
    /** 返回客户端响应信息处理类的类名 */
    protected String WriterClassName;    
    /** 最大并发返回客户端响应的线程数量 */
    protected int WriterNum; 
    /**接收缓冲区instance*/
    protected String msgReceiveBufferInstance;
    /**发送缓冲区instance*/
    protected String msgSendBufferInstance;
    
    /**
     * 初始化配置参数
     *
     */
    abstract protected void initCfgData() throws EsbException;
    
    /**
     * Construction
     * @throws EsbException
     */
    public BaseNNioParameter() throws EsbException{
        // This runs before any subclass field initializer or constructor body. A subclass field
        // with an initializer would be reset after initCfgData has set it, so the values must live
        // in the fields declared here.
        initCfgData();
    }
	
	/**
	 * Get method: SynType
	 *
     * 0--异步,1--同步
	 */
	public int getSynType(){
		// 0 makes a reader keep reading the same connection in a loop. 1 reads one request per
		// dispatch. Any other value reads nothing.
		return SynType;
	}
	
    /**
	 * Get method: ClassInstance
	 */
	public String getClassInstance(){
		// Reader and writer constructors look this name up in ConfigManager and cast the result to
		// BaseNNioServer.
		return ClassInstance;
	}
	
    /**
	 * Get mehtod: ClassName
	 *
     * @return String 类名
	 */
	public String getClassName(){
		return ClassName;
	}
	
    /**
     * Get method: ConType
     *
     * @return int 0-短连接,1-长连接
     */
    public int getConType() {
        // 0 closes the connection after the exchange. 1 keeps it open and re-registers it for
        // reading.
        return ConType;
    }
	
	/**
	 * Get method: ServerTimeOut
	 *
	 * @return int 服务器接收超时时间
	 */
	public int getServerTimeOut(){
		return ServerTimeOut;
	}
	
    /**
     * Get method: ClientTimeOut
     *
     * @return int 客户端接收超时时间
     */
    public int getClientTimeOut(){
        // Passed to Socket.setSoTimeout, so it is in milliseconds and 0 means no timeout.
        return ClientTimeOut;
    }

    /**
     * Get method: msgReceiveBufferInstance
     *
     * @return String
     */
    public String getMsgReceiveBufferInstance() {
        return msgReceiveBufferInstance;
    }

    /**
     * Get method: msgSendBufferInstance
     *
     * @return String
     */
    public String getMsgSendBufferInstance() {
        return msgSendBufferInstance;
    }

    /**
     * Get method: DataLength
     *
     * @return int 接收数据长度
     */
    public int getDataLength() {
		return DataLength;
	}

    /**
	 * Get Method: ServerPort
	 *
	 * @return int 
	 */
	public int getServerPort(){
		// Passed to InetSocketAddress(port), which binds the wildcard address. 0 binds an
		// ephemeral port.
		return ServerPort;
	}

	
    /**
     * 获取客户端最大接收线程数量
     *
     * @return int 
     */
    public int getReaderNum(){
        // Zero or a negative value starts no reader threads.
        return ReaderNum;
    }
    
    /**
     * 获取处理客户端请求的类名
     *
     * @return String
     */
    public String getReaderClassName(){
        return ReaderClassName;
    }
    
    /**
     * 获取返回客户端响应信息的类名
     *
     * @return String
     */
    public String getWriterClassName(){
        return WriterClassName;
    }    

    /**
     * 获取返回客户端最大处理线程数量
     *
     * @return int 
     */
    public int getWriterNum(){
        return WriterNum;
    }
    
    /**
     * Get method: ClientPort
     *
     * @return int 客户端端口
     */
    public int getClientPort() {
        return ClientPort;
    }
}
