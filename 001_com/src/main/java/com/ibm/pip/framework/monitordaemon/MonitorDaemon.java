/*
 * Runs a daemon thread that answers monitoring requests over IBM MQ. It takes request messages
 * whose correlation id matches this adapter's configured id, parses their XML, and dispatches on
 * the message type to a health check or to one of three refresh operations on ConfigManager. It
 * then writes the XML result to the response queue. Construction calls init, which discards stale
 * requests for this id before the loop can run. Queue names, timeouts and connection settings come
 * from the shared MonitorDaemonParameter singleton, which the get and put paths refresh and
 * re-read after an MQ failure. The loop runs while status is 2; stop and release end it and free
 * the parameter resources.
 */
package com.ibm.pip.framework.monitordaemon;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.monitorobject.MonitorComponent;
import com.ibm.pip.framework.monitorobject.MonitorMsg;
import com.ibm.pip.framework.monitorobject.MonitorMsgParser;
import com.ibm.pip.framework.monitorobject.MonitorRequest;
import com.ibm.pip.framework.monitorobject.MonitorResponse;
import com.ibm.pip.util.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>监控管理守护线程类</p>
 *
 */
public  class MonitorDaemon extends AbstractMultiThread implements IConfigurable {
    /**日志记录固定开头*/
    private static final String LOG_PREFIX="MONITOR Daemon: ";
    /**清理旧的监控消息时线程等待时间*/
    private static final int CLEAN_OLD_MSG_WAIT_TIME=1;
    /**
     * These five texts are returned by checkStatus, sometimes joined with a comma; for example, a
     * running thread with a working MQ test yields CHECK_RUN_SUCCESS + "," + CHECK_MQ_SUCCESS.
     */
    public static final String CHECK_RUN_SUCCESS = "MonitorDaemon组件(监控管理守护线程)运行良好";
    public static final String CHECK_STOPPING_ERROR = "MonitorDaemon组件(监控管理守护线程)正在被停止";
    public static final String CHECK_STOPPED_ERROR = "MonitorDaemon组件(监控管理守护线程)已经被停止";
    public static final String CHECK_MQ_ERROR = "监控队列长连接不可用，使用当前参数无法连接到监控队列";
    public static final String CHECK_MQ_SUCCESS = "监控队列的长连接有效！";

    /**
     * MonitorDaemon 构造函数
     * @throws EsbException ESB适配器的异常
     */
    public MonitorDaemon() throws EsbException {
        // Initialization happens in the constructor, so a failure to get the parameter instance
        // stops the object from being created at all.
        try{
            //监控守护线程初始化
            Log.getInstance().stdInfo(LOG_PREFIX + "Monitor Daemon begin to init");
            init();
            Log.getInstance().stdInfo(LOG_PREFIX + "Monitor Daemon init complete");
        }
        catch (EsbException ae){
            Log.getInstance().stdError(LOG_PREFIX
                                       + "MonitorDaemon监控管理守护线程初始化错误: "
                                       + ae.getMessage());

            // The exception is rethrown after logging, so the creator sees the same EsbException
            // and no half-initialized daemon is returned.
            throw ae;
        }
    }
    /**
     * 线程的运行逻辑
     */
    @Override
    public void run() {
        // 2 = 运行中
        this.setStatus(2);
        // These holders are declared outside the loop and reassigned on each request; resMMsg
        // below likewise keeps the last response object between iterations.
        MQMessage reqMsg=null;
        //一次监控消息请求
        MonitorMsg monitorMsg=null;
        //监控请求消息体
        MonitorRequest monitorReq=null;
        byte[] xmlBytes=null;
        MonitorDaemonParameter p=null;
        try{
            // Without the parameter instance there are no queues to read. The thread marks itself
            // stopped, frees resources and exits before entering the loop.
            p=MonitorDaemonParameter.getInstance();
        }
        catch (EsbException ae){
            Log.getInstance().stdError(LOG_PREFIX
                                       +"获取MonitorDaemonParameter实例错误！");
            Log.getInstance().stdError(ae);
            // 0 = 已停止
            this.setStatus(0);
            this.release();//释放资源
            return;
        }
        String correlationId=p.getCorrelationId();
        // A null adapter id leaves nothing to select requests by, so the thread shuts down the
        // same way as a missing parameter instance.
        if (correlationId==null){
            Log.getInstance().stdError(LOG_PREFIX
                                       +"适配器监控名称为null");
            this.setStatus(0);
            this.release();//释放资源
            return;
        }
        // The id is turned into bytes with the platform default charset; these bytes are the
        // correlation id used to select only this adapter's requests.
        byte[] cID=correlationId.getBytes();
        byte[] mID=null;
        //根据correlationID从监控命令队列里取某个特定ID的监控请求消息

        MonitorMsg resMMsg=new MonitorMsg();//监控响应消息

        //监控线程独立运行
        while (this.getStatus()==2) {
            //从ESB监控命令队列中获取监控消息
            try{
                // Each pass waits up to the configured timeout for one request. A null result or
                // any exception (including timeouts) just starts the next pass, so the loop
                // re-checks status regularly.
                reqMsg=getMonitorReqMsg(cID);
                if (reqMsg==null){
                    continue;
                }
                else{
                    // The request's message id is kept so that putMsgToResQueue can set it as the
                    // reply's correlation id, which lets the reply be matched to its request.
                    mID=reqMsg.messageId;
                }
            }
            catch (Exception ae){
                //不输出日志
                continue;
            }
            //将监控消息转换为字节数组,再解析为监控消息对象
            try{
                //1.将MQ消息转化为字节数组
                int length =reqMsg.getMessageLength();
                // The buffer is sized from the message length, so readFully copies the whole body
                // into it.
                xmlBytes =new byte[length];
                reqMsg.readFully(xmlBytes);
            }
            catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX
                                           + "将MQ消息转化为字节数组错误！");
                Log.getInstance().stdError(e);
                continue;

            }

            // The body is decoded with the platform default charset for logging only; parsing
            // below still works on the raw bytes.
            Log.getInstance().stdInfo(LOG_PREFIX
                                      + "Request message is: "
                                      + new String(xmlBytes));

            //2.解析为监控消息对象
            try{
                // Any failure in steps 1 and 2 only logs and skips this request; no error reply is
                // sent back, so the requester gets no response for it.
                monitorMsg=MonitorMsgParser.parseXML2MonitorMsg(xmlBytes);
            }
            catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX
                                           + "解析XML监控消息到消息对象错误！");
                Log.getInstance().stdError(e);
                continue;

            }
            //获取适配器监控组件请求消息体
            monitorReq=monitorMsg.getRequest();
            // A message with no request section cannot be dispatched and is dropped.
            if (monitorReq==null){
                Log.getInstance().stdError(LOG_PREFIX
                                           + "监控请求消息缺少请求部分！");
                continue;
            }

            Log.getInstance().stdDebug(LOG_PREFIX
                                      + "Has got monitor message: "
                                      + monitorMsg.toString());
            //根据消息类型，进行处理
            //3. 获取消息类型
            //组件检查	    ADCK
            //配置文件更新	ADRF
            //数据缓存刷新	ADRFDB
            //BizCode刷新	ADRFBIZCODE
            String msgType=monitorReq.getMsgType();
            // Only the four exact, case-sensitive type strings are handled; a null or unknown type
            // is logged and dropped without a reply.
            if (msgType==null){
                Log.getInstance().stdError(LOG_PREFIX
                                           + "监控消息中缺少消息类型字段的值！");
                continue;
            }
            if ("ADCK".equals(msgType)){
                //adapter健康检查
                try{
                    // Each branch sets resMMsg to a new response. If the handler throws, the
                    // request is skipped and nothing is sent.
                    resMMsg=checkAdapter();
                }
                catch (EsbException ae){
                    Log.getInstance().stdError(LOG_PREFIX
                                               +"Adapter健康检查错误："
                                               +ae.getMessage());
                    Log.getInstance().stdError(ae);
                    continue;
                }
            }
            else if ("ADRF".equals(msgType)){
                //adapter配置文件刷新
                ArrayList<MonitorComponent> mcList=monitorReq.getComponents();
                try{
                    resMMsg=refreshAdapter(mcList);
                }
                catch (EsbException ae){
                    Log.getInstance().stdError(LOG_PREFIX+"adapter刷新配置错误！");
                    Log.getInstance().stdError(ae);
                    continue;
                }
            }
            else if ("ADRFDB".equals(msgType)){
                //adapter缓存数据刷新
                try{
                    resMMsg=refreshCache();
                }
                catch (EsbException ae){
                    Log.getInstance().stdError(LOG_PREFIX+"adapter刷新数据库错误！");
                    Log.getInstance().stdError(ae);
                    continue;
                }
            }
            else if("ADRFBIZCODE".equals(msgType)){
                //adapter BizCode刷新
                try{
                    // The list is passed unchanged to refreshCacheBizCode, which filters it the
                    // same way refreshAdapter does.
                    ArrayList<MonitorComponent> mcList=monitorReq.getComponents();
                    resMMsg=refreshCacheBizCode(mcList);
                }
                catch (EsbException ae){
                    Log.getInstance().stdError(LOG_PREFIX+"adapter刷新BizCode错误！");
                    Log.getInstance().stdError(ae);
                    continue;
                }
            }else{
                Log.getInstance().stdError(LOG_PREFIX
                                           +"错误的监控请求消息类型："
                                           + msgType);
                continue;
            }

            //3. 将消息对象解析为XML监控消息
            try{
                //消息对象解析为XML监控消息
                xmlBytes=MonitorMsgParser.parseMonitorMsg2XMLbyte(resMMsg);
            }
            catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX
                                           + "解析消息对象到XML监控消息错误！");
                Log.getInstance().stdError(e);
                continue;
            }

            Log.getInstance().stdInfo(LOG_PREFIX
                                      + "Result message is: "
                                      + new String(xmlBytes));


            //4. 将XML监控响应消息写到MQ监控响应消息响应队列中
            MQMessage resMsg=new MQMessage();
            try{
                //将字节数组转換为MQ消息
                resMsg.write(xmlBytes );
            }
            catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX
                                           + "将字节数组转换为MQ消息错误！"
                                           + e.getMessage());
                Log.getInstance().stdError(e);
                continue;
            }

            try{
                // mID is the id of the request being answered. If the put fails even after its
                // single retry, the reply is lost and the loop moves on.
                putMsgToResQueue(resMsg,mID);
            }
            catch (EsbException ae){
                Log.getInstance().stdError(LOG_PREFIX
                                           +"将监控响应消息放到响应队列错误！"
                                           + ae.getMessage());
                Log.getInstance().stdError(ae);
                continue;
            }
            //5.清除消息对象
            try{
                // Clearing both messages empties their buffers. The clear is skipped when an
                // earlier step uses continue, and a failure here is only logged.
                resMsg.clearMessage();
                reqMsg.clearMessage();
            }
            catch (Exception e) {
                Log.getInstance().stdError(LOG_PREFIX
                                           + "清除MQ消息对象错误！"
                                           +e.getMessage());
                Log.getInstance().stdError(e);
            }
        }
        //线程因停止而结束时，记录原因
        Log.getInstance().stdInfo(LOG_PREFIX + "Monitor Daemon stopped");
        // stopReason belongs to the superclass; it is logged only when something set it.
        if(stopReason != null){
            Log.getInstance().stdInfo(LOG_PREFIX + "stop reason is: " + stopReason);
        }
        // release runs before the status goes to 0, so the parameter resources are freed by the
        // time the thread reports itself stopped.
        release();
        this.setStatus(0);
    }

    /**
     * 将监控响应消息放入ESB的监控响应队列
     * @param message MQMessage 监控响应消息
     * @param cID byte[] correlationID
     * @throws EsbException ESB适配器的异常
     */
    private void putMsgToResQueue(MQMessage message,byte[] cID)
        throws EsbException{
        // The parameter instance is read fresh on each call, so a refresh done elsewhere takes
        // effect on the next reply.
        MonitorDaemonParameter p=MonitorDaemonParameter.getInstance();
        MQPutMessageOptions pmo=new MQPutMessageOptions();
        // The caller passes the request's message id, so it becomes the reply's correlation id.
        message.correlationId=cID;
        try{
            //开始写消息
            MQQueueAccesser.putMsgToQueue(message,p.getResQueue(),pmo);
        }
        catch (EsbException ae){
            //只需尝试一次，如果再不成功就跳出
            MonitorDaemonParameter.isReconnecting = true;
            // On the first put failure the daemon flags a reconnect, rebuilds the parameter
            // instance, reads the new instance and retries the put exactly once. A second failure
            // goes to the caller.
            try{
                //尝试刷新参数
                MonitorDaemonParameter.refreshInstance();

                MonitorDaemonParameter.isReconnecting = false;

                p=MonitorDaemonParameter.getInstance();
                //写消息
                MQQueueAccesser.putMsgToQueue(message, p.getResQueue(), pmo);
            }
            catch (EsbException ae1){
                //直接抛出异常

                throw ae1;
            }
        }
    }

    /**
     *清理监控队列中的陈旧消息 (这些消息的correlationId是本适配器的Id)
     */
    private void cleanOldMonitorMsg(){
        // Called only from init. It removes every request on the command queue that carries this
        // adapter's id, so stale requests are discarded rather than answered.
        Log.getInstance().stdInfo("cleanMonitorMsg begin");

        MonitorDaemonParameter p=null;
        try{
            p=MonitorDaemonParameter.getInstance();
        }
        catch (EsbException ae){
            Log.getInstance().stdError(LOG_PREFIX
                                       +"获取MonitorDaemonParameter实例错误！");
            Log.getInstance().stdError(ae);
            return;
        }
        // With no adapter id there is nothing to match, so cleaning is skipped silently.
        String correlationId=p.getCorrelationId();
        if (correlationId==null){
            return;
        }
        byte[] cID=correlationId.getBytes();
        // Each iteration takes one matching message with a wait of CLEAN_OLD_MSG_WAIT_TIME, and
        // any EsbException, whatever its cause, ends the loop. If three messages match and the
        // fourth get throws, the log reports 3.
        int i=0;
        //一条接一条的获取ESB监控命令队列中的消息，直到取不到为止
        while (true){
            try{
                //用MQ消息获取代码从ESB监控命令队列中取消息
                MQQueueAccesser.getMsgUseCIDFromQueue(
                    MQQueueAccesser.getGMOFromPara(CLEAN_OLD_MSG_WAIT_TIME),
                    p.getReqQueue(),cID);
            }
            catch (EsbException ae){
                break;
            }
            i++;
        }
        Log.getInstance().stdInfo("Has cleaned ["
                                  +i
                                  +"] old monitor messages");
        Log.getInstance().stdInfo("cleanMonitorMsg end");
    }

    /**
     * 从监控命令队列中获取一条监控请求消息(时限为MQTimeout)
     *@param cID byte[] correlationId
     * @throws EsbException
     * @return MQMessage 监控请求消息
     */
    private MQMessage getMonitorReqMsg( byte[] cID)
        throws EsbException{
        // Reads the parameter instance anew on every call, so the timeout and queue reflect the
        // latest refresh.
        MonitorDaemonParameter p=MonitorDaemonParameter.getInstance();
        MQMessage msg=null;
        try{
            //用MQ消息获取代码获取监控消息
            msg=MQQueueAccesser.getMsgUseCIDFromQueue(
                MQQueueAccesser.getGMOFromPara(p.getQTimeout()),
                p.getReqQueue(),cID);
            // The retrieved message id is logged in debug form; the caller uses the same id as the
            // reply's correlation id.
            Log.getInstance().stdDebug("MonitorMsg mID = " + new String(msg.messageId));
        }
        catch (EsbException ae) {
            // The handling depends on the return code. E000A808 is rethrown as is. E000A807
            // triggers a parameter refresh and one more get. Any other code is rethrown.
            if ("E000A808".equalsIgnoreCase(ae.getReturnCode())){
                //队列状态不可用
                throw ae;
            }
            else if ("E000A807".equals(ae.getReturnCode())){
                Log.getInstance().stdError(
                    "从ESB监控命令队列获取监控消息错误，可能是连接失效，请检查网络或者配置参数！");
                //连接不可用,尝试刷新Parameter实例
                MonitorDaemonParameter.isReconnecting = true;
                // A refresh failure is ignored on purpose, so the second get is always attempted
                // with whatever instance getInstance returns.
                try{
                    //不管成功与否，都再取一次
                    MonitorDaemonParameter.refreshInstance();
                }
                catch (EsbException ae1){
                    //ignore it
                }
                //不管怎么样，再重新取一次
                MonitorDaemonParameter.isReconnecting = false;
                p = MonitorDaemonParameter.getInstance();

                // This retry is not guarded; if it fails too, its EsbException goes to run, which
                // drops it and loops again.
                msg=MQQueueAccesser.getMsgUseCIDFromQueue(
                    MQQueueAccesser.getGMOFromPara(p.getQTimeout()),
                    p.getReqQueue(),cID );
            }
            else{
                throw ae;
            }
        }
        return msg;
    }

    /**
     * 检查当前组件状态
     * @throws EsbException ESB适配器的异常
     * @return MonitorMsg 监控响应消息
     */
    private MonitorMsg checkAdapter()
        throws EsbException{
        // Runs ConfigManager's health check on all components and turns the per-component statuses
        // into one response.
        Log.getInstance().stdInfo("Check adapter begin");

        MonitorMsg resultMsg = null;
        try {
            HashMap<String, IStatus> hmComResults = null;
            //收集所有组件Component状态信息
            hmComResults = ConfigManager.getInstance().healthCheck();
            //形成消息对象
            resultMsg = formMonitorMsg(hmComResults);
        }
        catch (EsbException ae) {
            // Failures of the health check or of building the message are wrapped as E000A008. A
            // null result, which formMonitorMsg returns when there is no map or no parameter
            // instance, becomes E000A011.
            throw new EsbException("E000A008", ae);
        }
        if(resultMsg == null) {
            throw new EsbException("E000A011");
        }
        Log.getInstance().stdInfo("Check adapter end");
        return resultMsg;
    }

    /**
     * 将各组件的状态整合为一个监控适配器的消息体
     * @param hmComResults HashMap 组件状态信息
     * @return MonitorMsg
     */
    private MonitorMsg formMonitorMsg(HashMap<String, IStatus> hmComResults) {
       // The caller treats a null return as an error (E000A011), so no empty response is ever
       // sent.
       if(hmComResults == null){
           //无检查结果返回
           return null;
       }
       //一次监控消息响应
       MonitorMsg resultMsg = new MonitorMsg();
       //监控响应消息体
       MonitorResponse mRes = new MonitorResponse();
       //监控系统配置参数
       MonitorDaemonParameter p = null;
       // The response's source name is the adapter id from the parameter instance. Without it no
       // response is built and null is returned.
       try{
          p = MonitorDaemonParameter.getInstance();
       }catch(EsbException ae){
           Log.getInstance().stdError("MONITOR Daemon: formMonitorMsg ："
             + "无法获取MonitorDaemonParameter实例！");
           Log.getInstance().stdError(ae);
           return null;
       }
       mRes.setSrcName(p.getCorrelationId());
       // The overall result starts as true and only turns false. For example, with components A
       // (true) and B (false), both are added and the response result is false.
       mRes.setResult(true);
       Set<String> keySet = hmComResults.keySet();
       if(keySet != null){
           Iterator<String> itKey = keySet.iterator();
           if(itKey != null){
               while(itKey.hasNext()){
                   //每个组件监控消息体
                   MonitorComponent mc = new MonitorComponent();
                   String comName = itKey.next();
                   // A null key is skipped and adds no component entry to the response.
                   if(comName == null){
                       continue;
                   }
                   mc.setName(comName);
                   // The status is cast to BasicStatus to read its error code, message and detail,
                   // which are copied to the component entry unchanged.
                   BasicStatus bStatus = (BasicStatus)hmComResults.get(comName);
                   if (bStatus != null) {
                        mc.setErrorCode(bStatus.getErrCode());
                        mc.setErrorDes(bStatus.getErrMsg());
                        mc.setDetail(bStatus.getDetail());
                        mc.setResult(bStatus.getStatus());
                        if(bStatus.getStatus() == false){
                        //只要有一个组件检查错误,整个适配器的消息即为错误
                          mRes.setResult(false);
                        }
                        Log.getInstance().stdInfo("In formMonitorMsg: [component]" + comName);
                        Log.getInstance().stdInfo("In formMonitorMsg: [result]" + bStatus.getStatus());
                        Log.getInstance().stdInfo("In formMonitorMsg: [code]" + bStatus.getErrCode());
                        Log.getInstance().stdInfo("In formMonitorMsg: [message]" + bStatus.getErrMsg());
                        Log.getInstance().stdInfo("In formMonitorMsg: [detail]" + bStatus.getDetail());
                    } else { //无此组件的检查结果，视为检查错误
                        // A name whose value is null is still reported, but as a failed component
                        // with an explanatory detail, which also fails the whole response.
                        mc.setResult(false);
                        mc.setDetail("无此组件的检查结果");
                        //只要有一个组件检查错误,整个适配器的消息即为错误
                        mRes.setResult(false);
                        Log.getInstance().stdInfo("In formMonitorMsg: [component]" + comName);
                        Log.getInstance().stdInfo("In formMonitorMsg: [result]" + "无此组件的检查结果");
                    }
                    mRes.addComponent(mc);
               }
           }
       }
       resultMsg.setResponse(mRes);
       return resultMsg;
    }
    /**
     * 刷新相应组件的xml配置文件
     * @param mcList ArrayList
     * @return MonitorMsg
     * @throws EsbException
     */
    private MonitorMsg refreshAdapter(ArrayList<MonitorComponent>  mcList) throws EsbException {
        // Converts the requested components to a list of names, has ConfigManager reload their
        // configuration, and reports the per-component results.
        Log.getInstance().stdInfo("Adapter config refresh begin");

        //将MonitorComponent对象列表解析为String列表
        ArrayList<String> componentNames = null;

        // A null request list passes null on to refreshComponent; an empty list passes an empty
        // name list. Null entries and entries with null names are dropped.
        if (mcList != null) {
          componentNames = new ArrayList<String> ();
          for (int n = 0; n < mcList.size(); n++) {
            MonitorComponent mc = mcList.get(n);
            if (mc != null) {
              String mcName = mc.getName();
              if (mcName != null) {
                componentNames.add(mcName);
              }
            }
          }
        }

        //一次监控消息响应
        MonitorMsg resultMsg=null;
        try {
            //收集所有组件Component状态信息
            HashMap<String, IStatus> hmComResults = null;
            hmComResults = ConfigManager.getInstance().refreshComponent(componentNames);
            //形成消息对象
            resultMsg = formMonitorMsg(hmComResults);
        } catch(Exception e) {
            // Any exception from the refresh or from building the message, not only EsbException,
            // is wrapped as E000A009.
            throw new EsbException("E000A009", e);
        }
        if(resultMsg == null) {
            throw new EsbException("E000A011");
        }
        Log.getInstance().stdInfo("Adapter config refresh end");
        return resultMsg;
    }
    /**
     * 刷新缓存
     */
    private MonitorMsg refreshCache() throws EsbException{
        // Reloads the database cache through ConfigManager and reports it as a single component.
        Log.getInstance().stdInfo("Adapter db refresh begin");
        //一次监控消息响应
        MonitorMsg resultMsg=null;
        try{
            //收集所有组件Component状态信息
            HashMap<String,IStatus> hmComResults=new HashMap<String,IStatus>();
            // refreshDB returns one status; putting it under the key CacheManager lets
            // formMonitorMsg build a one-component response from it.
            IStatus bs=ConfigManager.getInstance().refreshDB();
            //形成消息对象
            hmComResults.put("CacheManager",bs);
            resultMsg=formMonitorMsg(hmComResults);
        }
        catch (Exception e) {
            // Any exception is wrapped as E000A010; a null response becomes E000A011, as in the
            // other handlers.
            throw new EsbException("E000A010",e);
        }
        if (resultMsg==null){
            throw new EsbException("E000A011");
        }
        Log.getInstance().stdInfo("Adapter db refresh end");
        return resultMsg;
    }

    /**
     * 刷新BizCode配置
     * @param mcList 需要刷新BizCode配置的组件列表
     * @return BizCode配置刷新结果
     * @throws EsbException 刷新异常
     */
    private MonitorMsg refreshCacheBizCode(ArrayList<MonitorComponent> mcList) throws EsbException{
        // Refreshes BizCode configuration for the named components and reports per-component
        // results; it shares the E000A010 error code with refreshCache.
        Log.getInstance().stdInfo("Adapter BizCode refresh begin");
        //一次监控消息响应
        MonitorMsg resultMsg=null;
        try{
            //将MonitorComponent对象列表解析为String列表
            ArrayList<String> componentNames = null;
            // Same name extraction as refreshAdapter: null list stays null, null entries and null
            // names are skipped.
            if (mcList != null) {
              componentNames = new ArrayList<String> ();
              for (int n = 0; n < mcList.size(); n++) {
                MonitorComponent mc = mcList.get(n);
                if (mc != null) {
                  String mcName = mc.getName();
                  if (mcName != null) {
                    componentNames.add(mcName);
                  }
                }
              }
            }
            //收集所有组件Component状态信息
            HashMap<String, IStatus> hmComResults = new HashMap<String, IStatus>();
            // The map returned by refreshBizCode replaces the empty map created just above, so
            // only ConfigManager's results are reported.
            hmComResults = ConfigManager.getInstance().refreshBizCode(componentNames);
            //形成消息对象
            resultMsg=formMonitorMsg(hmComResults);
        }
        catch (Exception e) {
            throw new EsbException("E000A010",e);
        }
        if (resultMsg==null){
            throw new EsbException("E000A011");
        }
        Log.getInstance().stdInfo("Adapter BizCode refresh end");
        return resultMsg;
    }
    /**
     * 初始化监控管理守护线程
     */
    private void init() throws EsbException {
        //设置为守护线程
        super.isDaemon = true;
        //获取线程参数的实例
        MonitorDaemonParameter.getInstance();
        //清理陈旧消息
        cleanOldMonitorMsg();
    }

    /**
     * 释放所有资源，至稳定状态
     */
    @Override
    public void release() {
        // Frees the resources held by the parameter singleton. Errors are logged rather than
        // thrown, so stop and the end of run always go on to set status 0.
        try{
            //释放组件所有资源
            MonitorDaemonParameter.getInstance().release();
        }
        catch (Exception e) {
            Log.getInstance().stdError("MONITOR Daemon: "
                                 + "释放资源错误！");
            Log.getInstance().stdError(e);
        }
    }

    /**
     * 刷新监控管理守护线程当前的参数实例
     * @throws EsbException ESB适配器的异常
     */
    @Override
    public synchronized void refresh() throws EsbException {
        // Synchronized, so two refresh calls on this daemon cannot rebuild the parameter instance
        // at the same time. A failure is logged and rethrown as E000A006, with the original as
        // cause.
        Log.getInstance().stdInfo("MonitorDaemon refresh begin");
        try {
          MonitorDaemonParameter.refreshInstance();
        } catch (EsbException ae) {
          Log.getInstance().stdError(LOG_PREFIX
                                     + "MonitorDaemon监控管理守护线程刷新错误："
                                     + ae.getMessage());
          Log.getInstance().stdError(ae);
          throw new EsbException("E000A006", ae);
        } finally {
          Log.getInstance().stdInfo("MonitorDaemon refresh end");
        }
    }

    /**
     * Returns at once if the status is already 0. Otherwise it releases resources and sets 0,
     * which makes the run loop leave after its current pass.
     */
    @Override
    protected void stop() {
        //如果线程已经停止，不再设置
        if (this.getStatus() == 0) {
           return;
        }
        release();
        this.setStatus(0);
    }

    /**
     * 补偿当前组件
     * @throws EsbException ESB适配器的异常
     */
    @Override
    public void compensate() throws EsbException {
    }

    /**
     * 组件的健康检查
     */
    @Override
    public IStatus checkStatus() throws EsbException {
        // The MQ test runs first, and the thread status then chooses the message. For example, a
        // status of 1 with a working MQ test gives false with the stopping text; an MQ failure
        // gives false with the MQ text, plus the stopping or stopped text when the status is not
        // 2.
        Log.getInstance().stdInfo("MonitorDaemon checkStatus begin");
        try {
            checkMQConnection();
            // 2 = 运行中, 1 = 正在停止, 其他 = 已停止
            if (this.getStatus() == 2) {
                return new BasicStatus(true, CHECK_RUN_SUCCESS + "," + CHECK_MQ_SUCCESS);
            } else {
                if (this.getStatus() == 1) {
                    return new BasicStatus(false, CHECK_STOPPING_ERROR);
                } else {
                    return new BasicStatus(false, CHECK_STOPPED_ERROR);
                }
            }
        } catch (Exception e) {
            if (this.getStatus() == 2) {
                return new BasicStatus(false, CHECK_MQ_ERROR);
            } else {
                if (this.getStatus() == 1) {
                    return new BasicStatus(false, CHECK_MQ_ERROR + "," + CHECK_STOPPING_ERROR);
                } else {
                    return new BasicStatus(false, CHECK_MQ_ERROR + "," + CHECK_STOPPED_ERROR);
                }

            }
        } finally {
            Log.getInstance().stdInfo(LOG_PREFIX + "MonitorDaemon checkStatus end");
        }
    }

    /**
     * 检查监控命令队列与响应队列
     * @throws Exception 连接错误
     */
    private void checkMQConnection() throws Exception {
        // Opens a new, short-lived queue manager connection with the current settings, independent
        // of the daemon's long-lived connection. It opens the request queue for input and the
        // response queue for output, and throws if either step fails.
        MonitorDaemonParameter para = MonitorDaemonParameter.getInstance();
        Hashtable<String, Object> ht = new Hashtable<String, Object>();
        ht.put("hostname", para.getHostName());
        ht.put("port", new Integer(para.getPort()));
        ht.put("channel", para.getChannel());
        ht.put("CCSID", new Integer(para.getCcsid()));

        // Constructing the queue manager connects right away, so a bad host, port, channel or
        // CCSID throws here, before the try block, and nothing needs closing.
        MQQueueManager qm = new MQQueueManager(para.getQManagerName(), ht);
        MQQueue reqqueue = null;
        MQQueue resqueue = null;
        try {
            // 1 = MQOO_INPUT_AS_Q_DEF
            reqqueue = qm.accessQueue(para.getReqQueueName(),
                                      1);
            // 16 = MQOO_OUTPUT
            resqueue = qm.accessQueue(para.getResQueueName(),
                                      16);
        } finally {
        // Cleanup runs whether or not opening the queues succeeded. Close errors are ignored so
        // that they cannot hide the original failure or mark a working connection as broken.
        if (reqqueue != null) {
            try {
                reqqueue.close();
            } catch (Exception ex) {
            }
            reqqueue = null;
        }
        if (resqueue != null) {
            try {
                resqueue.close();
            } catch (Exception ex) {
            }
            resqueue = null;
        }
        if (qm != null) {
            try {
                // Disconnect and close share one try, so if disconnect throws, close is not
                // called.
                qm.disconnect();
                qm.close();
            } catch (Exception ex) {
            }
            qm = null;
        }
        }
        ht.clear();
    }



}
