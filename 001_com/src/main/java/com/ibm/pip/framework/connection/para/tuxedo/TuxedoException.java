/*
 * Turns a Tuxedo or Jolt error message into a short tagged description by testing substrings in a
 * fixed order, where the first match wins; main prints one sample mapping.
 */
package com.ibm.pip.framework.connection.para.tuxedo;

public class TuxedoException {

	/**
	 * @param ret
	 * @return
	 * 错误码相关定义
	 */
	public static String handleTuxedoException(String ret) {
		String desc = null;
		// Null, empty or all-blank input is reported as UNKNOWN, as is any message that no test
		// matches.
		if(ret==null ||ret.trim().equals("") ){			
			desc = " [UNKNOWN]未知错误 ";
		}else{
			if(ret.indexOf("TPESVCFAIL - application level service failure")>=0){
				desc=" [TSFAIL]服务端处理失败 ";
		   }else if(ret.indexOf("TPESVCERR - server error while handling request")>=0){
				desc=" [TSTIMEOUT]服务端超时 ";
		   }else if(ret.indexOf("TPENOENT - no entry found")>=0){
			   	desc = " [TSERROR]无可用服务端 ";
		   }else if (ret.indexOf("Service is not available")>=0){
			   	desc = " [TSERROR]无可用服务端 ";
		   }else if (ret.indexOf("Cannot connect to")>=0){
			   	desc = " [TSERROR]无可用服务端 ";
		   }else if(ret.indexOf("Timeout")>=0){
				desc=" [TCTIMEOUT]客户端超时 ";
			}else if(ret.indexOf("Network Error")>=0){
				desc=" [TCEXP]客户端连接异常 ";
			}else if(ret.indexOf("bea.jolt.JoltRemoteService(TCCB)call()")>=0 ){
				desc=" [TCEXP]客户端连接异常 ";
			}else{
				desc=" [UNKNOWN]未知错误 ";
			}
		}
	return desc;

}

	public static void main(String[] args) throws Exception {
        System.out.println(TuxedoException.handleTuxedoException("TPESVCFAIL - application level service failure"));
   
    } 
}
