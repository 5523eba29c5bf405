package com.ibm.pip.framework.buffer;

import com.ibm.pip.framework.exception.EsbException;

/** 
 *  概要描述：定义了实现内部消息发送，接收方法。
 */
public interface IMsgReceiveSend {

	/**
	 * 从生成的这个类的实例的对象中得到初始化它时给它分配的缓冲区
	 * @return  MsgBuffer 消息缓冲区
	 */
	public MsgBuffer getMsgBuffer() throws EsbException;

}
