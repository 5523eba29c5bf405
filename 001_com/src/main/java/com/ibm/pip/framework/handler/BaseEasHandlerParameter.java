/*
 * Loads handler pool settings through the subclass hook initCfgData, which runs inside this
 * constructor, then checks them and throws EsbException E000A202 for a negative thread count, a
 * negative stop wait time or a null class name. The getters return the three values as they were
 * read.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

//初始化处理摸块的初始化参数
public abstract class BaseEasHandlerParameter implements IEasHandlerParameter {

	//参数：处理对象线程的个数
	protected int handlerNumber;
	//参数：线程自动注销前的等候时间，单位：秒
	protected int handlerStopWaitTime;
	//参数：线程的类名
	protected String handlerClassName;
    //根据不同的配置文件，实现该方法，
    //初始化的过程，其实就是读取配置文件
    //若读取配置文件失败，则抛出异常
	protected abstract void initCfgData() throws EsbException;

	//读取配置并校验参数，参数非法时抛出异常
	public BaseEasHandlerParameter() throws EsbException {
        //这个方法，抛出异常！
        initCfgData();

		// Zero passes for both numbers, so a pool of zero handlers and a zero wait are allowed;
		// only negative values or a null class name fail.
		if ( handlerNumber < 0 || handlerStopWaitTime < 0
		|| handlerClassName == null ){
			// The bad values are logged before the throw, so they show up in the log even if a
			// caller swallows the exception.
			Log.getInstance().stdError("Handler Pool 初始化参数是负值!"
				+"handlerNumber="+handlerNumber+",handlerStopWaitTime="
				+handlerStopWaitTime+",handlerClassName="+handlerClassName);
                    EsbException e = new EsbException( "E000A202", "-Handler Pool 初始化参数是负值!"
                        +"handlerNumber="+handlerNumber+",handlerStopWaitTime="
                        +handlerStopWaitTime+",handlerClassName="+handlerClassName);
                    //直接把异常抛出了
                    throw e;
		}
	}

    //取处理对象线程的个数
    //@return 处理对象线程的个数
	public int getHandlerNumber(){

		return handlerNumber;
	}

    //取线程自动注销前的等候时间，单位：秒
    //@return 线程自动注销前的等候时间，单位：秒
	public int getHandlerStopWaitTime(){

			return handlerStopWaitTime;
	}

    //取线程的类名
    //@return 线程的类名
    public String getHandlerClassName() {
        //直接返回
        return handlerClassName;
    }
}
