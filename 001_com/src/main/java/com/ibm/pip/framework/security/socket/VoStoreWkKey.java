/*
 * Input of storeWkkey, which copies these fields into a VoStorePik and a VoStoreMak.
 */
package com.ibm.pip.framework.security.socket;

public class VoStoreWkKey
{

    /** 分支机构码 */
    public String brhID;

    /** pin加密密钥 */
    public String dPik;

    /** pin加密密钥ckv */
    public String pikCkv;

    /** 保护密钥 */
    public String dMak;

    /** 保护密钥ckv */
    public String makCkv;
}
