/*
 * Result of generateWkKey; retInt is 0 only when both requests succeeded.
 */
package com.ibm.pip.framework.security.socket;

public class VoRtnGenerateWkKey
{
    public int retInt;

    public String dPik;

    public String pikCkv;

    public String dMak;

    public String makCkv;
}
