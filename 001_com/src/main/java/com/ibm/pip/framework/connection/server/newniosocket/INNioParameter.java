package com.ibm.pip.framework.connection.server.newniosocket;

/**
 * NioSocket、服务器端 参数
 */
public interface INNioParameter {

	/**
	 * get method: ClassName
	 *
	 * @return String Class Name
	 */
	public String getClassName();
	
	/**
	 * get method: ClassInstance
	 *
	 * @return String Class instance name
	 */
	public String getClassInstance();
	
	/**
	 * 获取同步异步标识
	 * 0--异步,1--同步
	 * @return int
	 */
	public int getSynType();
	
    /**
     * Get method: ConType
     *
     * @return int 0-短连接,1-长连接
     */
    public int getConType();
	
	/**
	 * Get method: ServerPort
	 *
	 * @return int 服务器监听端口
	 */
	public int getServerPort();
	
	/**
	 * Get method: ServerTimeOut
	 *
	 * @return int 服务器接收超时时间
	 */
	public int getServerTimeOut();
	
    /**
     * Get method: ReaderClassName
     *
     * @return String
     */
    public String getReaderClassName();
	
	/**
	 * Get Method: ReaderNum
	 *
	 * @return int 客户端接收 的最大处理线程数量
	 */
	public int getReaderNum();
	
    /**
     * Get method: ClientPort
     *
     * @return int 客户端端口
     */
    public int getClientPort();
    
    /**
     * Get method: ClientTimeOut
     *
     * @return int 客户端接收超时时间
     */
    public int getClientTimeOut();    
    
    /**
     * Get method: WriterClassName
     *
     * @return String
     */
    public String getWriterClassName();
    
    /**
     * Get Method: WriterNum
     *
     * @return int 返回客户端响应 的最大处理线程数量
     */
    public int getWriterNum();
	
	/**
	 * Get method: DataLength
	 * 
	 * @return int 接收数据长度
	 */
	public int getDataLength();	
	
    /**
     * Get method: msgReceiveBufferInstance
     *
     * @return String
     */
	public String getMsgReceiveBufferInstance();

    /**
     * Get method: msgSendBufferInstance
     *
     * @return String
     */	
	public String getMsgSendBufferInstance();
}
