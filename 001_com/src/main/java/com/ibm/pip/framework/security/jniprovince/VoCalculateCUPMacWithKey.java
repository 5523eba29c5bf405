/*
 * Input of the native computeCUPMacWithKey: branch code, MAC key, data length and data, all as
 * strings.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoCalculateCUPMacWithKey
{
    
    public String brhid; 
    
    public String mac_key;
    
    public String macdatalen;

    public String mac_data;

    public VoCalculateCUPMacWithKey()
    {
        super();
    }
}
