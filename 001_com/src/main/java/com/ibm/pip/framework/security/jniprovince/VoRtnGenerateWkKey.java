/*
 * Result of generateWkKey: a status plus the PIK, the MAK and their check values, which main
 * passes on to the store calls.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoRtnGenerateWkKey
{
    public int retInt;

    public String dPik;

    public String pikCkv;

    public String dMak;

    public String makCkv;

    public VoRtnGenerateWkKey()
    {
        super();
    }
}
