/*
 * Input of the native storePik: branch code, PIK and its check value.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoStorePik
{
    public VoStorePik()
    {
        super();
    }

    /** 分支机构码 */
    public String brhID;

    /** pin加密密钥 */
    public String dPik;

    /** pin加密密钥ckv */
    public String pikCkv;

}
