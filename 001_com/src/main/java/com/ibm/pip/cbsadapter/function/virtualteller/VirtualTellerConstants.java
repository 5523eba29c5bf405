/*
 * Names the configuration keys the virtual teller manager reads and the values it compares them
 * with: the manager enables automatic allocation only for "ON" (ignoring case), and load mode "1"
 * loads every virtual teller into the cache at start, while "0" defers loading until first use.
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

public class VirtualTellerConstants {

    //虚拟柜员组件实例名
    public static final String VTMGR_INSTANCE="VirtualTellerManager.Instance";
    //取得虚拟柜员自动分配的超时时间
    public static final String VTMGR_APPLYVTTIMEOUT="VirtualTellerManager.ApplyVTTimeout";
    //内部调用的间隔
    public static final String VTMGR_INTERVAL="VirtualTellerManager.Interval";
    //标识虚拟柜员模式是否开启
    public static final String VTMGR_VTENABLED="VirtualTellerManager.vtEnabled";
    //虚拟柜员的加载模式
    public static final String VTMGR_LOADMODE="VirtualTellerManager.mode";


    public static final String VT_ENABLED="ON"; //开启
    public static final String VT_DISABLED="OFF";   //关闭

    public static final String LOAD_DELAY_MODE="0"; //延时加载，即使用时再加载
    public static final String LOAD_ALL_MODE="1";   //全部加载
    public static final String CHECK_SUCCESS = "虚拟柜员组件运行良好";



}
