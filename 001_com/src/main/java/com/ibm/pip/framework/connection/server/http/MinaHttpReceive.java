/*
 * Handles MINA events for the HTTP listener. Each decoded request is checked against a whitelist
 * of paths, wrapped in a ServiceRequest that carries its IoSession, and put into a named receive
 * buffer; the reply is written elsewhere through that session. The heartbeat path is answered at
 * once with 200 and still forwarded under its own message type, while other paths pass through an
 * optional rate limiter. Unknown paths get a 404, and their connection is closed. Lifecycle
 * callbacks log events, close idle or failed connections, and remove the session's entries from a
 * shared SessionMap.
 */
package com.ibm.pip.framework.connection.server.http;

import com.ibm.pip.adapter.connection.redisclient.SessionMap;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.connection.para.http.HttpRequestMessage;
import com.ibm.pip.framework.connection.para.http.HttpResponseMessage;
import com.ibm.pip.framework.connection.ratelimiter.impl.BaseRatelimiter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.log.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderException;

public class MinaHttpReceive extends IoHandlerAdapter {
   private String LOG_PREFIX = "_MINAHTTPAPI";
   /**
    * Static and shared by every receiver, so each instance gets a distinct number in its log
    * prefix.
    */
   protected static long idSeq = 0l;
   /**
    * After construction this holds the heartbeat path's index in checkPath; later it serves as the
    * connection counter in sessionOpened.
    */
   private int count = 0;
   private HttpParameter para;
   private IMsgBuffer receiveBuffer = null;
   /**
    * Maps each accepted request path to a number, which is appended to orginalCon to tag the entry
    * point of a request.
    */
   private Map checkPath = new HashMap();
   protected BaseRatelimiter limiter = null;
   protected SessionMap sessionMap = null;

   private MinaHttpReceive(){
   }
   
   public MinaHttpReceive(String name,HttpParameter para) throws EsbException{
      if(name!=null && !"".equals(name.trim()) ){
         this.LOG_PREFIX = name+"HTTP Receive"+LOG_PREFIX+"-"+(idSeq++)+" ";
      }else{
   	     this.LOG_PREFIX = "HTTP Receive"+LOG_PREFIX+"-"+(idSeq++)+" ";
      }
      this.para = para;

      String bufferName = para.receiveBufferName;
      if (bufferName == null || "".equals(bufferName.trim())) {
         throw new EsbException("E000A705", "bufferName not have receive buffer");
      }
      receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(bufferName + ".Instance");
      Log
            .getInstance()
            .stdInfo(LOG_PREFIX + bufferName);
      
      // This local counter shadows the field, so servUrl entries are numbered 1..n while the
      // heartbeat path takes ++this.count, which is 1. With servUrl {"/a","/b"} and heartpath
      // "hb", the map becomes "/a"→1, "/b"→2, "/hb"→1. Keys are matched against "/" + context, so
      // servUrl entries must begin with "/".
      int count = 0;
      if(para.servUrl != null && para.servUrl.length!=0){
    	  for (String tmpstr : para.servUrl) {
    		  checkPath.put(tmpstr, ++count);
		  }
      }   
      checkPath.put("/"+para.heartpath,++this.count);
      // Permits is handed straight to the limiter; messageReceived calls the limiter only when
      // Permits is above zero.
      limiter = new BaseRatelimiter(this.para.Permits);
      sessionMap = (SessionMap) ConfigManager.getInstance().get("SessionMap.Instance");
   }

   
   public void sessionCreated(IoSession session) {
       Log.getInstance().stdInfo("新客户端连接");
   }

   public void sessionOpened(IoSession session) {
      // Sets a both-idle timeout of 600 seconds, after which sessionIdle closes the connection.
      session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, 600);
      // Wraps the counter: once it reaches 20001 it is reset, so the next logged number is 1.
      if (count > 20000) {
    	count = 0;
      }
      count++;
      Log.getInstance().stdDebug("第 "+count+" 个 client 登陆！address： : "+session.getRemoteAddress());
   }

    public void messageReceived(IoSession session, Object message) {   	
    	Log.getInstance().stdDebug("client发送的消息接收完毕!");
    	ServiceRequest servReq = null;
        servReq = new ServiceRequest();
        HttpRequestMessage request = (HttpRequestMessage) message;
        String path = "/"+ request.getContext();

        // The heartbeat path is always in the map, so its size is never zero here, and any path
        // that is not listed is rejected.
        Integer check = (Integer) checkPath.get(path);
        // 添加过滤，所有不符合的制定url路径过滤抛弃
        if (check == null && checkPath.size() != 0) {
        	HttpResponseMessage response = new HttpResponseMessage();
        	response.setContentType("text/plain");
        	response.setResponseCode(404);
			if (response != null) {
				session.write(response).addListener(IoFutureListener.CLOSE);
			}
        	Log.getInstance().stdDebug("path 验证失败");
        	return;
        }
        Log.getInstance().stdDebug(request.getBody());
        try {
		 servReq.setRequest(request.getBody());
		 // For "/b" in the example above, this yields orginalCon followed by "2".
		 servReq.setOrginalCon(para.orginalCon + check.toString());
		 servReq.setTargetCon(para.targetCon);
		 servReq.setMessageType(Integer.valueOf(para.messageType));
         boolean isheartpath = false;
		 // A heartbeat gets its 200 reply and its close at once, yet the request still goes into
		 // the buffer, switched to forwardmessagetype and exempt from the limiter.
		 if(path.equals("/"+para.heartpath)){
           HttpResponseMessage response = new HttpResponseMessage();
			response.setContentType("text/plain");
			response.setResponseCode(200);
			if (response != null) {
				session.write(response).addListener(IoFutureListener.CLOSE);
			}
            isheartpath = true;
            servReq.setMessageType(Integer.valueOf(para.forwardmessagetype));
        }
        // The session travels with the request so that MinaHttpSend can write the reply to the
        // same connection.
        servReq.setIOSession(session);
        if(!isheartpath && para.Permits > 0.0){
            // Runs before put, so the limiter paces requests before they are enqueued.
            limiter.doLimit();
        }
         receiveBuffer.put(servReq);
		 Log.getInstance().stdInfo(
		  LOG_PREFIX + " buffer Size reach " + receiveBuffer.getNum());
        } catch (Exception  ex) {
        Log.getInstance().stdError(ex);

       }

   }

   public void messageSent(IoSession session, Object message) {
    	Log.getInstance().stdDebug("信息已经传送给客户端" + session.getRemoteAddress());


   }
   
   /**
    * The session id maps to an id that is itself a key in SessionMap; both entries are removed so
    * neither outlives the connection.
    */
   public void sessionClosed(IoSession session){
      // 移除会话对应的映射
      String Mid= (String)sessionMap.getAndRemove(String.valueOf(session.getId()));
      if(Mid != null){
      sessionMap.getAndRemove(Mid);
      }
       Log.getInstance().stdDebug("连接断开" + session.getRemoteAddress());
   }
   
   public void sessionIdle(IoSession session, IdleStatus status) {
       Log.getInstance().stdDebug("连接空闲");
       // close(false) lets queued writes flush before the connection closes.
       session.close(false);
   }
   
   public void exceptionCaught(IoSession session, Throwable cause) {

      Log.getInstance().stdInfo(
            "其他方法抛出异常" + cause.getMessage());

      if (cause instanceof IOException) {
         Log.getInstance().stdInfo("处理请求出现IO异常 IOException");

      } else if (cause instanceof ProtocolDecoderException) {
         Log.getInstance().stdInfo("出现编码与解码异常:ProtocolDecoderException");

      } else {
         Log.getInstance().stdInfo(
               "出现其它异常：" + cause.getClass().getName());

      }
      // Only broken-pipe messages set result, so those connections close immediately; all others
      // close after pending writes flush.
      boolean result = false;
      String causeMessage = cause.getMessage();
      if (causeMessage != null && (causeMessage.contains("There is no process to read data written to a pipe")
            || causeMessage.contains("Broken pipe"))) {
         result = true;
      }
      Log.getInstance().stdInfo("result = " + result);
      if (session != null) {
         Log.getInstance().stdInfo("session info" + session.getRemoteAddress());
         Log.getInstance().stdInfo(
               "idle info" + session.isBothIdle() + session.isReaderIdle()
                     + session.isWriterIdle());
         Log.getInstance().stdInfo("last read time" + session.getLastReadTime());
         Log.getInstance().stdInfo(
               "last read time idle " + session.getLastReaderIdleTime());
         Log.getInstance().stdInfo("last write time" + session.getLastWriteTime());
         Log.getInstance().stdInfo(
               "last write time idle " + session.getLastWriterIdleTime());
         Log.getInstance().stdInfo("create time " + session.getCreationTime());

      } else {
         Log.getInstance().stdInfo("session is null");

      }
      Log.getInstance().stdInfo(cause);

      Log.getInstance().stdInfo(cause.getStackTrace());
      Log.getInstance().stdInfo(cause);


      cause.printStackTrace();
      session.close(result);

   }

}
