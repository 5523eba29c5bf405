/*
 * Keeps a Vector of IServiceHandler objects whose class name and count come from the
 * IEasHandlerParameter that initCfgData returns. Both constructors create the handlers by
 * reflection but do not start them. refresh reloads the mappings and the settings, then drops
 * handlers from the tail or creates and starts new ones to match the new count. release stops and
 * waits for every handler before emptying the pool, and compensate calls execute on each pooled
 * handler.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.adapter.formatter.DataProcUtil;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.Vector;

//处理对象池
//BaseEasHandlerPool在内存中建立自己的数据对象
//并在数据对的初始化方法中初始化自己的数据
public abstract class BaseEasHandlerPool implements IConfigurable {
    //日志前缀
    protected String LOG_PREFIX ="BaseEasHandlerPool";
	/**
	 * Handlers are added by the constructors and refresh, and removed by refresh and release.
	 */
	private Vector<IServiceHandler> pool =new Vector<IServiceHandler>();

	//初始化数据,应该有Exception抛出,参数多少个
	protected abstract IEasHandlerParameter initCfgData() throws EsbException;
	/**
	 * A null prefix falls through to the no-argument hook, but a non-null prefix returns null
	 * here, so a prefix only yields settings when a subclass overrides this method.
	 */
	protected IEasHandlerParameter initCfgData( String prefix ) throws EsbException{
		if( prefix == null ){
			return initCfgData();
		}
		return null;
	}
	//配置文件名前缀
	protected String prefix = null;

	//构造器
	public BaseEasHandlerPool(  ) throws EsbException {

        IEasHandlerParameter para = initCfgData();

		String clsname = para.getHandlerClassName() ;

		//创建指定个数的处理对象
		//循环，创建指定个数线程，处理程序
		for ( int i=0; i<para.getHandlerNumber(); i++ ) {
            Log.getInstance().stdDebug(LOG_PREFIX + " handler classname: " + clsname);

			Object instance = null;
			try{
				// The class needs a public no-argument constructor; any lookup or creation failure
				// is logged and rethrown as E000A201, while handlers already added stay in the
				// pool.
				instance = Class.forName(clsname).newInstance();
			}catch(Exception e){
                Log.getInstance().stdError(e);
                EsbException ee=new EsbException("E000A201",e);
				throw ee;
			}
			if( instance == null ) {
				throw new EsbException("E000A201");
			}

			// This cast is outside the try, so a class that does not implement IServiceHandler
			// fails with ClassCastException rather than EsbException.
			IServiceHandler handler = (IServiceHandler)instance;
			//add to the pool
			pool.add(handler);
		}
	}

	//构造器
	public BaseEasHandlerPool( String prefix ) throws EsbException {
		// The prefix is stored first so that refresh and release later reload settings with the
		// same prefix.
		this.prefix = prefix;
		//参数：线程的类名
		IEasHandlerParameter para = initCfgData(prefix);

		String clsname = para.getHandlerClassName() ;

		//创建指定个数的处理对象
		//循环，创建指定个数线程，处理程序
		for ( int i=0; i<para.getHandlerNumber(); i++ ) {
            Log.getInstance().stdDebug(LOG_PREFIX +" handler classname: "+clsname);

			Object instance = null;
			try{
				instance = Class.forName(clsname).newInstance();
			}catch(Exception e){
                Log.getInstance().stdError(e);
				EsbException ee=new EsbException("E000A201",e);
				throw ee;
			}
			if( instance == null ) {
				throw new EsbException("E000A201");
			}

			IServiceHandler handler = (IServiceHandler)instance;
			//add to the pool
			pool.add(handler);
		}
	}

	//刷新配置
	public void refresh ( ) throws EsbException{
		//刷新服务功能映射
		ServiceFunctionMapping.refresh();
		//刷新服务连接映射
		ServiceConnectionMapping.refresh();
		//清除缓存的库格式信息
		DataProcUtil.refresh();

		IEasHandlerParameter para = null;
		// After the no-argument constructor the prefix is still null, so this reaches the abstract
		// initCfgData.
		para = initCfgData(prefix);

		//取处理对象个数
		int number = pool.size();
		// For example, pool size 5 with a new count of 3 removes 2 handlers from the tail; equal
		// counts go to the else branch, whose loop runs zero times.
		if ( para.getHandlerNumber()< number ){
			//移除后部的number-para.getHandlerNumber()的线程
			for ( int i=0; i<number-para.getHandlerNumber(); i++ ) {
				IServiceHandler ph= pool.get(pool.size() - 1) ;
				ph.askStop();

				// A status of 0 counts as stopped, and joining the current thread with a timeout
				// just pauses it for 50 ms.
				if(ph.getStatus()!=0 ){
					try{
						Thread.currentThread().join(50);
					}catch(Exception e){
					}
					if(ph.getStatus()!=0 )	{
						ph.interruptThread();
					}
				}

				// The handler is removed whether or not it reached status 0.
				pool.remove( ph );
			}
		}else{
			//名字，用以最后打印
            String clsname = para.getHandlerClassName();
			//增加para.getHandlerNumber()-number个处理对象
			for ( int i=0; i<para.getHandlerNumber()-number; i++ ) {
				Log.getInstance().stdDebug(LOG_PREFIX+" handler classname: " + clsname);

				Object instance=null;
				try{
					instance = Class.forName(clsname).newInstance();
				}catch(Exception e){
                    Log.getInstance().stdError(e);
					EsbException ee=new EsbException("E000A201",e);
					throw ee;
				}
				if(instance==null){
					throw new EsbException("E000A201");
				}
				IServiceHandler handler = (IServiceHandler)instance;
				//add to the pool
				pool.add(handler);
				//执行
				handler.execute();
			}
		}
	}

	//关闭对象，释放资源
	public void release ( ) {
		//Ask every handler to stop
		for ( int i = 0; i < pool.size(); i++ ) {
			IServiceHandler bh = pool.get(i);
			bh.askStop();
		}
		//Then check to make sure every handler has stopped
		for ( int i = 0; i < pool.size(); i++ ) {
			IServiceHandler bh = pool.get(i);
			//是不是正常状态，不是就打断
			if( bh.getStatus() != 0){
				try {
					Thread.currentThread().join(50);
				}catch(Exception e){
				}
				// A handler whose getProcessFlag is true is not interrupted, so work in progress
				// is left to finish.
				if(bh.getStatus() != 0 && !bh.getProcessFlag()) {
					bh.interruptThread();
                    Log.getInstance().stdDebug( "Has interupted a Handler" );
					try {
						Thread.currentThread().join(50);
					}catch(Exception e){
					}
				}
				//If still not disconnect, wait for X second
				if(bh.getStatus() != 0) {
					try {
						// The settings are reloaded on each wait, and any exception, including a
						// config failure, is ignored.
						IEasHandlerParameter para = initCfgData(prefix);

                        Log.getInstance().stdDebug( LOG_PREFIX+" Handler can not be interupted, so wait "+para.getHandlerStopWaitTime()+" seconds" );

						if( para.getHandlerStopWaitTime() > 0 ) {
							// The wait is given in seconds, so 5 gives 5000 ms; zero or negative
							// values skip the wait.
							Thread.currentThread().join( (para.getHandlerStopWaitTime()) * 1000 );
						}
					}catch(Exception e){
					}
				}
			}else{
                Log.getInstance().stdDebug(LOG_PREFIX+" has released one InitiativeHandler");
			}
		}
		// The pool is emptied even if some handlers still report a non-zero status.
		pool.clear();
	}

    //检查组建状态
    //@return 组件状态对象，例如是否运行，运行状态描述等
    public IStatus checkStatus() throws EsbException {
        // Always reports healthy, together with the current pool size.
        return new BasicStatus(true,LOG_PREFIX +"(本地主动服务处理对象池组件)运行良好！" + " ，本地服务池 "+LOG_PREFIX+" 中共有[ " + pool.size() + " ]个线程对象");
    }
	//重传 交易 方法
	public void compensate() throws EsbException  {
		for ( int i = 0; i < pool.size(); i++ ) {
			IServiceHandler handler = pool.get(i);
			handler.execute();
		}
	}
}
