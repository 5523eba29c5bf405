package com.ibm.pip.framework.connection.para.niosocket;

import java.net.InetAddress;
import java.nio.channels.SocketChannel;

/**
 * The accepted client connection, attached to its selection key by the NIO servers and handed to
 * the ServerListener callbacks.
 */
public class Request {
	private SocketChannel sc;

	public Request(SocketChannel sc) {
		this.sc = sc;
	}

	/**
	 * The peer's address.
	 */
	public InetAddress getAddress() {
		return sc.socket().getInetAddress();
	}
}
