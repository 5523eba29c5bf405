/*
 * Holds the settings of an NIO socket server: listen port, remote endpoint, reader and writer
 * class names and counts, timeouts, buffer names and connection type. The constructor hands the
 * raw parameter string to the abstract initCfgData, so a subclass fills these protected fields
 * there. The getters serve INioParameter, and a few setters let connection type, length, mode,
 * channel names and remote endpoint change after construction.
 */
package com.ibm.pip.framework.connection.server.niosocket;

import com.ibm.pip.framework.exception.EsbException;

public abstract class BaseNioParameter implements INioParameter {
  protected String ClassName;

  /**
   * BaseReader switches on this value to build one of four NioSocketConnection modes; any other
   * value makes the reader log an error and drop the key.
   */
  protected int ConType;// 根据连接类型获取协议数据

  protected int LenType;

  protected int DataLength;

  protected int BinMode;// is bin mode or string

  protected int ServerPort;

  protected String ReaderClassName;

  /**
   * Number of reader threads the server tries to start from ReaderClassName.
   */
  protected int ReaderNum;

  protected int RemotePort;

  protected String RemoteHost;

  /**
   * When zero or more, writers apply it as SO_TIMEOUT on the reply socket; a negative value leaves
   * the socket's timeout unchanged.
   */
  protected int ClientTimeOut;

  /**
   * A negative value makes the server call select() with no timeout; zero or more goes to
   * select(long), where 0 also waits indefinitely.
   */
  protected int ServerTimeOut;

  protected String WriterClassName;

  protected int WriterNum;

  protected int MessageType;

  protected String OrginalCon;// 映射建立的原始通道

  protected String TargetCon;// 目标接收通道

  // 读缓存
  protected String ReaderBuffer;

  // 写缓存
  protected String WriterBuffer;

  /**
   * Key under which readers and writers look up their BaseNioServer in ConfigManager.
   */
  protected String ClassInstance;

  /**
   * Must parse para and assign the fields; throwing EsbException aborts construction.
   */
  protected abstract void initCfgData(String para) throws EsbException;

  /**
   * initCfgData runs before subclass field initializers, so a subclass field with an explicit
   * initializer is reset after it returns.
   */
  public BaseNioParameter(String para) throws EsbException {
    initCfgData(para);
  }

  public String getClassName() {
    return ClassName;
  }

  public int getConType() {
    return ConType;
  }

  public void setConType(int conType) {
    ConType = conType;
  }

  public int getDataLength() {
    return DataLength;
  }

  public void setDataLength(int dataLength) {
    DataLength = dataLength;
  }

  public int getServerPort() {
    return ServerPort;
  }

  public int getClientTimeOut() {
    return ClientTimeOut;
  }

  public String getReaderClassName() {
    return ReaderClassName;
  }

  public int getReaderNum() {
    return ReaderNum;
  }

  public String getWriterClassName() {
    return WriterClassName;
  }

  public int getWriterNum() {
    return WriterNum;
  }

  public int getRemotePort() {
    return RemotePort;
  }

  public int getLenType() {
    return LenType;
  }

  public void setLenType(int lenType) {
    LenType = lenType;
  }

  public int getBinMode() {
    return BinMode;
  }

  public void setBinMode(int binMode) {
    BinMode = binMode;
  }

  public int getMessageType() {
    return MessageType;
  }

  public void setMessageType(int messageType) {
    MessageType = messageType;
  }

  public String getOrginalCon() {
    return OrginalCon;
  }

  public void setOrginalCon(String orginalCon) {
    OrginalCon = orginalCon;
  }

  public String getTargetCon() {
    return TargetCon;
  }

  public void setTargetCon(String targetCon) {
    TargetCon = targetCon;
  }

  public String getReaderBuffer() {
    return ReaderBuffer;
  }

  public void setReaderBuffer(String readerBuffer) {
    ReaderBuffer = readerBuffer;
  }

  public String getWriterBuffer() {
    return WriterBuffer;
  }

  public void setWriterBuffer(String writerBuffer) {
    WriterBuffer = writerBuffer;
  }

  public String getClassInstance() {
    return ClassInstance;
  }

  public int getServerTimeOut() {
    return ServerTimeOut;
  }

  public String getRemoteHost() {
    return RemoteHost;
  }

  public void setRemoteHost(String remoteHost) {
    RemoteHost = remoteHost;
  }

  public void setRemotePort(int remotePort) {
    RemotePort = remotePort;
  }

}
