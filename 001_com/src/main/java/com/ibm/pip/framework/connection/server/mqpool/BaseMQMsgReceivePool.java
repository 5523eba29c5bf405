/*
 * Creates and manages a set of IMQMsgReceive handlers whose count and class name come from the
 * IMQMsgParameter returned by the abstract initCfgData. The constructors create the handlers by
 * reflection without starting them, and compensate calls execute on each one. refresh resizes the
 * set to the configured count, either stopping and removing handlers from the front or creating
 * and at once starting new ones, then refreshes the configured number of handlers. release asks
 * every handler to stop, waits for those still running, and empties the set. checkStatus reports
 * healthy only when the set is non-empty.
 */
package com.ibm.pip.framework.connection.server.mqpool;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.lang.reflect.Constructor;
import java.util.Vector;

 /** 
 * ClassName:BaseMQMsgReceivePool
 * Function: 类似于内部消息接收处理线程池，创建 IMQMsgReceive 单个线程对象。
 */
 
public abstract class BaseMQMsgReceivePool implements IConfigurable{
    
    protected String LOG_PREFIX = "BaseMQMsgReceivePool";  
    /**
     * Handlers are kept in creation order; refresh removes from index 0, so the oldest handlers
     * are removed first.
     */
    private Vector<IMQMsgReceive> pool = new Vector<IMQMsgReceive>();  //用于异步处理请求的接收线程容器
    protected String prefix = null; //配置文件前缀
    
    /**
     * Called on construction, on every refresh, and in release for each handler that is still
     * running.
     */
    protected abstract IMQMsgParameter initCfgData() throws EsbException;
    
    /**
    * 构造函数。
    * 1、通过配置文件获取参数；
    * 2、按配置数量创建 IMQMsgReceive 实例，并加入容器。
    */    
    public BaseMQMsgReceivePool(String prefix) throws EsbException {
        this.prefix = prefix;
        IMQMsgParameter para = initCfgData();
        for (int i = 0; i < para.getNumber(); i++) {   //所要创建的实例接收管理类数量
            Log.getInstance().stdDebug(LOG_PREFIX + " mqreceive classname: " + para.getClassName());
            Object instance = null;
            try {                
                Constructor<?> constructor = null; 
                try{
                    // Prefers a constructor taking the prefix String; if that lookup throws, it is
                    // logged and the no-argument newInstance below is tried instead.
                    constructor = Class.forName(para.getClassName()).getConstructor(new Class[]{String.class});
                }catch(Exception ex){
                    Log.getInstance().stdError(" Constructor<?> Create [" + para.getClassName() + "] Connection Error.");
                }
                if(constructor != null){ 
                    instance = constructor.newInstance(prefix);
                }else{
                    instance = Class.forName(para.getClassName()).newInstance();
                }
            } catch (Exception e) {
                Log.getInstance().stdError(
                        " Create [" + para.getClassName() + "] Connection Error.");
                Log.getInstance().stdError(e);
                // Any creation failure throws out of the constructor, so the partly filled pool is
                // never returned to the caller.
                throw new EsbException("E000A802", e);   //实例初始化错误
            }
            if (instance == null) {   //防止实例初始化失败
                throw new EsbException("E000A802");   //实例初始化错误
            }
            // This cast is outside the try, so a class that does not implement IMQMsgReceive
            // escapes as ClassCastException rather than EsbException.
            IMQMsgReceive handler = (IMQMsgReceive) instance;
            pool.add(handler);   //添加到自我监听容器中
        }
    }   
    
    /**
     * prefix stays null here, so handlers with a String constructor receive null.
     */
    public BaseMQMsgReceivePool() throws EsbException {
        IMQMsgParameter para = initCfgData();
        for (int i = 0; i < para.getNumber(); i++) {   //所要创建的实例接收管理类数量
            Log.getInstance().stdDebug(LOG_PREFIX + " mqreceive classname: " + para.getClassName());
            Object instance = null;
            try {                
                Constructor<?> constructor = null; 
                try{
                    constructor = Class.forName(para.getClassName()).getConstructor(new Class[]{String.class});
                }catch(Exception ex){
                    Log.getInstance().stdError(" Constructor<?> Create [" + para.getClassName() + "] Connection Error.");
                }
                if(constructor != null){ 
                    instance = constructor.newInstance(prefix);
                }else{
                    instance = Class.forName(para.getClassName()).newInstance();
                }
            } catch (Exception e) {
                Log.getInstance().stdError(
                        " Create [" + para.getClassName() + "] Connection Error.");
                Log.getInstance().stdError(e);
                throw new EsbException("E000A802", e);   //实例初始化错误
            }
            if (instance == null) {   //防止实例初始化失败
                throw new EsbException("E000A802");   //实例初始化错误
            }
            IMQMsgReceive handler = (IMQMsgReceive) instance;
            pool.add(handler);   //添加到自我监听容器中
        }
    }  
    
    /**
     * 刷新资源。
     */
     public void refresh() throws EsbException {
         IMQMsgParameter para = initCfgData();   //根据配置文件重新获取参数
         // Example: with 5 handlers and a configured 3, two are stopped and removed from the
         // front; with a configured 7, two are created, added and started.
         int number = pool.size();
         if (para.getNumber() < number) {// 减少handler
            for (int i = 0; i < number - para.getNumber(); i++) {
                IMQMsgReceive ph = pool.get(0);   //每次移除后首个元素即为下一个待移除的handler
                ph.askStop();
                // A handler still running gets one 50 ms wait and is then interrupted; it is
                // removed from the pool either way.
                if (ph.getStatus() != 0) {
                    try {
                        Thread.currentThread().join(50);
                    } catch (Exception e1) {
                    }
                    if (ph.getStatus() != 0) {
                        ph.interruptThread();
                    }
                }
                pool.remove(ph);
            }
        } else {// need to add handler
            // When the counts are equal this loop runs zero times, and only the refresh pass below
            // has effect.
            for (int i = 0; i < para.getNumber() - number; i++) {   //如果多加handler
                Log.getInstance().stdDebug(LOG_PREFIX + " mqreceive classname: " + para.getClassName());
                Object instance = null;
                try {
                    Constructor<?> constructor = null; 
                    try{
                        constructor = Class.forName(para.getClassName()).getConstructor(new Class[]{String.class});
                    }catch(Exception ex){
                        Log.getInstance().stdError(" Constructor<?> Create [" + para.getClassName() + "] Connection Error.");
                    }
                    if(constructor != null){
                        instance = constructor.newInstance(prefix);
                    }else{
                        instance = Class.forName(para.getClassName()).newInstance();
                    }
                } catch (Exception e) {
                    Log.getInstance().stdError(
                            " Create [" + para.getClassName() + "] Connection Error.");
                    Log.getInstance().stdError(e);
                    throw new EsbException("E000A802", e);   //实例初始化错误
                }
                if (instance == null) {   //防止实例初始化失败
                    throw new EsbException("E000A802");   //实例初始化错误
                }
                IMQMsgReceive handler = (IMQMsgReceive) instance;
                pool.add(handler);
                // Handlers added here are started at once, unlike constructor-created ones, which
                // wait for compensate.
                handler.execute();
            }
        }

        // After resizing, the pool size equals the configured count. If a creation above throws,
        // this pass is never reached and the handlers already added stay in the pool.
        for (int i = 0; i < para.getNumber(); i++) {// need to refreshall
            IMQMsgReceive handler = pool.get(i);
            handler.refresh();   //刷新
        }
     }
     
     /**
      * 组件资源释放。
      * 通知相关线程停止，尽量给线程一个正常终止的机会，否则再等待一段时间。
      */
    public void release() {
        // All handlers are asked to stop first, so they wind down in parallel before any waiting
        // starts.
        for (int i = 0; i < pool.size(); i++) {
            IMQMsgReceive bh = pool.get(i);
            bh.askStop();   //组件请求这些异步处理线程停止执行。
        }
        for (int i = 0; i < pool.size(); i++) {
            IMQMsgReceive bh = pool.get(i);
            if (bh.getStatus() != 0) {   //如果线程尚未停止
                try {
                    // Joining the current thread cannot complete, so this call simply pauses for
                    // the full 50 ms unless interrupted.
                    Thread.currentThread().join(50); // 0.05s   //当前线程等待一定时间，给对方一个运行结束的机会。
                } catch (Exception e) {
                }
                if (bh.getStatus() != 0) {
                    try {
                        // The wait time is read fresh from configuration for each handler still
                        // running, so with stopWaitTime 3 each of them adds a 3000 ms pause.
                        IMQMsgParameter para = initCfgData();
                        Log
                                .getInstance()
                                .stdDebug(
                                        LOG_PREFIX
                                                + " mqreceive can not be interupted, so wait "
                                                + para.getStopWaitTime()
                                                + " seconds");
                        Thread.currentThread().join(para.getStopWaitTime() * 1000);   //等待一定时间
                    } catch (Exception e1) {
                    }
                }
            } else {
                Log
                        .getInstance()
                        .stdDebug(
                                LOG_PREFIX
                                        + " has released one Initiativemqreceive");
            }
        }
        // The pool is emptied whether or not every handler reached status 0.
        pool.clear();   //清空所有异步处理类
    }
    
    /**
    * 组件健康状态检查。
    * @throws EsbException
    */
    public IStatus checkStatus() throws EsbException {
        IStatus result = null;
        // pool is never null. An empty pool, as after release or with a configured count of 0, is
        // reported as unhealthy.
        if (pool != null && pool.size() > 0) {
            result = new BasicStatus(true, LOG_PREFIX + "(MQ服务端接收线程池组件)运行良好！" + " ，本地服务池 " + LOG_PREFIX + " 中共有[ " 
                            + pool.size() + " ]个线程对象");
        } else {
            result = new BasicStatus(false, LOG_PREFIX + "(MQ服务端接收线程池组件)运行不正常！");
        }
        return result;
    }    
    
    /**
    * 组件初始化错误补充。
    * @throws EsbException
    */
    public void compensate() throws EsbException {
        // Starts the handlers created by the constructor, which do not start themselves.
        for (int i = 0; i < pool.size(); i++) {// 启动所有线程
            IMQMsgReceive handler = pool.get(i);
            handler.execute();
        }
    }
}
