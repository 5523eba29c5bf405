/*
 * Reads one request from a socket into a ServiceRequest, framed per NetParameter either as a
 * fixed-size block or as a length header plus a body of that length. Failures are logged, not
 * thrown, and leave the request unset.
 */
package com.ibm.pip.adapter.connection.netserver;

import com.ibm.pip.framework.connection.para.net.NetParameter;
import com.ibm.pip.framework.connection.para.net.SocketAccesser;
import com.ibm.pip.framework.connection.server.netserver.BaseNetReader;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.CommonUtil;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

public class NetReader extends BaseNetReader {
	public NetReader(NetParameter para) throws EsbException{
		super(para);
	}

	protected void read(ServiceRequest servReq) throws EsbException{
		byte[] readdata = null;
		try {
			// LenType 0: the message is a fixed block of getDataLength() bytes with no header.
			if (para.getLenType()==0){
				readdata = SocketAccesser.read(para,para.getDataLength()); // 读数据
			}
			else if(2==para.getLenType()){
				byte[] len = SocketAccesser.read(para,para.getDataLength());
				// Binary header: its getDataLength() bytes become the body length through
				// CommonUtil.byteToInt with the configured BinMode.
				int dataLen = CommonUtil.byteToInt(len, para.getBinMode());
				checkDataLength(dataLen);
				byte[] data = SocketAccesser.read(para,dataLen);
				readdata = CommonUtil.mergence(new byte[][]{len,data});
				len = null;
				data = null;
			}
			else if(1==para.getLenType()){
				byte[] len = SocketAccesser.read(para,para.getDataLength());
				// Text header: with Length 4 the bytes "0012" give 12, so 12 more bytes are read;
				// header and body go to mergence in that order.
				int dataLen = Integer.parseInt(new String(len));
				checkDataLength(dataLen);
				byte[] data = SocketAccesser.read(para,dataLen);
				readdata = CommonUtil.mergence(new byte[][]{len,data});
				len = null;
				data = null;
			}
		} catch (Exception e) { //read error, should reconnect
			// Reconnect only when para holds a socket; readdata stays null, so the request below
			// is left untouched.
			if(para.getSc()!=null){ //针对主动发起连接的情况
				para.setConnected(false);
				SocketAccesser.connect(para);
			}
			Log.getInstance().stdError(e);
		}
		if (readdata!=null){ //读到数据
			//输出读入数据
			Log.getInstance().stdDebug("-------received data ：--------");
			PublicPrint.printBuffer(null,readdata,readdata.length);  // print request data
			servReq.setRequest(readdata);
			servReq.setMessageType(para.getMessageType());
			servReq.setOrginalCon(para.getOrginalCon());
			servReq.setTargetCon(para.getTargetCon());
		}
	}

	public void handleReadRequestException(ServiceRequest servReq) {
	}

	/**
	 * A negative length, e.g. header "-005", fails here as an IOException before any body read.
	 */
	private static void checkDataLength(int dataLen) throws java.io.IOException {
		if (dataLen < 0) {
			throw new java.io.IOException("invalid data length: " + dataLen);
		}
	}
}
