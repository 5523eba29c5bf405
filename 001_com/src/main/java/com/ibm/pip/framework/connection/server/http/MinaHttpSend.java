/*
 * Drains a named send buffer and writes each ServiceResponse's bytes back to its client as a
 * plain-text 200 response, closing the connection once the write completes. run loops over
 * executeRun while status is 2. stop only sets status to 0, so the loop exits after the current
 * pass.
 */
package com.ibm.pip.framework.connection.server.http;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.connection.para.http.HttpResponseMessage;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.log.Log;

import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.session.IoSession;

public class MinaHttpSend extends AbstractMultiThread {

   private String LOG_PREFIX = "_MINAHTTPAPI";
   /**
    * Static and shared by all senders, giving each instance a distinct number in its log prefix.
    */
   protected static long idSeq = 0l;
   private Object obj = new Object();
   private IMsgBuffer sendBuffer = null;
   private int forwardport = 0;
   private String forwardpath = null;

   private MinaHttpSend(){
   }

   public MinaHttpSend(String name,HttpParameter para) throws EsbException {
      if(name!=null && !"".equals(name.trim()) ){
         this.LOG_PREFIX = name+"HTTP Send"+LOG_PREFIX+"-"+(idSeq++)+" ";
      }else{
          this.LOG_PREFIX = "HTTP Send"+LOG_PREFIX+"-"+(idSeq++)+" ";
      }

      String bufferName = para.sendBufferName;
      if (bufferName == null || "".equals(bufferName.trim())) {
         throw new EsbException("E000A705", "not have send buffer");
      }
      Log
            .getInstance()
            .stdInfo(LOG_PREFIX + bufferName);
      sendBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(bufferName + ".Instance");
      this.forwardpath = para.heartpath;
      this.forwardport = para.heartport;
   }

   /**
    * Always returns true. A failed get is swallowed and leaves servResp null, so that pass only
    * logs the buffer size.
    */
   private boolean executeRun() {


         ServiceResponse servResp = null;
      try {
         servResp = (ServiceResponse) sendBuffer.get();
      }catch (Exception e){

      }
         // The lock belongs to this instance, so it orders passes of this one sender only.
         synchronized (obj) {
            Log.getInstance().stdInfo(
						  LOG_PREFIX + " daemon sendBuffer Size reach " + sendBuffer.getNum());
					
            if (servResp != null) {
					IoSession session = servResp.getIOSession();
					byte[] message = servResp.getResponse();
					// Responses that lack a session or a body are logged and dropped, since there
					// is no connection or content to send.
					if(session==null||message==null){
                        Log.getInstance().stdError(LOG_PREFIX + "  session==null||message==null !!!!!!!");
                        Log.getInstance().stdError(LOG_PREFIX + " 非法消息类型 ExternalMsgRef is not HttpMessage!");
                        if (message != null) {
                           Log.getInstance().stdError(new String(message));
                        }
						return true;
					}
                   // Every reply uses status 200 and text/plain, whatever the response bytes
                   // contain.
                   HttpResponseMessage response = new HttpResponseMessage();
                	response.setContentType("text/plain");
                	response.setResponseCode(200);
				Log.getInstance().stdDebug(new String(message));
					response.appendBody(servResp.getResponse());

				if (response != null) {
					// A session that is already closing, such as one whose heartbeat was answered
					// in MinaHttpReceive, gets nothing written, and the reply is dropped.
					if (session.isClosing()) {
						Log.getInstance().stdError(LOG_PREFIX + "  session.isClosing() !!!!!!!");
					} else {
						// The CLOSE listener ends the connection after this write, so each
						// connection carries one request and one reply.
						session.write(response).addListener(IoFutureListener.CLOSE);
					}
				}
            }
         return true;
      }

   }

   public void run() {
      Log.getInstance()
            .stdInfo(LOG_PREFIX + " daemon begin to run");
      Thread thread = new Thread(this);
      this.setThread(thread);
      // 2: started, 0: stopped
      this.setStatus(2);
      while ((this.getStatus() == 2)) {
         try {
            this.executeRun();
         } catch (Exception ex) {
            Log.getInstance().stdError(ex);
         }
      }

      Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
      if (this.stopReason != null) {
         Log.getInstance().stdInfo(
               LOG_PREFIX + " daemon stop reason is: " + this.stopReason);
      }
      this.setStatus(0);
      this.stop();
   }

   /**
    * Only flips the status; run's loop sees the change on its next check, then logs the stop
    * reason.
    */
   protected void stop() {
      if (this.getStatus() != 0) {
         this.setStatus(0);
      }
   }

}
