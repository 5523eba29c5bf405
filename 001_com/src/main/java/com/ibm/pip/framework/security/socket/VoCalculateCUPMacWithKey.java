/*
 * Holds the branch code, key and data that SocketSecurityImp.computeCUPMacWithKey packs into a
 * code-21 request.
 */
package com.ibm.pip.framework.security.socket;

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
