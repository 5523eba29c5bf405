/*
 * Wraps a SocketChannel with the synchronization and persistence flags chosen by the caller, and
 * offers static helpers that read a whole message from a channel or a blocking DataInputStream. A
 * digitNum of zero or less reads until end of stream (or, for channels, until a time window
 * passes), while a positive digitNum reads exactly that many bytes. Growing arrays are extended
 * with grow in BUFFER_SIZE steps.
 */
package com.ibm.pip.framework.connection.para.niosocket;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class NioSocketConnection {
	private SocketChannel sc ;
	private SelectionKey key;	
	private int synType;
	private int conType;
	private String hostIP;

    public static final int NON_SYNCHRONIZED_CONNECTION = 0;
	public static final int SYNCHRONIZED_CONNECTION     = 1;
	public static final int NON_PERSISTENT_CONNECTION   = 0;
	public static final int PERSISTENT_CONNECTION       = 1;
    public static final int NO_LEN_COL                  = 0;//column switch
	public static final int DECIMAL_LEN_COL             = 1;
	public static final int BIN_LEN_COL                 = 2;
	
	public static final int SYNC_NON_PERSISTENT_CONNECTION  = 0;
	public static final int SYNC_PERSISTENT_CONNECTION      = 1;
	public static final int ASYNC_NON_PERSISTENT_CONNECTION = 2;
	public static final int ASYNC_PERSISTENT_CONNECTION     = 3;
	
	public NioSocketConnection(SocketChannel sc,SelectionKey key, int conType, int synType) {
		this.sc = sc;
		this.key = key;
		this.conType = conType;
		this.synType = synType;	
		// The remote address is captured once here, so getHostIP still answers after close clears
		// sc.
		hostIP = getAddress().getHostAddress();
	}
	/**
	 * This constructor leaves key null, so getKey returns null for connections built without a
	 * selection key.
	 */
	public NioSocketConnection(SocketChannel sc, int conType, int synType) {
		this.sc = sc;
		this.conType = conType;
		this.synType = synType;	
		hostIP = getAddress().getHostAddress();
	}
	public InetAddress getAddress() {
		return sc.socket().getInetAddress();
	}
	public SelectionKey getKey(){
		return key;
	}
	public int getPort() {
		return sc.socket().getPort();
	}
	public boolean isConnected() {
		return sc.isConnected();
	}
	public boolean isBlocking(){
		return sc.isBlocking();
	}
	public boolean isConnectionPending() {
		return sc.isConnectionPending();
	}
	public int getSynchroFlag() {
		return synType;
	}
	public int getConTypeFlag() {
		return conType;
	}
	public boolean getKeepAlive() throws SocketException {
		return sc.socket().getKeepAlive();
	}
	public int getSoTimeout() throws SocketException {
		return sc.socket().getSoTimeout();
	}
	public boolean getTcpNoDelay() throws SocketException {
		return sc.socket().getTcpNoDelay();
	}
	public boolean isClosed() {
		return sc.socket().isClosed();
	}
	public SocketChannel getSc() {
		return sc;
	}
	/**
	 * Closing is skipped when sc is already null or closed; sc is then cleared, so a second call
	 * does nothing, and methods that use sc must not be called afterwards.
	 */
	public void close() {		
		if (sc != null && !isClosed()) {			
			try {
				sc.socket().close();
				sc.close();				
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}
		sc = null;
	}
	
	private final static int BUFFER_SIZE = 1024;
	/**
	 * 0x400000 bytes (4 MiB) is the largest request either read mode accepts.
	 */
	private final static int MAX_REQUEST_SIZE = 0x400000;
	
	public static byte[] readRequest(SocketChannel sc,int digitNum)
			throws Exception {

		int off = 0;
		int r = 0;		

		Log.getInstance().stdDebug("readRequest begin"+sc.socket().getRemoteSocketAddress());

		// Line-read mode reads until end of stream, or until an empty read comes more than two
		// seconds after the call began, measured from the start rather than from the last data.
		// Example: 1500 bytes arriving as 1024 then 476 bytes cause one grow to 2048, and 1500
		// bytes are returned.
		if (digitNum <= 0) { // line read
			
			
			ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
			byte[] data = new byte[BUFFER_SIZE];
			
			long starttime = System.currentTimeMillis();

			while (true) {
				Log.getInstance().stdDebug("readRequest loop");
				System.out.println("start read from scc at :"+System.currentTimeMillis());
				buffer.clear();
				r = sc.read(buffer);

				Log.getInstance().stdDebug("readRequest loop r=" + r);
				if (r == 0) {
					// nothing available yet: wait, then give up once the read window has passed
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						Log.getInstance().stdError(e);
					}
					if (System.currentTimeMillis() - starttime > 2000) {
						break;
					}
				}
				if (r == -1){ 
					break;
				}
				// The limit is checked before copying, so input past 4 MiB throws E000A707 instead
				// of growing the array further.
				if (off + r > MAX_REQUEST_SIZE) {
					throw new EsbException("E000A707");
				}
				// One grow of BUFFER_SIZE is enough because a single read returns at most the
				// 1024-byte buffer capacity.
				if (off + r > data.length) {
					data = grow(data, BUFFER_SIZE);
				}
				
				byte[] buf = buffer.array();
				 
				System.arraycopy(buf, 0, data, off, r);
				off = off + r;
			}
		

			byte[] req = new byte[off];
			
			System.arraycopy(data, 0, req, 0, off);
			Log.getInstance().stdDebug("readRequest end");
		 
			return req;
		}

		//数据格式不正确，直接返回错误信息
		if (digitNum < 0 || digitNum > MAX_REQUEST_SIZE) {
			throw new EsbException("E000A707"); 
		}

		// In length mode the buffer is sized to the bytes still needed, so one read can never take
		// more than the message.
		ByteBuffer buffer = ByteBuffer.allocate(digitNum);
		byte[] data = new byte[digitNum];

		while (digitNum > 0) { // bin read or decimal read
			Log.getInstance().stdDebug("readRequest loop");
			buffer.clear();
			r = sc.read(buffer);

			Log.getInstance().stdDebug("readRequest loop r=" + r);
			// End of stream before all bytes arrive throws here, whereas readResponse returns an
			// empty array.
			if (r == -1) {
				data = new byte[0];
				throw new EsbException("E000A707");
			} else if (r == digitNum) {
				byte[] buf = buffer.array();
				System.arraycopy(buf, 0, data, off, r);				 
				break;
			} else if (r > 0 && r < digitNum) {
				byte[] buf = buffer.array();
				System.arraycopy(buf, 0, data, off, r);
				off = off + r;
				digitNum = digitNum - r;

				buffer.clear();
				buffer = ByteBuffer.allocate(digitNum);
			}
		}
		Log.getInstance().stdDebug("readRequest end");
		
		return data;
	}
	
	public static byte[] readResponse(DataInputStream dataIn,int digitNum)
			throws Exception {

		int off = 0;
		int r = 0;
		byte[] buffer = null;

		Log.getInstance().stdDebug("readResponse begin");

		// Stream mode reads until read returns -1, which for a blocking stream means end of
		// stream.
		if (digitNum <= 0) {
			
			buffer = new byte[BUFFER_SIZE];
			byte[] data = new byte[BUFFER_SIZE];

			while (true) {
				Log.getInstance().stdDebug("readResponse loop");
				r = dataIn.read(buffer);

				Log.getInstance().stdDebug("readResponse loop r=" + r);
				if (r == -1) {
			 
					break;
				}

				if (off + r > data.length) {
					data = grow(data, BUFFER_SIZE);
				}
				
				System.arraycopy(buffer, 0, data, off, r);
				off = off + r;
			 
			}

			byte[] req = new byte[off];
			System.arraycopy(data, 0, req, 0, off);
			Log.getInstance().stdDebug("readResponse end");
	 
			return req;
		}
		
		buffer = new byte[digitNum];
		byte[] data = new byte[digitNum];
		
		while (digitNum > 0) {
			Log.getInstance().stdDebug("readResponse loop");
			r = dataIn.read(buffer);

			Log.getInstance().stdDebug("readResponse loop r=" + r);
			// A stream that ends early yields an empty array rather than a partial message or an
			// exception.
			if (r == -1) {
				data = new byte[0];
				break;
			} else if (r == digitNum) {
				 
				System.arraycopy(buffer, 0, data, off, r);			 
				break;
			} else if (r > 0 && r < digitNum) {
				System.arraycopy(buffer, 0, data, off, r);
				off = off + r;
				digitNum = digitNum - r;
				buffer = new byte[digitNum];
			}
		}
		Log.getInstance().stdDebug("readResponse end");
		return data;

	}
	
	/**
	 * Returns a copy of src lengthened by size zero bytes, with existing bytes at the same
	 * positions.
	 */
	public static byte[] grow(byte[] src, int size) {
		byte[] tmp = new byte[src.length + size];
		System.arraycopy(src, 0, tmp, 0, src.length);
		return tmp;
	}
	public String getHostIP() {
		return hostIP;
	}
}
