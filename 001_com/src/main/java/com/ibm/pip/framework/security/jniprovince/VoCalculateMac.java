/*
 * Input of the native computeMac: branch code, decimal data length and the data, all as strings.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoCalculateMac
{
    public String brhid; // 分支机构码

    /** 报文长度，十进制。*/
    public String macdatalen;

    /** 参与计算的数据 */
    public String mac_data;

    public VoCalculateMac()
    {
        super();
    }
}
