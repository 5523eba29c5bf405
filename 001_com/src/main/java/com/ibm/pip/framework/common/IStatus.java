package com.ibm.pip.framework.common;

/**
 * 本接口用于描述组件当前的运行状态，用于配置项管理定时检测组件的运行状态 或根据命令对组件的运行状态进行检查
 */
public interface IStatus
{

    /**
     * @return 返回当前组件状态是否正常
     */
    boolean getStatus();

    /**
     * @return 返回组件对状态结果的代码
     */
    String getErrCode();

    /**
     * @return 返回组件对状态结果的描述字符串
     */
    String getErrMsg();

    /**
     * @return 返回状态详细描述字符串
     */
    String getDetail();

}
