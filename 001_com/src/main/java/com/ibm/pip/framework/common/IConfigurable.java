package com.ibm.pip.framework.common;

import com.ibm.pip.framework.exception.EsbException;

/**
 * 
 * 支持添加到配置项管理内容中的组件必须实现本接口用本接口中定义的方法接受配置项管理的控制
 */
public interface IConfigurable
{
    /**
     * 使配置项管理可以通知组件改变其相关配置信息 如需刷新缓存或改变服务地址等
     * 
     * 
     */
    void refresh()
        throws EsbException;

    /**
     * 使配置项管理可以判断组件是否处于正常的状态
     * 
     * @return IStatus 组件状态对象
     */
    IStatus checkStatus()
        throws EsbException;

    /**
     * 配置项管理在应用程序启动时调用此方法使组件做出适当反应
     * 
     */
    void compensate()
        throws EsbException;

    /**
     * 配置项管理在应用程序停止时调用此方法使组件做出适当反应
     * 
     */
    void release();

}
