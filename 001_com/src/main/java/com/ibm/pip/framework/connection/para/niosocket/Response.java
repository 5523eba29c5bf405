package com.ibm.pip.framework.connection.para.niosocket;

/**
 * The reply side of a connection, handed to ServerListener.onWrite with its Request.
 */
public class Response {
}
