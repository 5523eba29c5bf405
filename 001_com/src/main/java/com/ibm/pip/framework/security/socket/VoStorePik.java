/*
 * Input of storePik, also filled by storeWkkey from its own fields.
 */
package com.ibm.pip.framework.security.socket;

public class VoStorePik
{
    /** 分支机构码 */
    public String brhID;

    /** pin加密密钥 */
    public String dPik;

    /** pin加密密钥ckv */
    public String pikCkv;
}
