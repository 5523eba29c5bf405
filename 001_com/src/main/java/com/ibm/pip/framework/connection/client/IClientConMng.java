package com.ibm.pip.framework.connection.client;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;

/**
 * IClientConMng
 *
 */
public interface IClientConMng {
	/*
	 * 外部调用 - 连接主要方法
	 */
	public void processConnection(MsgObject mo, DataBean databean);
}
