package com.ibm.pip.framework.connection.server;

/**
 * Server连接管理类(上游连接和下游连接)
 * 
 */
public interface IServerConMng {
}
