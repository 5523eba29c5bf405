/*
 * Holds the configuration key names for the send and receive message buffers; MsgSendBuffer and
 * MsgReceiveBuffer read their BufferSize keys from here to override the capacity of their cloned
 * buffer.
 */
package com.ibm.pip.adapter.buffer;

public class BufferParameter {

    public static final String MSG_SEND_BUFFER_INSTANCE = "MsgSendBuffer.Instance";
    public static final String MSG_SEND_BUFFER_CLASSNAME = "MsgSendBuffer.ClassName";
    public static final String MSG_SEND_BUFFER_SIZE = "MsgSendBuffer.BufferSize";

    public static final String MSG_RECEIVE_BUFFER_INSTANCE = "MsgReceiveBuffer.Instance";
    public static final String MSG_RECEIVE_BUFFER_CLASSNAME = "MsgReceiveBuffer.ClassName";
    public static final String MSG_RECEIVE_BUFFER_SIZE = "MsgReceiveBuffer.BufferSize";


}
