/*
 * Input of the native generateWkKey; it carries only the branch code.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoGenerateWkKey
{
    /** 分支机构码 */
    public String brhID;

    public VoGenerateWkKey()
    {
        super();
    }

}
