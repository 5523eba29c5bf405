/*
 * Input of generateWkKey, which sends this branch code in both of its requests.
 */
package com.ibm.pip.framework.security.socket;

public class VoGenerateWkKey
{
    /** 分支机构码 */
    public String brhID;

}
