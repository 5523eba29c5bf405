/*
 * Reads one request from the NIO channel held by the ServiceRequest, using the framing in
 * NioParameter: a fixed-size block, or a length header followed by a body of that length. Unlike
 * NetReader, read errors are not caught here and reach the caller, and received bytes are dumped
 * only when debug logging is on.
 */
package com.ibm.pip.adapter.connection.nioserver;

import com.ibm.pip.framework.connection.para.niosocket.NioSocketConnection;
import com.ibm.pip.framework.connection.server.niosocket.BaseReader;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.nio.channels.SocketChannel;

public class NioReader extends BaseReader {
	
	public NioReader() throws EsbException{
		super();
	}
	
	/**
	 * NioReader 构造函数
	 * @param para 连接参数
	 * @throws EsbException
	 */
	public NioReader(NioParameter para) throws EsbException{
		super(para);

	}

	public static int readLength = 0;
	/**
	 * 读取客户端发送的请求数据
	 */
	public void read(ServiceRequest servReq,NioParameter nioPara) throws Exception{
		// The channel is taken from the request itself; nioPara supplies only the framing and the
		// values copied onto the request.
		SocketChannel sc = servReq.getSC().getSc();
		byte[] clientData = null;
		if ( nioPara.getLenType() == 0){
			clientData =  NioSocketConnection.readRequest(sc,nioPara.getDataLength());
		}
		else if( 2 == nioPara.getLenType() ){
			byte[] len = NioSocketConnection.readRequest(sc,nioPara.getDataLength());
			// Binary header of getDataLength() bytes, converted with BinMode; a negative result
			// stops the read before the body.
			int dataLen = CommonUtil.byteToInt(len, nioPara.getBinMode());
			checkDataLength(dataLen);
			byte[] data = NioSocketConnection.readRequest(sc,dataLen);
			clientData = CommonUtil.mergence(new byte[][]{len,data});
			len = null;
			data = null;
		}
		else if( 1 ==  nioPara.getLenType()){
			byte[] len = NioSocketConnection.readRequest(sc, nioPara.getDataLength());
			// Text header: with Length 6, "000100" gives 100; a non-digit header throws
			// NumberFormatException to the caller.
			int dataLen = Integer.parseInt( new String(len));
			checkDataLength(dataLen);
			byte[] data = NioSocketConnection.readRequest(sc, dataLen);
			clientData = CommonUtil.mergence(new byte[][]{len, data});
			len = null;
			data = null;
		}
		if(Log.getInstance().isDebugEnabled()){
			Log.getInstance().stdDebug("-------接收到的数据为：--------");  
			PublicPrint.printBuffer(null,clientData,clientData.length);
		}
		servReq.setRequest(clientData);
		servReq.setMessageType(nioPara.getMessageType());
		servReq.setOrginalCon(nioPara.getOrginalCon());
		servReq.setTargetCon(nioPara.getTargetCon());
	}

	public void handleReadRequestException(ServiceRequest servReq) {
	}

	private static void checkDataLength(int dataLen) throws java.io.IOException {
		if (dataLen < 0) {
			throw new java.io.IOException("invalid data length: " + dataLen);
		}
	}

}
