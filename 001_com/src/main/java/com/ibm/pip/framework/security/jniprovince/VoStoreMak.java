/*
 * Input of the native storemak: branch code, MAK and its check value.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoStoreMak
{
    /** 分支机构码 */
    public String brhID;

    /** 保护密钥 */
    public String dMak;

    /** 保护密钥ckv */
    public String makCkv;

    public VoStoreMak()
    {
        super();
    }
}
