/*
 * Mutable triple recording which side (requester or provider), which message (request or response)
 * and which operation (read or write) a formatting step handles. formatExt reuses one instance and
 * calls setPara again between its read and write phases.
 */
package com.ibm.pip.adapter.formatter;

public class DataProcParameter {
	public  static final int SERVICE_TYPE_REQUESTER 		  = 0	;	// 请求方
	public  static final int SERVICE_TYPE_PROVIDER 			  = 1	;	// 提供方
	
	public  static final int MESSAGE_TYPE_REQ 				  = 0	;	// 请求报文
	public  static final int MESSAGE_TYPE_RESP 				  = 1	;	// 应答报文
	
	public  static final int MESSAGE_READ 					  = 0	;	// 只读
	public  static final int MESSAGE_WRITE 					  = 1	;	// 可写

	/**
	 * -1 means not yet set; it stays so until setPara is called.
	 */
	private       int serviceType 		 		  = -1	;	// SERVICE_TYPE_REQUESTER 或 SERVICE_TYPE_PROVIDER

	private       int messageType 		 		  = -1	;	// MESSAGE_TYPE_REQ 或 MESSAGE_TYPE_RESP

	private       int messageOpr 		  = -1	;	// MESSAGE_READ 或 MESSAGE_WRITE

	public DataProcParameter() {
	}

	/**
	 * No validation: any int is stored as given.
	 */
	public void setPara(int serviceType, int messageType, int messageOpr) {
		this.serviceType = serviceType;
		this.messageType = messageType;
		this.messageOpr  = messageOpr;
	}
	public int getServiceType() {
		return this.serviceType;
	}
	public int getMessageType() {
		return this.messageType;
	}
	public int getMessageOpr() {
		return this.messageOpr;
	}
	/**
	 * For example, after setPara(0, 0, 1) this yields "serviceType = [0], messageType = [0],
	 * messageOpr = [1]".
	 */
	public String toString() {
		StringBuffer sb  = new StringBuffer();
		sb.append("serviceType = [" + this.serviceType + "]"
				+ ", messageType = [" + this.messageType + "]"
                + ", messageOpr = [" + this.messageOpr + "]");
		
		return sb.toString();		
	}
}
