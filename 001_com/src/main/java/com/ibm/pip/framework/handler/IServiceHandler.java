package com.ibm.pip.framework.handler;

import com.ibm.pip.framework.common.IConfigurable;

/**
 * 服务处理handler
 */

public interface IServiceHandler extends IConfigurable{

    /**
     * 
     * 执行处理
     */
    public void execute();

    /**
     * 
     * 请求停止
     */
    public void askStop();

    /**
     * 
     * 中断线程
     */
    public void interruptThread();

    /**
     * 
     * 返回当前线程的状态
     * 
     * @return 
     */
    public int getStatus();
    
    /**
     * 
     * 获取正在处理的业务标示
     * 
     * @return 
     */
    public boolean getProcessFlag();
}
