/*
 * Input of the socket computeMac: branch code, decimal length and data.
 */
package com.ibm.pip.framework.security.socket;

public class VoCalculateMac
{
    public String brhid; // 分支机构码

    /** 报文长度，十进制。*/
    public String macdatalen;

    /** 参与计算的数据 */
    public String mac_data;

}
