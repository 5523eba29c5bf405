/*
 * Read-only view of the settings BaseNioServer, BaseReader and BaseWriter use to bind the port,
 * load and count worker threads, pick buffers and choose connection and timeout behaviour;
 * BaseNioParameter implements it.
 */
package com.ibm.pip.framework.connection.server.niosocket;

public interface INioParameter {

  /**
   * 取得当期服务的名称
   * 
   * @return String
   */
  public String getClassName();

  public int getServerPort();

  public String getReaderClassName();

  public int getReaderNum();

  public int getRemotePort();

  public String getRemoteHost();

  public String getWriterClassName();

  public int getWriterNum();

  public String getClassInstance();

  public int getServerTimeOut();

  public int getConType();

  public int getClientTimeOut();

  public int getDataLength();

  public String getWriterBuffer();

  public String getReaderBuffer();

}
