/*
 * Input of the native storeWkkey, combining the fields of VoStorePik and VoStoreMak in one object.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoStoreWkKey
{
    public VoStoreWkKey()
    {
        super();
    }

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
