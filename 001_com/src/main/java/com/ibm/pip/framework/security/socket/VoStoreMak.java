/*
 * Input of storemak, also filled by storeWkkey from its own fields.
 */
package com.ibm.pip.framework.security.socket;

public class VoStoreMak
{
    /** 分支机构码 */
    public String brhID;

    /** 保护密钥 */
    public String dMak;

    /** 保护密钥ckv */
    public String makCkv;
}
